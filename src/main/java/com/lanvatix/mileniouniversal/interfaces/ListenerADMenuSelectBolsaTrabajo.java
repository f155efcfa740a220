package com.lanvatix.mileniouniversal.interfaces;

/**
 * Passes the identificador and the porcentage, both as Strings.
 */
public interface ListenerADMenuSelectBolsaTrabajo {
    public void onMenuItemSelectedBolsaTrabajo(String identificador, String porcentage);
}
