/*
 * Content categories that can be passed in a parcel as their ordinal. Reordering or inserting
 * constants changes which value an already written parcel decodes to.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADMilenioTipoContenido implements Parcelable {
	ContenidoNodefinido,
	ContenidoSecciones,
	ContenidoEdiciones,
	ContenidoFirmas,
	ContenidoVideo,
	ContenidoTopicos,
	ContenidoPediodico,
	ContenidoATiempo,
	ContenidoFotogaleria,
	ContenidoMoneros,
	ContenidoLaAficion,
	ContenidoBusqueda,
	ContenidoRadioEstacion;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
	public static final Parcelable.Creator<ADMilenioTipoContenido> CREATOR = new Parcelable.Creator<ADMilenioTipoContenido>()
	{
		public ADMilenioTipoContenido createFromParcel(Parcel in)
		{
			// Decodes the ordinal written by writeToParcel. An out-of-range int throws
			// ArrayIndexOutOfBoundsException.
			return ADMilenioTipoContenido.values()[in.readInt()];
		}

		public ADMilenioTipoContenido[] newArray(int size)
		{
			return new ADMilenioTipoContenido[size];
		}
	};
}
