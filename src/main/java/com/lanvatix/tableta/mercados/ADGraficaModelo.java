/*
 * Holds the data of one chart period and turns a chart JSON object into points, axis labels and a
 * value range. mostrarGrafica either returns the stored bitmap while it is within five minutes of
 * the last successful parse, or starts an ADDownload whose result comes back through
 * onADLoaderFinished into setJson. setJson reads the header fields, fills the point and label
 * lists, derives the Y range and labels, and sets the expiry. The listener passed to the
 * constructor is the one notified.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADGraficaModelo implements OnADLoaderFinished {
	
	private Bitmap 		_chart;
	private String 		_titulo;
	private String 		_fecha;
	private String 		_fechaTxt;
	private float 		_max;
	private float 		_min;
	private int 		_nValoresY;
	private int 		indResaltar = -1;
	private Context 	_context;
	private OnADGraficaReady _onADGraficaReady;
	private LinkedList<ADPuntoGrafica> 	listaPuntos;
	private LinkedList<String> 			etiquetasX;
	private LinkedList<String> 			etiquetasY;
	private ADTipoGrafica 				_tipoGrafica;
	private Calendar 					_calendar;
	/**
	 * Set only by a non-null setJson, so while it is null every mostrarGrafica call downloads.
	 */
	private Date 						_horaCaducidad;
	private final int DEFAULT_NVALORES_Y = 10;
	private float 	intervaloY;
	private String 	_urlGrafica;
	private static final int _minVigencia = 5;
	private boolean _five;
	private int hIni = 8;
	private int hFin = 16;
	
	public enum ADTipoGrafica{
		TipoGrafica5dias,
		TipoGraficaDetalle
	};
	
	public ADGraficaModelo(boolean five, OnADGraficaReady listener, Context context){
		if (five){
			_tipoGrafica = ADTipoGrafica.TipoGrafica5dias;
		} else {
			_tipoGrafica = ADTipoGrafica.TipoGraficaDetalle;
		}
		_context = context;
		listaPuntos = new LinkedList<ADPuntoGrafica>();
		etiquetasX 	= new LinkedList<String>();
		etiquetasY 	= new LinkedList<String>();
		_five		= five;
		_onADGraficaReady = listener;
	}
	
	public void mostrarGrafica(String iden){
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		// compareTo <= 0 means now is at or before the expiry, so the stored bitmap is reused
		// without a request.
		if (_horaCaducidad != null && actual.compareTo(_horaCaducidad)<=0){
			_onADGraficaReady.onGraficaReady(_chart);
		} else {
			// The URL is built on the first download and reused afterwards, even if a later call
			// passes another identifier.
			if (_urlGrafica==null || _urlGrafica.equals("")){
				_urlGrafica = obtenerUrl(iden);
			}
			ADDownload download = new ADDownload();
			download.addOnADLoaderFinished(this);
			download.execute(_urlGrafica);
		}
	}
	
	public void setJson(JSONObject json){
		// A null object, which onADLoaderFinished sends for a failed or empty response, leaves all
		// data and the expiry untouched and only hands back the current bitmap.
		if (json==null){
			_onADGraficaReady.onGraficaReady(_chart);
		} else {
		
			setTitulo(json.optString("type",""));
			setFecha(json.optString("date",""));
			setFechaTxt(json.optString("date_format",""));
			// max and min arrive as strings. A missing key becomes 0, and 0 for both makes
			// calculaCoordenadas derive them from the points.
			setMax(Float.parseFloat(json.optString("max","0")));
			setMin(Float.parseFloat(json.optString("min","0")));
			setIndice(json.optInt("y_index",-1));
			setNumeroValoresY(json.optInt("y_values_number",DEFAULT_NVALORES_Y));
			setPuntos(json.optJSONArray("values"));
			calculaCoordenadas();
			creaGrafica();
			// The expiry is five minutes after this parse ends, taken from a fresh calendar
			// instance.
			_calendar = Calendar.getInstance();
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
		}
	}
	
	private void setPuntos(JSONArray jsonArray){
		// All three lists are cleared first so a repeated setJson never mixes old and new points;
		// a missing array leaves them empty.
		listaPuntos.clear();
		etiquetasX.clear();
		etiquetasY.clear();
		if (jsonArray!=null){
			for (int i=0;i<jsonArray.length();i++){
				JSONObject json = jsonArray.optJSONObject(i);				
				// Five-day points get their array position and an X label from key "m". Detail
				// points get neither, and their X labels are the fixed hours added later.
				if (_five){
					listaPuntos.add(new ADPuntoGrafica(json,i));
					etiquetasX.add(json.optString("m"));
				} else {
					listaPuntos.add(new ADPuntoGrafica(json));				
				}
			}
			
		}
	}	
	
	private void calculaCoordenadas(){
		if (!listaPuntos.isEmpty()){
			if (_max == 0 && _min == 0){
				calculaDatos();
			}
			
			if (!_five){
				// Detail charts get nine fixed X labels, from 8:00 to 16:00.
				for (int i=hIni;i<=hFin;i++){
					etiquetasX.add(String.valueOf(i) + ":00");
				}
			}
			float yi = _min;
			float yf = _max;
			// The range is split into _nValoresY - 2 intervals, and labels start half an interval
			// below min, so they run from min - interval/2 to max + interval/2. For example, 10
			// values with min 100 and max 180 give interval 10 and labels 95, 105, ... 185. A
			// count below 6 is forced to 4 labels over 2 intervals.
			int intervalos = _nValoresY - 2;
			if (intervalos < 4){
				_nValoresY = 4;
				intervalos = 2;
			}
			String cad;
			int diferencia = (int)(yf - yi);
			intervaloY = (yf - yi) / intervalos;
			yi -= intervaloY / 2;
			// Labels are truncated at the decimal point rather than rounded, so 95.0 becomes "95".
			cad = String.valueOf(yi);
			cad = cad.substring(0,cad.indexOf("."));
			etiquetasY.add(cad);
			for (int i=0;i<_nValoresY - 1;i++){
				yi += intervaloY;
				cad = String.valueOf(yi);
				cad = cad.substring(0,cad.indexOf("."));
				etiquetasY.add(cad);
			}
		}
	}
	
	private void calculaDatos(){
		// The maximum must come first because calculaMinimo starts its search from _max.
		_max = calculaMaximo();
		_min = calculaMinimo();
	}
	
	private float calculaMaximo(){
		// Starting at 0 means the result is never below 0.
		float res = 0;
		float tmp;
		
		for (int i=0; i < listaPuntos.size(); i++){
			tmp = listaPuntos.get(i).y();
			if (tmp > res){
				res = tmp;
			}
		}
		
		return res;
	}
	
	private float calculaMinimo(){
		float res = _max;
		float tmp;
		
		for (int i=0; i < listaPuntos.size(); i++){
			tmp = listaPuntos.get(i).y();
			if (tmp < res){
				res = tmp;
			}
		}
		
		return res;
	}
	
	private void creaGrafica(){
		// The listener is notified here only when no points were parsed.
		if (listaPuntos.isEmpty()){
			_onADGraficaReady.onGraficaReady(_chart);		
		}	
	}
	
	private void setTitulo(String nTitulo){
		_titulo = nTitulo;
	}
	
	public String tipo(){
		return _titulo;
	}
	
	private void setFecha(String nFecha){
		_fecha = nFecha;
	}
	
	public String fecha(){
		return _fecha;
	}
	
	private void setFechaTxt(String nFechaTxt){
		_fechaTxt = nFechaTxt;
	}
	
	public String fechaTxt(){
		return _fechaTxt;
	}
	
	private void setMax(float nMax){
		_max = nMax;
	}
	
	public float max(){
		return _max;
	}
	
	private void setMin(float nMin){
		_min = nMin;
	}
	
	public float min(){
		return _min;
	}
	
	private void setIndice(int nIndice){
		this.indResaltar = nIndice;
	}
	
	private void setNumeroValoresY(int nValoresY){
		_nValoresY = nValoresY;
	}
	
	public Bitmap chart(){
		return _chart;
	}
	
	public ADTipoGrafica tipoGrafica(){
		return _tipoGrafica;
	}

	public interface OnADGraficaReady {
		public void onGraficaReady(Bitmap grafica);
	}
	
	private String obtenerUrl(String iden){
		// Unknown identifiers fall back to "ipc", and the period part depends only on the model's
		// chart type.
		String res = "ipc";
		
		if (iden.equals("IPC")){
			res = "ipc";
		} else if (iden.equals("DOW JONES")){
			res = "dowjones";
		} else if (iden.equals("NASDAQ")){
			res = "nasdaq";
		} else if (iden.equals("S&P500")){
			res = "sp500";
		}
		
		String tipo;
		if (_tipoGrafica == ADTipoGrafica.TipoGrafica5dias){
			tipo = "5days";
		} else {
			tipo = "today";
		}
		
		Log.e("MERCADO TIPO->","*******" + tipo + "********");
		Log.e("MERCADO RESP->","*******" + res + "********");
		
		return "http://services.example/mobile/json_mercados_chart.php?period=" + tipo + "&type=" + res;
	}

	@Override
	public void onADLoaderFinished(String res) {
		// Null, empty or unparsable responses hand the listener the current bitmap.
		if (res!=null && !res.equals("")){
			try {
				setJson(new JSONObject(res));
			} catch (JSONException e) {
				e.printStackTrace();
				setJson(null);
			}
		} else {
			setJson(null);
		}
	}

}
