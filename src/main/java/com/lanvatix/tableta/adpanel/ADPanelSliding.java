package com.lanvatix.tableta.adpanel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Modo del panel deslizante: NO_MODE (quieto) o LEFT_RIGHT_MODE (se desliza entre columnas).
 * Se parcela por ordinal para guardarlo en el estado de la actividad.
 */
public enum ADPanelSliding implements Parcelable {
	NO_MODE,
	LEFT_RIGHT_MODE;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<ADPanelSliding> CREATOR = new Parcelable.Creator<ADPanelSliding>() {
		public ADPanelSliding createFromParcel(Parcel source) {
			return ADPanelSliding.values()[source.readInt()];
		}

		public ADPanelSliding[] newArray(int size) {
			return new ADPanelSliding[size];
		}
	};
}
