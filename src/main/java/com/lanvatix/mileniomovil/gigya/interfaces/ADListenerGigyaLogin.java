package com.lanvatix.mileniomovil.gigya.interfaces;

/**
 * Login flow in two steps: Gigya sign-in first, then the Milenio account check, which ends as an
 * existing account or a new one.
 */
public interface ADListenerGigyaLogin {
    /**
     * Gigya autentificó con éxito al usuario, siguiente paso, verificar cuenta en servidor Milenio
     */
    void onGigyaLoginSucces();
    /**
     * El usuario ya existe en el servidor y todas las comprobaciones se finalizaron con éxito
     */
    void onGigyaCuentaSucces();

    /**
     * El usuario no existe en el servidor y se debe completar el registro
     */
    void onGigyaNuevaCuenta();
    /**
     * Error por parte del servidor de Gigya tratando de identificar al usuario
     */
    void onGigyaLoginError();
}
