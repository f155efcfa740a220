/*
 * Holds one currency quote of description, buy and sell price, filled from a JSON object or
 * through setters. Missing data is shown as "-".
 */
package com.lanvatix.mileniomovil.mercados;

import org.json.JSONObject;

public class ADDivisa {

	private String mDescripcion;
	private String mCompra;
	private String mVenta;
	
	private static final String DIVISA_STRING = "Divisa";
	private static final String SEPARADOR_VALUE_KEY = ": ";
	private static final String ENTER_STRING = "\n";
	private static final String EMPTY_VALUE = "-";
	
	private static final String DESCRIPCION = "Descripcion";
	private static final String COMPRA = "Compra";
	private static final String VENTA = "Venta";
	
	public ADDivisa(){
	
	}
	
	public ADDivisa(JSONObject json){
		setJson(json);
	}
	
	/**
	 * A null object sets all three fields to "-". Each key missing from the object falls back to
	 * "-" on its own.
	 */
	public void setJson(JSONObject json){
		if (json != null){
			mDescripcion = json.optString(DESCRIPCION,EMPTY_VALUE);
			setCompra(json.optString(COMPRA, EMPTY_VALUE));
			setVenta(json.optString(VENTA, EMPTY_VALUE));
		} else {
			mDescripcion = EMPTY_VALUE;
			mCompra = EMPTY_VALUE;
			mVenta  = EMPTY_VALUE;
		}
	}
	
	public String getDescripcion() {
		return mDescripcion;
	}

	public void setDescripcion(String descripcion) {
		this.mDescripcion = descripcion;
	}

	public String getCompra() {
		return mCompra;
	}

	public void setCompra(String compra) {
		this.mCompra = compra;
	}

	public String getVenta() {
		return mVenta;
	}

	public void setVenta(String venta) {
		this.mVenta = venta;
	}
	
	/**
	 * Example: description D, buy 17.1 and sell 17.5 give "Divisa\nDescripcion: D\nCompra:
	 * 17.1\nVenta: 17.5\n", with the JSON key names doubling as labels.
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder("");
		builder.append(DIVISA_STRING)
		.append(ENTER_STRING)
		.append(DESCRIPCION)
		.append(SEPARADOR_VALUE_KEY)
		.append(mDescripcion)
		.append(ENTER_STRING)
		.append(COMPRA)
		.append(SEPARADOR_VALUE_KEY)
		.append(mCompra)
		.append(ENTER_STRING)
		.append(VENTA)
		.append(SEPARADOR_VALUE_KEY)
		.append(mVenta)
		.append(ENTER_STRING);
		
		return builder.toString();
	}
}
