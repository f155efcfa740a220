/*
 * Success delivers a LinkedList of ADCuadrantePoliticoEstado objects, while the failure callback
 * takes no arguments and reports nothing further.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoEstado;

import java.util.LinkedList;

public interface ADListenerCuadrantePoliticoEstados {
    void onDescargaEstadosSuccess(LinkedList<ADCuadrantePoliticoEstado> estados);
    void onDescargaEstadosFailed();
}
