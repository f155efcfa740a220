/*
 * Builds a chart point from JSON. The one-argument constructor keeps the indice, hour, minute and
 * time strings, then derives y from indice and x from the hour plus the minute fraction. The
 * two-argument constructor uses the position as x and the "y" key as y, and leaves the strings
 * null. xReal and yReal are only set from outside this class.
 */
package com.lanvatix.mileniomovil.mercados;

import org.json.JSONObject;

public class ADPuntoGrafica {

	/**
	 * Labels used by toString; TIME also serves as the JSON key in the positional constructor.
	 */
	private static final String MINUTE = "x", HOUR = "y", INDICE = "x",
			TIME = "y";
	private static final String EMPTY_VALUE = "0";

	private static final String SEPARADOR_KEY_VALUE = ": ";

	private static final String ENTER_STRING = "\n";

	private String mIndice;
	private String mHour;
	private String mMinute;
	private String mTime;
	private float x, y, xReal, yReal;

	public ADPuntoGrafica(JSONObject json) {
		if (json != null) {

			mIndice = json.optString("indice", EMPTY_VALUE);
			mHour = json.optString("hour", EMPTY_VALUE);
			mMinute = json.optString("minute", EMPTY_VALUE);
			mTime = json.optString("time", EMPTY_VALUE);

			// Float.parseFloat and Integer.parseInt throw NumberFormatException here for
			// non-numeric text, and the hour must be an integer.
			calcularPunto();

		} else {
			mIndice = EMPTY_VALUE;
			mHour = EMPTY_VALUE;
			mMinute = EMPTY_VALUE;
			mTime = EMPTY_VALUE;
		}
	}

	public ADPuntoGrafica(JSONObject json, int pos) {
		if (json != null) {

			x = pos;

			// A missing "y" key yields -1.
			y = Float.parseFloat(json.optString(TIME, "-1"));
		}
	}

	@Override
	public String toString() {
		return INDICE + SEPARADOR_KEY_VALUE + mIndice + ENTER_STRING + HOUR
				+ SEPARADOR_KEY_VALUE + mHour + ENTER_STRING + MINUTE
				+ SEPARADOR_KEY_VALUE + mMinute + ENTER_STRING + TIME
				+ SEPARADOR_KEY_VALUE + mTime + ENTER_STRING;
	}

	public String getmIndice() {
		return mIndice;
	}

	public void setmIndice(String mIndice) {
		this.mIndice = mIndice;
	}

	public String getmHour() {
		return mHour;
	}

	public void setmHour(String mHour) {
		this.mHour = mHour;
	}

	public String getmMinute() {
		return mMinute;
	}

	public void setmMinute(String mMinute) {
		this.mMinute = mMinute;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	private void calcularPunto() {
		y = Float.parseFloat(mIndice);
		x = calculaFlotante();
	}

	private float calculaFlotante() {
		float valor = Integer.parseInt(mHour);

		float valorMin = Float.parseFloat(mMinute);
		// Example: hour 9 and minute 30 give 30 * 100 / 60 = 50, then 50 / 100 = 0.5, so x = 9.5;
		// minutes of 60 or more, or a negative hour, add nothing.
		if (valorMin >= 60 || valor < 0) {
			valorMin = 0;
		} else {
			valorMin = (valorMin * 100 / 60) / 100;
		}

		return valor + valorMin;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	public float xReal() {
		return xReal;
	}

	public void setXReal(float nReal) {
		xReal = nReal;
	}

	public float yReal() {
		return yReal;
	}

	public void setYReal(float nReal) {
		yReal = nReal;
	}
}
