/*
 * Callback contract to which ADJavaScriptInterface forwards page heights and scroll toggles.
 */
package com.lanvatix.mileniouniversal.utils;

public interface OnADWebViewChange {
    void webViewChange(int height);
    void webViewScrollEnabled(boolean value);
}
