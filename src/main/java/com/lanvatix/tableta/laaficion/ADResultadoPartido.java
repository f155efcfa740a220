package com.lanvatix.tableta.laaficion;

import org.json.JSONObject;

/**
 * One match row: the minute text, home and away team names, and each side's goals.
 */
public class ADResultadoPartido {
	private static final String TIEMPO_JSON_KEY = "time";
    private static final String LOCAL_JSON_KEY = "home_team";
    private static final String VISITANTE_JSON_KEY = "away_team";
    private static final String GOLES_LOCAL_JSON_KEY = "home_score";
    private static final String GOLES_VISITANTE_JSON_KEY = "away_score"; 
    
    private static final String TIEMPO_DEFAULT = "00'";
    
    
    private String mTiempo;
	private String mLocal;
	private String mVisitante;
    private int mGolesLocal;
    private int mGolesVisitante;
    
    
    public ADResultadoPartido(String aTiempo,
							String aLocal,
							String aVisitante,
							int aGolesLocal,
							int aGolesVisitante) {
		mTiempo = aTiempo;
		mLocal = aLocal;
		mVisitante = aVisitante;
		mGolesLocal = aGolesLocal;
		mGolesVisitante = aGolesVisitante;
    }

    /**
     * Every key is optional; the defaults are applied in setJSON.
     */
    public ADResultadoPartido(JSONObject json) {
		setJSON(json);
    }

    /**
     * Missing keys fall back instead of throwing: time becomes "00'", names become empty and
     * scores become 0. A null json throws NullPointerException.
     */
    public void setJSON(JSONObject json) {
    	mTiempo = json.optString(TIEMPO_JSON_KEY, TIEMPO_DEFAULT);
		mLocal = json.optString(LOCAL_JSON_KEY, "");
		mVisitante = json.optString(VISITANTE_JSON_KEY, "");
		// optInt also converts numeric strings, so "2" reads as 2. Non-numeric values fall back to
		// 0.
		mGolesLocal = json.optInt(GOLES_LOCAL_JSON_KEY, 0);
		mGolesVisitante = json.optInt(GOLES_VISITANTE_JSON_KEY, 0);
    }

	// Accessors

	/**
	 * @return the mTiempo
	 */
	public String getTiempo() {
		return mTiempo;
	}

	/**
	 * @param pTiempo the mTiempo to set
	 */
	public void setTiempo(String pTiempo) {
		mTiempo = pTiempo;
	}

	/**
	 * @return the mLocal
	 */
	public String getLocal() {
		return mLocal;
	}

	/**
	 * @param pLocal the mLocal to set
	 */
	public void setLocal(String pLocal) {
		mLocal = pLocal;
	}

	/**
	 * @return the mVisitante
	 */
	public String getVisitante() {
		return mVisitante;
	}

	/**
	 * @param pVisitante the mVisitante to set
	 */
	public void setVisitante(String pVisitante) {
		mVisitante = pVisitante;
	}

	/**
	 * @return the mGolesLocal
	 */
	public int getGolesLocal() {
		return mGolesLocal;
	}

	/**
	 * @param pGolesLocal the mGolesLocal to set
	 */
	public void setGolesLocal(int pGolesLocal) {
		mGolesLocal = pGolesLocal;
	}

	/**
	 * @return the mGolesVisitante
	 */
	public int getGolesVisitante() {
		return mGolesVisitante;
	}

	/**
	 * @param pGolesVisitante the mGolesVisitante to set
	 */
	public void setGolesVisitante(int pGolesVisitante) {
		mGolesVisitante = pGolesVisitante;
	}

}
