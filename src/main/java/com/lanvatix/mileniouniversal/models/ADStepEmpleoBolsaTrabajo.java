/*
 * Holds one job entry of an applicant as strings: the employer, the start and end positions with
 * their salaries, the supervisor, the reason for leaving, the dates and the duties. Values come in
 * through two page setters, the JSON constructor or a Parcel, and go out through the getters or
 * writeToParcel. The Parcel constructor and writeToParcel list the same 20 fields in the same
 * order. Setters are private, so callers change values one page at a time.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepEmpleoBolsaTrabajo implements Parcelable {

    /**
     * These ids are assigned only by the Parcel constructor and are null on every other creation
     * path.
     */
    private String _idUsuario, _idUserGygia;

    /**
     * _empId is filled only from the "emp_id" JSON key or from a Parcel; neither page setter
     * touches it. Salaries, the subordinate count and the current-job value are kept as strings
     * with no parsing.
     */
    private String _empId, _empNombre, _empGiro, _empEmpresaDireccion, _empTelefono,
            _empSitioWeb, _empPuestoInicial, _empPuestoInicialSueldo, _empPuestoFinal,
            _empPuestoFinalSueldo, _empPuestoDireccion, _empSubordinados, _empEmpleoActual,
            _empDetalleJefe, _empMotivoSeparacion, _empFechaIngreso, _empFechaSeparacion, _empActividadesFunciones;


    public ADStepEmpleoBolsaTrabajo() {
    }

    /**
     * The read order mirrors writeToParcel exactly. For example, swapping the two salary reads
     * would give the starting position the final salary.
     */
    protected ADStepEmpleoBolsaTrabajo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();

        _empId = in.readString();
        _empNombre = in.readString();
        _empGiro = in.readString();
        _empEmpresaDireccion = in.readString();
        _empTelefono = in.readString();
        _empSitioWeb = in.readString();
        _empPuestoInicial = in.readString();
        _empPuestoInicialSueldo = in.readString();
        _empPuestoFinal = in.readString();
        _empPuestoFinalSueldo = in.readString();
        _empPuestoDireccion = in.readString();
        _empSubordinados = in.readString();
        _empEmpleoActual = in.readString();
        _empDetalleJefe = in.readString();
        _empMotivoSeparacion = in.readString();
        _empFechaIngreso = in.readString();
        _empFechaSeparacion = in.readString();
        _empActividadesFunciones = in.readString();
    }

    /**
     * CREATOR rebuilds an instance from a Parcel through the protected constructor and supplies
     * typed arrays via newArray.
     */
    public static final Creator<ADStepEmpleoBolsaTrabajo> CREATOR = new Creator<ADStepEmpleoBolsaTrabajo>() {
        @Override
        public ADStepEmpleoBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepEmpleoBolsaTrabajo(in);
        }

        @Override
        public ADStepEmpleoBolsaTrabajo[] newArray(int size) {
            return new ADStepEmpleoBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are stored, so the value is zero.
        return 0;
    }

    /**
     * Nulls survive the round trip, because writeString and readString keep null apart from "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);

        dest.writeString(_empId);
        dest.writeString(_empNombre);
        dest.writeString(_empGiro);
        dest.writeString(_empEmpresaDireccion);
        dest.writeString(_empTelefono);
        dest.writeString(_empSitioWeb);
        dest.writeString(_empPuestoInicial);
        dest.writeString(_empPuestoInicialSueldo);
        dest.writeString(_empPuestoFinal);
        dest.writeString(_empPuestoFinalSueldo);
        dest.writeString(_empPuestoDireccion);
        dest.writeString(_empSubordinados);
        dest.writeString(_empEmpleoActual);
        dest.writeString(_empDetalleJefe);
        dest.writeString(_empMotivoSeparacion);
        dest.writeString(_empFechaIngreso);
        dest.writeString(_empFechaSeparacion);
        dest.writeString(_empActividadesFunciones);
    }

    /**
     * Fills the fourteen first-page fields, from employer name to reason for leaving, overwriting
     * them even with null. It leaves _empId, the ids and the second-page fields unchanged.
     */
    public void setEmpleoPrimeraPagina(String nombre,
                                String giro,
                                String empresaDireccion,
                                String telefono,
                                String sitioWeb,
                                String puestoInicial,
                                String puestoInicialSueldo,
                                String puestoFinal,
                                String puestoFinalSueldo,
                                String puestoDireccion,
                                String subordinados,
                                String empleoActual,
                                String detalleJefe,
                                String motivoSeparacion){

        set_empNombre(nombre);
        set_empGiro(giro);
        set_empEmpresaDireccion(empresaDireccion);
        set_empTelefono(telefono);
        set_empSitioWeb(sitioWeb);
        set_empPuestoInicial(puestoInicial);
        set_empPuestoInicialSueldo(puestoInicialSueldo);
        set_empPuestoFinal(puestoFinal);
        set_empPuestoFinalSueldo(puestoFinalSueldo);
        set_empPuestoDireccion(puestoDireccion);
        set_empSubordinados(subordinados);
        set_empEmpleoActual(empleoActual);
        set_empDetalleJefe(detalleJefe);
        set_empMotivoSeparacion(motivoSeparacion);
    }

    /**
     * Fills the two dates and the duties. It can run before or after the first page, since the two
     * pages write disjoint fields.
     */
    public void setEmpleoSegundaPagina(String empleoFechaIngreso,
                                String empleoFechaSeparacion,
                                String actividadesFunciones){

        set_empFechaIngreso(empleoFechaIngreso);
        set_empFechaSeparacion(empleoFechaSeparacion);
        set_empActividadesFunciones(actividadesFunciones);
    }

    ////RECIBE UN JSONOBJECT Y HACE EL PARSE A LOS DATOS DE EMPLEO

    public ADStepEmpleoBolsaTrabajo(JSONObject jsonObject) {
        // Missing keys become "" through optString, so a JSON-built object has no null job fields,
        // although the two ids stay null.
        set_empId(jsonObject.optString("emp_id", ""));
        set_empNombre(jsonObject.optString("emp_nombre", ""));
        set_empGiro(jsonObject.optString("emp_giro", ""));
        set_empEmpresaDireccion(jsonObject.optString("emp_empresa_direccion", ""));
        set_empTelefono(jsonObject.optString("emp_telefono", ""));
        set_empSitioWeb(jsonObject.optString("emp_sitio_web", ""));
        set_empPuestoInicial(jsonObject.optString("emp_puesto_inicial", ""));
        set_empPuestoInicialSueldo(jsonObject.optString("emp_puesto_inicial_sueldo", ""));
        set_empPuestoFinal(jsonObject.optString("emp_puesto_final", ""));
        set_empPuestoFinalSueldo(jsonObject.optString("emp_puesto_final_sueldo", ""));
        set_empPuestoDireccion(jsonObject.optString("emp_puesto_direccion", ""));
        set_empSubordinados(jsonObject.optString("emp_subordinados", ""));
        set_empEmpleoActual(jsonObject.optString("emp_empleo_actual", ""));
        set_empDetalleJefe(jsonObject.optString("emp_detalle_jefe", ""));
        set_empMotivoSeparacion(jsonObject.optString("emp_motivo_separacion", ""));
        // Dates are stored as raw JSON text without parsing, so their format is whatever the
        // source sent.
        set_empFechaIngreso(jsonObject.optString("emp_fecha_ingreso", ""));
        set_empFechaSeparacion(jsonObject.optString("emp_fecha_separacion", ""));
        set_empActividadesFunciones(jsonObject.optString("emp_actividades_funciones", ""));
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

    /**
     * Returns "" for a JSON object without "emp_id", and null for an object made by the no-arg
     * constructor.
     */
    public String get_empId() {
        return _empId;
    }

    private void set_empId(String _empId) {
        this._empId = _empId;
    }

    public String get_empNombre() {
        return _empNombre;
    }

    private void set_empNombre(String _empNombre) {
        this._empNombre = _empNombre;
    }

    public String get_empGiro() {
        return _empGiro;
    }

    private void set_empGiro(String _empGiro) {
        this._empGiro = _empGiro;
    }

    public String get_empEmpresaDireccion() {
        return _empEmpresaDireccion;
    }

    private void set_empEmpresaDireccion(String _empEmpresaDireccion) {
        this._empEmpresaDireccion = _empEmpresaDireccion;
    }

    public String get_empTelefono() {
        return _empTelefono;
    }

    private void set_empTelefono(String _empTelefono) {
        this._empTelefono = _empTelefono;
    }

    public String get_empSitioWeb() {
        return _empSitioWeb;
    }

    private void set_empSitioWeb(String _empSitioWeb) {
        this._empSitioWeb = _empSitioWeb;
    }

    public String get_empPuestoInicial() {
        return _empPuestoInicial;
    }

    private void set_empPuestoInicial(String _empPuestoInicial) {
        this._empPuestoInicial = _empPuestoInicial;
    }

    public String get_empPuestoInicialSueldo() {
        return _empPuestoInicialSueldo;
    }

    private void set_empPuestoInicialSueldo(String _empPuestoInicialSueldo) {
        this._empPuestoInicialSueldo = _empPuestoInicialSueldo;
    }

    public String get_empPuestoFinal() {
        return _empPuestoFinal;
    }

    private void set_empPuestoFinal(String _empPuestoFinal) {
        this._empPuestoFinal = _empPuestoFinal;
    }

    public String get_empPuestoFinalSueldo() {
        return _empPuestoFinalSueldo;
    }

    private void set_empPuestoFinalSueldo(String _empPuestoFinalSueldo) {
        this._empPuestoFinalSueldo = _empPuestoFinalSueldo;
    }

    public String get_empPuestoDireccion() {
        return _empPuestoDireccion;
    }

    private void set_empPuestoDireccion(String _empPuestoDireccion) {
        this._empPuestoDireccion = _empPuestoDireccion;
    }

    public String get_empSubordinados() {
        return _empSubordinados;
    }

    private void set_empSubordinados(String _empSubordinados) {
        this._empSubordinados = _empSubordinados;
    }

    public String get_empEmpleoActual() {
        return _empEmpleoActual;
    }

    private void set_empEmpleoActual(String _empEmpleoActual) {
        this._empEmpleoActual = _empEmpleoActual;
    }

    public String get_empDetalleJefe() {
        return _empDetalleJefe;
    }

    private void set_empDetalleJefe(String _empDetalleJefe) {
        this._empDetalleJefe = _empDetalleJefe;
    }

    public String get_empMotivoSeparacion() {
        return _empMotivoSeparacion;
    }

    private void set_empMotivoSeparacion(String _empMotivoSeparacion) {
        this._empMotivoSeparacion = _empMotivoSeparacion;
    }

    public String get_empFechaIngreso() {
        return _empFechaIngreso;
    }

    private void set_empFechaIngreso(String _empFechaIngreso) {
        this._empFechaIngreso = _empFechaIngreso;
    }

    public String get_empFechaSeparacion() {
        return _empFechaSeparacion;
    }

    private void set_empFechaSeparacion(String _empFechaSeparacion) {
        this._empFechaSeparacion = _empFechaSeparacion;
    }

    public String get_empActividadesFunciones() {
        return _empActividadesFunciones;
    }

    /**
     * This is the last field in the Parcel order. A new field needs the same position in both
     * writeToParcel and the Parcel constructor.
     */
    private void set_empActividadesFunciones(String _empActividadesFunciones) {
        this._empActividadesFunciones = _empActividadesFunciones;
    }
}
