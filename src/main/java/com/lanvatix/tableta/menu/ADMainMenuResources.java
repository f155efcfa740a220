/*
 * Maps menu icon types and background types to Android resource ids, and turns a print-edition
 * name into its short code. All three methods are static lookups: the first two switch on an enum,
 * and the third searches one array and reads the entry at the same index in a second array.
 * Nothing is cached or changed between calls.
 */
package com.lanvatix.tableta.menu;

import com.calvidex.Milenio.R;

public class ADMainMenuResources {

	/**
	 * IMPRESO and IMPRESO_ID are parallel arrays: the name at index i pairs with the code at index
	 * i. Both must keep the same length and order, or tieneImpreso returns the wrong code or goes
	 * out of bounds.
	 */
	private final static String[] IMPRESO = { "titularesMonterrey", "titularesJalisco", "titularesEdodemexico",
			"titularesTamaulipas", "titularesPacifico", "titularesPuebla", "titularesLeon", "titularesHidalgo",
			"titularesLaguna" };

	private final static String[] IMPRESO_ID = { "mty", "jal", "emx", "tam", "pac", "pue", "leo", "hgo", "lag" };

	
	/**
	 * The result comes from a switch that has no default. Any enum constant without a case returns
	 * 0, which is not a valid resource id. A null argument throws NullPointerException, because
	 * Java switches on an enum through its ordinal.
	 */
	public static int getRosource(ADTipoIconoMenu iconoMenu) {
		int res = 0;

		switch (iconoMenu) {
		case ADTipoIconoLaAficion:
			res = R.drawable.btn_menu_item_laaficion_tableta;
			break;
		case ADTipoIconoAlMinuto:
			res = R.drawable.icono_menu_alminuto_tableta;
			break;
		case ADTipoIconoSecciones:
			res = R.drawable.icono_menu_seccion_tableta;
			break;
		case ADTipoIconoMilenioTV:
			res = R.drawable.icono_menu_television_tableta;
			break;
		case ADTipoIconoFotogalerias:
			res = R.drawable.btn_menu_item_fotos_tableta;
			break;
		case ADTipoIconoMoneros:
			res = R.drawable.btn_menu_item_moneros_tableta;
			break;
		case ADTipoIconoTemas:
			res = R.drawable.btn_menu_item_topicos_tableta;
			break;
		case ADTipoIconoOtros:
			res = R.drawable.btn_menu_item_otros_tableta;
			break;
		case ADTipoIconoPeriodico:
			res = R.drawable.img_milenio_menu_impreso_tableta;
			break;
		case ADTipoIconoFirmas:
			res = R.drawable.icono_menu_firma_tableta;
			break;
		case ADTipoIconoRadio:
			res = R.drawable.img_milenio_menu_radio_tableta;
			break;
		case ADTipoIconoBlogs:
			res = R.drawable.btn_menu_item_blog_tableta;
			break;
		case ADTipoIconoLocales:
			res = R.drawable.img_menu_locales_tableta;
			break;
		case ADTipoIconoMilenioPremium:
			res = R.drawable.btn_premium_logo_tableta;
			break;
		case ADtipoIconoPoligrafo:
			res = R.drawable.btn_menu_item_poligrafo_tableta;
			break;
		case ADTipoIconoTribuna:
			res = R.drawable.btn_menu_item_milenio_tribuna_tableta;
			break;
		case ADTipoIconoPortada:
			res = R.drawable.btn_menu_item_portada_tableta;
			break;
		case ADTipoIconoAcerca:
			res = R.drawable.btn_menu_item_milenio_acercade_tableta;
			break;
		case ADTipoIconoForos:
			res = R.drawable.btn_menu_item_foros;
			break;
		// poligrafo
		case ADtipoIconoCierto:
			res = R.drawable.poligrafo_cierto_blanco_tableta;
			break;
		case ADtipoIconocuentoChino:
			res = R.drawable.poligrafo_cuentochino_blanco_tableta;
			break;
		case ADtipoIconoFalso:
			res = R.drawable.poligrafo_falso_blanco_tableta;
			break;
		case ADtipoIconoMayormenteCierto:
			res = R.drawable.poligrafo_mayormentecierto_blanco_tableta;
			break;
		case ADtipoIconoverdadMedias:
			res = R.drawable.poligrafo_verdadamedias_blanco_tableta;
			break;
		case ADtipoIconoMayorMenteFalso:
			res = R.drawable.poligrafo_mayormentefalso_blanco_tableta;
			break;
		case ADtipoIconoBandazo:
			res = R.drawable.postura_bandazo_blanco_tableta;
			break;
		case ADtipoIconoFirme:
			res = R.drawable.postura_firme_blanco_tableta;
			break;
		case ADtipoIconoFlexible:
			res = R.drawable.postura_flexible_blanco_tableta;
			break;
		case ADtipoIconoRotaCeroAzul:
			res = R.drawable.promesa_rota_cero_blanco_tableta;
			break;
		case ADtipoIconoRotaCincuentaAzul:
			res = R.drawable.promesa_rota_cincuenta_blanco_tableta;
			break;
		case ADtipoIconoRotaSetentaYcincoAzul:
			res = R.drawable.promesa_rota_setentaycinco_blanco_tableta;
			break;
		case ADtipoIconoProcesoCero:
			res = R.drawable.promesa_en_proceso_cero_blanco_tableta;
			break;
		case ADtipoIconoEnProcesoCincuentaAzul:
			res = R.drawable.promesa_en_proceso_cincuenta_blanco_tableta;
			break;
		case ADtipoIconoEnProcesoSetentaYcincoAzul:
			res = R.drawable.promesa_en_proceso_setentaycinco_blanco_tableta;
			break;
		case ADtipoIconoEstancadaCeroAzul:
			res = R.drawable.promesa_estancada_cero_blanco_tableta;
			break;
		case ADtipoIconoEstancadaCincuentaAzul:
			res = R.drawable.promesa_estancada_cincuenta_blanco_tableta;
			break;
		case ADtipoIconoEstancadaSetentaYcincoAzul:
			res = R.drawable.promesa_estancada_setentaycinco_blanco_tableta;
			break;
		case ADtipoIconoPromesaCumplida:
			res = R.drawable.promesa_cumplida_blanco_tableta;
			break;
		case ADTipoIcono:
			res = R.drawable.icono_hey;
			break;
		case ADTipoIconoCuadrante:
			res = R.drawable.btn_cuadrante_politico;
			break;
		case ADTipoIconoRio:
			res = R.drawable.icono_rio_2016;
			break;
		}

		// res is still 0 here only when no case matched.
		return res;

	}

	/**
	 * Only three backgrounds get their own color. Every other value falls to the default
	 * rojo_milenio, so res is always assigned. A null argument throws NullPointerException, as in
	 * getRosource.
	 */
	public static int getFondoRosource(ADTipoFondo fondo) {
		int res;
		switch (fondo) {
		case ADTipoFondoLaAficion:
			res = R.color.verde_aficion;
			break;
		case ADTipoFondoAzul:
			res = R.color.azulPoligrafo;
			break;
		case ADTipoFondoHey:
			res = R.color.amarilloHeyFondo;
			break;
		default:
			res = R.color.rojo_milenio;
		}
		return res;
	}

	/**
	 * Runs a linear search of IMPRESO with an exact, case-sensitive match. For example,
	 * "titularesJalisco" is found at index 1 and returns IMPRESO_ID[1], "jal". A name that is not
	 * listed returns null, and a null iden throws on iden.equals.
	 */
	public static String tieneImpreso(String iden) {
		String id = null;
		int pos = -1;
		for (int i = 0; i < IMPRESO.length; i++) {
			if (iden.equals(IMPRESO[i])) {
				pos = i;
				break;
			}
		}
		// pos stays -1 when the loop finds no match, so id stays null.
		if (pos > -1) {
			id = IMPRESO_ID[pos];
		}
		return id;
	}

}
