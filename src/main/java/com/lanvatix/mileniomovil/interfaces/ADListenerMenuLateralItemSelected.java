/*
 * A single callback that passes the selected item as an untyped Object for the implementer to
 * cast.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerMenuLateralItemSelected {
    void onMenuItemSelected(Object item);
}
