/*
 * Static lookups that map menu item values to Android resource ids: the icon drawable, the
 * background color and the El Poligrafo verdict indicator. No state is kept, so the methods can be
 * called in any order. Icon and indicator lookups return 0 for "no resource", while the background
 * lookup never returns 0 and falls back to red.
 */
package com.lanvatix.mileniomovil.menu;

import com.calvidex.Milenio.R;
import com.lanvatix.mileniomovil.admodelos.ADTipoFondoMilenioMenu;
import com.lanvatix.mileniomovil.iMenu.ADTipoIconoMenu;

/**
 * Recursos de los items del menu: icono, color de fondo e indicador de El Poligrafo.
 */
public class ADMainMenuResources {

	/**
	 * Drawable del icono del item; 0 cuando no tiene icono (sin icono, custom o null).
	 */
	public static int getRosource(ADTipoIconoMenu iconoMenu) {
		// 0 is never a valid resource id, so callers can test for it to hide the icon.
		int res = 0;
		// A switch on a null enum throws NullPointerException, so null must be handled before it.
		if (iconoMenu == null)
			return res;
		switch (iconoMenu) {
		case ADTipoIconoPortada:
			res = R.drawable.btn_menu_item_portada_tableta;
			break;
		case ADTipoIconoMilenioPremium:
			res = R.drawable.btn_premium_logo_tableta;
			break;
		case ADTipoIconoSecciones:
			res = R.drawable.icono_menu_seccion_tableta;
			break;
		case ADTipoIconoFirmas:
			res = R.drawable.icono_menu_firma_tableta;
			break;
		case ADTipoIconoMilenioTV:
			res = R.drawable.icono_menu_television_tableta;
			break;
		case ADTipoIconoPeriodico:
			res = R.drawable.img_milenio_menu_impreso_tableta;
			break;
		case ADTipoIconoRadio:
			res = R.drawable.img_milenio_menu_radio_tableta;
			break;
		case ADTipoIconoTemas:
			res = R.drawable.btn_menu_item_topicos_tableta;
			break;
		case ADTipoIconoAlMinuto:
			res = R.drawable.icono_menu_alminuto_tableta;
			break;
		case ADTipoIconoLaAficion:
			res = R.drawable.btn_menu_item_laaficion_tableta;
			break;
		case ADTipoIconoFotogalerias:
			res = R.drawable.btn_menu_item_fotos_tableta;
			break;
		case ADTipoIconoMoneros:
			res = R.drawable.btn_menu_item_moneros_tableta;
			break;
		case ADTipoIconoAcerca:
			res = R.drawable.btn_menu_item_milenio_acercade_tableta;
			break;
		case ADTipoIconoTribuna:
			res = R.drawable.btn_menu_item_milenio_tribuna_tableta;
			break;
		case ADTipoIconoBlog:
			res = R.drawable.btn_menu_item_blog_tableta;
			break;
		case ADTipoIconoPoligrafo:
			res = R.drawable.btn_menu_item_poligrafo_tableta;
			break;
		case ADTipoForos:
			res = R.drawable.btn_menu_item_foros;
			break;
		case ADTipoCuadrante:
			res = R.drawable.btn_cuadrante_politico;
			break;
		case ADTipoRio:
			res = R.drawable.icono_rio_2016;
			break;
		// Any constant not listed above, for example a custom icon, returns 0.
		default:
			break;
		}
		return res;
	}

	/**
	 * Color de fondo del item; cualquier tipo no listado usa el rojo.
	 */
	public static int getFondoRosource(ADTipoFondoMilenioMenu fondo) {
		// The default covers null as well as unlisted types, so the item always gets a color.
		int res = R.color.rojo_milenio;
		if (fondo == null)
			return res;
		switch (fondo) {
		case ADTipoFondoGris:
			res = R.color.gris_fondo_menu;
			break;
		case ADTipoFondoVerde:
		// Both green variants share one color.
		case ADTipoFondoVerdeCampeonato:
			res = R.color.verde_aficion;
			break;
		case ADTipoFondoAzul:
			res = R.color.azulPoligrafo;
			break;
		default:
			break;
		}
		return res;
	}

	/**
	 * Indicador (blanco) del veredicto de El Poligrafo para el "status" del item, con los mismos
	 * codigos que ADNoticiaMilenioElPoligrafo; 0 si no hay veredicto.
	 */
	public static int getResoucerPoligrafos(String status) {
		// Stays 0 for null and for any code that matches no case.
		int res = 0;
		// A String switch calls hashCode on its value, so a null status would throw without this
		// guard.
		if (status == null)
			return res;
		// Matching is exact and case-sensitive, so "04" or "4 " return 0.
		switch (status) {
		case "4":
			res = R.drawable.poligrafo_cuentochino_blanco;
			break;
		case "5":
			res = R.drawable.poligrafo_falso_blanco;
			break;
		case "6":
			res = R.drawable.poligrafo_mayormentefalso_blanco;
			break;
		case "7":
			res = R.drawable.poligrafo_verdadamedias_blanco;
			break;
		case "8":
			res = R.drawable.poligrafo_mayormentecierto_blanco;
			break;
		case "9":
			res = R.drawable.poligrafo_cierto_blanco;
			break;
		case "10":
			res = R.drawable.postura_firme_blanco;
			break;
		case "11":
			res = R.drawable.postura_flexible_blanco;
			break;
		case "12":
			res = R.drawable.postura_bandazo_blanco;
			break;
		// Codes 13, 14 and 15 carry a suffix _1 to _3 that picks one of three drawables. A bare
		// "13" matches no case and returns 0.
		case "13_1":
			res = R.drawable.promesa_rota_cero_blanco;
			break;
		case "13_2":
			res = R.drawable.promesa_rota_cincuenta_blanco;
			break;
		case "13_3":
			res = R.drawable.promesa_rota_setentaycinco_blanco;
			break;
		case "14_1":
			res = R.drawable.promesa_en_proceso_cero_blanco;
			break;
		case "14_2":
			res = R.drawable.promesa_en_proceso_cincuenta_blanco;
			break;
		case "14_3":
			res = R.drawable.promesa_en_proceso_setentaycinco_blanco;
			break;
		case "15_1":
			res = R.drawable.promesa_estancada_cero_blanco;
			break;
		case "15_2":
			res = R.drawable.promesa_estancada_cincuenta_blanco;
			break;
		case "15_3":
			res = R.drawable.promesa_estancada_setentaycinco_blanco;
			break;
		// Unlike 13 to 15, code 16 has a single drawable and no suffix.
		case "16":
			res = R.drawable.promesa_cumplida_blanco;
			break;
		}
		return res;
	}
}
