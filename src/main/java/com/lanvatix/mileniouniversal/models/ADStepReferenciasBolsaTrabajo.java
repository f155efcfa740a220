/*
 * Holds one reference entry as eight nullable strings that can be built from a JSON object or
 * passed through an Android Parcel. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, because a Parcel stores values by position only. The JSON constructor
 * fills the six reference fields and leaves both user ids null. All setters are private, so after
 * construction only setReferencias can change a field, and it replaces five of them while keeping
 * the id.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepReferenciasBolsaTrabajo implements Parcelable {



    /**
     * Constructor del modelo a usar.
     */
    public ADStepReferenciasBolsaTrabajo() {

    }

    /**
     * Constructor que asigna los valores del Parcel.
     *
     * @param in El parcel.
     */
    protected ADStepReferenciasBolsaTrabajo(Parcel in) {
        // Reads strings in exactly the order writeToParcel writes them. Moving or adding a field
        // on only one side shifts every later value; for example, swapping the first two reads
        // would put the Gygia id in _idUsuario.
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _refId = in.readString();
        _refNombre = in.readString();
        _refProfesion = in.readString();
        _refTiempoConocerse = in.readString();
        _refTelefono = in.readString();
        _refComentarios = in.readString();
    }


    /**
     * Creador del objeto a traves de un Parcelable.
     */
    public static final Creator<ADStepReferenciasBolsaTrabajo> CREATOR = new Creator<ADStepReferenciasBolsaTrabajo>() {
        @Override
        public ADStepReferenciasBolsaTrabajo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the reading order is defined in one place.
            return new ADStepReferenciasBolsaTrabajo(in);
        }

        @Override
        public ADStepReferenciasBolsaTrabajo[] newArray(int size) {
            return new ADStepReferenciasBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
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
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_refId);
        dest.writeString(_refNombre);
        dest.writeString(_refProfesion);
        dest.writeString(_refTiempoConocerse);
        dest.writeString(_refTelefono);
        dest.writeString(_refComentarios);
    }

    /**
     * Asigna los datos de la referencia.
     */
    public void setReferencias(String refNombre, String refProfesion, String refTiempoConocerse, String refTelefono,
                             String refComentarios) {

        // Leaves _refId, _idUsuario and _idUserGygia unchanged, so a reference loaded from JSON
        // keeps its id after these five fields are replaced.
        set_refNombre(refNombre);
        set_refProfesion(refProfesion);
        set_refTiempoConocerse(refTiempoConocerse);
        set_refTelefono(refTelefono);
        set_refComentarios(refComentarios);
    }


    /**
     * Crea un objeto de este tipo a partir de un objeto json.
     *
     * @param jsonObject El objeto json que se usara para llenar el objeto.
     */
    public ADStepReferenciasBolsaTrabajo(JSONObject jsonObject) {
        // optString returns the fallback "" for a missing key, so these six fields are never null
        // here. A numeric value such as 42 becomes "42". _idUsuario and _idUserGygia are not read
        // from the JSON and stay null.
        set_refId(jsonObject.optString("ref_id", ""));
        set_refNombre(jsonObject.optString("ref_nombre", ""));
        set_refProfesion(jsonObject.optString("ref_profesion", ""));
        set_refTiempoConocerse(jsonObject.optString("ref_tiempo_conocerse", ""));
        set_refTelefono(jsonObject.optString("ref_telefono", ""));
        set_refComentarios(jsonObject.optString("ref_comentarios", ""));
    }

    /*region Getters y Setters*/

    public String get_idUsuario() {
        // Null for objects built by either public constructor, because neither assigns it; only a
        // Parcel can carry a value into this field.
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

    public String get_refId() {
        return _refId;
    }

    private void set_refId(String _refId) {
        this._refId = _refId;
    }

    public String get_refNombre() {
        return _refNombre;
    }

    private void set_refNombre(String _refNombre) {
        this._refNombre = _refNombre;
    }

    public String get_refProfesion() {
        return _refProfesion;
    }

    private void set_refProfesion(String _refProfesion) {
        this._refProfesion = _refProfesion;
    }

    public String get_refTiempoConocerse() {
        return _refTiempoConocerse;
    }

    private void set_refTiempoConocerse(String _refTiempoConocerse) {
        this._refTiempoConocerse = _refTiempoConocerse;
    }

    public String get_refTelefono() {
        return _refTelefono;
    }

    private void set_refTelefono(String _refTelefono) {
        this._refTelefono = _refTelefono;
    }

    public String get_refComentarios() {
        return _refComentarios;
    }

    private void set_refComentarios(String _refComentarios) {
        this._refComentarios = _refComentarios;
    }

    /*endregion*/

    /*region Variables globales*/
    private String _idUsuario;
    private String _idUserGygia;
    private String _refId;
    private String _refNombre;
    private String _refProfesion;
    private String _refTiempoConocerse;
    private String _refTelefono;
    private String _refComentarios;

    /*endregion*/
}
