package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.tableta.gigya.ADPerfilMilenio;

/**
 * Profile result: the profile object plus interests and data passed as strings.
 */
public interface OnADPremiumPerfilMilenio {
    public void onPerfilMilenioSucces(ADPerfilMilenio perfil, String intereses, String datos);
    public void onPerfilMilenioError();
}
