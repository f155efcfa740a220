/*
 * Carries one search record of eighteen string fields between JSON, screens and Android Parcels. A
 * record is built in one of three ways: the empty constructor followed by setBusquedaVacantes, the
 * JSON constructor, or CREATOR rebuilding it from a Parcel that writeToParcel filled. All setters
 * are private, so after construction setBusquedaVacantes is the only way outside code can change
 * values. The two user id fields have no getter or setter here and are filled only by the Parcel
 * constructor.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepBusquedaVacantesBolsaTrabajo implements Parcelable {

    // Bolsa Trabajo

    private String _idUsuario;
    private String _idUserGygia;
    private String _id;
    private String _localidad;
    private String _localidadStatus;
    private String _nombre;
    private String _fecha;
    private String _area;
    private String _areaStatus;
    private String _detalle;
    private String _empresa;
    private String _telefono;
    private String _correo;
    private String _tipoEmpleo;
    private String _tipoEmpleoStatus;
    private String _subarea;
    private String _subareaStatus;
    private String _resumen;

    /**
     * Leaves every field null until setBusquedaVacantes fills it. Null fields still survive a
     * parcel round trip, because writeString accepts null and readString returns it.
     */
    public ADStepBusquedaVacantesBolsaTrabajo() {
    }

    /**
     * Reads the eighteen strings in the same order writeToParcel writes them, starting with the
     * two user ids. The two lists must change together or values land in the wrong fields.
     */
    protected ADStepBusquedaVacantesBolsaTrabajo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _id = in.readString();
        _localidad = in.readString();
        _localidadStatus = in.readString();
        _nombre = in.readString();
        _fecha = in.readString();
        _area = in.readString();
        _areaStatus = in.readString();
        _detalle = in.readString();
        _empresa = in.readString();
        _telefono = in.readString();
        _correo = in.readString();
        _tipoEmpleo = in.readString();
        _tipoEmpleoStatus = in.readString();
        _subarea = in.readString();
        _subareaStatus = in.readString();
        _resumen = in.readString();
    }

    /**
     * Android uses this to rebuild records from a Parcel and to create typed arrays of them.
     */
    public static final Creator<ADStepBusquedaVacantesBolsaTrabajo> CREATOR = new Creator<ADStepBusquedaVacantesBolsaTrabajo>() {
        @Override
        public ADStepBusquedaVacantesBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepBusquedaVacantesBolsaTrabajo(in);
        }

        @Override
        public ADStepBusquedaVacantesBolsaTrabajo[] newArray(int size) {
            return new ADStepBusquedaVacantesBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The field order here is the wire format that the Parcel constructor reads back. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_id);
        dest.writeString(_localidad);
        dest.writeString(_localidadStatus);
        dest.writeString(_nombre);
        dest.writeString(_fecha);
        dest.writeString(_area);
        dest.writeString(_areaStatus);
        dest.writeString(_detalle);
        dest.writeString(_empresa);
        dest.writeString(_telefono);
        dest.writeString(_correo);
        dest.writeString(_tipoEmpleo);
        dest.writeString(_tipoEmpleoStatus);
        dest.writeString(_subarea);
        dest.writeString(_subareaStatus);
        dest.writeString(_resumen);
    }

    /**
     * Overwrites fifteen fields in one call, in parameter order. It does not touch resumen or the
     * two user ids. On an object from the empty constructor those stay null, and on one built from
     * JSON resumen keeps its JSON value.
     */
    public void setBusquedaVacantes(String id, String localidad, String localidadStatus, String nombre,
                                    String fecha, String area, String areaStatus, String detalle,
                                    String empresa, String telefono, String correo, String tipoEmpleo,
                                    String tipoEmpleoStatus, String subarea, String subareaStatus){
        // Each value is stored as given, null included, because the setters do no checking.
        set_id(id);
        set_localidad(localidad);
        set_localidadStatus(localidadStatus);
        set_nombre(nombre);
        set_fecha(fecha);
        set_area(area);
        set_areaStatus(areaStatus);
        set_detalle(detalle);
        set_empresa(empresa);
        set_telefono(telefono);
        set_correo(correo);
        set_tipoEmpleo(tipoEmpleo);
        set_tipoEmpleoStatus(tipoEmpleoStatus);
        set_subarea(subarea);
        set_subareaStatus(subareaStatus);
    }

    /**
     * Each key maps to one field, and compound names use an underscore form, such as
     * localidad_status for _localidadStatus. A missing key gives "". Unlike setBusquedaVacantes,
     * this constructor also fills resumen, while the two user ids stay null.
     */
    public ADStepBusquedaVacantesBolsaTrabajo(JSONObject jsonObject){
        this.set_id(jsonObject.optString("id", ""));
        this.set_localidad(jsonObject.optString("localidad", ""));
        this.set_localidadStatus(jsonObject.optString("localidad_status", ""));
        this.set_nombre(jsonObject.optString("nombre", ""));
        this.set_fecha(jsonObject.optString("fecha", ""));
        this.set_area(jsonObject.optString("area", ""));
        this.set_areaStatus(jsonObject.optString("area_status", ""));
        this.set_detalle(jsonObject.optString("detalle", ""));
        this.set_empresa(jsonObject.optString("empresa", ""));
        this.set_telefono(jsonObject.optString("telefono", ""));
        this.set_correo(jsonObject.optString("correo", ""));
        this.set_tipoEmpleo(jsonObject.optString("tipo_empleo", ""));
        this.set_tipoEmpleoStatus(jsonObject.optString("tipo_empleo_status", ""));
        this.set_subarea(jsonObject.optString("subarea", ""));
        this.set_subareaStatus(jsonObject.optString("subarea_status", ""));
        // Apart from the Parcel constructor, this is the only place that sets resumen.
        this.set_resumen(jsonObject.optString("resumen", ""));
    }

    public String get_id() {
        return _id;
    }

    private void set_id(String _id) {
        this._id = _id;
    }

    public String get_localidad() {
        return _localidad;
    }

    private void set_localidad(String _localidad) {
        this._localidad = _localidad;
    }

    public String get_localidadStatus() {
        return _localidadStatus;
    }

    private void set_localidadStatus(String _localidadStatus) {
        this._localidadStatus = _localidadStatus;
    }

    public String get_nombre() {
        return _nombre;
    }

    private void set_nombre(String _nombre) {
        this._nombre = _nombre;
    }

    public String get_fecha() {
        return _fecha;
    }

    private void set_fecha(String _fecha) {
        this._fecha = _fecha;
    }

    public String get_area() {
        return _area;
    }

    private void set_area(String _area) {
        this._area = _area;
    }

    public String get_areaStatus() {
        return _areaStatus;
    }

    private void set_areaStatus(String _areaStatus) {
        this._areaStatus = _areaStatus;
    }

    public String get_detalle() {
        return _detalle;
    }

    private void set_detalle(String _detalle) {
        this._detalle = _detalle;
    }

    public String get_empresa() {
        return _empresa;
    }

    private void set_empresa(String _empresa) {
        this._empresa = _empresa;
    }

    public String get_telefono() {
        return _telefono;
    }

    private void set_telefono(String _telefono) {
        this._telefono = _telefono;
    }

    public String get_correo() {
        return _correo;
    }

    private void set_correo(String _correo) {
        this._correo = _correo;
    }

    public String get_tipoEmpleo() {
        return _tipoEmpleo;
    }

    private void set_tipoEmpleo(String _tipoEmpleo) {
        this._tipoEmpleo = _tipoEmpleo;
    }

    public String get_tipoEmpleoStatus() {
        return _tipoEmpleoStatus;
    }

    private void set_tipoEmpleoStatus(String _tipoEmpleoStatus) {
        this._tipoEmpleoStatus = _tipoEmpleoStatus;
    }

    public String get_subarea() {
        return _subarea;
    }

    private void set_subarea(String _subarea) {
        this._subarea = _subarea;
    }

    public String get_subareaStatus() {
        return _subareaStatus;
    }

    private void set_subareaStatus(String _subareaStatus) {
        this._subareaStatus = _subareaStatus;
    }

    public String get_resumen() {
        return _resumen;
    }

    private void set_resumen(String _resumen) {
        this._resumen = _resumen;
    }
}
