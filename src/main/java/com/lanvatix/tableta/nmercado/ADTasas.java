/*
 * Holds one rate's description, current and previous values and unit and percent variations as
 * strings read from JSON, empty when a key is absent. Description and current value are fixed
 * after construction; the other three have public setters and can be changed later.
 */
package com.lanvatix.tableta.nmercado;

import org.json.JSONObject;

public class ADTasas
{
	private String _descripcion;
	private String _valorActual;
	private String _valorAnterior;
	private String _variacionUnitaria;
	private String _variacionPorcentual;
	
	public ADTasas(JSONObject json)
	{
		// json must not be null; values are stored as text with no numeric parsing.
		this.set_descripcion(json.optString("Descripcion", ""));
		this.set_valorActual(json.optString("ValorActual", ""));
		this.set_valorAnterior(json.optString("ValorAnterior", ""));
		this.set_variacionUnitaria(json.optString("VariacionUnitaria", ""));
		this.set_variacionPorcentual(json.optString("VariacionPorcentual", ""));
	}

	public String get_descripcion() {
		return _descripcion;
	}

	private void set_descripcion(String _descripcion) {
		this._descripcion = _descripcion;
	}

	public String get_valorActual() {
		return _valorActual;
	}

	private void set_valorActual(String _valorActual) {
		this._valorActual = _valorActual;
	}

	public String get_valorAnterior() {
		return _valorAnterior;
	}

	public void set_valorAnterior(String _valorAnterior) {
		this._valorAnterior = _valorAnterior;
	}

	public String get_variacionUnitaria() {
		return _variacionUnitaria;
	}

	public void set_variacionUnitaria(String _variacionUnitaria) {
		this._variacionUnitaria = _variacionUnitaria;
	}

	public String get_variacionPorcentual() {
		return _variacionPorcentual;
	}

	public void set_variacionPorcentual(String _variacionPorcentual) {
		this._variacionPorcentual = _variacionPorcentual;
	}
	
	
}
