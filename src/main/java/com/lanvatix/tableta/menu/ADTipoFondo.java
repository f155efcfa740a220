/*
 * Background styles that are passed through parcels as their ordinal. For example, ADTipoFondoHey
 * is written as 4 and read back through values()[4].
 */
package com.lanvatix.tableta.menu;

import android.os.Parcel;
import android.os.Parcelable;

public enum  ADTipoFondo implements Parcelable  {
    ADTipoFondoSinFondo,
    ADTipoFondoRojo,
    ADTipoFondoLaAficion,
    ADTipoFondoCustom,
    ADTipoFondoHey,
    ADTipoFondoCustomRGB,
    ADTipoFondoAzul;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because the ordinal is written, inserting or reordering constants changes what old
        // parcels decode to.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoFondo> CREATOR = new Parcelable.Creator<ADTipoFondo>() {
        public ADTipoFondo createFromParcel(Parcel source) {
            // An int outside 0 to 6 throws ArrayIndexOutOfBoundsException from the values()
            // lookup.
            return ADTipoFondo.values()[source.readInt()];
        }

        public ADTipoFondo[] newArray(int size) {
            return new ADTipoFondo[size];
        }
    };
}
