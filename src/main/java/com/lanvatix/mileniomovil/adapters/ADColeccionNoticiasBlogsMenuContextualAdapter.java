/*
 * Binds ADNoticiaMilenio entries into rows with the author image, the title and the credit text.
 * Row clicks reach the inherited onClick through the row tag set in getView, and
 * onADNoticiaFinishedSucces hands the object it receives to the inherited listener before
 * dismissing _pd when it is non-null.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionNoticiasBlogsMenuContextualAdapter extends ADColeccionBaseAdapter {

	public ADColeccionNoticiasBlogsMenuContextualAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listenerNoticia,
			String[] pubColeccion) {
		super(nLista,listenerNoticia,pubColeccion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Runs on every bind, before the row is inflated or filled, with the parent's context.
		inicializaDialog(parent.getContext());
		
		// A list entry that is not an ADNoticiaMilenio makes this cast throw ClassCastException.
		ADNoticiaMilenio noticia=(ADNoticiaMilenio) _listaNoticias.get(position);
		
		
		if (convertView==null) {
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_titulares_noticia_blogs_contextual_row, null);
		}
		
		ImageView imgAutor=(ImageView) convertView.findViewById(R.id.imgAutor);
		TextView txtTitulo=(TextView) convertView.findViewById(R.id.txtTituloBlog);
		TextView txtAutor=(TextView) convertView.findViewById(R.id.txtAutor);
		
		// Uses the thumbnail URL and shows the not-found drawable while the download is in
		// progress.
		Picasso.with(parent.getContext())
			   .load(noticia.thumbnail().urlThumbnail())
			   .placeholder(R.drawable.img_imagen_no_encontrada)
			   .into(imgAutor);
		
		txtTitulo.setText(noticia.titulo());
		txtAutor.setText(noticia.credito());
		
		convertView.setTag(noticia);
		convertView.setOnClickListener(this);
		
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		return convertView;
	}
	
	@Override
	public void onADNoticiaFinishedSucces(Object obj) {
		// The object is forwarded first, so the listener runs before _pd is dismissed.
		_onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
		if (_pd!= null) {
			_pd.dismiss();
		}
	}
}
