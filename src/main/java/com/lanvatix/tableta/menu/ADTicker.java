/*
 * Holds a ticker type and URL read from JSON. A missing "tipo" key gives -1 and a missing
 * "tickerUrl" key gives an empty string.
 */
package com.lanvatix.tableta.menu;

import org.json.JSONObject;

public class ADTicker {
    private int _tipo;
    private String _url;

    /**
     * The object must not be null.
     */
    public ADTicker(JSONObject object) {
        set_tipo(object.optInt("tipo", -1));
        set_url(object.optString("tickerUrl", ""));
    }

    public int get_tipo() {
        return _tipo;
    }

    private void set_tipo(int _tipo) {
        this._tipo = _tipo;
    }

    public String get_url() {
        return _url;
    }

    private void set_url(String _url) {
        this._url = _url;
    }
}
