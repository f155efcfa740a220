/*
 * Callbacks the radio service fires on stop and on start, passing the station.
 */
package com.lanvatix.mileniomovil.radio;

public interface ADListenerRadio {
	public void radioOff();
	public void radioOn(Object nMilenioRadio);
}
