/*
 * Extends ADListenerUserMenu with a callback taking two Strings, nombre and imagen, and one taking
 * no arguments.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerUserMenu;

public interface OnADUserMenuListener extends ADListenerUserMenu {
    public void onUserFinished(String nombre, String imagen);
    public void onUserError();
}
