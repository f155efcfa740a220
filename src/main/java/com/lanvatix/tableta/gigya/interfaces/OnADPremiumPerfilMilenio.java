package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.tableta.gigya.ADPerfilMilenio;

/**
 * Profile result: the profile object plus the photo URL and birth year passed as strings.
 */
public interface OnADPremiumPerfilMilenio {
    public void onPerfilMilenioSucces(ADPerfilMilenio perfil, String urlThumb, String birthYear);
    public void onPerfilMilenioError();
}
