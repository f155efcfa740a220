/*
 * Builds a timeline entry whose id, publication time, title and section come from JSON keys named
 * by the equivalence map, then derives the URI from the id.
 */
package com.lanvatix.mileniomovil.admodelos;

import java.util.Map;

import org.json.JSONObject;

public class ADNoticiaMilenioAtiempo extends ADNoticiaMilenio {

    public ADNoticiaMilenioAtiempo(JSONObject publicacion, ADTipoNoticia tipo, Map<String, Object> nuevasEquivalencias, String pubInterior){
        super(publicacion, tipo, nuevasEquivalencias, pubInterior, "");
    }


    @Override
    protected void setNoticiaConConversion(JSONObject data) {
        setNoticiaValida(false);
        // With no map, only the invalid flag is set. With a map, all four keys must map to
        // non-null values, since toString is called on each one.
        if (equivalencias() != null) {
            setIdNoticia(data.optString(equivalencias().get("idNoticia").toString(), ""));
            setHoraPublicacion(data.optString(equivalencias().get("pubTime").toString(), ""));
            setTitulo(data.optString(equivalencias().get("titulo").toString(), ""));
            setSeccion(data.optString(equivalencias().get("seccion").toString(), ""));
            setUriNoticia(idNoticia());
        }
    }
}
