/*
 * A single callback that shows or hides a paywall, chosen by its boolean argument.
 */
package com.lanvatix.tableta.impreso;

public interface OnADPayWall {
    public void mostrarPayWall(boolean show);
}
