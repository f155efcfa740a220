package com.lanvatix.mileniouniversal.interfaces;

/**
 * Only the url String is passed to this callback.
 */
public interface ListenerADConnectionFinished {
    public void onDownlandFinished(String url);
}
