/*
 * Models a short timeline news item: the list JSON supplies id, time, title and section and sets
 * the URI from the id, while the detail JSON adds content, summary, credit, media, share URL and
 * related items.
 */
package com.lanvatix.tableta.modelos;

import com.lanvatix.tableta.menu.ADConfig;

import org.json.JSONObject;

public class ADNoticiaMilenioAtiempo extends ADNoticiaMilenio {

    public ADNoticiaMilenioAtiempo(JSONObject noticia, ADTipoNoticia tipoNoticia, ADConfig config, String pubInterior, ADTageoAplicacion Apl){
        super(noticia, tipoNoticia, config, pubInterior, "", Apl);
    }

    protected void setNoticiaConConversion(JSONObject nueva) {
        setNoticiaValida(false);
        setIdNoticia(nueva.optString("id"));
        setHoraPublicacion(nueva.optString("hora", ""));
        setTitulo(nueva.optString("titulo", ""));
        setSeccion(nueva.optString("seccion", ""));
        setUriNoticia(idNoticia());
    }

    @Override
    protected void setDetalleConConversion(JSONObject detalle) {
        // When _setCompleta is set, the list-level fields are first refilled from the detail JSON
        // itself, so one detail response can fill the whole item.
        if (_setCompleta) {
            setNoticiaConConversion(detalle);
        }
        setContenido(detalle.optString("contenido", ""));
        setResumen(detalle.optString("resumen", ""));
        setHoraPublicacion(detalle.optString("hora", ""));
        setCredito(detalle.optString("credito", ""));
        setMediaConConversion(detalle.optJSONArray("media"));
        setUrlCompartir(detalle.optString("urlCompartir", ""));
        setRelacionadas(detalle.optJSONArray("relacionadas"));
    }
}
