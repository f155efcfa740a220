package com.lanvatix.tableta.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Tabla de custom de metales creada utilizando un {@link TableAdapter}
 */
public class ADCustomTableMetales implements OnADLoaderFinished {
	
	//Se almacena el contexto
	private Context	_ctx					= null;
	
	//Linealayout "contenedor" para las filas de la tabla
	private LinearLayout _frame				= null;
	
	//Dialog mientras se descarga la informacion
	private ProgressDialog  _dialog			= null;
	
	//Dirección del json con los metales
	private String _url						= "";
	
	//Adapter para mostrar los datos de metales
	private ADMetalesTableAdapter _adapter	= null;
	
	//Calendario que nos permite saber si estamos dentro de la vigencia de la información o
	//Si se debe mandar a descargar una copia mas reciente de la misma.
	private Calendar _calendar;
	
	//La vigencia determina hasta que hora la informacion es vigente
	//al descargarse
	private static final int _minVigencia	= 5;	
	
	//La hora de caducidad es la hora en que la informacion se vuelve obsoleta
	// y se debe actualizar
	private Date _horaCaducidad;
	
	//Listener del usuario cuando se termina de actualizar la información
	//Y se tiene lista la vista de la tabla
	private OnADIndicadoresFinishedListener _onADIndicadoresFinishedListener;
	
	/**
	 * Constructor default
	 * @param ctx
	 *            : La actividad o contexto de donde es creado y donde se debe mostrar elementos de UI
	 */
	public ADCustomTableMetales(Context ctx) {
		// Builds the frame, dialog and adapter once. Every later download refills this same frame,
		// so the listener always receives the same LinearLayout instance.
		_ctx	= ctx;
		
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		_dialog  = new ProgressDialog(_ctx);
		_dialog.setTitle("Mercados");
		_dialog.setMessage("Descargando información...");
		
		_url = "http://servicios.mercados.example/mobile/json_mercados.php?name=metales";
		
		_adapter = new ADMetalesTableAdapter(_ctx);
	}
	
	/******************************************************************
	 *                  Listener de descarga de la informacion
	 *****************************************************************/
	
	/**
	 * Para asignar el listener de descarga
	 */
	public void setOnADIndicadoresFinishedListener(
			OnADIndicadoresFinishedListener pOnADIndicadoresFinishedListener) {
		_onADIndicadoresFinishedListener = pOnADIndicadoresFinishedListener;
	}
	
	/******************************************************************
	 *                  Carga de la informacion
	 *****************************************************************/
	/**
	 * Para mostrar la tabla de metales
	 */
	public void mostrar() {
		
		// The dialog is shown before the freshness check so that both branches can dismiss it: at
		// once when the data is cached, or in onADLoaderFinished after a download.
		_dialog.show();
		
		//Si la información que se muestra es vigente, solamente
		//la regresamos en _onADIndicadoresFinishedListener
		if(vigente()){
			// The listener is called without a null check, so setOnADIndicadoresFinishedListener
			// must be called before mostrar.
			_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
			
			//Ocultamos el dialog, ya que solo se muestra cuando se está 
			//descargando información
			_dialog.dismiss();
			
		}
		//Si la información no es vigente, se manda a llamar al motor de descargas para
		//descargar algo más actualizado
		else{
			// Every stale call creates a new ADDownload, with this object registered as its
			// callback.
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			// Se inicia la descarga de metales
			descarga.execute(_url);
		}

	}
	
	/**
	 * Para conocer si la información actual (si es que existe aún una) es vigente
	 * Se mide si estamos dentro del tiempo definido por la hora en que se actualizó la información
	 * más el _minVigencia.
	 */
	private boolean vigente() {
		
		// Returns false until the first successful parse sets _horaCaducidad. The <= 0 keeps data
		// valid through the expiry instant itself. Parsed at 10:00:00 it expires at 10:05:00, so a
		// call at 10:05:00 reuses the frame and one at 10:05:01 downloads again.
		_calendar	= Calendar.getInstance();
		Date ahora	= _calendar.getTime();		
		boolean res	= false;
		
		if(_horaCaducidad != null && ahora.compareTo(_horaCaducidad) <= 0 )
			res = true;
		
		return res;
	}
	
	/**
	 * Para obtener el listener cuando el archivo se 
	 * descarga completamente
	 */
	@Override
	public void onADLoaderFinished(String string) {
		JSONArray jArray = null;
		
		// On a parse error jArray stays null. The frame keeps its previous rows, the expiry does
		// not move, and the listener still gets the old frame, so the next mostrar downloads
		// again.
		try {
			jArray = new JSONArray(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(jArray != null && jArray.length() > 0){
			
			// Old rows and adapter items are removed only when the new array has at least one
			// entry.
			if (jArray.length() > 0) {
	
				_adapter.clear();
				_frame.removeAllViewsInLayout();
				
			}
			//Se agrega el header
			_frame.addView(_adapter.getHeader(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			//Se agregan las filas
			for (int j = 0; j < jArray.length(); ++j) {
				
					// Item j is added to the adapter before getView(j) is requested, which keeps
					// the adapter position equal to the array index.
					_adapter.addItem(jArray.optJSONObject(j));
					View view = _adapter.getView(j, null, _frame);
					_frame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
	
			// Se actualiza el datetime cuando se obtuvo
			_calendar = Calendar.getInstance();
			// The expiry counts _minVigencia minutes from when parsing ends, not from when the
			// request started.
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
		}
		
		_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
		
		//Se oculta el dialog
		_dialog.dismiss();
	}
}
