/*
 * Two-way result callback: success carries the current ADColeccionStep, failure carries nothing.
 */
package com.lanvatix.mileniouniversal.interfaces;

import com.lanvatix.mileniouniversal.models.ADColeccionStep;

public interface ListenerADColeccionStep {
    public void onColeccionSuccess(ADColeccionStep coleccionActual);
    public void onColeccionFail();
}
