/*
 * Renders blog rows showing the blog name, the title and an optional author image. When ad unit
 * ids are supplied, it also inserts banner ads into rows 1 and 3. Each AdView is created and
 * loaded once, kept in _adUnitViews, and moved into whichever recycled row is bound at that
 * position. Taps go through the base adapter's download flow, so the progress dialog is prepared
 * on each bind.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioBlog;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionBlogsAdapter extends ADColeccionBaseAdapter {

	private String[] _pubColeccion;

	/**
	 * Index 0 holds the ad for row 1 and index 1 the ad for row 3; the list stays null when no ad
	 * ids were given, which turns ads off.
	 */
	private LinkedList<AdView> _adUnitViews;

	public ADColeccionBlogsAdapter(LinkedList<? super ADNoticia> nLista,
			ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
		super(nLista, listenerNoticia, pubColeccion);
		_pubColeccion = pubColeccion;
		if (_pubColeccion != null)
			_adUnitViews = new LinkedList<>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inicializaDialog(parent.getContext());

		if (convertView == null)
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_blog_row, null);

		TextView txtBlog = (TextView) convertView.findViewById(R.id.txtBlog);

		TextView txtTituloBlog = (TextView) convertView
				.findViewById(R.id.txtTituloBlog);

		ImageView imgAutor = (ImageView) convertView
				.findViewById(R.id.imgAutor);

		txtBlog.setText(((ADNoticiaMilenioBlog) _listaNoticias.get(position))
				.blog());

		txtTituloBlog
				.setText(((ADNoticiaMilenioBlog) _listaNoticias.get(position))
						.titulo());

		// The author image is hidden when the item has no thumbnail or an empty URL, so a recycled
		// row never shows a previous author's picture.
		if (((ADNoticiaMilenioBlog) _listaNoticias.get(position)).thumbnail() != null
				&& !((ADNoticiaMilenioBlog) _listaNoticias.get(position))
						.thumbnail().urlThumbnail().isEmpty()) {

			Picasso.with(parent.getContext())
					.load(((ADNoticiaMilenioBlog) _listaNoticias.get(position))
							.thumbnail().urlThumbnail())
					.placeholder(R.drawable.img_imagen_no_encontrada)
					.into(imgAutor);
			imgAutor.setVisibility(View.VISIBLE);
		} else
			imgAutor.setVisibility(View.GONE);

		convertView.setTag(_listaNoticias.get(position));
		convertView.setOnClickListener(this);

		LinearLayout contenedorPublicidad = (LinearLayout) convertView
				.findViewById(R.id.contenedorPublicidad);
		// The ad container is hidden by default on every bind, so a recycled row that carried an
		// ad does not show it at another position.
		contenedorPublicidad.setVisibility(View.GONE);

		if (_adUnitViews != null) {
			if (position == 1) {
				if (_pubColeccion.length > 0) {
					// Creates the first ad when the list is empty, or replaces the null
					// placeholder that row 3 left at index 0.
					if (_adUnitViews.isEmpty() || _adUnitViews.get(0) == null) {
						AdView adview = new AdView(parent.getContext());
						adview.setAdUnitId(_pubColeccion[0]);
						adview.setAdSize(new AdSize(320, 50));
						if (_adUnitViews.isEmpty())
							_adUnitViews.add(adview);
						else
							_adUnitViews.set(0, adview);
						_adUnitViews.get(0).loadAd(
								new AdRequest.Builder().build());
					}
					// An AdView can have only one parent, so it is detached from the row that last
					// showed it before being added here.
					if (_adUnitViews.get(0).getParent() != null)
						((LinearLayout) _adUnitViews.get(0).getParent())
								.removeAllViewsInLayout();

					contenedorPublicidad.removeAllViewsInLayout();
					contenedorPublicidad.addView(_adUnitViews.get(0),
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					contenedorPublicidad.setVisibility(View.VISIBLE);
				}
			} else {
				if (position == 3) {
					if (_pubColeccion.length > 1) {
						// The second ad is created only when exactly one entry exists, so it lands at
						// index 1; if row 1 has not been bound yet, an empty entry holds index 0.
						if (_adUnitViews.isEmpty())
							_adUnitViews.add(null);
						// Size 1 means index 1 has no ad yet; after the add the size is 2, and
						// later binds of row 3 reuse the existing view.
						if (_adUnitViews.size() == 1) {
							AdView adview = new AdView(parent.getContext());
							adview.setAdUnitId(_pubColeccion[1]);
							adview.setAdSize(new AdSize(320, 50));
							_adUnitViews.add(adview);
							_adUnitViews.get(1).loadAd(
									new AdRequest.Builder().build());
						}
						if (_adUnitViews.get(1).getParent() != null)
							((LinearLayout) _adUnitViews.get(1).getParent())
									.removeAllViewsInLayout();

						contenedorPublicidad.removeAllViewsInLayout();
						contenedorPublicidad.addView(_adUnitViews.get(1),
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
						contenedorPublicidad.setVisibility(View.VISIBLE);
					}

				}
			}
		} else {
			contenedorPublicidad.setVisibility(View.GONE);
		}
		txtBlog.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		txtTituloBlog.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		return convertView;

	}

}
