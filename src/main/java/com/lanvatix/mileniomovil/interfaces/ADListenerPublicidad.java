/*
 * A single callback that hands over a View, with no split into success and failure.
 */
package com.lanvatix.mileniomovil.interfaces;

import android.view.View;

public interface ADListenerPublicidad {
    void onPublicidad(View v);
}
