/*
 * A success-only callback that passes the implementer a LinkedList of ADPersonalizaItem objects.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.admodelos.ADPersonalizaItem;

import java.util.LinkedList;

public interface ADListenerCatalogoPersonalizar {
    void onADCatalogoPersonalizarSuccess(LinkedList<ADPersonalizaItem> items);
}
