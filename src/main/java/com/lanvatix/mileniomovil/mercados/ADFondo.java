/*
 * Holds one investment fund's issuer, manager, investor type, last value and daily percent change,
 * filled from a JSON object. The static helpers parse a JSON array string into a list of these
 * objects. The keys read from JSON differ from the labels toString prints. Only Emisora and
 * Administrador share one constant for both uses. Any missing value is stored as "-".
 */
package com.lanvatix.mileniomovil.mercados;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADFondo {

	private String mEmisora;
	private String mAdministrador;
	private String mTipoDeInversionista;
	private String mUltimoValor;
	private String mVariacionPorcentualDia;
	
	private static final String FONDO_STRING = "Fondo";
	private static final String SEPARADOR_VALUE_KEY = ": ";
	private static final String ENTER_STRING = "\n";
	/**
	 * Placeholder stored whenever a value is missing or the whole object is null.
	 */
	private static final String EMPTY_VAULE = "-";
	
	private static final String EMISORA = "Emisora";
	private static final String ADMINISTRADOR = "Administrador";
	private static final String TIPO_DE_INVERSIONISTA = "Tipo de inversionista";
	private static final String ULTIMO_VALOR = "Ultimo valor";
	private static final String VARIACION_PORCENTUAL_DIA = "Variacion porcentual dia";
	
	public ADFondo(){
	
	}
	
	public ADFondo(JSONObject json){
		setJson(json);
	}
	
	public void setJson(JSONObject json){
		if (json != null){
			// The JSON keys are Emisora, Administrador, TipoDeInversionista, UltimoValor and
			// VariacionPorcentualDia. The spaced constants below serve only as toString labels.
			mEmisora = json.optString(EMISORA, EMPTY_VAULE);
			mAdministrador = json.optString(ADMINISTRADOR, EMPTY_VAULE);
			mTipoDeInversionista = json.optString("TipoDeInversionista", EMPTY_VAULE);
			// The concatenation evaluates to the key UltimoValor, because "Valor" contains no
			// spaces to remove.
			mUltimoValor = json.optString("Ultimo"+"Valor".replaceAll(" ", ""), EMPTY_VAULE);
			mVariacionPorcentualDia = json.optString("VariacionPorcentualDia", EMPTY_VAULE);
		} else {
			mEmisora = EMPTY_VAULE;
			mAdministrador = EMPTY_VAULE;
			mTipoDeInversionista = EMPTY_VAULE;
			mUltimoValor = EMPTY_VAULE;
			mVariacionPorcentualDia = EMPTY_VAULE;
		}
	}
	
	/**
	 * Invalid JSON is printed and yields an empty list. Non-object elements are skipped. Example:
	 * "[{\"Emisora\":\"A\"},5]" gives one fondo with issuer A and "-" in every other field.
	 */
	public static List<Object> listaFondos(String jsonString){
		List<Object> fondos = new ArrayList<Object>();
		
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			
			if (jsonArray != null) {
				int len = jsonArray.length();
				for (int i=0; i<len; i++){
					JSONObject json = jsonArray.optJSONObject(i);
					if(json != null){
						ADFondo fondo = new ADFondo(json);
						fondos.add(fondo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fondos;
	}
	
	/**
	 * Parses the same way as listaFondos. The only difference is that the result is typed as
	 * List<ADFondo>, so callers need no casts.
	 */
	public static List<ADFondo> getListaFondos(String jsonString){
		List<ADFondo> fondos = new ArrayList<ADFondo>();
		
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			
			if (jsonArray != null) {
				int len = jsonArray.length();
				for (int i=0; i<len; i++){
					JSONObject json = jsonArray.optJSONObject(i);
					if(json != null){
						ADFondo fondo = new ADFondo(json);
						fondos.add(fondo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fondos;
	}

	public String getEmisora() {
		return mEmisora;
	}

	public void setEmisora(String emisora) {
		this.mEmisora = emisora;
	}

	public String getAdministrador() {
		return mAdministrador;
	}

	public void setAdministrador(String administrador) {
		this.mAdministrador = administrador;
	}

	public String getTipoDeInversionista() {
		return mTipoDeInversionista;
	}

	public void setTipoDeInversionista(String tipoDeInversionista) {
		this.mTipoDeInversionista = tipoDeInversionista;
	}

	public String getUltimoValor() {
		return mUltimoValor;
	}

	public void setUltimoValor(String ultimoValor) {
		this.mUltimoValor = ultimoValor;
	}

	public String getVariacionPorcentualDia() {
		return mVariacionPorcentualDia;
	}

	public void setVariacionPorcentualDiaria(String variacionPorcentualDia) {
		this.mVariacionPorcentualDia = variacionPorcentualDia;
	}
	
	/**
	 * Labels use the spaced names. For example, the investor type prints as "Tipo de
	 * inversionista: value".
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder("");
		builder.append(FONDO_STRING)
		.append(ENTER_STRING)
		.append(EMISORA)
		.append(SEPARADOR_VALUE_KEY)
		.append(mEmisora)
		.append(ENTER_STRING)
		.append(ADMINISTRADOR)
		.append(SEPARADOR_VALUE_KEY)
		.append(mAdministrador)
		.append(ENTER_STRING)
		.append(TIPO_DE_INVERSIONISTA)
		.append(SEPARADOR_VALUE_KEY)
		.append(mTipoDeInversionista)
		.append(ENTER_STRING)
		.append(ULTIMO_VALOR)
		.append(SEPARADOR_VALUE_KEY)
		.append(mUltimoValor)
		.append(ENTER_STRING)
		.append(VARIACION_PORCENTUAL_DIA)
		.append(SEPARADOR_VALUE_KEY)
		.append(mVariacionPorcentualDia)
		.append(ENTER_STRING);
		
		return builder.toString();
	}
}
