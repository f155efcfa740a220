/*
 * Fills rows of signed columns (author, column, title and author photo) and inserts up to two
 * banner ads at the fixed positions 1 and 3 when ad unit ids are supplied. The banners are created
 * on first need, kept in a list, and moved into whichever recycled row is being bound at their
 * position. The first id goes to the banner at position 1 and the second to the banner at position
 * 3.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

/**
 * Controller de lista  para firmas
 * 
 */
public class ADColeccionFirmasAdapter extends ADColeccionBaseAdapter{

	/**
	 * Cached banners: index 0 is shown at position 1 and index 1 at position 3. The list stays
	 * null when no ad ids were given, and that turns off every ad.
	 */
	private 	LinkedList<AdView> 	_adUnitViews	= null;
	private         String[] _pubColeccion			= null;

	/**
	 * Passing a null pubColeccion disables ads; an empty array keeps the cache but never creates a
	 * banner.
	 */
	public ADColeccionFirmasAdapter(LinkedList<? super ADNoticia> nLista,ADListenerNoticiaClicked listenerNoticia,String[] pubColeccion) {
		
		super(nLista,listenerNoticia,pubColeccion);

		_pubColeccion 			= pubColeccion;

		if (_pubColeccion != null)
			this._adUnitViews		= new LinkedList<AdView>();
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The dialog set-up runs on every bind and needs the parent's Context.
		inicializaDialog(parent.getContext());
		
		if (convertView == null) {
			
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_firma_row, null);
		}
		
		TextView txtAutor			= (TextView) convertView.findViewById(R.id.txtAutor);
		TextView txtColumna			= (TextView) convertView.findViewById(R.id.txtPrueba);
		TextView txtTitle			= (TextView) convertView.findViewById(R.id.txtTitle);
		ImageView ivAutor			= (ImageView) convertView.findViewById(R.id.ivAutor);
		txtAutor.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).credito());
		txtColumna.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).columna());
		txtTitle.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).titulo());
		
		Picasso.with(parent.getContext()).load(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).thumbnail().urlThumbnail()).placeholder(R.drawable.img_imagen_no_encontrada).into(ivAutor);

		convertView.setTag(_listaNoticias.get(position));
		convertView.setOnClickListener(this);

		LinearLayout contenedorPublicidad  = (LinearLayout) convertView.findViewById(R.id.contenedorPublicidad);
		// Hidden first because a recycled row may still hold a banner from another position; only
		// positions 1 and 3 show it again.
		contenedorPublicidad.setVisibility(View.GONE);

		if (_adUnitViews != null) {

		// Agregando los contenedores para la publicidad
			if (position == 1) {// posicion fija para mostrar la publicidad

				if (_pubColeccion.length > 0) {

					// Each banner is built and loaded only once and then reused. If row 3 is
					// bound first, it also creates the banner for row 1.
					if (_adUnitViews.size() == 0) {

						AdView adview = new AdView(parent.getContext());
						adview.setAdUnitId(_pubColeccion[0]);
						adview.setAdSize(new AdSize(320, 50));
						_adUnitViews.add(adview);
						_adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
					}
       
					// A View can have only one parent, and addView throws if it already has one.
					// The cached banner is therefore detached from the row that last showed it,
					// which also clears that row's ad container.
					if (_adUnitViews.get(0).getParent() != null) {

						((LinearLayout)_adUnitViews.get(0).getParent()).removeAllViewsInLayout();
					}

					contenedorPublicidad.removeAllViewsInLayout();
					contenedorPublicidad.addView(_adUnitViews.get(0),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					contenedorPublicidad.setVisibility(View.VISIBLE);
				}
    		}
			else if (position == 3){// posicion fija para mostrar la publicidad

				if (_pubColeccion.length > 1) {

					// Fills the cache up to two entries, taking each ad id by the current cache
					// size. From empty it creates index 0 from pubColeccion[0] and then index 1
					// from pubColeccion[1]; when index 0 already exists it adds only index 1.
					while (_adUnitViews.size() < 2) {

						AdView adview = new AdView(parent.getContext());
						adview.setAdUnitId(_pubColeccion[_adUnitViews.size()]);
						adview.setAdSize(new AdSize(320, 50));
						_adUnitViews.add(adview);
						adview.loadAd(new AdRequest.Builder().build());
					}

					if (_adUnitViews.get(1).getParent() != null)
						((LinearLayout)_adUnitViews.get(1).getParent()).removeAllViewsInLayout();

					contenedorPublicidad.removeAllViewsInLayout();
					// The banner fills the row's width, and its height follows the 320x50 ad size
					// set when it was created.
					contenedorPublicidad.addView(_adUnitViews.get(1),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					contenedorPublicidad.setVisibility(View.VISIBLE);

				}
			}
		}

		txtAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtColumna.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtTitle.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		return convertView;
	}
}
