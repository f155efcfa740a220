package com.lanvatix.tableta.gigya.interfaces;

/**
 * Account creation outcome; failures arrive as an int code, not an exception.
 */
public interface OnADCuentaMilenioListener {
    public void cuentaCreada(boolean activacion);
    public void cuentaError(int error);
}
