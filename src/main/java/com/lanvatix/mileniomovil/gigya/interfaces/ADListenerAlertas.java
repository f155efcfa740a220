package com.lanvatix.mileniomovil.gigya.interfaces;

import com.lanvatix.mileniomovil.gigya.ADPremiumAlerta;

import java.util.LinkedList;

/**
 * Callback that delivers all of the user's contracted alerts as one list.
 */
public interface ADListenerAlertas {
    /**
     * Toda la información de las alertas contratadas
     * @param alertas Lista de alertas
     */
    void alertasSucces(LinkedList<ADPremiumAlerta> alertas);
}
