package com.lanvatix.tableta.impreso;

import java.util.LinkedList;

/**
 * Delivers the loaded editions with their id and title, or an error with the id.
 */
public interface OnADMilenioImpresoFinishedListener {

    public void onADMilenioImpresoSucces(String iden,String titulo, LinkedList<ADMilenioImpresoItem> listaItems);
    public void onADMilenooImpresoError(String iden);
}
