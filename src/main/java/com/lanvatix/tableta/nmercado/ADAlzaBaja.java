/*
 * Holds one market quote line read from a JSON object: a description, the current and previous
 * price, the unit and percentage change, and the total volume. Every value is kept as the text
 * found in the record, with no numeric parsing. Only the constructor sets the values, through
 * private setters.
 */
package com.lanvatix.tableta.nmercado;

import org.json.JSONObject;

public class ADAlzaBaja {
    private String _descripcion;
    private String _precioActual;
    private String _precioAnterior;
    private String _variacionUnitaria;
    private String _variacionPorcentual;
    private String _volumenTotal;

    /**
     * Keys are matched exactly as written, with capital first letters, so a key such as
     * "precioActual" would not be found.
     */
    public ADAlzaBaja(JSONObject record){
        // A null record leaves all six fields null, while a non-null record with missing keys
        // gives empty strings. For example, {"Descripcion":"X"} yields description "X" and five
        // empty fields.
        if (record != null){
            this.set_descripcion(record.optString("Descripcion", ""));
            this.set_precioActual(record.optString("PrecioActual", ""));
            this.set_precioAnterior(record.optString("PrecioAnterior", ""));
            this.set_variacionUnitaria(record.optString("VariacionUnitaria", ""));
            this.set_variacionPorcentual(record.optString("VariacionPorcentual", ""));
            this.set_volumenTotal(record.optString("VolumenTotal",""));
        }
    }

    public String get_volumenTotal() {
        return _volumenTotal;
    }

    private void set_volumenTotal(String _volumenTotal) {
        this._volumenTotal = _volumenTotal;
    }

    public String get_variacionPorcentual() {
        return _variacionPorcentual;
    }

    private void set_variacionPorcentual(String _variacionPorcentual) {
        this._variacionPorcentual = _variacionPorcentual;
    }

    public String get_variacionUnitaria() {
        return _variacionUnitaria;
    }

    private void set_variacionUnitaria(String _variacionUnitaria) {
        this._variacionUnitaria = _variacionUnitaria;
    }

    public String get_precioAnterior() {
        return _precioAnterior;
    }

    private void set_precioAnterior(String _precioAnterior) {
        this._precioAnterior = _precioAnterior;
    }

    public String get_precioActual() {
        return _precioActual;
    }

    private void set_precioActual(String _precioActual) {
        this._precioActual = _precioActual;
    }

    public String get_descripcion() {
        return _descripcion;
    }

    private void set_descripcion(String _descripcion) {
        this._descripcion = _descripcion;
    }
}
