package com.lanvatix.mileniomovil.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.ADPerfilMilenio;

/**
 * Receives the synced profile three ways: as an object, as raw JSON and with its WS version
 * string.
 */
public interface ADListenerPremiumPerfilMilenio {

    /**
     * Perfil sincronizado correctamente en el servidor
     * @param adPerfilMilenio Perfil obtenido
     * @param json Perfil en json
     * @param version Versión del perfil en WS
     */
    void onPerfilMilenioSucces(ADPerfilMilenio adPerfilMilenio, String json, String version);

    /**
     * Error en el WS
     */
    void onPerfilMilenioError();
}
