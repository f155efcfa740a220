/*
 * A single no-argument callback that signals the fullscreen dialog has closed.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerCerrarFullscreenGaleria {
    void onSeCerroDialogFullscreen();
}
