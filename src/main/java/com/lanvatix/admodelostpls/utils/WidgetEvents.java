/*
 * String constants naming widget events: item clicks, a list position, refresh, and moving to the
 * next or previous section.
 */
package com.lanvatix.admodelostpls.utils;

public class WidgetEvents {
    public static final String CLICK_ITEM = "CLICKITEM";
    public static final String POSITION_LISTA = "ELENTOLISTA";
    public static final String CLICK_REFRESH = "CLICKREFRESH";
    public static final String CLICK_SECCION_SIG = "SECCIONSIG";
    public static final String CLICK_SECCION_ANT = "SECCIONANT";
}
