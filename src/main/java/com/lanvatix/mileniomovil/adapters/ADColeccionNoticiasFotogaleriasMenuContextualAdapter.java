/*
 * Binds ADNoticiaMilenio entries into rows with a thumbnail, a title and a summary, and shows or
 * hides the contenedorNoticia block by item type. The tag set in getView lets the inherited
 * onClick find the row's item; onADNoticiaFinishedSucces forwards the object it receives to the
 * inherited listener, then dismisses _pd if it is non-null.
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
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionNoticiasFotogaleriasMenuContextualAdapter extends ADColeccionBaseAdapter {

	public ADColeccionNoticiasFotogaleriasMenuContextualAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listenerNoticia,
			String[] pubColeccion) {
		super(nLista,listenerNoticia,pubColeccion);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Called on each bind with the parent's context, before the item is read.
		inicializaDialog(parent.getContext());
		
		ADNoticiaMilenio noticia = (ADNoticiaMilenio) _listaNoticias.get(position);

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_titulares_noticia_fotogaleria_contextual_row, null);
		}

		ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
		Picasso.with(parent.getContext())
			   .load(noticia.thumbnail().urlThumbnail())
			   .placeholder(R.drawable.img_imagen_no_encontrada)
			   .into(imgThumb);

		TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
		txtTitulo.setText(noticia.titulo());

		TextView txtResumen = (TextView) convertView.findViewById(R.id.txtResumen);
		txtResumen.setText(noticia.resumen());
		// Set on every bind so a recycled row points at its current item.
		convertView.setTag(noticia);
		
		convertView.setOnClickListener(this);
		
		// Three types hide the block and every other type shows it; for example an
		// ADTipoNoticiaFirmas item gets GONE and any type outside the three gets VISIBLE. Both
		// branches set visibility because a recycled row keeps whatever the previous item left.
		if (noticia.tipo()!=ADTipoNoticia.ADTipoNoticiaPersonalizarPortada &&
			noticia.tipo()!=ADTipoNoticia.ADTipoNoticiaTitulo &&
			noticia.tipo()!=ADTipoNoticia.ADTipoNoticiaFirmas) {
			convertView.findViewById(R.id.contenedorNoticia).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.contenedorNoticia).setVisibility(View.GONE);
		}
			
		
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLIT01());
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
