package com.lanvatix.tableta.mercados;

import org.json.JSONObject;

public class ADIndiceIPC extends ADIndicador {

	private static final String SIGNO = "Signo";
	private static final String MAXIMO_12_MESES = "Maximo 12 meses";
	private static final String MINIMO_12_MESES = "Minimo 12 meses";
	private static final String VARIACION_ANUAL = "Variacion anual";
	private static final String MAXIMO_DIA = "Maximo dia";
	private static final String MINIMO_DIA = "Minimo dia";
	
	public static final String SIGNO_NEGATIVO = "-";
	public static final String SIGNO_POSITIVO = "+";
	
	private String mSigno;
	private String mMaximoDia;
	private String mMinimoDia;
	private String mMaximo12Meses;
	private String mMinimo12Meses;
	private String mVariacionAnual;
	
	public ADIndiceIPC(){
		
	}
	
	/**
	 * A missing key becomes "-". A missing Signo defaults to SIGNO_NEGATIVO. A null json sets
	 * Signo to "" and every other field to "-". The no-argument constructor leaves all fields
	 * null.
	 */
	public ADIndiceIPC(JSONObject json){
		super(json);
		if(json != null){
			mSigno = json.optString("Signo", SIGNO_NEGATIVO);
			mMaximoDia = json.optString("MaximoDia", "-");
			mMinimoDia = json.optString("MinimoDia", "-");
			mMaximo12Meses = json.optString("Maximo12Meses", "-");
			mMinimo12Meses = json.optString("Minimo12Meses", "-");
			mVariacionAnual = json.optString("VariacionAnual", "-");
		}else{
			mSigno = "";
			mMaximoDia = "-";
			mMinimoDia = "-";
			mMaximo12Meses = "-";
			mMinimo12Meses = "-";
			mVariacionAnual = "-";
		}
	}
	
	/**
	 * Same defaults as the constructor.
	 */
	public void setJson(JSONObject json){
		super.setJson(json);
		if(json != null){
			mSigno = json.optString("Signo", SIGNO_NEGATIVO);
			mMaximoDia = json.optString("MaximoDia", "-");
			mMinimoDia = json.optString("MinimoDia", "-");
			mMaximo12Meses = json.optString("Maximo12Meses", "-");
			mMinimo12Meses = json.optString("Minimo12Meses", "-");
			mVariacionAnual = json.optString("VariacionAnual", "-");
		}else{
			mSigno = "";
			mMaximoDia = "-";
			mMinimoDia = "-";
			mMaximo12Meses = "-";
			mMinimo12Meses = "-";
			mVariacionAnual = "-";
		}
	}
	
	/**
	 * Appends one "Label: value" line per field after the base class text, each ending in a
	 * newline.
	 */
	public String toString(){
		return super.toString() + 
				SIGNO+ ": "+ mSigno + "\n" +
				MAXIMO_DIA +": "+ mMaximoDia + "\n"+
				MINIMO_DIA+ ": "+ mMinimoDia + "\n"+
				MAXIMO_12_MESES + ": "+ mMaximo12Meses + "\n"+
				MINIMO_12_MESES + ": "+ mMinimo12Meses + "\n"+
				VARIACION_ANUAL +": " + mVariacionAnual + "\n";
		
		
	}
	
	/**
	 * Get the signo variable
	 * @return signo
	 */
	public String getSigno() {
		return mSigno;
	}

	/**
	 * Set the signo variable
	 * @param signo
	 */
	public void setSigno(String signo) {
		this.mSigno = signo;
	}

	/**
	 * Get the mMaximoDia variable
	 * @return mMaximoDia
	 */
	public String getMaximoDia() {
		return mMaximoDia;
	}

	/**
	 * Set the mMaximoDia variable
	 * @param maximoDia
	 */
	public void setMaximoDia(String maximoDia) {
		this.mMaximoDia = maximoDia;
	}

	/**
	 * Get the mMinimoDia variable
	 * @return mMinimoDia
	 */
	public String getMinimoDia() {
		return mMinimoDia;
	}

	/**
	 * Set the mMinimoDia variable
	 * @param minimoDia
	 */
	public void setMinimoDia(String minimoDia) {
		this.mMinimoDia = minimoDia;
	}

	/**
	 * Get the mMaximo12Meses variable
	 * @return mMaximo12Meses
	 */
	public String getMaximo12Meses() {
		return mMaximo12Meses;
	}

	/**
	 * Set the mMaximo12Meses variable
	 * @param maximo12Meses
	 */
	public void setMaximo12Meses(String maximo12Meses) {
		this.mMaximo12Meses = maximo12Meses;
	}

	/**
	 * Get the mMinimo12Meses variable
	 * @return mMinimo12Meses
	 */
	public String getMinimo12Meses() {
		return mMinimo12Meses;
	}

	/**
	 * Set the mMinimo12Meses variable
	 * @param minimo12Meses
	 */
	public void setMinimo12Meses(String minimo12Meses) {
		this.mMinimo12Meses = minimo12Meses;
	}

	/**
	 * Get the mVariacionAnual variable
	 * @return mVariacionAnual
	 */
	public String getVariacionAnual() {
		return mVariacionAnual;
	}

	/**
	 * Set the mVariacionAnual variable
	 * @param variacionAnual
	 */
	public void setVariacionAnual(String variacionAnual) {
		this.mVariacionAnual = variacionAnual;
	}
	
	
	
}
