/*
 * Adapts a linked list of ADDivisas for a list view, one row per currency showing its buy price,
 * sell price and description, all drawn in a font loaded once from assets.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.nmercado.ADDivisas;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterMercadoDivisasTableta extends BaseAdapter {

	/**
	 * The constructor argument overwrites this empty default and may be null; getCount then
	 * reports zero, so no row is requested.
	 */
	private LinkedList<ADDivisas> _listaDivisa = new LinkedList<ADDivisas>();
	private Typeface _fuente;

	public ADAdapterMercadoDivisasTableta(LinkedList<ADDivisas> lista) {
		this._listaDivisa = lista;
	}

	@Override
	public int getCount() {
		if (_listaDivisa != null && _listaDivisa.size() > 0)
			return _listaDivisa.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return _listaDivisa.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_adapter_mercado_divisas_tableta, null);
		}
		// The typeface is created on the first bind and cached for every later row.
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(parent.getContext().getAssets(),
					"fonts/AMPLITUM.OTF");
		}

		TextView tvCompra = (TextView) convertView.findViewById(R.id.tvCompra);
		TextView tvVenta = (TextView) convertView.findViewById(R.id.tvVenta);
		TextView tvDescripcion = (TextView) convertView.findViewById(R.id.tvDescripcion);
		
		tvCompra.setTypeface(_fuente);
		tvVenta.setTypeface(_fuente);
		tvDescripcion.setTypeface(_fuente);

		// A recycled view keeps its old text, so all three fields are set on every call.
		tvCompra.setText(_listaDivisa.get(position).get_compra());
		tvVenta.setText(_listaDivisa.get(position).get_venta());
		tvDescripcion.setText(_listaDivisa.get(position).get_descripcion());

		return convertView;
	}
}
