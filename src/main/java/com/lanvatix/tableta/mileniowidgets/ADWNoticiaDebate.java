/*
 * Item that keeps, besides the base fields, a title, a date and a body text read from the same
 * JSON, each empty when its key is absent. It is the only subclass shown with its own parcel code:
 * writeToParcel appends these three strings after the base data, and the parcel constructor reads
 * them back in the same order after super.
 */
package com.lanvatix.tableta.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaDebate extends ADModeloItemWidget implements Parcelable {


    private String _tituloTribuna;
    private String _fecha;

    private String _contenido;


    /**
     * titulo is stored here as well as in the base _titulo, and thumbnail is re-read with an empty
     * default after the base constructor set it.
     */
    public ADWNoticiaDebate(JSONObject nJsonObject, String idDocumento, String tituloSeccion, String rutaPublicidad) {
        super(nJsonObject,idDocumento, tituloSeccion, rutaPublicidad);
        set_tituloTribuna(nJsonObject.optString("titulo", ""));
        set_fecha(nJsonObject.optString("fecha", ""));
        set_contenido(nJsonObject.optString("contenido", ""));
        set_urlThumbnail(nJsonObject.optString("thumbnail", ""));
    }

    /**
     * Base fields must be consumed first through super, then title, date and body, matching
     * writeToParcel below.
     */
    protected ADWNoticiaDebate(Parcel in) {
        super(in);
        _tituloTribuna = in.readString();
        _fecha = in.readString();
        _contenido = in.readString();
    }

    /**
     * Its own CREATOR makes unparceling yield this subclass with its three extra fields rather
     * than a base item.
     */
    public static final Creator<ADWNoticiaDebate> CREATOR = new Creator<ADWNoticiaDebate>() {
        @Override
        public ADWNoticiaDebate createFromParcel(Parcel in) {
            return new ADWNoticiaDebate(in);
        }

        @Override
        public ADWNoticiaDebate[] newArray(int size) {
            return new ADWNoticiaDebate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_tituloTribuna);
        dest.writeString(_fecha);
        dest.writeString(_contenido);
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
