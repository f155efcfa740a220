/*
 * Share-menu color styles that are passed through parcels as their ordinal. For example,
 * TipoMenuShareGrisOscuro is written as 4 and restored through values()[4].
 */
package com.lanvatix.tableta.menu;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoMenuShare implements Parcelable {
    TipoMenuShareCustom,
    TipoMenuShareRojo,
    TipoMenuShareVerde,
    TipoMenuShareGris,
    TipoMenuShareGrisOscuro,
    TipoMenuShareAzul;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because the ordinal is written, reordering the constants changes how existing parcels
        // decode.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoMenuShare> CREATOR = new Parcelable.Creator<ADTipoMenuShare>() {
        public ADTipoMenuShare createFromParcel(Parcel source) {
            // An int outside 0 to 5 throws ArrayIndexOutOfBoundsException from the values()
            // lookup.
            return ADTipoMenuShare.values()[source.readInt()];
        }

        public ADTipoMenuShare[] newArray(int size) {
            return new ADTipoMenuShare[size];
        }
    };
}
