/*
 * Builds the rows of the political-quadrant state menu. Each row shows a state's name in the
 * AMPLITUM font, and all rows share one click listener. The listener reads the row's tag to learn
 * which state was picked.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoEstado;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

/**
 * Lista desplegable de estados del cuadrante politico. Cada fila muestra el nombre del estado y
 * lleva el estado en su tag, para que el listener comun sepa cual se toco.
 */
public class ADMilenioCuadranteEstadoMenuAdapter extends BaseAdapter{
	
	/**
	 * May be null, in which case the menu shows no rows.
	 */
	private LinkedList<ADCuadrantePoliticoEstado> _lista;
	private View.OnClickListener _onClickListener; 
	/**
	 * Loaded from the assets on the first getView and then reused for every row, so the font file
	 * is read only once.
	 */
	private Typeface _fuente;
	
	
	public ADMilenioCuadranteEstadoMenuAdapter(LinkedList<ADCuadrantePoliticoEstado> lista, View.OnClickListener listener){
		super();
		
		_lista = lista;
		_onClickListener = listener;
	}

	@Override
	public int getCount() {
		return _lista != null ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int posicion) {
		return _lista.get(posicion);
	}

	@Override
	public long getItemId(int posicion) {
		return posicion;
	}

	@Override
	public View getView(int posicion, View viewItem, ViewGroup grupo) {
		
		View vistaView = viewItem;
		
		// A recycled row is reused as it is; only inflate when there is nothing to recycle.
		if (vistaView == null) 
		{
			vistaView = View.inflate(grupo.getContext(), R.layout.admilenio_menu_contextual_item_tableta, null);
		}
		
		if (_fuente == null) 
		{
			_fuente = Typeface.createFromAsset(vistaView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}
		
		TextView txtTitulo = (TextView) vistaView.findViewById(R.id.menu_contexto_seleccion_item_texto);
		txtTitulo.setText(_lista.get(posicion).get_nombre());
		// The tag is reset on every bind because a recycled row still carries the state it showed
		// before.
		vistaView.setTag(_lista.get(posicion));
		
		txtTitulo.setTypeface(_fuente);
		vistaView.setOnClickListener(_onClickListener);
		
		return vistaView;
	}

}
