/*
 * Holds two job-board study values, read from a server JSON object or set directly, plus two
 * user-id strings, and passes all four between Android components as a Parcelable. The JSON
 * constructor and the public setters touch only the two study values.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepOtrosEstudiosBolsaTrabajo implements Parcelable {
    private String _idUsuario;
    private String _idUserGygia;
    private String _solEquipos;
    private String _solPaquetes;

    /**
     * Reads the four strings in the same order writeToParcel writes them; that order is the only
     * link between the two.
     */
    protected ADStepOtrosEstudiosBolsaTrabajo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _solEquipos = in.readString();
        _solPaquetes = in.readString();
    }

    public static final Creator<ADStepOtrosEstudiosBolsaTrabajo> CREATOR = new Creator<ADStepOtrosEstudiosBolsaTrabajo>() {
        @Override
        public ADStepOtrosEstudiosBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepOtrosEstudiosBolsaTrabajo(in);
        }

        @Override
        public ADStepOtrosEstudiosBolsaTrabajo[] newArray(int size) {
            return new ADStepOtrosEstudiosBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_idUsuario);
        parcel.writeString(_idUserGygia);
        parcel.writeString(_solEquipos);
        parcel.writeString(_solPaquetes);
    }

    /**
     * The singular JSON keys sol_equipo and sol_paquete fill the plural-named fields. A missing
     * key gives "", and both user ids stay null.
     */
    public ADStepOtrosEstudiosBolsaTrabajo(JSONObject oServicioObj){
        this.set_solEquipos(oServicioObj.optString("sol_equipo",""));
        this.set_solPaquetes(oServicioObj.optString("sol_paquete",""));
    }
    public String get_idUsuario() {
        return _idUsuario;
    }

    private void set_idUsuario(String _idUsuario) {
        this._idUsuario = _idUsuario;
    }

    public String get_idUserGygia() {
        return _idUserGygia;
    }

    private void set_idUserGygia(String _idUserGygia) {
        this._idUserGygia = _idUserGygia;
    }

    public String get_solEquipos() {
        return _solEquipos;
    }

    public void set_solEquipos(String _solEquipos) {
        this._solEquipos = _solEquipos;
    }

    public String get_solPaquetes() {
        return _solPaquetes;
    }

    public void set_solPaquetes(String _solPaquetes) {
        this._solPaquetes = _solPaquetes;
    }

    /**
     * Leaves all four fields null; null strings come back as null after a round trip through the
     * parcel.
     */
    public ADStepOtrosEstudiosBolsaTrabajo() {
    }
}
