/*
 * Bridges calls from JavaScript in a WebView to an OnADWebViewChange listener. It forwards
 * reported heights and scroll toggles, and drops them when no listener was given.
 */
package com.lanvatix.mileniouniversal.utils;

import android.webkit.JavascriptInterface;

public class ADJavaScriptInterface {
    private OnADWebViewChange _interface;

    public ADJavaScriptInterface(OnADWebViewChange nInterface){
        this._interface = nInterface;
    }

    @JavascriptInterface
    public void getHeight(int height) {
        if (_interface != null)
            _interface.webViewChange(height);
    }

    @JavascriptInterface
    public void webViewScrollEnabled(boolean value) {
        if (_interface != null)
            _interface.webViewScrollEnabled(value);
    }
}
