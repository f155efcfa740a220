/*
 * Holds two independent callbacks: one passes ADLaAficionDatosComponente data and the other an
 * ADColeccionMedallero, so implementers must handle each one separately.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.laaficion.ADLaAficionDatosComponente;
import com.lanvatix.mileniouniversal.models.ADColeccionMedallero;

public interface ADListenerGolesDatosComponente {
    void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos);
    void onADDatosMedallero(ADColeccionMedallero datosMedallero);
}
