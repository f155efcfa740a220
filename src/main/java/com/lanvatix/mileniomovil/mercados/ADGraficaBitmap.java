package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.util.LinkedList;

/**
 * Clase para la construcción de mapas de bit (Bitmap)
 * 
 */

public class ADGraficaBitmap {

	/**
	 * El ancho para la gráfica (bitmap "blanco" original)
	 */
	private int _width = 600;
	/**
	 * El alto para la gráfica (bitmap "blanco" original)
	 */
	private int _height = 420;
	/**
	 * Margen superior
	 */
	private int _marginTop = 25;
	/**
	 * Margen inferior
	 */
	private int _marginBottom = 45;
	/**
	 * Margen izquierdo
	 */
	private int _marginLeft = 70;
	/**
	 * Margen derecho
	 */
	private int _marginRight = 30;
	/**
	 * Las esquinas
	 */
	private float _roundCorner = 12f;
	private LinkedList<String> _listaEtiquetasX;
	private LinkedList<String> _listaEtiquetasY;
	private LinkedList<ADPuntoGrafica> _listaPuntos;
	/**
	 * Las unidades en píxeles de y y x, y el intervalo de valores en y
	 */
	private float _unidadYpx, _intervaloY, _unidadXpx;
	private Context _context;
	/**
	 * La gráfica generada
	 */
	private Bitmap _chart;
	private int _resaltar;
	private boolean _five;

	/**
	 * 
	 * El constructor de la gráfica bitmap
	 * 
	 * @param listaX
	 *            Lista de String de etiquetas x (días)
	 * @param listaY
	 *            Lista de Stirng de etiquetas Y (valores)
	 * @param listaP
	 *            Lista de Puntos
	 * @param intervalo
	 *            Intervalo de y
	 * @param resaltar
	 *            Índice del punto a resaltar
	 * @param five
	 *            esFive
	 * @param context
	 *            Contexto actual
	 * @throws OutOfMemoryError
	 *             En caso de no haber suficiente memoria.
	 */
	ADGraficaBitmap(LinkedList<String> listaX, LinkedList<String> listaY,
			LinkedList<ADPuntoGrafica> listaP, float intervalo, int resaltar,
			boolean five, Context context) throws OutOfMemoryError {

		_context = context;
		_listaEtiquetasX = listaX;
		_listaEtiquetasY = listaY;
		_listaPuntos = listaP;
		_intervaloY = intervalo;
		_resaltar = resaltar;
		_five = five;

		try {

			// _chart gets a placeholder of the same size first because dibujarEtiquetas reads its
			// width and height. graficar then replaces it with the painted ARGB_8888 bitmap.
			Bitmap _blanco = Bitmap.createBitmap(_width, _height,
					Bitmap.Config.ARGB_8888);
			_chart = Bitmap.createBitmap(_blanco.getWidth(),
					_blanco.getHeight(), Bitmap.Config.ARGB_4444);

			_chart = graficar(_blanco);

		} catch (OutOfMemoryError e) {

			// The error is only logged, so obtenerGrafica returns null.
			_chart = null;
			Log.e("Hubo un error----->", " error");

		}

	}

	/**
	 * 
	 * Dibuja la gráfica sobre el bitmap blanco original.
	 * 
	 * @param _bmVacio
	 * @return Un Bitmap gráfica.
	 */
	private Bitmap graficar(Bitmap _bmVacio) {

		Canvas nCanvas = new Canvas(_bmVacio);
		Paint _paint = new Paint();

		Rect _rect = new Rect(0, 0, _width, _height);
		RectF _rectf = new RectF(_rect);

		int _color = Color.WHITE;

		// Se pinta el fondo de la gráfica
		_paint.setAntiAlias(true);

		_paint.setColor(_color);
		// Clearing to transparent first leaves the corners outside the rounded white rectangle
		// transparent.
		nCanvas.drawARGB(0, 0, 0, 0);
		nCanvas.drawRoundRect(_rectf, _roundCorner, _roundCorner, _paint);

		dibujarEtiquetas(nCanvas);
		dibujarPuntos(nCanvas);
		nCanvas.drawBitmap(_bmVacio, _rect, _rect, _paint);

		return _bmVacio;

	}

	/**
	 * 
	 * Retorna un Bitmap con la gráfica
	 * 
	 * @return Un Bitmap gráfica.
	 */
	public Bitmap obtenerGrafica() {

		return _chart;
	}

	/**
	 * Dibuja las etiquetas de los ejes X y Y al bitmap blanco original
	 * 
	 * @param canvas
	 *            El lienzo.
	 */
	private void dibujarEtiquetas(Canvas canvas) {

		// Redefinir paint
		Paint nPaint = new Paint();

		int nColor = Color.BLACK;
		nPaint.setColor(nColor);
		// Línea vertical
		canvas.drawLine(_marginLeft, _marginTop, _marginLeft,
				_chart.getHeight() - _marginBottom + 10, nPaint);

		// Línea horizontal
		canvas.drawLine(_marginLeft, _chart.getHeight() - _marginBottom,
				_chart.getWidth() - _marginRight, _chart.getHeight()
						- _marginBottom, nPaint);

		nColor = Color.WHITE;
		nPaint.setColor(nColor);
		nColor = 0xFF111111;
		nPaint.setColor(nColor);

		nPaint.setTypeface(Typeface.createFromAsset(_context.getAssets(),
				"fonts/AMPLITUM.OTF"));
		nPaint.setTextSize(16);
		nPaint.setTextAlign(Paint.Align.CENTER);

		// Integer division happens before the float store. With 5 labels the step is (600 - 100) /
		// 5 = 100 px; with 7 labels it is 71 px. An empty list divides by zero.
		_unidadXpx = (_width - (_marginRight + _marginLeft))
				/ _listaEtiquetasX.size();
		float recorrer;
		// Etiquetas x
		for (int j = 0; j < _listaEtiquetasX.size(); j++) {
			// In five mode each label is centred in its slot, so label 0 of 5 sits at 70 + 100 -
			// 50 = 120.
			if (_five)
				recorrer = _unidadXpx / 2;
			else
				recorrer = 0;
			canvas.drawText(_listaEtiquetasX.get(j), _marginLeft + _unidadXpx
					* (j + 1) - recorrer, _height - (_marginBottom / 3), nPaint);
			// Marca sobre el eje x
			canvas.drawLine(_marginLeft + _unidadXpx * (j + 1) - recorrer,
					_chart.getHeight() - (_marginBottom - 10), _marginLeft
							+ _unidadXpx * (j + 1) - recorrer,
					_chart.getHeight() - (_marginBottom + 10), nPaint);

		}

		// intervalos y

		_unidadYpx = (_height - (_marginTop + _marginBottom))
				/ (_listaEtiquetasY.size() - 1);

		// The step above is (420 - 70) / (labels - 1), e.g. 70 px for 6 labels, which puts the
		// first label on the x axis at y 375 and the last on the top margin. Fewer than two labels
		// divide by zero.
		nPaint.setTextAlign(Paint.Align.RIGHT);
		for (int k = 0; k < _listaEtiquetasY.size(); k++) {
			// Labels end 70 - 7 - 10 = 53 px from the left edge and are right-aligned against that
			// point.
			canvas.drawText(_listaEtiquetasY.get(k), _marginLeft
					- (_marginLeft / 10) - 10, _height - k * _unidadYpx
					- _marginBottom, nPaint);
			// Marca sobre el eje y
			canvas.drawLine(_marginLeft - 10, _height - k * _unidadYpx
					- _marginBottom, _marginLeft + 10, _height - k * _unidadYpx
					- _marginBottom, nPaint);

		}

	}

	/**
	 * Dibuja los puntos al bitmap blanco original
	 * 
	 * @param canvas
	 *            El lienzo en donde se pintará el bitmap.
	 */
	private void dibujarPuntos(Canvas canvas) {

		if (!_listaPuntos.isEmpty()) {

			Paint nPaint = new Paint();
			int color = Color.rgb(189, 10, 13);

			nPaint.setColor(color);

			for (int l = 0; l < _listaPuntos.size(); l++) {

				float origen;
				float recorrer;
				// In detail mode x values are offset by 7, so x = 8 lands on the first label at 70
				// + unit. Five mode adds half a slot, so x = 0 lands on the centred label 0.
				if (_five)
					origen = 0;
				else
					origen = 7;
				if (_five)
					recorrer = _unidadXpx / 2;
				else
					recorrer = 0;
				float xReal = _marginLeft + recorrer
						+ (_listaPuntos.get(l).x() - origen) * _unidadXpx;
				// The pixel position is stored on the point so the next point can draw its line
				// back to it and the highlight can reuse it.
				_listaPuntos.get(l).setXReal(xReal);
				// y is measured from the first Y label in steps of the interval. With 6 labels, y
				// = first + 2 * interval gives 375 - 2 * 70 = 235.
				float yReal = _height
						- _marginBottom
						- (((_listaPuntos.get(l).y()) - Float
								.parseFloat(_listaEtiquetasY.getFirst())) / _intervaloY)
						* _unidadYpx;

				_listaPuntos.get(l).setYReal(yReal);

				if (_five)
					nPaint.setStrokeWidth(5);
				else
					nPaint.setStrokeWidth(2);

				if (l == 0) {
					// Si es el primer punto, ligarlo al eje vertical
					if (!_five)
						canvas.drawLine(xReal, yReal, _marginLeft, yReal,
								nPaint);
				} else {
					canvas.drawLine(xReal, yReal,
							_listaPuntos.get(l - 1).xReal(), _listaPuntos
									.get(l - 1).yReal(), nPaint);
				}

			}
			// The highlight is drawn only in detail mode and only for an index inside the list; a
			// negative index disables it.
			if (!_five && _listaPuntos.size() > _resaltar && _resaltar >= 0) {

				canvas.drawCircle(_listaPuntos.get(_resaltar).xReal(),
						_listaPuntos.get(_resaltar).yReal(), 7, nPaint);

				color = Color.BLACK;
				nPaint.setColor(color);
				nPaint.setTextSize(18);

				nPaint.setTypeface(Typeface.createFromAsset(
						_context.getAssets(), "fonts/AMPLITUM.OTF"));
				// Past the middle (300 px) the value text is right-aligned, so it grows toward the
				// centre and stays inside the 600 px bitmap.
				if (_listaPuntos.get(_resaltar).xReal() > (_width / 2)) {
					nPaint.setTextAlign(Paint.Align.RIGHT);
				} else {
					nPaint.setTextAlign(Paint.Align.LEFT);
				}
				canvas.drawText(
						String.valueOf(_listaPuntos.get(_resaltar).y()),
						_listaPuntos.get(_resaltar).xReal() + 10, _listaPuntos
								.get(_resaltar).yReal() - 10, nPaint);

			}
		}

	}

}
