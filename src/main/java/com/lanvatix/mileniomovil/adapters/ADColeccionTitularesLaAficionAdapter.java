/*
 * Splits a news collection into a three-item header block and a list of rows, and places up to two
 * banner ads inside those rows. The constructor and actualizaAdapter split the inherited
 * _listaNoticias the same way into _listaHeader and _listaListado, and the header object gets
 * _listaHeader. getView draws position 0 through the header and every other position as a row
 * built from _listaListado at that same index. Banner views are created on first need and kept in
 * _adUnitViews, so later calls reattach the same ones. This adapter is the click listener for the
 * header title and for every row.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.laaficion.ADHeaderTitularesLaAficion;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionTitularesLaAficionAdapter extends ADColeccionBaseAdapter {

    /**
     * Created once in the constructor and updated in place by actualizaAdapter, so it keeps the
     * click listener set on it at construction.
     */
    private ADHeaderTitularesLaAficion _header;
    private LinkedList<ADNoticiaMilenio> _listaHeader = new LinkedList<ADNoticiaMilenio>();
    /**
     * Index 0 holds the third source item, which the header also shows, so rows draw from index 1
     * upward. With fewer than three source items both lists stay empty and getCount returns 0.
     */
    private LinkedList<ADNoticiaMilenio> _listaListado = new LinkedList<ADNoticiaMilenio>();
    /**
     * Cached banners: index 0 uses the first ad unit id and index 1 the second. It stays null when
     * no id array is passed, and then getView skips all ad handling.
     */
    private LinkedList<com.google.android.gms.ads.AdView> _adUnitViews;

    public ADColeccionTitularesLaAficionAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
        super(nLista,listenerNoticia,pubColeccion);

        _pubColeccion = pubColeccion;

        // The first three items feed the header; the third one also occupies position 0 of the list
        if(_listaNoticias.size()>=3){
            // Example: with 5 source items the header gets items 0, 1 and 2, the list gets items
            // 2, 3 and 4, and getCount returns 3.
            for(int i=0;i<_listaNoticias.size();i++){
                if(i<3){
                    _listaHeader.add((ADNoticiaMilenio) _listaNoticias.get(i));
                    if(i==2){
                        _listaListado.add((ADNoticiaMilenio) _listaNoticias.get(i));
                    }

                }else{
                    _listaListado.add((ADNoticiaMilenio) _listaNoticias.get(i));
                }
            }
        }

        _header = new ADHeaderTitularesLaAficion(_listaHeader);
        _header.setOnClickListener(this);

        if(_pubColeccion != null){
            _adUnitViews = new LinkedList<com.google.android.gms.ads.AdView>();
        }

    }

    @Override
    public int getCount() {
        // The count follows _listaListado, not the source list, and its position 0 is drawn as the
        // header.
        return _listaListado!=null ? _listaListado.size():0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        inicializaDialog(viewGroup.getContext());

        if(i == 0){
            // The header view replaces whatever recycled view came in.
            view = _header.obtenerVista(viewGroup.getContext());
        }else{
            // A row is inflated fresh on every call instead of reusing view, so each row starts
            // with an empty ad container.
            view = View.inflate(viewGroup.getContext(), R.layout.admilenio_laaficion_titulares_row, null);

            TextView txtSeccion = (TextView)view.findViewById(R.id.txtSectionName);
            TextView txtTitulo = (TextView)view.findViewById(R.id.txtNotaTitle);
            TextView txtResumen = (TextView)view.findViewById(R.id.txtNotaAbstract);
            ImageView imgThumbnail = (ImageView)view.findViewById(R.id.IvNota);

            txtSeccion.setText(_listaListado.get(i).seccion());
            txtTitulo.setText(_listaListado.get(i).titulo());
            txtResumen.setText(_listaListado.get(i).resumen());

            // A row without a thumbnail hides the image completely, so the image takes no space.
            if(_listaListado.get(i).thumbnail() != null){
                Picasso.with(viewGroup.getContext()).load(_listaListado.get(i).thumbnail().urlThumbnail()).placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumbnail);
                imgThumbnail.setVisibility(View.VISIBLE);
            }else{
                imgThumbnail.setVisibility(View.GONE);
            }


            LinearLayout contenedorPublicidad = (LinearLayout) view.findViewById(R.id.contenedorPublicidad);
            // The ad container is hidden by default, and only positions 1 and 3 can show it again.
            contenedorPublicidad.setVisibility(View.GONE);

            if(_adUnitViews!=null){
                // Position 1 shows the first ad unit and needs at least one id. Its AdView is
                // created and loaded only once, then reattached on later calls.
                if(i==1){
                    if(_pubColeccion.length>0){
                        if(_adUnitViews.size()==0){
                            com.google.android.gms.ads.AdView adview = new com.google.android.gms.ads.AdView(viewGroup.getContext());
                            adview.setAdUnitId(_pubColeccion[0]);
                            adview.setAdSize(new com.google.android.gms.ads.AdSize(320,50));
                            _adUnitViews.add(adview);


                            AdRequest adRequest = new AdRequest.Builder().build();
                            _adUnitViews.get(0).loadAd(adRequest);

                        }
                        // A view can have only one parent, so the banner is removed from the row
                        // it was in before; addView would throw otherwise.
                        if(_adUnitViews.get(0).getParent() != null){
                            ((LinearLayout)_adUnitViews.get(0).getParent()).removeAllViewsInLayout();
                        }


                        contenedorPublicidad.removeAllViewsInLayout();
                        contenedorPublicidad.addView(_adUnitViews.get(0), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                        contenedorPublicidad.setVisibility(View.VISIBLE);
                    }

                }else if(i==3){
                    // Position 3 shows the second ad unit and needs at least two ids.
                    if(_pubColeccion.length>1){
                        // If position 3 is drawn before position 1, the first banner is created
                        // here too, so the second banner always sits at index 1 of the cache.
                        if(_adUnitViews.size()==0){
                            com.google.android.gms.ads.AdView primera = new com.google.android.gms.ads.AdView(viewGroup.getContext());
                            primera.setAdUnitId(_pubColeccion[0]);
                            primera.setAdSize(new com.google.android.gms.ads.AdSize(320,50));
                            _adUnitViews.add(primera);
                            primera.loadAd(new AdRequest.Builder().build());
                        }
                        if(_adUnitViews.size()==1){

                            com.google.android.gms.ads.AdView adview = new com.google.android.gms.ads.AdView(viewGroup.getContext());
                            adview.setAdUnitId(_pubColeccion[1]);
                            adview.setAdSize(new com.google.android.gms.ads.AdSize(320,50));
                            _adUnitViews.add(adview);


                            AdRequest adRequest = new AdRequest.Builder().build();
                            _adUnitViews.get(1).loadAd(adRequest);

                        }
                        if(_adUnitViews.get(1).getParent() != null){
                            ((LinearLayout)_adUnitViews.get(1).getParent()).removeAllViewsInLayout();
                        }


                        contenedorPublicidad.removeAllViewsInLayout();
                        contenedorPublicidad.addView(_adUnitViews.get(1), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                        contenedorPublicidad.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The note is stored as the tag so the shared click handler can tell which row was
            // tapped.
            view.setTag(_listaListado.get(i));

            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        }
        // The header's block carries no note; its title carries the note it shows.
        if(i==0){
            view.findViewById(R.id.txtTituloLaAficion).setOnClickListener(this);
        }else{
            view.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void actualizaAdapter(LinkedList<? super ADNoticia> lista){
        // The old lists are cleared before the split is repeated, otherwise the previous items
        // would stay and the new ones would be added after them.
        _listaNoticias = lista;

        _listaHeader.clear();
        _listaListado.clear();

        if(_listaNoticias.size()>=3){
            for(int i=0;i<_listaNoticias.size();i++){
                if(i<3){
                    if(i==2){
                        _listaListado.add((ADNoticiaMilenio) _listaNoticias.get(i));
                    }
                    _listaHeader.add((ADNoticiaMilenio) _listaNoticias.get(i));


                }else{
                    _listaListado.add((ADNoticiaMilenio) _listaNoticias.get(i));
                }
            }
        }

        // The header is updated in place rather than rebuilt, so the click listener set in the
        // constructor stays attached.
        _header.actualizaDatos(_listaHeader);


        // Cached banners are not reset here, so after a refresh rows 1 and 3 reattach the banners
        // that are already loaded.
        notifyDataSetChanged();
    }
}
