package com.lanvatix.tableta.gigya.interfaces;

import org.json.JSONObject;

/**
 * Subscription result as a raw JSONObject; the error callback carries no detail.
 */
public interface OnADPremiumSuscripcionDigital {
    public void suscripcionDigitalSucces(JSONObject jsonObject);
    public void suscripcionDigitalError();
}
