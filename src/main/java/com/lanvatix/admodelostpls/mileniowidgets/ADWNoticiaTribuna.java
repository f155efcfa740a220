/*
 * Holds one tribune-style news item read from a widget's JSON. The superclass reads the shared
 * item fields, and this subclass adds a title, a date and a body text, plus a thumbnail URL stored
 * through the inherited setter. The item round-trips through an Android Parcel: the superclass
 * writes and reads its part first, and the three strings of this class follow in one fixed order.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADWNoticiaTribuna extends ADModeloItemWidget implements Parcelable {
    private String _tituloTribuna, _fecha, _contenido;

    public ADWNoticiaTribuna(JSONObject jsonObject, String iden, String titulo, String publicidad) {
        super(jsonObject,iden,titulo,publicidad);
        set_tituloTribuna(jsonObject.optString("titulo",""));
        set_fecha(jsonObject.optString("fecha",""));
        set_contenido(jsonObject.optString("contenido",""));
        // Missing keys fall back to "", so after this constructor none of the three strings of
        // this class is null.
        set_urlThumbnail(jsonObject.optString("thumbnail",""));
    }




    protected ADWNoticiaTribuna(Parcel in) {
        super(in);
        // Reads must follow the order writeToParcel writes in: title, date, content.
        _tituloTribuna = in.readString();
        _fecha = in.readString();
        _contenido = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_tituloTribuna);
        dest.writeString(_fecha);
        dest.writeString(_contenido);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ADWNoticiaTribuna> CREATOR = new Creator<ADWNoticiaTribuna>() {
        @Override
        public ADWNoticiaTribuna createFromParcel(Parcel in) {
            return new ADWNoticiaTribuna(in);
        }

        @Override
        public ADWNoticiaTribuna[] newArray(int size) {
            return new ADWNoticiaTribuna[size];
        }
    };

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
