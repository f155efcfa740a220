/*
 * Success passes an untyped Object that implementers must cast, and failure passes nothing.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerInformacionCompleta {
    void onInfoCompletaSuccess(Object info);
    void onInfoFailed();
}
