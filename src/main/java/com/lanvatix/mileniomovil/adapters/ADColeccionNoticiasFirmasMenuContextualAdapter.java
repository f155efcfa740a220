/*
 * Binds ADNoticiaMilenioFirmas entries into rows with an author image, the credit, a column name
 * and the title. The tag set in getView lets the inherited onClick find the row's item, and
 * onADNoticiaFinishedSucces forwards the object it receives to the inherited listener and then
 * dismisses _pd if it is non-null.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionNoticiasFirmasMenuContextualAdapter extends ADColeccionBaseAdapter {

	public ADColeccionNoticiasFirmasMenuContextualAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listenerNoticia,
			String[] pubColeccion) {
		super(nLista,listenerNoticia,pubColeccion);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inicializaDialog(parent.getContext());
		// The cast here is to ADNoticiaMilenio, but the column lookup below also casts to
		// ADNoticiaMilenioFirmas, so every entry must be of that type or a ClassCastException
		// follows.
		ADNoticiaMilenio noticia=(ADNoticiaMilenio) _listaNoticias.get(position);
		
		if (convertView==null) {
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_titulares_noticia_firmas_contextual_row, null);
		}
		
		ImageView ivAutor=(ImageView) convertView.findViewById(R.id.ivAutor);
		// The image comes from the thumbnail URL; the placeholder is shown until it loads.
		Picasso.with(parent.getContext())
			   .load(noticia.thumbnail().urlThumbnail())
			   .placeholder(R.drawable.img_imagen_no_encontrada)
			   .into(ivAutor);
		
		TextView txtAutor=(TextView) convertView.findViewById(R.id.txtAutor);
		txtAutor.setText(noticia.credito());
		
		TextView txtColumna=(TextView) convertView.findViewById(R.id.txtPrueba);
		txtColumna.setText(((ADNoticiaMilenioFirmas)noticia).columna());
		
		TextView txtTitle=(TextView) convertView.findViewById(R.id.txtTitle);
		txtTitle.setText(noticia.titulo());
		
		// Set again on every bind because a recycled row otherwise keeps the tag of the item it
		// showed before.
		convertView.setTag(noticia);
		convertView.setOnClickListener(this);
		
		txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtColumna.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtTitle.setTypeface(ADFuentes.get_fuenteAMPLITUM());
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
