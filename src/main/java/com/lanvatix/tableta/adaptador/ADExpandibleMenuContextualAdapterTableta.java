/*
 * Lists a mixed collection of objects; rows holding an ADNoticiaMilenioAtiempo show its title and
 * publication time in a custom font, and any other object gets blank text.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADNoticiaMilenioAtiempo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADExpandibleMenuContextualAdapterTableta extends BaseAdapter{
	private Typeface _fuente;
	
	/**
	 * Stays null until set_listaColeccion is called; getCount then reports zero rows.
	 */
	LinkedList<Object> _listaColeccion;
	
	
	/**
	 * Swaps the whole list and notifies, so the list view rebinds every row.
	 */
	public void set_listaColeccion(LinkedList<Object> parentItem) {
		
		this._listaColeccion = parentItem;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return _listaColeccion != null && _listaColeccion.size() > 0 ? _listaColeccion.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and id 0 for every row; the bound object is reached through the row's
		// tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}

	
	@Override
	public View getView(int groupPosition,  View convertView, ViewGroup parent) {
		
		if(convertView == null){
			  convertView = View.inflate(parent.getContext(), R.layout.admilenio_menu_expandible_contextual_tableta,null);
			  // The font is first created while a row is inflated and is reused for every later
			  // row.
			  if(_fuente == null){
				  _fuente = Typeface.createFromAsset( parent.getContext().getAssets(),"fonts/AMPLIT02.OTF");				  
			  }
		}
		
		TextView txtView = (TextView) convertView.findViewById(R.id.tvNoticia);
		TextView tvHora = (TextView) convertView.findViewById(R.id.tvHora);

		txtView.setTypeface(_fuente);
		tvHora.setTypeface(_fuente);

		tvHora.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.rojo_milenio));

		// For other object types the text is cleared, so a recycled row does not keep its previous
		// text.
		if(_listaColeccion.get(groupPosition) instanceof ADNoticiaMilenioAtiempo){
			txtView.setText(((ADNoticiaMilenioAtiempo)_listaColeccion.get(groupPosition)).titulo());
			tvHora.setText(((ADNoticiaMilenioAtiempo)_listaColeccion.get(groupPosition)).horaPublicacion());
		} else {
			txtView.setText("");
			tvHora.setText("");
		}
		
		// Tags the row with its source object for click handling.
		convertView.setTag(_listaColeccion.get(groupPosition));
		
		return convertView;
	}
	

}
