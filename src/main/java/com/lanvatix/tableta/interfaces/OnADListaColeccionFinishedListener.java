/*
 * Three no-argument callbacks that report an update in progress, an update that succeeded, and an
 * update that failed.
 */
package com.lanvatix.tableta.interfaces;

public interface OnADListaColeccionFinishedListener
{
    void onADListaColeccionOnUpdated();
    void onADListaColeccionUpdateSuccess();
    void onADListaColeccionUpdateFailed();
}
