/*
 * Click callbacks that receive the Android View, and the second also gets a background String.
 */
package com.lanvatix.tableta.gigya.interfaces;

import android.view.View;

public interface OnAlertaBotonesClickedListener {
    public void frecuenciaClicked(View v);
    public void guardarAlertaClicked(View v, String background);
}
