package com.lanvatix.mileniouniversal.interfaces;

/**
 * Passes the idMaestro and the menu title, both as Strings.
 */
public interface ListenerADMenuSelectBolsaTrabajo {
    public void onMenuItemSelectedBolsaTrabajo(String idMaestro, String menuTitulo);
}
