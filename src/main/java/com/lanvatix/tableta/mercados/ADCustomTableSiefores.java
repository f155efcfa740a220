package com.lanvatix.tableta.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvidex.Milenio.R;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Tabla de siefores creada utilizando un {@link TableAdapter}
 */
public class ADCustomTableSiefores  implements OnADLoaderFinished {
	
	//Se almacena el contexto
	private Context	_ctx					= null;
	
	//Linealayout "contenedor" para las filas de la tabla
	private LinearLayout _frame				= null;
	
	//Dialog mientras se descarga la informacion
	private ProgressDialog  _dialog			= null;
	
	//Dirección del json con las siefores
	private String _url						= "";
	
	//Adapter para mostrar los datos de siefores
	private ADSieforesTableAdapter _adapter	= null;
	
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
	public ADCustomTableSiefores(Context ctx) {
		
		// Everything is created once here. Later downloads reuse this frame, so the listener
		// always receives the same LinearLayout instance.
		_ctx	= ctx;
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_dialog  = new ProgressDialog(_ctx);
		_dialog.setTitle("Mercados");
		// The dialog message comes from a string resource, so _ctx must be able to resolve
		// R.string.progress_dialog_mensaje.
		_dialog.setMessage(_ctx.getResources().getString(R.string.progress_dialog_mensaje));
		
		_url = "http://servicios.mercados.example/mobile/json_mercados.php?name=siefores";
		
		_adapter = new ADSieforesTableAdapter(_ctx);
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
	 * Para mostrar la tabla de siefores
	 */
	public void mostrar() {
		
		// The dialog is shown before the freshness check because both branches dismiss it, either
		// right away or in onADLoaderFinished.
		_dialog.show();
		
		//Si la información que se muestra es vigente, solamente
		//la regresamos en _onADIndicadoresFinishedListener
		if(vigente()){
			// The listener must already be set, since it is invoked without a null check.
			_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
			
			//Ocultamos el dialog, ya que solo se muestra cuando se está 
			//descargando información
			_dialog.dismiss();
			
		}
		//Si la información no es vigente, se manda a llamar al motor de descargas para
		//descargar algo más actualizado
		else{	
			// A fresh ADDownload is made for each stale call, and this object receives its result.
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			// Se inicia la descarga de siefores
			descarga.execute(_url);
		}
	}
	
	/**
	 * Para conocer si la información actual (si es que existe aún una) es vigente
	 * Se mide si estamos dentro del tiempo definido por la hora en que se actualizó la información
	 * más el _minVigencia.
	 */
	private boolean vigente() {
		
		// Returns false until a parse succeeds and sets _horaCaducidad. Because of <= 0 the data
		// stays valid at the exact expiry time. Parsed at 09:30:00 it expires at 09:35:00, so
		// 09:35:00 reuses the frame and 09:35:01 downloads.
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
		
		try {
			// If parsing fails, jArray remains null. The rows and the expiry are left unchanged
			// and the listener gets the previous frame, so the next mostrar triggers a new
			// download.
			jArray = new JSONArray(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(jArray != null && jArray.length() > 0){
			
			// Clearing happens only when the array has at least one entry.
			if (jArray.length() > 0) {
	
				_adapter.clear();
				_frame.removeAllViewsInLayout();
				
			}
			//Se agrega el header
			_frame.addView(_adapter.getHeader(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			//Se agregan las filas
			for (int j = 0; j < jArray.length(); ++j) {
				
					// Each item is added before getView(j) asks for it, so position j in the
					// adapter matches index j in the array.
					_adapter.addItem(jArray.optJSONObject(j));
					View view = _adapter.getView(j, null, _frame);
					_frame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
	
			// Se actualiza el datetime cuando se obtuvo
			_calendar = Calendar.getInstance();
			// The expiry is measured from the end of parsing, _minVigencia minutes ahead.
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
		}
		
		_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
		
		//Se oculta el dialog
		_dialog.dismiss();
		
	}
}
