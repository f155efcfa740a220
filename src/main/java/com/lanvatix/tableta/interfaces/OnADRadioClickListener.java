/*
 * A single callback that receives the ADNoticiaMilenioRadio item that was clicked.
 */
package com.lanvatix.tableta.interfaces;

import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;

public interface OnADRadioClickListener
{
    void onRadioClickListener(ADNoticiaMilenioRadio noticia);
}
