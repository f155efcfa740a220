/*
 * Declares one callback that receives a View when a component finishes.
 */
package com.lanvatix.tableta.laaficion;

import android.view.View;

public interface OnADGolesComponenteListener {

	void onADGolesComponenteFinished(View vista);

}
