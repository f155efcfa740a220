package com.lanvatix.tableta.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Contenedor principal de la tableta. Avisa su tamaño (ancho y alto) cuando lo obtiene o cambia,
 * para que la actividad reparta las columnas. El aviso se hace con post, despues del pase de
 * layout, porque quien lo recibe cambia los LayoutParams de las columnas.
 */
public class ADFrameLayout extends FrameLayout {

	public interface OnMeasureDimensions {
		void dimensions(int width, int height);
	}

	private OnMeasureDimensions _dimensiones;

	public ADFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Si la vista ya tiene tamaño cuando se asigna el listener, se le avisa en seguida.
	 */
	public void setDimentionsInterface(OnMeasureDimensions dimensiones) {
		_dimensiones = dimensiones;
		if (getWidth() > 0 && getHeight() > 0) {
			avisarDimensiones(getWidth(), getHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			avisarDimensiones(w, h);
		}
	}

	private void avisarDimensiones(final int w, final int h) {
		post(new Runnable() {
			@Override
			public void run() {
				if (_dimensiones != null) {
					_dimensiones.dimensions(w, h);
				}
			}
		});
	}
}
