/*
 * Downloads chart data for a market index, turns it into point lists and axis labels, has
 * ADGraficaBitmap draw the bitmap, and passes the result to an ADListenerGraficaReady.
 * mostrarGrafica starts the cycle. While a previous chart is less than _minVigencia minutes old,
 * it hands that chart back at once. Otherwise ADDownload fetches the JSON and calls back
 * onADLoaderFinished, which feeds setJson. setJson runs setPuntos, calculaCoordenadas and
 * creaGrafica in that order, since each reads the lists and limits the one before filled, and
 * every path through setJson ends in a listener call.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADGraficaModelo implements ADListenerLoaderFinished
{

	/**
	 * Chosen in the constructor from the five flag; obtenerUrl uses it to pick the period
	 * parameter of the request.
	 */
	static public enum ADTipoGrafica
	{
		TipoGrafica5dias, TipoGraficaDetalle
	}

	private boolean						_five;
	private int							_nValoresY;
	/**
	 * Stays -1 unless the JSON's y_index gives another value, and it is only passed on to
	 * ADGraficaBitmap.
	 */
	private int							indResaltar		= -1;
	private float						intervaloY;
	private String						_urlGrafica;
	private float						_max;
	private float						_min;
	private ADTipoGrafica				_tipoGrafica;
	private Bitmap						_chart;
	private Date						_horaCaducidad;
	private String						_titulo;
	private String						_fecha;
	private String						_fechaTxt;

	/**
	 * Minutes a drawn chart is reused by mostrarGrafica before it is downloaded again.
	 */
	private static final int			_minVigencia	= 5;

	private LinkedList<ADPuntoGrafica>	listaPuntos;
	private LinkedList<String>			etiquetasX;
	private LinkedList<String>			etiquetasY;
	private Calendar					_calendar;
	private ADListenerGraficaReady		_onADGraficaReady;
	private Context						_context;

	public ADGraficaModelo(boolean five, ADListenerGraficaReady listener, Context context)
	{
		if (five)
			_tipoGrafica = ADTipoGrafica.TipoGrafica5dias;
		else
			_tipoGrafica = ADTipoGrafica.TipoGraficaDetalle;
		_context = context;
		listaPuntos = new LinkedList<ADPuntoGrafica>();
		etiquetasX = new LinkedList<String>();
		etiquetasY = new LinkedList<String>();
		_five = five;
		_onADGraficaReady = listener;
	}

	public void mostrarGrafica(String iden)
	{
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		// _horaCaducidad is null until the first non-null setJson; a time equal to it still counts
		// as fresh, since compareTo then returns 0.
		if (_horaCaducidad != null && actual.compareTo(_horaCaducidad) <= 0)
		{
			_onADGraficaReady.onGraficaReady(_chart);
		}
		else
		{
			// The address is built once and kept, so iden is only read before the first download;
			// later calls with another iden still fetch the first index.
			if (_urlGrafica == null || _urlGrafica.equals(""))
			{
				_urlGrafica = obtenerUrl(iden);
			}
			ADDownload download = new ADDownload();
			// Registers this object so the response text arrives in onADLoaderFinished.
			download.addOnADLoaderFinished(this);
			download.execute(new String[] {_urlGrafica});
		}
	}

	public void setJson(JSONObject json)
	{
		if (json == null)
		{
			_onADGraficaReady.onGraficaReady(_chart);
		}
		else
		{
			setTitulo(json.optString("type", ""));
			setFecha(json.optString("date", ""));
			setFechaTxt(json.optString("date_format", ""));
			setMax((float) json.optDouble("max", 0));
			setMin((float) json.optDouble("min", 0));
			setIndice(json.optInt("y_index", -1));
			// With this default, calculaCoordenadas makes 8 intervals and 10 Y labels.
			int DEFAULT_NVALORES_Y = 10;
			setNumeroValoresY(json.optInt("y_values_number", DEFAULT_NVALORES_Y));
			setPuntos(json.optJSONArray("values"));
			calculaCoordenadas();
			creaGrafica();
			// The expiry is set after the listener has been called, and also when values was empty
			// or absent, so that result is reused for the next five minutes too.
			_calendar = Calendar.getInstance();
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
		}
	}

	private void setPuntos(JSONArray jsonArray)
	{
		// All three lists are cleared together because later steps only append to them; without
		// this a second load would add labels after the old ones.
		listaPuntos.clear();
		etiquetasX.clear();
		etiquetasY.clear();
		if (jsonArray != null)
		{
			JSONObject json;
			for (int i = 0, n = jsonArray.length(); i < n; i++)
			{
				json = jsonArray.optJSONObject(i);
				// In five-day mode each point also gets its index i, and its X label comes from
				// the point's m field; detail points get their X labels in calculaCoordenadas.
				if (_five)
				{
					listaPuntos.add(new ADPuntoGrafica(json, i));
					etiquetasX.add(json.optString("m"));
				}
				else
				{
					listaPuntos.add(new ADPuntoGrafica(json));
				}
			}
		}
	}

	private void calculaCoordenadas()
	{
		if (!listaPuntos.isEmpty())
		{
			// Both limits at 0 means the JSON gave neither or gave zeros, so they are taken from
			// the points; if only one is nonzero, both are kept as sent.
			if (_max == 0 && _min == 0)
				calculaDatos();
			if (!_five)
			{
				int hIni = 8;
				int hFin = 16;
				// Detail charts get fixed hourly labels from 8:00 to 16:00, nine in all, whatever
				// the points are.
				for (int xi = hIni, xf = hFin; xi <= xf; xi++)
				{
					etiquetasX.add(String.valueOf(xi) + ":00");
				}
			}

			float yi = _min;
			float yf = _max;
			// The Y label count always ends up as intervalos + 2: with fewer than 6 requested
			// values this falls back to 2 intervals and 4 labels.
			int intervalos = _nValoresY - 2;
			if (intervalos < 4)
			{
				intervalos = 2;
				_nValoresY = 4;
			}

			int diferencia = (int) (yf - yi);
			intervaloY = (yf - yi) / (float) intervalos;

			String cad;

			// Labels start half an interval under min and step by intervaloY, so the last lies
			// half an interval over max. Example: min 100, max 180 and 10 values give intervaloY
			// 10 and labels 95, 105, ..., 185.
			yi -= (intervaloY / 2);
			cad = String.valueOf(yi);
			// Keeps only the text before the decimal point, so 95.0 becomes "95" and -5.5 becomes
			// "-5".
			cad = cad.substring(0, cad.indexOf("."));
			etiquetasY.add(cad);
			for (int i = 0; i < _nValoresY - 1; i++)
			{
				yi += intervaloY;
				cad = String.valueOf(yi);
				cad = cad.substring(0, cad.indexOf("."));
				etiquetasY.add(cad);
			}
		}
	}

	private void calculaDatos()
	{
		// _max must be set first because calculaMinimo starts its search from it.
		_max = calculaMaximo();
		_min = calculaMinimo();
	}

	private float calculaMaximo()
	{
		// Starting at 0 keeps the result from going below 0: for points -2 and -5 it returns 0.
		float res = 0;
		float tmp;
		for (int i = 0; i < listaPuntos.size(); i++)
		{
			tmp = listaPuntos.get(i).y();
			if (tmp > res)
				res = tmp;
		}
		return res;
	}

	private float calculaMinimo()
	{
		// Starting from _max keeps the minimum at or below the maximum; points 3, 7 and 5 give max
		// 7 and min 3.
		float res = _max;
		float tmp;
		for (int i = 0; i < listaPuntos.size(); i++)
		{
			tmp = listaPuntos.get(i).y();
			if (tmp < res)
				res = tmp;
		}
		return res;
	}

	private void creaGrafica()
	{
		// With no points the listener gets the earlier chart, which is null if none has been drawn
		// yet.
		if (listaPuntos.isEmpty())
		{
			_onADGraficaReady.onGraficaReady(_chart);
		}
		else
		{
			ADGraficaBitmap graficaBM = new ADGraficaBitmap(etiquetasX, etiquetasY, listaPuntos, intervaloY, indResaltar, _five,
					_context);
			_chart = graficaBM.obtenerGrafica();
			_onADGraficaReady.onGraficaReady(_chart);
		}
	}

	private void setTitulo(String nTitulo)
	{
		_titulo = nTitulo;
	}
	
	public String tipo()
	{
		return _titulo;
	}

	private void setFecha(String nFecha)
	{
		_fecha = nFecha;
	}

	public String fecha()
	{
		return _fecha;
	}
	
	private void setFechaTxt(String nFechaTxt)
	{
		_fechaTxt = nFechaTxt;
	}

	public String fechaTxt()
	{
		return _fechaTxt;
	}
	
	private void setMax(float nMax)
	{
		_max = nMax;
	}
	
	public float max()
	{
		return _max;
	}

	private void setMin(float nMin)
	{
		_min = nMin;
	}
	
	public float min()
	{
		return _min;
	}

	private void setIndice(int nIndice)
	{
		indResaltar = nIndice;
	}

	private void setNumeroValoresY(int nValoresY)
	{
		_nValoresY = nValoresY;
	}
	
	public Bitmap chart()
	{
		return _chart;
	}
	
	public ADTipoGrafica tipoGrafica()
	{
		return _tipoGrafica;
	}

	//Obtiene url de la grafica de tendencias
	private String obtenerUrl(String iden)
	{
		// Any iden other than the four names handled here falls back to the ipc type.
		String res = "ipc";
		if (iden.equals("IPC"))
		{
			res = "ipc";
		}
		else if (iden.equals("DOW JONES"))
		{
			res = "dowjones";
		}
		else if (iden.equals("NASDAQ"))
		{
			res = "nasdaq";
		}
		else if (iden.equals("S&P500"))
		{
			res = "sp500";
		}
		// The period, 5days for the five-day chart and today for the detail chart, and the type
		// name become query parameters.
		res = "http://servicios2.noticias.example/mobile/json_mercados_chart.php?period="
				+ (_tipoGrafica == ADTipoGrafica.TipoGrafica5dias ? "5days" : "today") + "&type=" + res;
		return res;
	}

	@Override
	public void onADLoaderFinished(String res)
	{
		// Empty responses and JSON that fails to parse hand the listener the current chart.
		if (res != null && !res.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(res);
				setJson(json);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				setJson(null);
			}
		}
		else
		{
			setJson(null);
		}
	}

	/**
	 * Receives the bitmap from the cache path or after a download; it can be null.
	 */
	public static interface ADListenerGraficaReady
	{
		public void onGraficaReady(Bitmap chart);
	}
}
