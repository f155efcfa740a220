package com.lanvatix.mileniomovil.gigya.interfaces;

import android.view.View;

/**
 * Interfaz para conectar los botones de cada caja de una alerta de usuario genérica
 */
public interface ADListenerAlertaBotonesClicked {
    /**
     * Guardar la alerta seleccionada
     * @param v El botón clicked
     * @param jsonAlerta Alerta seleccionada del usuario listo para ser enviado al servidor
     */
    void guardarAlertaClicked(View v, String jsonAlerta);

    /**
     * Cambio del texto del botón con el de la frecuencia seleccionada por el usuario
     * @param v El botón clicked
     */
    void frecuenciaClicked(View v);
}
