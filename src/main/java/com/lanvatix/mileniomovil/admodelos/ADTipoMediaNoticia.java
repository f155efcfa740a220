/*
 * Lists the kinds of media a news item can carry and parcels each one as its ordinal, which
 * CREATOR maps back through values(), so the writer and the reader must agree on the order of the
 * constants.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

// Tipos de media que puede tener una noticia.
public enum ADTipoMediaNoticia implements Parcelable{
    // Primeramente agregaremos los tipos;
    ADTipoMediaNoticiaSinMedia, ADTipoMediaNoticiaImagen, ADTipoMediaNoticiaAudio, ADTipoMediaNoticiaVideo, ADTipoMediaNoticiaMultimedia;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADTipoMediaNoticia> CREATOR = new Creator<ADTipoMediaNoticia>() {
        @Override
        public ADTipoMediaNoticia createFromParcel(Parcel source) {
            // An int outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
            return ADTipoMediaNoticia.values()[source.readInt()];
        }

        @Override
        public ADTipoMediaNoticia[] newArray(int size) {
            return new ADTipoMediaNoticia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
