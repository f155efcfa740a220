/*
 * A single callback that hands the implementer the JSONObject that was selected.
 */
package com.lanvatix.tableta.interfaces;

import org.json.JSONObject;

public interface OnAdapterImpreso {
    void onSelectedImpreso(JSONObject obj);
}
