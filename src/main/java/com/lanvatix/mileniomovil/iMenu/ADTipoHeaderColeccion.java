/*
 * Names the header colour styles, and lets a value travel in a Parcel by writing its ordinal and
 * reading it back by index.
 */
package com.lanvatix.mileniomovil.iMenu;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoHeaderColeccion implements Parcelable{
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
        // The reader and writer must share the same constant order. For example, TipoHeaderVerde
        // is written as 2.
        dest.writeInt(ordinal());
    }
    public static final Parcelable.Creator<ADTipoHeaderColeccion> CREATOR = new Parcelable.Creator<ADTipoHeaderColeccion>() {
         @Override
        public ADTipoHeaderColeccion createFromParcel(Parcel source) {
            // An int outside 0 to 6 throws ArrayIndexOutOfBoundsException.
            return ADTipoHeaderColeccion.values()[source.readInt()];
        }
        @Override
        public ADTipoHeaderColeccion[] newArray(int size) {
            return new ADTipoHeaderColeccion[size];
        }
    };
}
