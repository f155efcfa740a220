/*
 * A single callback that takes an ADMediaNoticia and an ADTipoMenuSuperior value; it is named for
 * YouTube playback.
 */
package com.lanvatix.tableta.interfaces;

import com.lanvatix.tableta.menu.ADTipoMenuSuperior;
import com.lanvatix.tableta.modelos.ADMediaNoticia;

public interface OnADReproduceYoutube
{
    void reproduceYoutube(ADMediaNoticia videoNoticia, ADTipoMenuSuperior tipoMenu);
}
