/*
 * Draws a ring marker as three concentric filled circles centred in the view, each radius derived
 * from a third of the view width. The outer and innermost discs use _color, and a white disc
 * between them shows as a ring.
 */
package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ADCanvasPointCuadrante extends View {
	private int _color;
	private String _letra;

	public void set_color(int _color) {
		this._color = _color;
	}

	public void set_leta(String _letra) {
		this._letra = _letra;
	}

	public ADCanvasPointCuadrante(Context context) {
		super(context);
	}

	public ADCanvasPointCuadrante(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ADCanvasPointCuadrante(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ADCanvasPointCuadrante(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Example: with a 300 px width the outer radius is 100, the white disc is 100 - 100/10 =
		// 90, and the inner disc is 100 - 10*2 = 80, because the multiplication runs before the
		// subtraction.
		int ancho = getWidth() / 3;

		Paint paintCirculo = new Paint();
		paintCirculo.setStyle(Paint.Style.FILL);

		Paint paintCirculoInterior = new Paint();
		paintCirculoInterior.setStyle(Paint.Style.FILL);

		/** Configuro la brocha del circulo */
		paintCirculo.setStrokeWidth(3);

		/** Configuro la brocha del circulo interior */
		paintCirculoInterior.setColor(Color.WHITE);
		paintCirculoInterior.setStyle(Paint.Style.FILL);
		paintCirculoInterior.setTextSize(ancho);
		paintCirculoInterior.setTextAlign(Paint.Align.CENTER);
		paintCirculoInterior.setAntiAlias(true);
		paintCirculo.setAntiAlias(true);

		/** Set the paint color */
		paintCirculo.setColor(_color);

		// If set_color was never called, _color is 0, which is fully transparent, so only the
		// white ring shows.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, ancho, paintCirculo);

		/** Draw a circle una vez mas */
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, ancho - ancho / 10,
				paintCirculoInterior);

		/** Draw a circle una vez mas */
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, ancho - ancho / 10
				* 2, paintCirculo);
	}

}
