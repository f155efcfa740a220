package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Definicion del tipo de noticia para el widget
 */
public enum ADTipoNoticiaWidget implements Parcelable{
	
	/**
	 * Tipo noticia en general
	 */
	WTipoNoticia,
	
	/**
	 * Tipo firma
	 */
	WTipoFirma,
	
	/**
	 * Tipo video
	 */
	WTipoVideo,
	
	/**
	 * Tipo poligrafo
	 */
	WTipoPoligrafo,
	
	/**
	 * Tipo Fotogaleria
	 */
	WTipoFotogaleria,
	
	/**
	 * Tipo Entrevista
	 */
	WTipoEntrevista,
	
	/**
	 * Tipo Cronica
	 */
	WTipoCronica,
	
	/**
	 * Tipo milennials/blog
	 */
	WTipoBlog,
	
	/**
	 * Tipo reportaje
	 */
	WTipoReportaje,
	
	/**
	 * Tipo archivo
	 */
	WTipoArchivo,
	
	/**
	 * Tipo de noticia monero
	 */
	WTipoMonero,
	
	/**
	 * Tipo de noticia tribuna
	 */
	WTipoTribuna,
	
	/**
	 * Tipo de noticia de publicidad
	 */
	WTipoPublicidad,
	
	WTipoDebate;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Uses the same ordinal encoding as ADTipoNoticia, so reordering or removing constants
		// changes what parcels decode to.
		dest.writeInt(this.ordinal());
	}
	
	public static final Parcelable.Creator<ADTipoNoticiaWidget> CREATOR = new Parcelable.Creator<ADTipoNoticiaWidget>() {
		@Override
		public ADTipoNoticiaWidget createFromParcel(Parcel source) {
			// An ordinal outside the constant range throws ArrayIndexOutOfBoundsException.
			return ADTipoNoticiaWidget.values()[source.readInt()];
		}

		@Override
		public ADTipoNoticiaWidget[] newArray(int size) {
			return new ADTipoNoticiaWidget[size];
		}
	};
	
}
