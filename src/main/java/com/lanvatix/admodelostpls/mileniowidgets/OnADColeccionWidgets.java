/*
 * A callback pair that reports whether a widget collection loaded or failed.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

public interface OnADColeccionWidgets {
    void onColeccionWidgetsSuccess(ADColeccionWidgets coleccionWidgets);
    void onColeccionWidgetsFailed();
}
