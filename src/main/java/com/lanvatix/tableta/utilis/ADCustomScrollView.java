package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView de los detalles de la tableta. Es el mismo componente del telefono, declarado con
 * este nombre en los layouts de la tableta.
 */
public class ADCustomScrollView extends com.lanvatix.mileniomovil.utils.ADCustomScrollView {

	public ADCustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
