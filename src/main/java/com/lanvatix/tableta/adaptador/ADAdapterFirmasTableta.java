/*
 * Binds signed columns to list rows, showing title, author, column name and author photo, and
 * places up to two banner ads in the rows at positions 1 and 3. Setters supply the list, header
 * style, tap listener and ad unit IDs; getView reads these fields directly, so they must be set
 * before the list is shown. Each ad view is created once, cached in _adUnitViews, and moved into
 * whichever recycled row is bound at its position. Taps pass the row's column item, stored as the
 * view tag, to the listener.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.menu.ADTipoHeaderColeccion;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFirmas;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADAdapterFirmasTableta extends BaseAdapter implements View.OnClickListener{

    private Typeface _fuenteTitulo;
    private Typeface _fuenteColumna;

    /**
     * Typed as Object, but getView casts every element to ADNoticiaMilenioFirmas.
     */
    private LinkedList<Object> _listaFirmas = new LinkedList<>();
    private ADTipoHeaderColeccion _header;
    private OnADChangeFragment _listener;
    /**
     * Ad unit IDs: element 0 feeds the ad at position 1 and element 1 the ad at position 3. When
     * this is null, getView never touches the ad area, so each row keeps whatever visibility it
     * was inflated with or last given.
     */
    private String[] _pubCol;
    /**
     * Index 0 holds the position-1 ad and index 1 the position-3 ad, so each ad is built and
     * requested only once.
     */
    private LinkedList<AdView> _adUnitViews = new LinkedList<>();

    public void setFuente(ADTipoHeaderColeccion tipoHeader){
        this._header = tipoHeader;
    }

    public void setLista(LinkedList<Object> lista){
        this._listaFirmas = lista;
    }

    public void setListener(OnADChangeFragment listener){
        this._listener = listener;
    }

    public void setColeccionpublicidad(String [] publicoleccion) {
        this._pubCol = publicoleccion;
    }

    @Override
    public int getCount() {
        return (_listaFirmas != null && _listaFirmas.size() > 0) ? _listaFirmas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_adapter_firmas_tableta,null);
        }
        // Both fonts are reloaded together if either is missing; after the first bind neither is
        // loaded again.
        if(_fuenteTitulo == null || _fuenteColumna==null){
            _fuenteTitulo = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLIT01.OTF");
            _fuenteColumna = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }
        View cont_publicidad = convertView.findViewById(R.id.cont_publicidad);

        TextView tvTitulo,tvAutor,tvColumna;
        ImageView ivFoto;
        tvTitulo = (TextView)convertView.findViewById(R.id.txtTitle);
        tvAutor  = (TextView)convertView.findViewById(R.id.txtAutor);
        tvColumna = (TextView)convertView.findViewById(R.id.txtColumna);
        ivFoto = (ImageView)convertView.findViewById(R.id.ivAutor);

        tvTitulo.setTypeface(_fuenteTitulo);
        tvAutor.setTypeface(_fuenteTitulo);
        tvColumna.setTypeface(_fuenteColumna);

        tvTitulo.setText(((ADNoticiaMilenioFirmas)_listaFirmas.get(position)).titulo());
        tvAutor.setText(((ADNoticiaMilenioFirmas)_listaFirmas.get(position)).credito());
        tvColumna.setText(((ADNoticiaMilenioFirmas)_listaFirmas.get(position)).columna());

        // The ImageLoader singleton fetches the author photo asynchronously from the thumbnail URL
        // into the recycled image view.
        ImageLoader.getInstance().displayImage(((ADNoticiaMilenioFirmas)_listaFirmas.get(position)).thumbnail().urlThumbnail(),ivFoto);
        // Only the green header type recolors the author line.
        if(_header==ADTipoHeaderColeccion.TipoHeaderVerde){
            tvAutor.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.verde_aficion));
        }

        if(_pubCol!=null) {
            final LinearLayout contenedorPublicidad = (LinearLayout) cont_publicidad.findViewById(R.id.contenedorPublicidad);
            // Position 1 hosts the first ad, and its container is forced to a fixed height of 600
            // pixels.
            if (position == 1) {
                cont_publicidad.setVisibility(View.VISIBLE);
                contenedorPublicidad.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
                contenedorPublicidad.setLayoutParams(params);


                if (_pubCol != null && _pubCol.length > 0) {
                    // The ad is built and requested only on the first bind of position 1. Later
                    // binds reuse the cached view, so scrolling back does not send a new ad
                    // request.
                    if (_adUnitViews.size() == 0) {
                        final AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubCol[0]);
                        adview.setAdSize(new AdSize(300, 250));
                        adview.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                // A failed load is only logged; the container stays visible at its
                                // fixed height.
                                Log.e("", "ads onAdFailedToLoad" + errorCode+"---- codigo "+_pubCol[0]);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                contenedorPublicidad.setVisibility(View.VISIBLE);
                            }
                        });
                        _adUnitViews.add(adview);
                        _adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
                    }
                    // A view can have only one parent, so the cached ad is detached from the row
                    // that held it before it is added here. removeAllViewsInLayout empties that
                    // old container completely.
                    if (_adUnitViews.get(0).getParent() != null) {
                        ((ViewGroup) _adUnitViews.get(0).getParent()).removeAllViewsInLayout();
                    }

                    contenedorPublicidad.removeAllViewsInLayout();
                    contenedorPublicidad.addView(_adUnitViews.get(0), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }else{
                    // With an empty ID array, this row hides its ad area.
                    cont_publicidad.setVisibility(View.GONE);
                    contenedorPublicidad.setVisibility(View.GONE);
                }
            } else if (position == 3) {
                cont_publicidad.setVisibility(View.VISIBLE);
                contenedorPublicidad.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600);
                contenedorPublicidad.setLayoutParams(params);
                // A second ID is required; with only one ID, position 3 hides its ad area.
                if (_pubCol != null && _pubCol.length > 1) {
                    // The second AdView is built only when exactly one exists, that is, after
                    // position 1 has been bound. Once it exists it is attached on every bind.
                    if (_adUnitViews.size() == 1) {
                        final AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubCol[1]);
                        adview.setAdSize(new AdSize(300, 250));
                        adview.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                Log.e("", "ads onAdFailedToLoad" + errorCode+"---- codigo "+_pubCol[1]);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                contenedorPublicidad.setVisibility(View.VISIBLE);
                            }
                        });
                        _adUnitViews.add(adview);
                        _adUnitViews.get(1).loadAd(new AdRequest.Builder().build());
                    }
                    // Covers position 3 being bound before position 1 has ever been bound. The
                    // cache is then empty, no second ad is built, and nothing is attached until a
                    // later bind of position 3 after position 1.
                    if (_adUnitViews.size() > 1) {
                        if (_adUnitViews.get(1).getParent() != null) {
                            ((LinearLayout) _adUnitViews.get(1).getParent()).removeAllViewsInLayout();
                        }
                        contenedorPublicidad.removeAllViewsInLayout();
                        contenedorPublicidad.addView(_adUnitViews.get(1), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }else{
                    cont_publicidad.setVisibility(View.GONE);
                    contenedorPublicidad.setVisibility(View.GONE);
                }
            } else {
                // Every other position hides the ad area, which a row recycled from position 1 or
                // 3 may have left visible.
                cont_publicidad.setVisibility(View.GONE);
            }
        }

        // The tag is reset on every bind so that onClick reports the column now shown in this
        // recycled row.
        convertView.setTag(_listaFirmas.get(position));
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(_listener!=null) {
            _listener.onChangeFragmentDetalleListener(v.getTag());
        }
    }
}
