/*
 * Binds opinion column rows, each with an author credit, a column name, a title and an author
 * photo loaded with Picasso, and can put banner ads into rows 1 and 3. The ads are built lazily,
 * one per ad unit id in pubColeccion and at most two, and kept in _adUnitViews so the same AdView
 * is reused each time its row is bound. An AdView can have only one parent, so each bind detaches
 * it from its old container before adding it to the current row. Row clicks go to the adapter
 * itself, which finds the item in the row's tag.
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

public class ADColeccionFirmasLaAficionAdapter extends ADColeccionBaseAdapter {

    /**
     * Ads already built: index 0 is shown in row 1 and index 1 in row 3. A null list means this
     * adapter shows no ads.
     */
    private LinkedList<AdView> _adUnitViews;

    /**
     * When pubColeccion is null, _adUnitViews stays null and getView skips every ad step.
     */
    public ADColeccionFirmasLaAficionAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
        super(nLista, listenerNoticia, pubColeccion);
        _pubColeccion = pubColeccion;
        if (_pubColeccion != null) {
            _adUnitViews = new LinkedList<>();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inicializaDialog(parent.getContext());

        // A recycled row keeps its old content, so every field and the ad container below are set
        // again on each call.
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_firma_laaficion_row, null);
        }

        TextView txtAutor = (TextView)convertView.findViewById(R.id.txtAutor);
        TextView txtColumna = (TextView)convertView.findViewById(R.id.txtPrueba);
        TextView txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
        ImageView ivAutor = (ImageView)convertView.findViewById(R.id.ivAutor);

        // Each item must be an ADNoticiaMilenioFirmas; any other type fails this cast with a
        // ClassCastException.
        txtAutor.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).credito());
        txtColumna.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).columna());
        txtTitle.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).titulo());

        Picasso.with(parent.getContext())
                .load(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).thumbnail().urlThumbnail())
                .placeholder(R.drawable.img_imagen_no_encontrada)
                .into(ivAutor);

        // The tag carries the item to the click handler, because the same row view is reused for
        // other positions.
        convertView.setTag(_listaNoticias.get(position));
        convertView.setOnClickListener(this);

        LinearLayout contenedorPublicidad = (LinearLayout) convertView.findViewById(R.id.contenedorPublicidad);

        // Hidden first on every bind so a recycled row that once held an ad shows no empty ad
        // space at other positions.
        contenedorPublicidad.setVisibility(View.GONE);
        if (_adUnitViews != null) { // Tenemos publicidad?
            // En las posiciones 1 y 3 (contando desde cero), si hay publicidad, coloca el adView
            // en el contenedor
            if(position == 1 ) {
                // Needs at least one ad unit id; with an empty pubColeccion, row 1 gets no ad.
                if (_pubColeccion.length > 0) {
                    // Built only on first need and loaded once; later binds reuse the same view
                    // and the ad already loaded in it.
                    if(_adUnitViews.size() == 0){
                        AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubColeccion[0]);
                        adview.setAdSize(new AdSize(320, 50));

                        _adUnitViews.add(adview);
                        _adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
                    }

                    // If the ad still sits in another row, that row's container is emptied so the
                    // addView below does not fail on a child that already has a parent.
                    if (_adUnitViews.get(0).getParent() != null) {
                        // Limpia contenedor
                        ((LinearLayout) _adUnitViews.get(0).getParent()).removeAllViewsInLayout();
                    }
                    // Limpia contenedor de Layout actual
                    contenedorPublicidad.removeAllViewsInLayout();
                    contenedorPublicidad.addView(_adUnitViews.get(0),
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    contenedorPublicidad.setVisibility(View.VISIBLE);
                }
            } else if(position == 3){
                // Needs a second ad unit id: with a pubColeccion of length 1, only row 1 gets an
                // ad.
                if(_pubColeccion.length>1) {
                    // Any missing ads are created in order, the first one too if this row is bound
                    // first. This keeps the list in id order: index 0 for _pubColeccion[0], index 1
                    // for _pubColeccion[1].
                    while(_adUnitViews.size() < 2){
                        AdView adview = new AdView(parent.getContext());
                        // The list size is the index of the next id, so starting from an empty
                        // list this builds the ads for ids 0 and 1 in turn.
                        adview.setAdUnitId(_pubColeccion[_adUnitViews.size()]);
                        adview.setAdSize(new AdSize(320, 50));

                        _adUnitViews.add(adview);
                        _adUnitViews.getLast().loadAd(new AdRequest.Builder().build());
                    }
                    if (_adUnitViews.get(1).getParent() != null) {
                        // Limpia contenedor
                        ((LinearLayout) _adUnitViews.get(1).getParent()).removeAllViewsInLayout();
                    }
                    // Limpia contenedor de Layout actual
                    contenedorPublicidad.removeAllViewsInLayout();
                    contenedorPublicidad.addView(_adUnitViews.get(1),
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                    contenedorPublicidad.setVisibility(View.VISIBLE);
                }
            }
        }

        txtAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtColumna.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtTitle.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return convertView;
    }

}
