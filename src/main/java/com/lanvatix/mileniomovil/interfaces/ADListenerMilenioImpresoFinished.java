package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;

import java.util.LinkedList;

/**
 * Success receives the edition's id, its title and the items, while the error callback receives only the id.
 */
public interface ADListenerMilenioImpresoFinished {

    void onADMilenioImpresoSucces(String iden, String titulo, LinkedList<ADMilenioImpresoItem> items);
    void onADMilenooImpresoError(String iden);

}
