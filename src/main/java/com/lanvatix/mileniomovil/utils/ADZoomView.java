package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * El ADZoomView de la tableta (acercar con pellizco o doble toque y desplazar, solo con
 * setiScroll(true)), con un zoom maximo que el telefono fija con setMaxZoom.
 */
public class ADZoomView extends com.lanvatix.tableta.utilis.ADZoomView {

	public ADZoomView(Context context) {
		super(context);
	}

	public ADZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Zoom maximo permitido (1 = sin zoom).
	 */
	public void setMaxZoom(float maxZoom) {
		_maxZoom = Math.max(1.0f, maxZoom);
		if (_zoom > _maxZoom) {
			zoomEn(_maxZoom, 0, 0);
		}
	}
}
