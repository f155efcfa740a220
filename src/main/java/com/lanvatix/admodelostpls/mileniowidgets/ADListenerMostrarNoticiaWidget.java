/*
 * Callback pair for showing one widget item: success delivers its JSON and widget type, and
 * failure carries nothing.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;

import org.json.JSONObject;

public interface ADListenerMostrarNoticiaWidget {
    public void onMostrarNoticiaSuccess(JSONObject jsonObject, ADTipoNoticiaWidget tipoNoticia);
    public void onMostrarNoticiaFailed();
}
