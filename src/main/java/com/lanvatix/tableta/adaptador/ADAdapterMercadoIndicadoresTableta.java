/*
 * Adapts a linked list of ADIndicador for a list view, one row per indicator with its description
 * in upper case as the label and its current price as the value, in a font loaded once from
 * assets.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.mercados.ADIndicador;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterMercadoIndicadoresTableta extends BaseAdapter {

	private LinkedList<ADIndicador> _listaIndicador = new LinkedList<ADIndicador>();
	private Typeface _fuente;

	public ADAdapterMercadoIndicadoresTableta(LinkedList<ADIndicador> lista) {
		this._listaIndicador = lista;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so getView is never asked for a position.
		if (_listaIndicador != null && _listaIndicador.size() > 0)
			return _listaIndicador.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return _listaIndicador.get(position);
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

		TextView textoEtiqueta = (TextView) convertView.findViewById(R.id.textoEtiqueta);
		TextView valorActual = (TextView) convertView.findViewById(R.id.valorActual);

		textoEtiqueta.setTypeface(_fuente);
		valorActual.setTypeface(_fuente);

		// toUpperCase without an argument uses the device's default locale, which decides how
		// accented letters are converted.
		textoEtiqueta.setText(_listaIndicador.get(position).getDescripcion().toUpperCase());
		valorActual.setText(_listaIndicador.get(position).getPrecioActual());

		return convertView;
	}
}
