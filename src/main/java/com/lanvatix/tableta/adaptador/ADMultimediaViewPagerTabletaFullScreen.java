package com.lanvatix.tableta.adaptador;

import com.lanvatix.tableta.modelos.ADMediaNoticia;

import java.util.LinkedList;

/**
 * Paginador a pantalla completa del widget de moneros: el mismo de la fotogaleria a pantalla
 * completa, con las imagenes de ADMultimediaViewPagerTableta.getMedia().
 */
public class ADMultimediaViewPagerTabletaFullScreen extends ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen {

	public ADMultimediaViewPagerTabletaFullScreen(LinkedList<ADMediaNoticia> listaMedia) {
		super(listaMedia);
	}
}
