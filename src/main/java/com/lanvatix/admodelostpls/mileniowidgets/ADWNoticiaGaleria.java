/*
 * Gallery item that adds a gallery title to the base item and writes it to the Parcel after the
 * base fields.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaGaleria extends ADModeloItemWidget implements Parcelable {

    private String _tituloGaleria;

    public ADWNoticiaGaleria(JSONObject nodo, String urlNoticia, String urlBase, String urBase) {
        super(nodo, urlNoticia, urlBase, urBase);
        // Reads the same titulo key as the base _titulo; with no default given, a missing key
        // yields an empty string.
        set_tituloGaleria(nodo.optString("titulo"));
    }

    /**
     * The title is read last, after every base field, matching writeToParcel.
     */
    protected ADWNoticiaGaleria(Parcel in) {
        super(in);
        _tituloGaleria = in.readString();
    }

    public static final Creator<ADWNoticiaGaleria> CREATOR = new Creator<ADWNoticiaGaleria>() {
        @Override
        public ADWNoticiaGaleria createFromParcel(Parcel in) {
            return new ADWNoticiaGaleria(in);
        }

        @Override
        public ADWNoticiaGaleria[] newArray(int size) {
            return new ADWNoticiaGaleria[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_tituloGaleria);
    }

 // Getter & Setter Methods

    public String get_tituloGaleria() {
        return _tituloGaleria;
    }

    private void set_tituloGaleria(String _tituloGaleria) {
        this._tituloGaleria = _tituloGaleria;
    }

}
