/*
 * Holds the detail of one job vacancy as twenty-one nullable strings that can be built from a JSON
 * object or passed through an Android Parcel. A JSON object fills nineteen fields, using "" for
 * any missing key, while the two user ids stay null. The Parcel constructor and writeToParcel copy
 * all twenty-one fields in one fixed order that both must share. No setter is public, so an
 * instance cannot change after it is built, and the empty constructor yields one whose getters all
 * return null.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepVacanteDetalleBolsaTrabajo implements Parcelable {

    /**
     * Leaves every field null. No public method can set the fields afterwards, so every getter on
     * this instance returns null.
     */
    public ADStepVacanteDetalleBolsaTrabajo() {
    }

    /**
     * Constructor que asigna los valores del Parcel.
     *
     * @param in El parcel.
     */
    protected ADStepVacanteDetalleBolsaTrabajo(Parcel in) {
        // Reads twenty-one strings in the same order writeToParcel writes them. Because a Parcel
        // keeps no field names, inserting a field in only one of the two lists would shift every
        // later value; for example, _vacId would receive the localidad string.
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _postulado = in.readString();
        _vacId = in.readString();
        _vacLocalidad = in.readString();
        _vacLocalidadDescripcion = in.readString();
        _vacContacto = in.readString();
        _vacNombre = in.readString();
        _vacFecha = in.readString();
        _vacArea = in.readString();
        _vacAreaDescripcion = in.readString();
        _vacStatus = in.readString();
        _vacDetalle = in.readString();
        _vacEmpresa = in.readString();
        _vacTelefono = in.readString();
        _vacCorreo = in.readString();
        _vacTipoEmpleo = in.readString();
        _vacTipoEmpleoDescripcion = in.readString();
        _vacSubarea = in.readString();
        _vacSubareaDescripcion = in.readString();
        _vacResumen = in.readString();
    }


    /**
     * Creador del objeto a traves de un Parcelable.
     */
    public static final Creator<ADStepVacanteDetalleBolsaTrabajo> CREATOR = new Creator<ADStepVacanteDetalleBolsaTrabajo>() {
        @Override
        public ADStepVacanteDetalleBolsaTrabajo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the reading order is defined once.
            return new ADStepVacanteDetalleBolsaTrabajo(in);
        }

        @Override
        public ADStepVacanteDetalleBolsaTrabajo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable array contract
            // requires.
            return new ADStepVacanteDetalleBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        // Only strings are written and no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Asigna los valores del objeto al parcel.
     *
     * @param dest  Objeto parcel donde se asignaran los valores.
     * @param flags El tipo de accion al parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. Null fields survive the round
        // trip because Parcel.writeString accepts null and readString returns it.
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_postulado);
        dest.writeString(_vacId);
        dest.writeString(_vacLocalidad);
        dest.writeString(_vacLocalidadDescripcion);
        dest.writeString(_vacContacto);
        dest.writeString(_vacNombre);
        dest.writeString(_vacFecha);
        dest.writeString(_vacArea);
        dest.writeString(_vacAreaDescripcion);
        dest.writeString(_vacStatus);
        dest.writeString(_vacDetalle);
        dest.writeString(_vacEmpresa);
        dest.writeString(_vacTelefono);
        dest.writeString(_vacCorreo);
        dest.writeString(_vacTipoEmpleo);
        dest.writeString(_vacTipoEmpleoDescripcion);
        dest.writeString(_vacSubarea);
        dest.writeString(_vacSubareaDescripcion);
        dest.writeString(_vacResumen);
    }

    /**
     * Crea un objeto de este tipo a partir de un objeto json.
     *
     * @param jsonObject El objeto json que se usara para llenar el objeto.
     */
    public ADStepVacanteDetalleBolsaTrabajo(JSONObject jsonObject) {
        // Each optString call returns "" when the key is absent, so these nineteen fields are
        // never null in a JSON-built object. A non-string value is converted; for example, a
        // numeric vac_id of 7 becomes "7".
        set_postulado(jsonObject.optString("postulado",""));
        set_vacId(jsonObject.optString("vac_id",""));
        set_vacLocalidad(jsonObject.optString("vac_localidad",""));
        set_vacLocalidadDescripcion(jsonObject.optString("vac_localidad_descripcion",""));
        set_vacContacto(jsonObject.optString("vac_contacto",""));
        set_vacNombre(jsonObject.optString("vac_nombre",""));
        set_vacFecha(jsonObject.optString("vac_fecha",""));
        set_vacArea(jsonObject.optString("vac_area",""));
        set_vacAreaDescripcion(jsonObject.optString("vac_area_descripcion",""));
        set_vacStatus(jsonObject.optString("vac_status",""));
        set_vacDetalle(jsonObject.optString("vac_detalle",""));
        set_vacEmpresa(jsonObject.optString("vac_empresa",""));
        set_vacTelefono(jsonObject.optString("vac_telefono",""));
        set_vacCorreo(jsonObject.optString("vac_correo",""));
        set_vacTipoEmpleo(jsonObject.optString("vac_tipo_empleo",""));
        set_vacTipoEmpleoDescripcion(jsonObject.optString("vac_tipo_empleo_descripcion",""));
        set_vacSubarea(jsonObject.optString("vac_subarea",""));
        set_vacSubareaDescripcion(jsonObject.optString("vac_subarea_descripcion",""));
       // This is the last JSON field. _idUsuario and _idUserGygia have no key here and remain
       // null, so their getters return null for a JSON-built object.
       set_vacResumen(jsonObject.optString("vac_resumen",""));
    }

    /*region Getters and Setters*/


    public String get_idUsuario() {
        // Non-null only when the object came from a Parcel that carried this value, since neither
        // public constructor assigns it.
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

    /**
     * Returns the raw string from the postulado key with no conversion to boolean, or "" when the
     * key was missing.
     */
    public String get_postulado() {
        return _postulado;
    }

    private void set_postulado(String _postulado) {
        this._postulado = _postulado;
    }

    public String get_vacId() {
        return _vacId;
    }

    private void set_vacId(String _vacId) {
        this._vacId = _vacId;
    }

    public String get_vacLocalidad() {
        return _vacLocalidad;
    }

    private void set_vacLocalidad(String _vacLocalidad) {
        this._vacLocalidad = _vacLocalidad;
    }

    public String get_vacLocalidadDescripcion() {
        return _vacLocalidadDescripcion;
    }

    private void set_vacLocalidadDescripcion(String _vacLocalidadDescripcion) {
        this._vacLocalidadDescripcion = _vacLocalidadDescripcion;
    }

    public String get_vacContacto() {
        return _vacContacto;
    }

    private void set_vacContacto(String _vacContacto) {
        this._vacContacto = _vacContacto;
    }

    public String get_vacNombre() {
        return _vacNombre;
    }

    private void set_vacNombre(String _vacNombre) {
        this._vacNombre = _vacNombre;
    }

    public String get_vacFecha() {
        return _vacFecha;
    }

    private void set_vacFecha(String _vacFecha) {
        this._vacFecha = _vacFecha;
    }

    public String get_vacArea() {
        return _vacArea;
    }

    private void set_vacArea(String _vacArea) {
        this._vacArea = _vacArea;
    }

    public String get_vacAreaDescripcion() {
        return _vacAreaDescripcion;
    }

    private void set_vacAreaDescripcion(String _vacAreaDescripcion) {
        this._vacAreaDescripcion = _vacAreaDescripcion;
    }

    /**
     * The status is kept exactly as received; no code here checks or normalizes its value.
     */
    public String get_vacStatus() {
        return _vacStatus;
    }

    private void set_vacStatus(String _vacStatus) {
        this._vacStatus = _vacStatus;
    }

    public String get_vacDetalle() {
        return _vacDetalle;
    }

    private void set_vacDetalle(String _vacDetalle) {
        this._vacDetalle = _vacDetalle;
    }

    public String get_vacEmpresa() {
        return _vacEmpresa;
    }

    private void set_vacEmpresa(String _vacEmpresa) {
        this._vacEmpresa = _vacEmpresa;
    }

    public String get_vacTelefono() {
        return _vacTelefono;
    }

    private void set_vacTelefono(String _vacTelefono) {
        this._vacTelefono = _vacTelefono;
    }

    public String get_vacCorreo() {
        return _vacCorreo;
    }

    private void set_vacCorreo(String _vacCorreo) {
        this._vacCorreo = _vacCorreo;
    }


    /**
     * The code and its Descripcion companion are read from separate keys and never checked against
     * each other. The same holds for the localidad, area and subarea pairs.
     */
    public String get_vacTipoEmpleo() {
        return _vacTipoEmpleo;
    }

    private void set_vacTipoEmpleo(String _vacTipoEmpleo) {
        this._vacTipoEmpleo = _vacTipoEmpleo;
    }

    public String get_vacTipoEmpleoDescripcion() {
        return _vacTipoEmpleoDescripcion;
    }

    private void set_vacTipoEmpleoDescripcion(String _vacTipoEmpleoDescripcion) {
        this._vacTipoEmpleoDescripcion = _vacTipoEmpleoDescripcion;
    }

    public String get_vacSubarea() {
        return _vacSubarea;
    }

    private void set_vacSubarea(String _vacSubarea) {
        this._vacSubarea = _vacSubarea;
    }

    public String get_vacSubareaDescripcion() {
        return _vacSubareaDescripcion;
    }

    private void set_vacSubareaDescripcion(String _vacSubareaDescripcion) {
        this._vacSubareaDescripcion = _vacSubareaDescripcion;
    }

    public String get_vacResumen() {
        return _vacResumen;
    }

    private void set_vacResumen(String _vacResumen) {
        this._vacResumen = _vacResumen;
    }



    /*endregion*/

    /*region Variables globales*/

    private String _idUsuario;
    /**
     * Like _idUsuario, this field can only receive a value through a Parcel.
     */
    private String _idUserGygia;
    private String _postulado;
    private String _vacId;
    private String _vacLocalidad;
    private String _vacLocalidadDescripcion;
    private String _vacContacto;
    private String _vacNombre;
    private String _vacFecha;
    private String _vacArea;
    private String _vacAreaDescripcion;
    private String _vacStatus;
    private String _vacDetalle;
    private String _vacEmpresa;
    private String _vacTelefono;
    private String _vacCorreo;
    private String _vacTipoEmpleo;
    private String _vacTipoEmpleoDescripcion;
    private String _vacSubarea;
    private String _vacSubareaDescripcion;
    /**
     * This is the last field in both Parcel lists. A new field must be appended at the same
     * position in the constructor and in writeToParcel.
     */
    private String _vacResumen;

    /*endregion*/

}
