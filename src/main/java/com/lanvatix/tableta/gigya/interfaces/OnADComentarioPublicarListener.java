/*
 * Callback contract with five methods: two receive an ADComentario, one a text plus an
 * ADComentario, and two take no arguments.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.tableta.gigya.ADComentario;

public interface OnADComentarioPublicarListener {
    public void onComentarioPublicado(ADComentario comentario);
    public void onComentarioHijoSucces();
    public void onComentarioError();
    public void enviarMeGusta(ADComentario comentario);
    public void enviarComentario(String texto, ADComentario comentario);
}
