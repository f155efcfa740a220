/*
 * Lists the news layout templates and lets each travel in an Android Parcel as its ordinal.
 */
package com.lanvatix.admodelostpls.modelos;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADNoticiaPlantilla implements Parcelable{
    SinPlantilla,PlantillaEnVivo,PlantillaApertura,PlantillaEstandar,PlantillaOverlayNegro,PlantillaMonero,PlantillaFinancial,
    PlantillaAFondo,PlantillaCronica, PlantillaEntrevista, PlantillaHey,PlantillaLaAficion, PlantillaEnBreve, PlantillaEnNuevo;



    public static final Parcelable.Creator<ADNoticiaPlantilla> CREATOR = new Parcelable.Creator<ADNoticiaPlantilla>() {
        public ADNoticiaPlantilla createFromParcel(Parcel in) {
            // Indexes values() with the ordinal written below, so reordering or inserting
            // constants changes what older parcels decode to, and an out-of-range int throws.
            return ADNoticiaPlantilla.values()[in.readInt()];
        }

        public ADNoticiaPlantilla[] newArray(int size) {
            return new ADNoticiaPlantilla[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }
}
