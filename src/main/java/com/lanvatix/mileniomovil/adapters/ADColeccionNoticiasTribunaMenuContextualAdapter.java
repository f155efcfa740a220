/*
 * Binds ADNoticiaMilenio entries into rows that show only the title. The row tag lets the
 * inherited onClick resolve the tapped item, and onADNoticiaFinishedSucces forwards the object it
 * receives to the inherited listener before dismissing _pd if it is non-null.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionNoticiasTribunaMenuContextualAdapter extends ADColeccionBaseAdapter {
	
	public ADColeccionNoticiasTribunaMenuContextualAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listenerNoticia,
			String[] pubColeccion) {
		super(nLista,listenerNoticia,pubColeccion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Runs with the parent's context on each bind.
		inicializaDialog(parent.getContext());
		// Entries must be ADNoticiaMilenio; anything else makes the cast throw.
		ADNoticiaMilenio noticia=(ADNoticiaMilenio) _listaNoticias.get(position);
		
		
		if (convertView==null) {
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_titulares_noticia_tribuna_contextual_row, null);
		}
		
		TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTituloTribuna);
		txtTitulo.setText(noticia.titulo());

		// Reset each bind so a recycled row reports its current item on click.
		convertView.setTag(noticia);
		convertView.setOnClickListener(this);
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		return convertView;
	}
	
	
	@Override
	public void onADNoticiaFinishedSucces(Object obj) {
		_onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
		if (_pd!= null) {
			_pd.dismiss();
		}
	}
}
