/*
 * Extends the index change with the daily and twelve-month highs and lows and the yearly change,
 * read from the same JSON object as the base fields.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;

import org.json.JSONObject;

public class ADIndiceVariacionIPC extends ADIndiceVariacion {

	private String 					_maximoDia;
	private String 					_minimoDia;
	private String 					_maximo12Meses;
	private String 					_minimo12Meses;
	private String 					_variacionAnual;

	public ADIndiceVariacionIPC(Context ctx) {
		super(ctx);
	}

	@Override
	public void setJson(JSONObject json){
		// The IPC adapter is installed here, even for a null object, so that a later mostrar
		// reuses it instead of creating the plain layout; calling mostrar before setJson would
		// lock in the plain one.
		if(_adapter == null)
			_adapter = new ADIndiceVariacionAdapter(_ctx, this, true);

		// A null object changes no field; missing keys become empty strings.
		if(json != null){
			super.setJson(json);
			setMaximoDia(json.optString("MaximoDia", ""));
			setMinimoDia(json.optString("MinimoDia", ""));
			setMaximo12Meses(json.optString("Maximo12Meses", ""));
			setMinimo12Meses(json.optString("Minimo12Meses", ""));
			setVariacionAnual(json.optString("VariacionAnual", ""));
		}
	}

	private void setMaximoDia(String nMaximo){
		_maximoDia = nMaximo;
	}
	public String maximoDia(){
		return _maximoDia;
	}

	private void setMinimoDia(String nMinimo){
		_minimoDia = nMinimo;
	}
	public String minimoDia(){
		return _minimoDia;
	}

	private void setMaximo12Meses(String nMaximo){
		_maximo12Meses = nMaximo;
	}
	public String maximo12Meses(){
		return _maximo12Meses;
	}

	private void setMinimo12Meses(String nMinimo){
		_minimo12Meses = nMinimo;
	}
	public String minimo12Meses(){
		return _minimo12Meses;
	}

	private void setVariacionAnual(String nVariacio){
		_variacionAnual = nVariacio;
	}
	public String variacionAnual(){
		return _variacionAnual;
	}
}
