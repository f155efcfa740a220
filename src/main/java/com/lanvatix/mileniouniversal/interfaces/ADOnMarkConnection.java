package com.lanvatix.mileniouniversal.interfaces;

/**
 * Callback that receives only the connection identifier, as a String.
 */
public interface ADOnMarkConnection {
    public void onMarkConnection(String idConexion);
}
