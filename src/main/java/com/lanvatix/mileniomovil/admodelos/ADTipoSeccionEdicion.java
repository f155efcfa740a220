package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tipo de una seccion/edicion. El ordinal es el entero "seccion_edicion" del JSON de
 * secciones y ediciones (ADSeccionEdicion), por lo que el orden no debe cambiar.
 */
public enum ADTipoSeccionEdicion implements Parcelable {

	ADTipoSeccion,
	ADTipoEdicion,
	ADTipoTopico;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}

	public static final Creator<ADTipoSeccionEdicion> CREATOR = new Creator<ADTipoSeccionEdicion>() {
		@Override
		public ADTipoSeccionEdicion createFromParcel(Parcel source) {
			return ADTipoSeccionEdicion.values()[source.readInt()];
		}

		@Override
		public ADTipoSeccionEdicion[] newArray(int size) {
			return new ADTipoSeccionEdicion[size];
		}
	};
}
