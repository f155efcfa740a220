/*
 * A single callback that passes the selected menu item as a String.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerMenuSelectBolsaTrabajo {
    void onMenuItemSelected(String item);
}
