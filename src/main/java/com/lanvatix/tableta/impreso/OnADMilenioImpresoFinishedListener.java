package com.lanvatix.tableta.impreso;

import java.util.LinkedList;

/**
 * Delivers the loaded editions with a message and date, or an error message.
 */
public interface OnADMilenioImpresoFinishedListener {

    public void onADMilenioImpresoSucces(String mensaje,String fecha, LinkedList<ADMilenioImpresoItem> listaItems);
    public void onADMilenooImpresoError(String mensaje);
}
