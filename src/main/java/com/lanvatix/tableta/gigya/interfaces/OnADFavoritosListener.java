/*
 * Callback pair: one receives a linked list of ADNoticia items, the other takes no arguments.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.tableta.modelos.ADNoticia;

import java.util.LinkedList;

public interface OnADFavoritosListener {
    public void onFavoritosSucces(LinkedList<ADNoticia> noticias);
    public void onFavoritosError();
}
