/*
 * Success passes a list typed "? super ADNoticia", so implementers may add ADNoticia objects but
 * can read elements only as Object.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.admodelos.ADNoticia;

import java.util.LinkedList;

public interface ADListenerColeccionMiMilenioFinished {
    void onADColeccionMiMilenioSuccess(LinkedList<? super ADNoticia> coleccion);
    void onADColeccionMiMilenioFailed();
}
