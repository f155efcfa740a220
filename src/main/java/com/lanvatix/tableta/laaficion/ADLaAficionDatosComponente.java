/*
 * Downloads and caches one feed of match data, chosen by identifier, as a list of ADGolesItem
 * objects with a cursor on the item being shown. actualizaDatos answers at once while the last
 * successful download is under ten minutes old. Otherwise it starts an ADDownloadThread, whose
 * result comes back through onADDownloadThreadFinished; that method rebuilds the list, renews the
 * expiry and calls the stored listener. The navigation methods move the cursor around the list
 * with wrap-around.
 */
package com.lanvatix.tableta.laaficion;

import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADLaAficionDatosComponente implements ADDownloadThread.OnADDownloadThreadFinished {
	
	private int _minVigencia;
	private Calendar _calendar;
	private Date _horaCaducidad;
	private LinkedList<ADGolesItem> _items;
	private URI _uri;
	private String _identifier;
	private OnADGolesDatosComponenteListener _onADGolesDatosComponenteListener;
	private ADGolesTipoItem _tipoItem;
	private int _indActual;

	// Constructor
	
	public ADLaAficionDatosComponente(String identifier) {
		
		_minVigencia = 10;
		_indActual = 0;
		_identifier = identifier;
		
		String url = "";
		
		// Each known identifier sets both the feed URL and the item type passed to every parsed
		// ADGolesItem. Any other identifier leaves the URL empty and _tipoItem null.
		if(_identifier.equals("porfecha")){
			url = "http://data.example/render/futbol/MX_LMP_PPJ_L.json";
			_tipoItem = ADGolesTipoItem.ADGolesTipoFecha;
		}
		else if(_identifier.equals("porequipo")){
			url = "http://data.example/render/futbol/MX_LMP_LPE.json";
			_tipoItem = ADGolesTipoItem.ADGolesTipoEquipo;
		}
		else if (_identifier.equals("portabla")) {
			url = "http://data.example/render/futbol/MX_LMP_TGT_L.json";
			_tipoItem = ADGolesTipoItem.ADGolesTipoTabla;
		}
		
		_items = new LinkedList<ADGolesItem>();
		
		try {
			_uri = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	
	// Metodos de logica
	
	public void actualizaDatos(OnADGolesDatosComponenteListener listener) {
		
		// When the data is fresh, the listener is called synchronously and is not stored. The
		// stored listener stays whichever one started the last download.
		if (vigente()) {
			listener.onADGolesDatosComponenteFinished(this);
		} 
		else {
			_onADGolesDatosComponenteListener = listener;
			
			ADDownloadThread download = new ADDownloadThread(this);
			download.execute(_uri);
		}
	}
	
	protected void actualizaVigencia() {

		_calendar = Calendar.getInstance();
		_calendar.add(Calendar.MINUTE, _minVigencia);
		_horaCaducidad = _calendar.getTime();
	}
	
	/**
	 * Returns false until the first successful parse sets the expiry, and false again once the
	 * current time is past it. For example, a parse at time t keeps the data fresh until t plus 10
	 * minutes.
	 */
	private boolean vigente() {
		
		boolean valor = true;
		
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		
		if (_horaCaducidad == null
				|| actual.compareTo(_horaCaducidad) > 0) {
			valor = false;
		}
		
		return valor;
	}
	
	// Funciones delegadas
	
	@Override
	public void onADDownloadThreadFinished(String res) {
		
		// The list is cleared only after a successful parse. If the response is not a JSON array,
		// the previous items are kept, expiry is not renewed and the listener is not called.
		JSONArray array = null;
		
		try {
			if (res != null)
				array = new JSONArray(res);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (array != null) {

			_items.clear();
			for (int i = 0; i < array.length(); i++) {
				ADGolesItem item = new ADGolesItem(array.optJSONObject(i), _tipoItem);
				
				// If several items report actual(), the last one wins. If none does, the cursor
				// keeps its previous value.
				if (item.actual()) {
					_indActual = i;
				}
				
				_items.add(item);
			}
			
			actualizaVigencia();
			_onADGolesDatosComponenteListener.onADGolesDatosComponenteFinished(this);
		}
	}
	
	// Funciones para la navegacion
	
	public int indiceActual() {
		return _indActual;
	}
	
	public void mostrarElemento(int indice, OnADGolesItemListener listener) {
		// On an empty list the listener is never called, so a caller waiting on it gets no answer.
		if (_items.isEmpty()) {
			return;
		}
		_indActual = indice;
		_items.get(indice).actualiza(listener);
	}
	
	public LinkedList<ADGolesItem> lista() {
		return _items;
	}
	
	/**
	 * Below zero the cursor wraps to the last index: with 5 items, 0 becomes 4. On an empty list
	 * this returns -1.
	 */
	public int anterior() {
		
		_indActual--;
		
		if (_indActual < 0) {
			_indActual = _items.size() - 1;
		}
		
		return _indActual;
	}
	
	/**
	 * Past the end the cursor wraps to 0: with 5 items, 4 becomes 0.
	 */
	public int siguiente() {
		
		_indActual++;
		
		if (_indActual >= _items.size()) {
			_indActual = 0;
		}
		
		return _indActual;
	}
}
