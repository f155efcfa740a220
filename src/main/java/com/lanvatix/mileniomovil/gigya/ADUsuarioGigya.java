/*
 * Holds a user identity (photo and profile URLs, display name, login provider, and whether it is
 * the current user), read from a JSON identity object and passed between Android components as a
 * Parcelable. The JSON constructor and the Parcel constructor fill the same five fields, and
 * writeToParcel sets the order that the Parcel constructor reads back.
 */
package com.lanvatix.mileniomovil.gigya;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADUsuarioGigya implements Parcelable {
    private String _urlFoto;
    private String _urlPerfil;
    private String _nombre;
    private String _loginProveedor;
    private boolean _isSelf;

    public ADUsuarioGigya(JSONObject identidad)
    {
        // With a null identity the strings stay null and _isSelf stays false; missing keys give ""
        // or false.
        if(identidad!=null)
        {
            _urlFoto = identidad.optString("photoURL", "");
            _urlPerfil = identidad.optString("profileURL", "");
            _nombre = identidad.optString("name", "");
            _loginProveedor = identidad.optString("loginProvider", "");
            _isSelf = identidad.optBoolean("isSelf", false);
        }
    }

    public String urlFoto()
    {
        return _urlFoto;
    }

    public String urlPerfil()
    {
        return _urlPerfil;
    }

    public String nombre()
    {
        return _nombre;
    }

    public String loginProveedor()
    {
        return _loginProveedor;
    }

    public boolean isSelf()
    {
        return _isSelf;
    }


    public static final Parcelable.Creator<ADUsuarioGigya> CREATOR = new Creator<ADUsuarioGigya>() {
        @Override
        public ADUsuarioGigya createFromParcel(Parcel source) {
            return new ADUsuarioGigya(source);
        }

        @Override
        public ADUsuarioGigya[] newArray(int size) {
            return new ADUsuarioGigya[size];
        }
    };

    public ADUsuarioGigya(Parcel parcel) {
        this._urlFoto = parcel.readString();
        this._urlPerfil = parcel.readString();
        this._nombre = parcel.readString();
        this._loginProveedor = parcel.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false, and it is read back
        // last.
        this._isSelf = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_urlFoto);
        dest.writeString(_urlPerfil);
        dest.writeString(_nombre);
        dest.writeString(_loginProveedor);
        dest.writeByte((byte)(_isSelf?1:0));
    }


}
