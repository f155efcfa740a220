package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lista de invitados del debate de Tribuna: la misma lista sin desplazamiento propio que
 * ADCustomListView, declarada con este nombre en el layout de Tribuna.
 */
public class ADCustomListViewTribuna extends ADCustomListView {

	public ADCustomListViewTribuna(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
