/*
 * Renders a line chart into a fixed 600x300 bitmap. The constructor stores the labels, points, Y
 * step, highlight index and mode flag, then graficar paints a white rounded background, calls
 * dibujarEtiquetas for axes, ticks and labels, and then dibujarPuntos for the polyline. That order
 * is required: dibujarEtiquetas sets _unidadXpx and _unidadYpx, which dibujarPuntos uses to place
 * points. Each point's pixel position is written back onto the point so the next segment can join
 * it.
 */
package com.lanvatix.tableta.nmercado;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.lanvatix.tableta.mercados.ADPuntoGrafica;

import java.util.LinkedList;

public class ADGraficaBitmap {

	// Este objeto define como se dibujara una grafica
	
	
	private LinkedList<String> _listaEtiquetasX = null; 
	private LinkedList<String> _listaEtiquetasY = null;
	private LinkedList<ADPuntoGrafica> _listaPuntos;
	private float _intervaloY = 0; // Valor de Y entre dos etiquetas consecutivas
	private int _width = 600;
	private int _height = 300;
	
	private int _marginTop = 15;
	private int _marginBottom = 45;
	private int _marginLeft = 70;
	private int _marginRight = 30;
	
	private float _roundCorner = 12;
	
	/**
	 * Pixels per X label slot and per Y label step; set by dibujarEtiquetas, read by
	 * dibujarPuntos.
	 */
	private float _unidadXpx;
	private float _unidadYpx;
	/**
	 * Index of the point to circle and label; ignored in _five mode or when out of range.
	 */
	private int _resaltar;
	private boolean _five;
	
	private Context _context = null;
	
	private Bitmap _chart;
	
	ADGraficaBitmap(LinkedList<String> listaX, LinkedList<String> listaY, 
			LinkedList<ADPuntoGrafica> listaP, float intervalo, int resaltar, boolean five, Context context) throws OutOfMemoryError{
		
		// Leaves every field at its default and _chart null, so obtenerGrafica then returns null.
		if(listaX == null || listaY == null) return;
		
		_context = context;
		_listaEtiquetasX = listaX;
		_listaEtiquetasY = listaY;
		_listaPuntos = listaP;
		_intervaloY = intervalo;
		_resaltar = resaltar;
		_five = five;
		try {
		Bitmap _blanco = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888); // Necesario para todos los puntos que se vayan pintando
		// _chart gets a same-size placeholder first because dibujarEtiquetas reads its width and
		// height; it is then replaced by the drawn bitmap.
		_chart = Bitmap.createBitmap(_blanco.getWidth(), _blanco.getHeight(), Bitmap.Config.ARGB_4444);
		 _chart = graficar(_blanco);
		}
		catch(OutOfMemoryError e){
			// The error is swallowed: _chart stays null if the first allocation fails, or keeps
			// the undrawn placeholder if drawing fails.
			Log.e("Hubo un error----->", " error");
			
		}
	}
	
	
	private Bitmap graficar(Bitmap _bmVacio)
	{
		

		Canvas nCanvas = new Canvas(_bmVacio);
		Paint _paint = new Paint();
		Rect _rect = new Rect(0, 0, _width,
				_height);
		RectF _rectf = new RectF(_rect); // rectangle

		int _color = Color.WHITE;

		_paint.setAntiAlias(true);

		_paint.setColor(_color);

		// make the entire canvas transparent
		nCanvas.drawARGB(0, 0, 0, 0);

		nCanvas.drawRoundRect(_rectf, _roundCorner, _roundCorner, _paint); // radius

		dibujarEtiquetas(nCanvas);
		dibujarPuntos(nCanvas);
		
		nCanvas.drawBitmap(_bmVacio, _rect, _rect, _paint);

		return _bmVacio;
	}
	
	public Bitmap obtenerGrafica(){
		
		
		return _chart;
	}
	
	private void dibujarEtiquetas(Canvas canvas){
		
		
		Paint nPaint = new Paint();
		int nColor = Color.BLACK;
		nPaint.setColor(nColor);
		
		// Ejes del eje de coordenadas
		canvas.drawLine(_marginLeft, _marginTop, _marginLeft, _chart.getHeight()-_marginBottom+10, 
				nPaint);
		canvas.drawLine(_marginLeft, _chart.getHeight()-_marginBottom, _chart.getWidth()-_marginRight, 
				_chart.getHeight()-_marginBottom, nPaint);
		
		nColor = Color.WHITE;
		nPaint.setColor(nColor);
		nColor = 0xff111111;
		
		nPaint.setColor(nColor);
		try{
		// Any exception while loading the font leaves the default typeface.
		nPaint.setTypeface(Typeface.createFromAsset(_context.getAssets(), "fonts/AMPLITUM.OTF"));
		}catch(Exception e){
			
		}
		
		nPaint.setTextSize(16);
		nPaint.setTextAlign(Align.CENTER);
		
		
		float corrimiento;
		
		// Dibuja etiquetas en x
		if(_listaEtiquetasX.size()>0){
			// Both operands are int, so 12 labels give 500 / 12 = 41 px per slot, not 41.67.
			_unidadXpx = (_width-(_marginRight+_marginLeft))/_listaEtiquetasX.size();
			
			for(int j = 0; j<_listaEtiquetasX.size(); j++){
				
				// In _five mode a label moves back half a slot to sit centred in it, e.g. label 0
				// at 70 + 41 - 20.5 = 90.5 instead of 111.
				if(_five){
					corrimiento = _unidadXpx/2;
				}
				else{
					corrimiento = 0;
				}
				canvas.drawText(_listaEtiquetasX.get(j),
						         _marginLeft+(_unidadXpx*(j+1))-corrimiento, 
						        	 _height-_marginBottom/3, nPaint);
				
				canvas.drawLine(_marginLeft+(_unidadXpx*(j+1))-corrimiento, 
									 _chart.getHeight()-(_marginBottom-10), 
										 _marginLeft+(_unidadXpx*(j+1))-corrimiento
											 , _chart.getHeight()-(_marginBottom+10), 
												 nPaint);
				
			}
		}
		
		// Dibuja etiquetas de Y
		if(_listaEtiquetasY.size()>0){
			// Integer division over the gaps between labels: 4 labels give 240 / 3 = 80 px, so
			// label 0 sits on the X axis and the last at the top margin.
			_unidadYpx = (_height-(_marginTop+_marginBottom))/(_listaEtiquetasY.size()-1);
			nPaint.setTextAlign(Align.RIGHT);
			for(int k = 0; k < _listaEtiquetasY.size(); k++){
				
				// Right-aligned at x 70 - 7 - 10 = 53; label k sits at y 255 - k * 80 with the
				// example step.
				canvas.drawText(_listaEtiquetasY.get(k), 
						         _marginLeft-_marginLeft/10-10, 
						         _height-(k*_unidadYpx)-_marginBottom, nPaint);
				
				canvas.drawLine(_marginLeft-10, 
						         _height-(k*_unidadYpx)-_marginBottom, 
						         _marginLeft+10, 
					             _height-(k*_unidadYpx)-_marginBottom, nPaint);
				
			}
		}
		
	}
	
	private void dibujarPuntos(Canvas canvas){
		
		// Variables graficacion
				float d = 0;
				float xReal = 0;
				float yReal = 0;
				float corrimiento = 0;
		// fin variables graficacion
		
		if(_listaPuntos.isEmpty()) return;
		
		Paint nPaint = new Paint();
		int color = 0xffbd0a0d;
		nPaint.setColor(color);		
		
		for(int l = 0; l < _listaPuntos.size(); l++){
			// Outside _five mode data x is offset by 7 slots, so x 8 with 41 px slots lands at (8
			// - 7) * 41 + 70 = 111.
			if(_five){
				d = 0;
			}
			else{
				d = 7;
			}
			
			if(_five){
				corrimiento = _unidadXpx/2;
			}
			else{
				corrimiento = 0;
			}
			xReal = ((_listaPuntos.get(l).x()-d)*_unidadXpx)+_marginLeft+corrimiento; 
			_listaPuntos.get(l).setXReal(xReal);
			
			// Height above the first Y label, counted in label steps; that label must parse as a
			// float. First label 100, step 10, 80 px and y 115 give 255 - 1.5 * 80 = 135.
			yReal = (_height-_marginBottom)-((_listaPuntos.get(l).y()-
					Float.parseFloat(_listaEtiquetasY.getFirst()))/
							(_intervaloY))*_unidadYpx;
 
			
			_listaPuntos.get(l).setYReal(yReal);
			if(_five)
				nPaint.setStrokeWidth(5);
			else
				nPaint.setStrokeWidth(2);
			
			// The first point has no predecessor, so outside _five mode a horizontal line joins it
			// to the Y axis instead.
			if(l==0){
				if(!_five)
					canvas.drawLine(xReal, yReal, _marginLeft, yReal, nPaint);
			}
			else{
				// Relies on the previous iteration having stored that point's xReal and yReal.
				canvas.drawLine(xReal, 
						         yReal, 
						         _listaPuntos.get(l-1).xReal(), 
						        _listaPuntos.get(l-1).yReal(), nPaint);
				
			}
		}
		
		if(!_five){
		if((_listaPuntos.size() > _resaltar) && (_resaltar >= 0)){
			canvas.drawCircle(_listaPuntos.get(_resaltar).xReal(),
					 _listaPuntos.get(_resaltar).yReal(), 7, nPaint);
			color = Color.BLACK; 
			nPaint.setColor(color);
			nPaint.setTextSize(18);
			nPaint.setTypeface(Typeface.createFromAsset(_context.getAssets(), "fonts/AMPLITUM.OTF"));
			
			// Alinea derecha
			if(_listaPuntos.get(_resaltar).xReal() > (_width/2))
				nPaint.setTextAlign(Align.RIGHT);
			else
				nPaint.setTextAlign(Align.LEFT);
			
			
			canvas.drawText(String.valueOf(_listaPuntos.get(_resaltar).y()), 
					         _listaPuntos.get(_resaltar).xReal()+10,
					         _listaPuntos.get(_resaltar).yReal()-10,
					          nPaint);
		}
		}
	}
}
