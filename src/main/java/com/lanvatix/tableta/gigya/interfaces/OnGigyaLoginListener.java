/*
 * Four callbacks that take no arguments, so the caller signals which one fired and passes no data.
 */
package com.lanvatix.tableta.gigya.interfaces;

public interface OnGigyaLoginListener {
    public void onGigyaLoginSucces();
    public void onGigyaLoginError();
    public void onGigyaCuentaSucces();
    public void onGigyaNuevaCuenta();
}
