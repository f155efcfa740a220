package com.lanvatix.tableta.nmercado;

import org.json.JSONObject;

/**
 * Clase que cumple la función de administrar la información extraida sobre los precios de los divisas obtenida en diversas bolsas
 *
 */
public class ADDivisas {

    private String _descripcion;
    private String _compra;
    private String _venta;

    /**
     * Missing keys default to an empty string. Purchase and sale prices stay as text with no
     * numeric parsing.
     */
    public ADDivisas(JSONObject object) {
        set_descripcion(object.optString("Descripcion",""));
        set_compra(object.optString("Compra", ""));
        set_venta(object.optString("Venta", ""));
    }//ADDivisas

    public String get_venta() {
        return _venta;
    }

    private void set_venta(String _venta) {
        this._venta = _venta;
    }

    public String get_compra() {
        return _compra;
    }

    private void set_compra(String _compra) {
        this._compra = _compra;
    }

    public String get_descripcion() {
        return _descripcion;
    }

    private void set_descripcion(String _descripcion) {
        this._descripcion = _descripcion;
    }
}
