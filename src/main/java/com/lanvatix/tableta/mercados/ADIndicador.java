/*
 * Represents one market indicator as six display strings read from a JSON object, with getters,
 * setters and a labelled multi-line toString. The JSON constructor first stores the object's key
 * names in a static array shared by all instances, then copies the values. The no-argument
 * constructor leaves every field null until setJson or the setters fill it.
 */
package com.lanvatix.tableta.mercados;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADIndicador{
	
	protected String 			mDescripcion;
	protected String 			mPrecioActual;
	protected String 			mPrecioAnterior;
	protected String 			mVariacionUnitaria;
	protected String 			mVariacionPorcentual;
	protected String 			mVolumenTotal;
	
	protected static final String DESCRIPCION = "Descripcion";
	protected static final String PRECIO_ACTUAL = "Precio actual";
	protected static final String PRECIO_ANTERIOR = "Precio anterior";
	protected static final String VARIACION_UNITARIA = "Variacion unitaria";
	protected static final String VARIACION_PORCENTUAL = "Variacion porcentual";
	protected static final String VOLUMEN_TOTAL = "Volumen total";
	protected static final String SEPARADOR_KEY_VALUE = ": ";
	protected static final String ENTER_STRING = "\n";
	protected static final String INDICADOR = "Indicador";
	protected static final String EMPTY = "-";
	
	/**
	 * Static, so any getNames call on any instance replaces the key names for all instances; it
	 * stays null until the first call.
	 */
	protected static JSONArray jsonArray = null;
	
	public ADIndicador(){
		
	}
	
	public ADIndicador(JSONObject json){
		this.getNames(json);
		this.setJson(json);
	}
	
	public Object getNames(JSONObject json){
		jsonArray = json.names();
		return jsonArray;
	}
	

	public void setJson(JSONObject json){
		if (json != null){
			
			// Description, current price and previous price each accept two alternative keys, and
			// the first key wins when both exist. If neither key is present the field keeps its
			// previous value, which is null on a fresh instance.
			if (json.has("Descripcion")){
				mDescripcion = json.optString("Descripcion", EMPTY);
			}else if (json.has("Instrumento")){
				mDescripcion = json.optString("Instrumento", EMPTY);
			}
			
			if(json.has("PrecioActual")){
				mPrecioActual = json.optString("PrecioActual", EMPTY);
			}else if (json.has("ValorActual")){
				mPrecioActual = json.optString("ValorActual", EMPTY);
			}
			
			if(json.has("PrecioAnterior")){
				mPrecioAnterior = json.optString("PrecioAnterior", EMPTY);
			}else if (json.has("ValorAnterior")){
				mPrecioAnterior = json.optString("ValorAnterior", EMPTY);
			}
			
			// The remaining three fields fall back to "-" when their key is missing.
			mVariacionUnitaria = json.optString("VariacionUnitaria", EMPTY);
			mVariacionPorcentual = json.optString("VariacionPorcentual", EMPTY);
			mVolumenTotal = json.optString("VolumenTotal", EMPTY);
			
		}else{
			// A null object resets all six fields to "-".
			mDescripcion = EMPTY;
			mPrecioActual = EMPTY;
			mPrecioAnterior = EMPTY;
			mVariacionUnitaria = EMPTY;
			mVariacionPorcentual = EMPTY;
			mVolumenTotal = EMPTY;
		}
	}
	
	@Override
	public String toString() {
		// Produces the "Indicador" header line and then one "Label: value" line per field, each
		// ending in a newline, for example "Precio actual: 12.5".
		return INDICADOR + ENTER_STRING
				+ DESCRIPCION + SEPARADOR_KEY_VALUE + mDescripcion + ENTER_STRING
				+ PRECIO_ACTUAL + SEPARADOR_KEY_VALUE + mPrecioActual + ENTER_STRING
				+ PRECIO_ANTERIOR + SEPARADOR_KEY_VALUE + mPrecioAnterior + ENTER_STRING
				+ VARIACION_UNITARIA + SEPARADOR_KEY_VALUE + mVariacionUnitaria + ENTER_STRING
				+ VARIACION_PORCENTUAL + SEPARADOR_KEY_VALUE + mVariacionPorcentual + ENTER_STRING
				+ VOLUMEN_TOTAL + SEPARADOR_KEY_VALUE + mVolumenTotal + ENTER_STRING;
	}

	public String getDescripcion() {
		return mDescripcion;
	}

	public void setDescripcion(String descripcion) {
		this.mDescripcion = descripcion;
	}

	public String getPrecioActual() {
		return mPrecioActual;
	}

	public void setPrecioActual(String precioActual) {
		this.mPrecioActual = precioActual;
	}

	public String getPrecioAnterior() {
		return mPrecioAnterior;
	}

	public void setPrecioAnterior(String precioAnterior) {
		this.mPrecioAnterior = precioAnterior;
	}

	public String getVariacionUnitaria() {
		return mVariacionUnitaria;
	}

	public void setVariacionUnitaria(String variacionUnitaria) {
		this.mVariacionUnitaria = variacionUnitaria;
	}

	public String getVariacionPorcentual() {
		return mVariacionPorcentual;
	}

	public void setVariacionPorcentual(String variacionPorcentual) {
		this.mVariacionPorcentual = variacionPorcentual;
	}

	public String getVolumenTotal() {
		return mVolumenTotal;
	}

	public void setVolumenTotal(String volumenTotal) {
		this.mVolumenTotal = volumenTotal;
	}
	
}
