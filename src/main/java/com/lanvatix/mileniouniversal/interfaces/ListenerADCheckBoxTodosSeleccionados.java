/*
 * Callback passing a single boolean, marcar, to onTodosSeleccionadosClick.
 */
package com.lanvatix.mileniouniversal.interfaces;

public interface ListenerADCheckBoxTodosSeleccionados {
    public void onTodosSeleccionadosClick(boolean marcar);
}
