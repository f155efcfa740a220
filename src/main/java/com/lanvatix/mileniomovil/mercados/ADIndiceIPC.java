/*
 * Holds the IPC index figures on top of ADIndicador: a sign, the daily and twelve-month highs and
 * lows, and the yearly change, all kept as strings. Values come from a JSONObject through either
 * the JSON constructor or setJson, which map the same keys with the same defaults. The setters can
 * also change them one at a time. toString appends a labelled line for each of these fields after
 * the parent's text.
 */
package com.lanvatix.mileniomovil.mercados;

import org.json.JSONObject;

public class ADIndiceIPC extends ADIndicador {
	/**
	 * This label is used by toString and is also the JSON key read for the sign; the other labels
	 * are display text only, since their JSON keys are written without spaces.
	 */
	private static final String SIGNO = "Signo";
	private static final String MAXIMO_DIA = "Maximo dia";
	private static final String MINIMO_DIA = "Minimo dia";
	private static final String MAXIMO_12_MESES = "Maximo 12 meses";
	private static final String MINIMO_12_MESES = "Minimo 12 meses";
	private static final String VARIACION_ANUAL = "Variacion anual";

	public final static String SIGNO_POSITIVO = "+";
	public final static String SIGNO_NEGATIVO = "-";

	private String mSigno;
	private String mMaximoDia;
	private String mMinimoDia;
	private String mMaximo12Meses;
	private String mMinimo12Meses;
	private String mVariacionAnual;

	public ADIndiceIPC() {
		super();
	}

	public ADIndiceIPC(JSONObject json) {
		super(json);

		// A missing key gives "-" for every field, so an absent sign reads as SIGNO_NEGATIVO; a
		// null object instead leaves the sign empty, which matches neither SIGNO_POSITIVO nor
		// SIGNO_NEGATIVO.
		if (json != null) {
			mSigno = json.optString(SIGNO, SIGNO_NEGATIVO);
			mMaximoDia = json.optString("MaximoDia", "-");
			mMinimoDia = json.optString("MinimoDia", "-");
			mMaximo12Meses = json.optString("Maximo12Meses", "-");
			mMinimo12Meses = json.optString("Minimo12Meses", "-");
			mVariacionAnual = json.optString("VariacionAnual", "-");
		} else {
			mSigno = "";
			mMaximoDia = "-";
			mMinimoDia = "-";
			mMaximo12Meses = "-";
			mMinimo12Meses = "-";
			mVariacionAnual = "-";
		}
	}

	@Override
	public void setJson(JSONObject json) {
		super.setJson(json);

		if (json != null) {
			mSigno = json.optString(SIGNO, SIGNO_NEGATIVO);
			mMaximoDia = json.optString("MaximoDia", "-");
			mMinimoDia = json.optString("MinimoDia", "-");
			mMaximo12Meses = json.optString("Maximo12Meses", "-");
			mMinimo12Meses = json.optString("Minimo12Meses", "-");
			mVariacionAnual = json.optString("VariacionAnual", "-");
		} else {
			mSigno = "";
			mMaximoDia = "-";
			mMinimoDia = "-";
			mMaximo12Meses = "-";
			mMinimo12Meses = "-";
			mVariacionAnual = "-";
		}
	}

	@Override
	public String toString() {
		// Each field becomes one "label: value" line ending in a newline, for example "Signo: +\n"
		// followed by "Maximo dia: -\n" when the key was missing.
		return super.toString() + SIGNO + ": " + mSigno + "\n" + MAXIMO_DIA
				+ ": " + mMaximoDia + "\n" + MINIMO_DIA + ": " + mMinimoDia
				+ "\n" + MAXIMO_12_MESES + ": " + mMaximo12Meses + "\n"
				+ MINIMO_12_MESES + ": " + mMinimo12Meses + "\n"
				+ VARIACION_ANUAL + ": " + mVariacionAnual + "\n";
	}

	public String getSigno() {
		return mSigno;
	}

	public void setSigno(String signo) {
		mSigno = signo;
	}

	public String getMaximoDia() {
		return mMaximoDia;
	}

	public void setMaximoDia(String maximoDia) {
		mMaximoDia = maximoDia;
	}

	public String getMinimoDia() {
		return mMinimoDia;
	}

	public void setMinimoDia(String minimoDia) {
		mMinimoDia = minimoDia;
	}

	public String getMaximo12Meses() {
		return mMaximo12Meses;
	}

	public void setMaximo12Meses(String maximo12Meses) {
		mMaximo12Meses = maximo12Meses;
	}

	public String getMinimo12Meses() {
		return mMinimo12Meses;
	}

	public void setMinimo12Meses(String minimo12Meses) {
		mMinimo12Meses = minimo12Meses;
	}

	public String getVariacionAnual() {
		return mVariacionAnual;
	}

	public void setVariacionAnual(String variacionAnual) {
		mVariacionAnual = variacionAnual;
	}
}
