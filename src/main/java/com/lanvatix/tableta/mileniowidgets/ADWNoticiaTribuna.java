/*
 * Item with title, date and body fields like ADWNoticiaDebate, each empty when its key is absent,
 * but with no parcel code of its own.
 */
package com.lanvatix.tableta.mileniowidgets;

import org.json.JSONObject;

public class ADWNoticiaTribuna extends ADModeloItemWidget {


    private String _tituloTribuna;
    private String _fecha;
    private String _contenido;


    /**
     * Title is kept here and in the base _titulo, and thumbnail is re-read with an empty default
     * after the base constructor set it.
     */
    public ADWNoticiaTribuna(JSONObject jsonObject, String idDocumento, String tituloSeccion, String rutaPublicidad) {
        super(jsonObject,idDocumento, tituloSeccion, rutaPublicidad);
        set_tituloTribuna(jsonObject.optString("titulo", ""));
        set_fecha(jsonObject.optString("fecha", ""));
        set_contenido(jsonObject.optString("contenido", ""));
        set_urlThumbnail(jsonObject.optString("thumbnail", ""));
    }

    public String get_fecha() {
        return _fecha;
    }

    private void set_fecha(String _fecha) {
        this._fecha = _fecha;
    }

    public String get_contenido() {
        return _contenido;
    }

    private void set_contenido(String _contenido) {
        this._contenido = _contenido;
    }

    public String get_tituloTribuna() {
        return _tituloTribuna;
    }

    private void set_tituloTribuna(String _tituloTribuna) {
        this._tituloTribuna = _tituloTribuna;
    }
}
