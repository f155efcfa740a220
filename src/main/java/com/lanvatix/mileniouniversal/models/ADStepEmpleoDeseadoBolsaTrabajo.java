/*
 * Holds a set of desired-job answers (professional objective, monthly salary, availability, area
 * of interest, desired position) as plain strings. The answers come either from a JSON object
 * through the JSONObject constructor or from the caller through set_empleoDeseado. As a
 * Parcelable, the object moves between Android components: writeToParcel writes the seven fields
 * in one fixed order, and the Parcel constructor reads them back in that same order. No value is
 * parsed or checked, so the salary stays text.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepEmpleoDeseadoBolsaTrabajo implements Parcelable
{
    /**
     * Null on any instance built with the no-arg or JSON constructor; along with _idUserGygia, it
     * is filled only when the object is rebuilt from a Parcel.
     */
    private String _idUsuario;
    private String _idUserGygia;
    private String _solObjetivoProfesional;
    private String _solSueldoMensualDeseado;
    private String _solDisponibilidad;
    private String _solAreaInteres;
    private String _solPuestoDeseado;

    /**
     * The platform finds this static field by name to rebuild objects from a Parcel;
     * createFromParcel hands the work to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ADStepEmpleoDeseadoBolsaTrabajo> CREATOR = new Parcelable.Creator<ADStepEmpleoDeseadoBolsaTrabajo>()
    {
        @Override
        public ADStepEmpleoDeseadoBolsaTrabajo createFromParcel(Parcel in)
        {
            return new ADStepEmpleoDeseadoBolsaTrabajo(in);
        }

        @Override
        public ADStepEmpleoDeseadoBolsaTrabajo[] newArray(int size)
        {
            return new ADStepEmpleoDeseadoBolsaTrabajo[size];
        }
    };

    public ADStepEmpleoDeseadoBolsaTrabajo() {}

    /**
     * Reads the strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method and not the other shifts every later value into the wrong
     * field.
     */
    protected ADStepEmpleoDeseadoBolsaTrabajo(Parcel in)
    {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _solObjetivoProfesional = in.readString();
        _solSueldoMensualDeseado = in.readString();
        _solDisponibilidad = in.readString();
        _solAreaInteres = in.readString();
        _solPuestoDeseado = in.readString();
    }

    @Override
    public int describeContents()
    {
        // Zero means no special objects such as file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // flags is not used; each field is written as a possibly null string, and a null reads
        // back as null.
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_solObjetivoProfesional);
        dest.writeString(_solSueldoMensualDeseado);
        dest.writeString(_solDisponibilidad);
        dest.writeString(_solAreaInteres);
        dest.writeString(_solPuestoDeseado);
    }

    /**
     * Parameter order differs from field order: puestoDeseado is second here but stored last, so
     * callers must follow this signature. The two id fields are not touched.
     */
    public void set_empleoDeseado(String objetivoProfesional, String puestoDeseado, String sueldoMensualDeseado, String disponibilidad, String areaInteres)
    {
        set_solObjetivoProfesional(objetivoProfesional);
        set_solSueldoMensualDeseado(sueldoMensualDeseado);
        set_solDisponibilidad(disponibilidad);
        set_solAreaInteres(areaInteres);
        set_solPuestoDeseado(puestoDeseado);
    }

    /**
     * A missing key becomes an empty string rather than null, and a non-string value comes back in
     * its string form, so a salary of 1500 gives "1500". The two id fields stay null.
     */
    public ADStepEmpleoDeseadoBolsaTrabajo(JSONObject jsonObject)
    {
        set_solObjetivoProfesional(jsonObject.optString("sol_objetivo_profesional","") );
        set_solSueldoMensualDeseado(jsonObject.optString("sol_sueldo_mensual_deseado","") );
        set_solDisponibilidad(jsonObject.optString("sol_disponibilidad","") );
        set_solAreaInteres(jsonObject.optString("sol_area_interes","") );
        set_solPuestoDeseado(jsonObject.optString("sol_puesto_deseado","") );
    }

    public String get_idUsuario() { return _idUsuario; }

    private void set_idUsuario(String idUsuario) { this._idUsuario = idUsuario; }

    public String get_idUserGygia() { return _idUserGygia; }

    private void set_idUserGygia(String idUserGygia) { this._idUserGygia = idUserGygia; }

    public String get_solObjetivoProfesional() { return _solObjetivoProfesional; }

    private void set_solObjetivoProfesional(String solObjetivoProfesional) { this._solObjetivoProfesional = solObjetivoProfesional; }

    public String get_solSueldoMensualDeseado() { return _solSueldoMensualDeseado; }

    private void set_solSueldoMensualDeseado(String solSueldoMensualDeseado) { this._solSueldoMensualDeseado = solSueldoMensualDeseado; }

    public String get_solDisponibilidad() { return _solDisponibilidad; }

    private void set_solDisponibilidad(String solDisponibilidad) { this._solDisponibilidad = solDisponibilidad; }

    public String get_solAreaInteres() { return _solAreaInteres; }

    private void set_solAreaInteres(String solAreaInteres) { this._solAreaInteres = solAreaInteres; }

    public String get_solPuestoDeseado()
    {
        return _solPuestoDeseado;
    }

    private void set_solPuestoDeseado(String solPuestoDeseado)
    {
        this._solPuestoDeseado = solPuestoDeseado;
    }
}
