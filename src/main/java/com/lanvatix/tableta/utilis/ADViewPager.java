package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Paginador con indicadores de pagina de los detalles de la tableta (videos y audios). Es el
 * mismo componente del telefono, declarado con este nombre en los layouts de la tableta.
 */
public class ADViewPager extends com.lanvatix.mileniomovil.utils.ADViewPager {

	public ADViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
