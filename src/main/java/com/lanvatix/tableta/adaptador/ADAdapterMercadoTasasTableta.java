/*
 * Adapts a linked list of ADTasas for a list view, one row per rate with its description as the
 * label and one value picked by the identifier given at construction. The same pick applies to
 * every row, and the text uses a font loaded once from assets.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.nmercado.ADTasas;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterMercadoTasasTableta extends BaseAdapter {

	private LinkedList<ADTasas> _listaTasas = new LinkedList<ADTasas>();
	private Typeface _fuente;

	/**
	 * Column key; equals is called on it for every row, so it must be non-null.
	 */
	private String _identificador;


	public ADAdapterMercadoTasasTableta(LinkedList<ADTasas> lista, String iden) {
		this._listaTasas = lista;
		this._identificador = iden;

	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if (_listaTasas != null && _listaTasas.size() > 0)
			return _listaTasas.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return _listaTasas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.ad_layout_listview_raw_mercado_tableta, null);
		}
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(parent.getContext().getAssets(),
					"fonts/AMPLITUM.OTF");
		}

		TextView textoEtiqueta = (TextView) convertView
				.findViewById(R.id.textoEtiqueta);
		TextView valorActual = (TextView) convertView
				.findViewById(R.id.valorActual);

		textoEtiqueta.setTypeface(_fuente);
		valorActual.setTypeface(_fuente);
		textoEtiqueta.setText(_listaTasas.get(position).get_descripcion());

		// The exact keys valorActual, valorAnterior, variacionUnitaria and variacionPorcentual
		// select the current value, previous value, unit change or percent change. Any other key
		// shows the current value; for example, ValorActual with a capital V also lands in the
		// fallback.
		if (_identificador.equals("valorActual")) {
			valorActual.setText(_listaTasas.get(position).get_valorActual());
		} else if (_identificador.equals("valorAnterior")) {
			valorActual.setText(_listaTasas.get(position).get_valorAnterior());
		} else if (_identificador.equals("variacionUnitaria")) {
			valorActual.setText(_listaTasas.get(position)
					.get_variacionUnitaria());
		} else if (_identificador.equals("variacionPorcentual")) {
			valorActual.setText(_listaTasas.get(position)
					.get_variacionPorcentual());
		} else {
			valorActual.setText(_listaTasas.get(position).get_valorActual());
		}

		return convertView;

	}
}
