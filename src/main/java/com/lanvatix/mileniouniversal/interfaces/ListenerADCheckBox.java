/*
 * Callback receiving an untyped object, its checked state, position, collection identifier and
 * filter id list.
 */
package com.lanvatix.mileniouniversal.interfaces;

import java.util.ArrayList;

public interface ListenerADCheckBox {
    public void onCheckBoxChanged(Object objeto, boolean checked, int posicion,
                                  int identificadorColeccion, ArrayList<String> listaIdsFiltros);
}
