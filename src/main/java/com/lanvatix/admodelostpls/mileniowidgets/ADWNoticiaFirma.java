/*
 * Signed-column item that adds an author, a column and its own title to the base item. These are
 * read from the JSON node after the base constructor has run, and they are written to the Parcel
 * after the base fields in the same order the Parcel constructor reads them.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaFirma extends ADModeloItemWidget implements Parcelable {
    private String _tituloFirma;
    private String _autor;
    private String _columna;

    public ADWNoticiaFirma(JSONObject nodo, String urlNoticia, String urlBase, String urBase) {
        super(nodo, urlNoticia, urlBase, urBase);
        set_autor(nodo.optString("autor", ""));
        set_columna(nodo.optString("columna", ""));
        // Uses the same titulo key as the base _titulo, so both fields hold the same text.
        set_tituloFirma(nodo.optString("titulo", ""));
        // Overwrites the thumbnail the base constructor already set, this time with an explicit
        // empty default.
        set_urlThumbnail(nodo.optString("thumbnail", ""));
    }

    /**
     * Reads title, author and column in that order after the base fields; writeToParcel must keep
     * the same order.
     */
    protected ADWNoticiaFirma(Parcel in) {
        super(in);
        _tituloFirma = in.readString();
        _autor = in.readString();
        _columna = in.readString();
    }

    public static final Creator<ADWNoticiaFirma> CREATOR = new Creator<ADWNoticiaFirma>() {
        @Override
        public ADWNoticiaFirma createFromParcel(Parcel in) {
            return new ADWNoticiaFirma(in);
        }

        @Override
        public ADWNoticiaFirma[] newArray(int size) {
            return new ADWNoticiaFirma[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_tituloFirma);
        dest.writeString(_autor);
        dest.writeString(_columna);
    }

// Getter & Setter Methods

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
