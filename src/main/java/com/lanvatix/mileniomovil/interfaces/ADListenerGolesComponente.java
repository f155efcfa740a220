/*
 * A single callback that hands the finished View to the implementer.
 */
package com.lanvatix.mileniomovil.interfaces;

import android.view.View;

public interface ADListenerGolesComponente {
    void onADGolesComponenteFinished(View golesComponente);
}
