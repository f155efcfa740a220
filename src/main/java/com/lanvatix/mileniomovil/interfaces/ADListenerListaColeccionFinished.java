/*
 * Holds three no-argument callbacks, for update progress, failure and success, none of which carry
 * data.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerListaColeccionFinished {
    void onADListaColeccionOnUpdated();
    void onADListaColeccionUpdateFailed();
    void onADListaColeccionUpdateSuccess();
}
