/*
 * Loads market indicators named by the identifier as a JSON array, fills an ADMercadosTableAdapter
 * with ADIndicador items, and stacks its header and rows in a vertical frame kept for five
 * minutes. mostrar shows a progress dialog, then returns the cached frame while it is still valid
 * or starts an ADDownload whose reply arrives in onADLoaderFinished. The listener is set only
 * through the setter and is used on both paths, so it must be set before mostrar.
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

public class ADCustomTableIndicadores implements ADListenerLoaderFinished{
	private LinearLayout _frame;
	private Calendar _calendar;
	private Date _horaCaducidad;
	private String _url;
	private ADMercadosTableAdapter _adapter;
	private static final int _minVigencia=5;
	private ProgressDialog _dialog;
	private LinkedList<ADIndicador> _lista;
	private ADListenerCustomTableIndicadoresFinished _onADCustomTableIndicadoresFinishedListener;
	
	public ADCustomTableIndicadores(Context ctx,String iden){
		_dialog=new ADCustomProgressDialog(ctx);
		_dialog.setTitle("Mercados");
		_dialog.setMessage("Descargando informaci\u00f3n...");
		// The identifier becomes the name parameter of the URL as is.
		_url="http://mercados.example/mobile/json_mercados.php?name="+iden;
		_adapter=new ADMercadosTableAdapter(ctx);
		_frame=new LinearLayout(ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_lista=new LinkedList<ADIndicador>();
	}
	
	
	
	public void mostrar(){
		_dialog.show();
		if(vigente()){
			_onADCustomTableIndicadoresFinishedListener.onADCustomTableIndicadoresFinishedListener(_frame);
			_dialog.dismiss();
		}else{
			ADDownload descarga=new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(_url);
		}
	}
	
	/**
	 * Valid only when an expiry has been set and the current time has not passed it.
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
	
	
	public void setOnADCustomTableIndicadoresFinishedListener(ADListenerCustomTableIndicadoresFinished listener){
		_onADCustomTableIndicadoresFinishedListener=listener;
	}

	@Override
	public void onADLoaderFinished(String res) {
		JSONArray array=null;
		try {
			array=new JSONArray(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cleared and refilled only after a successful parse, so a bad reply keeps the previous
		// rows.
		if(array!=null){
			_lista.clear();
			for(int j=0;j<array.length();j++)
				_lista.add(new ADIndicador(array.optJSONObject(j)));
			_adapter.setLista(_lista);
		}
		
		// Rows are rebuilt and the expiry moved only when the list is non-empty; otherwise the old
		// frame is returned and the next call downloads again.
		if(array!=null&&_adapter.getCount()>0){
			_frame.removeAllViewsInLayout();
			
			_frame.addView(_adapter.getHeader(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			for(int k=0;k<_adapter.getCount();k++)
				_frame.addView(_adapter.getView(k,null,_frame),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			_calendar=Calendar.getInstance();
			_calendar.add(Calendar.MINUTE,_minVigencia);
			_horaCaducidad=_calendar.getTime();
		}
		// The listener always receives the frame, even after a failed or empty download, and the
		// dialog is then closed.
		_onADCustomTableIndicadoresFinishedListener.onADCustomTableIndicadoresFinishedListener(_frame);
		_dialog.dismiss();
	}
	
	
	public interface ADListenerCustomTableIndicadoresFinished{
		public void onADCustomTableIndicadoresFinishedListener(View vista);
	}
}
