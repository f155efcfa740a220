/*
 * Holds one work-experience entry, all as strings: an id, an area and a subarea each paired with a
 * description, and a duration. A JSON object fills every entry field. setExperiencia updates only
 * area, subarea and duration, and leaves the id and both descriptions as they were. The object
 * crosses Android component boundaries as a Parcelable, with writeToParcel and the Parcel
 * constructor using the same eight-field order.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepExperienciaBolsaTrabajo implements Parcelable
{
    private String _idUsuario;
    private String _idUserGygia;
    /**
     * Set only by the JSON constructor (from exp_id) or from a Parcel; setExperiencia does not
     * change it.
     */
    private String _expId;
    private String _expArea;
    private String _expAreaDescripcion;
    private String _expSubarea;
    private String _expSubareaDescripcion;
    private String _expDuracion;

    /**
     * The platform looks this field up by name when unparceling; newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<ADStepExperienciaBolsaTrabajo> CREATOR = new Parcelable.Creator<ADStepExperienciaBolsaTrabajo>()
    {
        @Override
        public ADStepExperienciaBolsaTrabajo createFromParcel(Parcel in)
        {
            return new ADStepExperienciaBolsaTrabajo(in);
        }

        @Override
        public ADStepExperienciaBolsaTrabajo[] newArray(int size)
        {
            return new ADStepExperienciaBolsaTrabajo[size];
        }
    };

    public ADStepExperienciaBolsaTrabajo() {}

    /**
     * Eight reads that match the eight writes in writeToParcel one for one; any change must be
     * made in both places at the same position.
     */
    protected ADStepExperienciaBolsaTrabajo(Parcel in)
    {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _expId = in.readString();
        _expArea = in.readString();
        _expAreaDescripcion = in.readString();
        _expSubarea = in.readString();
        _expSubareaDescripcion = in.readString();
        _expDuracion = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // flags is not used; null fields are written as null and read back as null.
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_expId);
        dest.writeString(_expArea);
        dest.writeString(_expAreaDescripcion);
        dest.writeString(_expSubarea);
        dest.writeString(_expSubareaDescripcion);
        dest.writeString(_expDuracion);
    }

    /**
     * On a fresh instance, the id and both description fields are still null after this call, so
     * code reading get_expAreaDescripcion must allow for null.
     */
    public void setExperiencia(String area, String subarea, String duracion)
    {
        set_expArea(area);
        set_expSubarea(subarea);
        set_expDuracion(duracion);
    }

    /**
     * Reads six keys and turns each missing one into an empty string, so an object holding only
     * exp_area still leaves every field non-null except the two user ids.
     */
    public ADStepExperienciaBolsaTrabajo(JSONObject jsonObject)
    {
        set_expId(jsonObject.optString("exp_id","") );
        set_expArea(jsonObject.optString("exp_area","") );
        set_expAreaDescripcion(jsonObject.optString("exp_area_descripcion","") );
        set_expSubarea(jsonObject.optString("exp_subarea",""));
        set_expSubareaDescripcion(jsonObject.optString("exp_subarea_descripcion",""));
        set_expDuracion(jsonObject.optString("exp_duracion","") );
    }

    public String get_idUsuario()
    {
        return _idUsuario;
    }

    private void set_idUsuario(String idUsuario)
    {
        this._idUsuario = idUsuario;
    }

    public String get_idUserGygia()
    {
        return _idUserGygia;
    }

    private void set_idUserGygia(String idUserGygia)
    {
        this._idUserGygia = idUserGygia;
    }

    public String get_expId()
    {
        return _expId;
    }

    private void set_expId(String expId)
    {
        this._expId = expId;
    }

    public String get_expArea()
    {
        return _expArea;
    }

    private void set_expArea(String expArea)
    {
        this._expArea = expArea;
    }

    public String get_expAreaDescripcion()
    {
        return _expAreaDescripcion;
    }

    private void set_expAreaDescripcion(String expAreaDescripcion)
    {
        this._expAreaDescripcion = expAreaDescripcion;
    }

    public String get_expSubarea()
    {
        return _expSubarea;
    }

    private void set_expSubarea(String expSubarea)
    {
        this._expSubarea = expSubarea;
    }

    public String get_expSubareaDescripcion()
    {
        return _expSubareaDescripcion;
    }

    private void set_expSubareaDescripcion(String expSubareaDescripcion)
    {
        this._expSubareaDescripcion = expSubareaDescripcion;
    }

    public String get_expDuracion()
    {
        return _expDuracion;
    }

    private void set_expDuracion(String expDuracion)
    {
        this._expDuracion = expDuracion;
    }
}
