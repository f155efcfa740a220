/*
 * Shows a list of ADGolesItem entries as rows in a dialog list, one row per item, each with the
 * fixed "FECHA " label followed by the item's title. The list is held by reference, so changes to
 * it appear once the list view refreshes.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADGolesDialogBaseAdapter extends BaseAdapter {

	

	//Variables y constantes

	protected LinkedList<ADGolesItem> _lista;

	//Constructores

	public ADGolesDialogBaseAdapter(LinkedList<ADGolesItem> mLista){

		_lista = mLista;
	}

	//Metodos Override

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows nothing.
		return _lista != null ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _lista != null ? _lista.get(position) : null;	
	}

	@Override
	public long getItemId(int position) {
		// Every row gets the same id, 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null){

			convertView = View.inflate(parent.getContext(), R.layout.admilenio_laaficion_goles_dialog_porjornada_row, null);
		}

		TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombre);
		txtNombre.setText("FECHA " + _lista.get(position).titulo());

		return convertView;
	}
}
