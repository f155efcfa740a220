/*
 * Builds a user profile from a JSON object that holds a "profile" section and "devices" and
 * "suscripciones" arrays, and lets it travel between Android components as a Parcelable. The
 * constructor fills ten strings and a flag from "profile", then wraps each array element in
 * ADPremiumDispositivo or ADPremiumSubscripcion. writeToParcel and the Parcel constructor must
 * keep the same field order, because a Parcel is read back by position.
 */
package com.lanvatix.mileniomovil.gigya;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADPerfilMilenio implements Parcelable {
    private String _nickname;
    private String _firstname;
    private String _lastname;
    private String _email;
    private String _email_n;
    private String _telefono;
    private LinkedList<ADPremiumDispositivo> _devices;
    private LinkedList<ADPremiumSubscripcion> _suscripciones;
    private boolean _subscribe;
    private String _country;
    private String _city;
    private String _state;
    private String _gender;

    public ADPerfilMilenio(JSONObject json)
    {
        // When "profile" is missing, all ten strings stay null and _subscribe stays false, but the
        // two lists below are still created.
        JSONObject profile = json.optJSONObject("profile");
        if(profile!=null)
        {
            _nickname = profile.optString("nickname", "");
            _firstname = profile.optString("firstName", "");
            _lastname = profile.optString("lastName", "");
            _email = profile.optString("email", "");
            _email_n = profile.optString("email_n", "");
            _telefono = profile.optString("telefono", "");
            _gender = profile.optString("gender", "");
            _country = profile.optString("country", "");
            _state = profile.optString("state", "");
            _city = profile.optString("city", "");
            _subscribe = profile.optBoolean("subscribe", false);
        }
        JSONArray devices = json.optJSONArray("devices");
        // Both lists are non-null, possibly empty, whether the object is built from JSON or from a
        // Parcel.
        _devices = new LinkedList<>();
        if(devices!=null)
        {
            for(int idx=0; idx<devices.length(); idx++)
                _devices.add(new ADPremiumDispositivo(devices.optJSONObject(idx)));
        }
        JSONArray suscripciones = json.optJSONArray("suscripciones");
        _suscripciones = new LinkedList<>();
        if(suscripciones!=null)
        {
            for(int idx=0; idx<suscripciones.length(); idx++)
                _suscripciones.add(new ADPremiumSubscripcion(suscripciones.optJSONObject(idx)));
        }
    }

    public String nickname() {
        return _nickname;
    }

    public String firstname() {
        return _firstname;
    }

    public String lastname() {
        return _lastname;
    }

    public String email() {
        return _email;
    }

    /**
     * Returns the value read from the "email_n" key.
     */
    public String email_alterno() {
        return _email_n;
    }

    public String telefono() {
        return _telefono;
    }

    public LinkedList<ADPremiumSubscripcion> suscripciones() {
        return _suscripciones;
    }

    public LinkedList<ADPremiumDispositivo> dispositivos() {
        return _devices;
    }

    public boolean subscribe() {
        return _subscribe;
    }

    public String gender() {
        return _gender;
    }

    public String country() {return _country;}

    public String state() {return _state;}

    public String city() {return _city;}

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is nickname, first name, last name, email, email_n, telefono, gender,
     * country, state, city, then subscribe as one byte (1 for true, 0 for false), then the
     * subscription list before the device list. A new field has to go at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(_nickname);
        out.writeString(_firstname);
        out.writeString(_lastname);
        out.writeString(_email);
        out.writeString(_email_n);
        out.writeString(_telefono);
        out.writeString(_gender);
        out.writeString(_country);
        out.writeString(_state);
        out.writeString(_city);
        out.writeByte((byte)(_subscribe?1:0));
        out.writeList(_suscripciones);
        out.writeList(_devices);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ADPerfilMilenio> CREATOR
            = new Parcelable.Creator<ADPerfilMilenio>() {
        public ADPerfilMilenio createFromParcel(Parcel in) {
            return new ADPerfilMilenio(in);
        }

        public ADPerfilMilenio[] newArray(int size) {
            return new ADPerfilMilenio[size];
        }
    };

    /**
     * Read order mirrors writeToParcel: ten strings, the subscribe byte, then the subscription
     * and device lists.
     */
    protected ADPerfilMilenio(Parcel in) {
        _nickname = in.readString();
        _firstname = in.readString();
        _lastname = in.readString();
        _email = in.readString();
        _email_n = in.readString();
        _telefono = in.readString();
        _gender = in.readString();
        _country = in.readString();
        _state = in.readString();
        _city = in.readString();
        _subscribe = in.readByte() != 0;
        _suscripciones = new LinkedList<>();
        // List elements are resolved through the class loader of their element class.
        in.readList(_suscripciones, ADPremiumSubscripcion.class.getClassLoader());
        _devices = new LinkedList<>();
        in.readList(_devices, ADPremiumDispositivo.class.getClassLoader());
    }


}
