/*
 * Fetches a JSON array of indicators for a service name equal to the identifier, builds an
 * ADIndicador item for each element, and gives them to an ADMercadosTableAdapter. It then renders
 * a header and one row view per item into a vertical frame that is handed to the listener. A load
 * with at least one row makes the frame reusable for five minutes, during which mostrar returns it
 * without downloading. The listener comes from the setter and must be set before mostrar is
 * called.
 */
package com.lanvatix.tableta.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADCustomTableIndicadores implements OnADLoaderFinished{
	
	private Context _ctx;
	private ADMercadosTableAdapter _adapter;
	private String _identifier, _url;
	private LinearLayout _frame;
	private LinkedList<ADIndicador> _lista;
	private OnADCustomTableIndicadoresFinishedListener _onADCustomTableIndicadoresFinishedListener;
	private ProgressDialog _dialog;
	private Calendar _calendar;
	private Date _horaCaducidad;
	/**
	 * Length of the reuse window in minutes. It is counted from the moment a response with rows is
	 * handled.
	 */
	private static final int _minVigencia = 5;
	
	public static interface OnADCustomTableIndicadoresFinishedListener{
		public void onADCustomTableIndicadoresFinishedListener(View vista);
	}
	
	public ADCustomTableIndicadores(Context ctx, String iden){
		_ctx = ctx;
		_identifier = iden;
		_dialog = new ProgressDialog(_ctx);
		_dialog.setTitle("Mercados");
		_dialog.setMessage("Descargando información...");
		_url = "http://servicios2.periodico.example/mobile/json_mercados.php?name=" +_identifier;
		_adapter = new ADMercadosTableAdapter(_ctx);
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_lista = new LinkedList<ADIndicador>();
	}
	
	public void mostrar(){
		_dialog.show();
		
		// Within the window, the existing frame is passed on at once. Otherwise ADDownload fetches
		// _url and reports back through onADLoaderFinished.
		if(vigente()){
			_onADCustomTableIndicadoresFinishedListener.onADCustomTableIndicadoresFinishedListener(_frame);
			_dialog.dismiss();
		}else{
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(_url);
		}
	}
	
	/**
	 * Example: rows handled at time T set the expiry to T+5 min. At exactly T+5 min compareTo
	 * returns 0, so the frame is reused.
	 */
	private boolean vigente(){
		boolean res = false;
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		
		if(_horaCaducidad != null){
			if(actual.compareTo(_horaCaducidad) <= 0)
				res = true;
		}
		return res;
	}
	
	public void setOnADCustomTableIndicadoresFinishedListener(OnADCustomTableIndicadoresFinishedListener listener){
		_onADCustomTableIndicadoresFinishedListener = listener;
	}
	
	@Override
	public void onADLoaderFinished(String res) {
		
		JSONArray array = null;
		try {
			array = new JSONArray(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The whole list is replaced only when the text parsed as an array; malformed text keeps
		// the previous items.
		if(array!=null){
			_lista.clear();
			for(int j= 0; j<array.length(); j++){
				_lista.add(new ADIndicador(array.optJSONObject(j)));
			}
			_adapter.setLista(_lista);
		}
		
		if(array != null && _adapter.getCount() > 0){
			_frame.removeAllViewsInLayout();
			_frame.addView(_adapter.getHeader(),
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// No recycled view is offered to getView, because every row view stays in the frame at
			// the same time.
			for(int k=0; k < _adapter.getCount(); k++)
				_frame.addView(
						_adapter.getView(k, null, _frame), 
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 
								ViewGroup.LayoutParams.WRAP_CONTENT));
			//Si tuve resultados entonces hago caducar respuesta
			//dentro de 5 minutos
			_calendar = Calendar.getInstance();
			// Expiry is counted from when the response is handled, not from when mostrar was
			// called.
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
		}
		
		_onADCustomTableIndicadoresFinishedListener.onADCustomTableIndicadoresFinishedListener(_frame);
		_dialog.dismiss();
	}
	
}
