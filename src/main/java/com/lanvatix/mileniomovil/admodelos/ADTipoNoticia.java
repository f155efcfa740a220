package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The constant order is part of the parcel format. Each value travels as its ordinal, so
 * inserting, removing or reordering constants changes what an already written parcel reads back.
 * Appending new constants at the end keeps existing ordinals valid.
 */
public enum ADTipoNoticia implements Parcelable{
	
	/**
	 * Tipo de noticia no definido
	 */
	ADTipoNoticiaNoDefinido ,
	
	
	/**
	 * Noticia de Milenio.
	 */
	ADTipoNoticiaMilenio,
	
	/**
	 * Noticia de la aficion
	 */
	ADTipoNoticiaAficion,
	
	/**
	 * Noticia en tiempo real.
	 */
	ADTipoNoticiaATiempo,
	
	/**
	 * Noticia de firmas (columnista).
	 */
	ADTipoNoticiaFirmas ,
	
	/**
	 * Noticia de radio
	 */
	ADTipoNoticiaRadio ,
	
	/**
	 * Noticia de video.
	 */
	ADTipoNoticiaVideo,
	
	/**
	 * Noticia de infografia
	 */
	ADTipoNoticiaInfografia,
	
	/**
	 * Noticia tipo galeria/fotos
	 */
	ADTipoNoticiaGaleria ,
	
	/**
	 * Noticia de moneros
	 */
	ADTipoNoticiaMoneros ,
	
	/**
	 * El tópico de información de milenio
	 */
	ADTipoNoticiaTopicos ,
	
	/**
	 * El topico relacionado
	 */
	ADTipoNoticiaTopicosRelacionada ,
	
	/**
	 * Tipo de noticia de la busqueda
	 */
	ADTipoNoticiaBusqueda ,
	
	/**
	 * Tipo de noticia relacionada
	 */
	ADTipoNoticiaRelacionada ,
	
	/**
	 * Tipo de noticia de firma anterior
	 */
	ADTipoNoticiaFirmaAnterior ,
	
	/**
	 * Tipo de noticia de bella aficion
	 */
	ADTipoNoticiaBellaAficion ,
	
	/**
	 * Tipo de noticia de VIdeo por Demanda
	 */
	ADTipoNoticiaVideoDemanda ,
	

	
	/**
	 * El titulo de la seccion edicion
	 */
	ADTipoNoticiaTitulo ,
	
	/**
	 * Personalizar la portada
	 */
	ADTipoNoticiaPersonalizarPortada ,
	
	/**
	 * De donde debe pedir mas noticias locales
	 */
	ADTipoNoticiaMasContenidosLocales ,
	

	/**
	 * Las firmas mas recientes para la aficion
	 */
	ADTipoNoticiaFirmasLaAficion ,
	
	/**
	 * Las noticias recientes para la aficion
	 */
	ADTipoNoticiaATiempoLaAficion ,
	

	/**
	 * Los videos recientes de la aficion
	 */
	ADTipoNoticiaVideoLaAficion ,
	

	/**
	 * Resultados favorito de la busqueda
	 */
	ADTipoNoticiaFavorito ,
	
	/**
	 * Firma favorita
	 */
	ADTipoNoticiaFirmaFavorito ,
	
	/**
	 * Tipo de noticia reportaje
	 */
	ADTipoNoticiaReportaje ,
	
	/**
	 * Tipo de noticia entrevista
	 */
	ADTipoNoticiaEntrevista ,
	
	/**
	 * Tipo de noticia cronica
	 */
	ADTipoNoticiaCronica ,
	
	/**
	 * Tipo de noticia digital
	 */
	ADTipoNoticiaDigital ,
	
	/**
	 * Tipo de noticia tribuna
	 */
	ADTipoNoticiaTribuna ,
	
	/**
	 * Tipo de noticia tribuna de invitado
	 */
	ADTipoNoticiaTribunaInvitado ,
	
	/**
	 * Partido de campeonato en vivo
	 */
	ADTipoNoticiaCampeonatoPartidoEnVivo ,
	
	/**
	 * Tipo de noticia blog
	 */
	ADTipoNoticiaBlog ,
	
	/**
	 * Video de youtube
	 */
	ADTipoNoticiaVideoYoutube ,
	
	/**
	 * Noticia de Financial Times
	 */
	ADTipoNoticiaFinancialTimes ,
	
	/**
	 * El poligrafo
	 */
	ADTipoNoticiaElPoligrafo ,
	
	/**
	 * Tipo de noticia actor
	 */
	ADTipoNoticiaActor ,
	
	/**
	 * Foros
	 */
	ADTipoForos ,
	
	/**
	 * Tipo de noticia archivo
	 */
	ADTipoNoticiaArchivo;
	


	
	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the ordinal. The Creator maps it back through values(), so the writer and
		// the reader must see the same constant order.
		dest.writeInt(this.ordinal());
	}
	
	public static final Parcelable.Creator<ADTipoNoticia> CREATOR = new Parcelable.Creator<ADTipoNoticia>() {
		@Override
		public ADTipoNoticia createFromParcel(Parcel source) {
			// An int outside 0..values().length-1 throws ArrayIndexOutOfBoundsException. There is
			// no fallback to ADTipoNoticiaNoDefinido.
			return ADTipoNoticia.values()[source.readInt()];
		}

		@Override
		public ADTipoNoticia[] newArray(int size) {
			return new ADTipoNoticia[size];
		}
	};


	
}
