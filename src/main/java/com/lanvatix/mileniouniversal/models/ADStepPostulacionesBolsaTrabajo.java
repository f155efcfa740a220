/*
 * Holds one job-board application record as twenty-four strings: location, area, subarea,
 * employment type, company, contact, status and detail fields, plus pos_-prefixed ids, date and
 * origin. Instances come from a server JSON object, from the no-arg constructor followed by
 * setPostulaciones, or from a parcel. The JSON constructor and setPostulaciones fill the same
 * twenty-two fields and leave both user ids alone. writeToParcel and the Parcel constructor carry
 * all twenty-four fields and must name them in the same order.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepPostulacionesBolsaTrabajo implements Parcelable {
    /**
     * No constructor or setPostulaciones assigns _idUsuario or _idUserGygia, so only a parcel can
     * give them values; otherwise they stay null.
     */
    private String _idUsuario;
    private String _idUserGygia;
    /**
     * _id is read from the plain JSON key id, and _posId from pos_id. They are kept as two
     * separate values, and neither is derived from the other.
     */
    private String _id;
    /**
     * Location, area, employment type, subarea and origin each come as a plain value and a
     * ...Descripcion text read from separate JSON keys; nothing here checks that the two halves
     * agree.
     */
    private String _localidadDescripcion;
    private String _localidad;
    private String _contacto;
    private String _nombre;
    private String _areaDescripcion;
    private String _area;
    /**
     * _fecha (key fecha) and _posFecha (key pos_fecha) are stored as raw strings with no parsing
     * or format check, so any comparison or sorting by date needs the caller to parse them first.
     */
    private String _fecha;
    /**
     * Stored exactly as received; no set of allowed status values is enforced here.
     */
    private String _status;
    private String _detalle;
    private String _empresa;
    private String _telefono;
    private String _correo;
    private String _tipoEmpleoDescripcion;
    private String _tipoEmpleo;
    private String _subareaDescripcion;
    private String _subarea;
    /**
     * Read from pos_vac_id, separate from both _id and _posId.
     */
    private String _posVacId;
    private String _posId;
    private String _posFecha;
    private String _posOrigen;
    private String _posOrigenDescripcion;

    /**
     * Reads the twenty-four strings in writeToParcel's order. If the read of _contacto were
     * removed here, the written contact value would be read into _nombre, and every later field
     * would move over by one.
     */
    protected ADStepPostulacionesBolsaTrabajo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _id = in.readString();
        _localidadDescripcion = in.readString();
        _localidad = in.readString();
        _contacto = in.readString();
        _nombre = in.readString();
        _areaDescripcion = in.readString();
        _area = in.readString();
        _fecha = in.readString();
        _status = in.readString();
        _detalle = in.readString();
        _empresa = in.readString();
        _telefono = in.readString();
        _correo = in.readString();
        _tipoEmpleoDescripcion = in.readString();
        _tipoEmpleo = in.readString();
        _subareaDescripcion = in.readString();
        _subarea = in.readString();
        _posVacId = in.readString();
        _posId = in.readString();
        _posFecha = in.readString();
        _posOrigen = in.readString();
        _posOrigenDescripcion = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances; createFromParcel hands
     * the parcel to the protected constructor.
     */
    public static final Creator<ADStepPostulacionesBolsaTrabajo> CREATOR = new Creator<ADStepPostulacionesBolsaTrabajo>() {
        @Override
        public ADStepPostulacionesBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepPostulacionesBolsaTrabajo(in);
        }

        @Override
        public ADStepPostulacionesBolsaTrabajo[] newArray(int size) {
            // Gives an array of size null entries for the caller to fill.
            return new ADStepPostulacionesBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_idUsuario);
        parcel.writeString(_idUserGygia);
        parcel.writeString(_id);
        parcel.writeString(_localidadDescripcion);
        parcel.writeString(_localidad);
        parcel.writeString(_contacto);
        parcel.writeString(_nombre);
        parcel.writeString(_areaDescripcion);
        parcel.writeString(_area);
        parcel.writeString(_fecha);
        parcel.writeString(_status);
        parcel.writeString(_detalle);
        parcel.writeString(_empresa);
        parcel.writeString(_telefono);
        parcel.writeString(_correo);
        parcel.writeString(_tipoEmpleoDescripcion);
        parcel.writeString(_tipoEmpleo);
        parcel.writeString(_subareaDescripcion);
        parcel.writeString(_subarea);
        parcel.writeString(_posVacId);
        parcel.writeString(_posId);
        parcel.writeString(_posFecha);
        parcel.writeString(_posOrigen);
        parcel.writeString(_posOrigenDescripcion);
    }

    /**
     * Takes twenty-two String parameters by position, in the same order the JSON constructor reads
     * its keys. Because all of them share one type, swapped arguments still compile and silently
     * land in the wrong fields. Each value, null included, is stored unchanged through the private
     * setters, and the parameter id fills _id. The two user ids are left as they were.
     */
    public void setPostulaciones(String id, String _localidadDescripcion, String _localidad, String _contacto, String _nombre, String _areaDescripcion, String _area, String _fecha, String _status, String _detalle, String _empresa, String _telefono, String _correo, String _tipoEmpleoDescripcion, String _tipoEmpleo, String _subareaDescripcion, String _subarea, String _posVacId, String _posId, String _posFecha, String _posOrigen, String _posOrigenDescripcion) {
        this.set_id(id);
        this.set_localidadDescripcion(_localidadDescripcion);
        this.set_localidad(_localidad);
        this.set_contacto(_contacto);
        this.set_nombre(_nombre);
        this.set_areaDescripcion(_areaDescripcion);
        this.set_area(_area);
        this.set_fecha(_fecha);
        this.set_status(_status);
        this.set_detalle(_detalle);
        this.set_empresa(_empresa);
        this.set_telefono(_telefono);
        this.set_correo(_correo);
        this.set_tipoEmpleoDescripcion(_tipoEmpleoDescripcion);
        this.set_tipoEmpleo(_tipoEmpleo);
        this.set_subareaDescripcion(_subareaDescripcion);
        this.set_subarea(_subarea);
        this.set_posVacId(_posVacId);
        this.set_posId(_posId);
        this.set_posFecha(_posFecha);
        this.set_posOrigen(_posOrigen);
        this.set_posOrigenDescripcion(_posOrigenDescripcion);
    }

    /**
     * Every key is read with optString and an empty default, so a missing key gives "" instead of
     * throwing, and a number comes back as text: {"id":15} sets _id to "15" and every other field
     * read here to "". The user ids are not read.
     */
    public ADStepPostulacionesBolsaTrabajo(JSONObject oServicioObj){
        this.set_id(oServicioObj.optString("id",""));
        this.set_localidadDescripcion(oServicioObj.optString("localidad_descripcion",""));
        this.set_localidad(oServicioObj.optString("localidad",""));
        this.set_contacto(oServicioObj.optString("contacto",""));
        this.set_nombre(oServicioObj.optString("nombre",""));
        this.set_areaDescripcion(oServicioObj.optString("area_descripcion",""));
        this.set_area(oServicioObj.optString("area", ""));
        this.set_fecha(oServicioObj.optString("fecha", ""));
        this.set_status(oServicioObj.optString("status", ""));
        this.set_detalle(oServicioObj.optString("detalle", ""));
        this.set_empresa(oServicioObj.optString("empresa",""));
        this.set_telefono(oServicioObj.optString("telefono",""));
        this.set_correo(oServicioObj.optString("correo",""));
        this.set_tipoEmpleoDescripcion(oServicioObj.optString("tipo_empleo_descripcion",""));
        this.set_tipoEmpleo(oServicioObj.optString("tipo_empleo",""));
        this.set_subareaDescripcion(oServicioObj.optString("subarea_descripcion",""));
        this.set_subarea(oServicioObj.optString("subarea", ""));
        this.set_posVacId(oServicioObj.optString("pos_vac_id", ""));
        this.set_posId(oServicioObj.optString("pos_id", ""));
        this.set_posFecha(oServicioObj.optString("pos_fecha",""));
        this.set_posOrigen(oServicioObj.optString("pos_origen",""));
        this.set_posOrigenDescripcion(oServicioObj.optString("pos_origen_descripcion",""));
    }

    /**
     * Getters are public and setters private, so outside code can change a record only through
     * setPostulaciones.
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

    public String get_id() {
        return _id;
    }

    private void set_id(String _id) {
        this._id = _id;
    }

    public String get_localidadDescripcion() {
        return _localidadDescripcion;
    }

    private void set_localidadDescripcion(String _localidadDescripcion) {
        this._localidadDescripcion = _localidadDescripcion;
    }

    public String get_localidad() {
        return _localidad;
    }

    private void set_localidad(String _localidad) {
        this._localidad = _localidad;
    }

    public String get_contacto() {
        return _contacto;
    }

    private void set_contacto(String _contacto) {
        this._contacto = _contacto;
    }

    public String get_nombre() {
        return _nombre;
    }

    private void set_nombre(String _nombre) {
        this._nombre = _nombre;
    }

    public String get_areaDescripcion() {
        return _areaDescripcion;
    }

    private void set_areaDescripcion(String _areaDescripcion) {
        this._areaDescripcion = _areaDescripcion;
    }

    public String get_area() {
        return _area;
    }

    private void set_area(String _area) {
        this._area = _area;
    }

    public String get_fecha() {
        return _fecha;
    }

    private void set_fecha(String _fecha) {
        this._fecha = _fecha;
    }

    public String get_status() {
        return _status;
    }

    private void set_status(String _status) {
        this._status = _status;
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

    public String get_tipoEmpleoDescripcion() {
        return _tipoEmpleoDescripcion;
    }

    private void set_tipoEmpleoDescripcion(String _tipoEmpleoDescripcion) {
        this._tipoEmpleoDescripcion = _tipoEmpleoDescripcion;
    }

    public String get_tipoEmpleo() {
        return _tipoEmpleo;
    }

    private void set_tipoEmpleo(String _tipoEmpleo) {
        this._tipoEmpleo = _tipoEmpleo;
    }

    public String get_subareaDescripcion() {
        return _subareaDescripcion;
    }

    private void set_subareaDescripcion(String _subareaDescripcion) {
        this._subareaDescripcion = _subareaDescripcion;
    }

    public String get_subarea() {
        return _subarea;
    }

    private void set_subarea(String _subarea) {
        this._subarea = _subarea;
    }

    public String get_posVacId() {
        return _posVacId;
    }

    private void set_posVacId(String _posVacId) {
        this._posVacId = _posVacId;
    }

    public String get_posId() {
        return _posId;
    }

    private void set_posId(String _posId) {
        this._posId = _posId;
    }

    public String get_posFecha() {
        return _posFecha;
    }

    private void set_posFecha(String _posFecha) {
        this._posFecha = _posFecha;
    }

    public String get_posOrigen() {
        return _posOrigen;
    }

    private void set_posOrigen(String _posOrigen) {
        this._posOrigen = _posOrigen;
    }

    public String get_posOrigenDescripcion() {
        return _posOrigenDescripcion;
    }

    private void set_posOrigenDescripcion(String _posOrigenDescripcion) {
        this._posOrigenDescripcion = _posOrigenDescripcion;
    }

    /**
     * Leaves all twenty-four fields null until setPostulaciones fills twenty-two of them; the user
     * ids stay null either way.
     */
    public ADStepPostulacionesBolsaTrabajo() {
    }
}
