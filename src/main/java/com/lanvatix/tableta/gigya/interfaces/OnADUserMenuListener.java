package com.lanvatix.tableta.gigya.interfaces;

/**
 * Hands the user's name and image string for the menu, or an error.
 */
public interface OnADUserMenuListener {
    public void onUserFinished(String nombre, String imagen);
    public void onUserError();
}
