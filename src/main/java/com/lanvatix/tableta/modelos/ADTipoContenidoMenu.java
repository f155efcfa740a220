package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tipo de contenido de un elemento del menu (tipoContenido del JSON): 0 listado, 1 contenido,
 * 2 URL. Se parcela por ordinal.
 */
public enum ADTipoContenidoMenu implements Parcelable {
    TipoListado,
    TipoCotenido,
    TipoURLMenu;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ADTipoContenidoMenu> CREATOR = new Parcelable.Creator<ADTipoContenidoMenu>() {
        public ADTipoContenidoMenu createFromParcel(Parcel source) {
            return ADTipoContenidoMenu.values()[source.readInt()];
        }

        public ADTipoContenidoMenu[] newArray(int size) {
            return new ADTipoContenidoMenu[size];
        }
    };
}
