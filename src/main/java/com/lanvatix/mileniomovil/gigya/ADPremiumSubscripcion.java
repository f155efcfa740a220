/*
 * Reads one subscription entry from JSON (edition code, status and expiry date) and derives a
 * Spanish display name for the product from the edition code. All values are kept as strings, and
 * expire_date is not parsed.
 */
package com.lanvatix.mileniomovil.gigya;

import org.json.JSONObject;

public class ADPremiumSubscripcion {
    private String _producto;
    private String _status;
    private String _expire_date;
    private String _epaper;

    public ADPremiumSubscripcion(JSONObject suscripcion)
    {
        // A null object leaves all four fields null, so producto() and epaper() then return null.
        if(suscripcion!=null)
        {
            _epaper = suscripcion.optString("epaper", "");
            _status = suscripcion.optString("status", "");
            _expire_date = suscripcion.optString("expire_date", "");
            // The code is matched exactly and with case: "all" maps to the welcome offer and each
            // regional code to its edition name, so "jalisco" gives "Milenio Digital Jalisco". An
            // unknown or missing code gives "".
            if(_epaper.equals("all"))
                _producto = "Bienvenida Milenio Digital 30 días sin costo";
            else if(_epaper.equals("nacional"))
                _producto = "Milenio Digital Nacional";
            else if(_epaper.equals("estadodemexico"))
                _producto = "Milenio Digital Estado de México";
            else if(_epaper.equals("monterrey"))
                _producto = "Milenio Digital Monterrey";
            else if(_epaper.equals("jalisco"))
                _producto = "Milenio Digital Jalisco";
            else if(_epaper.equals("laguna"))
                _producto = "Milenio Digital Laguna";
            else if(_epaper.equals("tamaulipas"))
                _producto = "Milenio Digital Tamaulipas";
            else if(_epaper.equals("leon"))
                _producto = "Milenio Digital León";
            else if(_epaper.equals("hidalgo"))
                _producto = "Milenio Digital Hidalgo";
            else if(_epaper.equals("puebla"))
                _producto = "Milenio Digital Puebla";
            else
                _producto = "";
        }
    }

    public String producto()
    {
        return _producto;
    }

    public String estado()
    {
        return _status;
    }

    public String expireDate()
    {
        return _expire_date;
    }

    public String epaper()
    {
        return _epaper;
    }
}
