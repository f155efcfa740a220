package com.lanvatix.mileniomovil.marcarapp;

/**
 * The phone uses the same static comScore wrapper as the tablet: logStart, onEnterForgroud,
 * onExitForeground, logView and the shared etiquetasBase / datosRegistro are inherited from it.
 */
public class ComScore extends com.lanvatix.tableta.marcarapp.ComScore {
}
