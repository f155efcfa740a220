/*
 * Callback that receives the finished view of an indicators section.
 */
package com.lanvatix.mileniomovil.mercados;

import android.view.View;

public interface ADListenerIndicadoresFinished {
	public void onADIndicadoresFinishedListener(View vista);
}
