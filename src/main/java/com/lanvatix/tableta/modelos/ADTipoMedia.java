/*
 * Lists six media kinds and passes one through a Parcel as its ordinal.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoMedia implements Parcelable {
    ADTipoMediaNoDefinido,
    ADTipoMediaImagen,
    ADTipoMediaVideo,
    ADTipoMediaVideoYoutube,
    ADTipoMediaSonido,
    ADTipoMediaError
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoMedia> CREATOR = new Parcelable.Creator<ADTipoMedia>() {
        public ADTipoMedia createFromParcel(Parcel source) {
            // The stored ordinal indexes values(), so reordering or inserting constants changes
            // what older parcels decode to. An int outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            return ADTipoMedia.values()[source.readInt()];
        }

        public ADTipoMedia[] newArray(int size) {
            return new ADTipoMedia[size];
        }
    };
}
