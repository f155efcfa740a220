/*
 * Adapts a linked list of ADFondo for a list view, one row per fund with its emisora as the label
 * and one other attribute as the value. The identifier given to the constructor picks that
 * attribute once for the whole list. Every row is drawn in a font loaded once from assets.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.mercados.ADFondo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterMercadoFondosTableta extends BaseAdapter {

	private LinkedList<ADFondo> _listaFondos = new LinkedList<ADFondo>();
	private Typeface _fuente;
	/**
	 * Column key compared with equals in getView, so it must not be null.
	 */
	private String _identificador;

	public ADAdapterMercadoFondosTableta(final LinkedList<ADFondo> lista, String iden) {
		this._listaFondos = lista;
		this._identificador = iden;

	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if (_listaFondos != null && _listaFondos.size() > 0)
			return _listaFondos.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return _listaFondos.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.ad_layout_listview_raw_mercado_tableta, null);
		}
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}

		TextView textoEtiqueta = (TextView) convertView.findViewById(R.id.textoEtiqueta);
		TextView valorActual = (TextView) convertView.findViewById(R.id.valorActual);

		textoEtiqueta.setTypeface(_fuente);
		valorActual.setTypeface(_fuente);

		textoEtiqueta.setText(_listaFondos.get(position).getEmisora());

		// The known keys are Administrador, TipoDeInversionista, UltimoValor and
		// VariacionPorcentualDia, matched case-sensitively; any other key falls back to the
		// administrator, the same as Administrador.
		if (_identificador.equals("Administrador")) {

			valorActual.setText(_listaFondos.get(position).getAdministrador());

		} else if (_identificador.equals("TipoDeInversionista")) {

			valorActual.setText(_listaFondos.get(position).getTipoDeInversionista());

		} else if (_identificador.equals("UltimoValor")) {

			valorActual.setText(_listaFondos.get(position).getUltimoValor());

		} else if (_identificador.equals("VariacionPorcentualDia")) {

			valorActual.setText(_listaFondos.get(position).getVariacionPorcentualDia());

		} else {

			valorActual.setText(_listaFondos.get(position).getAdministrador());
		}

		return convertView;

	}
}
