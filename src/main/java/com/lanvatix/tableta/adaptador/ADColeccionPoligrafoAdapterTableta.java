/*
 * Lists interview items as tablet rows with place, subject name, title and a local image resource,
 * and puts banner ads in the rows at positions 1 and 3. Up to two AdView instances are created
 * lazily from the unit id array given to the constructor, cached in _adUnitViews, and moved into
 * whichever recycled row is bound to those positions. Each banner's listener shows the container
 * again when its ad loads, but only if the row still holds the item it was built for. Row taps go
 * through onClick to the OnADChangeFragment listener, using the item stored as the view tag.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioElPoligrafo;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;

public class ADColeccionPoligrafoAdapterTableta extends BaseAdapter implements View.OnClickListener {

    LinkedList<? super ADNoticia> _listaNoticias;
    private OnADChangeFragment _listener;
    private Typeface _fuenteTitulo, _fuente;
    private String [] _pubColeccion;
    /**
     * Null when no unit ids were given. getView then skips the whole ad block and leaves the
     * container as the layout or a previous bind left it.
     */
    private LinkedList<AdView> _adUnitViews;

    public ADColeccionPoligrafoAdapterTableta(LinkedList<? super ADNoticia> nLista, String[] pubColeccion)
    {
        _pubColeccion = pubColeccion;
        _listaNoticias = nLista;
        if(_pubColeccion!=null)
            _adUnitViews=new LinkedList<AdView>();

    }
    public void setListener(OnADChangeFragment listener){
        _listener = listener;
    }
    @Override
    public int getCount() {
        return _listaNoticias!=null?_listaNoticias.size():0;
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
        if(convertView==null) {
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_poligrafo_row_tableta, null);
            // When a row is first inflated, the listener is replaced by the hosting Context cast
            // to OnADChangeFragment. That Context must implement the interface or this cast
            // throws, and a listener set through setListener is overwritten here.
            _listener = (OnADChangeFragment)parent.getContext();
        }

        // noticia and fila are final so the ad listeners can compare them after the load finishes.
        // The row's tag shows which item the row holds at that moment.
        final ADNoticiaMilenioElPoligrafo noticia = ((ADNoticiaMilenioElPoligrafo)_listaNoticias.get(position));
        final View fila = convertView;

        TextView txtSeccionEntrevista = (TextView)convertView.findViewById(R.id.txtSeccionEntrevista);
        TextView txtTituloEntrevista = (TextView)convertView.findViewById(R.id.txtTituloEntrevista);
        TextView txtNombreAutro = (TextView)convertView.findViewById(R.id.txtNombreAutro);
        ImageView imgThumbnailPoligrafo = (ImageView)convertView.findViewById(R.id.imgThumbnailPoligrafo);
        final LinearLayout cont_publicidad = (LinearLayout)convertView.findViewById(R.id.contenedorPublicidad);

        txtSeccionEntrevista.setText(noticia.get_lugar());
        txtTituloEntrevista.setText(noticia.get_actor());
        txtNombreAutro.setText(noticia.titulo());
        // getImagen supplies a drawable resource id, which is set directly and not loaded from a
        // URL.
        imgThumbnailPoligrafo.setImageResource(noticia.getImagen());

        // Both typefaces are reloaded if either one is missing, and then reused for all later
        // rows.
        if(_fuente==null || _fuenteTitulo==null)
        {
            _fuenteTitulo = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
            _fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }

        txtTituloEntrevista.setTypeface(_fuenteTitulo);
        txtSeccionEntrevista.setTypeface(_fuente);
        txtNombreAutro.setTypeface(_fuenteTitulo);

        convertView.setTag(noticia);
        /*
        * Codigo para mostrar la publicidad del tag
        */

        if(_pubColeccion !=null) {

            if (position == 1) {

                cont_publicidad.setVisibility(View.VISIBLE);
                // The container gets a fixed height of 100 pixels, because LayoutParams sizes are
                // in pixels, before any ad has arrived.
                cont_publicidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));

                if (_pubColeccion != null && _pubColeccion.length > 0) {
                    // Built only on the first bind of position 1. The listener and the load
                    // request are attached only then, so later binds reuse the banner that is
                    // already loading or loaded.
                    if (_adUnitViews.size() == 0) {
                        AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubColeccion[0]);
                        adview.setAdSize(new AdSize(320, 50));

                        // Load failures are only logged, and the container stays visible at its
                        // fixed height. A successful load shows it again while the row still
                        // holds this item.
                        adview.setAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                Log.e("","ads onAdFailedToLoad" + errorCode + "---- codigo " + _pubColeccion[0]);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // Rows are recycled, so by load time this view may show another
                                // item. The identity check on the tag limits the change to a row
                                // that still holds this interview.
                                if (fila.getTag() == noticia)
                                    cont_publicidad.setVisibility(View.VISIBLE);
                            }
                        });

                        _adUnitViews.add(adview);
                        _adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
                    }
                    // An AdView can have only one parent, so it is removed from the row that last
                    // held it before addView, which would otherwise throw IllegalStateException.
                    if (_adUnitViews.get(0).getParent() != null)
                        ((ViewGroup) _adUnitViews.get(0).getParent()).removeAllViewsInLayout();

                    cont_publicidad.removeAllViewsInLayout();
                    cont_publicidad.addView(_adUnitViews.get(0), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }else{
                    cont_publicidad.setVisibility(View.GONE);
                }
            } else if (position == 3) {
                cont_publicidad.setVisibility(View.VISIBLE);
                cont_publicidad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
                // The second slot needs two unit ids. If position 1 has not been bound yet, the
                // first AdView is built here as well, so the second always sits at index 1.
                if (_pubColeccion != null && _pubColeccion.length > 1) {

                    // For example, if position 3 is bound before position 1, the loop runs twice
                    // and builds the banners for ids 0 and 1. A later bind of position 1 then
                    // finds the list non-empty and reuses index 0.
                    while (_adUnitViews.size() < 2) {
                        AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubColeccion[_adUnitViews.size()]);
                        adview.setAdSize(new AdSize(320, 50));

                        adview.setAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                Log.e("","ads onAdFailedToLoad" + errorCode + "---- codigo " + _pubColeccion[1]);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                if (fila.getTag() == noticia)
                                    cont_publicidad.setVisibility(View.VISIBLE);
                            }
                        });

                        _adUnitViews.add(adview);
                        adview.loadAd(new AdRequest.Builder().build());
                    }

                    if (_adUnitViews.get(1).getParent() != null)
                        ((LinearLayout) _adUnitViews.get(1).getParent()).removeAllViewsInLayout();

                    cont_publicidad.removeAllViewsInLayout();
                    cont_publicidad.addView(_adUnitViews.get(1), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }else{
                    cont_publicidad.setVisibility(View.GONE);
                    cont_publicidad.setVisibility(View.GONE);
                }
            } else
                cont_publicidad.setVisibility(View.GONE);
        }
        // The adapter is the click handler for every row, and onClick reads the tag set above.
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(_listener!=null)
            _listener.onChangeFragmentDetalleListener(v.getTag());
    }
}
