package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

import org.json.JSONObject;

/**
 * Texto de "Que es el cuadrante" / metodologia: un objeto JSON con "titulo", "leyenda", "texto"
 * e "imagen" (URL), guardado en ADCuadrantePoliticoManagerContent por identificador.
 */
public class ADCuadranteInformacion {
    private String _identificador;
    private String _titulo;
    private String _leyenda;
    private String _texto;
    private String _urlImagen;

    public ADCuadranteInformacion(JSONObject json, String identificador) {
        _identificador = identificador;
        _titulo = json.optString("titulo", "");
        _leyenda = json.optString("leyenda", "");
        _texto = json.optString("texto", "");
        _urlImagen = json.optString("imagen", "");
    }

    public String get_titulo() {
        return _titulo;
    }

    public String get_leyenda() {
        return _leyenda;
    }

    public String get_texto() {
        return _texto;
    }

    public String get_urlImagen() {
        return _urlImagen;
    }
}
