package com.lanvatix.mileniomovil.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.ADPerfilMilenio;

/**
 * Receives the synced profile as an object, with the photo URL and the birth year.
 */
public interface ADListenerPremiumPerfilMilenio {

    /**
     * Perfil sincronizado correctamente en el servidor
     * @param adPerfilMilenio Perfil obtenido
     * @param urlThumb URL de la foto del perfil
     * @param birthYear Año de nacimiento
     */
    void onPerfilMilenioSucces(ADPerfilMilenio adPerfilMilenio, String urlThumb, String birthYear);

    /**
     * Error en el WS
     */
    void onPerfilMilenioError();
}
