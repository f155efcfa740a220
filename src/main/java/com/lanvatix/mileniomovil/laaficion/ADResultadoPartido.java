/*
 * Holds one match result: elapsed time, home and away team names and their scores. It is filled
 * either directly from values or from a JSON object.
 */
package com.lanvatix.mileniomovil.laaficion;

import org.json.JSONObject;

public class ADResultadoPartido {

    private static final String TIEMPO_JSON_KEY = "time";
    private static final String LOCAL_JSON_KEY = "home_team";
    private static final String VISITANTE_JSON_KEY = "away_team";
    private static final String GOLES_LOCAL_JSON_KEY = "home_score";
    private static final String GOLES_VISITANTE_JSON_KEY = "away_score";

    /**
     * Used when the JSON has no time value.
     */
    private static final String TIEMPO_DEFAULT = "00'";

    private String mTiempo;
    private String mLocal;
    private String mVisitante;
    private int mGolesLocal;
    private int mGolesVisitante;

    public ADResultadoPartido(String tiempo, String local, String visitante, int golesLocal, int golesVisitante) {
        this.mTiempo = tiempo;
        this.mLocal = local;
        this.mVisitante = visitante;
        this.mGolesLocal = golesLocal;
        this.mGolesVisitante = golesVisitante;
    }

    public ADResultadoPartido(JSONObject json) {
        setJSON(json);
    }

    /**
     * Reads each key with a default, so missing keys do not throw. For example,
     * {"home_team":"A","home_score":2} gives time 00', home A, an empty away name and a 2-0 score.
     * optInt also accepts numeric strings; any other value falls back to 0.
     */
    public void setJSON(JSONObject json) {
        this.mTiempo = json.optString(TIEMPO_JSON_KEY, TIEMPO_DEFAULT);
        this.mLocal = json.optString(LOCAL_JSON_KEY, "");
        this.mVisitante = json.optString(VISITANTE_JSON_KEY, "");
        this.mGolesLocal = json.optInt(GOLES_LOCAL_JSON_KEY, 0);
        this.mGolesVisitante = json.optInt(GOLES_VISITANTE_JSON_KEY, 0);
    }

    public String getTiempo() {
        return this.mTiempo;
    }

    public void setTiempo(String tiempo) {
        this.mTiempo = tiempo;
    }

    public String getLocal() {
        return this.mLocal;
    }

    public void setLocal(String local) {
        this.mLocal = local;
    }

    public String getVisitante() {
        return this.mVisitante;
    }

    public void setVisitante(String visitante) {
        this.mVisitante = visitante;
    }

    public int getGolesLocal() {
        return this.mGolesLocal;
    }

    public void setGolesLocal(int golesLocal) {
        this.mGolesLocal = golesLocal;
    }

    public int getGolesVisitante() {
        return this.mGolesVisitante;
    }

    public void setGolesVisitante(int golesVisitante) {
        this.mGolesVisitante = golesVisitante;
    }
}
