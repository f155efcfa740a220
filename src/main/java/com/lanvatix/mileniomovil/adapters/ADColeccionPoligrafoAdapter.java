/*
 * Binds ADNoticiaMilenioElPoligrafo entries into rows with place, actor, title and a bundled
 * image, and can put a banner ad into the second and fourth rows. Banners are AdViews created
 * lazily, cached in _adUnitViews in ad-id order and moved between recycled rows instead of being
 * recreated. Passing a null ad-id array turns banners off, since the cache then stays null. Clicks
 * go through the row tag to the inherited onClick.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioElPoligrafo;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;

public class ADColeccionPoligrafoAdapter extends ADColeccionBaseAdapter {
	/**
	 * Index 0 holds the banner for position 1 and index 1 the one for position 3; null when no ad
	 * ids were given.
	 */
	private LinkedList<AdView> _adUnitViews;
	private String[] _pubColeccion;

	public ADColeccionPoligrafoAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listenerNoticia,
			String[] pubColeccion) {
		super(nLista,listenerNoticia,pubColeccion);
		_pubColeccion=pubColeccion;
		if (_pubColeccion!=null) {
			_adUnitViews=new LinkedList<AdView>();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inicializaDialog(parent.getContext());
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),R.layout.admilenio_poligrafo_row, null);
		}
		
		ADNoticiaMilenioElPoligrafo noticia=(ADNoticiaMilenioElPoligrafo) _listaNoticias.get(position);
		
		TextView txtLugar = (TextView) convertView.findViewById(R.id.txtSeccionEntrevista);
		TextView txtActor = (TextView) convertView.findViewById(R.id.txtTituloEntrevista);
		TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtNombreAutro);
		ImageView imgThumbnailPoligrafo = (ImageView) convertView.findViewById(R.id.imgThumbnailPoligrafo);
		
		
		txtLugar.setText(noticia.get_lugar());
		txtActor.setText(noticia.get_actor());
		txtTitulo.setText(noticia.titulo());
		// getImagen supplies a drawable resource id, so this image needs no network load.
		imgThumbnailPoligrafo.setImageResource(noticia.getImagen());
		
		LinearLayout contenedorPublicidad=(LinearLayout) convertView.findViewById(R.id.contenedorPublicidad);
		// Hidden first so a recycled row at any position other than 1 or 3 shows no banner left
		// from its earlier position; the branches below turn it back on.
		contenedorPublicidad.setVisibility(View.GONE);
        if (_adUnitViews!=null) {
			// Positions are zero-based, so this is the second row; it needs at least one ad id.
			if (position==1) {
				if (_pubColeccion.length>0) {
					// The banner is built and requested only once; later binds of position 1 reuse
					// it, and if position 3 was bound first it already exists.
					if (_adUnitViews.size()==0) {
			        	AdView adview=new AdView(parent.getContext());
			            adview.setAdUnitId(_pubColeccion[0]);
			            adview.setAdSize(new AdSize(320, 50));
			            _adUnitViews.add(adview);
			            _adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
			        }
					
					// An AdView can have only one parent, so it is detached from the row that held
					// it before; this clears every child of that old container.
					if (_adUnitViews.get(0).getParent()!=null) {
						((LinearLayout)_adUnitViews.get(0).getParent()).removeAllViewsInLayout();
					}
					contenedorPublicidad.removeAllViewsInLayout();
					contenedorPublicidad.addView(_adUnitViews.get(0),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					contenedorPublicidad.setVisibility(View.VISIBLE);
				}
			}else if(position==3) {
				if (_pubColeccion.length>1) {
					// If position 1 has not been bound yet, banner 0 is created here as well, so
					// banner 1 always sits at index 1. With a single ad id, position 3 gets no banner.
					while (_adUnitViews.size()<2) {
						AdView adview=new AdView(parent.getContext());
			            adview.setAdUnitId(_pubColeccion[_adUnitViews.size()]);
			            adview.setAdSize(new AdSize(320, 50));
			            _adUnitViews.add(adview);
			            adview.loadAd(new AdRequest.Builder().build());
			        }
					
					if (_adUnitViews.get(1).getParent()!=null) {
						((LinearLayout)_adUnitViews.get(1).getParent()).removeAllViewsInLayout();
					}
					contenedorPublicidad.removeAllViewsInLayout();
					contenedorPublicidad.addView(_adUnitViews.get(1),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					contenedorPublicidad.setVisibility(View.VISIBLE);				}
			}
		}else{
			contenedorPublicidad.setVisibility(View.GONE);
		}
		
		
		convertView.setTag(noticia);
		convertView.setOnClickListener(this);
		
		txtActor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtLugar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUR());

		return convertView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	
}
