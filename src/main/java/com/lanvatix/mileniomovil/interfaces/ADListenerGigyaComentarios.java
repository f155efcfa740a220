/*
 * Success receives an ADComentariosGigya object, and the failure callback has no parameters.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;

public interface ADListenerGigyaComentarios {
    void comentariosSucces(ADComentariosGigya comentarios);
    void comenrariosFailed();
}
