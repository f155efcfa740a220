/*
 * A single no-argument callback that asks the implementer to hide the fullscreen buttons.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerOcultarControlesFullscreen {
    void onOcultarBotonesFullscreen();
}
