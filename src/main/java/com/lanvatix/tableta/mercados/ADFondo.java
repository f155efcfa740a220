package com.lanvatix.tableta.mercados;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase para almacenar y administrar la información de un fondo en el mercado
 */
public class ADFondo {
	
	// JSON Strings
	private static final String EMISORA = "Emisora";
	private static final String ADMINISTRADOR = "Administrador";
	/**
	 * These spaced names serve only as labels in toString. setJson reads the last three fields
	 * from camel-case keys instead.
	 */
	private static final String TIPO_DE_INVERSIONISTA = "Tipo de inversionista";
	private static final String ULTIMO_VALOR = "Ultimo valor";
	private static final String VARIACION_PORCENTUAL_DIA = "Variacion porcentual dia";
	
	// Others strings
	private static final String SEPARADOR_VALUE_KEY = ": ";
	private static final String ENTER_STRING = "\n";
	private static final String FONDO_STRING = "Fondo";
	/**
	 * Placeholder for missing keys, and for every field when json is null.
	 */
	private static final String EMPTY_VAULE = "-";

	// Cada elemento de la clase
	private String mEmisora;
	private String mAdministrador;
	private String mTipoDeInversionista;
	private String mUltimoValor;
	private String mVariacionPorcentualDia;	
	
	/**
	 * Constructor
	 */
	public ADFondo() {
	}
	
	/**
	 * Constructor
	 * @param json
	 *           :el objeto de tipo {@link JSONObject} con los datos
	 */
	public ADFondo(JSONObject json){
		// A null json sets every field to "-".
		setJson(json);
	}
	
	/**
	 * Actualiza los datos del modelo con los datos contenidos en 
	 * el json como argumento
	 * @param json
	 */
	public void setJson(JSONObject json) {
		
		if (json != null) { // si es válido, actualiza los datos
			
			mEmisora = json.optString(EMISORA, EMPTY_VAULE);
			mAdministrador = json.optString(ADMINISTRADOR, EMPTY_VAULE);
			// Emisora and Administrador are read through the constants. These three use
			// "TipoDeInversionista", "UltimoValor" and "VariacionPorcentualDia", so the JSON must
			// use exactly these spellings.
			mTipoDeInversionista = json.optString("TipoDeInversionista", EMPTY_VAULE);
			mUltimoValor = json.optString("UltimoValor", EMPTY_VAULE);
			mVariacionPorcentualDia = json.optString("VariacionPorcentualDia", EMPTY_VAULE);

		} else { // si es inválido, se ponen los valores por default
			
			mEmisora = EMPTY_VAULE;
			mAdministrador = EMPTY_VAULE;
			mTipoDeInversionista = EMPTY_VAULE;
			mUltimoValor = EMPTY_VAULE;
			mVariacionPorcentualDia = EMPTY_VAULE;
		}
	}
	
	/**
	 * Para obtener una lista de objetos de tipo ADFondos desde
	 * el texto de un {@link JSONArray}
	 * @param jsonString
	 *           : El texto del JSONArray enviado por el servidor
	 * @return
	 *             : la lista de objetos de tipo ADFondo
	 */
	public static List<Object> listaFondos(String jsonString) {
		
		// The result is never null. When the text is not a JSON array, the exception is only
		// printed and an empty list is returned.
		final List<Object> fondos = new ArrayList<Object>();
		JSONArray jsonArray = null;
		
		try {
			jsonArray = new JSONArray(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//Si jsonArray es diferente de null, recorremos el jsonArray
		//y agregamos a la lista el objeto creado por cada uno de 
		//los jsonOnject
		if (jsonArray != null) {

			final int len = jsonArray.length();
			JSONObject json = null;
			
			for (int i = 0; i < len; i++) {
				// optJSONObject gives null for entries that are not objects. Those entries are
				// skipped, so the list can be shorter than the array while keeping the array's
				// order.
				json = jsonArray.optJSONObject(i);

				if (json != null) {

					ADFondo fondo = new ADFondo(json);
					fondos.add(fondo);

				}
			}

		}

		return fondos;
	}
	
	/**
	 * Para obtener una lista de objetos de tipo {@link ADFondo} desde
	 * el texto de un {@link JSONArray}
	 * @param jsonString
	 *           : El texto del JSONArray con los datos
	 * @return
	 *             : la lista de objetos de tipo {@link ADFondo}
	 */
	public static List<ADFondo> getListaFondos(String jsonString) {

		// Parses the same way as listaFondos but returns a List<ADFondo>. Non-object entries are
		// skipped, and invalid text gives an empty list.
		final List<ADFondo> fondos = new ArrayList<ADFondo>();
		JSONArray jsonArray = null;
		
		try {
			jsonArray = new JSONArray(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//Si jsonArray es diferente de null, recorremos el jsonArray
		//y agregamos a la lista el objeto creado por cada uno de 
		//los jsonOnject
		if (jsonArray != null) {

			final int len = jsonArray.length();
			JSONObject json = null;

			for (int i = 0; i < len; i++) {
				json = jsonArray.optJSONObject(i);

				if (json != null) {

					final ADFondo fondo = new ADFondo(json);
					fondos.add(fondo);

				}
			}

		}

		return fondos;
	}
	
	/**
	 * @return la redacción del campo Emisora
	 */
	public String getEmisora() {
		return mEmisora;
	}
	
	/**
	 * @param pEmisora
	 *             : el valor para actualizar el campo Emisora
	 */
	public void setEmisora(String pEmisora) {
		this.mEmisora = pEmisora;
	}
	
	/**
	 * @return la redacción del campo Administrador
	 */
	public String getAdministrador() {
		return mAdministrador;
	}
	
	/**
	 * @param pAdministrador
	 *             : el valor para actualizar el campo Administrador
	 */
	public void setAdministrador(String pAdministrador) {
		this.mAdministrador = pAdministrador;
	}
	
	/**
	 * @return la redacción del campo Tipo de 
	 * inversionista
	 */
	public String getTipoDeInversionista() {
		return mTipoDeInversionista;
	}
	
	/**
	 * @param pTipoDeInversionista
	 *             : el valor para actualizar el campo Tipo de
	 *             inversionista
	 */
	public void setTipoDeInversionista(String pTipoDeInversionista) {
		this.mTipoDeInversionista = pTipoDeInversionista;
	}
	
	/**
	 * @return la redacción del campo Ultimo Valor
	 */
	public String getUltimoValor() {
		return mUltimoValor;
	}
	
	/**
	 * @param pUltimoValor
	 *              : el valor para actualizar el campo Ultimo 
	 *              Valor
	 */
	public void setUltimoValor(String pUltimoValor) {
		this.mUltimoValor = pUltimoValor;
	}
	
	/**
	 * @return la redacción del campo Variacion Porcentual Dia
	 */
	public String getVariacionPorcentualDia() {
		return mVariacionPorcentualDia;
	}
	
	/**
	 * @param pVariacionPorcentualDia
	 *               : el valor para actualizar el campo Variacion 
	 *               Porcentual Dia
	 */
	public void setVariacionPorcentualDiaria(String pVariacionPorcentualDia) {
		// Sets the value that getVariacionPorcentualDia returns.
		this.mVariacionPorcentualDia = pVariacionPorcentualDia;
	}
	
	/**
	 * @return la redacción del objeto con el nombre de la clase + una lista con todos
	 * los campos y sus valores
	 */
	@Override
	public String toString() {
		// Labels come from the spaced constants, so a value read from "UltimoValor" prints as
		// "Ultimo valor: 12.3". Every line ends in a newline.
		final StringBuilder toString = new StringBuilder();
		
		toString.append(FONDO_STRING);
		toString.append(ENTER_STRING);
		toString.append(EMISORA);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mEmisora);
		toString.append(ENTER_STRING);
		toString.append(ADMINISTRADOR);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mAdministrador);
		toString.append(ENTER_STRING);
		toString.append(TIPO_DE_INVERSIONISTA);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mTipoDeInversionista);
		toString.append(ENTER_STRING);
		toString.append(ULTIMO_VALOR);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mUltimoValor);
		toString.append(ENTER_STRING);
		toString.append(VARIACION_PORCENTUAL_DIA);
		toString.append(SEPARADOR_VALUE_KEY);
		toString.append(mVariacionPorcentualDia);
		toString.append(ENTER_STRING);
		
		return toString.toString();
	}
}
