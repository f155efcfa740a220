package com.lanvatix.mileniomovil.laaficion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tipo de los datos de goles: resultados por fecha, por equipo o la tabla general.
 */
public enum ADGolesTipoItem implements Parcelable {

	ADGolesTipoFecha,
	ADGolesTipoEquipo,
	ADGolesTipoTabla;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}

	public static final Creator<ADGolesTipoItem> CREATOR = new Creator<ADGolesTipoItem>() {
		@Override
		public ADGolesTipoItem createFromParcel(Parcel source) {
			return ADGolesTipoItem.values()[source.readInt()];
		}

		@Override
		public ADGolesTipoItem[] newArray(int size) {
			return new ADGolesTipoItem[size];
		}
	};
}
