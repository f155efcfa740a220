/*
 * Success passes its result as an untyped Object, and failure passes no data.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerNoticiaFinished {
    void onADNoticiaFinishedSucces(Object noticia);
    void onADNoticiaFinishedFailed();
}
