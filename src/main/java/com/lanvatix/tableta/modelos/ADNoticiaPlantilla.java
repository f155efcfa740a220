/*
 * Lists the layout templates a news item can use. It parcels each value as its ordinal and reads
 * it back by indexing values(), so adding or reordering constants changes what parceled values
 * mean.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

public enum ADNoticiaPlantilla implements Parcelable {
	SinPlantilla,
	PlantillaEnVivo,
	PlantillaApertura,
	PlantillaEstandar,
	PlantillaOverlayNegro,
    PlantillaMonero,
    PlantillaFinancial,
    PlantillaAFondo,
    PlantillaCronica,
    PlantillaEntrevista,
    PlantillaHey,
    PlantillaLaAficion,
    PlantillaEnBreve,
    PlantillaEnNuevo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(ordinal());
	}

	public static final Creator<ADNoticiaPlantilla> CREATOR = new Creator<ADNoticiaPlantilla>() {
		public ADNoticiaPlantilla createFromParcel(Parcel parcel) {
			// An int outside the range of values() throws ArrayIndexOutOfBoundsException.
			return ADNoticiaPlantilla.values()[parcel.readInt()];
		}

		public ADNoticiaPlantilla[] newArray(int size) {
			return new ADNoticiaPlantilla[size];
		}
	};
}
