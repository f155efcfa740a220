/*
 * A single callback that receives an ADCuadrantePoliticoCandidato together with its int position.
 */
package com.lanvatix.tableta.interfaces;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;

public interface OnADChangeFragmenCuadrante
{
    void onChangeFragmentDetalleListener(ADCuadrantePoliticoCandidato candidato, int posicion);
}
