/*
 * Callback contract for receiving a notification's content together with its article id.
 */
package com.lanvatix.tableta.notificaciones;

public interface OnADNotificacionRecibida {

    public void notificacionRecibida(String content, String articleId);

}
