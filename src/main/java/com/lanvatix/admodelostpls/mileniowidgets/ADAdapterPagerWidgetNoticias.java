/*
 * Builds the pages of a swipeable news pager from a list of widget items. For each position,
 * instantiateItem inflates one layout holding five containers and hides them all. It then shows
 * and fills the container matching the item's type: text with an image, text only, image only, a
 * signed column, or an ad slot. The text views chosen along the way are then styled with the
 * shared text colour and fonts, and every non-ad page gets the shared click listener with its item
 * as tag. destroyItem releases any ad view the page created, and getItemPosition makes a new list
 * rebuild every page.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADAdapterPagerWidgetNoticias extends PagerAdapter {
    /**
     * Items shown, one per page. It starts empty, and after setLista it is the caller's list
     * itself, so later changes to that list need another notifyDataSetChanged.
     */
    private LinkedList<ADModeloItemWidget> _lista = new LinkedList<>();
    /**
     * Colour string passed to Color.parseColor for every styled text view. It must be set before
     * pages are built and must be in a form that method accepts, such as "#202020", or building a
     * page throws.
     */
    private String _colorTextos;
    /**
     * Shared by all non-ad pages; the listener can read the tapped item from the page's tag.
     */
    private View.OnClickListener _listenerClick;

    /**
     * Replaces the list and refreshes the pager. Because getItemPosition returns POSITION_NONE,
     * every existing page is destroyed and built again from the new list. A null list is accepted
     * and gives zero pages.
     */
    public void setLista(LinkedList<ADModeloItemWidget> lista){
        _lista = lista;
        notifyDataSetChanged();
    }

    /**
     * Only affects pages built afterwards; pages already built keep their colour until rebuilt.
     */
    public void setColorTextos(String colorTextos){
        _colorTextos = colorTextos;
    }
    public void setOnClickListener(View.OnClickListener clickListener){
        _listenerClick = clickListener;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        return _lista != null && _lista.size() > 0 ? _lista.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The ad slot is looked up from the page root. Pages of other types also contain it but
        // never set its tag, so only ad pages reach destroy(). The AdView is found through the tag
        // because it is added as a child only if an ad actually loaded.
        View contPublicidad = ((View) object).findViewById(R.id.contenedorPublicidad);
        if(contPublicidad != null && contPublicidad.getTag() instanceof AdView)
            ((AdView)contPublicidad.getTag()).destroy();
        container.removeView((View) object);
    }

    // Forces every page to be rebuilt when the list changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // A fresh page is inflated on every call, with no view reuse; it is attached to the
        // container only at the end.
        LinearLayout pagina = (LinearLayout)View.inflate(collection.getContext(), R.layout.ad_adapter_noticias_widget, null);
        View contenedorNoticiaConMedia = pagina.findViewById(R.id.contenedorNoticiaMedia);
        View contenedorNoticiaSinMedia = pagina.findViewById(R.id.contenedorNoticiaSinMedia);
        View contenedorNoticiaSoloMedia = pagina.findViewById(R.id.contenedorNoticiaSoloMedia);
        View contenedorNoticiaFirma = pagina.findViewById(R.id.contenedorNoticiaFirma);
        View contenedorNoticiaPublicidad = pagina.findViewById(R.id.contenedorNoticiaPublicidad);

        // All five containers start hidden so that only the ones chosen below are shown. An
        // image-only item without a URL therefore leaves an empty page.
        contenedorNoticiaConMedia.setVisibility(View.GONE);
        contenedorNoticiaSinMedia.setVisibility(View.GONE);
        contenedorNoticiaSoloMedia.setVisibility(View.GONE);
        contenedorNoticiaFirma.setVisibility(View.GONE);
        contenedorNoticiaPublicidad.setVisibility(View.GONE);

        // These hold whichever text views the chosen branch ends up using. Any still null after
        // the switch is skipped by the styling step.
        TextView txtTitulo = null;
        TextView txtResumen = null;
        TextView txtSeccion = null;
        TextView txtAutor = null;
        TextView txtColumna = null;

        // Each branch picks its container from the item's type. A type with no case here leaves
        // every container hidden, and a null type makes the switch itself throw.
        switch (_lista.get(position).get_tipoNoticia()){
            case WTipoNoticia:{
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                txtTitulo = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                ImageView imgNoticia = (ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);
                txtResumen = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                txtSeccion = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());

                // A null or empty section hides the section label instead of showing blank text.
                if(_lista.get(position).get_seccion()!= null && !_lista.get(position).get_seccion().equals(""))
                    txtSeccion.setText(_lista.get(position).get_seccion());
                else
                    txtSeccion.setVisibility(View.GONE);

                // Besides null and empty, the literal text "null" also counts as no image here.
                // For example, a URL of "null" takes the text-only layout.
                if(_lista.get(position).get_urlImagen()!= null && !_lista.get(position).get_urlImagen().equals("") && !_lista.get(position).get_urlImagen().equals("null")){
                    // Picasso loads asynchronously into the image view and shows the not-found
                    // drawable until the download completes.
                    Picasso.with(collection.getContext()).
                            load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada).
                            into(imgNoticia);
                }else{
                    // Without an image the item moves to the text-only container. The text view
                    // variables are reassigned so that the styling after the switch reaches the
                    // visible views, not the hidden ones.
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);
                    txtTitulo = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());

                    if(_lista.get(position).get_seccion()!= null && !_lista.get(position).get_seccion().equals(""))
                        txtSeccion.setText(_lista.get(position).get_seccion());
                    else
                        txtSeccion.setVisibility(View.GONE);

                }
                break;
            }
            case WTipoDebate:{
                // Debate items always use the text-only layout and never load an image.
                contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);
                txtTitulo = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                txtResumen = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                txtSeccion = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());

                if(_lista.get(position).get_seccion()!= null && !_lista.get(position).get_seccion().equals(""))
                    txtSeccion.setText(_lista.get(position).get_seccion());
                else
                    txtSeccion.setVisibility(View.GONE);

                break;
            }
            case WTipoFotogaleria:{
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                txtTitulo = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                txtSeccion = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);
                ImageView imgNoticia = (ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());
                // Unlike the news case, the section is set even when null or empty, so its label
                // stays visible and may be blank.
                txtSeccion.setText(_lista.get(position).get_seccion());

                // Only null and empty count as missing here, so any other text, including "null",
                // is handed to Picasso as a URL.
                if(_lista.get(position).get_urlImagen()!= null && !_lista.get(position).get_urlImagen().equals("")){
                    contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                    Picasso.with(collection.getContext()).
                            load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada).
                            into(imgNoticia);
                }else{
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);

                    txtTitulo = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());
                    txtSeccion.setText(_lista.get(position).get_seccion());
                }
                break;
            }
            case WTipoFirma:{
                // Signed columns use their own container, with author and column name in place of
                // summary and section.
                contenedorNoticiaFirma.setVisibility(View.VISIBLE);
                txtTitulo = (TextView)contenedorNoticiaFirma.findViewById(R.id.txtTitulo);
                ImageView imgNoticia = (ImageView)contenedorNoticiaFirma.findViewById(R.id.imgNoticia);
                txtColumna = (TextView)contenedorNoticiaFirma.findViewById(R.id.txtColumna);
                txtAutor = (TextView)contenedorNoticiaFirma.findViewById(R.id.txtAutor);
                txtTitulo.setText(_lista.get(position).get_titulo());
                // The cast assumes that every item typed as a signed column is an ADWNoticiaFirma;
                // any other class here throws ClassCastException.
                txtColumna.setText(((ADWNoticiaFirma)_lista.get(position)).get_columna());
                txtAutor.setText(((ADWNoticiaFirma)_lista.get(position)).get_autor());

                // The picture comes from the thumbnail URL, not the main image URL. When it is
                // missing, the image view keeps what the layout gives it and nothing else changes.
                if(_lista.get(position).get_urlThumbnail()!= null && !_lista.get(position).get_urlThumbnail().equals("")){
                    Picasso.with(collection.getContext()).
                            load(_lista.get(position).get_urlThumbnail()).
                            placeholder(R.drawable.img_imagen_no_encontrada).
                            into(imgNoticia);
                }
                break;
            }
            case WTipoMonero:{
                // Null and empty URLs are skipped here. With no URL, the page stays completely blank.
                if(_lista.get(position).get_urlImagen()!= null && !_lista.get(position).get_urlImagen().equals("")){
                    contenedorNoticiaSoloMedia.setVisibility(View.VISIBLE);
                    ImageView imgNoticia = (ImageView)contenedorNoticiaSoloMedia.findViewById(R.id.imgNoticia);
                    Picasso.with(collection.getContext()).
                            load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada).
                            into(imgNoticia);
                }
                break;
            }
            case WTipoPoligrafo:{
                // Handled the same way as the gallery case: an image layout when the URL is
                // non-empty, otherwise text only, with the section always set.
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                txtTitulo = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                ImageView imgNoticia = (ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);
                txtSeccion = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());
                txtSeccion.setText(_lista.get(position).get_seccion());

                if(_lista.get(position).get_urlImagen()!= null && !_lista.get(position).get_urlImagen().equals("")){
                    contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                    Picasso.with(collection.getContext()).
                            load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada).
                            into(imgNoticia);
                }else{
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);
                    txtTitulo = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());
                    txtSeccion.setText(_lista.get(position).get_seccion());
                }
                break;
            }
            case WTipoVideo:{
                // Videos use the image layout plus a play icon.
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                txtTitulo = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                txtSeccion = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);
                ImageView imgNoticia = (ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);
                ImageView imgPlay = (ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgPlay);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());

                // The play icon is made visible only in this branch; other image items leave it as
                // the layout defines it.
                imgPlay.setVisibility(View.VISIBLE);
                if(_lista.get(position).get_seccion()!= null && !_lista.get(position).get_seccion().equals(""))
                    txtSeccion.setText(_lista.get(position).get_seccion());
                else
                    txtSeccion.setVisibility(View.GONE);

                if(_lista.get(position).get_urlImagen()!= null && !_lista.get(position).get_urlImagen().equals("")){
                    Picasso.with(collection.getContext()).
                            load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada).
                            into(imgNoticia);
                }else{
                    // The play icon sits inside the image container, so it is hidden together with
                    // that container in this fallback.
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);
                    txtTitulo = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());

                    if(_lista.get(position).get_seccion()!= null && !_lista.get(position).get_seccion().equals(""))
                        txtSeccion.setText(_lista.get(position).get_seccion());
                    else
                        txtSeccion.setVisibility(View.GONE);
                }

                break;
            }
            case WTipoTribuna:{
                // Handled like the news case, except that the literal text "null" is treated as a
                // real URL and passed to Picasso.
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                txtTitulo = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                ImageView imgNoticia = (ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);
                txtSeccion = (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());

                if(_lista.get(position).get_seccion()!= null && !_lista.get(position).get_seccion().equals(""))
                    txtSeccion.setText(_lista.get(position).get_seccion());
                else
                    txtSeccion.setVisibility(View.GONE);

                if(_lista.get(position).get_urlImagen()!= null && !_lista.get(position).get_urlImagen().equals("")){
                    contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                    Picasso.with(collection.getContext()).
                            load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada).
                            into(imgNoticia);

                }else{
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);
                    txtTitulo = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion = (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());

                    if(_lista.get(position).get_seccion()!= null && !_lista.get(position).get_seccion().equals(""))
                        txtSeccion.setText(_lista.get(position).get_seccion());
                    else
                        txtSeccion.setVisibility(View.GONE);

                }
                break;
            }
            case WTipoPublicidad:{
                // The outer ad container shows at once; the inner slot is filled later, and only
                // if an ad loads.
                contenedorNoticiaPublicidad.setVisibility(View.VISIBLE);
                final LinearLayout contPublicidad = (LinearLayout)contenedorNoticiaPublicidad.findViewById(R.id.contenedorPublicidad);
                txtSeccion = (TextView)contenedorNoticiaPublicidad.findViewById(R.id.txtSeccion);
                // Each ad page gets its own new AdView, built with the page's context.
                final AdView adView = new AdView(contenedorNoticiaPublicidad.getContext());
                // The tag lets destroyItem find and destroy this AdView even if it was never added
                // to the slot.
                contPublicidad.setTag(adView);

                // The cast assumes ad-type items are ADWNoticiaPublicidad. With a null code no ad
                // is requested and the page shows only the empty ad container, though the AdView
                // is still destroyed with the page.
                if(((ADWNoticiaPublicidad)_lista.get(position)).get_codigo()!= null){
                    adView.setAdUnitId(((ADWNoticiaPublicidad)_lista.get(position)).get_codigo());
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    // The ad view is only attached once it has loaded
                    adView.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The child-count check adds the view at most once. onAdLoaded can
                            // fire again when the ad refreshes, and adding a view that already has
                            // a parent throws.
                            if(contPublicidad.getChildCount() < 1){
                                contPublicidad.addView(adView);
                                contPublicidad.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // Only the inner slot is hidden on failure; the outer ad container and
                            // its section label stay visible.
                            contPublicidad.setVisibility(View.GONE);
                        }
                    });
                    // Loading is asynchronous, so this returns before either listener callback
                    // runs.
                    adView.loadAd(new AdRequest.Builder().build());
                }
                break;
            }
        }

        // Styling applies to whichever views the branch left in the variables. For example, a
        // video item without an image styles the text-only container's title, summary and section.
        // The title uses a different font from the other text views.
        if(txtTitulo!= null){
            txtTitulo.setTextColor(Color.parseColor(_colorTextos));
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        }

        if(txtResumen!= null){
            txtResumen.setTextColor(Color.parseColor(_colorTextos));
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }

        if(txtSeccion!= null){
            txtSeccion.setTextColor(Color.parseColor(_colorTextos));
            txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }

        if(txtAutor!= null){
            txtAutor.setTextColor(Color.parseColor(_colorTextos));
            txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }

        if(txtColumna!= null){
            txtColumna.setTextColor(Color.parseColor(_colorTextos));
            txtColumna.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        }

        // The item is stored on the page as its tag so the shared click listener can tell which
        // item was tapped.
        pagina.setTag(_lista.get(position));
        // Ad pages get no page click listener. Every other page uses the shared one, which is null
        // if setOnClickListener was never called.
        if(_lista.get(position).get_tipoNoticia() == ADTipoNoticiaWidget.WTipoPublicidad)
            pagina.setOnClickListener(null);
        else
            pagina.setOnClickListener(_listenerClick);
        collection.addView(pagina, 0);
        return pagina;
    }
}
