/*
 * Extends the index change with the day high and low, the twelve-month high and low, and the
 * yearly change. Its setJson creates the adapter in IPC mode first, so the base mostrar finds that
 * adapter and does not build the plain one. setJson must therefore run before mostrar.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;

import org.json.JSONObject;

public class ADIndiceVariacionIPC extends ADIndiceVariacion {

	private String _maximoDia;
	private String _minimoDia;
	private String _maximo12Meses;
	private String _minimo12Meses;
	private String _variacionAnual;
	
	public ADIndiceVariacionIPC(Context ctx) {
		super(ctx);
	}

	public void setJson(JSONObject json){
		// The adapter is created even when json is null, so a null call still selects the IPC
		// layout.
		if(_adapter == null){
			_adapter = new ADIndiceVariacionAdapter(_ctx, this, true);
		}
		if(json != null){
			//General
			super.setJson(json);
			
			//maximoDia
			setMaximoDia(json.optString("MaximoDia", ""));
			//minimoDia
			setMinimoDia(json.optString("MinimoDia", ""));
			//maximo12Meses
			setMaximo12Meses(json.optString("Maximo12Meses", ""));
			//Minimo12Meses
			setMinimo12Meses(json.optString("Minimo12Meses", ""));
			//variacionAnual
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
