/*
 * Advertising item that adds a title, a width, a height and a code to the base item, read from the
 * JSON node with empty defaults after the base constructor. The four strings follow the base
 * fields in the Parcel, and the write and read orders must match.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaPublicidad extends ADModeloItemWidget implements Parcelable {
    private String _tituloPublicidad;
    private String _ancho;
    private String _altura;
    private String _codigo;

    public ADWNoticiaPublicidad (JSONObject nodo, String urlNoticia, String urlBase, String urBase) {
        super(nodo, urlNoticia, urlBase, urBase);
        set_tituloPublicidad(nodo.optString("titulo", ""));
        // Width and height are kept as text; optString turns a numeric JSON value such as 300 into
        // "300".
        set_ancho(nodo.optString("ancho", ""));
        set_altura(nodo.optString("altura", ""));
        set_codigo(nodo.optString("codigo", ""));
    }

    /**
     * Reads title, width, height and code in that order after all base fields, matching
     * writeToParcel.
     */
    protected ADWNoticiaPublicidad(Parcel in) {
        super(in);
        _tituloPublicidad = in.readString();
        _ancho = in.readString();
        _altura = in.readString();
        _codigo = in.readString();
    }

    public static final Creator<ADWNoticiaPublicidad> CREATOR = new Creator<ADWNoticiaPublicidad>() {
        @Override
        public ADWNoticiaPublicidad createFromParcel(Parcel in) {
            return new ADWNoticiaPublicidad(in);
        }

        @Override
        public ADWNoticiaPublicidad[] newArray(int size) {
            return new ADWNoticiaPublicidad[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_tituloPublicidad);
        dest.writeString(_ancho);
        dest.writeString(_altura);
        dest.writeString(_codigo);
    }

// Getter & Setter Methods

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
