package com.lanvatix.tableta.mercados;

import android.view.View;

/**
 * Callback that receives a view once it is ready for display.
 */
public interface OnADViewReady
{
    void onAdViewReady(View view);
}
