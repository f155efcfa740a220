/*
 * Extends the stock-index view for the IPC with four more sections appended after the index view
 * in a fixed order: "Mayores", then "Tasas", "Divisas" and "Indicadores". Each section's finished
 * callback adds its view to the shared frame and starts the next section. Only the last callback
 * records the date and source, delivers the frame and closes the dialog.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADBolsaIPC extends ADBolsa implements
		ADMayoresBolsa.OnADMayoresBolsaFinishedListener, ADTasasBolsa.OnADTasasBolsaFinishedListener,
		ADDivisasBolsa.OnADDivisasBolsaFinishedListener, ADIndicadoresBolsa.OnADIndicadoresBolsaFinishedListener {

	private String _fecha;
	private String _fuente;
	
	private ADMayoresBolsa _mayores;
	private ADTasasBolsa _tasas;
	private ADDivisasBolsa _divisas;
	private ADIndicadoresBolsa _indicadores;
	public ADBolsaIPC(Context ctx, String iden) {
		super(ctx, iden);
	}
	
	public void init(JSONObject nJson) {
		// Same steps as the parent's init, reading the graph straight from the new object.
		_jsonRaw = nJson;
		JSONObject infoGrafica = nJson.optJSONObject("Grafica");
		if(infoGrafica != null) {
			_grafica.init(infoGrafica);
		}
	}

	public void onADIndiceVariacionFinishedListener(View vista) {
		_frame.addView(vista);
		JSONObject infoMayores = _jsonRaw.optJSONObject("Mayores");
		// Each section view is created once and reused, with fresh JSON set on it before every
		// display.
		if (_mayores == null) {
			_mayores = new ADMayoresBolsa(_ctx);
			_mayores.setOnADMayoresBolsaFinished(this);
		}
		_mayores.setJson(infoMayores);
		_mayores.mostrar();
	}

	public void onADMayoresBolsaFinishedListener(View vista) {
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		JSONArray infoTasas = _jsonRaw.optJSONArray("Tasas");
		if (_tasas == null) {
			_tasas = new ADTasasBolsa(_ctx, "Tasas");
			_tasas.setOnADTasasBolsaFinishedListener(this);
		}
		_tasas.setJson(infoTasas);
		_tasas.mostrar();
	}

	public void onADTasasBolsaFinishedListener(View vista) {
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		JSONArray infoDivisas = _jsonRaw.optJSONArray("Divisas");
		if (_divisas == null) {
			_divisas = new ADDivisasBolsa(_ctx);
			_divisas.setOnADDivisasBolsaFinishedListener(this);
		}
		_divisas.setJson(infoDivisas);
		_divisas.mostrar();
	}

	public void onADDivisasBolsaFinishedListener(View vista) {
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		JSONArray infoIndicadores = _jsonRaw.optJSONArray("Indicadores");
		if (_indicadores == null) {
			_indicadores = new ADIndicadoresBolsa(_ctx, "Indicadores");
			_indicadores.setADIndicadoresBolsaFishedListener(this);
		}
		_indicadores.setJson(infoIndicadores);
		_indicadores.mostrar();
	}

	public void onADIndicadoressBolsaFinishedListener(View vista) {
		// optString gives an empty string for a missing key, and the date and source are read only
		// after the whole chain finishes.
		_fecha = _jsonRaw.optString("Fecha");
		_fuente = _jsonRaw.optString("Fuente");
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_OnADViewReady.onAdViewReady(_frame);
		_progDialog.dismiss();
	}
	
	/**
	 * Until the chain first completes these return an empty string instead of null.
	 */
	public String fuente() {
		return _fuente == null ? "" : _fuente;
	}
	
	public String fecha() {
		return _fecha == null ? "" : _fecha;
	}
	
	
	
}
