/*
 * Keeps the current price, sign, unit change and percentage change of an index read from JSON, and
 * derives a display color from the sign. It hands a view built by ADIndiceVariacionAdapter to a
 * registered listener. setJson fills the fields and mostrar builds or reuses the adapter and
 * passes its view on, so setJson should come first. The listener must be registered before
 * mostrar, which calls it unconditionally.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public class ADIndiceVariacion {

	protected Context                           _ctx;
	private String                              _precioActual;
	private String                              _signo;
	private int                                 _color;
	private String                              _variacionUnitaria;
	private String                              _variacionPorcentual;
	/**
	 * Protected so ADIndiceVariacionIPC can install an IPC adapter before mostrar creates the
	 * plain one.
	 */
	protected ADIndiceVariacionAdapter          _adapter;

    ADListenerIndiceVariacionFinished           _OnADIndiceVariacionFinishedListener;

	public interface ADListenerIndiceVariacionFinished{
		public void onADIndiceVariacionFinishedListener(View vista);
	}

	public ADIndiceVariacion(Context ctx) {
		_ctx = ctx;
	}

	/**
	 * A null object leaves every field as it was, including a color of zero on a fresh object;
	 * missing keys become empty strings.
	 */
	public void setJson(JSONObject json) {
		if (json != null) {
			setPrecioActual(json.optString("PrecioActual", ""));
			setSigno(json.optString("Signo", ""));
			setVariacionUnitaria(json.optString("VariacionUnitaria", ""));
			setVariacionPorcentual(json.optString("VariacionPorcentual", ""));
		}
	}

	private void setPrecioActual(String nPrecioActual) {
		_precioActual = nPrecioActual;
	}
	public String precioActual() {
		return _precioActual;
	}

	private void setSigno(String nSigno) {
		_signo = nSigno;
		// Only the exact string "-" picks the first color; "+", an empty sign from a missing key
		// and anything else pick the second.
		if (_signo.equals("-")) {
			_color = 0xFFBD0A0D;
		}else{
			_color = 0xFF729514;
		}
	}
	public String signo() {
		return _signo;
	}

	private void setVariacionUnitaria(String nVariacionUni) {
		_variacionUnitaria = nVariacionUni;
	}
	public String variacionUnitaria() {
		return _variacionUnitaria;
	}

	private void setVariacionPorcentual(String nVariacionPor) {
		_variacionPorcentual = nVariacionPor;
	}
	public String variacionPorcentual() {
		return _variacionPorcentual;
	}

	public int color() {
		return _color;
	}

	public void mostrar(){
		if (_adapter == null)
			_adapter = new ADIndiceVariacionAdapter(_ctx, this, false);
		_OnADIndiceVariacionFinishedListener.onADIndiceVariacionFinishedListener(_adapter.getView());
	}

    public void setOnADIndiceVariacionFinishedListener(ADListenerIndiceVariacionFinished listener){
        _OnADIndiceVariacionFinishedListener = listener;
    }
}
