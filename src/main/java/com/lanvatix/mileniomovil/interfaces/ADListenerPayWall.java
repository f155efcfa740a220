/*
 * A single callback whose boolean argument says whether to show the paywall.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerPayWall {
    void mostrarPayWall(boolean mostrar);
}
