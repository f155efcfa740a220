/*
 * Names the colour styles of the top menu, and passes a value through a Parcel as its ordinal,
 * restored by indexing values().
 */
package com.lanvatix.mileniomovil.iMenu;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoMenuSuperior implements Parcelable{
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
        // TipoMenuSuperiorGrisOscuro is written as 5. Adding or reordering constants shifts these
        // numbers.
        dest.writeInt(ordinal());
    }
    public static final Parcelable.Creator<ADTipoMenuSuperior> CREATOR = new Parcelable.Creator<ADTipoMenuSuperior>() {
        @Override
        public ADTipoMenuSuperior createFromParcel(Parcel source) {
            // Only 0 to 5 map to a constant; other ints throw ArrayIndexOutOfBoundsException.
            return ADTipoMenuSuperior.values()[source.readInt()];
        }
        @Override
        public ADTipoMenuSuperior[] newArray(int size) {
            return new ADTipoMenuSuperior[size];
        }
    };
}
