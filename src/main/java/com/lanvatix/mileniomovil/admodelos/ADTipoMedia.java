package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tipos de media que son soportados por el core de la aplicacion
 * Recordemos que "core" es la base que contiene todos los objetos implicitos de una aplicacion
 */
public enum ADTipoMedia implements Parcelable{

	//Comenzamos a ponerlos
	ADTipoMediaNoDefinido,
	ADTipoMediaImagen,
	ADTipoMediaVideo,
	ADTipoMediaVideoYoutube,
	ADTipoMediaSonido,
	ADTipoMediaError;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes one int, the ordinal, which createFromParcel uses as an index into values().
		dest.writeInt(this.ordinal());
	}
	
	public static final Creator<ADTipoMedia> CREATOR = new Creator<ADTipoMedia>() {
		@Override
		public ADTipoMedia createFromParcel(Parcel source) {
			
			// Decodes by ordinal, so reordering or inserting constants changes what parcelled
			// values mean. New constants must go at the end.
			return ADTipoMedia.values()[source.readInt()];
		}
		
		@Override
		public ADTipoMedia[] newArray(int size) {
			return new ADTipoMedia[size];
		}
	};	
}
