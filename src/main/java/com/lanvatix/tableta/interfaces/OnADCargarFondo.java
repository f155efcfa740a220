/*
 * Declares two no-argument callbacks, one to load and one to remove a background.
 */
package com.lanvatix.tableta.interfaces;

public interface OnADCargarFondo
{
    void onCargarFondoMilenio();
    void onQuitarFondoMilenio();

}
