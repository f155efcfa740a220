/*
 * Item that adds a title, a tipoPoligrafo value, a place and an actor from the JSON to the base
 * fields. Each is kept as a string and is empty when its key is absent. It has no parcel code of
 * its own.
 */
package com.lanvatix.tableta.mileniowidgets;

import org.json.JSONObject;

public class ADWNoticiaPoligrafo extends ADModeloItemWidget {

    private String _tituloPoligrafo;
    private String _tipoPoligrafo;
    private String _lugar;
    private String _actor;


    /**
     * The base constructor runs first, so identifier, type, detail URI and related items are
     * already set from the same JSON before these four keys are read.
     */
    public ADWNoticiaPoligrafo(JSONObject jsonObject, String idDocumento, String tituloSeccion, String rutaPublicidad) {
        super(jsonObject, idDocumento, tituloSeccion, rutaPublicidad);
        set_tituloPoligrafo(jsonObject.optString("titulo",""));
        set_tipoPoligrafo(jsonObject.optString("tipoPoligrafo",""));
        set_lugar(jsonObject.optString("lugar", ""));
        set_actor(jsonObject.optString("actor",""));
    }

    public String get_tituloPoligrafo() {
        return _tituloPoligrafo;
    }

    private void set_tituloPoligrafo(String _tituloPoligrafo) {
        this._tituloPoligrafo = _tituloPoligrafo;
    }

    public String get_tipoPoligrafo() {
        return _tipoPoligrafo;
    }

    private void set_tipoPoligrafo(String _tipoPoligrafo) {
        this._tipoPoligrafo = _tipoPoligrafo;
    }

    public String get_lugar() {
        return _lugar;
    }

    private void set_lugar(String _lugar) {
        this._lugar = _lugar;
    }

    public String get_actor() {
        return _actor;
    }

    private void set_actor(String _actor) {
        this._actor = _actor;
    }
}
