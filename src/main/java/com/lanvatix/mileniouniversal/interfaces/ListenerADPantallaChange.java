package com.lanvatix.mileniouniversal.interfaces;

/**
 * item is an untyped Object and porcentage is passed as a String.
 */
public interface ListenerADPantallaChange {
    public void onChangePantalla(String idPaginaNueva, Object item, String porcentage);

    public void onChangeMenuPrincipal(String idPagina, String porcentage);
}
