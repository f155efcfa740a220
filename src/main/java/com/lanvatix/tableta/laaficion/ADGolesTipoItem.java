package com.lanvatix.tableta.laaficion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tipo de componente de goles: por fecha, por equipo o tabla general. Se parcela por ordinal.
 */
public enum ADGolesTipoItem implements Parcelable {
	ADGolesTipoFecha,
	ADGolesTipoEquipo,
	ADGolesTipoTabla;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<ADGolesTipoItem> CREATOR = new Parcelable.Creator<ADGolesTipoItem>() {
		public ADGolesTipoItem createFromParcel(Parcel source) {
			return ADGolesTipoItem.values()[source.readInt()];
		}

		public ADGolesTipoItem[] newArray(int size) {
			return new ADGolesTipoItem[size];
		}
	};
}
