package com.lanvatix.mileniomovil.adapters;

/**
 * Base de las listas de goles (por fecha, por equipo, tabla): la de la tableta, que guarda los
 * renglones en _lista (setData); las subclases solo dibujan los renglones en getView.
 */
public abstract class ADGolesBaseAdapter extends com.lanvatix.tableta.laaficion.ADGolesBaseAdapter {
}
