/*
 * Declares a single no-argument callback method, onADGolesItenFinished.
 */
package com.lanvatix.tableta.laaficion;

public interface OnADGolesItemListener {
	void onADGolesItenFinished();
}
