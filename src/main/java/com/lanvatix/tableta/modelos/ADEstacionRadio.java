/*
 * Plain holder for one radio station described by a JSON object, with a getter and setter per
 * field. No parsing happens beyond the constructor.
 */
package com.lanvatix.tableta.modelos;

import org.json.JSONObject;

public class ADEstacionRadio {

    private String _id;
    private String _tiutlo;
    private String _streaming;
    private String _urlCompartir;
    private String _estacion;
    private String _imagenMovil;
    private String _imagenTablet;

    /**
     * Reads the keys id, titulo, streaming, urlCompartir, estacion, imagenMovil and imagenTablet.
     * Each missing key becomes an empty string, so the getters return empty text rather than null
     * unless a setter later stores null. The titulo value is kept in _tiutlo.
     */
    public ADEstacionRadio(JSONObject jsonObject) {
        _id = jsonObject.optString("id", "");
        _tiutlo = jsonObject.optString("titulo", "");
        _streaming = jsonObject.optString("streaming", "");
        _urlCompartir = jsonObject.optString("urlCompartir", "");
        _estacion = jsonObject.optString("estacion", "");
        _imagenMovil = jsonObject.optString("imagenMovil", "");
        _imagenTablet = jsonObject.optString("imagenTablet", "");
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getTiutlo() {
        return _tiutlo;
    }

    public void setTiutlo(String tiutlo) {
        this._tiutlo = tiutlo;
    }

    public String getStreaming() {
        return _streaming;
    }

    public void setStreaming(String streaming) {
        this._streaming = streaming;
    }

    public String getUrlCompartir() {
        return _urlCompartir;
    }

    public void setUrlCompartir(String urlCompartir) {
        this._urlCompartir = urlCompartir;
    }

    public String getEstacion() {
        return _estacion;
    }

    public void setEstacion(String estacion) {
        this._estacion = estacion;
    }

    public String getImagenMovil() {
        return _imagenMovil;
    }

    public void setImagenMovil(String imagenMovil) {
        this._imagenMovil = imagenMovil;
    }

    public String getImagenTablet() {
        return _imagenTablet;
    }

    public void setImagenTablet(String imagenTablet) {
        this._imagenTablet = imagenTablet;
    }
}
