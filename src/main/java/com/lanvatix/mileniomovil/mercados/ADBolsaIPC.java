/*
 * Extends the bolsa view for the IPC index by chaining four more sections after the variation
 * block, in fixed order: biggest movers from "Mayores", rates from "Tasas", currencies from
 * "Divisas" and indicators from "Indicadores". Each finished callback appends its own view to
 * _frame and starts the next section, creating that section's object on first use and reusing it
 * afterwards. Only the last callback reads "Fecha" and "Fuente", reports _frame and closes the
 * progress dialog, taking over the ending that the base class performs after the variation block.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADBolsaIPC extends ADBolsa
		implements ADMayoresBolsa.ADListenerMayoresBolsaFinished, ADTasasBolsa.ADListenerTasasBolsaFinished,
						ADDivisasBolsa.ADListenerDivisasBolsaFinishedListener, ADIndicadoresBolsa.ADListenerIndicadoresBolsaFinished{
	
	//info
	private String _fuente;
	private String _fecha;
	
	//objetos para cargar la información
	private ADTasasBolsa _tasas;
	private ADMayoresBolsa _mayores;
	private ADDivisasBolsa _divisas;
	private ADIndicadoresBolsa _indicadores;
	
	

	public ADBolsaIPC(Context ctx, String ide) {
		super(ctx, ide);
	}
	
	@Override
	public void init(JSONObject nJson) {
		_jsonRaw = nJson;
		JSONObject infoGrafica = nJson.optJSONObject("Grafica");
		if(infoGrafica != null) { _grafica.init(infoGrafica); }
	}

	@Override
	public void onADIndiceVariacionFinishedListener(View vista) {
		_frame.addView(vista);
		// optJSONObject and optJSONArray return null for absent keys, so each section receives
		// null when the response lacks its part.
		JSONObject infoMayores = _jsonRaw.optJSONObject("Mayores");
		if(_mayores == null){
			_mayores = new ADMayoresBolsa(_ctx);
			_mayores.setOnADMayoresBolsaFinished(this);
		}
		_mayores.setJson(infoMayores);
		_mayores.mostrar();
	}

	@Override
	public void onADMayoresBolsaFinishedListener(View vista) {
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		JSONArray infoTasas = _jsonRaw.optJSONArray("Tasas");
		if(_tasas == null){
			_tasas = new ADTasasBolsa(_ctx, "Tasas");
			_tasas.setOnADTasasBolsaFinishedListener(this);
		}
		_tasas.setJson(infoTasas);
		_tasas.mostrar();
	}

	@Override
	public void onADTasasBolsaFinishedListener(View vista) {
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		JSONArray infoDivisas = _jsonRaw.optJSONArray("Divisas");
		if(_divisas == null){
			_divisas = new ADDivisasBolsa(_ctx);
			_divisas.setOnADDivisasBolsaFinishedListener(this);
		}
		_divisas.setJson(infoDivisas);
		_divisas.mostrar();
	}

	@Override
	public void onADDivisasBolsaFinishedListener(View vista) {
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		JSONArray infoIndicadores = _jsonRaw.optJSONArray("Indicadores");
		if(_indicadores == null){
			_indicadores = new ADIndicadoresBolsa(_ctx, "Indicadores");
			_indicadores.setADIndicadoresBolsaFishedListener(this);
		}
		_indicadores.setJson(infoIndicadores);
		_indicadores.mostrar();
	}

	@Override
	public void onADIndicadoressBolsaFinishedListener(View vista) {
		
		// optString yields an empty string when a key is missing, so both fields are set on every
		// completed load.
		_fecha = _jsonRaw.optString("Fecha");
		_fuente = _jsonRaw.optString("Fuente");
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_OnADViewReady.onAdViewReady(_frame);
		_progDialog.dismiss();
	}

	/**
	 * Both getters return an empty string until the first load completes.
	 */
	public String fuente(){
		return _fuente == null ? "" : _fuente;
	}

	public String fecha(){
		return _fecha == null ? "" : _fecha;
	}
}
