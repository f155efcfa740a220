/*
 * Callback pair telling a caller whether a widget collection loaded or failed.
 */
package com.lanvatix.tableta.mileniowidgets;

public interface OnADColeccionWidgets {
    void onColeccionWidgetsSuccess(ADColeccionWidgets coleccion);

    void onColeccionWidgetsFailed();
}
