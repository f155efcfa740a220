/*
 * Holds two strings read from a JSON object and lets them cross Android component boundaries as a
 * Parcelable. Values are set once, either from JSON or from a parcel, and are only read
 * afterwards.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADTag implements Parcelable {

    private String _listado;
    private String _detalle;

    public ADTag(JSONObject record){
        // A missing key yields an empty string rather than null, so a tag built from JSON has
        // non-null fields.
        this.set_listado(record.optString("listado", ""));
        this.set_detalle(record.optString("detalle",""));
    }

    public String get_detalle() {
        return _detalle;
    }

    private void set_detalle(String _detalle) {
        this._detalle = _detalle;
    }

    public String get_listado() {
        return _listado;
    }

    private void set_listado(String _listado) {
        this._listado = _listado;
    }


    /**
     * Reads must follow the order in which writeToParcel writes: listado first, then detalle.
     */
    protected ADTag(Parcel in) {
        _listado = in.readString();
        _detalle = in.readString();
    }

    public static final Creator<ADTag> CREATOR = new Creator<ADTag>() {
        @Override
        public ADTag createFromParcel(Parcel in) {
            return new ADTag(in);
        }

        @Override
        public ADTag[] newArray(int size) {
            return new ADTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_listado);
        dest.writeString(_detalle);
    }
}
