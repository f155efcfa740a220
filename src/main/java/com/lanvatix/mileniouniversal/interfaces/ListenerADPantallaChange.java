package com.lanvatix.mileniouniversal.interfaces;

/**
 * item is an untyped Object and orientation is passed as a String.
 */
public interface ListenerADPantallaChange {
    public void onChangePantalla(String idPaginaNueva, Object item, String orientation);

    public void onChangeMenuPrincipal(String idPagina, String tituloPagina);
}
