package com.lanvatix.mileniouniversal.interfaces;

/**
 * Only the resultado String is passed to this callback.
 */
public interface ListenerADConnectionFinished {
    public void onDownlandFinished(String resultado);
}
