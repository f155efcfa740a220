/*
 * Binds a list of related news items to list rows, one row per item, showing section, title,
 * summary and an optional thumbnail. getView reuses recycled rows and loads both fonts from assets
 * on first use, then caches them in fields. It stores each row's news item as the tag of the row's
 * container, so a tap hands that item to the listener.
 */
package com.lanvatix.tableta.adaptador;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADDetalleNoticiaListViewTableta  extends BaseAdapter {

	
	/**
	 * Rows index into this list by position, and getView casts each element to ADNoticiaMilenio,
	 * so it must hold only that subtype or binding throws ClassCastException.
	 */
	private LinkedList<ADNoticia> _noticiaRelacionadas = new LinkedList<ADNoticia>();
	private OnADChangeFragment _listener;

	private Typeface _fuenteTitulo, _fuenteHora;
	
	/**
	 * Holds the caller's list and listener; the Context argument goes unused, because fonts come
	 * from the parent view's context in getView.
	 */
	public ADDetalleNoticiaListViewTableta( LinkedList<ADNoticia> noticias, OnADChangeFragment listener, Context context) {
		this._noticiaRelacionadas = noticias;
		this._listener				= listener;
		
	}
	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return (_noticiaRelacionadas != null && _noticiaRelacionadas.size() > 0)?_noticiaRelacionadas.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the news item; clicks get the item from the row tag
		// instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) 
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_listview_detalle_noticia_relacionadas_tableta, null);
		
		
		// On the first call both fonts are null, so this line loads the title font. The next line
		// then sees the hour font still null and loads it. After that both stay cached and neither
		// line reloads them.
		this._fuenteTitulo = (this._fuenteTitulo == null || this._fuenteHora == null)?Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLIT02.OTF"):this._fuenteTitulo;
		this._fuenteHora = (this._fuenteTitulo == null || this._fuenteHora == null)?Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF"):this._fuenteHora;

		LinearLayout contenedorListView = null;
		TextView textFechas				= null;
		TextView textTitulo 			= null;
		TextView textResumen			= null;
		ImageView imageView				= null;
		
		if(convertView != null){
			contenedorListView 	= (LinearLayout) convertView.findViewById(R.id.textListViewDetalleNoticia);
			textFechas			= (TextView) convertView.findViewById(R.id.fechaListViewDetalleNoticia);
			textTitulo 			= (TextView) convertView.findViewById(R.id.tituloListViewDetalleNoticia);
			textResumen			= (TextView) convertView.findViewById(R.id.tituloListViewDetalleResumen);
			imageView			= (ImageView) convertView.findViewById(R.id.imageRelacionada);
			
			textFechas.setTypeface(_fuenteTitulo);
			textTitulo.setTypeface(_fuenteTitulo);
			textResumen.setTypeface(_fuenteHora);
			
			
			textFechas.setText(((ADNoticiaMilenio)_noticiaRelacionadas.get(position)).seccion());
			textTitulo.setText(((ADNoticiaMilenio)_noticiaRelacionadas.get(position)).titulo());
			textResumen.setText(((ADNoticiaMilenio)_noticiaRelacionadas.get(position)).resumen());
			
			// Rows without a thumbnail hide the image, so a recycled row does not keep a previous
			// item's picture.
			if(_noticiaRelacionadas.get(position).thumbnail() != null) {
				// a recycled row may have had its image hidden
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(_noticiaRelacionadas.get(position).thumbnail().urlThumbnail(), imageView);
			}
			else
				imageView.setVisibility(View.GONE);
			// The tag carries this row's item, and the click handler reads it back from the
			// clicked view and passes it on; with no listener the click does nothing.
			contenedorListView.setTag(_noticiaRelacionadas.get(position));
			contenedorListView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(_listener != null)
						_listener.onChangeFragmentDetalleListener(v.getTag());
				}
			});
		}
		
		return convertView;
	}
}
