/*
 * Lists parent menu items as single rows, each showing its label uppercased in a custom font and
 * tagged with its item.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADExpandibleMenuContextualMenuTableta extends BaseAdapter {
	private Typeface _fuente;

	
	private LinkedList<ADMainMenuParentItem> _listaParent;

	
	
	public ADExpandibleMenuContextualMenuTableta( LinkedList<ADMainMenuParentItem> lista) {
		
		_listaParent = lista;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return _listaParent != null && _listaParent.size() > 0 ? _listaParent.size() : 0 ;
	}


	@Override
	public Object getItem(int groupPosition) {
		return _listaParent.get(groupPosition);
	}

	@Override
	public long getItemId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public View getView(int groupPosition, View convertView, ViewGroup parent) {
		
		if(convertView == null){
		  convertView = View.inflate(parent.getContext(), R.layout.admilenio_menu_expandible_contextual_menu_tableta,null);
		}
		if (_fuente == null) {
			// Font created on the first bind and reused for every later row.
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUB.OTF");
		}

		TextView tvTitulo = (TextView) convertView.findViewById(R.id.tvTitulo);

		tvTitulo.setTypeface(_fuente);
		tvTitulo.setText(_listaParent.get(groupPosition).etiqueta().toUpperCase());
		
		// The tag lets click handlers recover the bound menu item.
		convertView.setTag(_listaParent.get(groupPosition));
		
		return convertView;
	}
}
