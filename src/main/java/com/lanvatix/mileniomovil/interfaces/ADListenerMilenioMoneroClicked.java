/*
 * A single callback that passes the ADNoticia tied to the click.
 */
package com.lanvatix.mileniomovil.interfaces;

import com.lanvatix.mileniomovil.admodelos.ADNoticia;

public interface ADListenerMilenioMoneroClicked {
    void onMoneroClicked(ADNoticia noticia);
}
