/*
 * Adapts a linked list of ADSiefore for a list view, one row per fund labelled by its siefore
 * name, with the value column chosen by the identifier passed to the constructor. Every row shows
 * the same chosen column, in a font loaded once from assets.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.mercados.ADSiefore;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterMercadoSiaforeTableta extends BaseAdapter {
	private LinkedList<ADSiefore> _lista = new LinkedList<ADSiefore>();
	private Typeface _fuente;

	/**
	 * Column key read on every bind; equals is called on it, so it must be non-null.
	 */
	private String _identificador;

	public ADAdapterMercadoSiaforeTableta(LinkedList<ADSiefore> lista,
			String iden) {
		this._lista = lista;
		this._identificador = iden;

	}

	@Override
	public int getCount() {
		if (_lista != null && _lista.size() > 0)
			return _lista.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return _lista.get(position);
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
		// Created on the first bind and reused afterwards.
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
		textoEtiqueta.setText(_lista.get(position).getSiefore());

		// Keys are matched exactly: ultimoHecho shows the last value, variacionPorcentual the
		// daily change, and variacionPorcentual30 and variacionPorcentual12 the 30-day and
		// 12-month changes; any other key shows the last value, as ultimoHecho does.
		if (_identificador.equals("ultimoHecho")) {
			valorActual.setText(_lista.get(position).getUltimoHecho());
		} else if (_identificador.equals("variacionPorcentual")) {
			valorActual.setText(_lista.get(position)
					.getVariacionPorcentualDiaria());
		} else if (_identificador.equals("variacionPorcentual30")) {
			valorActual.setText(_lista.get(position)
					.getVariacionPorcentual30Dias());
		} else if (_identificador.equals("variacionPorcentual12")) {
			valorActual.setText(_lista.get(position)
					.getVariacionPorcentual12Meses());
		} else {
			valorActual.setText(_lista.get(position).getUltimoHecho());
		}

		return convertView;
	}
}
