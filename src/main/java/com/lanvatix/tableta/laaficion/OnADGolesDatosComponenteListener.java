/*
 * Declares one callback method that is passed an ADLaAficionDatosComponente object.
 */
package com.lanvatix.tableta.laaficion;

public interface OnADGolesDatosComponenteListener {

	void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos);

}
