/*
 * Holds two callbacks: success hands over an ADColeccionNoticias, and the error callback carries
 * no data.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;

public interface ADListenerColeccionFinished {
    void coleccionFinishedSuccess(ADColeccionNoticias coleccion);
    void coleccionFinishedError();

}
