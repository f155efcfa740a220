/*
 * Holds one chart point parsed from JSON. The first constructor reads indice, hour and minute
 * strings, each defaulting to "0". It sets y from the index and x as the hour plus the fraction of
 * an hour. The second constructor takes x from a given position and y from the key held in HOUR.
 * xReal and yReal change only through their setters.
 */
package com.lanvatix.tableta.mercados;

import android.util.Log;

import org.json.JSONObject;

public class ADPuntoGrafica {

	private static final String HOUR = "y";
	private static final String MINUTE = "x";
	private static final String INDICE = "x";
	private static final String TIME = "y";

	private static final String ENTER_STRING = "\n";
	private static final String EMPTY_VALUE = "0";
	private static final String SEPARADOR_KEY_VALUE = ": ";

	private float x, y;
	private float xReal, yReal;

	private String mIndice;
	private String mHour;
	private String mMinute;
	private String mTime;

	/**
	 * Parsing runs here, so an indice that is not a float, or an hour that is not an integer,
	 * throws NumberFormatException out of the constructor.
	 */
	public ADPuntoGrafica(JSONObject json) {

		mIndice = json.optString("indice", EMPTY_VALUE);
		mHour = json.optString("hour", EMPTY_VALUE);
		mMinute = json.optString("minute", EMPTY_VALUE);
		mTime = json.optString("time", EMPTY_VALUE);
		calcularPunto();

	}
	
	/**
	 * With a null JSON both coordinates stay 0, and this constructor leaves every string field
	 * null.
	 */
	public ADPuntoGrafica(JSONObject json, int pos) {
		
		if(json != null){
			x = pos;
			// A missing key yields -1.
			y = Float.parseFloat(json.optString(HOUR, "-1"));
		}
	}

	@Override
	public String toString() {

		return new StringBuffer().append(MINUTE + SEPARADOR_KEY_VALUE + mIndice
				+ ENTER_STRING).append(HOUR + SEPARADOR_KEY_VALUE + mHour
				+ ENTER_STRING).append(MINUTE + SEPARADOR_KEY_VALUE + mMinute

				+ ENTER_STRING).append(TIME + SEPARADOR_KEY_VALUE + mTime
				+ ENTER_STRING).toString();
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

	private void calcularPunto(){
		y = Float.parseFloat(mIndice);
		x = calculaFlotante();
		Log.e("Milenio","---te-----> puntos  x: " + x + "Y: " + y);
		Log.e("Milenio","---te-----> puntos  ");
		Log.e("Milenio","---te-----> puntos  indice:  " + mIndice);
	}
	private float calculaFlotante() {

		float valor = 0;
		float valorMin = 0;

		valor = Integer.parseInt(mHour);
		valorMin = Float.parseFloat(mMinute);

		// A minute of 60 or more, or a negative hour, drops the fraction: hour 9 and minute 75
		// give 9.0.
		if ((valorMin >= 60) || (valor < 0)) {

			valorMin = 0;
		} else {
			// Equals minutes divided by 60: hour 14 and minute 30 give 14 + 0.5 = 14.5.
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
		this.xReal = nReal;
	}
	public float yReal() {
		return yReal;
	}
	
	public void setYReal(float nReal) {
		this.yReal = nReal;
	}
}
