package com.lanvatix.mileniomovil.gigya.interfaces;

/**
 * Result of the Milenio account check. Failures arrive only as an int error code.
 */
public interface ADListenerCuentaMilenio {
    /**
     * Cuenta de periodico Milenio satisfactoria
     * @param versionPdf Algunas cuentas tienen la version en PDF
     */
    void cuentaCreada(boolean versionPdf);

    /**
     * Error de ws en cuenta Milenio
     * @param error El error
     */
    void cuentaError(int error);
}
