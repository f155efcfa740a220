/*
 * Holds one language entry of a job-board profile as seventeen strings, filled either from a
 * server JSON object or from individual values, and carries it between Android components as a
 * Parcelable. The JSON constructor fills every field except the two user ids. set_idiomas fills
 * only the eight plain values and leaves the id and every description field as they were.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel gives values back by position, not by name.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepIdiomasBolsaTrabajo implements Parcelable {
    /**
     * No constructor or public method here assigns _idUsuario or _idUserGygia, so they stay null
     * unless a parcel brings values in; null passes through writeString and readString unchanged.
     */
    private String _idUsuario;
    private String _idUserGygia;
    /**
     * _idiId is read only from the JSON key idi_id; set_idiomas does not touch it.
     */
    private String _idiId;
    /**
     * Each plain value such as _idiIdioma has a matching ...Descripcion field read from the JSON
     * key with the _descripcion suffix; nothing in this class derives one from the other.
     */
    private String _idiIdioma;
    private String _idiIdiomaDescripcion;
    private String _idiOtroIdioma;
    private String _idiNivelDominio;
    private String _idiNivelDominioDescripcion;
    private String _idiDominioHablado;
    private String _idiDominioHabladoDescripcion;
    private String _idiDominioEscrito;
    private String _idiDominioEscritoDescripcion;
    private String _idiDominioComprension;
    private String _idiDominioComprensionDescripcion;
    private String _idiDominioLectura;
    private String _idiDominioLecturaDescripcion;
    /**
     * Kept as the raw string it arrives as; nothing here parses it or turns it into a boolean.
     */
    private String _idiEstudiaActualmente;


    /**
     * Reads the seventeen strings in exactly the order writeToParcel writes them. Adding, removing
     * or moving a field on one side only shifts every later value: if the read of _idiOtroIdioma
     * were dropped here, its written value would land in _idiNivelDominio and each later field
     * would move over by one.
     */
    protected ADStepIdiomasBolsaTrabajo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _idiId = in.readString();
        _idiIdioma = in.readString();
        _idiIdiomaDescripcion = in.readString();
        _idiOtroIdioma = in.readString();
        _idiNivelDominio = in.readString();
        _idiNivelDominioDescripcion = in.readString();
        _idiDominioHablado = in.readString();
        _idiDominioHabladoDescripcion = in.readString();
        _idiDominioEscrito = in.readString();
        _idiDominioEscritoDescripcion = in.readString();
        _idiDominioComprension = in.readString();
        _idiDominioComprensionDescripcion = in.readString();
        _idiDominioLectura = in.readString();
        _idiDominioLecturaDescripcion = in.readString();
        _idiEstudiaActualmente = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR when it rebuilds instances from a
     * parcel; createFromParcel simply hands the parcel to the protected constructor.
     */
    public static final Creator<ADStepIdiomasBolsaTrabajo> CREATOR = new Creator<ADStepIdiomasBolsaTrabajo>() {
        @Override
        public ADStepIdiomasBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepIdiomasBolsaTrabajo(in);
        }

        @Override
        public ADStepIdiomasBolsaTrabajo[] newArray(int size) {
            // The returned array holds size null entries; filling it is left to the caller.
            return new ADStepIdiomasBolsaTrabajo[size];
        }
    };

    public String get_idUsuario() {
        return _idUsuario;
    }

    /**
     * Every setter is private, so outside code can change an instance only through set_idiomas.
     */
    private void set_idUsuario(String _idUsuario) {
        this._idUsuario = _idUsuario;
    }

    public String get_idUserGygia() {
        return _idUserGygia;
    }

    private void set_idUserGygia(String _idUserGygia) {
        this._idUserGygia = _idUserGygia;
    }

    public String get_idiId() {
        return _idiId;
    }

    private void set_idiId(String _idiId) {
        this._idiId = _idiId;
    }

    public String get_idiIdioma() {
        return _idiIdioma;
    }

    private void set_idiIdioma(String _idiIdioma) {
        this._idiIdioma = _idiIdioma;
    }

    public String get_idiIdiomaDescripcion() {
        return _idiIdiomaDescripcion;
    }

    private void set_idiIdiomaDescripcion(String _idiIdiomaDescripcion) {
        this._idiIdiomaDescripcion = _idiIdiomaDescripcion;
    }

    public String get_idiOtroIdioma() {
        return _idiOtroIdioma;
    }

    private void set_idiOtroIdioma(String _idiOtroIdioma) {
        this._idiOtroIdioma = _idiOtroIdioma;
    }

    public String get_idiNivelDominio() {
        return _idiNivelDominio;
    }

    private void set_idiNivelDominio(String _idiNivelDominio) {
        this._idiNivelDominio = _idiNivelDominio;
    }

    public String get_idiNivelDominioDescripcion() {
        return _idiNivelDominioDescripcion;
    }

    private void set_idiNivelDominioDescripcion(String _idiNivelDominioDescripcion) {
        this._idiNivelDominioDescripcion = _idiNivelDominioDescripcion;
    }

    public String get_idiDominioHablado() {
        return _idiDominioHablado;
    }

    private void set_idiDominioHablado(String _idiDominioHablado) {
        this._idiDominioHablado = _idiDominioHablado;
    }

    public String get_idiDominioHabladoDescripcion() {
        return _idiDominioHabladoDescripcion;
    }

    private void set_idiDominioHabladoDescripcion(String _idiDominioHabladoDescripcion) {
        this._idiDominioHabladoDescripcion = _idiDominioHabladoDescripcion;
    }

    public String get_idiDominioEscrito() {
        return _idiDominioEscrito;
    }

    private void set_idiDominioEscrito(String _idiDominioEscrito) {
        this._idiDominioEscrito = _idiDominioEscrito;
    }

    public String get_idiDominioEscritoDescripcion() {
        return _idiDominioEscritoDescripcion;
    }

    private void set_idiDominioEscritoDescripcion(String _idiDominioEscritoDescripcion) {
        this._idiDominioEscritoDescripcion = _idiDominioEscritoDescripcion;
    }

    public String get_idiDominioComprension() {
        return _idiDominioComprension;
    }

    private void set_idiDominioComprension(String _idiDominioComprension) {
        this._idiDominioComprension = _idiDominioComprension;
    }

    public String get_idiDominioComprensionDescripcion() {
        return _idiDominioComprensionDescripcion;
    }

    private void set_idiDominioComprensionDescripcion(String _idiDominioComprensionDescripcion) {
        this._idiDominioComprensionDescripcion = _idiDominioComprensionDescripcion;
    }

    public String get_idiDominioLectura() {
        return _idiDominioLectura;
    }

    private void set_idiDominioLectura(String _idiDominioLectura) {
        this._idiDominioLectura = _idiDominioLectura;
    }

    public String get_idiDominioLecturaDescripcion() {
        return _idiDominioLecturaDescripcion;
    }

    private void set_idiDominioLecturaDescripcion(String _idiDominioLecturaDescripcion) {
        this._idiDominioLecturaDescripcion = _idiDominioLecturaDescripcion;
    }

    public String get_idiEstudiaActualmente() {
        return _idiEstudiaActualmente;
    }

    private void set_idiEstudiaActualmente(String _idiEstudiaActualmente) {
        this._idiEstudiaActualmente = _idiEstudiaActualmente;
    }

    /**
     * Leaves all seventeen fields null; set_idiomas is the only public way to fill values
     * afterwards.
     */
    public ADStepIdiomasBolsaTrabajo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_idUsuario);
        parcel.writeString(_idUserGygia);
        parcel.writeString(_idiId);
        parcel.writeString(_idiIdioma);
        parcel.writeString(_idiIdiomaDescripcion);
        parcel.writeString(_idiOtroIdioma);
        parcel.writeString(_idiNivelDominio);
        parcel.writeString(_idiNivelDominioDescripcion);
        parcel.writeString(_idiDominioHablado);
        parcel.writeString(_idiDominioHabladoDescripcion);
        parcel.writeString(_idiDominioEscrito);
        parcel.writeString(_idiDominioEscritoDescripcion);
        parcel.writeString(_idiDominioComprension);
        parcel.writeString(_idiDominioComprensionDescripcion);
        parcel.writeString(_idiDominioLectura);
        parcel.writeString(_idiDominioLecturaDescripcion);
        parcel.writeString(_idiEstudiaActualmente);
    }

    /**
     * Sets eight fields in one call through the private setters, each value stored as given, null
     * included. The id, the user ids and all description fields keep their current values, so on
     * an instance made with the no-arg constructor they stay null and are written to the parcel as
     * null.
     */
    public void set_idiomas(String _idiIdioma, String _idiOtroIdioma, String _idiNivelDominio, String _idiDominioHablado, String _idiDominioEscrito, String _idiDominioComprension, String _idiDominioLectura, String _idiEstudiaActualmente) {
        this.set_idiIdioma(_idiIdioma);
        this.set_idiOtroIdioma(_idiOtroIdioma);
        this.set_idiNivelDominio(_idiNivelDominio);
        this.set_idiDominioHablado(_idiDominioHablado);
        this.set_idiDominioEscrito(_idiDominioEscrito);
        this.set_idiDominioComprension(_idiDominioComprension);
        this.set_idiDominioLectura(_idiDominioLectura);
        this.set_idiEstudiaActualmente(_idiEstudiaActualmente);
    }

    /**
     * optString with an empty default means a missing key gives "" rather than an exception, and a
     * non-string value comes back in its string form. For example, {"idi_id":7} leaves _idiId as
     * "7" and every other field read here as "". The two user ids are not read and stay null.
     */
    public ADStepIdiomasBolsaTrabajo(JSONObject jsonObject){
        this.set_idiId(jsonObject.optString("idi_id",""));
        this.set_idiIdioma(jsonObject.optString("idi_idioma",""));
        this.set_idiIdiomaDescripcion(jsonObject.optString("idi_idioma_descripcion",""));
        this.set_idiOtroIdioma(jsonObject.optString("idi_otro_idioma",""));
        this.set_idiNivelDominio(jsonObject.optString("idi_nivel_dominio",""));
        this.set_idiNivelDominioDescripcion(jsonObject.optString("idi_nivel_dominio_descripcion",""));
        this.set_idiDominioHablado(jsonObject.optString("idi_dominio_hablado",""));
        this.set_idiDominioHabladoDescripcion(jsonObject.optString("idi_dominio_hablado_descripcion",""));
        this.set_idiDominioEscrito(jsonObject.optString("idi_dominio_escrito",""));
        this.set_idiDominioEscritoDescripcion(jsonObject.optString("idi_dominio_escrito_descripcion",""));
        this.set_idiDominioComprension(jsonObject.optString("idi_dominio_comprension",""));
        this.set_idiDominioComprensionDescripcion(jsonObject.optString("idi_dominio_comprension_descripcion",""));
        this.set_idiDominioLectura(jsonObject.optString("idi_dominio_lectura",""));
        this.set_idiDominioLecturaDescripcion(jsonObject.optString("idi_dominio_lectura_descripcion",""));
        this.set_idiEstudiaActualmente(jsonObject.optString("idi_estudia_actualmente",""));
    }
}
