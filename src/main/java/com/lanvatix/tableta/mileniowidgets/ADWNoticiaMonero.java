/*
 * Item that copies the JSON title into _tituloMonero on top of everything the base constructor
 * reads.
 */
package com.lanvatix.tableta.mileniowidgets;

import org.json.JSONObject;

public class ADWNoticiaMonero extends ADModeloItemWidget {

    private String _tituloMonero;

    public ADWNoticiaMonero(JSONObject jsonObject, String idDocumento, String tituloSeccion, String rutaPublicidad) {
        super(jsonObject, idDocumento, tituloSeccion, rutaPublicidad);
        // An absent titulo yields an empty string, since optString has no explicit default here.
        set_tituloMonero(jsonObject.optString("titulo"));
    }

    public String get_tituloMonero() {
        return _tituloMonero;
    }

    private void set_tituloMonero(String _tituloMonero) {
        this._tituloMonero = _tituloMonero;
    }
}
