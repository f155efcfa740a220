/*
 * A success-only callback with no arguments, which has no failure counterpart.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerSeccionesEdicionesFinished {
    void onADSeccionesEdicionesSuccess();
}
