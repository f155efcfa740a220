/*
 * Extends ADListenerLoginPremiumState with four callbacks: one takes an int, and the other three
 * each take a single String.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerLoginPremiumState;

public interface OnADLoginPremiumState extends ADListenerLoginPremiumState {
    public void onLoginError(int value);
    public void onLogin(String login);
    public void informacionAdicional(String login);
    public void informacionAdicionalTwitter(String login);
}
