/*
 * Callback passing a porcentage value as a String, not a number.
 */
package com.lanvatix.mileniouniversal.interfaces;

public interface ListenerADMenuPorcentageCircle {
    public void onMenuPorcentageCircle(String porcentage);
}
