/*
 * Extends ADListenerDispositivoDelete with one more callback that receives an org.json JSONArray.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerDispositivoDelete;

import org.json.JSONArray;

public interface OnADDispositivoDeleteListener extends ADListenerDispositivoDelete {
    public void onDeleted(JSONArray jsonArray);
}
