/*
 * Renders blog entries as tablet list rows with blog name, title, author and an optional author
 * thumbnail, and puts banner ads in the rows at positions 1 and 3. Items are cast to
 * ADNoticiaMilenioBlog, so the list must hold only that type. Ad views are created lazily from the
 * unit ids passed to the first constructor and kept in _adUnitViews, so each banner is loaded once
 * and then moved between recycled rows. Taps send the row's item, stored as the view tag, to the
 * OnADChangeFragment listener when one is set.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioBlog;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADColeccionBlogsAdapterTableta extends BaseAdapter{

    private Typeface _fuente, _fuenteSubtitulo;
    private String [] _pubColeccion;
    private OnADChangeFragment _listener;
    /**
     * The lower-bounded wildcard accepts a list of any ADNoticia supertype, so elements come back
     * as Object and need the casts in getView.
     */
    private LinkedList<? super ADNoticia> _listaNoticias;
    /**
     * Holds up to two AdView instances: index 0 for the row at position 1 and index 1 for the row
     * at position 3. It is null when no unit ids were given, and then no ads are shown.
     */
    private LinkedList<AdView> _adUnitViews;

    /**
     * Leaves _listener null, so rows built through this constructor ignore taps.
     */
    public ADColeccionBlogsAdapterTableta(LinkedList<? super ADNoticia> nLista, String[] pubColeccion)
    {
        _pubColeccion = pubColeccion;
        _listaNoticias = nLista;
        if(_pubColeccion!=null)
            _adUnitViews=new LinkedList<AdView>();

    }
    /**
     * _pubColeccion has not been assigned at this point, so _adUnitViews stays null and rows built
     * through this constructor never show ads.
     */
    public ADColeccionBlogsAdapterTableta(LinkedList<? super ADNoticia> nLista, OnADChangeFragment listener)
    {
        _listaNoticias = nLista;
        if(_pubColeccion!=null)
            _adUnitViews=new LinkedList<AdView>();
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
        if(convertView==null)
            convertView= View.inflate(parent.getContext(), R.layout.admilenio_blog_row_tableta, null);

        // Both typefaces are reloaded if either one is missing, and then they are cached for later
        // rows.
        if(_fuente==null || _fuenteSubtitulo==null)
        {
            _fuenteSubtitulo = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
            _fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }

        TextView txtBlog = (TextView) convertView.findViewById(R.id.txtBlog);
        TextView txtTituloBlog = (TextView) convertView.findViewById(R.id.txtTituloBlog);
        TextView txtAutor = (TextView) convertView.findViewById(R.id.txtAutor);
        ImageView imgAutor = (ImageView) convertView.findViewById(R.id.imgAutor);

        txtBlog.setText(((ADNoticiaMilenioBlog)_listaNoticias.get(position)).blog());
        txtTituloBlog.setText(((ADNoticiaMilenioBlog)_listaNoticias.get(position)).titulo());
        txtAutor.setText(((ADNoticiaMilenioBlog)_listaNoticias.get(position)).credito());

        txtBlog.setTypeface(_fuente);
        txtTituloBlog.setTypeface(_fuente);
        txtAutor.setTypeface(_fuenteSubtitulo);

        // The thumbnail is hidden when it is missing or its URL is empty. Visibility is set in
        // both branches because a recycled row may still carry the previous item's image state.
        if(((ADNoticiaMilenioBlog)_listaNoticias.get(position)).thumbnail()!=null && !((ADNoticiaMilenioBlog)_listaNoticias.get(position)).thumbnail().urlThumbnail().isEmpty()){
            ImageLoader.getInstance().displayImage(((ADNoticiaMilenioBlog)_listaNoticias.get(position)).thumbnail().urlThumbnail(), imgAutor);
            imgAutor.setVisibility(View.VISIBLE);

        }else{
            imgAutor.setVisibility(View.GONE);
        }

        // The tag carries the item to the click handler, which reads it from the view instead of
        // capturing the position.
        convertView.setTag(_listaNoticias.get(position));
        final LinearLayout contenedorPublicidad = (LinearLayout) convertView.findViewById(R.id.contenedorPublicidad);
        // Hidden by default, so a recycled row that used to hold an ad shows nothing unless this
        // position needs one.
        contenedorPublicidad.setVisibility(View.GONE);

        if(_adUnitViews != null) {

            if (position == 1) {
                if(_pubColeccion.length>0) {
                    // The AdView is built and loaded only on the first bind of position 1, and
                    // later binds reuse the same instance.
                    if (_adUnitViews.size() == 0) {
                        AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubColeccion[0]);
                        adview.setAdSize(new AdSize(320, 50));
                        _adUnitViews.add(adview);
                        _adUnitViews.get(0).loadAd(new AdRequest.Builder().build());
                    }
                    // A view can have only one parent, so the banner is detached from the recycled
                    // row that last held it before it is added here. Without this step addView
                    // would throw.
                    if (_adUnitViews.get(0).getParent() != null)
                        ((LinearLayout) _adUnitViews.get(0).getParent()).removeAllViewsInLayout();

                    contenedorPublicidad.removeAllViewsInLayout();
                    contenedorPublicidad.addView(_adUnitViews.get(0), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    contenedorPublicidad.setVisibility(View.VISIBLE);
                }
            } else if (position == 3) {
                // The second ad needs at least two unit ids. If position 1 has not been bound yet,
                // the first one is built here as well, so the second always sits at index 1.
                if(_pubColeccion.length>1) {
                    while (_adUnitViews.size() < 2) {
                        AdView adview = new AdView(parent.getContext());
                        adview.setAdUnitId(_pubColeccion[_adUnitViews.size()]);
                        adview.setAdSize(new AdSize(320, 50));
                        _adUnitViews.add(adview);
                        adview.loadAd(new AdRequest.Builder().build());
                    }
                    if (_adUnitViews.get(1).getParent() != null)
                        ((LinearLayout) _adUnitViews.get(1).getParent()).removeAllViewsInLayout();
                    contenedorPublicidad.removeAllViewsInLayout();
                    contenedorPublicidad.addView(_adUnitViews.get(1), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    contenedorPublicidad.setVisibility(View.VISIBLE);
                }
            }
        }else{
            contenedorPublicidad.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind. It reads the tag at tap time, so it reports the
        // item the row currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_listener!=null){
                    _listener.onChangeFragmentDetalleListener(v.getTag());
                }
            }
        });

        return convertView;
    }
}
