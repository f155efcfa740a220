/*
 * Holds two no-argument callbacks that report a switch to the playing state or the paused state.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerMultimediaIsPlaying {
    void isPlaying();
    void isPause();
}
