/*
 * Lists kinds of content as an enum that is passed through Parcels by its ordinal, so writer and
 * reader rely on the same constant order.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADMilenioTipoContenido implements Parcelable
{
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
	public static final Parcelable.Creator<ADMilenioTipoContenido> CREATOR = new Parcelable.Creator<ADMilenioTipoContenido>() {
        public ADMilenioTipoContenido createFromParcel(Parcel in) {
             // An int outside 0 to 12 throws ArrayIndexOutOfBoundsException. Inserting or
             // reordering constants changes which constant an ordinal maps to.
             return ADMilenioTipoContenido.values()[in.readInt()];
             }
        public ADMilenioTipoContenido[] newArray(int size) {
        	return new ADMilenioTipoContenido[size];
        }
   };
}
