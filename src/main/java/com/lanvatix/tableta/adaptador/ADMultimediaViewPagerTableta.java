package com.lanvatix.tableta.adaptador;

import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioMoneros;
import com.lanvatix.tableta.modelos.ADTipoMedia;

import java.util.LinkedList;

/**
 * Paginador de fotos del widget de moneros: las paginas son las de la fotogaleria
 * (ADDetalleNoticiaFotogaleriaViewPagerTableta), hechas con la imagen de cada elemento de la
 * coleccion (su thumbnail), su titulo y su autor.
 */
public class ADMultimediaViewPagerTableta extends ADDetalleNoticiaFotogaleriaViewPagerTableta {

	public ADMultimediaViewPagerTableta(LinkedList<Object> lista) {
		super(imagenes(lista));
	}

	/**
	 * Las imagenes de las paginas, para el paginador a pantalla completa.
	 */
	public LinkedList<ADMediaNoticia> getMedia() {
		return get_listaMedia();
	}

	private static LinkedList<ADMediaNoticia> imagenes(LinkedList<Object> lista) {
		LinkedList<ADMediaNoticia> media = new LinkedList<ADMediaNoticia>();
		if (lista == null) {
			return media;
		}
		for (Object elemento : lista) {
			if (!(elemento instanceof ADNoticia) || ((ADNoticia) elemento).thumbnail() == null) {
				continue;
			}
			ADNoticia noticia = (ADNoticia) elemento;
			ADMediaNoticia thumbnail = noticia.thumbnail();
			String url = thumbnail.urlMedia() != null && !thumbnail.urlMedia().equals("") ? thumbnail.urlMedia() : thumbnail.urlThumbnail();
			String autor = noticia instanceof ADNoticiaMilenioMoneros ? ((ADNoticiaMilenioMoneros) noticia).autor() : thumbnail.credito();
			media.add(new ADMediaNoticia(noticia.idNoticia(), thumbnail.urlThumbnail(), ADTipoMedia.ADTipoMediaImagen.ordinal(),
					url, thumbnail.titulo(), autor, thumbnail.pieFoto()));
		}
		return media;
	}
}
