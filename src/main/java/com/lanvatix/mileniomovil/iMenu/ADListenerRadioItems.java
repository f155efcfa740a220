package com.lanvatix.mileniomovil.iMenu;

import org.json.JSONObject;

/**
 * A null items argument means the request failed, and a connectivity error should be shown to the
 * user.
 */
public interface ADListenerRadioItems {
    /**
     * El internet respondió correctamente y los items fueron llenados. Si items es null, no tuvo
     * éxito y mostrar error de conectividad al usuario
     * @param items Información que describe a cada uno de los items existentes.
     */
    void items(JSONObject items);
}
