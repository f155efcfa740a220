package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;

import java.util.LinkedList;

/**
 * Success receives a name, an id and the items, while the error callback receives only the id.
 */
public interface ADListenerMilenioImpresoFinished {

    void onADMilenioImpresoSucces(String nombre, String id, LinkedList<ADMilenioImpresoItem> items);
    void onADMilenooImpresoError(String id);

}
