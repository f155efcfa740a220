/*
 * Extends ADListenerPremiumSuscripcionDigital with two callbacks, one receiving an org.json
 * JSONObject and one taking no arguments at all.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumSuscripcionDigital;

import org.json.JSONObject;

public interface OnADPremiumSuscripcionDigital extends ADListenerPremiumSuscripcionDigital {
    public void suscripcionDigitalSucces(JSONObject jsonObject);
    public void suscripcionDigitalError();
}
