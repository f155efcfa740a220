/*
 * Carries seven Strings, five search criteria and two user ids, and passes them between Android
 * components as a Parcelable. Outside parceling, setCursos is the only public way to fill fields,
 * and it sets just the five criteria through private setters that store values unchanged. The
 * Parcel constructor and writeToParcel walk the fields in the same order, so a new field must go
 * into both at the same position.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ADBusquedaEmpleo implements Parcelable {
    /**
     * Only the Parcel constructor assigns these two ids; on an instance built with the no-argument
     * constructor they stay null.
     */
    private String _idUsuario;
    private String _idUserGygia;
    private String _palabraBusqueda;
    private String _localidad;
    private String _categoria;
    private String _subcategoria;
    private String _salario;

    public ADBusquedaEmpleo() {
    }

    /**
     * Reading in a different order than writeToParcel would shift every later value into the wrong
     * field, with no error raised.
     */
    protected ADBusquedaEmpleo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _palabraBusqueda = in.readString();
        _localidad = in.readString();
        _categoria = in.readString();
        _subcategoria = in.readString();
        _salario = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null String and read back as null.
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_palabraBusqueda);
        dest.writeString(_localidad);
        dest.writeString(_categoria);
        dest.writeString(_subcategoria);
        dest.writeString(_salario);
    }

    /**
     * Android rebuilds instances through this static field, which the Parcelable contract requires
     * to be named CREATOR.
     */
    public static final Creator<ADBusquedaEmpleo> CREATOR = new Creator<ADBusquedaEmpleo>() {
        @Override
        public ADBusquedaEmpleo createFromParcel(Parcel in) {
            return new ADBusquedaEmpleo(in);
        }

        @Override
        public ADBusquedaEmpleo[] newArray(int size) {
            return new ADBusquedaEmpleo[size];
        }
    };

    /**
     * Overwrites all five criteria at once, null or empty values included; the user ids are left
     * untouched.
     */
    public void setCursos(String palabraBusqueda,String localidad, String
            categoria, String subcategoria, String salario){
        set_palabraBusqueda(palabraBusqueda);
        set_localidad(localidad);
        set_categoria(categoria);
        set_subcategoria(subcategoria);
        set_salario(salario);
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

    public String get_palabraBusqueda() {
        return _palabraBusqueda;
    }

    private void set_palabraBusqueda(String _palabraBusqueda) {
        this._palabraBusqueda = _palabraBusqueda;
    }

    public String get_localidad() {
        return _localidad;
    }

    private void set_localidad(String _localidad) {
        this._localidad = _localidad;
    }

    public String get_categoria() {
        return _categoria;
    }

    private void set_categoria(String _categoria) {
        this._categoria = _categoria;
    }

    public String get_subcategoria() {
        return _subcategoria;
    }

    private void set_subcategoria(String _subcategoria) {
        this._subcategoria = _subcategoria;
    }

    public String get_salario() {
        return _salario;
    }

    private void set_salario(String _salario) {
        this._salario = _salario;
    }


}
