/*
 * Poligrafo item that adds a title, a kind, a place and an actor to the base item, reading each
 * from the JSON node with an empty default after the base constructor has run. The four strings
 * are written to the Parcel after the base fields, and the Parcel constructor reads them back in
 * the same order, so both methods must change together.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaPoligrafo extends ADModeloItemWidget implements Parcelable {
    private String _tituloPoligrafo;
    private String _tipoPoligrafo;
    private String _lugar;
    private String _actor;

    public ADWNoticiaPoligrafo (JSONObject nodo, String urlNoticia, String urlBase, String urBase) {
        super(nodo, urlNoticia, urlBase, urBase);
        // Same titulo key as the base _titulo, so both fields hold the same text.
        set_tituloPoligrafo(nodo.optString("titulo", ""));
        set_tipoPoligrafo(nodo.optString("tipoPoligrafo", ""));
        set_lugar(nodo.optString("lugar", ""));
        set_actor(nodo.optString("actor", ""));
    }

    /**
     * Reads title, kind, place and actor in that order after all base fields.
     */
    protected ADWNoticiaPoligrafo(Parcel in) {
        super(in);
        _tituloPoligrafo = in.readString();
        _tipoPoligrafo = in.readString();
        _lugar = in.readString();
        _actor = in.readString();
    }

    public static final Creator<ADWNoticiaPoligrafo> CREATOR = new Creator<ADWNoticiaPoligrafo>() {
        @Override
        public ADWNoticiaPoligrafo createFromParcel(Parcel in) {
            return new ADWNoticiaPoligrafo(in);
        }

        @Override
        public ADWNoticiaPoligrafo[] newArray(int size) {
            return new ADWNoticiaPoligrafo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because super(in) reads them before this class's strings.
        super.writeToParcel(dest, flags);
        dest.writeString(_tituloPoligrafo);
        dest.writeString(_tipoPoligrafo);
        dest.writeString(_lugar);
        dest.writeString(_actor);
    }

// Getter & Setter Methods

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
