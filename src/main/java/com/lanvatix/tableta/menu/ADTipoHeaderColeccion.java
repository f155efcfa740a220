/*
 * Header color styles for collections that are passed through parcels as their ordinal. For
 * example, TipoHeaderAzul is written as 4 and restored through values()[4].
 */
package com.lanvatix.tableta.menu;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoHeaderColeccion implements Parcelable {
    TipoHeaderCustom,
    TipoHeaderRojo,
    TipoHeaderVerde,
    TipoHeaderGris,
    TipoHeaderAzul,
    TipoHeaderGrisOscuro,
    TipoHeaderHey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because the ordinal is written, the order of the constants is part of the parcel format.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoHeaderColeccion> CREATOR = new Parcelable.Creator<ADTipoHeaderColeccion>() {
        public ADTipoHeaderColeccion createFromParcel(Parcel source) {
            // An int outside 0 to 6 throws ArrayIndexOutOfBoundsException from the values()
            // lookup.
            return ADTipoHeaderColeccion.values()[source.readInt()];
        }

        public ADTipoHeaderColeccion[] newArray(int size) {
            return new ADTipoHeaderColeccion[size];
        }
    };
}
