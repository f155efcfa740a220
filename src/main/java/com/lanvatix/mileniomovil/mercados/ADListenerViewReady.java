/*
 * Callback through which a markets section hands over its ready view.
 */
package com.lanvatix.mileniomovil.mercados;

import android.view.View;

public interface ADListenerViewReady {
	public void onAdViewReady(View vista);
}
