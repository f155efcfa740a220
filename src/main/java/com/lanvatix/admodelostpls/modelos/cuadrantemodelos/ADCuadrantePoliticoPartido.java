/*
 * Parcelable model of a party with short and long names, detail and thumbnail URLs, a description
 * and a list of candidates. Fields are set only by the Parcel constructor, since the setters are
 * private and the no-argument constructor leaves everything null. The Parcel constructor must read
 * in exactly the order writeToParcel writes, six strings and then the typed candidate list, and
 * CREATOR rebuilds instances from a parcel through that constructor.
 */
package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class ADCuadrantePoliticoPartido implements Parcelable {
    private String _identificador;
    private String _partidoCorto;
    private String _partidoLargo;
    private String _urlDetalle;
    private String _descripcion;
    private String _urlThumb;
    /**
     * Neither written to nor read from the parcel, so it is null on every instance rebuilt by
     * CREATOR.
     */
    private Date _horaActualizacionDetalle;
    private LinkedList<ADCuadrantePoliticoCandidato> _listaCandidatos;

    public ADCuadrantePoliticoPartido(){

    }

    public ADCuadrantePoliticoPartido(Parcel parcel){
        set_identificador(parcel.readString());
        set_partidoCorto(parcel.readString());
        set_partidoLargo(parcel.readString());
        set_urlDetalle(parcel.readString());
        set_descripcion(parcel.readString());
        set_urlThumb(parcel.readString());

        // readTypedList fills this list through the candidate CREATOR; the result is then copied
        // into a LinkedList so the field keeps its type.
        ArrayList<ADCuadrantePoliticoCandidato> lista = new ArrayList<>();
        parcel.readTypedList(lista, ADCuadrantePoliticoCandidato.CREATOR);
        set_listaCandidatos(new LinkedList<>(lista));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(get_identificador());
        dest.writeString(get_partidoCorto());
        dest.writeString(get_partidoLargo());
        dest.writeString(get_urlDetalle());
        dest.writeString(get_descripcion());
        dest.writeString(get_urlThumb());

        // Null entries are skipped, so a list of three with one null arrives with two candidates.
        // A null or empty list is written as a null typed list, which reads back as an empty list
        // rather than null.
        if (get_listaCandidatos()!=null && get_listaCandidatos().size()>0){
            ArrayList<ADCuadrantePoliticoCandidato> arrayList = new ArrayList<>();
            for (int i=0; i<get_listaCandidatos().size(); i++){
                if (get_listaCandidatos().get(i)!=null) {
                    arrayList.add(get_listaCandidatos().get(i));
                }
            }
            dest.writeTypedList(arrayList);
        } else {
            dest.writeTypedList(null);
        }
    }

    public static final Parcelable.Creator<ADCuadrantePoliticoPartido> CREATOR = new Parcelable.Creator<ADCuadrantePoliticoPartido>(){

        @Override
        public ADCuadrantePoliticoPartido createFromParcel(Parcel source) {
            return new ADCuadrantePoliticoPartido(source);
        }

        @Override
        public ADCuadrantePoliticoPartido[] newArray(int size) {
            return new ADCuadrantePoliticoPartido[size];
        }
    };

    private void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }

    public String get_identificador() {
        return _identificador;
    }

    private void set_partidoCorto(String _partidoCorto) {
        this._partidoCorto = _partidoCorto;
    }

    public String get_partidoCorto() {
        return _partidoCorto;
    }

    private void set_partidoLargo(String _partidoLargo) {
        this._partidoLargo = _partidoLargo;
    }

    public String get_partidoLargo() {
        return _partidoLargo;
    }

    private void set_urlDetalle(String _urlDetalle) {
        this._urlDetalle = _urlDetalle;
    }

    public String get_urlDetalle() {
        return _urlDetalle;
    }

    private void set_descripcion(String _descripcion) {
        this._descripcion = _descripcion;
    }

    public String get_descripcion() {
        return _descripcion;
    }

    private void set_urlThumb(String _urlThumb) {
        this._urlThumb = _urlThumb;
    }

    public String get_urlThumb() {
        return _urlThumb;
    }

    private void set_horaActualizacionDetalle(Date _horaActualizacionDetalle) {
        this._horaActualizacionDetalle = _horaActualizacionDetalle;
    }

    public Date get_horaActualizacionDetalle() {
        return _horaActualizacionDetalle;
    }

    public LinkedList<ADCuadrantePoliticoCandidato> get_listaCandidatos() {
        return _listaCandidatos;
    }

    private void set_listaCandidatos(LinkedList<ADCuadrantePoliticoCandidato> _listaCandidatos) {
        this._listaCandidatos = _listaCandidatos;
    }
}
