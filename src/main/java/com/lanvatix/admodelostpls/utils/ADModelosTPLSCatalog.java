/*
 * Converts numeric codes into the template and media-type enums used for news items, and holds two
 * build constants.
 */
package com.lanvatix.admodelostpls.utils;

import com.lanvatix.admodelostpls.modelos.ADNoticiaPlantilla;
import com.lanvatix.mileniomovil.admodelos.ADTipoMediaNoticia;

public class ADModelosTPLSCatalog {

    public static final boolean DEV = false;
    public static final String PREF = "www" ;

    /**
     * The switch always assigns, so the initial SinPlantilla is never returned. Codes 6 and 12
     * both give PlantillaFinancial, and any unlisted code, such as 0 or 15, falls back to
     * PlantillaEstandar.
     */
    public static ADNoticiaPlantilla obtenerPlantilla(int nPlantilla){

        ADNoticiaPlantilla plantilla = ADNoticiaPlantilla.SinPlantilla;

        plantilla = switch (nPlantilla) {
            case 1 -> ADNoticiaPlantilla.PlantillaEnVivo;
            case 2 -> ADNoticiaPlantilla.PlantillaApertura;
            case 3 -> ADNoticiaPlantilla.PlantillaEstandar;
            case 4 -> ADNoticiaPlantilla.PlantillaOverlayNegro;
            case 5 -> ADNoticiaPlantilla.PlantillaMonero;
            case 6, 12 -> ADNoticiaPlantilla.PlantillaFinancial;
            case 7 -> ADNoticiaPlantilla.PlantillaAFondo;
            case 8 -> ADNoticiaPlantilla.PlantillaCronica;
            case 9 -> ADNoticiaPlantilla.PlantillaEntrevista;
            case 10 -> ADNoticiaPlantilla.PlantillaHey;
            case 11 -> ADNoticiaPlantilla.PlantillaLaAficion;
            case 13 -> ADNoticiaPlantilla.PlantillaEnBreve;
            case 14 -> ADNoticiaPlantilla.PlantillaEnNuevo;
            default -> ADNoticiaPlantilla.PlantillaEstandar;
        };

        return plantilla;
    }

    /**
     * Codes 0 to 4 map one to one; any other value, e.g. 7 or -1, keeps the initial
     * ADTipoMediaNoticiaSinMedia, the same result as code 0.
     */
    public static ADTipoMediaNoticia obtenerTipoMediaNoticia(int nTipo){

        ADTipoMediaNoticia res = ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia;

        switch(nTipo){
            case 0:
                res = ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia;
                break;
            case 1:
                res = ADTipoMediaNoticia.ADTipoMediaNoticiaImagen;
                break;
            case 2:
                res = ADTipoMediaNoticia.ADTipoMediaNoticiaAudio;
                break;
            case 3:
                res = ADTipoMediaNoticia.ADTipoMediaNoticiaVideo;
                break;
            case 4:
                res = ADTipoMediaNoticia.ADTipoMediaNoticiaMultimedia;
                break;
        }
        return res;
    }
}
