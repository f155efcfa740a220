/*
 * Holds three no-argument callbacks, one for the title and one for each side button.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADListenerMenuSuperiorClicked {
    void onTituloMenuClicked();
    void onBotonDerClicked();
    void onBotonIzqClicked();
}
