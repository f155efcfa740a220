/*
 * Cartoon-style item that adds one title field to the base item and writes it to the Parcel after
 * the base fields.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaMonero extends ADModeloItemWidget implements Parcelable {
    private String _tituloMonero;

    public ADWNoticiaMonero(JSONObject nodo, String urlNoticia, String urlBase, String urBase) {
        super(nodo, urlNoticia, urlBase, urBase);
        // Same titulo key the base constructor stores in _titulo; a missing key gives an empty
        // string.
        set_tituloMonero(nodo.optString("titulo"));
    }

    /**
     * The extra title follows all base fields in the Parcel, matching writeToParcel.
     */
    protected ADWNoticiaMonero(Parcel in) {
        super(in);
        _tituloMonero = in.readString();
    }

    public static final Creator<ADWNoticiaMonero> CREATOR = new Creator<ADWNoticiaMonero>() {
        @Override
        public ADWNoticiaMonero createFromParcel(Parcel in) {
            return new ADWNoticiaMonero(in);
        }

        @Override
        public ADWNoticiaMonero[] newArray(int size) {
            return new ADWNoticiaMonero[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_tituloMonero);
    }

// Getter & Setter Methods

    public String get_tituloMonero() {
        return _tituloMonero;
    }

    private void set_tituloMonero(String _tituloMonero) {
        this._tituloMonero = _tituloMonero;
    }
}
