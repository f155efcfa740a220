/*
 * Callback with one no-argument method; implementers supply the action it runs.
 */
package com.lanvatix.mileniouniversal.interfaces;

public interface ADListenerReproducirWidgetEnVivo {
    public void onReproducirVideo();
}
