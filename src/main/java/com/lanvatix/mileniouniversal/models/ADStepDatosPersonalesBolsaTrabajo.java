/*
 * Holds one job applicant's personal data as strings in three groups: name and birth details,
 * identity numbers with address and contact, and documents such as passport, licence and blood
 * type. Values come in through the three public group setters, the JSON constructor or a Parcel.
 * They go out through the getters or writeToParcel. The Parcel constructor and writeToParcel list
 * the same 29 fields in the same order, because a Parcel carries no field names. Every setter is
 * private, so outside code can change values only a whole group at a time.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * POSTULACION BOLSA DE TRABAJO DATOS PERSONALES
 */
public class ADStepDatosPersonalesBolsaTrabajo implements Parcelable{

    /**
     * Only the Parcel constructor assigns these two ids. The no-arg constructor, the JSON
     * constructor and the group setters all leave them null, yet writeToParcel still writes them
     * first.
     */
    private String _idUsuario, _idUserGygia;

    private String _solApellidoPaterno;
    /**
     * Each field is a plain String with no format check, so dates, phone numbers and postal codes
     * are kept exactly as given.
     */
    private String _solApellidoMaterno, _solNombre, _solFechaNacimiento, _solNacionalidad, _solSexo, _solEstadoNacimiento, _solLugarNacimiento, _solEstadoCivil;

    private String _solCurp, _solRfc, _solNoImss, _solCalle, _solColonia, _solEstado, _solCiudad, _solDelMun, _solCodigoPostal, _solTelefono, _solCelular, _solEmail;

    private String _solPasaporte, _solVisa, _solCedulaProfesional, _solNumeroLicencia, _solTipoLicencia, _solTipoSangre ;

    public ADStepDatosPersonalesBolsaTrabajo() {
    }

    /**
     * Reads fields back in the exact sequence writeToParcel wrote them. Adding, removing or
     * reordering a read on only one side shifts every later value into the wrong field; for
     * example, swapping the two surname reads would put the maternal surname into
     * _solApellidoPaterno.
     */
    protected ADStepDatosPersonalesBolsaTrabajo(Parcel in) {

        // The two ids come first here because they are written first.
        _idUsuario = in.readString();
        _idUserGygia = in.readString();

        _solApellidoPaterno =in.readString();
        _solApellidoMaterno = in.readString();
        _solNombre= in.readString();
        _solFechaNacimiento = in.readString();
        _solNacionalidad = in.readString();
        _solSexo= in.readString();
        _solEstadoNacimiento= in.readString();
        _solLugarNacimiento= in.readString();
        _solEstadoCivil= in.readString();

        // The second group is read in the same order as the parameters of
        // setDatosPersonalesDomicilio, from CURP to email.
        _solCurp= in.readString();
        _solRfc= in.readString();
        _solNoImss= in.readString();
        _solCalle= in.readString();
        _solColonia= in.readString();
        _solEstado= in.readString();
        _solCiudad= in.readString();
        _solDelMun= in.readString();
        _solCodigoPostal= in.readString();
        _solTelefono= in.readString();
        _solCelular= in.readString();
        _solEmail= in.readString();

        // The document group closes the Parcel, matching the tail of writeToParcel.
        _solPasaporte= in.readString();
        _solVisa= in.readString();
        _solCedulaProfesional= in.readString();
        _solNumeroLicencia = in.readString();
        _solTipoLicencia = in.readString();
        _solTipoSangre = in.readString();

    }

    /**
     * Android calls createFromParcel to rebuild an object when a Bundle or Intent extra holding it
     * is read back. newArray supplies typed arrays for parcelled arrays of this class.
     */
    public static final Creator<ADStepDatosPersonalesBolsaTrabajo> CREATOR = new Creator<ADStepDatosPersonalesBolsaTrabajo>() {
        @Override
        public ADStepDatosPersonalesBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepDatosPersonalesBolsaTrabajo(in);
        }

        @Override
        public ADStepDatosPersonalesBolsaTrabajo[] newArray(int size) {
            return new ADStepDatosPersonalesBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors, since every field is a String.
        return 0;
    }

    /**
     * Writes all 29 fields as strings, nulls included. Parcel.writeString records null, so
     * readString gives null back and null stays distinct from "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);

        dest.writeString(_solApellidoPaterno);
        dest.writeString(_solApellidoMaterno);
        dest.writeString(_solNombre);
        dest.writeString(_solFechaNacimiento);
        dest.writeString(_solNacionalidad);
        dest.writeString(_solSexo);
        dest.writeString(_solEstadoNacimiento);
        dest.writeString(_solLugarNacimiento);
        dest.writeString(_solEstadoCivil);

        dest.writeString(_solCurp);
        dest.writeString(_solRfc);
        dest.writeString(_solNoImss);
        dest.writeString(_solCalle);
        dest.writeString(_solColonia);
        dest.writeString(_solEstado);
        dest.writeString(_solCiudad);
        dest.writeString(_solDelMun);
        dest.writeString(_solCodigoPostal);
        dest.writeString(_solTelefono);
        dest.writeString(_solCelular);
        dest.writeString(_solEmail);

        dest.writeString(_solPasaporte);
        dest.writeString(_solVisa);
        dest.writeString(_solCedulaProfesional);
        dest.writeString(_solNumeroLicencia);
        dest.writeString(_solTipoLicencia);
        dest.writeString(_solTipoSangre);
    }

    /**
     * Sets the nine name and birth fields at once, overwriting earlier values even with null. It
     * leaves the other groups and the ids untouched, so the groups can be filled in any order.
     */
    public void setDatosPersonalesPrimeraPantalla(String solApellidoPaterno,
                                                  String solApellidoMaterno,
                                                  String solNombre,
                                                  String solFechaNacimiento,
                                                  String solNacionalidad,
                                                  String solSexo,
                                                  String solEstadoNacimiento,
                                                  String solLugarNacimiento,
                                                  String solEstadoCivil){

        // Goes through the same private setters as the JSON constructor, so any change made in a
        // setter reaches both paths.
        set_solApellidoPaterno(solApellidoPaterno);
        set_solApellidoMaterno(solApellidoMaterno);
        set_solNombre(solNombre);
        set_solFechaNacimiento(solFechaNacimiento);
        set_solNacionalidad(solNacionalidad);
        set_solSexo(solSexo);
        set_solEstadoNacimiento(solEstadoNacimiento);
        set_solLugarNacimiento(solLugarNacimiento);
        set_solEstadoCivil(solEstadoCivil);

    }

    /**
     * Sets the twelve identity-number, address and contact fields. Like the other group setters it
     * does no validation, so an empty email or postal code is stored as is.
     */
    public void setDatosPersonalesDomicilio(String solCurp,String solRfc,String solNoImss,String solCalle,
                                            String solColonia,String solEstado,String solCiudad,String solDelMun,
                                            String solCodigoPostal,String solTelefono,String solCelular,String solEmail){

        set_solCurp(solCurp);
        set_solRfc(solRfc);
        set_solNoImss(solNoImss);
        set_solCalle(solCalle);
        set_solColonia(solColonia);
        set_solEstado(solEstado);
        set_solCiudad(solCiudad);
        set_solDelMun(solDelMun);
        set_solCodigoPostal(solCodigoPostal);
        set_solTelefono(solTelefono);
        set_solCelular(solCelular);
        set_solEmail(solEmail);
    }

    /**
     * Sets the six document fields, the last group written to the Parcel.
     */
    public void setDatosPersonalesIdentificacionPersonal(String solPasaporte,String solVisa,String solCedulaProfesional,String solNumeroLicencia, String solTipoLicencia, String solTipoSangre){
        set_solPasaporte(solPasaporte);
        set_solVisa(solVisa);
        set_solCedulaProfesional(solCedulaProfesional);
        set_solNumeroLicencia(solNumeroLicencia);
        set_solTipoLicencia(solTipoLicencia);
        set_solTipoSangre(solTipoSangre);
    }

    ////RECIBE UN JSONOBJECT Y HACE EL PARSE A LOS DATOS DE PERSONA

    public ADStepDatosPersonalesBolsaTrabajo(JSONObject jsonObject) {
        // optString returns "" when a key is absent, so a field filled here is never null, unlike
        // the same field after the no-arg constructor. A non-string JSON value is stored as its
        // text; for example, a numeric 5 becomes "5".
        set_solApellidoPaterno(jsonObject.optString("sol_apellido_paterno", ""));
        set_solApellidoMaterno(jsonObject.optString("sol_apellido_materno", ""));
        set_solNombre(jsonObject.optString("sol_nombre", ""));
        set_solFechaNacimiento(jsonObject.optString("sol_fecha_nacimiento", ""));
        set_solNacionalidad(jsonObject.optString("sol_nacionalidad", ""));
        set_solSexo(jsonObject.optString("sol_sexo", ""));
        set_solEstadoNacimiento(jsonObject.optString("sol_estado_nacimiento", ""));
        set_solLugarNacimiento(jsonObject.optString("sol_lugar_nacimiento", ""));
        set_solEstadoCivil(jsonObject.optString("sol_estado_civil", ""));

        set_solCurp(jsonObject.optString("sol_curp", ""));
        set_solRfc(jsonObject.optString("sol_rfc", ""));
        // The key here is "sol_imss", not a name built from the field. JSON keys do not always
        // mirror field names, so check each key before renaming anything.
        set_solNoImss(jsonObject.optString("sol_imss", ""));
        set_solCalle(jsonObject.optString("sol_calle", ""));
        set_solColonia(jsonObject.optString("sol_colonia", ""));
        set_solEstado(jsonObject.optString("sol_estado", ""));
        set_solCiudad(jsonObject.optString("sol_ciudad", ""));
        // The key "sol_delmun" feeds _solDelMun.
        set_solDelMun(jsonObject.optString("sol_delmun", ""));
        set_solCodigoPostal(jsonObject.optString("sol_codigo_postal", ""));
        set_solTelefono(jsonObject.optString("sol_telefono", ""));
        set_solCelular(jsonObject.optString("sol_celular", ""));
        set_solEmail(jsonObject.optString("sol_email", ""));

        set_solPasaporte(jsonObject.optString("sol_pasaporte", ""));
        set_solVisa(jsonObject.optString("sol_visa", ""));
        set_solCedulaProfesional(jsonObject.optString("sol_cedula_profesional", ""));
        // The licence number comes from "sol_licencia", while its type comes from the separate key
        // "sol_tipo_licencia".
        set_solNumeroLicencia(jsonObject.optString("sol_licencia", ""));
        set_solTipoLicencia(jsonObject.optString("sol_tipo_licencia", ""));
        set_solTipoSangre(jsonObject.optString("sol_tipo_sangre", ""));
    }

    /**
     * Getters return the stored reference. The ids can be null, and so can any field after the
     * no-arg constructor.
     */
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

    public String get_solApellidoPaterno() {
        return _solApellidoPaterno;
    }

    /**
     * Setters are private, so outside code changes values only through the three group setters or
     * by building a new object.
     */
    private void set_solApellidoPaterno(String solApellidoPaterno) {
        this._solApellidoPaterno = solApellidoPaterno;
    }

    public String get_solApellidoMaterno() {
        return _solApellidoMaterno;
    }

    private void set_solApellidoMaterno(String _solApellidoMaterno) {
        this._solApellidoMaterno = _solApellidoMaterno;
    }

    public String get_solNombre() {
        return _solNombre;
    }

    private void set_solNombre(String _solNombre) {
        this._solNombre = _solNombre;
    }

    public String get_solFechaNacimiento() {
        return _solFechaNacimiento;
    }

    private void set_solFechaNacimiento(String _solFechaNacimiento) {
        this._solFechaNacimiento = _solFechaNacimiento;
    }

    public String get_solNacionalidad() {
        return _solNacionalidad;
    }

    private void set_solNacionalidad(String _solNacionalidad) {
        this._solNacionalidad = _solNacionalidad;
    }

    public String get_solSexo() {
        return _solSexo;
    }

    private void set_solSexo(String _solSexo) {
        this._solSexo = _solSexo;
    }

    public String get_solEstadoNacimiento() {
        return _solEstadoNacimiento;
    }

    private void set_solEstadoNacimiento(String _solEstadoNacimiento) {
        this._solEstadoNacimiento = _solEstadoNacimiento;
    }

    public String get_solLugarNacimiento() {
        return _solLugarNacimiento;
    }

    private void set_solLugarNacimiento(String _solLugarNacimiento) {
        this._solLugarNacimiento = _solLugarNacimiento;
    }

    public String get_solEstadoCivil() {
        return _solEstadoCivil;
    }

    private void set_solEstadoCivil(String _solEstadoCivil) {
        this._solEstadoCivil = _solEstadoCivil;
    }

    public String get_solCurp() {
        return _solCurp;
    }

    private void set_solCurp(String _solCurp) {
        this._solCurp = _solCurp;
    }

    public String get_solRfc() {
        return _solRfc;
    }

    private void set_solRfc(String _solRfc) {
        this._solRfc = _solRfc;
    }

    public String get_solNoImss() {
        return _solNoImss;
    }

    private void set_solNoImss(String _solNoImss) {
        this._solNoImss = _solNoImss;
    }

    public String get_solCalle() {
        return _solCalle;
    }

    private void set_solCalle(String _solCalle) {
        this._solCalle = _solCalle;
    }

    public String get_solColonia() {
        return _solColonia;
    }

    private void set_solColonia(String _solColonia) {
        this._solColonia = _solColonia;
    }

    public String get_solEstado() {
        return _solEstado;
    }

    private void set_solEstado(String _solEstado) {
        this._solEstado = _solEstado;
    }

    public String get_solCiudad() {
        return _solCiudad;
    }

    private void set_solCiudad(String _solCiudad) {
        this._solCiudad = _solCiudad;
    }

    public String get_solDelMun() {
        return _solDelMun;
    }

    private void set_solDelMun(String _solDelMun) {
        this._solDelMun = _solDelMun;
    }

    public String get_solCodigoPostal() {
        return _solCodigoPostal;
    }

    private void set_solCodigoPostal(String _solCodigoPostal) {
        this._solCodigoPostal = _solCodigoPostal;
    }

    public String get_solTelefono() {
        return _solTelefono;
    }

    private void set_solTelefono(String _solTelefono) {
        this._solTelefono = _solTelefono;
    }

    public String get_solCelular() {
        return _solCelular;
    }

    private void set_solCelular(String _solCelular) {
        this._solCelular = _solCelular;
    }

    public String get_solEmail() {
        return _solEmail;
    }

    private void set_solEmail(String _solEmail) {
        this._solEmail = _solEmail;
    }

    public String get_solPasaporte() {
        return _solPasaporte;
    }

    private void set_solPasaporte(String _solPasaporte) {
        this._solPasaporte = _solPasaporte;
    }

    public String get_solVisa() {
        return _solVisa;
    }

    private void set_solVisa(String _solVisa) {
        this._solVisa = _solVisa;
    }

    public String get_solCedulaProfesional() {
        return _solCedulaProfesional;
    }

    private void set_solCedulaProfesional(String _solCedulaProfesional) {
        this._solCedulaProfesional = _solCedulaProfesional;
    }

    public String get_solNumeroLicencia() {
        return _solNumeroLicencia;
    }

    private void set_solNumeroLicencia(String _solNumeroLicencia) {
        this._solNumeroLicencia = _solNumeroLicencia;
    }

    public String get_solTipoLicencia() {
        return _solTipoLicencia;
    }

    private void set_solTipoLicencia(String _solTipoLicencia) {
        this._solTipoLicencia = _solTipoLicencia;
    }

    public String get_solTipoSangre() {
        return _solTipoSangre;
    }

    /**
     * This is the last field in the Parcel order. Any new field needs the same position in both
     * writeToParcel and the Parcel constructor.
     */
    private void set_solTipoSangre(String _solTipoSangre) {
        this._solTipoSangre = _solTipoSangre;
    }
}
