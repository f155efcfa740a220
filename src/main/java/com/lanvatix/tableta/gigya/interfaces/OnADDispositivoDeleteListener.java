package com.lanvatix.tableta.gigya.interfaces;

import org.json.JSONArray;

/**
 * Called after a device delete, with the raw JSON array as result.
 */
public interface OnADDispositivoDeleteListener {
    public void onDeleted(JSONArray jsonArray);
}
