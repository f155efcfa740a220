/*
 * Holds an id and an image string read from JSON, plus two user id fields, and moves them between
 * Android components as a Parcelable. Its Parcel constructor and writeToParcel share a fixed field
 * order.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepCatalogoImagenBolsaTrabajo implements Parcelable {
    private String _idUsuario;
    private String _idUserGygia;
    private String _id;
    private String _imagen;

    /**
     * Leaves all four fields null. The setters are private and only the JSON constructor calls any
     * of them, so an object made here stays empty.
     */
    public ADStepCatalogoImagenBolsaTrabajo() {
    }

    /**
     * The order idUsuario, idUserGygia, id, imagen must match writeToParcel exactly.
     */
    protected ADStepCatalogoImagenBolsaTrabajo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _id = in.readString();
        _imagen = in.readString();
    }

    public static final Creator<ADStepCatalogoImagenBolsaTrabajo> CREATOR = new Creator<ADStepCatalogoImagenBolsaTrabajo>() {
        @Override
        public ADStepCatalogoImagenBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepCatalogoImagenBolsaTrabajo(in);
        }

        @Override
        public ADStepCatalogoImagenBolsaTrabajo[] newArray(int size) {
            return new ADStepCatalogoImagenBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_id);
        dest.writeString(_imagen);
    }

    /**
     * Reads only id and imagen, each defaulting to "" when its key is absent. The two user ids
     * stay null, so get_idUsuario and get_idUserGygia return null for objects built this way.
     */
    public ADStepCatalogoImagenBolsaTrabajo(JSONObject jsonObject) {
        this.set_id(jsonObject.optString("id", ""));
        this.set_imagen(jsonObject.optString("imagen", ""));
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

    public String get_id() {
        return _id;
    }

    private void set_id(String _id) {
        this._id = _id;
    }

    public String get_imagen() {
        return _imagen;
    }

    private void set_imagen(String _imagen) {
        this._imagen = _imagen;
    }
}
