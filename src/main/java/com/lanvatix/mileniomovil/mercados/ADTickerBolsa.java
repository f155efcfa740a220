/*
 * Holds one stock-exchange ticker entry: exchange name, closing index, sign and percentage change
 * as strings, plus an active flag. It is filled either from a JSON object, where any missing text
 * key falls back to "-" and a missing Active to false, or field by field through the setters.
 * ADTickerView reads the getters to fill each ticker row and picks the rise or fall image from
 * getSigno. toString renders a labelled multi-line dump of the raw fields.
 */
package com.lanvatix.mileniomovil.mercados;

import org.json.JSONObject;

public class ADTickerBolsa {


    private static final String TICKER_BOLSA_STRING = "TickerBolsa";

    private static final String BOLSA                    = "Bolsa";
    private static final String INDICE_CIERRE            = "Indice Cierre";
    private static final String SIGNO                    = "Signo";
    private static final String VARIACION_PORCENTUAL     = "Variacion Porcentual";
    private static final String ACTIVE                   = "Active";

    /**
     * Placeholder for every text field when the JSON lacks the key or no JSON is given. It equals
     * SIGNO_NEGATIVO, so an entry with no sign shows as a fall.
     */
    private static final String EMPTY_VALUE = "-";
    private static final String SEPARADOR_VALUE_KEY = ": ";
    private static final String ENTER_STRING = "\n";

    /**
     * ADTickerView treats only an exact match with this value as a rise; every other sign value
     * shows the falling image.
     */
    public static final String SIGNO_POSITIVO = "+";
    public static final String SIGNO_NEGATIVO = "-";


    //region Variables
    //Modelo
    private String mBolsa;
    private String mIndiceCierre;
    private String mSigno;
    private String mVariacionPorcentual;
    private boolean mActive;
    //endregion

    //region Contructores
    public ADTickerBolsa (){}
    public ADTickerBolsa (JSONObject json){
        setJson(json);
    }
    //endregion

    //region Funciones
    public void setJson(JSONObject json){

        // With null input every field still gets a value, so after setJson only the setters can
        // leave a field null.
        if(json != null){

            mBolsa = json.optString("Bolsa", EMPTY_VALUE);
            // The JSON key has no space, unlike the INDICE_CIERRE label, which is used only by
            // toString.
            mIndiceCierre = json.optString("IndiceCierre", EMPTY_VALUE);
            mSigno = json.optString("Signo", EMPTY_VALUE);
            mVariacionPorcentual = json.optString("VariacionPorcentual", EMPTY_VALUE);
            mActive = json.optBoolean("Active", false);

        }else{

            mBolsa = EMPTY_VALUE;
            mIndiceCierre = EMPTY_VALUE;
            mSigno = EMPTY_VALUE;
            mVariacionPorcentual = EMPTY_VALUE;
            mActive = false;

        }

    }

    public String getBolsa() {
        return mBolsa;
    }

    public void setBolsa(String bolsa) {
        mBolsa = bolsa;
    }

    public String getIndiceCierre() {
        return mIndiceCierre;
    }

    public void setIndiceCierre(String indiceCierre) {
        mIndiceCierre = indiceCierre;
    }

    public String getSigno() {
        // mSigno can be null only after setSigno(null), because setJson always assigns it; null
        // then reads as a rise.
        return mSigno == null?SIGNO_POSITIVO:mSigno;
    }

    public void setSigno(String signo) {
        mSigno = signo;
    }

    public String getVariacionPorcentual() {
        return mVariacionPorcentual;
    }

    public void setVariacionPorcentual(String variacionPorcentual) {
        mVariacionPorcentual = variacionPorcentual;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    /**
     * Prints mSigno as stored rather than through getSigno, so a null sign appears as "null" here,
     * e.g. "Signo: null".
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append(TICKER_BOLSA_STRING);
        builder.append(ENTER_STRING);

        builder.append(BOLSA);
        builder.append(SEPARADOR_VALUE_KEY);
        builder.append(mBolsa);
        builder.append(ENTER_STRING);

        builder.append(INDICE_CIERRE);
        builder.append(SEPARADOR_VALUE_KEY);
        builder.append(mIndiceCierre);
        builder.append(ENTER_STRING);

        builder.append(SIGNO);
        builder.append(SEPARADOR_VALUE_KEY);
        builder.append(mSigno);
        builder.append(ENTER_STRING);

        builder.append(VARIACION_PORCENTUAL);
        builder.append(SEPARADOR_VALUE_KEY);
        builder.append(mVariacionPorcentual);
        builder.append(ENTER_STRING);

        builder.append(ACTIVE);
        builder.append(SEPARADOR_VALUE_KEY);
        builder.append(mActive);
        builder.append(ENTER_STRING);

        return builder.toString();

    }

    //endregion

}
