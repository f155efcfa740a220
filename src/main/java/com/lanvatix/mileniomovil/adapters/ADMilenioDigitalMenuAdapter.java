/*
 * Backs a drop-down list of ADMainMenuItem rows straight from the list given to the constructor.
 * getView inflates a row or refills a recycled one, sets its title and hides its image. It hands
 * every click to the caller's single listener, which finds the chosen item through the row's tag.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import java.util.LinkedList;

/**
 * Lista desplegable de ediciones del periodico digital. Cada renglon muestra la etiqueta del
 * item, lleva el item como tag y comparte el listener de click.
 */
public class ADMilenioDigitalMenuAdapter extends BaseAdapter {

	private LinkedList<ADMainMenuItem> _lista;
	private View.OnClickListener _onClickListener;

	public ADMilenioDigitalMenuAdapter(LinkedList<ADMainMenuItem> lista, View.OnClickListener listener) {
		super();
		_lista = lista;
		_onClickListener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return _lista != null ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _lista != null ? _lista.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart; the item travels on the row's
		// tag instead.
		return 0;
	}

	@Override
	public View getView(int posicion, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled row. A recycled row keeps whatever was set
			// on it last, so every field below is set again on each call.
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_menu_desplegable_lista_item, null);
		}
		TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
		txtTitulo.setText(_lista.get(posicion).etiqueta());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		ImageView imgBot = (ImageView) convertView.findViewById(R.id.imgRep);
		imgBot.setVisibility(View.GONE);
		// Set on every call so a recycled row points to the item it now shows, not the one it
		// showed before.
		convertView.setTag(_lista.get(posicion));
		convertView.setOnClickListener(_onClickListener);
		return convertView;
	}
}
