/*
 * Holds one row of a per-country tally read from a JSON object: an identifier, a name, a flag URL,
 * a position and four counts, all kept as strings. The JSON constructor fills every field once
 * through private setters, so code outside the class can only read an instance through its
 * getters. Instances move between Android components as Parcelables: writeToParcel writes the
 * eight strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADItemMedallero implements Parcelable {
    private String _identificador;
    private String _nombrePais;
    private String _urlBandera;
    private String _position;
    private String _medallasOro;
    private String _medallasPlata;
    private String _medallasBronce;
    private String _medallasTotal;

    /**
     * The text fields fall back to "" when their key is absent. The four counts go through optInt
     * first, which yields 0 for a missing or non-numeric value, then are turned back into decimal
     * text. For example, {"oro": 3} stores "3" for oro and "0" for plata, bronce and total. The
     * total is taken from the JSON as given and is not summed here.
     */
    public ADItemMedallero(JSONObject jsonObject) {
        this.set_identificador(jsonObject.optString("id", ""));
        this.set_nombrePais(jsonObject.optString("name", ""));
        this.set_urlBandera(jsonObject.optString("flag", ""));
        this.set_position(jsonObject.optString("position", ""));
        int mOro = jsonObject.optInt("oro");
        int mPlata = jsonObject.optInt("plata");
        int mBronce = jsonObject.optInt("bronce");
        int mTotal = jsonObject.optInt("total");

        this.set_medallasOro(String.valueOf(mOro));
        this.set_medallasPlata(String.valueOf(mPlata));
        this.set_medallasBronce(String.valueOf(mBronce));
        this.set_medallasTotal(String.valueOf(mTotal));
    }

    public static final Creator<ADItemMedallero> CREATOR = new Creator<ADItemMedallero>() {
        @Override
        public ADItemMedallero createFromParcel(Parcel in) {
            return new ADItemMedallero(in);
        }

        @Override
        public ADItemMedallero[] newArray(int size) {
            return new ADItemMedallero[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added,
     * removed or moved in one method and not the other, every later value shifts into the wrong
     * field.
     */
    protected ADItemMedallero(Parcel in) {
        _identificador = in.readString();
        _nombrePais = in.readString();
        _urlBandera = in.readString();
        _position = in.readString();
        _medallasOro = in.readString();
        _medallasPlata = in.readString();
        _medallasBronce = in.readString();
        _medallasTotal = in.readString();
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_identificador);
        parcel.writeString(_nombrePais);
        parcel.writeString(_urlBandera);
        parcel.writeString(_position);
        parcel.writeString(_medallasOro);
        parcel.writeString(_medallasPlata);
        parcel.writeString(_medallasBronce);
        parcel.writeString(_medallasTotal);
    }

    public String get_identificador() {
        return _identificador;
    }

    private void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }

    public String get_nombrePais() {
        return _nombrePais;
    }

    private void set_nombrePais(String _nombrePais) {
        this._nombrePais = _nombrePais;
    }

    public String get_urlBandera() {
        return _urlBandera;
    }

    private void set_urlBandera(String _urlBandera) {
        this._urlBandera = _urlBandera;
    }

    public String get_position() {
        return _position;
    }

    private void set_position(String _position) {
        this._position = _position;
    }

    public String get_medallasOro() {
        return _medallasOro;
    }

    private void set_medallasOro(String _medallasOro) {
        this._medallasOro = _medallasOro;
    }

    public String get_medallasPlata() {
        return _medallasPlata;
    }

    private void set_medallasPlata(String _medallasPlata) {
        this._medallasPlata = _medallasPlata;
    }

    public String get_medallasBronce() {
        return _medallasBronce;
    }

    private void set_medallasBronce(String _medallasBronce) {
        this._medallasBronce = _medallasBronce;
    }

    public String get_medallasTotal() {
        return _medallasTotal;
    }

    private void set_medallasTotal(String _medallasTotal) {
        this._medallasTotal = _medallasTotal;
    }
}
