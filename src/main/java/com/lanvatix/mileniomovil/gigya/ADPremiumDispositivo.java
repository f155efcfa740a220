/*
 * Wraps one device entry from JSON and keeps its "macAddr" and "name". Missing keys give empty
 * strings, and a null object leaves both fields null.
 */
package com.lanvatix.mileniomovil.gigya;

import org.json.JSONObject;

public class ADPremiumDispositivo {
    private String _macAddr;
    private String _name;

    public ADPremiumDispositivo(JSONObject device)
    {
        if(device!=null)
        {
            _macAddr = device.optString("macAddr", "");
            _name = device.optString("name", "");
        }
    }

    public String macAdd()
    {
        return _macAddr;
    }

    public String nombre()
    {
        return _name;
    }
}
