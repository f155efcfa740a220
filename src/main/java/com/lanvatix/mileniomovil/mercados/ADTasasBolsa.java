/*
 * Shows a titled table of indicators in a LinearLayout and hands it to a listener. Before mostrar,
 * setJson must receive a non-null array and setOnADTasasBolsaFinishedListener must be called,
 * because mostrar builds the frame through the adapter and then calls the listener.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

import org.json.JSONArray;

public class ADTasasBolsa {

	private Context _ctx;
	protected LinearLayout _frame;

	private ADListenerTasasBolsaFinished mOnADTasasBolsaFinishedListener;

	private LinkedList<ADIndicador> _lista;
	private TasasIndicadoresTableAdapter _adapter;
	private String _titulo;

	public interface ADListenerTasasBolsaFinished {
		public void onADTasasBolsaFinishedListener(View header);
	}

	public ADTasasBolsa(Context ctx, String titulo) {
		this._ctx = ctx;
		this._titulo = titulo;
		this._lista = new LinkedList<ADIndicador>();
	}

	public void setJson(JSONArray nJson) {

		if (nJson != null) {
			_lista.clear();
			for (int j = 0; j < nJson.length(); j++) {
				// optJSONObject yields null for elements that are not objects, and that null is
				// passed to ADIndicador as is.
				_lista.add(new ADIndicador(nJson.optJSONObject(j)));
			}
			// The adapter is created once with the title; later calls refill the same list.
			if (_adapter == null)
				_adapter = new TasasIndicadoresTableAdapter(_ctx, _titulo);
			_adapter.setList(_lista);
		}
	}

	public void mostrar() {
		buildUI();
		mOnADTasasBolsaFinishedListener.onADTasasBolsaFinishedListener(_frame);
	}

	protected void buildUI() {
		if (_frame == null) {
			_frame = (LinearLayout) View.inflate(_ctx,
					R.layout.admilenio_mercados_titulo_tabla, null);
		}

		// Clears the previous header and rows so that repeated mostrar calls do not stack them.
		_frame.removeAllViewsInLayout();

		_frame.addView(_adapter.getHeader(), new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int i = 0; i < _adapter.getCount(); i++) {
			_frame.addView(_adapter.getView(i, null, _frame),
					new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
		}
	}

	public void setOnADTasasBolsaFinishedListener(
			ADListenerTasasBolsaFinished listener) {
		this.mOnADTasasBolsaFinishedListener = listener;
	}

}
