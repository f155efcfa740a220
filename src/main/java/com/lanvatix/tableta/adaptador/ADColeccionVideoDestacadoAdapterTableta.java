/*
 * Backs a list of featured videos, with one row per item showing its title and a thumbnail loaded
 * by the Universal Image Loader singleton. The list passed to the constructor is kept and read on
 * each call. Rows are recycled through convertView, and each row stores its item as tag for click
 * handlers. The title typeface is loaded from assets with the first row and reused.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADNoticiaMilenioVideo;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADColeccionVideoDestacadoAdapterTableta extends BaseAdapter {

	/**
	 * The lower-bounded wildcard makes elements come out as Object, so getView casts each one. A
	 * list holding any other type throws ClassCastException when that row is drawn.
	 */
	LinkedList<? super ADNoticiaMilenioVideo> _nLista;
	
	private Typeface _fuente;
	
	
	public ADColeccionVideoDestacadoAdapterTableta(LinkedList<? super ADNoticiaMilenioVideo> nLista)
	{
		super();
		_nLista = nLista;
	}
	
	@Override
	public int getCount() {
		return _nLista != null ? _nLista.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ADNoticiaMilenioVideo noticia =(ADNoticiaMilenioVideo) _nLista.get(position);
		if(convertView == null)
		{
			// A row is inflated only when the list has none to recycle. A recycled row is
			// overwritten below, including its image.
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_video_destacados_item_row_tableta, null);
			
		}
		
		if(_fuente == null)
		{
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/AMPLIT02.OTF");
		}
		
     	TextView txtTitulo = (TextView)convertView.findViewById(R.id.fotogaleria_lista_item_titulo);
     	txtTitulo.setTypeface(_fuente);
     	ImageView imgThumbnail =(ImageView) convertView.findViewById(R.id.item_video);
     	
		txtTitulo.setText(noticia.titulo());
		// The thumbnail is optional. Without one, the loader clears the recycled row's image.
		if(noticia.thumbnail() != null)
		{
			ImageLoader.getInstance().displayImage(noticia.thumbnail().urlThumbnail(), imgThumbnail);	
		}
		else
			ImageLoader.getInstance().displayImage(null, imgThumbnail);
			
		
		
		// The tag lets a click handler get the video item behind the row.
		convertView.setTag(noticia);
		
		return convertView;
	}

}
