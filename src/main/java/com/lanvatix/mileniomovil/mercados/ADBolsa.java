/*
 * Loads one stock index's data as JSON and builds a vertical view from a chart followed by an
 * index-variation block. mostrarBolsa shows a progress dialog, then either reuses the previously
 * built _frame while the data is fresh or starts an ADDownload whose result arrives in
 * onADLoaderFinished. A parsed response with a "Grafica" object goes to the ADGrafica; its
 * finished callback clears _frame, adds the chart, then fills and shows the ADIndiceVariacion.
 * That block's callback appends its view, passes _frame to the ADListenerViewReady and dismisses
 * the dialog. The listener is called without a null check, so addOnADViewReadyListener must come
 * before mostrarBolsa.
 */
package com.lanvatix.mileniomovil.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ADBolsa implements ADListenerLoaderFinished,
		ADGrafica.ADListenerGraficaFinished, ADIndiceVariacion.ADListenerIndiceVariacionFinished{
	
	//Constantes
	// minutos de vigencia de los datos descargados
	private static final int _minVigencia = 5;
	// contexto del que se invoca el objeto
	protected Context _ctx;

	// widgets
		// grafica
	protected ADGrafica _grafica;
		// indice variacion
	protected ADIndiceVariacion _indice;
                // layout principal del objeto
	protected LinearLayout _frame;
		//Progress Dialog de busqueda
	protected ProgressDialog _progDialog = null;

	// objeto JSON de la informacion obtenida
	protected JSONObject _jsonRaw;
	// identificador
	protected String _identifier;
	// URL completa de la información
	protected String _urlCompleta;
	
	// control de vigencia de los datos
	private Calendar _calendar;
	/**
	 * Time after which downloaded data counts as stale; null until the first response that
	 * contains a chart.
	 */
	private Date _horaCaducidad;

	// listener de vista lista
	protected ADListenerViewReady _OnADViewReady;

	public ADBolsa(Context ctx, String ide) {
		_ctx = ctx;
		_identifier = ide;
                
		_grafica = new ADGrafica(_ctx, _identifier);
		_grafica.setOnADGraficaFinishedListener(this);
                
		// Only the "IPC" identifier gets the IPC-specific variation block.
		if(_identifier.equals("IPC")){
			_indice = new ADIndiceVariacionIPC(_ctx);
		}
		else{
			_indice = new ADIndiceVariacion(_ctx);
		}
                
		_indice.setOnADIndiceVariacionFinishedListener(this);
		
		_progDialog = new ADCustomProgressDialog(_ctx);
		_progDialog.setTitle("Bolsa " + _identifier);
		_progDialog.setMessage("Descargando contenido");
		
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
	}

	public void init(JSONObject nJson) {
		_jsonRaw = nJson;
		JSONObject infoGrafica = _jsonRaw.optJSONObject("Grafica");
		if(infoGrafica != null) _grafica.init(infoGrafica);
		
	}

	protected void setIndiceVariacion(ADIndiceVariacion nIndice) {
		_indice = nIndice;
	}

	public ADIndiceVariacion indiceVariacion() {
		return _indice;
	}

	public void addOnADViewReadyListener(ADListenerViewReady e) {
		_OnADViewReady = e;
	}

	/**
	 * The comparison uses <= 0, so a call at exactly the expiry instant still reuses the built
	 * view.
	 */
	public void mostrarBolsa() {		
		_progDialog.show();
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		
		// datos aún vigentes: se muestra la vista ya construida
		if (_horaCaducidad != null && actual.compareTo(_horaCaducidad) <= 0){
			_OnADViewReady.onAdViewReady(_frame);
			_progDialog.dismiss();
		}
		else {
			// The address is built once from the identifier and kept for every later download.
			if(_urlCompleta == null || _urlCompleta.equals("") ){
				_urlCompleta = obtenerUrl();
			}

			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(_urlCompleta);
		}
	}
	
	@Override
	public void onADLoaderFinished(String res) {
		// An empty or missing response shows whatever _frame already holds, which is empty on the
		// first load. It leaves the expiry unchanged, so the next call downloads again.
		if (res == null || res.equals("")) {
			_progDialog.dismiss();
			_OnADViewReady.onAdViewReady(_frame);
		} else {
			try {
				JSONObject nJson = new JSONObject(res);
				init(nJson);
				// Without a chart nothing further is built, so the view is reported at once and no
				// expiry is set.
				if (_jsonRaw.optJSONObject("Grafica") == null) {
					_OnADViewReady.onAdViewReady(_frame);
					_progDialog.dismiss();
					return;
				}
				// Example: a response handled at 10:00 sets the expiry to 10:05, so mostrarBolsa
				// at 10:05 reuses _frame and at 10:06 downloads again. The dialog stays open on
				// this path; it is dismissed when the variation block finishes.
				_calendar = Calendar.getInstance();
				_calendar.add(Calendar.MINUTE, _minVigencia);
				_horaCaducidad = _calendar.getTime();
			} catch (JSONException e) {
				e.printStackTrace();
				_OnADViewReady.onAdViewReady(_frame);
				_progDialog.dismiss();
			}
		}
	}

	/**
	 * Maps the four known identifiers to the service's type value; any other identifier falls back
	 * to "ipc".
	 */
	private String obtenerUrl() {
		String base = "http://servicios2.noticias.example/mobile/json_mercados.php?name=bolsascompleto&type=";
		String res = "ipc";
		
		if(_identifier.equals("IPC")) res = "ipc";
		else if(_identifier.equals("DOW JONES")) res = "dowjones";
		else if(_identifier.equals("NASDAQ")) res = "nasdaq";
		else if(_identifier.equals("S&P500")) res = "sp500";
		
		return base + res;
	}

	// --------------------------------------* EVENTOS *----------------------------------------------------

	@Override
	public void onADGraficaFinishedListener(View vista) {
		// Clearing here drops the views of the previous load, so each refresh rebuilds the chart
		// and variation block rather than stacking them.
		_frame.removeAllViews();
		_frame.addView(vista);
		
		JSONObject infoIndice = _jsonRaw.optJSONObject("IndiceVariacion");
		// When the response has no "IndiceVariacion" object, the block keeps the data it was given
		// before.
		if(infoIndice != null) _indice.setJson(infoIndice);
		_indice.mostrar();
	}

	@Override
	public void onADIndiceVariacionFinishedListener(View vista) {
		_frame.addView(vista);
		_OnADViewReady.onAdViewReady(_frame);
		_progDialog.dismiss();
	}
}
