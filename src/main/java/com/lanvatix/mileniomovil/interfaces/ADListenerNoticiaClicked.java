/*
 * Content clicks and multimedia clicks each pass an untyped Object, and the failure callback
 * passes nothing.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerNoticiaClicked {
    void onADNoticiaContenidoClick(Object contenido);
    void onADNoticiaMultimediaClick(Object multimedia);
    void onADNoticiaFailed();
}
