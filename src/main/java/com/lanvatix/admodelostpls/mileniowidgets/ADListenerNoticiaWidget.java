/*
 * Callback pair for a widget download: success delivers the JSON, widget type, and text and
 * background colour strings.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;

import org.json.JSONObject;

public interface ADListenerNoticiaWidget {
    public void descargaSuccess(JSONObject jsonObject, ADTipoNoticiaWidget tipoNoticia, String colorTexto, String colorFondo);
    public void descargaFailed();
}
