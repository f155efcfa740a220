/*
 * Loads the fund list named by the identifier as a JSON array, builds a vertical frame of a header
 * plus one row per ADFondo, and keeps it for five minutes. mostrar shows a progress dialog and
 * either returns the cached frame or starts an ADDownload that calls back into onADLoaderFinished.
 * The listener comes only from the setter and is called on both paths, so it has to be set before
 * mostrar.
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

public class ADCustomTableFondos implements ADListenerLoaderFinished{
	private Calendar _calendar;
	private Date _horaCaducidad;
	private ADFondosTableAdapter _adapter;
	private static final int _minVigencia=5;
	private ProgressDialog _dialog;
	private String _url;
	private ADListenerCustomTableFondosFinished _onADCustomTableFondosFinishedListener;
	private LinearLayout _frame;
	private LinkedList<ADFondo> _lista;
	
	public ADCustomTableFondos(Context ctx,String iden){
		_dialog=new ADCustomProgressDialog(ctx);
		_dialog.setTitle("Mercados");
		_dialog.setMessage("Descargando informaci\u00f3n...");
		_adapter=new ADFondosTableAdapter(ctx);
		_frame=new LinearLayout(ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_lista=new LinkedList<ADFondo>();
		// The identifier goes into the URL unchanged, with no mapping of names.
		_url="http://mercados.example/mobile/json_mercados.php?name="+iden;
	}
	
	public void mostrar(){
		_dialog.show();
		if(vigente()){
			_onADCustomTableFondosFinishedListener.onADCustomTableFondosFinishedListener(_frame);
			_dialog.dismiss();
		}else{
			ADDownload descarga=new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(_url);
		}
	}
	
	
	/**
	 * True only while an expiry exists and now is not past it; a rebuild at 14:20 keeps the frame
	 * valid through 14:25.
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
	
	
	public void setOnADCustomTableFondosFinishedListener(ADListenerCustomTableFondosFinished listener){
		_onADCustomTableFondosFinishedListener=listener;
	}

	
	@Override
	public void onADLoaderFinished(String res) {
		JSONArray array=null;
		try {
			array=new JSONArray(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A reply that fails to parse leaves the previous list and adapter as they were.
		if(array!=null){
			_lista.clear();
			for(int j=0;j<array.length();j++)
				_lista.add(new ADFondo(array.optJSONObject(j)));
			_adapter.setLista(_lista);
		}
		
		// With zero rows the frame and expiry stay unchanged, so the next mostrar downloads again.
		if(array!=null&&_adapter.getCount()>0){
			_frame.removeAllViewsInLayout();
			
			_frame.addView(_adapter.getHeader(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			for(int k=0;k<_adapter.getCount();k++)
				_frame.addView(_adapter.getView(k,null,_frame),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			_calendar=Calendar.getInstance();  
			_calendar.add(Calendar.MINUTE,_minVigencia);
			_horaCaducidad=_calendar.getTime();
		}
		// Runs whether or not the download succeeded, and also closes the dialog opened in
		// mostrar.
		_onADCustomTableFondosFinishedListener.onADCustomTableFondosFinishedListener(_frame);
		_dialog.dismiss();
	}
	

	
	
	
	
	public interface ADListenerCustomTableFondosFinished{
		public void onADCustomTableFondosFinishedListener(View vista);
	}
	
	
}
