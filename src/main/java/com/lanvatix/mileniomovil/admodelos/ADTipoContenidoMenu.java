/*
 * Lists the three kinds of menu content and makes them Parcelable by writing only the constant's
 * ordinal.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tipo de contenido de un item del menu: "tipoContenido" 0 Listado, 1 Contenido, 2 Grid
 * (ver ADCatalogosMilenio.obtenerTipoContenido).
 */
public enum ADTipoContenidoMenu implements Parcelable {

	TipoListado,
	TipoCotenido,
	TipoGrid;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}

	public static final Creator<ADTipoContenidoMenu> CREATOR = new Creator<ADTipoContenidoMenu>() {
		@Override
		public ADTipoContenidoMenu createFromParcel(Parcel source) {
			// The int read back is used as an index into values(), so reordering or inserting
			// constants changes what parcelled values mean, and an out-of-range int throws
			// ArrayIndexOutOfBoundsException.
			return ADTipoContenidoMenu.values()[source.readInt()];
		}

		@Override
		public ADTipoContenidoMenu[] newArray(int size) {
			return new ADTipoContenidoMenu[size];
		}
	};
}
