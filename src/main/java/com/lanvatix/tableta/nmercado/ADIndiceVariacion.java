/*
 * Holds one index's price and variation figures as read from a JSON object. Every value is stored
 * as the raw string, without numeric parsing, and a missing key yields an empty string rather than
 * null. The setters are private, so the values are fixed once the constructor has run; callers
 * only read them through the getters and must parse any number themselves.
 */
package com.lanvatix.tableta.nmercado;

import org.json.JSONObject;

public class ADIndiceVariacion
{
	private String _precioActual;
	private String _signo;
	private String _variacionUnitaria;
	private String _VariacionPorcentual;
	private String _maximoDia;
	private String _minimoDia;
	private String _maximo12Meses;
	private String _minimo12Meses;
	private String _variacionAnual;
	
	
	/**
	 * json must not be null; each key is read independently, so a partial object still builds,
	 * with blanks for the missing keys.
	 */
	public ADIndiceVariacion(JSONObject json){
		this.set_precioActual(json.optString("PrecioActual", ""));
		this.set_signo(json.optString("Signo", ""));
		this.set_variacionUnitaria(json.optString("VariacionUnitaria", ""));
		this.set_VariacionPorcentual(json.optString("VariacionPorcentual", ""));
		this.set_maximoDia(json.optString("MaximoDia", ""));
		this.set_minimoDia(json.optString("MinimoDia", ""));
		this.set_maximo12Meses(json.optString("Maximo12Meses", ""));
		this.set_minimo12Meses(json.optString("Minimo12Meses", ""));
		this.set_variacionAnual(json.optString("VariacionAnual", ""));
	}
	public String get_precioActual() {
		return _precioActual;
	}
	private void set_precioActual(String _precioActual) {
		this._precioActual = _precioActual;
	}
	public String get_signo() {
		return _signo;
	}
	private void set_signo(String _signo) {
		this._signo = _signo;
	}
	public String get_variacionUnitaria() {
		return _variacionUnitaria;
	}
	private void set_variacionUnitaria(String _variacionUnitaria) {
		this._variacionUnitaria = _variacionUnitaria;
	}
	public String get_VariacionPorcentual() {
		return _VariacionPorcentual;
	}
	private void set_VariacionPorcentual(String _VariacionPorcentual) {
		this._VariacionPorcentual = _VariacionPorcentual;
	}
	public String get_maximoDia() {
		return _maximoDia;
	}
	private void set_maximoDia(String _maximoDia) {
		this._maximoDia = _maximoDia;
	}
	public String get_minimoDia() {
		return _minimoDia;
	}
	private void set_minimoDia(String _minimoDia) {
		this._minimoDia = _minimoDia;
	}
	public String get_maximo12Meses() {
		return _maximo12Meses;
	}
	private void set_maximo12Meses(String _maximo12Meses) {
		this._maximo12Meses = _maximo12Meses;
	}
	public String get_minimo12Meses() {
		return _minimo12Meses;
	}
	private void set_minimo12Meses(String _minimo12Meses) {
		this._minimo12Meses = _minimo12Meses;
	}
	public String get_variacionAnual() {
		return _variacionAnual;
	}
	private void set_variacionAnual(String _variacionAnual) {
		this._variacionAnual = _variacionAnual;
	}
		
}
