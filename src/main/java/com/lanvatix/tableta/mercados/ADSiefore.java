/*
 * Models one Siefore entry as five strings read from a JSON object: its name, an UltimoHecho
 * value, and the daily, 30-day and 12-month percentage variations. setJSON fills every field and
 * uses "-" for any missing key or for a null object. Getters therefore return null only if a
 * setter stored it. listaSiefores turns a JSON array string into a list of these entries, and
 * toString renders one entry as labelled lines.
 */
package com.lanvatix.tableta.mercados;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         Entidad que se encarga de contener la informacion de cada Siefore de
 *         un JSON elemento
 */
public class ADSiefore {

	/**
	 * Readable labels used only by toString.
	 */
	private static final String VARIACION_PORCENTUAL_DIARIA = "Variacion porcentual diaria";
	private static final String VARIACION_PORCENTUAL_30_DIAS = "Variacion porcentual 30 dias";
	private static final String VARIACION_PORCENTUAL_12_MESES = "Variacion porcentual 12 meses";
	private static final String ULTIMO_HECHO = "Ultimo hecho";
	private static final String EMPTY_VALUE = "-";
	private static final String ENTER_STRING = "\n";
	private static final String SEPARADOR_VALUE_KEY = ": ";
	private static final String SIEFORE_STRING = "Siefore";

	/**
	 * Used only as a label in toString; the name itself is read from the key in SIEFORE_STRING.
	 */
	private static final String SIEFORE = "Bolsa";
	/**
	 * Keys looked up in the incoming JSON object.
	 */
	private static final String VARIACIONPORCENTUALDIARIA = "VariacionPorcentualDiaria";
	private static final String VARIACIONPORCENTUAL30DIAS = "VariacionPorcentual30Dias";
	private static final String VARIACIONPORCENTUAL12MESES = "VariacionPorcentual12Meses";
	private static final String ULTIMOHECHO = "UltimoHecho";

	private String mVariacionPorcentualDiaria;
	private String mVariacionPorcentual30Dias;
	private String mVariacionPorcentual12Meses;
	private String mUltimoHecho;
	private String mSiefore;

	/**
	 * Delegates to setJSON, so a null object yields an entry with every field set to "-".
	 */
	public ADSiefore(JSONObject json) {
		setJSON(json);
	}

	/**
	 * Can be called again to overwrite all five fields from a new object.
	 */
	public void setJSON(JSONObject json) {
		if (json != null) {
			this.mSiefore = json.optString(SIEFORE_STRING, EMPTY_VALUE);
			this.mUltimoHecho = json.optString(ULTIMOHECHO, EMPTY_VALUE);
			this.mVariacionPorcentualDiaria = json.optString(
					VARIACIONPORCENTUALDIARIA, EMPTY_VALUE);
			this.mVariacionPorcentual30Dias = json.optString(
					VARIACIONPORCENTUAL30DIAS, EMPTY_VALUE);
			this.mVariacionPorcentual12Meses = json.optString(
					VARIACIONPORCENTUAL12MESES, EMPTY_VALUE);
		} else {
			this.mSiefore = EMPTY_VALUE;
			this.mUltimoHecho = EMPTY_VALUE;
			this.mVariacionPorcentualDiaria = EMPTY_VALUE;
			this.mVariacionPorcentual30Dias = EMPTY_VALUE;
			this.mVariacionPorcentual12Meses = EMPTY_VALUE;
		}

	}

	/**
	 * Parses the whole string as an array and keeps only the elements that are JSON objects. Other
	 * elements are skipped, so the result may be shorter than the array.
	 */
	public static List<Object> listaSiefores(String jsonString) {

		List<Object> siefores = new ArrayList<Object>();

		try {

			JSONArray jsonArray = new JSONArray(jsonString);

			if (jsonArray != null) {

				int len = jsonArray.length();

				for (int i = 0; i < len; i++) {

					JSONObject json = jsonArray.optJSONObject(i);

					if (json != null) {

						ADSiefore siefore = new ADSiefore(json);
						siefores.add(siefore);
					}

				}

			}

		} catch (JSONException e) {

			// If the string is not a valid JSON array, the error is only printed and an empty list
			// is returned.
			e.printStackTrace();
		}

		return siefores;
	}

	public String getSiefore() {
		return mSiefore;
	}

	public void setSiefore(String siefore) {
		this.mSiefore = siefore;
	}

	public String getUltimoHecho() {

		return mUltimoHecho;
	}

	public void setUltimoHecho(String ultimoHecho) {

		this.mUltimoHecho = ultimoHecho;
	}

	public String getVariacionPorcentualDiaria() {

		return mVariacionPorcentualDiaria;
	}

	public void setVariacionPorcentualDiaria(String variacionPorcentualDiaria) {

		this.mVariacionPorcentualDiaria = variacionPorcentualDiaria;
	}

	public String getVariacionPorcentual30Dias() {

		return mVariacionPorcentual30Dias;
	}

	public void setVariacionPorcentual30Dias(String variacionPorcentual30Dias) {

		this.mVariacionPorcentual30Dias = variacionPorcentual30Dias;
	}

	public String getVariacionPorcentual12Meses() {

		return mVariacionPorcentual12Meses;
	}

	public void setVariacionPorcentual12Meses(String variacionPorcentual12Meses) {

		this.mVariacionPorcentual12Meses = variacionPorcentual12Meses;
	}

	@Override
	public String toString() {

		// Starts with a Siefore heading line, then adds one label: value line per field, each
		// ending in a newline.
		return new StringBuffer()

		.append(SIEFORE_STRING + ENTER_STRING)

		.append(SIEFORE + SEPARADOR_VALUE_KEY + mSiefore + ENTER_STRING)

		.append(ULTIMO_HECHO + SEPARADOR_VALUE_KEY + mUltimoHecho
				+ ENTER_STRING)

		.append(VARIACION_PORCENTUAL_DIARIA + SEPARADOR_VALUE_KEY
				+ mVariacionPorcentualDiaria + ENTER_STRING)

		.append(VARIACION_PORCENTUAL_30_DIAS + SEPARADOR_VALUE_KEY
				+ mVariacionPorcentual30Dias + ENTER_STRING)

		.append(VARIACION_PORCENTUAL_12_MESES + SEPARADOR_VALUE_KEY
				+ mVariacionPorcentual12Meses + ENTER_STRING)

		.toString();
	}

}
