/*
 * Item that copies the JSON title into its own field on top of everything the base constructor
 * reads.
 */
package com.lanvatix.tableta.mileniowidgets;

import org.json.JSONObject;

public class ADWNoticiaGaleria extends ADModeloItemWidget{

    private String _tituloGaleria;

    public ADWNoticiaGaleria(JSONObject jsonObject, String idDocumento, String tituloSeccion, String rutaPublicidad) {
        super(jsonObject, idDocumento, tituloSeccion, rutaPublicidad);
        // optString without a default gives an empty string when titulo is absent.
        set_tituloGaleria(jsonObject.optString("titulo"));
    }


    public String get_tituloGaleria() {
        return _tituloGaleria;
    }

    private void set_tituloGaleria(String _tituloGaleria) {
        this._tituloGaleria = _tituloGaleria;
    }
}
