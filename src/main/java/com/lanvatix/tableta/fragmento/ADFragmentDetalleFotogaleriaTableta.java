/*
 * Shows a photo-gallery news item in a tablet detail panel. onCreate takes the item from the
 * arguments, and onCreateView fills in title, summary, section and credit. It then either builds a
 * paged gallery with a dot indicator from the item's media list or, for a template item with an
 * empty media list, shows a single image that can open full screen. The fragment registers itself
 * as the pager's page-change listener, so each selected page is reported to ADTracker. Close and
 * share buttons call back into the hosting context, which must implement both
 * CerrarFragmentoDetalle and ADDetalleRemovido.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.tableta.adaptador.ADDetalleNoticiaFotogaleriaViewPagerTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.utilis.ADImageViewFullScreen;
import com.lanvatix.tableta.utilis.ADImageViewFullScreenOn;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ADFragmentDetalleFotogaleriaTableta extends ADFragmentDetalleTableta implements ViewPager.OnPageChangeListener {


    /**
     * Faces are built once per instance and reused when the view is recreated. Titles get
     * _fuenteSubtitulo, while summary and section get _fuenteTitulo.
     */
    private Typeface _fuenteTitulo;
    private Typeface _fuenteResumen;
    private Typeface _fuenteSubtitulo;
    // Control de la vista pager
    private ViewPager _vistaPager;
    /**
     * Taken from the hosting context in onCreateView; the close buttons call it only when it is
     * non-null.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle argumentos = getArguments();

        // Without arguments _noticia is not assigned here. If it is then neither news type,
        // onCreateView fills no text and builds no gallery.
        if(argumentos != null){
            // The item must have been stored in the arguments as a Parcelable under the key
            // "foto".
            _noticia = argumentos.getParcelable("foto");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflar vista
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.admilenio_fragment_detalle_fotogaleria_tableta, container,false);
        // Both casts throw ClassCastException unless the context the inflater was created with
        // implements these interfaces, so the host activity must implement both.
        _cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle)inflater.getContext();
        _listenerRemoverDetalle = (ADFragmentDetalleTableta.ADDetalleRemovido)inflater.getContext();
        ImageView boton = (ImageView)rootView.findViewById(R.id.compartirNota);
        ImageView botonMonero = (ImageView)rootView.findViewById(R.id.compartirNotaMonero);
        TextView credito = (TextView)rootView.findViewById(R.id.creditoNota);
        TextView titulo = (TextView)rootView.findViewById(R.id.txtTitulo);
        TextView resumen = (TextView)rootView.findViewById(R.id.txtResumen);
        TextView seccion = (TextView)rootView.findViewById(R.id.txtSeccion);
        // The pager is the full-screen-capable subclass, which the full-screen button later casts
        // back to in order to call openDialog.
        _vistaPager = (ADImageViewFullScreen)rootView.findViewById(R.id.adViewPAgerGallery);
        _vistaPager.addOnPageChangeListener(this);
        _vistaPager.setOffscreenPageLimit(0);
        ADImageViewFullScreenOn imageMoneron = (ADImageViewFullScreenOn)rootView.findViewById(R.id.imageMonero);
        ImageView imageCerrar = (ImageView)rootView.findViewById(R.id.cerrarFragment);
        ImageView imageButtonCerrar = (ImageView)rootView.findViewById(R.id.cerrarFragmentMonero);
        ImageView fullScreenImagen = (ImageView) rootView.findViewById(R.id.fullScreenImagen);
        LinearLayout contenedorGaleria = (LinearLayout)rootView.findViewById(R.id.contenedorGaleria);
        LinearLayout contenedorVistaMoneros = (LinearLayout)rootView.findViewById(R.id.contenedorVistaMoneros);
        // All three faces are loaded again if any one is missing, so a recreated view reuses faces
        // already built by this instance.
        if(_fuenteTitulo == null || _fuenteResumen == null || _fuenteSubtitulo == null ){
            _fuenteTitulo = Typeface.createFromAsset(rootView.getContext().getAssets(),"fonts/AMPLITUR.OTF");
            _fuenteResumen = Typeface.createFromAsset(rootView.getContext().getAssets(),"fonts/AMPLITUM.OTF");
            _fuenteSubtitulo = Typeface.createFromAsset(rootView.getContext().getAssets(),"fonts/AMPLIT02.OTF");
        }
        credito.setTypeface(_fuenteResumen);
        titulo.setTypeface(_fuenteSubtitulo);
        resumen.setTypeface(_fuenteTitulo);
        seccion.setTypeface(_fuenteTitulo);
        // Hidden by default; only the template branch with an empty media list and an image URL
        // makes it visible.
        contenedorVistaMoneros.setVisibility(View.GONE);
        CirclePageIndicator indicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
        // Sizes are scaled by screen density. For example, at density 2.0 the dot radius is 6 * 2
        // = 12 px and the stroke is 2 px.
        final float density = getResources().getDisplayMetrics().density;
        // Colors are ARGB: a 00 alpha byte makes the background and stroke fully transparent, and
        // FF makes the page and fill dots opaque.
        indicator.setBackgroundColor(0x00000000);
        indicator.setRadius(6 * density);
        indicator.setPageColor(0xFF434343);
        indicator.setFillColor(0xFFA7A7A7);
        indicator.setStrokeColor(0x00000000);
        indicator.setStrokeWidth(1 * density);
        // The two instanceof checks are independent; the item's class decides which accessors
        // supply the analytics tag, identifier, texts and media.
        if( _noticia instanceof ADNoticiaMilenio ) {
            COMSCORE_BASE_TAG = ((ADNoticiaMilenio) _noticia).get_marcarComscore();
            set_identifier(((ADNoticiaMilenio) _noticia).idNoticia());
            titulo.setText(((ADNoticiaMilenio) _noticia).titulo());
            resumen.setText(((ADNoticiaMilenio) _noticia).resumen());
            seccion.setText(((ADNoticiaMilenio) _noticia).seccion());
            credito.setText(((ADNoticiaMilenio) _noticia).credito());

            // For this type a null or empty media list gives the pager no adapter and leaves the
            // gallery container as laid out.
            if( ((ADNoticiaMilenio) _noticia).media() != null  && ((ADNoticiaMilenio) _noticia).media().size() > 0 ) {
                _vistaPager.setVisibility(View.VISIBLE);
                // The adapter pages over the media list, and setViewPapa hands it the pager that
                // hosts it. The indicator is bound only after setAdapter because the indicator
                // library requires the pager to already have an adapter.
                ADDetalleNoticiaFotogaleriaViewPagerTableta adapterPager = new ADDetalleNoticiaFotogaleriaViewPagerTableta(((ADNoticiaMilenio) _noticia).media());
                adapterPager.setFullScreen(false);
                adapterPager.setViewPapa(_vistaPager);
                _vistaPager.setAdapter(adapterPager);
                indicator.setViewPager(_vistaPager);

            }
        }
        if(_noticia instanceof ADNoticiaTPLMilenio){
            COMSCORE_BASE_TAG = ((ADNoticiaTPLMilenio) _noticia).get_marcarComscore();
            set_identifier(((ADNoticiaTPLMilenio) _noticia).id());
            titulo.setText(((ADNoticiaTPLMilenio) _noticia).titulo());
            resumen.setText(((ADNoticiaTPLMilenio) _noticia).resumen());
            seccion.setText(((ADNoticiaTPLMilenio) _noticia).seccion());
            credito.setText(((ADNoticiaTPLMilenio) _noticia).credito());
            // A null media list skips both the gallery and the single-image view.
            if( ((ADNoticiaTPLMilenio)_noticia).media() != null  ) {
                if ( ((ADNoticiaTPLMilenio)_noticia).media().size() > 0 ){
                    _vistaPager.setVisibility(View.VISIBLE);
                    ADDetalleNoticiaFotogaleriaViewPagerTableta adapterPager = new ADDetalleNoticiaFotogaleriaViewPagerTableta(((ADNoticiaTPLMilenio) _noticia).media());
                    adapterPager.setFullScreen(false);
                    adapterPager.setViewPapa(_vistaPager);
                    _vistaPager.setAdapter(adapterPager);
                    indicator.setViewPager(_vistaPager);
                }else{
                    contenedorGaleria.setVisibility(View.GONE);
                    if(((ADNoticiaTPLMilenio)_noticia).urlImagen() != null ) {
                        contenedorVistaMoneros.setVisibility(View.VISIBLE);
                        imageMoneron.setVisibility(View.VISIBLE);
                        TextView txtMoneroCredito = (TextView) rootView.findViewById(R.id.creditoNotaMonero);
                        TextView txtMoneroTitulo = (TextView) rootView.findViewById(R.id.txtTituloMonero);
                        txtMoneroCredito.setText(((ADNoticiaTPLMilenio) _noticia).credito());
                        txtMoneroTitulo.setText(((ADNoticiaTPLMilenio) _noticia).titulo());
                        // The item is attached as the view's tag, and Universal Image Loader
                        // fetches the URL asynchronously into imageMoneron.
                        imageMoneron.setTag(_noticia);
                        ImageLoader.getInstance().displayImage(((ADNoticiaTPLMilenio)_noticia).urlImagen(), imageMoneron);
                        txtMoneroCredito.setTypeface(_fuenteResumen);
                        txtMoneroTitulo.setTypeface(_fuenteResumen);
                    }
                }
            }
        }
        // Works through the cast because _vistaPager was assigned from an ADImageViewFullScreen.
        ImageView fullScreen = (ImageView)rootView.findViewById(R.id.fullScreen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ADImageViewFullScreen)_vistaPager).openDialog();
            }
        });
        // The gallery and single-image layouts each have a share button, and both run the same
        // inherited share action.
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNotica();
            }
        });
        botonMonero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNotica();
            }
        });
        // Each layout has its own close button, and both ask the host to close the fragment.
        imageButtonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_cerrar != null){
                    _cerrar.cerrarFragment();
                }
            }
        });
        imageCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_cerrar != null){
                    _cerrar.cerrarFragment();
                }
            }
        });
        // imageMoneron is captured by this listener, so it must stay effectively final.
        fullScreenImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageMoneron != null){
                    imageMoneron.openDialog();
                }
            }
        });
        return rootView;
    }


    /**
     * Scroll progress and scroll-state changes are not used; only page selection is tracked.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marcar la vista de la pagina seleccionada
        if(_noticia != null ){
            // Each page view is reported as id/position with zero-based positions. For example,
            // item id 4521 on its third page is marked as "4521/2".
            if(_noticia instanceof ADNoticiaMilenio){
                ADTracker.marcarVista(getContext(),((ADNoticiaMilenio)_noticia).idNoticia() + "/" + position);
            }
            if(_noticia instanceof  ADNoticiaTPLMilenio){
                ADTracker.marcarVista(getContext(),((ADNoticiaTPLMilenio)_noticia).id() + "/" + position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
