package com.lanvatix.tableta.mercados;

import org.json.JSONObject;

/**
 * Clase para contener la representación de una divisa 
 */
public class ADDivisa {
	
	// JSON Strings
	private static final String DESCRIPCION = "Descripcion";
	/**
	 * These keys are read from the JSON and also printed as labels by toString, so renaming one
	 * changes both.
	 */
	private static final String COMPRA = "Compra";
	private static final String VENTA = "Venta";

	// Others strings
	private static final String SEPARADOR_VALUE_KEY = ": ";
	private static final String ENTER_STRING = "\n";
	private static final String DIVISA_STRING = "Divisa";
	/**
	 * Placeholder for any field missing from the JSON, and for every field when no JSON is given.
	 */
	private static final String EMPTY_VALUE = "-";

	// Cada elemento de la clase
	private String mDescripcion;
	private String mCompra;
	private String mVenta;

	/**
	 * Constructor default
	 * @param json
	 *              : el objeto {@link JSONObject} para llenar los valores de 
	 *              las variables de la clase
	 */ 
	public ADDivisa(JSONObject json) {

		// A null json leaves all three fields as "-".
		setJson(json);

	}
	//Contructor
	public ADDivisa() {
	}
	
	/**
	 * Para actualizar los valores para cada variable de la clase
	 * @param json
	 *            : el objeto {@link JSONObject} para llenar los valores de 
	 *            las variables de la clase
	 */
	public void setJson(JSONObject json) {

		// optString falls back to "-" only when a key is missing. With a null json every field is
		// set to "-", so right after setJson no getter returns null.
		if (json != null) { // si hay un json válido

			mDescripcion = json.optString(DESCRIPCION, EMPTY_VALUE);
			setCompra(json.optString(COMPRA, EMPTY_VALUE));
			setVenta(json.optString(VENTA, EMPTY_VALUE));

		} else {

			// Si no hay un json válido, los valores se llenan de un valor default
			mDescripcion = EMPTY_VALUE;
			mCompra = EMPTY_VALUE;
			mVenta = EMPTY_VALUE;
		}
	}
	
	/**
	 * @return la redacción del campo Descripcion
	 */
	public String getDescripcion() {
		return mDescripcion;
	}
	
	/**
	 * @param descripcion
	 *             : el valor para actualizar el campo Descripcion
	 */	
	public void setDescripcion(String descripcion) {
		mDescripcion = descripcion;
	}
	
	/**
	 * @return la redacción del campo compra
	 */	
	public String getCompra() {
		return mCompra;
	}
	
	/**
	 * @param compra
	 *           : el valor para actualizar el campo compra
	 */
	public void setCompra(String compra) {
		mCompra = compra;
	}
	
	/**
	 * @return la redacción del campo venta
	 */	
	public String getVenta() {
		return mVenta;
	}
	
	/**
	 * @param venta
	 *          : el valor para actualizar el campo venta
	 */		
	public void setVenta(String venta) {
		mVenta = venta;
	}
	

	/**
	 * @return la redacción del objeto con el nombre de la clase + una lista con todos
	 * los campos y sus valores
	 */	
	@Override
	public String toString() {
		
		// With a null json the output is "Divisa\nDescripcion: -\nCompra: -\nVenta: -\n": one
		// "key: value" line per field, each ending in a newline.
		final StringBuilder toString = new StringBuilder();
		toString.append(DIVISA_STRING);
		toString.append(ENTER_STRING);
		toString.append(DESCRIPCION);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mDescripcion);
		toString.append(ENTER_STRING);
		toString.append(COMPRA);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mCompra);
		toString.append(ENTER_STRING);
		toString.append(VENTA);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mVenta);
		toString.append(ENTER_STRING);
		
		return toString.toString();
	}
	
}
