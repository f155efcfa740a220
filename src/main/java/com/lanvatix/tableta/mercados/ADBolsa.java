/*
 * Downloads one stock index's JSON and builds its view in stages: the "Grafica" object initialises
 * the graph, and when the graph reports finished the "IndiceVariacion" data is loaded into the
 * index view, whose own callback adds it to the frame and hands the frame to the OnADViewReady
 * listener. A progress dialog stays open from mostrarBolsa until one of these paths dismisses it.
 * Subclasses replace the later stages and reuse _frame, _jsonRaw and the dialog.
 */
package com.lanvatix.tableta.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ADBolsa implements OnADLoaderFinished,
		ADGrafica.OnADGraficaFinishedListener, ADIndiceVariacion.OnADIndiceVariacionFinishedListener {

	/**
	 * Minutes the data stays valid: data parsed at 10:00 expires at 10:05, so a call at 10:04 or
	 * exactly 10:05 reuses the frame and one at 10:06 downloads again.
	 */
	private static final int _minVigencia = 5;
	protected Context _ctx;
	protected String _identifier;
	
	private Calendar _calendar;
	
	protected OnADViewReady _OnADViewReady;

	protected String _urlCompleta;
	private Date _horaCaducidad;

	protected JSONObject _jsonRaw;

	protected ADGrafica _grafica;
	protected ADIndiceVariacion _indice;

	protected LinearLayout _frame;
	
	protected ProgressDialog _progDialog = null;

	public ADBolsa(Context ctx, String ide) {
		_ctx = ctx;
		_identifier = ide;

		_grafica = new ADGrafica(_ctx, _identifier);
		_grafica.setOnADGraficaFinishedListener(this);

		// The "IPC" identifier gets the IPC-specific index view; every other name uses the base
		// class.
		_indice = _identifier.equals("IPC") ? new ADIndiceVariacionIPC(_ctx): new ADIndiceVariacion(_ctx);
		_indice.setOnADIndiceVariacionFinishedListener(this);

		_progDialog = new ProgressDialog(_ctx);
		_progDialog.setTitle("Bolsa " + _identifier);
		_progDialog.setMessage("Descargando contenido");
		
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_frame.setBackgroundColor(Color.DKGRAY);
	}

	public void init(JSONObject nJson) {
		_jsonRaw = nJson;
		JSONObject infoGrafica = _jsonRaw.optJSONObject("Grafica");
		if (infoGrafica != null) {
			_grafica.init(infoGrafica);
		}
	}

	protected void setIndiceVariacion(ADIndiceVariacion nIndice) {
		_indice = nIndice;
	}

	public ADIndiceVariacion indiceVariacion() {
		return _indice;
	}

	public void addOnADViewReadyListener(OnADViewReady listener) {
		_OnADViewReady = listener;
	}

	public void mostrarBolsa() {
		_progDialog.show();
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		// Reuse the cached view while the downloaded data is still valid
		if (_horaCaducidad != null && actual.compareTo(_horaCaducidad) <= 0) {
			_OnADViewReady.onAdViewReady(_frame);
			_progDialog.dismiss();
		} else {
			// The URL is derived once from the identifier and kept for later downloads.
			if (_urlCompleta == null || _urlCompleta.equals("")) {
				_urlCompleta = obtenerUrl();
			}
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(new String[] { _urlCompleta });
		}
	}

	public void onADLoaderFinished(String res) {
		if (res != null && !res.equals("")) {
			try {
				// The expiry is set only after the JSON parses and holds the graph. A failed or empty
				// download leaves the expired time in place, so the next call downloads again.
				init(new JSONObject(res));
				// Without a graph no later stage runs, so the dialog is closed here and the frame
				// is delivered as it stands.
				if (_jsonRaw.optJSONObject("Grafica") == null) {
					_OnADViewReady.onAdViewReady(_frame);
					_progDialog.dismiss();
					return;
				}
				_calendar = Calendar.getInstance();
				_calendar.add(Calendar.MINUTE, _minVigencia);
				_horaCaducidad = _calendar.getTime();
			} catch (JSONException e) {
				e.printStackTrace();
				_OnADViewReady.onAdViewReady(_frame);
				_progDialog.dismiss();
			}
		} else {
			_progDialog.dismiss();
			_OnADViewReady.onAdViewReady(_frame);	
		}
	}

	private String obtenerUrl() {
		// Unknown identifiers fall back to the "ipc" type; for example "S&P500" maps to "sp500"
		// and "DOW JONES" to "dowjones".
		String tipo = "ipc";
		if (_identifier.equals("IPC")) {
			tipo = "ipc";
		} else if (_identifier.equals("DOW JONES")) {
			tipo = "dowjones";
		} else if (_identifier.equals("NASDAQ")) {
			tipo = "nasdaq";
		} else if (_identifier.equals("S&P500")) {
			tipo = "sp500";
		}
		
		return "http://servicios2.example/mobile/json_mercados.php?name=bolsascompleto&type=" + tipo;
	}

	public void onADGraficaFinishedListener(View vista) {

		// The frame is cleared only at this stage, so after an expiry the old view stays in it
		// until new data reaches here.
		_frame.removeAllViews();
		_frame.setBackgroundColor(Color.BLACK);

		JSONObject infoIndice = _jsonRaw.optJSONObject("IndiceVariacion");
		if (infoIndice != null) {
			_indice.setJson(infoIndice);
		}
		// mostrar runs even when "IndiceVariacion" is absent, with whatever data the index view
		// already holds.
		_indice.mostrar();

	}

	public void onADIndiceVariacionFinishedListener(View vista) {
		// Last stage of the base chain, and the only place where the completed frame reaches the
		// listener.
		_frame.addView(vista);
		_OnADViewReady.onAdViewReady(_frame);
		_progDialog.dismiss();
	}

}
