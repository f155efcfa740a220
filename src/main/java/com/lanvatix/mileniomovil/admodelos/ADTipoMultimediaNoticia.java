/*
 * Names the media combinations a news item can mix and moves each one through a Parcel as one int,
 * its ordinal, which writeToParcel writes and CREATOR resolves.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

public enum  ADTipoMultimediaNoticia implements Parcelable {
    ADTipoMultimediaNoticiaIndefinido, ADTipoMultimediaNoticiaImagenVideo, ADTipoMultimediaNoticiaImagenAudio, ADTipoMultimediaNoticiaVideoAudio, ADTipoMultimediaNoticiaImagenAudioVideo;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADTipoMultimediaNoticia> CREATOR = new Creator<ADTipoMultimediaNoticia>() {
        @Override
        public ADTipoMultimediaNoticia createFromParcel(Parcel source) {
            // ADTipoMultimediaNoticiaImagenAudio is sent as 2 and rebuilt as values()[2], and
            // adding a constant before it would shift that number.
            return ADTipoMultimediaNoticia.values()[source.readInt()];
        }

        @Override
        public ADTipoMultimediaNoticia[] newArray(int size) {
            return new ADTipoMultimediaNoticia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
