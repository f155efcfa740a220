/*
 * Builds a vertical table of stock rows from a downloaded JSON array and hands the finished layout
 * to a listener. mostrar shows a progress dialog. Within five minutes of the last load that
 * produced rows, it reuses the layout; otherwise it starts a download whose text arrives in
 * onADLoaderFinished. That callback parses the array into ADIndicador items, fills the adapter,
 * rebuilds the frame with a header and one view per row, sets a new expiry and notifies the
 * listener. The same frame object is handed over every time.
 */
package com.lanvatix.tableta.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADCustomTable implements OnADLoaderFinished{
	
	private Calendar _calendar;
	/**
	 * Stays null until the first load that yields rows, so vigente returns false and the first
	 * mostrar always downloads.
	 */
	private Date _horaCaducidad;
	/**
	 * Number of minutes a load with rows stays valid. It is added to the time the response is
	 * handled.
	 */
	private static final int _minVigencia = 5;
	private Context _ctx;
	private String _identifier, _url;
	private BMVTableAdapter _adapter;
	private LinearLayout _frame;
	private LinkedList<ADIndicador> _lista;
	private OnADCustomTableFinishedListener _onADCustomTableFinishedListener;
	private ProgressDialog _dialog;
	
	public static interface OnADCustomTableFinishedListener{
		public void onADCustomTaleFinishedListener(View vista);
	}
	
	//Ipc - listado - adrs
	public ADCustomTable(Context ctx, String iden, OnADCustomTableFinishedListener listener){
		// iden must not be null, since equals is called on it here and in obtenerUrl. Only "alzas"
		// and "bajas" get the adapter constructor that takes the identifier.
		_ctx = ctx;
		_identifier = iden;
		_onADCustomTableFinishedListener = listener;
	
		//Se inicia el adaptador sin String debido a que todas
		//las tablas muestran el mismo esquema de emisoras menos
		//las de mayores alzas y bajas. 
		if(_identifier.equals("alzas") || _identifier.equals("bajas"))
			_adapter = new BMVTableAdapter(_ctx, _identifier);
		else
			_adapter = new BMVTableAdapter(_ctx);
		
		_lista = new LinkedList<ADIndicador>();
		
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		_dialog = new ProgressDialog(_ctx);
		_dialog.setTitle("Mercados");
		_dialog.setMessage("Descargando información...");
		
		//Llamadas base
		obtenerUrl();
	}
	
	/**
	 * Maps the identifier to the service name used in the query string. An identifier other than
	 * the five listed leaves the name empty.
	 */
	private void obtenerUrl(){
		String name = "";
		if(_identifier.equals("adrs"))
			name = "adrs";
		else if(_identifier.equals("listado"))
			name = "accionesbmv";
		else if(_identifier.equals("alzas"))
			name = "mayoresalzas";
		else if(_identifier.equals("bajas"))
			name = "mayoresbajas";
		else if(_identifier.equals("ipc"))
			name = "muestraipc";
			
		_url = "http://servicios2.periodico.example/mobile/json_mercados.php?name=" + name; 
	}
	
	public void mostrar(){
		_dialog.show();

		if(vigente()){
			_onADCustomTableFinishedListener.onADCustomTaleFinishedListener(_frame);
			_dialog.dismiss();
		}else{
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(_url);
		}
	}
	
	/**
	 * Returns true only when an expiry exists and now is at or before it. Example: a load handled
	 * at time T sets T+5 min, so mostrar at T+5 min reuses the frame and mostrar one second later
	 * downloads again.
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
	
	@Override
	public void onADLoaderFinished(String res) {
		JSONArray array = null;
		try {
			array = new JSONArray(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// If parsing failed, array is null, so the adapter keeps its previous list.
		if(array!=null){
			_lista.clear();
			for(int j= 0; j<array.length(); j++){
				_lista.add(new ADIndicador(array.optJSONObject(j)));
			}
			_adapter.setLista(_lista);
		}
		
		// The frame is rebuilt and the expiry moved only when there is at least one row. Otherwise
		// the listener still receives the frame as it stood.
		if(array != null && _adapter.getCount() > 0){
			_frame.removeAllViewsInLayout();
			
			String nTitulo;
			// titleize turns "alzas" into "Alzas", which gives the header "Mayores Alzas".
			if(_identifier.equals("alzas") || _identifier.equals("bajas"))
				nTitulo = "Mayores "+titleize(_identifier);
				
			else
				nTitulo = "Emisoras";
				
			_frame.addView(_adapter.getHeader(nTitulo),
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT));
			for(int k=0; k < _adapter.getCount(); k++)
				_frame.addView(
						_adapter.getView(k, null, _frame), 
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT));
			//Si tuve resultados entonces hago caducar respuesta
			//dentro de 5 minutos
			_calendar = Calendar.getInstance();
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
		}
		
		_onADCustomTableFinishedListener.onADCustomTaleFinishedListener(_frame);
		_dialog.dismiss();
	}
	
	/**
	 * Uppercases the first character and every character that follows whitespace, and leaves all
	 * other characters unchanged.
	 */
	private String titleize(String source) {
	    boolean cap = true; // capitalise first character
	    char[] out = source.toCharArray();
	    int len = source.length();
	    for (int i = 0; i < len; i++)
	        if (Character.isWhitespace(out[i]))
	            cap = true;
	        else if (cap) {
	            out[i] = Character.toUpperCase(out[i]);
	            cap = false;
	        }
	    return new String(out);
	}
}
