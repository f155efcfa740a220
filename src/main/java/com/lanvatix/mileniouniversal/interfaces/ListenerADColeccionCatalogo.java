/*
 * ADCatalogosBolsaTrabajoManager calls onColeccionSuccess directly on a cache hit; onColeccionFail
 * carries no error detail.
 */
package com.lanvatix.mileniouniversal.interfaces;

import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;

public interface ListenerADColeccionCatalogo {
    void onColeccionSuccess(ADColeccionCatalogo adColeccionCatalogo);
    void onColeccionFail();
}
