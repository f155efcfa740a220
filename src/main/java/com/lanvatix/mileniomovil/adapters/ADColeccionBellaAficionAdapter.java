/*
 * Renders each item as a title plus a thumbnail loaded by Picasso, with a placeholder image shown
 * while loading or on failure, and reuses a recycled row when one is passed in. Unlike the base
 * adapter, a tap passes the row's item straight to the click listener with no download and no
 * progress dialog.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioBellaAficion;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionBellaAficionAdapter extends ADColeccionBaseAdapter {

	public ADColeccionBellaAficionAdapter(LinkedList<? super ADNoticia> nLista,
			ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
		super(nLista, listenerNoticia, pubColeccion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_bellaaficion_item_row, null);

		TextView txtTitulo = (TextView) convertView
				.findViewById(R.id.txtTitulo);

		ImageView imgThumb = (ImageView) convertView
				.findViewById(R.id.imgThumb);

		txtTitulo.setText(((ADNoticiaMilenioBellaAficion) _listaNoticias
				.get(position)).titulo());

		Picasso.with(parent.getContext())
				.load(((ADNoticiaMilenioBellaAficion) _listaNoticias
						.get(position)).thumbnail().urlThumbnail())
				.placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumb);

		// The tag carries the row's item so onClick can hand it to the listener; it is reset on
		// every bind because rows are recycled.
		convertView.setOnClickListener(this);
		convertView.setTag(_listaNoticias.get(position));

		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		return convertView;
	}

	@Override
	public void onClick(View v) {
		_onADNoticiaClickedListener.onADNoticiaContenidoClick(v.getTag());

	}

}
