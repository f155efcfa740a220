/*
 * A single callback that passes a title String together with its ADTipoNoticia.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;

public interface ADListenerNotificacionRecibida {
    void notificacionRecibida(String titulo, ADTipoNoticia tipo);
}
