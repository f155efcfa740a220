/*
 * A single no-argument callback that signals completion and passes no data.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerGolesItem {
    void onADGolesItenFinished();
}
