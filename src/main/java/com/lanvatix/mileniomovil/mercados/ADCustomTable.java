/*
 * Downloads one JSON array of indicators for a table identifier, turns it into a vertical list of
 * rows with a header, and keeps the result for five minutes. mostrar shows a progress dialog and
 * then either hands back the cached frame at once or starts an ADDownload with this object as its
 * callback. onADLoaderFinished parses the reply, refills the list and adapter, rebuilds the frame,
 * sets a new expiry time, and always notifies the listener given at construction before closing
 * the dialog.
 */
package com.lanvatix.mileniomovil.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADCustomTable implements ADListenerLoaderFinished{
	private LinearLayout _frame;
	private Calendar _calendar;
	/**
	 * Stays null until the first download that yields rows, so the first mostrar always downloads.
	 */
	private Date _horaCaducidad;
	private String _identifier;
	private String _url;
	/**
	 * Cache lifetime in minutes, added to the current time after each successful rebuild.
	 */
	private static final int _minVigencia=5;
	private BMVTableAdapter _adapter;
	private LinkedList<ADIndicador> _lista;
	private ADListenerCustomTableFinishedListener _onADCustomTableFinishedListener;
	private ProgressDialog _dialog;
	
	public ADCustomTable(Context ctx,String iden,ADListenerCustomTableFinishedListener listener){
		_identifier=iden;
		_onADCustomTableFinishedListener=listener;
	
		// Only the "alzas" and "bajas" tables get an adapter built with their identifier; every
		// other identifier uses the plain adapter.
		if(iden.equals("alzas")||iden.equals("bajas"))
			_adapter=new BMVTableAdapter(ctx,iden);
		else
			_adapter=new BMVTableAdapter(ctx);
		_lista=new LinkedList<ADIndicador>();
		_frame=new LinearLayout(ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		_dialog=new ADCustomProgressDialog(ctx);
		_dialog.setTitle("Mercados");
		_dialog.setMessage("Descargando informaci\u00f3n...");
		obtenerUrl();
	}
	
	
	/**
	 * Maps the identifier to the server's name parameter, e.g. "listado" gives name=accionesbmv;
	 * an identifier not listed leaves name empty.
	 */
	private void obtenerUrl(){
		String name="";
		if(_identifier.equals("adrs"))
			name="adrs";
		else if(_identifier.equals("listado"))
			name="accionesbmv";
		else if(_identifier.equals("alzas"))
			name="mayoresalzas";
		else if(_identifier.equals("bajas"))
			name="mayoresbajas";
		else if(_identifier.equals("ipc"))
			name="muestraipc";
		
		_url="http://mercados.example/mobile/json_mercados.php?name="+name;

	}

	
	public void mostrar(){
		_dialog.show();
		if(vigente()){
			_onADCustomTableFinishedListener.onADCustomTaleFinishedListener(_frame);
			_dialog.dismiss();
		}else{
			ADDownload descarga=new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(_url);
		}
	}
	
	/**
	 * True only when an expiry is set and now is not past it: a load finished at 10:00 sets 10:05,
	 * so mostrar at 10:05 reuses the frame and at 10:06 downloads again.
	 */
	private boolean vigente(){
		boolean res=false;
		_calendar=Calendar.getInstance();
		Date actual=_calendar.getTime();
		if(_horaCaducidad!=null)
			if(actual.compareTo(_horaCaducidad)<=0)
				res=true;
		return res;
	}
	
	
	@Override
	public void onADLoaderFinished(String res) {
		// A reply that is not a JSON array leaves array null, so the list, adapter and frame keep
		// their previous contents.
		JSONArray array=null;
		try {
			array=new JSONArray(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(array!=null){
			// Cleared before refilling so a repeated download replaces the rows instead of
			// appending duplicates; optJSONObject yields null for any element that is not an
			// object.
			_lista.clear();
			for(int j=0;j<array.length();j++)
				_lista.add(new ADIndicador(array.optJSONObject(j)));
			_adapter.setLista(_lista);
		}
		
		// The frame is rebuilt and the expiry moved only when rows exist; on an empty or failed
		// reply the old expiry stays, so the next mostrar downloads again.
		if(array!=null&&_adapter.getCount()>0){
			_frame.removeAllViewsInLayout();
			String nTitulo;
			// "alzas" becomes "Mayores Alzas" through titleize; every other identifier gets
			// "Emisoras".
			if(_identifier.equals("alzas")||_identifier.equals("bajas"))
				nTitulo="Mayores "+titleize(_identifier);
			else
				nTitulo="Emisoras";
			
			_frame.addView(_adapter.getHeader(nTitulo),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			for(int k=0;k<_adapter.getCount();k++)
				_frame.addView(_adapter.getView(k, null, _frame),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			_calendar=Calendar.getInstance();
			_calendar.add(Calendar.MINUTE,_minVigencia);
			_horaCaducidad=_calendar.getTime();
		}
		// Called on every path, including failure, so the caller always gets the frame back,
		// possibly empty or unchanged.
		_onADCustomTableFinishedListener.onADCustomTaleFinishedListener(_frame);
		_dialog.dismiss();
	
	}
	
	
	
	public interface ADListenerCustomTableFinishedListener{
		public void onADCustomTaleFinishedListener(View vista);
	}
	
	// Capitalizes the first letter after each whitespace run
	private String titleize(String word){
		// cap starts true, so the first non-whitespace character is raised: "bajas" gives "Bajas"
		// and "dos  tres" gives "Dos  Tres".
		boolean cap=true;
		char[] out=word.toCharArray();
		int len=word.length();
		for(int i=0;i<len;i++){
			if(Character.isWhitespace(out[i]))
				cap=true;
			else if(cap){
				out[i]=Character.toUpperCase(out[i]);
				cap=false;
			}
		}
		return new String(out);
	}
	
	
}
