/*
 * Feeds a list view of menu entries, one row per ADMainMenuParentItem, showing each entry's
 * etiqueta() text in a custom font. Every row click goes to the one listener the caller supplies,
 * which can read the clicked item from the row's tag.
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

public class ADMilenioDigitalMenuAdapterTableta extends BaseAdapter{
	
	/**
	 * Held by reference from the constructor; a null list makes getCount report zero rows.
	 */
	private LinkedList<ADMainMenuParentItem> _lista;
	private View.OnClickListener _onClickListener; 
	/**
	 * Loaded on the first getView call and reused for every later row.
	 */
	private Typeface _fuente;
	
	
	public ADMilenioDigitalMenuAdapterTableta(LinkedList<ADMainMenuParentItem> lista, View.OnClickListener listener){
		super();
		
		_lista = lista;
		_onClickListener = listener;
	}

	@Override
	public int getCount() {
		return _lista != null ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int posicion, View viewItem, ViewGroup grupo) {
		
		// A recycled row is reused as it is, and only a null convertView causes a new layout to be
		// inflated.
		View vistaView = viewItem;
		
		if (vistaView == null) 
		{
			vistaView = View.inflate(grupo.getContext(), R.layout.admilenio_menu_contextual_item_tableta, null);
		}
		
		if (_fuente == null) 
		{
			_fuente = Typeface.createFromAsset(vistaView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}
		
		TextView txtTitulo = (TextView) vistaView.findViewById(R.id.menu_contexto_seleccion_item_texto);
		txtTitulo.setText(_lista.get(posicion).etiqueta());
		// The tag carries the item so the shared click listener can tell which entry was tapped.
		vistaView.setTag(_lista.get(posicion));
		
		txtTitulo.setTypeface(_fuente);
		vistaView.setOnClickListener(_onClickListener);
		
		return vistaView;
	}

}
