/*
 * Enumerates the menu background types and lets each one travel through an Android Parcel as a
 * single int: writeToParcel stores the ordinal, and CREATOR turns that int back into the constant
 * by indexing values().
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

// Tipos de fondo para el menu
public enum ADTipoFondoMilenioMenu implements Parcelable{
    // Primeramente agregaremos los tipos;
    ADTipoSinFondo, ADTipoFondoRojo, ADTipoFondoGris, ADTipoFondoPremium, ADTipoFondoVerde, ADTipoFondoVerdeCampeonato, ADTipoFondoAzul, ADTipoFondoCustom;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADTipoFondoMilenioMenu> CREATOR = new Creator<ADTipoFondoMilenioMenu>() {
        @Override
        public ADTipoFondoMilenioMenu createFromParcel(Parcel source) {
            // ADTipoFondoGris is written as 2 and read back as values()[2], so reordering the
            // constants changes which type a stored number yields.
            return ADTipoFondoMilenioMenu.values()[source.readInt()];
        }

        @Override
        public ADTipoFondoMilenioMenu[] newArray(int size) {
            return new ADTipoFondoMilenioMenu[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
