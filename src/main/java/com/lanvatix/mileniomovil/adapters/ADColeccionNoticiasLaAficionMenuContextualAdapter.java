/*
 * Binds ADNoticiaMilenio entries into text-only rows with section, title and summary, hiding the
 * thumbnail view and showing the contenedorNoticia block only for item types outside three
 * excluded ones. Clicks go to the inherited onClick via the row tag, and onADNoticiaFinishedSucces
 * forwards the object it receives to the inherited listener before dismissing _pd if it is
 * non-null.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionNoticiasLaAficionMenuContextualAdapter extends ADColeccionBaseAdapter {

	public ADColeccionNoticiasLaAficionMenuContextualAdapter(
			LinkedList<? super ADNoticia> nLista,
			ADListenerNoticiaClicked listenerNoticia,String[] pubColeccion) {
		super(nLista,listenerNoticia,pubColeccion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inicializaDialog(parent.getContext());
		// Throws ClassCastException if an entry is not an ADNoticiaMilenio.
		ADNoticiaMilenio noticia = (ADNoticiaMilenio) _listaNoticias.get(position);

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_titulares_noticia_laaficion_contextual_row, null);
		}

		ImageView imgThumb = (ImageView) convertView
				.findViewById(R.id.imgThumb);
		// Hidden on every bind, so the row never shows an image and no image load is started.
		imgThumb.setVisibility(View.GONE);


		TextView txtSeccion = (TextView) convertView
				.findViewById(R.id.txtSeccion);
		txtSeccion.setText(noticia.seccion());

		TextView txtTitulo = (TextView) convertView
				.findViewById(R.id.txtTitulo);
		txtTitulo.setText(noticia.titulo());

		TextView txtResumen = (TextView) convertView
				.findViewById(R.id.txtResumen);
		txtResumen.setText(noticia.resumen());
		convertView.setTag(noticia);

		convertView.setOnClickListener(this);

		// Example: an ADTipoNoticiaTitulo item hides the block, while an item of any type outside
		// the three shows it; both branches are needed because recycled rows keep the last
		// visibility.
		if (noticia.tipo() != ADTipoNoticia.ADTipoNoticiaPersonalizarPortada
				&& noticia.tipo() != ADTipoNoticia.ADTipoNoticiaTitulo
				&& noticia.tipo() != ADTipoNoticia.ADTipoNoticiaFirmas) {
			convertView.findViewById(R.id.contenedorNoticia).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.contenedorNoticia).setVisibility(View.GONE);
		}
		txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
	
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
