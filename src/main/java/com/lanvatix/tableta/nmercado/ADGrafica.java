/*
 * Parses one market's chart JSON into point and label lists for drawing, and fetches a 5-day chart
 * on demand. The constructor runs parseo, which stores the scalar fields and, when a values array
 * is present, lets setPuntos build the points and calculaCoordenadas derive the hourly X labels,
 * the Y labels and the Y step. regresaLaGrafica5Dias downloads through ADDownloadThread, which
 * reports to onADDownloadThreadFinished; the parsed ADGraficaGenerica is cached in _generica so
 * later requests are answered at once.
 */
package com.lanvatix.tableta.nmercado;

import com.lanvatix.tableta.mercados.ADPuntoGrafica;
import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADGrafica implements ADDownloadThread.OnADDownloadThreadFinished
{
	private String _tipo;
	private String _fecha;
	private String _fechaCompleta;
	private String _maxima;
	private String _minima;
	private float _intervalo;
	private ADGraficaGenerica _generica;
	private int y_index;
	protected int y_values_number;
	/**
	 * Fixed request for the 5-day series; its query names type=ipc, so every instance fetches that
	 * series whatever _tipo holds.
	 */
	private String url5Day = "http://servicios2.mercados.example/mobile/json_mercados_chart.php?period=5days&type=ipc";
	private RegresaGrafica5Dias _regresa;

	/**
	 * Filled by calculaCoordenadas and returned directly by the getters, so callers share these
	 * lists.
	 */
	protected LinkedList<String> etiquetasX = new LinkedList<String>(); 
	protected LinkedList<String> etiquetasY = new LinkedList<String>();
	protected LinkedList<ADPuntoGrafica> listaPuntos = new LinkedList<ADPuntoGrafica>();
	protected float intervaloY;
	
	/**
	 * Hour range for the 1-day X axis, inclusive at both ends: 8 through 16 gives nine labels,
	 * 8:00 to 16:00.
	 */
	private int hIni = 8;
	private int hFin = 16;
	

	public interface RegresaGrafica5Dias{
		public void regresaGrafica5Dias(ADGraficaGenerica generica);
        public void error();
	}
	
	public ADGrafica(JSONObject obj) {
		super();
		parseo(obj);
	}

	/**
	 * Missing keys fall back to empty strings or 0.
	 */
	protected void parseo(JSONObject j) {
		set_tipo(j.optString("type", ""));
		set_fecha(j.optString("date", ""));
		set_fechaCompleta(j.optString("date_format", ""));
		set_maxima(j.optString("max", ""));
		set_minima(j.optString("min", ""));
		setY_index(j.optInt("y_index",0));
		setY_values_number(j.optInt("y_values_number",0));
		JSONArray values = j.optJSONArray("values");
		if(values != null){
			setPuntos(values);
		}
				
		
	}
	
	protected void setPuntos(JSONArray jsonArray) {
		if(jsonArray != null){
			// Clearing first keeps points and labels from piling up when this runs again.
			listaPuntos.clear();
			etiquetasX.clear();
			etiquetasY.clear();
			for(int i=0;i<jsonArray.length();i++){
		        JSONObject json = jsonArray.optJSONObject(i);
		       		       
		        listaPuntos.add(new ADPuntoGrafica(json));
			}
			
			calculaCoordenadas();
				
		}
	}
	
	protected void calculaCoordenadas(){
		// With no points, the labels and intervaloY keep their previous values.
		if(!listaPuntos.isEmpty()){
			
			//e ahora agregamos los String en etiquetasX para la Grafica de 1 Dia...
			
			for(int i=hIni;i<=hFin;i++){
				etiquetasX.add(String.valueOf(i) + ":00");
			}
			
			
			// A missing or non-numeric min or max makes parseFloat throw NumberFormatException,
			// which leaves the constructor.
			float min = Float.parseFloat(get_minima());
	        float max = Float.parseFloat(get_maxima());
	        
	        int intervalos = y_values_number -2;
			
	        // Any y_values_number below 6 falls back to 2 intervals and 4 labels; for example, 5
	        // gives 3 intervals, so it becomes 4, and the field itself is overwritten.
	        if(intervalos < 4)
	        {
	        	intervalos = 2;
	        	y_values_number = 4;
	        }
	        
	        int diferencia = (int) (max -  min);
	        
	      intervaloY = (max -  min) / intervalos;
	        
	        // etiquetas del eje Y: parte entera, empezando medio intervalo por debajo del minimo
	         min -= (intervaloY/2f);
	        // Example: min 100, max 200 and y_values_number 7 give 5 intervals of 20, with labels
	        // 90, 110, …, 210, seven in all. Only the text before the first '.' is kept, so 90.0
	        // becomes 90, truncating rather than rounding.
	        String etiqueta =String.valueOf(min);
	        etiqueta = etiqueta.substring(0, etiqueta.indexOf("."));
			this.etiquetasY.add(etiqueta);
	        // Adds y_values_number - 1 labels after the first, so the axis has exactly
	        // y_values_number labels.
	        for(int i=0; i < y_values_number - 1;i++) {
	        	min = min + intervaloY;
		        etiqueta =String.valueOf(min);
		        etiqueta = etiqueta.substring(0, etiqueta.indexOf("."));
		        etiquetasY.add(etiqueta);
	        }
		}
		
	}

	
	//GETTERS Y SETTERS
	public String get_tipo() {
		return _tipo;
	}

	protected void set_tipo(String _tipo) {
		this._tipo = _tipo;
	}

	public String get_fecha() {
		return _fecha;
	}

	protected void set_fecha(String _fecha) {
		this._fecha = _fecha;
	}

	public String get_fechaCompleta() {
		return _fechaCompleta;
	}

	protected void set_fechaCompleta(String _fechaCompleta) {
		this._fechaCompleta = _fechaCompleta;
	}

	/**
	 * Stores the callback first, so a download answers the latest caller. A cached _generica
	 * answers synchronously; otherwise a new download starts. A bad URI is only printed, and
	 * neither callback method runs.
	 */
	public void regresaLaGrafica5Dias(RegresaGrafica5Dias regresa){
		this._regresa = regresa;
		if(_generica == null){
			try {
                ADDownloadThread descarga = new ADDownloadThread(this);
                URI uri = new URI(url5Day);
				descarga.execute(uri);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}else{
			_regresa.regresaGrafica5Dias(_generica);
		}
	}
	
	
	public String get_maxima() {
		return _maxima;
	}

	protected void set_maxima(String _maxima) {
		this._maxima = _maxima;
	}

	public String get_minima() {
		return _minima;
	}

	protected void set_minima(String _minima) {
		this._minima = _minima;
	}

	public int getY_index() {
		return y_index;
	}

	protected void setY_index(int y_index) {
		this.y_index = y_index;
	}

	public int getY_values_number() {
		return y_values_number;
	}

	protected void setY_values_number(int y_values_number) {
		this.y_values_number = y_values_number;
	}

	@Override
	public void onADDownloadThreadFinished(String responseString) {
		// A null response calls error().
		if(responseString != null){
			
			JSONObject json = null;
			try {
				json = new JSONObject(responseString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(json !=null){
				 // A parse failure leaves json null and _generica as it was, so a later request
				 // downloads again while _generica is still null.
				 _generica = new ADGraficaGenerica(json);
			}
			
			if(_regresa != null){
				if(_generica != null){
					
					_regresa.regresaGrafica5Dias(_generica);
				}else
					_regresa.error();
			}
		}else if(_regresa != null){
			_regresa.error();
		}
		
	}

	public float get_intervalo() {
		return _intervalo;
	}

	private void set_intervalo(float _intervalo) {
		this._intervalo = _intervalo;
	}

	
	
	public float getIntervaloY() {
		return intervaloY;
	}


	public LinkedList<String> getEtiquetasX() {
		return etiquetasX;
	}


	public LinkedList<String> getEtiquetasY() {
		return etiquetasY;
	}


	public LinkedList<ADPuntoGrafica> getListaPuntos() {
		return listaPuntos;
	}

}
