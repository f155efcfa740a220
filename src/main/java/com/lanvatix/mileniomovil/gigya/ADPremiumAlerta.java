/*
 * Holds a search-term alert with its delivery frequency, built either from JSON ("term", "freq")
 * or from a term and a Spanish frequency label.
 */
package com.lanvatix.mileniomovil.gigya;

import org.json.JSONObject;

public class ADPremiumAlerta {
    private String _frecuencia;
    private String _termino;

    public ADPremiumAlerta(JSONObject alerta)
    {
        if(alerta!=null)
        {
            _termino = alerta.optString("term", "");
            _frecuencia = alerta.optString("freq", "");
        }
    }

    public ADPremiumAlerta(String alerta, String frecuencia)
    {
        _termino = alerta;
        // "Semana" becomes "weekly", "Día" becomes "daily" and any other label becomes "hourly";
        // frecuencia must not be null.
        _frecuencia = frecuencia.equals("Semana")?"weekly":frecuencia.equals("Día")?"daily":"hourly";
    }

    public String temino()
    {
        return _termino;
    }

    public String frecuencia()
    {
        return _frecuencia;
    }
}
