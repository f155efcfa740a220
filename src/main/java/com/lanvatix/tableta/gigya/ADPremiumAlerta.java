/*
 * Holds a search alert term and frequency, either parsed from the JSON keys "term" and "freq" or
 * built from a term and a display label.
 */
package com.lanvatix.tableta.gigya;

import org.json.JSONObject;

public class ADPremiumAlerta {

	private String _termino;
	private String _frecuencia;

	public ADPremiumAlerta(JSONObject jsonAlerta) {

		if (jsonAlerta != null) {
			_termino = jsonAlerta.optString("term", "");
			_frecuencia = jsonAlerta.optString("freq", "");
		}
	}

	public ADPremiumAlerta(String term, String frecuencia) {
		_termino = term;
		// "Semana" maps to "weekly", "Día" to "daily" and any other label to "hourly"; a null
		// frecuencia throws NullPointerException.
		_frecuencia = frecuencia.equals("Semana") ? "weekly" : frecuencia
				.equals("Día") ? "daily" : "hourly";
	}

	public String temino() {
		return _termino;
	}

	public String frecuencia() {
		return _frecuencia;
	}
}
