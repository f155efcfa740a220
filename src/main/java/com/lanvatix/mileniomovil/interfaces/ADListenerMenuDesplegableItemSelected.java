/*
 * A single callback that passes the selected View itself rather than a position.
 */
package com.lanvatix.mileniomovil.interfaces;

import android.view.View;

public interface ADListenerMenuDesplegableItemSelected {
    void onItemSelected(View v);
}
