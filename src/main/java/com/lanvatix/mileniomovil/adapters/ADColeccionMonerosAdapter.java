/*
 * Binds ADNoticiaMilenioMoneros entries of the inherited _listaNoticias into rows with author,
 * title and a Picasso-loaded thumbnail. getView stores each row's item as its tag, and onClick
 * reads that tag back and passes the item to the listener given to the constructor.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioMoneros;
import com.lanvatix.mileniomovil.interfaces.ADListenerMilenioMoneroClicked;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionMonerosAdapter extends ADColeccionBaseAdapter {

	/**
	 * onClick calls it with no null check, so the constructor must receive a non-null listener.
	 */
	private ADListenerMilenioMoneroClicked _onADMilenioMoneroClickedListener;
		
	public ADColeccionMonerosAdapter(LinkedList<? super ADNoticia> nLista,ADListenerMilenioMoneroClicked listenerNoticia) {
		super(nLista);
		_onADMilenioMoneroClickedListener=listenerNoticia;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView==null) {
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_moneros_row, null);
		}
		// Every list entry must be an ADNoticiaMilenioMoneros, or this cast throws
		// ClassCastException.
		ADNoticiaMilenioMoneros noticia=(ADNoticiaMilenioMoneros) _listaNoticias.get(position);
		
		TextView txtAutor=(TextView) convertView.findViewById(R.id.txt_monero_autor);
		TextView txtTitulo=(TextView) convertView.findViewById(R.id.txt_monero_titulo);
		ImageView img = (ImageView) convertView.findViewById(R.id.monero_thumb);
		txtAutor.setText(noticia.autor());
		txtTitulo.setText(noticia.titulo());
		if (noticia.thumbnail()!=null)
			Picasso.with(parent.getContext())
				   .load(noticia.thumbnail().urlMedia())
				   .placeholder(R.drawable.img_imagen_no_encontrada)
				   .into(img);
		else {
			// A recycled row may still have a load pending for an earlier item; cancelling it
			// keeps that image off this row, and clearing the drawable removes the old picture.
			Picasso.with(parent.getContext()).cancelRequest(img);
			img.setImageDrawable(null);
		}
		convertView.setOnClickListener(this);
		convertView.setTag(noticia);
		txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		_onADMilenioMoneroClickedListener.onMoneroClicked((ADNoticia) v.getTag());
	}
}
