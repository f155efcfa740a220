/*
 * Holds one index's current price, sign, unit change and percentage change as read from JSON, and
 * derives a text color from the sign. mostrar builds an ADIndiceVariacionAdapter on first use and
 * hands its view to the registered listener, so the listener must be set first.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public class ADIndiceVariacion {
	
	private String _precioActual;
	private String _signo;
	private String _variacionUnitaria;
	private String _variacionPorcentual;
	private int _color;
	OnADIndiceVariacionFinishedListener _OnADIndiceVariacionFinishedListener;

	protected ADIndiceVariacionAdapter _adapter;
	protected Context _ctx;

	public ADIndiceVariacion(Context ctx){
		_ctx = ctx;
	}

	
	
	public void setJson(JSONObject json){
		// A null object leaves all fields as they were, and missing keys become empty strings.
		if(json != null){
			//precioActual
			setPrecioActual(json.optString("PrecioActual", ""));
			//signo;
			setSigno(json.optString("Signo", ""));
			//variacionUnitaria
			setVariacionUnitaria(json.optString("VariacionUnitaria", ""));
			//variacionPorcentual
			setVariacionPorcentual(json.optString("VariacionPorcentual", ""));
		}
	}
	
	private void setPrecioActual(String nPrecioActual){
		_precioActual = nPrecioActual;
	}
	
	public String precioActual(){
		return _precioActual;
	}

	private void setSigno(String nSigno){
		_signo = nSigno;
		// Only "-" selects the first color; "+", an empty string or any other value selects the
		// second. Until setJson gets a non-null object, _color stays 0.
		if(_signo.equals("-")){
			_color = 0xFFBD0A0D;
		}else{
			_color = 0xFF729514;
		}
	}
	
	public String signo(){
		return _signo;
	}
	
	private void setVariacionUnitaria(String nVariacionUni){
		_variacionUnitaria= nVariacionUni;
	}
	
	public String variacionUnitaria(){
		return _variacionUnitaria;
	}
	
	private void setVariacionPorcentual(String nVariacionPor){
		_variacionPorcentual = nVariacionPor;
	}
	
	public String variacionPorcentual(){
		return _variacionPorcentual;
	}
	
	public int color(){
		return _color;
	}

	public void mostrar(){
		// The adapter is built once with the plain layout. A subclass that creates its own adapter
		// before this call keeps it.
		if(_adapter == null){
			_adapter = new ADIndiceVariacionAdapter(_ctx, this, false);
		}
		_OnADIndiceVariacionFinishedListener.onADIndiceVariacionFinishedListener(_adapter.getView());
	}

	public void setOnADIndiceVariacionFinishedListener(OnADIndiceVariacionFinishedListener listener){
		_OnADIndiceVariacionFinishedListener = listener;
	}



	public interface OnADIndiceVariacionFinishedListener{
		public void onADIndiceVariacionFinishedListener(View view);
	}
}
