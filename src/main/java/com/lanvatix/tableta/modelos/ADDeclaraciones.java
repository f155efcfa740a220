/*
 * Holds a labelled entry with a count and a percentage. It is built from a JSON object with
 * etiqueta, porcentaje and cantidad keys and can be passed through a Parcel.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADDeclaraciones implements Parcelable {

    private int _cantidad;
    private int _porcentaje;
    private String _nombreDeclaracion;

    /**
     * Missing keys give an empty label and zeros. object must not be null.
     */
    public ADDeclaraciones(JSONObject object) {
        set_nombreDeclaracion(object.optString("etiqueta", ""));
        set_porcentaje(object.optInt("porcentaje", 0));
        set_cantidad(object.optInt("cantidad", 0));
    }

    public int get_cantidad() {
        return _cantidad;
    }

    public void set_cantidad(int _cantidad) {
        this._cantidad = _cantidad;
    }

    public int get_porcentaje() {
        return _porcentaje;
    }

    public void set_porcentaje(int _porcentaje) {
        this._porcentaje = _porcentaje;
    }

    public String get_nombreDeclaracion() {
        return _nombreDeclaracion;
    }

    public void set_nombreDeclaracion(String _nombreDeclaracion) {
        this._nombreDeclaracion = _nombreDeclaracion;
    }

    // Metodos para parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads label, count and percentage in that order, matching writeToParcel. The JSON
     * constructor's order of reads plays no part here.
     */
    public ADDeclaraciones(Parcel in) {
        // Datos Generales
        set_nombreDeclaracion(in.readString());
        set_cantidad(in.readInt());
        set_porcentaje(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_nombreDeclaracion);
        dest.writeInt(_cantidad);
        dest.writeInt(_porcentaje);
    }

    /**
     * Required by Parcelable to recreate single instances and arrays from a Parcel.
     */
    public static final Creator<ADDeclaraciones> CREATOR = new Creator<ADDeclaraciones>() {
        @Override
        public ADDeclaraciones createFromParcel(Parcel source) {
            return new ADDeclaraciones(source);
        }

        @Override
        public ADDeclaraciones[] newArray(int size) {
            return new ADDeclaraciones[size];
        }
    };
}
