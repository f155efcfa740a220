/*
 * Names the colour styles of the share menu, and passes a value through a Parcel as its ordinal,
 * restored by indexing values().
 */
package com.lanvatix.mileniomovil.iMenu;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoMenuShare implements Parcelable{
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
            // TipoMenuShareAzul, the last constant, is written as 5. Both sides depend on the
            // declaration order.
            dest.writeInt(ordinal());
        }
        public static final Parcelable.Creator<ADTipoMenuShare> CREATOR = new Parcelable.Creator<ADTipoMenuShare>() {
            @Override
            public ADTipoMenuShare createFromParcel(Parcel source) {
                // Valid ints are 0 to 5; anything else throws ArrayIndexOutOfBoundsException.
                return ADTipoMenuShare.values()[source.readInt()];
            }
            @Override
            public ADTipoMenuShare[] newArray(int size) {
                return new ADTipoMenuShare[size];
            }
        };

}
