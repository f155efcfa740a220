/*
 * Holds one stock-exchange ticker entry read from a JSON object: bolsa name, closing index, sign,
 * percentage change and an active flag. setJson fills every field, either from the object's keys
 * or, when the object is null, with the placeholder "-" and false. The setters can overwrite
 * single fields afterwards, and toString gives a multi-line "key: value" text of the raw fields.
 */
package com.lanvatix.tableta.mercados;

import org.json.JSONObject;

public class ADTickerBolsa
{
    /**
     * Placeholder that every string field gets when its JSON key is missing or the whole object is
     * null.
     */
    private static final String EMPTY_VALUE = "-";
    private static final String ENTER_STRING = "\n";
    private static final String SEPARADOR_VALUE_KEY = ": ";
    private static final String TICKER_BOLSA_STRING = "TickerBolsa";
    private static final String BOLSA = "Bolsa";
    private static final String INDICE_CIERRE = "Indice Cierre";
    private static final String SIGNO = "Signo";
    private static final String VARIACION_PORCENTUAL = "Variacion Porcentual";
    private static final String ACTIVE = "Active";
    
    /**
     * The ticker view compares getSigno against this to pick the rising image. Any other value,
     * including "-", shows the falling image.
     */
    public static final String SIGNO_POSITIVO = "+";
    public static final String SIGNO_NEGATIVO = "-";

    private boolean mActive;
    private String mBolsa;
    private String mIndiceCierre;
    private String mSigno;
    private String mVariacionPorcentual;

    /**
     * Leaves every field unset, so the strings are null until setJson or the setters run. getSigno
     * still returns "+" in this state.
     */
    public ADTickerBolsa()
    {
        
    }
    
    public ADTickerBolsa(JSONObject json)
    {
        setJson(json);
    }
    
    public void setJson(JSONObject json)
    {
        // optString with a fallback gives "-" only for a missing key. A present value is kept as
        // text, so a numeric IndiceCierre of 123.4 arrives as "123.4".
        if(json != null)
        {
            mBolsa = json.optString("Bolsa", EMPTY_VALUE);
            mIndiceCierre = json.optString("IndiceCierre", EMPTY_VALUE);
            mSigno = json.optString("Signo", EMPTY_VALUE);
            mVariacionPorcentual = json.optString("VariacionPorcentual", EMPTY_VALUE);
            mActive = json.optBoolean("Active", false);
        }
        else
        {
            mBolsa = EMPTY_VALUE;
            mIndiceCierre = EMPTY_VALUE;
            mSigno = EMPTY_VALUE;
            mVariacionPorcentual = EMPTY_VALUE;
            mActive = false;
        }
    }

    public String getBolsa()
    {
        return mBolsa;
    }

    public void setBolsa(String bolsa)
    {
        this.mBolsa = bolsa;
    }

    public String getIndiceCierre()
    {
        return mIndiceCierre;
    }

    public void setIndiceCierre(String indiceCierre)
    {
        this.mIndiceCierre = indiceCierre;
    }

    public String getSigno()
    {
        // A null sign reads as positive, so an entry built with the empty constructor shows as
        // rising. After setJson the sign holds either the JSON value or "-".
        return mSigno == null ? SIGNO_POSITIVO : mSigno;
    }

    public void setSigno(String signo)
    {
        this.mSigno = signo;
    }

    public String getVariacionPorcentual()
    {
        return mVariacionPorcentual;
    }

    public void setVariacionPorcentual(String variacionPorcentual)
    {
        this.mVariacionPorcentual = variacionPorcentual;
    }

    public boolean isActive()
    {
        return mActive;
    }

    public void setActive(boolean active)
    {
        this.mActive = active;
    }

    public String toString()
    {
        // Prints the raw fields, so an unset sign appears here as "null" even though getSigno
        // reports "+".
        return TICKER_BOLSA_STRING + ENTER_STRING 
                + BOLSA + SEPARADOR_VALUE_KEY  + mBolsa + ENTER_STRING  
                + INDICE_CIERRE + SEPARADOR_VALUE_KEY  + mIndiceCierre + ENTER_STRING  
                + SIGNO + SEPARADOR_VALUE_KEY  + mSigno + ENTER_STRING  
                + VARIACION_PORCENTUAL + SEPARADOR_VALUE_KEY  + mVariacionPorcentual + ENTER_STRING  
                + ACTIVE + SEPARADOR_VALUE_KEY  + mActive + ENTER_STRING;
    }
}
