/*
 * Callback with one no-argument method, onBackScreen, for implementers to fill in.
 */
package com.lanvatix.mileniouniversal.interfaces;

public interface ListenerADBackScreen {
    public void onBackScreen();
}
