/*
 * A single no-argument callback that fires when the timed period completes.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerTimer {
    void onTimeComplete();
}
