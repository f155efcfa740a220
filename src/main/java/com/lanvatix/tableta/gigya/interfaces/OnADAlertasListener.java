/*
 * Callback that receives a linked list of ADPremiumAlerta objects through its one method.
 */
package com.lanvatix.tableta.gigya.interfaces;

import com.lanvatix.tableta.gigya.ADPremiumAlerta;

import java.util.LinkedList;

public interface OnADAlertasListener {
    public void alertasSucces(LinkedList<ADPremiumAlerta> alertas);
}
