package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;

/**
 * A single callback that passes an ADMediaNoticia together with an ADMenuSuperiorTipo value.
 */
public interface ADListenerTocoMultimedia {
    void tocoMultimediaYoutube(ADMediaNoticia multimedia, ADMenuSuperiorTipo tipo);
}
