/*
 * A single callback that reports the chosen item's position as an int index.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerGolesDialogItemSelected {
    void onItemSelect(int position);
}
