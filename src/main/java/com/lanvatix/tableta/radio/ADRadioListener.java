/*
 * Playback callbacks: radioOn receives the station now playing; radioOff follows stops.
 */
package com.lanvatix.tableta.radio;

public interface ADRadioListener {

	public void radioOn(Object nMilenioRadio);

	public void radioOff();

}
