/*
 * Callback pair through which the quadrant download methods report stored data or failure.
 */
package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

public interface ADListenerCuadranteFinished {
    void ADCuadranteSuccess();
    void ADCuadranteFailed();
}
