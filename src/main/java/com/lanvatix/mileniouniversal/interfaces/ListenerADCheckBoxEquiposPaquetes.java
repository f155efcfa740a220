/*
 * Callback that gives implementers only the current list of filter id Strings.
 */
package com.lanvatix.mileniouniversal.interfaces;

import java.util.ArrayList;

public interface ListenerADCheckBoxEquiposPaquetes {
    public void onCheckBoxChanged(ArrayList<String> listaIdsFiltros);

}
