/*
 * One callback signals readiness with no data, and the other passes an Object item together with
 * its ADMenuContextualTipo.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;

public interface ADListenerMenuContextual {
    void onMenuContextualPrepared();
    void onMenuContextual(Object item, ADMenuContextualTipo tipo);
}
