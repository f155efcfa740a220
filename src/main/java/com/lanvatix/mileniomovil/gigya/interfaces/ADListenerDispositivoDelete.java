package com.lanvatix.mileniomovil.gigya.interfaces;

import org.json.JSONArray;

/**
 * Reports a removed device together with the favorites ids the service returned after the removal.
 */
public interface ADListenerDispositivoDelete {
    /**
     * El dispositivo se eliminó con éxito
     * @param idsFavos La actualización de los favoritos dentro del servicio
     */
    void onDeleted(JSONArray idsFavos);
}
