/*
 * Lists five kinds of news media and passes one through a Parcel as its ordinal, which is read
 * back by indexing values().
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoMediaNoticia implements Parcelable {

    ADTipoMediaNoticiaSinMedia,
    ADTipoMediaNoticiaImagen,
    ADTipoMediaNoticiaAudio,
    ADTipoMediaNoticiaVideo,
    ADTipoMediaNoticiaMultimedia;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoMediaNoticia> CREATOR = new Parcelable.Creator<ADTipoMediaNoticia>() {

        @Override
        public ADTipoMediaNoticia createFromParcel(Parcel source) {
            // Valid ordinals run from 0 to 4, and any other int throws
            // ArrayIndexOutOfBoundsException. Reordering the constants changes what existing
            // parcels decode to.
            return ADTipoMediaNoticia.values()[source.readInt()];
        }

        @Override
        public ADTipoMediaNoticia[] newArray(int size) {
            return new ADTipoMediaNoticia[size];
        }
    };
}
