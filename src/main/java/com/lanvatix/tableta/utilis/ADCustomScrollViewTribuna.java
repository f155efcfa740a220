package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView del detalle de Tribuna: el mismo que ADCustomScrollView, declarado con este nombre
 * en el layout de Tribuna.
 */
public class ADCustomScrollViewTribuna extends ADCustomScrollView {

	public ADCustomScrollViewTribuna(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
