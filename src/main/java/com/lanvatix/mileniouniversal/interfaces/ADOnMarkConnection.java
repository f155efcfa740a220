package com.lanvatix.mileniouniversal.interfaces;

/**
 * Callback that receives only the respuesta, as a String.
 */
public interface ADOnMarkConnection {
    public void onMarkConnection(String respuesta);
}
