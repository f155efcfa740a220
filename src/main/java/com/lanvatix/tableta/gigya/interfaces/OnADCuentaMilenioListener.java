/*
 * Extends ADListenerCuentaMilenio with two callbacks, one taking a boolean flag and one an int
 * named error.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerCuentaMilenio;

public interface OnADCuentaMilenioListener extends ADListenerCuentaMilenio {
    public void cuentaCreada(boolean activacion);
    public void cuentaError(int error);
}
