/*
 * Lists the local editions from ADCatalogosMilenio as rows with a label and a checkbox, checking
 * only the row whose identifier equals the current selection. The selection starts from the stored
 * portada preference. A tap on a row's container or checkbox changes the selection in memory only,
 * sets the tapped item as the tag of the view given to the constructor, and redraws the list.
 */
package com.lanvatix.mileniomovil.iMenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.preferences.ADPreferencesMilenio;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADPlazasAdapter extends BaseAdapter implements View.OnClickListener {
	private LinkedList<ADMainMenuItem> _lista ;
	/**
	 * Identifier of the checked row; the preference itself is not written here.
	 */
	private String _edActual;
	/**
	 * Receives the last tapped item as its tag, which is how code holding this view learns the
	 * choice.
	 */
	private View _view;

	public ADPlazasAdapter(Context mcontext, View icon) {
		_lista = ADCatalogosMilenio.obtenerLocales();
		_edActual=ADPreferencesMilenio.getPortada(mcontext);
		_view=icon;

	}

	@Override
	public int getCount() {
		return (_lista != null) ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Items are reached through the tags set in getView, not through this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),R.layout.admilenio_configurar_plaza_item_row, null);
		}
		
		TextView lblPlazaTextView = (TextView) convertView.findViewById(R.id.txtPlaza);
		LinearLayout contenedor = (LinearLayout) convertView.findViewById(R.id.contenedorChekButton);
		contenedor.setOnClickListener(this);
		lblPlazaTextView.setText(_lista.get(position).etiqueta());
		// The container and the checkbox carry the same item, so a tap on either selects it.
		contenedor.setTag(_lista.get(position));
		CheckBox imagenCheckBox = (CheckBox) convertView.findViewById(R.id.checkButton);
		imagenCheckBox.setOnClickListener(this);
		imagenCheckBox.setTag(_lista.get(position));
		// Both branches set the state explicitly because a recycled convertView keeps the check
		// state of its previous row.
		if(_lista.get(position).identifier().equals(_edActual)){
			imagenCheckBox.setChecked(true);
		}else{
			imagenCheckBox.setChecked(false);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Every tag set by this adapter is an ADMainMenuItem, so the cast holds for views it
		// bound.
		_edActual = ((ADMainMenuItem)v.getTag()).identifier(); 
		_view.setTag(v.getTag());
		notifyDataSetChanged();
		
	}


}
