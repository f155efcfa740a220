/*
 * Draws a horizontal bar that fills a percentage of this layout's width. onMeasure records the
 * measured width and height and fires the one-shot measure listener once both are positive.
 * set_porcentaje then rebuilds a single child bar, with a width that is that percentage of the
 * recorded width and the measured height. Until a positive measure has happened, set_porcentaje
 * draws nothing.
 */
package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvidex.Milenio.R;

public class ADBarChart extends LinearLayout {

	public ADBarChart(Context context) {
		super(context);
		_contex = context;
	}

	public ADBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		_contex = context;
	}

	public ADBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_contex = context;
	}

	public interface ADListenerBarChartMeasure {
		public void measureBarChart();
	}

	/**
	 * Called once after the first measure with positive sizes, so the caller knows when
	 * set_porcentaje can draw.
	 */
	private ADListenerBarChartMeasure _measure;
	private int _ancho;
	private int _alto;
	private int _porcentaje;
	private Context _contex;

	public void setMeasureInterface(ADListenerBarChartMeasure inter) {
		_measure = inter;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (MeasureSpec.getSize(widthMeasureSpec) > 0
				&& MeasureSpec.getSize(heightMeasureSpec) > 0) {
			_ancho = MeasureSpec.getSize(widthMeasureSpec);
			_alto = MeasureSpec.getSize(heightMeasureSpec);

			if (_measure != null)
				_measure.measureBarChart();

			// Cleared after the first positive measure, so the listener fires only once even
			// though onMeasure runs many times.
			_measure = null;
		}
	}

	public void set_porcentaje(int porcentaje) {
		_porcentaje = porcentaje;
		dibujaChart();
	}

	private void dibujaChart() {
		// Removing the previous bar keeps exactly one child however often the percentage changes.
		this.removeAllViewsInLayout();
		this.invalidate();
		// Example: 40 percent of a 500 px width gives (40*500)/100 = 200 px. Integer division
		// truncates, and nothing clamps values outside 0 to 100.
		if (_alto > 0 && _ancho > 0) {
			// regla de 3
			int ancho = (_porcentaje * _ancho) / 100;
			LinearLayout view = new LinearLayout(_contex);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ancho,
					getMeasuredHeight());
			view.setBackgroundResource(R.drawable.img_fondo_menu_superior_azul);
			view.setLayoutParams(params);
			addView(view);
		}

		requestLayout();
	}

}
