/*
 * Names the menu icon kinds: ADTipoIconoSinIcono stands for no icon and ADTipoIconoCustom for a
 * custom one. A value passes through a Parcel as its ordinal and is restored by index into
 * values().
 */
package com.lanvatix.mileniomovil.iMenu;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADTipoIconoMenu implements Parcelable{
    ADTipoIconoSinIcono,
    ADTipoIconoPortada,
    ADTipoIconoMilenioPremium,
    ADTipoIconoSecciones,
    ADTipoIconoFirmas,
    ADTipoIconoMilenioTV,
    ADTipoIconoPeriodico,
    ADTipoIconoRadio,
    ADTipoIconoTemas,
    ADTipoIconoAlMinuto,
    ADTipoIconoLaAficion,
    ADTipoIconoFotogalerias,
    ADTipoIconoMoneros,
    ADTipoIconoAcerca,
    ADTipoIconoTribuna,
    ADTipoIconoBlog,
    ADTipoIconoPoligrafo,
    ADTipoForos,
    ADTipoCuadrante,
    ADTipoRio,
    ADTipoIconoCustom;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinal-based, so inserting or reordering constants changes the number each one is
        // written as. ADTipoIconoRadio is currently written as 7.
        dest.writeInt(ordinal());
    }
    public static final Parcelable.Creator<ADTipoIconoMenu> CREATOR = new Parcelable.Creator<ADTipoIconoMenu>() {
        @Override
        public ADTipoIconoMenu createFromParcel(Parcel source) {
            // There are 21 constants, so only 0 to 20 are valid here; any other int throws
            // ArrayIndexOutOfBoundsException.
            return ADTipoIconoMenu.values()[source.readInt()];
        }
        @Override
        public ADTipoIconoMenu[] newArray(int size) {
            return new ADTipoIconoMenu[size];
        }
    };


}
