/*
 * Fills rows with an ADNoticiaMilenio's section, title and summary; the thumbnail view is always
 * hidden, and the contenedorNoticia block appears only for types other than
 * ADTipoNoticiaPersonalizarPortada, ADTipoNoticiaTitulo and ADTipoNoticiaFirmas. Tapping a row
 * reaches the inherited onClick through the tag, and onADNoticiaFinishedSucces passes the object
 * it receives to the inherited listener, then dismisses _pd when it is non-null.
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

public class ADColeccionNoticiasMenuContextualAdapter extends ADColeccionBaseAdapter {

	public ADColeccionNoticiasMenuContextualAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listenerNoticia,
			String[] pubColeccion) {
		super(nLista,listenerNoticia,pubColeccion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Called with the parent's context each time a row is bound, before the item is fetched.
		inicializaDialog(parent.getContext());
		ADNoticiaMilenio noticia = (ADNoticiaMilenio) _listaNoticias.get(position);

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_titulares_noticia_contextual_row, null);
		}

		ImageView imgThumb = (ImageView) convertView
				.findViewById(R.id.imgThumb);
		// Always GONE here, so recycled rows never show a stale image.
		imgThumb.setVisibility(View.GONE);
//		SECCION
		TextView txtSeccion = (TextView) convertView
						.findViewById(R.id.txtSeccion);
		txtSeccion.setText(noticia.seccion());
//		TITULO
		TextView txtTitulo = (TextView) convertView
				.findViewById(R.id.txtTitulo);
		txtTitulo.setText(noticia.titulo());
//		RESUMEN
		TextView txtResumen = (TextView) convertView
				.findViewById(R.id.txtResumen);
		txtResumen.setText(noticia.resumen());
		
        convertView.setTag(noticia);

		convertView.setOnClickListener(this);

		// A PersonalizarPortada, Titulo or Firmas item collapses the block; any other type expands
		// it. Setting both states is required since a recycled row keeps the previous one.
		if (noticia.tipo() != ADTipoNoticia.ADTipoNoticiaPersonalizarPortada
				&& noticia.tipo() != ADTipoNoticia.ADTipoNoticiaTitulo
				&& noticia.tipo() != ADTipoNoticia.ADTipoNoticiaFirmas) {
			convertView.findViewById(R.id.contenedorNoticia).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.contenedorNoticia).setVisibility(View.GONE);
		}
		
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());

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
