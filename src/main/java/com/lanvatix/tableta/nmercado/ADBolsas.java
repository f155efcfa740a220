/*
 * Builds one stock-market snapshot from a JSON record and an identifier supplied by the caller.
 * The snapshot holds date and source text, a chart, a variation index, a "Mayores" object, and
 * lists of rates, currencies and indicators. All parsing happens in the constructor, which hands
 * each sub-object or array element to the JSONObject constructor of the matching class. Public
 * setters let callers replace any part afterwards.
 */
package com.lanvatix.tableta.nmercado;

import com.lanvatix.tableta.mercados.ADIndicador;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADBolsas {
    private String _fecha;
    private String _fuente;
    private String _identificador;
    private ADGrafica _grafica;
    private ADIndiceVariacion _indiceVariacion;
    private ADMayores _mayores;
    /**
     * The three lists start empty, so a record without the matching array still yields an empty
     * list rather than null. The getters return these live lists.
     */
    private LinkedList<ADTasas> _tasas = new LinkedList<>();
    private LinkedList<ADDivisas> _divisas = new LinkedList<>();
    private LinkedList<ADIndicador> _indicadores = new LinkedList<>();

    /**
     * record must be non-null. identificador must also be non-null whenever the record holds a
     * "Grafica" object, because equals is only reached in that case.
     */
    public ADBolsas(JSONObject record, String identificador){
        this.set_fecha(record.optString("Fecha", ""));
        this.set_fuente(record.optString("Fuente", ""));
        this.set_identificador(identificador);

        JSONObject grafica = record.optJSONObject("Grafica");
        JSONObject indiceVariacion = record.optJSONObject("IndiceVariacion");
        JSONObject mayores = record.optJSONObject("Mayores");
        JSONArray tasas = record.optJSONArray("Tasas");
        JSONArray divisas = record.optJSONArray("Divisas");
        JSONArray indicadores = record.optJSONArray("Indicadores");

        // Only a present "Grafica" with identificador exactly "ipc" gets an ADGrafica. Every other
        // case, including an absent chart, builds an ADGraficaGenerica from the possibly null
        // object, so the chart field is never left null here.
        if (grafica != null && identificador.equals("ipc"))
            this.set_grafica(new ADGrafica(grafica));
        else
            this.set_grafica(new ADGraficaGenerica(grafica));

        // A value that is absent or not an object leaves indiceVariacion and mayores null.
        if (indiceVariacion != null)
            this.set_indiceVariacion(new ADIndiceVariacion(indiceVariacion));

        if (mayores != null)
            this.set_mayores(new ADMayores(mayores));

        // Elements keep their array order, so a three-entry "Tasas" array gives three ADTasas. An
        // entry that is not an object reaches the constructor as null.
        if (tasas != null){
            for (int i = 0; i < tasas.length(); i++){
                _tasas.add(new ADTasas(tasas.optJSONObject(i)));
            }
        }

        if (divisas != null){
            for (int i = 0; i < divisas.length(); i++){
                _divisas.add(new ADDivisas(divisas.optJSONObject(i)));
            }
        }

        if (indicadores != null){
            for (int i = 0; i < indicadores.length(); i++){
                _indicadores.add(new ADIndicador(indicadores.optJSONObject(i)));
            }
        }
    }

    public String get_fecha() {
        return _fecha;
    }

    public void set_fecha(String _fecha) {
        this._fecha = _fecha;
    }

    public String get_fuente() {
        return _fuente;
    }

    public void set_fuente(String _fuente) {
        this._fuente = _fuente;
    }

    public ADGrafica get_grafica() {
        return _grafica;
    }

    public void set_grafica(ADGrafica _grafica) {
        this._grafica = _grafica;
    }

    public ADIndiceVariacion get_indiceVariacion() {
        return _indiceVariacion;
    }

    public void set_indiceVariacion(ADIndiceVariacion _indiceVariacion) {
        this._indiceVariacion = _indiceVariacion;
    }

    public ADMayores get_mayores() {
        return _mayores;
    }

    public void set_mayores(ADMayores _mayores) {
        this._mayores = _mayores;
    }

    public LinkedList<ADTasas> get_tasas() {
        return _tasas;
    }

    public void set_tasas(LinkedList<ADTasas> _tasas) {
        this._tasas = _tasas;
    }

    public LinkedList<ADDivisas> get_divisas() {
        return _divisas;
    }

    public void set_divisas(LinkedList<ADDivisas> _divisas) {
        this._divisas = _divisas;
    }

    public LinkedList<ADIndicador> get_indicadores() {
        return _indicadores;
    }

    public void set_indicadores(LinkedList<ADIndicador> _indicadores) {
        this._indicadores = _indicadores;
    }

    public String get_identificador() {
        return _identificador;
    }

    public void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }
}
