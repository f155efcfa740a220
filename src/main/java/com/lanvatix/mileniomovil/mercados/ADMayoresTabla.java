/*
 * Loads one ranked list of issuers from a URL built from an identifier and renders it as a
 * TableLayout with a header row. The rendered table is reused for five minutes before the next
 * download. Data arrives either directly through setJsonArray or from a download via
 * onADLoaderFinished. Both paths end by passing the table to the registered listener and
 * dismissing the progress dialog that mostrar shows.
 */
package com.lanvatix.mileniomovil.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.calvidex.Milenio.R;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADMayoresTabla implements ADListenerLoaderFinished {

	private ADListenerMayoresTablaFinished _onADMayoresTablaFinishedListener;

	private Calendar _calendar;
	private Date _horaCaducidad;

	private String _url;

	private LinkedList<ADIndicador> _lista;
	private ADMayoresTableAdapter _adapter;
	private TableLayout _table;
	/**
	 * Minutes the rendered table stays valid after each successful fill.
	 */
	private static final int _minVigencia = 5;

	private ProgressDialog _progDialog;

	public interface ADListenerMayoresTablaFinished {
		public void onADMayoresTablaFinishedListener(View vista);
	}

	public ADMayoresTabla(Context ctx, String iden) {
		_url = "http://mercados.example/mobile/json_mercados.php?name="
				+ iden;
		_lista = new LinkedList<ADIndicador>();
		_adapter = new ADMayoresTableAdapter(ctx);

		_table = (TableLayout) View.inflate(ctx, R.layout.admilenio_tabla, null);

		_progDialog = new ProgressDialog(ctx);
		_progDialog.setTitle(ctx.getResources().getString(R.string.progress_dialog_titulo));
		_progDialog.setMessage(ctx.getResources().getString(R.string.progress_dialog_mensaje));

	}

	public void setOnADMayoresTablaFinishedListener(
			ADListenerMayoresTablaFinished listener) {
		_onADMayoresTablaFinishedListener = listener;
	}

	public void setJsonArray(JSONArray nArray) {
		// A null array changes nothing, calls no listener and leaves the dialog open.
		if (nArray != null) {
			// The list and _table are cleared, then header and rows are added again.
			_lista.clear();
			_table.removeAllViews();
			for (int i = 0; i < nArray.length(); i++) {
				_lista.add(new ADIndicador(nArray.optJSONObject(i)));
			}

			_adapter.setList(_lista);

			_table.addView(_adapter.getHeader(), new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			for (int i = 0; i < _adapter.getCount(); i++) {
				_table.addView(_adapter.getView(i, null, _table),
						new TableLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Expiry is now plus _minVigencia; for example, a table filled at 10:00 is reused by
			// mostrar until 10:05.
			_calendar = Calendar.getInstance();
			_calendar.add(Calendar.MINUTE, _minVigencia);
			_horaCaducidad = _calendar.getTime();

			_onADMayoresTablaFinishedListener
					.onADMayoresTablaFinishedListener(_table);
			_progDialog.dismiss();
		}
	}

	public void mostrar() {
		_progDialog.show();

		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();
		// compareTo must be strictly greater, so a call at exactly the expiry time still reuses
		// the table; a table that was never filled always downloads.
		if (_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0) {
			ADDownload descarga = new ADDownload();
			descarga.addOnADLoaderFinished(this);
			descarga.execute(new String[] { _url });
		} else {
			_onADMayoresTablaFinishedListener
					.onADMayoresTablaFinishedListener(_table);
			_progDialog.dismiss();
		}
	}

	@Override
	public void onADLoaderFinished(String res) {
		try {
			setJsonArray(new JSONArray(res));
		} catch (JSONException e) {
			e.printStackTrace();
			_onADMayoresTablaFinishedListener
					.onADMayoresTablaFinishedListener(_table);
			_progDialog.dismiss();
		}
	}
}
