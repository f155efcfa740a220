/*
 * Item that adds an author, a column name and its own copy of the title to the base fields read
 * from the JSON. Each defaults to an empty string when its key is absent.
 */
package com.lanvatix.tableta.mileniowidgets;

import org.json.JSONObject;

public class ADWNoticiaFirma extends ADModeloItemWidget {


    private String _autor;
    private String _columna;
    private String _tituloFirma;


    /**
     * Runs after the base constructor, so identifier, type and detail URI are already derived;
     * thumbnail is then re-read with an empty default.
     */
    public ADWNoticiaFirma(JSONObject jsonObject, String idDocumento, String tituloSeccion, String rutaPublicidad) {
        super(jsonObject, idDocumento, tituloSeccion, rutaPublicidad);
        set_autor(jsonObject.optString("autor", ""));
        set_columna(jsonObject.optString("columna",""));
        set_tituloFirma(jsonObject.optString("titulo",""));
        set_urlThumbnail(jsonObject.optString("thumbnail",""));
    }

    public String get_autor() {
        return _autor;
    }

    private void set_autor(String _autor) {
        this._autor = _autor;
    }

    public String get_columna() {
        return _columna;
    }

    private void set_columna(String _columna) {
        this._columna = _columna;
    }

    public String get_tituloFirma() {
        return _tituloFirma;
    }

    private void set_tituloFirma(String _tituloFirma) {
        this._tituloFirma = _tituloFirma;
    }
}
