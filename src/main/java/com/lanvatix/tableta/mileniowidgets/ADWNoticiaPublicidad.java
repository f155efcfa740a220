/*
 * Item that adds a title, a width, a height and a code string from the JSON to the base fields.
 * Width and height stay as strings and are empty when missing, so any numeric use needs parsing by
 * the caller.
 */
package com.lanvatix.tableta.mileniowidgets;

import org.json.JSONObject;

public class ADWNoticiaPublicidad extends ADModeloItemWidget {


    private String _ancho;
    private String _altura;
    private String _codigo;
    private String _tituloPublicidad;


    /**
     * The four arguments go to the base constructor in the order given: objeto, idNoticia and
     * titulo land in its idDocumento, tituloSeccion and rutaPublicidad slots.
     */
    public ADWNoticiaPublicidad(JSONObject nJsonObject, String objeto, String idNoticia, String titulo){
        super(nJsonObject,objeto,idNoticia,titulo);
        set_tituloPublicidad(nJsonObject.optString("titulo",""));
        set_ancho(nJsonObject.optString("ancho",""));
        set_altura(nJsonObject.optString("altura",""));
        set_codigo(nJsonObject.optString("codigo",""));
    }



    public String get_ancho() {
        return _ancho;
    }

    private void set_ancho(String _ancho) {
        this._ancho = _ancho;
    }

    public String get_altura() {
        return _altura;
    }

    private void set_altura(String _altura) {
        this._altura = _altura;
    }

    public String get_codigo() {
        return _codigo;
    }

    private void set_codigo(String _codigo) {
        this._codigo = _codigo;
    }

    public String get_tituloPublicidad() {
        return _tituloPublicidad;
    }

    private void set_tituloPublicidad(String _tituloPublicidad) {
        this._tituloPublicidad = _tituloPublicidad;
    }
}
