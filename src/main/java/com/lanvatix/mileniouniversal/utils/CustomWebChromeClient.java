/*
 * Subclasses WebChromeClient without overriding anything, so every callback keeps its default
 * behavior.
 */
package com.lanvatix.mileniouniversal.utils;

import android.webkit.WebChromeClient;

public class CustomWebChromeClient extends WebChromeClient {
    }
