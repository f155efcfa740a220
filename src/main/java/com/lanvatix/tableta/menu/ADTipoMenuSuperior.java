/*
 * Top-menu color styles that are passed through parcels as their ordinal. For example,
 * TipoMenuSuperiorAzul is written as 4 and restored through values()[4].
 */
package com.lanvatix.tableta.menu;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoMenuSuperior implements Parcelable {
    TipoMenuSuperiorCustom,
    TipoMenuSuperiorRojo,
    TipoMenuSuperiorVerde,
    TipoMenuSuperiorGris,
    TipoMenuSuperiorAzul,
    TipoMenuSuperiorGrisOscuro;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because the ordinal is written, adding constants anywhere but at the end changes the
        // meaning of stored values.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoMenuSuperior> CREATOR = new Creator<ADTipoMenuSuperior>() {
        public ADTipoMenuSuperior createFromParcel(Parcel source) {
            // An int outside 0 to 5 throws ArrayIndexOutOfBoundsException from the values()
            // lookup.
            return ADTipoMenuSuperior.values()[source.readInt()];
        }

        public ADTipoMenuSuperior[] newArray(int size) {
            return new ADTipoMenuSuperior[size];
        }
    };

}
