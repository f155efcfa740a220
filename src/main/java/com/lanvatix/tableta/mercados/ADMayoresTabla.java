/*
 * Loads one list of indicators, named by the identifier passed in, from a JSON service and turns
 * it into rows of a TableLayout through ADMayoresTableAdapter. The finished table is handed to a
 * listener. A loaded table stays valid for _minVigencia minutes. mostrar shows a progress dialog,
 * then either reuses the table or starts an ADDownload whose result comes back through
 * onADLoaderFinished.
 */
package com.lanvatix.tableta.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TableLayout;

import com.calvidex.Milenio.R;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADMayoresTabla implements OnADLoaderFinished {

	public void setJsonArray(JSONArray nArray){
		if(nArray != null){
			// The list is rebuilt from scratch. Rows added earlier are removed from _table before
			// the new ones are appended.
			_lista.clear();
			for (int i = 0; i < nArray.length(); i++) {
				_lista.add(new ADIndicador(nArray.optJSONObject(i)));
			}
			_adapter.setList(_lista);

			_table.removeAllViews();
			//agregamos el header
			_table.addView(_adapter.getHeader(), new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < _adapter.getCount(); i++) {
				_table.addView(_adapter.getView(i, null, _table), new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}	
			
			// Expiry counts from the end of this load. A load ending at minute 0 stays valid
			// through minute 5, so a mostrar at minute 3 reuses the table and one at minute 6
			// downloads again.
			_calendar = Calendar.getInstance();
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();
			
			_onADMayoresTablaFinishedListener.onADMayoresTablaFinishedListener(_table);
			
			_progDialog.dismiss();
		}
	}
	
	public interface OnADMayoresTablaFinishedListener{
		public void onADMayoresTablaFinishedListener(View table);
	}
	
	/**
	 * Minutes a loaded table is reused before mostrar downloads it again.
	 */
	private static final int _minVigencia = 5;

	private String _url;
	private LinkedList<ADIndicador> _lista;
	private ADMayoresTableAdapter _adapter;
	private TableLayout _table;
	private Context _ctx;
	private String _identifier;
	private OnADMayoresTablaFinishedListener _onADMayoresTablaFinishedListener;
	private ProgressDialog _progDialog;
	
	private Date _horaCaducidad;
	private Calendar _calendar;
	
	
	public ADMayoresTabla(Context ctx, String iden){
		_ctx = ctx;
		_identifier = iden;
		// The identifier becomes the name query parameter of the request.
		_url = "http://api.noticias.example/mobile/json_mercados.php?name="+_identifier;
		_lista = new LinkedList<ADIndicador>();
		_adapter = new ADMayoresTableAdapter(_ctx);
		_table = (TableLayout) View.inflate(_ctx, R.layout.admilenio_tabla_tableta, null);
		_progDialog = new ProgressDialog(_ctx);
		_progDialog.setTitle(_ctx.getResources().getString(R.string.progress_dialog_titulo));
		_progDialog.setMessage(_ctx.getResources().getString(R.string.progress_dialog_mensaje));
	}
	
	
	public void setOnADMayoresTablaFinishedListener(OnADMayoresTablaFinishedListener listener){
		_onADMayoresTablaFinishedListener = listener;
	}

	public void mostrar(){
		_progDialog.show();
		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		// A null expiry means nothing has loaded yet, so the first call always downloads.
		if(_horaCaducidad != null && actual.compareTo(_horaCaducidad) <= 0){
			_onADMayoresTablaFinishedListener.onADMayoresTablaFinishedListener(_table);
			_progDialog.dismiss();
		}else{
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(_url);
		}
	}

	@Override
	public void onADLoaderFinished(String res) {
		try {
			setJsonArray(new JSONArray(res));
		} catch (JSONException e) {
			e.printStackTrace();
			_onADMayoresTablaFinishedListener.onADMayoresTablaFinishedListener(_table);

			_progDialog.dismiss();
		}
		
	}

}
