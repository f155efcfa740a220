package com.lanvatix.mileniomovil.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.ADComentario;

/**
 * Callbacks for publishing comments and likes. The server result comes back through
 * onComentarioError, onComentarioHijoSucces for a child comment, or onComentarioPublicado with the
 * published comment, so the recycler view can be updated right away.
 */
public interface ADListenerComentarioPublicar {
    /**
     * Guarda el comentario al servidor y lo envía como hijo para cargarse de inmediato a la
     * recycler view
     * @param texto Texto del comentario a guardar
     * @param comentario El comentario generado desde el servidor
     */
    void enviarComentario(String texto, ADComentario comentario);
    /**
     * Envía el like al servidor y lo guarda dentro del objeto para agregarlo a la recycler view
     * @param comentario El comentario donde se guardará el id del like
     */
    void enviarMeGusta(ADComentario comentario);

    /**
     * Error en el servidor al publicar un comentario
     */
    void onComentarioError();
    /**
     * Publicación satisfactoria de un comentario como hijo en el servidor
     */
    void onComentarioHijoSucces();

    /**
     * Publicación satisfactoria del comentario en el servidor
     */
    void onComentarioPublicado(ADComentario comentario);
}
