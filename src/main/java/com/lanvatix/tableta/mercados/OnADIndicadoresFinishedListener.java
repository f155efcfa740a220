/*
 * Callback through which a finished indicator view is handed over.
 */
package com.lanvatix.tableta.mercados;

import android.view.View;

public interface OnADIndicadoresFinishedListener
{
    void onADIndicadoresFinishedListener(View view);
}
