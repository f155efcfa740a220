/*
 * Turns one notification JSON object into an id, a message, a date and a title, and carries them
 * between Android components as a Parcelable whose write and read orders match.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepNotificaciones  implements Parcelable {
    private int _id;
    private String _mensaje;
    private String _fecha;
    private String _titulo;

     /**
      * optInt gives 0 when not_id is missing or not a number, and optString with no default gives
      * "" for a missing key, so absent fields never make this constructor throw.
      */
     public ADStepNotificaciones(JSONObject oServicioObj){
         this.set_id(oServicioObj.optInt("not_id"));
         this.set_mensaje(oServicioObj.optString("not_mensaje"));
         this.set_fecha(oServicioObj.optString("not_fecha"));
         this.set_titulo(oServicioObj.optString("not_titulo"));
     }


    /**
     * Reads the int first and then the three strings, the same order writeToParcel uses; changing
     * the order on one side only mixes up the fields.
     */
    protected ADStepNotificaciones(Parcel in) {
        _id = in.readInt();
        _mensaje = in.readString();
        _fecha = in.readString();
        _titulo= in.readString();

    }

    public static final Creator<ADStepNotificaciones> CREATOR = new Creator<ADStepNotificaciones>() {
        @Override
        public ADStepNotificaciones createFromParcel(Parcel in) {
            return new ADStepNotificaciones(in);
        }

        @Override
        public ADStepNotificaciones[] newArray(int size) {
            return new ADStepNotificaciones[size];
        }
    };

    /**
     * The setters are private, so outside code can only read the values.
     */
    private void set_id(int _id) {
        this._id = _id;
    }

    public int get_id() {
        return _id;
    }

    private void set_mensaje(String _mensaje) {
        this._mensaje = _mensaje;
    }

    public String get_mensaje() {
        return _mensaje;
    }

    private void set_fecha(String _fecha) {
        this._fecha = _fecha;
    }

    public String get_fecha() {
        return _fecha;
    }

    private void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    public String get_titulo() {
        return _titulo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(_id);
        parcel.writeString(_mensaje);
        parcel.writeString(_fecha);
        parcel.writeString(_titulo);
    }
}
