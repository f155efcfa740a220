/*
 * Holds the five text fields of one Siefore entry read from JSON, with "-" for any key that is
 * absent and for a null object. listaSiefores turns a JSON array string into a list of these
 * entries, and toString prints an entry as labelled lines.
 */
package com.lanvatix.mileniomovil.mercados;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADSiefore {

	private static final String ENTER_STRING = "\n";

	private static final String SEPARADOR_VALUE_KEY = ": ";

	/**
	 * Placeholder stored for missing keys or a null object.
	 */
	private static final String EMPTY_VALUE = "-";

	private static final String VARIACION_PORCENTUAL_12_MESES = "Variacion porcentual 12 meses";

	private static final String VARIACION_PORCENTUAL_30_DIAS = "Variacion porcentual 30 dias";

	private static final String VARIACION_PORCENTUAL_DIARIA = "Variacion porcentual diaria";

	private static final String ULTIMO_HECHO = "Ultimo hecho";

	/**
	 * SIEFORE_STRING is both the JSON key read in setJSON and the heading of toString; SIEFORE
	 * only labels that value's line in toString.
	 */
	private static final String SIEFORE = "Bolsa";

	private static final String SIEFORE_STRING = "Siefore";

	private String mSiefore;

	private String mUltimoHecho;

	private String mVariacionPorcentualDiaria;

	private String mVariacionPorcentual30Dias;

	private String mVariacionPorcentual12Meses;

	/**
	 * The fields stay null until setJSON is called.
	 */
	public ADSiefore() {

	}

	public ADSiefore(JSONObject json) {
		setJSON(json);
	}

	/**
	 * Both branches assign all five fields, so a second call fully replaces the earlier values.
	 */
	public void setJSON(JSONObject json) {
		if (json != null) {
			mSiefore = json.optString(SIEFORE_STRING, EMPTY_VALUE);
			mUltimoHecho = json.optString("UltimoHecho", EMPTY_VALUE);
			mVariacionPorcentualDiaria = json.optString(
					"VariacionPorcentualDiaria", EMPTY_VALUE);
			mVariacionPorcentual30Dias = json.optString(
					"VariacionPorcentual30Dias", EMPTY_VALUE);
			mVariacionPorcentual12Meses = json.optString(
					"VariacionPorcentual12Meses", EMPTY_VALUE);

		} else {
			mSiefore = EMPTY_VALUE;
			mUltimoHecho = EMPTY_VALUE;
			mVariacionPorcentualDiaria = EMPTY_VALUE;
			mVariacionPorcentual30Dias = EMPTY_VALUE;
			mVariacionPorcentual12Meses = EMPTY_VALUE;
		}
	}
	
	/**
	 * Returns a List<Object> that holds only ADSiefore instances.
	 */
	public static List<Object> listaSiefores(String jsonString){
		List<Object> siefores = new ArrayList<Object>();
		try {
			// Text that is not a JSON array throws JSONException here; the exception is printed
			// and an empty list is returned.
			JSONArray jsonArray = new JSONArray(jsonString);
			if(jsonArray != null){
				for(int i = 0, len = jsonArray.length(); i < len; i++){
					// optJSONObject returns null for elements that are not objects, and those are
					// skipped; for example [{...}, 5, {...}] gives two entries.
					JSONObject json = jsonArray.optJSONObject(i);
					if(json != null){
						ADSiefore siefore = new ADSiefore(json);
						siefores.add(siefore);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return siefores;
	}

	public String getSiefore() {
		return mSiefore;
	}

	public void setSiefore(String siefore) {
		mSiefore = siefore;
	}

	public String getUltimoHecho() {
		return mUltimoHecho;
	}

	public void setUltimoHecho(String ultimoHecho) {
		mUltimoHecho = ultimoHecho;
	}

	public String getVariacionPorcentualDiaria() {
		return mVariacionPorcentualDiaria;
	}

	public void setVariacionPorcentualDiaria(String variacionPorcentualDiaria) {
		mVariacionPorcentualDiaria = variacionPorcentualDiaria;
	}

	public String getVariacionPorcentual30Dias() {
		return mVariacionPorcentual30Dias;
	}

	public void setVariacionPorcentual30Dias(String variacionPorcentual30Dias) {
		mVariacionPorcentual30Dias = variacionPorcentual30Dias;
	}

	public String getVariacionPorcentual12Meses() {
		return mVariacionPorcentual12Meses;
	}

	public void setVariacionPorcentual12Meses(String variacionPorcentual12Meses) {
		mVariacionPorcentual12Meses = variacionPorcentual12Meses;
	}

	@Override
	public String toString() {
		// Example with every field missing: "Siefore\nBolsa: -\nUltimo hecho: -\n", followed by
		// the three variation lines, each ending in "-" and a newline.
		return SIEFORE_STRING + ENTER_STRING + SIEFORE + SEPARADOR_VALUE_KEY
				+ mSiefore + ENTER_STRING + ULTIMO_HECHO
				+ SEPARADOR_VALUE_KEY + mUltimoHecho + ENTER_STRING
				+ VARIACION_PORCENTUAL_DIARIA + SEPARADOR_VALUE_KEY
				+ mVariacionPorcentualDiaria + ENTER_STRING
				+ VARIACION_PORCENTUAL_30_DIAS + SEPARADOR_VALUE_KEY
				+ mVariacionPorcentual30Dias + ENTER_STRING
				+ VARIACION_PORCENTUAL_12_MESES + SEPARADOR_VALUE_KEY
				+ mVariacionPorcentual12Meses + ENTER_STRING;
	}
}
