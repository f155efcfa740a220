/*
 * Draws a rhombus-shaped chart on an Android View and places candidate markers on it, all sized
 * from the view width. onDraw recomputes the corners, the origin at the bottom corner and the
 * per-section spacing. It then draws shaded regions, numbered grid lines, a central square,
 * labels, candidate circles and optional coordinates, each layer painting over the earlier ones.
 * obtenerPuntoGrafica turns a pair of chart values into pixels from that origin and spacing.
 * detectarPuntoClick reuses it to find the touched candidate, so hit tests need a prior draw. The
 * candidate list is kept by reference and read on every draw and hit test.
 */
package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.utils.ADFuentes;

import java.util.ArrayList;
import java.util.List;

public class ADNolanGraph extends View {
	private float mScaleFactor = 1.f;
	/**
	 * Outer rhombus corners before the mtraslacion shift: 0 top, 1 left, 2 bottom, 3 right; onDraw
	 * overwrites them in place on every draw.
	 */
	private Point[] mRomboPuntos = new Point[4];
	/**
	 * Grid line endpoint pairs, rebuilt on each draw: cantidad + 1 lines parallel to one lower
	 * edge, then cantidad + 1 parallel to the other.
	 */
	private List<Point[]> mCuadriculaPuntos = new ArrayList<Point[]>();

	private Point mOrigenGrafica = new Point();

	/**
	 * onDraw replaces zero with 10, so by default each axis runs from 0 to 10 and the grid labels
	 * read 10 to 100.
	 */
	private int mCantidadSeccion;

	/**
	 * Added to every x and y when drawing and hit testing, so the rhombus spans from 50 to width
	 * minus 50.
	 */
	private int mtraslacion = 50;

	/**
	 * onDraw resets this to width / 30 (width 600 gives 20), so the 15 here only matters for hit
	 * tests before the first draw.
	 */
	private int mRadio = 15;

	/**
	 * Candidates at exactly (0,0) are neither drawn as circles nor matched by detectarPuntoClick.
	 */
	private List<ADCuadrantePoliticoCandidato> mPuntoPartido = new ArrayList<ADCuadrantePoliticoCandidato>();

	private boolean mZoom = false;
	Paint paintRombo = new Paint();
	Paint paintCuadricula = new Paint();
	Paint paintTexto = new Paint();
	/**
	 * Only indices 0 to 8 are filled, and 2 and 4 hold the same chart point.
	 */
	Point[] rombointerior = new Point[11];
	Paint paintSeccion0 = new Paint();

	/**
	 * Each constructor allocates the four corner Points because onDraw only calls set on them and
	 * would fail on null.
	 */
	public ADNolanGraph(Context context) {
		super(context);
		declararCoordenadas();
		this.mRomboPuntos[0] = new Point();
		this.mRomboPuntos[1] = new Point();
		this.mRomboPuntos[2] = new Point();
		this.mRomboPuntos[3] = new Point();
	}

	public ADNolanGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		declararCoordenadas();
		this.mRomboPuntos[0] = new Point();
		this.mRomboPuntos[1] = new Point();
		this.mRomboPuntos[2] = new Point();
		this.mRomboPuntos[3] = new Point();
	}

	public ADNolanGraph(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		declararCoordenadas();

		this.mRomboPuntos[0] = new Point();
		this.mRomboPuntos[1] = new Point();
		this.mRomboPuntos[2] = new Point();
		this.mRomboPuntos[3] = new Point();
	}

	/**
	 * Pixel length of one section step, applied to both x and y in obtenerPuntoGrafica; with 10
	 * sections it is (width - 100) / 20, so width 600 gives 25.
	 */
	private int mDistanciaSecciones;

	private void set_mDistanciaSecciones(int mDistanciaSecciones) {
		this.mDistanciaSecciones = mDistanciaSecciones;
	}

	private int get_mDistanciaSecciones() {
		return mDistanciaSecciones;
	}

	public void set_Zoom(boolean mZoom) {
		this.mZoom = mZoom;
	}

	public boolean get_Zoom() {
		return mZoom;
	}

	/**
	 * Stores the given list itself, not a copy, so the caller's later changes show up on the next
	 * draw or hit test.
	 */
	public void set_listaPuntosCuadranteCandidato(
			List<ADCuadrantePoliticoCandidato> listaCandidatos) {
		this.mPuntoPartido = listaCandidatos;
	}

	/**
	 * Clears the stored list in place, which also empties the caller's list when it came from
	 * set_listaPuntosCuadranteCandidato.
	 */
	public void clear_puntoCandidatos() {
		this.mPuntoPartido.clear();
	}

	/**
	 * Called from the constructors before layout, so the logged width is 0.
	 */
	private void declararCoordenadas() {

		Log.e("Width", " " + getWidth());

	}

	@Override
	public void onDrawForeground(Canvas canvas) {
		super.onDrawForeground(canvas);
		Log.e("Draw", "foreground");

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Log.e("Draw", "OnDraw");

		this.mRadio = getWidth() / 30;
		if (mCantidadSeccion == 0)
			this.mCantidadSeccion = 10;
		// The height also comes from the width, so the rhombus is a square standing on a corner
		// and the view's own height is not used.
		int tamanoRombo = getWidth() - 100;

		int altura = getWidth() - 100;

		mRomboPuntos[0].set(tamanoRombo / 2, 0);
		mRomboPuntos[1].set(0, tamanoRombo / 2);
		mRomboPuntos[2].set(tamanoRombo / 2, altura);
		mRomboPuntos[3].set(tamanoRombo, tamanoRombo / 2);

		paintRombo.setStyle(Paint.Style.STROKE);

		paintRombo.setStrokeWidth(3);
		paintRombo.setColor(Color.BLACK);

		if (mRomboPuntos.length == 4) {
			for (int i = 0; i < 4; i++) {
				// Joins each corner to the next, wrapping from the last back to the first to close
				// the outline.
				canvas.drawLine(
						mRomboPuntos[i].x + mtraslacion,
						mRomboPuntos[i].y + mtraslacion,
						(mRomboPuntos.length == i + 1 ? mRomboPuntos[0].x
								: mRomboPuntos[i + 1].x) + mtraslacion,
						(mRomboPuntos.length == i + 1 ? mRomboPuntos[0].y
								: mRomboPuntos[i + 1].y) + mtraslacion,
						paintRombo

				);
			}
		}

		/*
		 * Seccionado del rombo en cuadrantes
		 */

		mOrigenGrafica = mRomboPuntos[2];

		// Every obtenerPuntoGrafica call reads mOrigenGrafica, so it must be set above first. That
		// field shares the same Point object as mRomboPuntos[2]. The spacing mDistanciaSecciones
		// is assigned here for this size, and again inside generarPunCooderdenada.
		set_mDistanciaSecciones(((getWidth() - 100) / 2) / mCantidadSeccion);
		// Fills go before the grid so the grid lines stay visible over them.
		generarSeccionesInteriores(canvas);

		// RECTAS EN PARALELO A LOS LADOS DEL RHOMBO

		generarPunCooderdenada(mCantidadSeccion, canvas);
		generarCuadroCentral(canvas);
		drawTexto(canvas);

		drawCirculosCandidato(canvas);
		drawCoordenada(canvas);
	}

	/**
	 * For i from 0 to cantCuadricula, one line runs from the lower-left edge, i steps up from the
	 * bottom corner, to the upper-right edge; a mirrored set runs from the lower-right edge. Start
	 * points are pushed 10 pixels outward past the edge and labelled i * 10, except i = 0, where a
	 * single 0 goes under the bottom corner.
	 */
	private void generarPunCooderdenada(int cantCuadricula, Canvas canvas) {
		paintCuadricula.setColor(Color.BLACK);
		paintCuadricula.setStrokeWidth((float) 1.0);
		paintCuadricula.setDither(true);
		paintCuadricula.setStyle(Paint.Style.STROKE);
		paintCuadricula.setStrokeCap(Paint.Cap.ROUND);
		paintCuadricula.setAntiAlias(true);

		paintTexto.setColor(Color.BLACK);
		paintTexto.setTextSize(20);
		int distancia = (getWidth() - 100) / 2;
		// Recomputed from cantCuadricula, so the grid matches this argument even if it differs
		// from mCantidadSeccion.
		set_mDistanciaSecciones(distancia / cantCuadricula);
		if (mCuadriculaPuntos == null)
			mCuadriculaPuntos = new ArrayList<Point[]>();
		mCuadriculaPuntos.clear();

		for (int i = 0; i <= cantCuadricula; i++) {
			Point[] puntos = new Point[2];
			puntos[0] = new Point();
			// With spacing 25, bottom corner (250, 500) and right corner (500, 250), i = 2 gives
			// start (190, 460) and end (450, 200) before the shift.
			puntos[0].x = mRomboPuntos[2].x - get_mDistanciaSecciones() * i - 10;
			puntos[0].y = mRomboPuntos[2].y - get_mDistanciaSecciones() * i
					+ 10;
			puntos[1] = new Point();
			puntos[1].x = mRomboPuntos[3].x - get_mDistanciaSecciones() * i;
			puntos[1].y = mRomboPuntos[3].y - get_mDistanciaSecciones() * i;

			mCuadriculaPuntos.add(puntos);

			if (i != 0)
				canvas.drawText("" + i * 10, puntos[0].x - 35 + mtraslacion,
						puntos[0].y + 10 + mtraslacion, paintTexto);
		}

		for (int i = 0; i <= cantCuadricula; i++) {
			Point[] puntos = new Point[2];
			puntos[0] = new Point();
			puntos[0].x = mRomboPuntos[2].x + get_mDistanciaSecciones() * i
					+ 10;
			puntos[0].y = mRomboPuntos[2].y - get_mDistanciaSecciones() * i
					+ 10;
			puntos[1] = new Point();
			puntos[1].x = mRomboPuntos[1].x + get_mDistanciaSecciones() * i;
			puntos[1].y = mRomboPuntos[1].y - get_mDistanciaSecciones() * i;

			mCuadriculaPuntos.add(puntos);

			if (i != 0)
				canvas.drawText("" + i * 10, puntos[0].x + 8 + mtraslacion,
						puntos[0].y + 10 + mtraslacion, paintTexto);
		}

		canvas.drawText("0", mRomboPuntos[2].x - 15 + mtraslacion,
				mRomboPuntos[2].y + 60 + mtraslacion, paintTexto);

		Path pathAux = new Path();
		// Each pair becomes its own moveTo/lineTo segment in one Path, so the whole grid is
		// stroked by a single drawPath.
		for (int i = 0; i < mCuadriculaPuntos.size(); i++) {
			pathAux.moveTo(mCuadriculaPuntos.get(i)[0].x + mtraslacion,
					mCuadriculaPuntos.get(i)[0].y + mtraslacion);
			pathAux.lineTo(mCuadriculaPuntos.get(i)[1].x + mtraslacion,
					mCuadriculaPuntos.get(i)[1].y + mtraslacion);
		}
		pathAux.close();
		canvas.drawPath(pathAux, paintCuadricula);
		pathAux.reset();
	}

	/**
	 * Fills four regions, one around each outer corner, bounded by the central square (5,2),
	 * (2,5), (5,8), (8,5) and the edge midpoints (5,0), (0,5), (5,10), (10,5); the square itself
	 * stays unfilled. The bottom region starts at the origin, the others at the left, top and
	 * right corners.
	 */
	private void generarSeccionesInteriores(Canvas canvas) {

		rombointerior[0] = obtenerPuntoGrafica(5, 0);
		rombointerior[1] = obtenerPuntoGrafica(5, 2);
		rombointerior[2] = obtenerPuntoGrafica(2, 5);
		rombointerior[3] = obtenerPuntoGrafica(0, 5);
		rombointerior[4] = obtenerPuntoGrafica(2, 5);
		rombointerior[5] = obtenerPuntoGrafica(8, 5);

		rombointerior[6] = obtenerPuntoGrafica(10, 5);
		rombointerior[7] = obtenerPuntoGrafica(5, 8);
		rombointerior[8] = obtenerPuntoGrafica(5, 10);

		paintSeccion0.setAntiAlias(true);
		paintSeccion0.setStyle(Paint.Style.FILL);

		Path pathAux = new Path();
		pathAux.moveTo(mOrigenGrafica.x + mtraslacion, mOrigenGrafica.y
				+ mtraslacion);
		for (int i = 0; i <= 3; i++)
			pathAux.lineTo(rombointerior[i].x + mtraslacion, rombointerior[i].y
					+ mtraslacion);
		pathAux.close();

		paintSeccion0.setColor(Color.argb(232, 232, 238, 207));
		canvas.drawPath(pathAux, paintSeccion0);
		pathAux.reset();

		pathAux.moveTo(mRomboPuntos[1].x + mtraslacion, mRomboPuntos[1].y
				+ mtraslacion);
		// Visits indices 0, 1, 5 and 6, tracing the left corner, (5,0), (5,2), (8,5), (10,5).
		for (int i = 0; i <= 6; i++) {
			// salta de los puntos 0-1 a los puntos 5-6
			if (i == 2)
				i = 5;
			pathAux.lineTo(rombointerior[i].x + mtraslacion, rombointerior[i].y
					+ mtraslacion);
		}
		pathAux.close();
		paintSeccion0.setColor(Color.rgb(225, 231, 232));
		canvas.drawPath(pathAux, paintSeccion0);
		pathAux.reset();

		pathAux.moveTo(mRomboPuntos[0].x + mtraslacion, mRomboPuntos[0].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[6].x + mtraslacion, rombointerior[6].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[5].x + mtraslacion, rombointerior[5].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[7].x + mtraslacion, rombointerior[7].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[8].x + mtraslacion, rombointerior[8].y
				+ mtraslacion);
		pathAux.close();

		paintSeccion0.setColor(Color.rgb(233, 222, 220));
		canvas.drawPath(pathAux, paintSeccion0);
		pathAux.reset();

		pathAux.moveTo(mRomboPuntos[3].x + mtraslacion, mRomboPuntos[3].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[8].x + mtraslacion, rombointerior[8].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[7].x + mtraslacion, rombointerior[7].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[2].x + mtraslacion, rombointerior[2].y
				+ mtraslacion);
		pathAux.lineTo(rombointerior[3].x + mtraslacion, rombointerior[3].y
				+ mtraslacion);
		pathAux.close();

		paintSeccion0.setColor(Color.rgb(247, 244, 227));
		canvas.drawPath(pathAux, paintSeccion0);

		pathAux.reset();

	}

	/**
	 * Outlines the central square and draws a spoke from each of its corners to the midpoint of
	 * the nearest outer edge, the same points that bound the fills.
	 */
	private void generarCuadroCentral(Canvas canvas) {

		Point[] puntosCuadro = new Point[4];
		Point[] puntosExterior = new Point[4];
		Paint paintCuadro = new Paint();
		paintCuadro.setAntiAlias(true);
		paintCuadro.setStyle(Paint.Style.STROKE);
		paintCuadro.setStrokeWidth(2f);
		paintCuadro.setColor(Color.BLACK);

		puntosCuadro[0] = obtenerPuntoGrafica(5, 2);
		puntosExterior[0] = obtenerPuntoGrafica(5, 0);
		puntosCuadro[1] = obtenerPuntoGrafica(2, 5);
		puntosExterior[1] = obtenerPuntoGrafica(0, 5);
		puntosCuadro[2] = obtenerPuntoGrafica(5, 8);
		puntosExterior[2] = obtenerPuntoGrafica(5, 10);
		puntosCuadro[3] = obtenerPuntoGrafica(8, 5);
		puntosExterior[3] = obtenerPuntoGrafica(10, 5);

		for (int i = 0; i < puntosCuadro.length; i++) {
			canvas.drawLine(
					puntosCuadro[i].x + mtraslacion,
					puntosCuadro[i].y + mtraslacion,
					(puntosCuadro.length == i + 1 ? puntosCuadro[0].x
							: puntosCuadro[i + 1].x) + mtraslacion,
					(puntosCuadro.length == i + 1 ? puntosCuadro[0].y
							: puntosCuadro[i + 1].y) + mtraslacion,
					paintCuadro

			);
			
			canvas.drawLine(
					puntosCuadro[i].x + mtraslacion,
					puntosCuadro[i].y + mtraslacion,
					puntosExterior[i].x + mtraslacion,
					puntosExterior[i].y + mtraslacion,
					paintCuadro

			);
		}
	}

	/**
	 * The first value moves up-left and the second up-right from the origin, mDistanciaSecciones
	 * pixels per unit, before the mtraslacion shift. With origin (250, 500) and spacing 25, (5, 2)
	 * gives x = 250 - 125 + 50 = 175 and y = 500 - 125 - 50 = 325; (10, 0) reaches the left corner
	 * and (10, 10) the top. The int cast truncates fractions toward zero.
	 */
	private Point obtenerPuntoGrafica(float XIzqa, float XDer) {
		Point puntoResultado = new Point();

		puntoResultado.x = (int) ((mOrigenGrafica.x - mDistanciaSecciones
				* XIzqa) + (mDistanciaSecciones * XDer));

		puntoResultado.y = (int) ((mOrigenGrafica.y - mDistanciaSecciones
				* XIzqa) - (mDistanciaSecciones * XDer));

		return puntoResultado;

	}

	/*
	 * Funcion que obtiene el punto y devuelve el canditdato detectado en esa
	 * posicion
	 */

	public ADCuadrantePoliticoCandidato detectarPuntoClick(float x, float y) {

		// Takes view coordinates and tests a square of half-side mRadio around each shifted marker
		// centre, not a circle. Candidates at (0,0) are skipped, matching the drawing. The first
		// match in list order wins when markers overlap; null if none matches.
		for (int i = 0; i < mPuntoPartido.size(); i++) {
			Point punto = obtenerPuntoGrafica(mPuntoPartido.get(i)
					.get_posturaPolitica().get_x(), mPuntoPartido.get(i)
					.get_posturaPolitica().get_y());
			if ((mPuntoPartido.get(i).get_posturaPolitica().get_x() != 0
					|| mPuntoPartido.get(i).get_posturaPolitica().get_y() != 0)
					&& x > punto.x + mtraslacion - mRadio && x < punto.x + mtraslacion
					+ mRadio && y > punto.y + mtraslacion - mRadio
					&& y < punto.y + mtraslacion + mRadio) {
				Log.e("Tocando punto--->", " -- " + i);
				Log.e("Size", "Size = " + mPuntoPartido.size());
				return mPuntoPartido.get(i);
			}
		}
		return null;
	}

	/**
	 * Each text is centred horizontally by subtracting half its measured width; paired words sit
	 * half a section above and below one point. (5,-4) and (-4,5) lie outside the lower edges:
	 * with origin (250, 500) and spacing 25 they map to (25, 475) and (475, 475).
	 */
	private void drawTexto(Canvas canvas) {

		Paint paintTextoCentral = new Paint();
		paintTextoCentral.setColor(Color.BLACK);
		paintTextoCentral.setTextSize(mRadio);
		paintTextoCentral.setTypeface(Typeface.create(
				ADFuentes.get_fuenteAMPLITUR(), Typeface.BOLD));

		String texto = "Conservador";
		float ancho = paintTextoCentral.measureText(texto);

		Point nPunto = obtenerPuntoGrafica(2, 8);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion - (mDistanciaSecciones / 2), paintTextoCentral);

		texto = "Derecha";
		ancho = paintTextoCentral.measureText(texto);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion + (mDistanciaSecciones / 2), paintTextoCentral);

		texto = "Liberal";
		ancho = paintTextoCentral.measureText(texto);
		nPunto = obtenerPuntoGrafica(8, 8);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion, paintTextoCentral);

		texto = "Autoritario";
		ancho = paintTextoCentral.measureText(texto);
		nPunto = obtenerPuntoGrafica(2, 2);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion, paintTextoCentral);

		texto = "Progresista";
		ancho = paintTextoCentral.measureText(texto);
		nPunto = obtenerPuntoGrafica(8, 2);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion - (mDistanciaSecciones / 2), paintTextoCentral);

		texto = "Izquierda";
		ancho = paintTextoCentral.measureText(texto);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion + (mDistanciaSecciones / 2), paintTextoCentral);

		texto = "Centralista";
		ancho = paintTextoCentral.measureText(texto);
		nPunto = obtenerPuntoGrafica(5, 5);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion, paintTextoCentral);

		// mRadio 20 gives size 15 for the edge captions.
		paintTextoCentral.setTextSize((int) (mRadio * 0.75));

		texto = "Libertades";
		ancho = paintTextoCentral.measureText(texto);
		nPunto = obtenerPuntoGrafica(5, -4);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion, paintTextoCentral);

		nPunto = obtenerPuntoGrafica(-4, 5);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion, paintTextoCentral);

		texto = "personales";
		ancho = paintTextoCentral.measureText(texto);
		nPunto = obtenerPuntoGrafica(5, -4);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion + (mDistanciaSecciones / 2), paintTextoCentral);

		texto = "económicas";
		ancho = paintTextoCentral.measureText(texto);
		nPunto = obtenerPuntoGrafica(-4, 5);
		canvas.drawText(texto, nPunto.x + mtraslacion - ancho / 2, nPunto.y
				+ mtraslacion + (mDistanciaSecciones / 2), paintTextoCentral);
	}

	/**
	 * Each marker is a coloured disc, a white disc and a smaller coloured disc, leaving a white
	 * ring; integer division makes radius 20 give 20, 18 and 16. The white letter is centred by
	 * Align.CENTER and lowered by mRadio / 3 to sit near the middle.
	 */
	private void drawCirculosCandidato(Canvas canvas) {

		Paint paintCirculo = new Paint();
		paintCirculo.setStyle(Paint.Style.FILL);

		Paint paintCirculoInterior = new Paint();
		paintCirculoInterior.setStyle(Paint.Style.FILL);

		paintCirculo.setStrokeWidth(3);
		paintCirculoInterior.setTypeface(Typeface.create(
				ADFuentes.get_fuenteAMPLITUR(), Typeface.BOLD));
		paintCirculoInterior.setColor(Color.WHITE);
		paintCirculoInterior.setStyle(Paint.Style.FILL);
		paintCirculoInterior.setTextSize(mRadio);
		paintCirculoInterior.setTextAlign(Paint.Align.CENTER);

		for (int i = 0; i < mPuntoPartido.size(); i++) {
			if (mPuntoPartido.get(i).get_posturaPolitica().get_x() != 0
					|| mPuntoPartido.get(i).get_posturaPolitica().get_y() != 0) {
				paintCirculo.setColor(mPuntoPartido.get(i).get_color());
				Point punto = obtenerPuntoGrafica(mPuntoPartido.get(i)
						.get_posturaPolitica().get_x(), mPuntoPartido.get(i)
						.get_posturaPolitica().get_y());

				canvas.drawCircle(punto.x + mtraslacion, punto.y + mtraslacion,
						mRadio, paintCirculo);
				canvas.drawCircle(punto.x + mtraslacion, punto.y + mtraslacion,
						mRadio - (mRadio / 10), paintCirculoInterior);
				canvas.drawCircle(punto.x + mtraslacion, punto.y + mtraslacion,
						(mRadio - ((mRadio / 10) * 2)), paintCirculo);
				canvas.drawText(mPuntoPartido.get(i).get_letra(), punto.x
						+ mtraslacion, punto.y + mtraslacion + (mRadio / 3),
						paintCirculoInterior);
			}
		}
	}

	/**
	 * Draws only when mZoom is set: each position is multiplied by 10 and truncated, so (5, 2)
	 * reads (50,20), placed 50 pixels left of and 30 above the marker. Unlike the other loops,
	 * candidates at (0,0) also get a label.
	 */
	private void drawCoordenada(Canvas canvas) {

		Paint paintPunto = new Paint();
		paintPunto.setStyle(Paint.Style.FILL);

		Paint paintTexto = new Paint();
		paintTexto.setColor(Color.BLACK);
		paintTexto.setTextSize(mRadio);

		paintPunto.setStrokeWidth(3);

		paintPunto.setColor(0xFFC03000);

		for (int i = 0; i < mPuntoPartido.size(); i++) {
			Point punto = obtenerPuntoGrafica(mPuntoPartido.get(i)
					.get_posturaPolitica().get_x(), mPuntoPartido.get(i)
					.get_posturaPolitica().get_y());
			if (mZoom)
				canvas.drawText(
						"("
								+ (int) (mPuntoPartido.get(i)
										.get_posturaPolitica().get_x() * 10)
								+ ","
								+ (int) (mPuntoPartido.get(i)
										.get_posturaPolitica().get_y() * 10)
								+ ")", punto.x + mtraslacion - 50, punto.y
								+ mtraslacion - 30, paintTexto);
		}
	}

}
