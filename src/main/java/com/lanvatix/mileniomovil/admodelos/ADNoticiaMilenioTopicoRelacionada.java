/*
 * Models a related story within a topic. setNoticiaConConversion reads the title, summary, id and
 * section through equivalencias(). Later, setDetalleConConversion adds the content, credit,
 * publication time, media and nested related stories from the detail JSON.
 */
package com.lanvatix.mileniomovil.admodelos;

import java.util.Map;

import org.json.JSONObject;

public class ADNoticiaMilenioTopicoRelacionada extends ADNoticiaMilenio {

    public ADNoticiaMilenioTopicoRelacionada(JSONObject dato, ADTipoNoticia nTipoNoticia,
            Map<String, Object> equivalencias, String pubInt) {
        super(dato, nTipoNoticia, equivalencias, pubInt, "");
    }

    @Override
    protected void setNoticiaConConversion(JSONObject dato) {
        setNoticiaValida(false);
        // Mapped key names go through toString(), so a key missing from equivalencias() throws
        // NullPointerException.
        setTitulo(dato.optString(equivalencias().get("titulo").toString(), ""));
        setResumen(dato.optString(equivalencias().get("resumen").toString(),
                ""));
        setIdNoticia(dato.optString(
                equivalencias().get("idNoticia").toString(), ""));
        setSeccion(dato.optString(equivalencias().get("seccion").toString(),
                ""));
        // Runs after all list fields are set, so it works on their final values.
        excepcionesNoticiaMilenio();
    }

    @Override
    protected void setDetalleConConversion(JSONObject dato) {

        setContenido(dato.optString(equivalenciasDetalle().get("contenido")
                .toString(), ""));
        setCredito(dato.optString(equivalenciasDetalle().get("credito")
                .toString(), "").toString());
        setHoraPublicacion(dato.optString(equivalenciasDetalle().get("pubTimeStr")
                .toString(), "").toString());
        // Media or related arrays that are absent from the JSON are passed on as null.
        setMediaConConversion(dato.optJSONArray(equivalenciasDetalle()
                .get("media").toString()));
        setRelacionadas(dato.optJSONArray(equivalenciasDetalle()
                .get("relacionadas").toString()));
    }
}
