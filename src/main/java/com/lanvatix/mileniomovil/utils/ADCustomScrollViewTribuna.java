package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView del detalle de Tribuna: el mismo ADCustomScrollView, declarado con este nombre en
 * el layout de Tribuna.
 */
public class ADCustomScrollViewTribuna extends ADCustomScrollView {

	public ADCustomScrollViewTribuna(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
