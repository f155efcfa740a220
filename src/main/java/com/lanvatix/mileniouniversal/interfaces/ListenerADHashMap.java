/*
 * Callback delivering an identificador and a map from String keys to raw, untyped ArrayList
 * values.
 */
package com.lanvatix.mileniouniversal.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface ListenerADHashMap {
    public void onHashMapRead(String identificador,
                              HashMap<String, ArrayList> hashmapIdsRespuestas);
}
