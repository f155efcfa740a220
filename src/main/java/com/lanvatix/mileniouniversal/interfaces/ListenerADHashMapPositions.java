/*
 * Callback delivering an identificador and a map from String keys to String values.
 */
package com.lanvatix.mileniouniversal.interfaces;

import java.util.HashMap;

public interface ListenerADHashMapPositions {
    public void onHashMapPositionsRead(String identificador,
                                       HashMap<String, String> hmapIdsRespuestas);
}
