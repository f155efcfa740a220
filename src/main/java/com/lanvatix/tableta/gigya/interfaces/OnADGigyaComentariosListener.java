/*
 * Callback pair: one receives an ADComentariosGigya object, the other takes no arguments.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.tableta.gigya.ADComentariosGigya;

public interface OnADGigyaComentariosListener {
    public void comentariosSucces(ADComentariosGigya comentarios);
    public void comenrariosFailed();
}
