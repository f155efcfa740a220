package com.lanvatix.mileniomovil.gigya.interfaces;

/**
 * Login state callbacks. onLogin gets the provider name, and onLoginError gets an int code.
 */
public interface ADListenerLoginPremiumState {
    void onLogin(String provider);
    void onLoginError(int error);

    /**
     * Obtención de los datos normalizados gigya->milenio si el usuario se autentificó con FB
     * @param infoMilenio Obtenida de GigyaWrapper->ResponseJSON, feedFacebook para el error
     */
    void informacionAdicional(String infoMilenio);

    /**
     * Obtención de los datos normalizados gigya->milenio si el usuario se autentificó con Twitter
     * @param jsonTwitter Obtenida de GigyaWrapper->ResponseJSON
     */
    void informacionAdicionalTwitter(String jsonTwitter);
}
