/*
 * Feeds a ViewPager with one page per news widget item. Each page is built from a single inflated
 * layout that holds five alternative containers, and only the container that fits the item's type
 * is shown. The owner supplies the list, the text color and two listeners through the setters, and
 * setLista rebuilds every page. Each page carries its item as its tag. A tap in onClick downloads
 * that item's full story and records the item in _itemWidget, and descargaSuccess then turns the
 * JSON into an ADNoticiaTPLMilenio that is wired to the listeners. Ad pages keep their AdView in
 * the ad container's tag so destroyItem can release it.
 */
package com.lanvatix.tableta.mileniowidgets;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.mileniowidgets.ADListenerNoticiaWidget;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Serves as the click listener for every page it builds, and as the ADListenerNoticiaWidget that
 * finishes a story download once the tapped item is known.
 */
public class ADAdapterPagerWidgetNoticias extends PagerAdapter implements View.OnClickListener, ADListenerNoticiaWidget {

    /**
     * Items shown, one page each, in list order. It starts empty, and setLista may replace it with
     * null, which getCount reports as zero pages.
     */
    private LinkedList<ADModeloItemWidget> _lista = new LinkedList<>();
    /**
     * Passed to descargaNoticia in onClick and to setDetalleNoticiaCompleto in descargaSuccess. It
     * may be null, and onClick then skips the descargaNoticia call.
     */
    private ADNoticiaTPLMilenio.OnADNoticiaListener _onADNoticiaListener;
    /**
     * Item whose download finished most recently, set just before descargaSuccess runs. It is read
     * only there, for the cartoon image URL.
     */
    private ADModeloItemWidget _itemWidget;
    /**
     * Color string parsed with Color.parseColor for every text view a page binds. It must be set
     * to a form that method accepts, such as "#RRGGBB", before any page with text is built, or
     * parsing throws.
     */
    private String _colorTextos;
    /**
     * Receives the tapped tag in onClick and is set on each story built in descargaSuccess. It may
     * be null.
     */
    private OnADChangeFragment _onADChangeFragment;

    /**
     * Stores the given list itself, so later changes to that list show on the next rebuild.
     * Because getItemPosition answers POSITION_NONE, the pages already on screen are destroyed and
     * built again from the new list.
     */
    public void setLista(LinkedList<ADModeloItemWidget> lista)
    {
        _lista=lista;
        notifyDataSetChanged();
    }

    public void setListener(ADNoticiaTPLMilenio.OnADNoticiaListener mInterfase)
    {
        _onADNoticiaListener=mInterfase;
    }

    public void setColorTextos(String colorTextos)
    {
        _colorTextos=colorTextos;
    }

    public void setListenerChangeFragment(OnADChangeFragment listenerChange)
    {
        _onADChangeFragment=listenerChange;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 pages; a list of three items gives 3.
        return (_lista!=null && _lista.size()>0) ? _lista.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page stale makes the ViewPager drop and recreate all of them on
        // notifyDataSetChanged, which is what lets setLista refresh the visible pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only ad pages put an AdView in this container's tag. Other pages either lack the
        // container or fail the instanceof test, so they are just removed. The AdView is destroyed
        // before its page leaves the pager.
        View contPublicidad = ((View) object).findViewById(R.id.contenedorPublicidad);
        if (contPublicidad != null && contPublicidad.getTag() instanceof AdView)
            ((AdView) contPublicidad.getTag()).destroy();
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup collection, int position) {
        // Inflated without a parent and added to the pager by hand at the end. The returned view
        // is also the key checked in isViewFromObject.
        LinearLayout pagina=(LinearLayout)View.inflate(collection.getContext(), R.layout.ad_adapter_noticias_widget_tableta,null);

        View contenedorNoticiaConMedia=pagina.findViewById(R.id.contenedorNoticiaMedia);
        View contenedorNoticiaSinMedia=pagina.findViewById(R.id.contenedorNoticiaSinMedia);
        View contenedorNoticiaSoloMedia=pagina.findViewById(R.id.contenedorNoticiaSoloMedia);
        View contenedorNoticiaFirma=pagina.findViewById(R.id.contenedorNoticiaFirma);
        View contenedorNoticiaPublicidad=pagina.findViewById(R.id.contenedorNoticiaPublicidad);

        // All five containers start hidden and each case reveals the one it fills. A type with no
        // case here, or a WTipoMonero item with a null or empty image URL, gives an empty page.
        contenedorNoticiaConMedia.setVisibility(View.GONE);
        contenedorNoticiaSinMedia.setVisibility(View.GONE);
        contenedorNoticiaSoloMedia.setVisibility(View.GONE);
        contenedorNoticiaFirma.setVisibility(View.GONE);
        contenedorNoticiaPublicidad.setVisibility(View.GONE);

        // Each case assigns only the views its container has, and only the Firma case fills
        // txtColumna and txtAutor. The styling after the switch touches just the views left
        // non-null.
        TextView txtTitulo=null,txtColumna=null,txtAutor=null,txtResumen=null,txtSeccion=null;

        // The item's type picks the container. When a media type has no image URL, the case falls
        // back to the text-only container and re-points the text views at it, so the later styling
        // reaches the views that are actually shown.
        switch (_lista.get(position).get_tipoNoticia())
        {
            case WTipoNoticia:
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);

                txtTitulo=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                ImageView imgNoticia=(ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);
                txtResumen= (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                txtSeccion=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());

                // A null or empty section hides its label rather than leaving a blank line.
                if (_lista.get(position).get_seccion()==null || _lista.get(position).get_seccion().equals(""))
                {
                    txtSeccion.setVisibility(View.GONE);
                }
                else
                    txtSeccion.setText(_lista.get(position).get_seccion());

                // Only this case also treats the literal text "null" as no image. For example, a
                // URL of "null" hides the media container and shows the title, summary and section
                // in the text-only layout instead.
                if (_lista.get(position).get_urlImagen()!=null && !_lista.get(position).get_urlImagen().equals("") && !_lista.get(position).get_urlImagen().equals("null"))
                {
                    // Picasso loads the image into the view in the background and shows the
                    // placeholder until the image arrives.
                    Picasso.with(collection.getContext()).load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada)
                            .into(imgNoticia);
                }
                else
                {
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);

                    txtTitulo=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen= (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());
                    if (_lista.get(position).get_seccion()==null || _lista.get(position).get_seccion().equals(""))
                    {
                        txtSeccion.setVisibility(View.GONE);
                    }
                    else
                        txtSeccion.setText(_lista.get(position).get_seccion());

                }
                break;

            // Uses the plain story's layout plus the play icon. The icon sits in the media
            // container, so it is hidden together with that container when the image URL is empty.
            case WTipoVideo:
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                txtTitulo=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen= (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                txtSeccion=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);
                ImageView imgNoticiaV=(ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);
                ImageView imgvIcon=(ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgPlay);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());
                imgvIcon.setVisibility(View.VISIBLE);

                if (_lista.get(position).get_seccion()==null || _lista.get(position).get_seccion().equals(""))
                {
                    txtSeccion.setVisibility(View.GONE);
                }
                else
                    txtSeccion.setText(_lista.get(position).get_seccion());

                if (_lista.get(position).get_urlImagen()!=null && !_lista.get(position).get_urlImagen().equals(""))
                {
                    Picasso.with(collection.getContext()).load(_lista.get(position).get_urlImagen())
                            .placeholder(R.drawable.img_imagen_no_encontrada)
                            .into(imgNoticiaV);
                }
                else
                {
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);

                    txtTitulo=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen= (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());
                    if (_lista.get(position).get_seccion()==null || _lista.get(position).get_seccion().equals(""))
                    {
                        txtSeccion.setVisibility(View.GONE);
                    }
                    else
                        txtSeccion.setText(_lista.get(position).get_seccion());

                }
                break;

            // Image only. No text views are bound, so no text styling applies. A null or empty URL
            // is skipped here.
            case WTipoMonero:
                if (_lista.get(position).get_urlImagen()!=null && !_lista.get(position).get_urlImagen().equals(""))
                {
                    contenedorNoticiaSoloMedia.setVisibility(View.VISIBLE);

                    ImageView imgNoticiaMonero=(ImageView)contenedorNoticiaSoloMedia.findViewById(R.id.imgNoticia);
                    Picasso.with(collection.getContext()).load(_lista.get(position).get_urlImagen())
                            .placeholder(R.drawable.img_imagen_no_encontrada)
                            .into(imgNoticiaMonero);
                }
                break;

            // Always text-only; the item's image URL is never read.
            case WTipoDebate:
                contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);

                txtTitulo=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                txtResumen= (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                txtSeccion=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());
                if (_lista.get(position).get_seccion()==null || _lista.get(position).get_seccion().equals(""))
                {
                    txtSeccion.setVisibility(View.GONE);
                }
                else
                    txtSeccion.setText(_lista.get(position).get_seccion());

                break;
            // Same shape as a plain story, but the image check does not treat the text "null" as
            // missing.
            case WTipoTribuna:
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);

                txtTitulo=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen= (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                ImageView imgNoticiaT=(ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);
                txtSeccion=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());

                if (_lista.get(position).get_seccion()==null || _lista.get(position).get_seccion().equals(""))
                {
                    txtSeccion.setVisibility(View.GONE);
                }
                else
                    txtSeccion.setText(_lista.get(position).get_seccion());

                if (_lista.get(position).get_urlImagen()!=null && !_lista.get(position).get_urlImagen().equals(""))
                {
                    contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                    Picasso.with(collection.getContext()).load(_lista.get(position).get_urlImagen())
                            .placeholder(R.drawable.img_imagen_no_encontrada)
                            .into(imgNoticiaT);
                }
                else
                {
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);

                    txtTitulo=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen= (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());
                    if (_lista.get(position).get_seccion()==null || _lista.get(position).get_seccion().equals(""))
                    {
                        txtSeccion.setVisibility(View.GONE);
                    }
                    else
                        txtSeccion.setText(_lista.get(position).get_seccion());

                }
                break;
            // The section label is filled with the value as it is, without the hiding applied to a
            // null or empty section in the cases above.
            case WTipoFotogaleria:
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);

                txtTitulo=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen= (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                txtSeccion=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);
                ImageView imgNoticiaF=(ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());
                txtSeccion.setText(_lista.get(position).get_seccion());

                if (_lista.get(position).get_urlImagen()!=null && !_lista.get(position).get_urlImagen().equals(""))
                {
                    contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                    Picasso.with(collection.getContext()).load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada)
                            .into(imgNoticiaF);
                }
                else
                {
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);

                    txtTitulo=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen= (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());
                    txtSeccion.setText(_lista.get(position).get_seccion());

                }
                break;
            // Handled like the photo gallery case, including the section label filled without a
            // check.
            case WTipoPoligrafo:
                contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                txtTitulo=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtTitulo);
                txtResumen= (TextView)contenedorNoticiaConMedia.findViewById(R.id.txtResumen);
                txtSeccion=(TextView)contenedorNoticiaConMedia.findViewById(R.id.txtSeccion);
                ImageView imgNoticiaP=(ImageView)contenedorNoticiaConMedia.findViewById(R.id.imgNoticia);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtResumen.setText(_lista.get(position).get_resumen());
                txtSeccion.setText(_lista.get(position).get_seccion());

                if (_lista.get(position).get_urlImagen()!=null && !_lista.get(position).get_urlImagen().equals(""))
                {
                    contenedorNoticiaConMedia.setVisibility(View.VISIBLE);
                    Picasso.with(collection.getContext()).load(_lista.get(position).get_urlImagen()).
                            placeholder(R.drawable.img_imagen_no_encontrada)
                            .into(imgNoticiaP);
                }
                else
                {
                    contenedorNoticiaConMedia.setVisibility(View.GONE);
                    contenedorNoticiaSinMedia.setVisibility(View.VISIBLE);

                    txtTitulo=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtTitulo);
                    txtResumen= (TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtResumen);
                    txtSeccion=(TextView)contenedorNoticiaSinMedia.findViewById(R.id.txtSeccion);

                    txtTitulo.setText(_lista.get(position).get_titulo());
                    txtResumen.setText(_lista.get(position).get_resumen());
                    txtSeccion.setText(_lista.get(position).get_seccion());
                }
                break;
            // Items of this type must be ADWNoticiaFirma, because the column and author come from
            // that subclass. The image comes from the thumbnail URL, not the image URL, and is
            // loaded only when that URL is non-empty.
            case WTipoFirma:
                contenedorNoticiaFirma.setVisibility(View.VISIBLE);

                txtTitulo=(TextView)contenedorNoticiaFirma.findViewById(R.id.txtTitulo);
                ImageView imgNoticiaFirma=(ImageView)contenedorNoticiaFirma.findViewById(R.id.imgNoticia);
                txtColumna=(TextView)contenedorNoticiaFirma.findViewById(R.id.txtColumna);
                txtAutor=(TextView)contenedorNoticiaFirma.findViewById(R.id.txtAutor);

                txtTitulo.setText(_lista.get(position).get_titulo());
                txtColumna.setText(((ADWNoticiaFirma)_lista.get(position)).get_columna());
                txtAutor.setText(((ADWNoticiaFirma)_lista.get(position)).get_autor());

                if (_lista.get(position).get_urlThumbnail()!=null && !_lista.get(position).get_urlThumbnail().equals(""))
                    Picasso.with(collection.getContext()).load(_lista.get(position).get_urlThumbnail())
                            .placeholder(R.drawable.img_imagen_no_encontrada)
                            .into(imgNoticiaFirma);

                break;
            // Items of this type must be ADWNoticiaPublicidad. The section label found here is
            // styled below but never given text.
            case WTipoPublicidad:
                contenedorNoticiaPublicidad.setVisibility(View.VISIBLE);

                final LinearLayout contPublicidad=(LinearLayout)contenedorNoticiaPublicidad.findViewById(R.id.contenedorPublicidad);
                txtSeccion=(TextView)contenedorNoticiaPublicidad.findViewById(R.id.txtSeccion);

                final AdView adView = new AdView(contenedorNoticiaPublicidad.getContext());
                // The AdView is tagged even when no ad code is present, so destroyItem always
                // finds one to destroy.
                contPublicidad.setTag(adView);

                // With no ad unit code nothing is requested, and the container stays empty. The
                // unit id and the size are set before loadAd, as the Google Mobile Ads SDK
                // requires.
                if (((ADWNoticiaPublicidad)_lista.get(position)).get_codigo()!=null)
                {
                    adView.setAdUnitId(((ADWNoticiaPublicidad)_lista.get(position)).get_codigo());
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Only attach the banner once, even if it reloads
                            if (contPublicidad.getChildCount()<1)
                            {
                                contPublicidad.addView(adView);
                                contPublicidad.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode)
                        {
                            super.onAdFailedToLoad(errorCode);
                            // A failed load hides only the inner ad container; the outer ad
                            // section stays visible.
                            contPublicidad.setVisibility(View.GONE);
                        }
                    });
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
                break;
        }

        // Titles get one font and every other text view gets another, and all of them take the
        // color from _colorTextos.
        if (txtTitulo!=null)
        {
            txtTitulo.setTextColor(Color.parseColor(_colorTextos));
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        }

        if (txtResumen!=null)
        {
            txtResumen.setTextColor(Color.parseColor(_colorTextos));
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }
        if (txtSeccion!=null)
        {
            txtSeccion.setTextColor(Color.parseColor(_colorTextos));
            txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }
        if (txtAutor!=null)
        {
            txtAutor.setTextColor(Color.parseColor(_colorTextos));
            txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }
        if (txtColumna!=null)
        {
            txtColumna.setTextColor(Color.parseColor(_colorTextos));
            txtColumna.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }

        // The item itself becomes the tag, which is how onClick knows what was tapped.
        pagina.setOnClickListener(this);
        pagina.setTag(_lista.get(position));
        collection.addView(pagina);
        return pagina;
    }

    @Override
    public void onClick(View v) {
        // The tag is tested against two types independently, so a tag that matches both runs both
        // branches.
        if (v.getTag() instanceof ADNoticiaTPLMilenio)
        {
            if (_onADNoticiaListener!=null) {

                ((ADNoticiaTPLMilenio) v.getTag()).descargaNoticia(_onADNoticiaListener);

            }
            if (_onADChangeFragment!=null)
                _onADChangeFragment.onChangeFragmentDetalleListener(v.getTag());
        }

        if (v.getTag() instanceof ADModeloItemWidget)
        {
            // The clicked item is kept for descargaSuccess, which needs its image URL for
            // cartoons. Each download sets its own item again before its result is handled.
            final ADModeloItemWidget item=(ADModeloItemWidget)v.getTag();
            // Routing the result through an anonymous listener, rather than passing this adapter,
            // is what lets the tapped item be recorded alongside its own result.
            item.descargarNoticiaWidget(new ADListenerNoticiaWidget() {
                @Override
                public void descargaSuccess(JSONObject jsonObject, ADTipoNoticiaWidget tipoNoticiaWidget, String identificador, String idDebate) {
                    _itemWidget=item;
                    ADAdapterPagerWidgetNoticias.this.descargaSuccess(jsonObject, tipoNoticiaWidget, identificador, idDebate);
                }

                @Override
                public void descargaFailed() {
                    ADAdapterPagerWidgetNoticias.this.descargaFailed();
                }
            });
        }
    }

    @Override
    public void descargaSuccess(JSONObject jsonObject, ADTipoNoticiaWidget tipoNoticiaWidget, String identificador, String idDebate) {
        // The story is built from the downloaded JSON, with empty strings and nulls for its other
        // constructor arguments. It gets the fragment listener before its detail is filled in.
        ADNoticiaTPLMilenio noticia=new ADNoticiaTPLMilenio(jsonObject,"","","","",null,null);
        noticia.set_listenerChangeFragment(_onADChangeFragment);
        // Cartoons take their image from the tapped widget item rather than from the JSON, so this
        // path relies on onClick having set _itemWidget.
        if (tipoNoticiaWidget==ADTipoNoticiaWidget.WTipoMonero) {
            noticia.setImagenMoneroWidget(_itemWidget.get_urlImagen());

        }
        // Fills in the full detail from the same JSON and passes along the news listener, the
        // identifier and the debate id that came with the download.
        noticia.setDetalleNoticiaCompleto(jsonObject, identificador, _onADNoticiaListener, idDebate);


    }

    /**
     * A failed download leaves the pager as it was.
     */
    @Override
    public void descargaFailed() {

    }
}
