/*
 * Builds a vertical table of metal quotes from a downloaded JSON array and passes it to a
 * listener, reusing the last table while it is still fresh. mostrar opens a progress dialog and
 * then either reports the cached frame at once or starts an ADDownload, which calls back
 * onADLoaderFinished with the response text. That callback refills the adapter and frame, sets an
 * expiry five minutes ahead, reports the frame and closes the dialog. The listener must be set
 * before mostrar, since both paths call it.
 */
package com.lanvatix.mileniomovil.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class ADCustomTableMetales implements ADListenerLoaderFinished {

	private ADListenerIndicadoresFinished _onADIndicadoresFinishedListener;
	private LinearLayout _frame;
	private ProgressDialog _dialog;
	private ADMetalesTableAdapter _adapter;
	private String _url = "";

	/**
	 * Minutes that a successful download stays valid before vigente asks for a new one.
	 */
	private static final int _minVigencia = 5;
	private Context _ctx;
	/**
	 * Null until the first non-empty download, so the first mostrar always downloads.
	 */
	private Date _horaCaducidad;
	private Calendar _calendar;
	
	public ADCustomTableMetales(Context ctx){
		_ctx = ctx;
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_dialog = new ADCustomProgressDialog(_ctx);
		_dialog.setTitle("Mercados");
		_dialog.setMessage("Descargando información...");
		_url = "http://mercados.example/mobile/json_mercados.php?name=metales";
		_adapter = new ADMetalesTableAdapter(_ctx);
	}
	
	/**
	 * A parse failure or an empty array keeps the previous rows and expiry, yet the listener still
	 * gets the frame and the dialog is closed.
	 */
	@Override
	public void onADLoaderFinished(String res) {
		JSONArray array = null;
		try {
			array = new JSONArray(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (array != null && array.length() > 0) {
			if (array.length() > 0) {
				// Emptying both adapter and frame makes the new header and rows replace the
				// previous download instead of following it.
				_adapter.clear();
				_frame.removeAllViewsInLayout();
			}
			_frame.addView(_adapter.getHeader(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int j = 0; j < array.length(); j++) {
				_adapter.addItem(array.optJSONObject(j));
				// The item is added before getView(j), so row j shows array element j.
				_frame.addView(_adapter.getView(j, null, _frame), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Los datos descargados se consideran vigentes durante _minVigencia minutos
			_calendar = Calendar.getInstance();
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
		}
		_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
		_dialog.dismiss();
	}
	
	public void setOnADIndicadoresFinishedListener(ADListenerIndicadoresFinished listener){
		_onADIndicadoresFinishedListener = listener;
	}

	public void mostrar(){
		_dialog.show();
		if(vigente()){
			_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
			_dialog.dismiss();
		}
		else{
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(new String[]{_url});
		}
	}
	
	/**
	 * Example: a download at 10:00 sets expiry 10:05, so calls up to 10:05 reuse the frame and a
	 * call at 10:06 downloads again.
	 */
	private boolean vigente(){
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		return (_horaCaducidad != null && actual.compareTo(_horaCaducidad) <= 0)?true:false;
	}

}
