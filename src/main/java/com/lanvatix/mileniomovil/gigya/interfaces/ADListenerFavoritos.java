package com.lanvatix.mileniomovil.gigya.interfaces;

import com.lanvatix.mileniomovil.admodelos.ADNoticia;

import java.util.LinkedList;

/**
 * Receives the user's favorite news on success, or a bare error signal with no details.
 */
public interface ADListenerFavoritos {
    /**
     * Información descargada satisfactoriamente sobre las noticias guardadas en fav. del usuario
     * @param favoritos Noticias favoritas del usuario
     */
    void onFavoritosSucces(LinkedList<ADNoticia> favoritos);

    /**
     * Error en la app cuando se conecta al servicio de favoritos
     */
    void onFavoritosError();
}
