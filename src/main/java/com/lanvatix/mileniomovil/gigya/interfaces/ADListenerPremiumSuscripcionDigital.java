package com.lanvatix.mileniomovil.gigya.interfaces;

import org.json.JSONObject;

/**
 * Passes the raw WS JSON as is, and the listener works out which digital subscriptions the user
 * has.
 */
public interface ADListenerPremiumSuscripcionDigital {
    /**
     * Obtención de los datos para saber qué tipos de cuentas digitales contrata el usuario
     * @param respuesta WS para determinar las suscripciones del usuario
     */
    void suscripcionDigitalSucces(JSONObject respuesta);

    /**
     * Error de la app en el servidor
     */
    void suscripcionDigitalError();
}
