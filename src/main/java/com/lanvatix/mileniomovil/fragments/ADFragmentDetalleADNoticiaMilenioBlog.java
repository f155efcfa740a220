/*
 * Shows the full detail screen for one blog-type news item and lets the reader browse its photos,
 * videos or audios. onCreate takes the item from the arguments and builds the analytics tag.
 * onCreateView fills the text views and the blog image, and sorts the item's media into the
 * _fotos, _videos and _audios lists. From those lists it picks the tab to preselect (_checkId),
 * decides whether the tab strip shows (_mostrarRadiosMultimedia), and adds related posts and an
 * ad. onResume checks the chosen tab, which routes through onCheckedChanged to attach the matching
 * pager adapter. onConfigurationChanged then hides everything but the media in landscape and
 * restores it in portrait, reusing the saved _params.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADColeccionBlogsAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioBlog;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerMultimediaIsPlaying;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerTocoMultimedia;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomScrollView;
import com.lanvatix.mileniomovil.utils.ADImageViewFullscreen;
import com.lanvatix.mileniomovil.utils.ADViewPager;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.LinkedList;

/**
 * Detail fragment for an ADNoticiaMilenioBlog; it listens to its own tab group, both pagers, media
 * play/pause events, clicks from the video pages and the closing of the fullscreen photo dialog.
 */
public class ADFragmentDetalleADNoticiaMilenioBlog extends ADFragmentDetalle implements RadioGroup.OnCheckedChangeListener, OnPageChangeListener, ADListenerMultimediaIsPlaying, OnClickListener, ADListenerCerrarFullscreenGaleria{

    protected CirclePageIndicator _indicator;
    protected FrameLayout _contMedi;
    private ImageView _imgBlog;
    protected LinearLayout _contenedorNoticia,_contenedorInfo,_contenedorPublicidad, _contRelacionadas, _contenedorGaleria,_contenedorGaleriaAlt;
    protected RadioButton _btnFotogaleria, _btnVideos, _btnAudios;
    protected RadioGroup _radios;
    /**
     * Id of the radio button to check in onResume; starts at the photo button and is overwritten
     * while media are sorted in onCreateView.
     */
    protected int _checkId;
    /**
     * True only when the item has at least two kinds of media, so the tab strip is worth showing;
     * portrait restoration reads it again.
     */
    protected boolean _mostrarRadiosMultimedia;
    /**
     * Pager shared by the video and audio tabs; its adapter is swapped on each tab change.
     */
    protected ADViewPager _pagerMultimedia;
    protected ADCustomScrollView _scrollContenedor;
    /**
     * Pager for the photo tab, shown inside _contenedorGaleriaAlt and cast to
     * ADImageViewFullscreen to open the fullscreen dialog in landscape.
     */
    protected ViewPager _imageFullscreen;

    protected ADListenerTocoMultimedia _listenerMedia;

    /**
     * Media of the current item split by type; the tab handlers and onPageSelected index these
     * lists by pager position, so their order must match the adapters' pages.
     */
    protected LinkedList<ADMediaNoticia> _fotos;
    protected LinkedList<ADMediaNoticia> _videos;
    protected LinkedList<ADMediaNoticia> _audios;
    /**
     * Adapters are created lazily on the first selection of their tab and then kept, so switching
     * tabs back and forth reuses the same pages.
     */
    protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;

    protected PagerAdapter _sonidoAdapter, _videoAdapter;
    /**
     * Original layout params of the media container, saved before landscape replaces them so
     * portrait can put them back.
     */
    protected ViewGroup.LayoutParams _params;

    protected TextView _textoRelacionadas, _txtTituloMedia;

    private ADInterfaceWebClick _webClickEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context is reused by the scroll listener and the fullscreen-close callback to change
        // the requested orientation of the hosting activity.
        _context = getActivity();

        // The hosting activity must implement ADListenerNoticiaClicked; the cast fails otherwise.
        // The listener is later passed to the related-posts adapter.
        ADListenerNoticiaClicked _listenerCliked = (ADListenerNoticiaClicked) getActivity();
        setOnADNoticiaClickedListener(_listenerCliked);

        // The item arrives under "objeto" and its identifier under "iden"; guardarEstado stores it
        // again under a different key.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            _identifier = bundle.getString("iden");
            _noticia = bundle.getParcelable("objeto");
            if(_noticia != null) {
                // The analytics tag is the fixed prefix followed by the title with spaces removed
                // and then passed through limpiarCadena.
                COMSCORE_BASE_TAG = "portadaplaza.portada.";
                COMSCORE_BASE_TAG += ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio)_noticia).titulo().replace(" ",""));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching; the fragment manager adds it to the container.
        ViewGroup rootView = (ViewGroup) _inflater.inflate(R.layout.admilenio_noticia_milenio_detalle, container, false);

        _context = _inflater.getContext();
        // The activity must implement ADInterfaceWebClick as well as ADListenerTocoMultimedia
        // below.
        _webClickEvent = (ADInterfaceWebClick) getActivity();

        _imgBlog = (ImageView) rootView.findViewById(R.id.imgBlog);

        // The blog image is loaded only when the item has a non-empty image value; otherwise the
        // view is removed from the layout.
        if(((ADNoticiaMilenioBlog)_noticia).imagenBlog() != null && !((ADNoticiaMilenioBlog)_noticia).imagenBlog().isEmpty()){
                ADNoticiaMilenioBlog.ponerImagenBlog(_imgBlog,((ADNoticiaMilenioBlog)_noticia).imagenBlog(),_context);
        }else{
            _imgBlog.setVisibility(View.GONE);
        }

        _listenerMedia = (ADListenerTocoMultimedia)_inflater.getContext();

        if (_noticia != null) {
            final ImageView disclaimer = (ImageView)rootView.findViewById(R.id.imgDisclaimer);
            // The disclaimer is visible and clickable only for items of type
            // ADTipoNoticiaFinancialTimes, where a tap opens a fixed address through an
            // ACTION_VIEW intent.
            if(((ADNoticia)_noticia).tipo() == ADTipoNoticia.ADTipoNoticiaFinancialTimes)
            {
                disclaimer.setVisibility(View.VISIBLE);
                disclaimer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://www.ft.com";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });
            }
            else{
                disclaimer.setVisibility(View.GONE);
            }

            // The lists survive view recreation as fields, so they are created once and cleared
            // here to avoid classifying the same media twice.
            if(_fotos == null)
            {
                _fotos = new LinkedList<ADMediaNoticia>();
                _videos = new LinkedList<ADMediaNoticia>();
                _audios = new LinkedList<ADMediaNoticia>();
            }
            _fotos.clear();
            _videos.clear();
            _audios.clear();

            _radios = (RadioGroup) rootView.findViewById(R.id.fotogaleria_tabs_bt);
            _contenedorNoticia = (LinearLayout) rootView.findViewById(R.id.detalle_noticia);
            _contenedorInfo = (LinearLayout) rootView.findViewById(R.id.noticia_info);
            _scrollContenedor = (ADCustomScrollView) rootView.findViewById(R.id.notacompleta_vista);

            TextView txtTitulo = (TextView) rootView.findViewById(R.id.noticiacompleta_titulo);

            // The web view is kept hidden; the body is shown as plain text in txtContenido.
            _webView = (WebView) rootView.findViewById(R.id.webView);

            txtTitulo.setText(((ADNoticiaMilenio)_noticia).titulo());

            final TextView txtResumen = (TextView) rootView.findViewById(R.id.noticiacompleta_caption);
            txtResumen.setText(((ADNoticiaMilenio)_noticia).resumen());
            // Tapping the summary or the body shows the share menu again, in case it was hidden.
            txtResumen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                }
            });

            TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);
            // Only the text after the last space is shown, e.g. "lunes 10:30" becomes "10:30";
            // with no space lastIndexOf returns -1, so the whole string is used.
            txtHora.setText(((ADNoticiaMilenio)_noticia).horaPublicacion().substring(((ADNoticiaMilenio)_noticia).horaPublicacion().lastIndexOf(" ") + 1));

            TextView txtCredito = (TextView) rootView.findViewById(R.id.noticiacompleta_credit);
            txtCredito.setText(((ADNoticiaMilenio)_noticia).credito());

            final TextView txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);

            txtContenido.setText(((ADNoticiaMilenio)_noticia).contenido());



            txtContenido.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                }
            });

            _contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);
            // Tab changes are handled by onCheckedChanged; the photo pager and the video/audio
            // pager both report page changes to onPageSelected.
            _radios.setOnCheckedChangeListener(this);

            _btnFotogaleria = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_images);
            _btnVideos = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
            _btnAudios = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);
            _pagerMultimedia = (ADViewPager) rootView.findViewById(R.id.adViewPAgerGallery);
            _pagerMultimedia.setOnPageChangeListener(this);
            _indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
            _contenedorGaleria = (LinearLayout) rootView.findViewById(R.id.contenedorGaleria);
            _contenedorGaleriaAlt = (LinearLayout) rootView.findViewById(R.id.contenedorGaleriaAlt);
            _imageFullscreen = (ViewPager) rootView.findViewById(R.id.imageFullscreen);
            _imageFullscreen.addOnPageChangeListener(this);

            _webView.setVisibility(View.GONE);

            _txtTituloMedia = (TextView) rootView.findViewById(R.id.txtPieFoto);

            // Default tab before classification; it is used when no media exist and onResume never
            // checks a tab.
            _checkId = _btnFotogaleria.getId();
            _mostrarRadiosMultimedia = false;

            _params = _contMedi.getLayoutParams();

            ImageView disclaimerMilenio = (ImageView)rootView.findViewById(R.id.imgDisclaimerMilenio);
            // Repeats the type test with the second disclaimer image: for
            // ADTipoNoticiaFinancialTimes the first stays visible, for ADTipoNoticiaBlog both are
            // hidden, and for any other type disclaimerMilenio keeps its layout visibility.
            if(((ADNoticia)_noticia).tipo() == ADTipoNoticia.ADTipoNoticiaFinancialTimes)
            {
                disclaimerMilenio.setVisibility(View.GONE);
                disclaimer.setVisibility(View.VISIBLE);
                disclaimer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://www.ft.com";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });
            }
            else if (((ADNoticia)_noticia).tipo() == ADTipoNoticia.ADTipoNoticiaBlog){
                disclaimer.setVisibility(View.GONE);
                disclaimerMilenio.setVisibility(View.GONE);
            }

            LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio)_noticia).media();
            // With no media the whole media block is removed and the tab lists stay empty.
            if(medias != null && medias.size() > 0)
            {
                _contMedi.setVisibility(View.VISIBLE);
                //CLASIFICAMOS LOS MEDIA
                for(int i = 0 ; i<medias.size(); i++)
                {
                    ADTipoMedia tipo = medias.get(i).tipoMedia();
                    // Media with a null type, or with a type not listed in the switch, are left
                    // out of every list.
                    if (tipo != null)
                        switch (tipo){
                            case ADTipoMediaImagen:
                                _fotos.add(medias.get(i));
                                break;
                            case ADTipoMediaVideoYoutube:
                            case ADTipoMediaVideo:
                                _videos.add(medias.get(i));
                                break;
                            case ADTipoMediaSonido:
                                _audios.add(medias.get(i));
                                break;
                        }
                }

                //AHORA SABEMOS CUAL ES EL TIPO PREDOMINANTE Y BOTONES QUE NO APARECEN
                if(_audios.size() < 1)
                {
                    _btnAudios.setVisibility(View.GONE);
                }else{
                    _checkId = _btnAudios.getId();
                    _txtTituloMedia.setText(_audios.get(0).titulo());
                }
                if(_videos.size() < 1)
                {
                    _btnVideos.setVisibility(View.GONE);
                }else{
                    if(_audios.size() > 0)
                        _mostrarRadiosMultimedia = true;

                    _checkId = _btnVideos.getId();
                    _txtTituloMedia.setText(_videos.get(0).titulo());
                }
                if(_fotos.size() < 1)
                {
                    _btnFotogaleria.setVisibility(View.GONE);
                }else{
                    // Any photo plus any other kind turns the tabs on; audio alone or video alone
                    // never does.
                    if(_audios.size() > 0 || _videos.size() > 0)
                        _mostrarRadiosMultimedia = true;

                    _checkId = _btnFotogaleria.getId();
                    _txtTituloMedia.setText(_fotos.get(0).titulo());
                }
                // With a single kind of media the tab strip is hidden, and the single kind is
                // still selected through _checkId in onResume.
                if(_mostrarRadiosMultimedia == false){
                    _radios.setVisibility(View.GONE);
                }
            }else{
                _contMedi.setVisibility(View.GONE);
            }

            _contRelacionadas = (LinearLayout) rootView.findViewById(R.id.noticiacompleta_relacionado);
            _textoRelacionadas = (TextView) rootView.findViewById(R.id.separadorRelacionadas);
            // Related posts are listed only when the item has some and its parent identifier
            // contains "blogsAntesBella"; onConfigurationChanged repeats the same test when
            // restoring portrait.
            if(((ADNoticiaMilenio)_noticia).relacionadas() != null && ((ADNoticiaMilenio)_noticia).relacionadas().size() > 0 && ((ADNoticiaMilenio)_noticia).idenPadre().contains("blogsAntesBella"))
            {
                _textoRelacionadas.setText("OTROS POSTS");
                _textoRelacionadas.setVisibility(View.VISIBLE);
                // Every adapter row is inflated once and added directly to the linear container,
                // since the posts sit inside the scroll view rather than in a ListView.
                ADColeccionBlogsAdapter adapter = new ADColeccionBlogsAdapter((LinkedList)((ADNoticiaMilenio)_noticia).relacionadas(), _onADNoticiaClickedListener,null);
                for(int i=0;i<adapter.getCount();i++)
                {
                    _contRelacionadas.addView(adapter.getView(i,null,_contRelacionadas));
                }
            }else{
                _textoRelacionadas.setVisibility(View.GONE);
            }

            // Scrolling undoes the portrait lock set by onSeCerroDialogFullscreen after leaving
            // fullscreen in landscape, letting the screen rotate freely again.
            _scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
                @Override
                public void scrolled() {
                    if (((Activity) _context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                        ((Activity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            });

            _contenedorPublicidad = (LinearLayout) rootView.findViewById(R.id.contenedorPublicidadDetalle);
            // The ad container starts hidden and is shown only when the item carries a non-empty
            // ad unit id.
            _contenedorPublicidad.setVisibility(View.GONE);

            if (((ADNoticiaMilenio)_noticia).pubInterior() != null && !((ADNoticiaMilenio)_noticia).pubInterior().isEmpty()) {
                // The AdView is built and loaded once per fragment and reused when the view is
                // recreated, so the same ad unit is not requested again.
                if(_publicidad == null) {
                    _publicidad = new AdView(_context);
                    _publicidad.setAdUnitId(((ADNoticiaMilenio)_noticia).pubInterior());
                    _publicidad.setAdSize(new AdSize(320, 50));

                    AdRequest adr = new AdRequest.Builder().build();
                    _publicidad.loadAd(adr);
                }
                // A View can have only one parent, so the kept AdView is detached from the
                // container of a previous view before being added here; addView would throw
                // otherwise.
                if(_publicidad.getParent() != null)
                {
                    ((LinearLayout)_publicidad.getParent()).removeAllViewsInLayout();
                }
                _contenedorPublicidad.removeAllViewsInLayout();

                _contenedorPublicidad.addView(_publicidad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                _contenedorPublicidad.setVisibility(View.VISIBLE);
            }
            // The body view is stored in the inherited field so onConfigurationChanged can hide
            // and show it.
            _txtContenido = txtContenido;

            _btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _txtTituloMedia.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());

            _txtContenido.setVisibility(View.VISIBLE);
            Log.e("contenido blog-->"," "+((ADNoticiaMilenio)_noticia).contenido());

        }

        // Indicator sizes are in dp and converted by density; at density 2.0 the dot radius is 12
        // px and the stroke 2 px.
        final float density = getResources().getDisplayMetrics().density;
        _indicator.setBackgroundColor(0x00000000);
        _indicator.setRadius(6 * density);
        _indicator.setPageColor(0xFF434343);
        _indicator.setFillColor(0xFFCA0D0D);
        _indicator.setStrokeColor(0x00000000);
        _indicator.setStrokeWidth(1 * density);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The contextual top menu links to the parent collection when there is one, and otherwise
        // to the item's own contextual type and identifier.
        if(((ADNoticiaMilenio)_noticia).padre() != null) {
            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, "MÁS NOTICIAS", ((ADNoticiaMilenio)_noticia).padre(), "", "");
        }else if(((ADNoticiaMilenio)_noticia).tipoContextual() != null){
            ADMenuSuperior.setMenuContextual(((ADNoticiaMilenio)_noticia).tipoContextual(),((ADNoticiaMilenio)_noticia).identificadorContextual(), "","","");
        }

        LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio)_noticia).media();
        if (medias != null && medias.size() > 0) {
            if (_radios != null) {
                // RadioGroup.check invokes onCheckedChanged only when the id differs from the
                // current check, which attaches the adapter for the chosen tab.
                _radios.check(_checkId);
                // Photos and videos allow rotation; any other checked tab, in practice audio,
                // locks the screen to its current sensor-free orientation.
                if (_radios.getCheckedRadioButtonId() != _btnFotogaleria.getId() && _radios.getCheckedRadioButtonId() != _btnVideos.getId()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }else{
            // Without media there is nothing to show full screen, so rotation is disabled.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Switching to photos stops any playing video and audio first, because those pages stay
        // alive in the shared pager's adapters.
        if (_btnFotogaleria.getId() == checkedId) {
            if (_videoAdapter != null)
                ((ADMultimediaPagerAdapterVideos) _videoAdapter).detenerVideos(checkedId);
            if (_sonidoAdapter != null)
                ((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
            // Photos use the alternate container with the fullscreen pager; videos and audios use
            // the other one with _pagerMultimedia.
            _contenedorGaleria.setVisibility(View.GONE);
            _contenedorGaleriaAlt.setVisibility(View.VISIBLE);

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (_fotogaleriaAdapter == null) {
                _fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
                _fotogaleriaAdapter.setListaMedia(_fotos);
                // The photo adapter gets its parent pager and this fragment, so it can report when
                // the fullscreen dialog closes through onSeCerroDialogFullscreen.
                _fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
                _fotogaleriaAdapter.setListenerDialogFullscreen(this);
            }

            _imageFullscreen.setAdapter(_fotogaleriaAdapter);
            // The dot indicator follows only the photo pager.
            _indicator.setViewPager(_imageFullscreen);

            if(_fotos.size() > 0)
                _txtTituloMedia.setText(_fotos.get(0).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);

        } else if (_btnVideos.getId() == checkedId) {

            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if(_videoAdapter == null) {
                // This fragment is passed both in the constructor and as listener, receiving video
                // clicks in onClick and play/pause events in isPlaying and isPause.
                _videoAdapter = new ADMultimediaPagerAdapterVideos(_videos, this);
                ((ADMultimediaPagerAdapterVideos)_videoAdapter).setListener(this);
            }

            _pagerMultimedia.setPagerAdapter(_videoAdapter);
            // The caption is reset to the first item of the tab; onPageSelected updates it as the
            // user pages.
            _txtTituloMedia.setText(_videos.get(0).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);

        } else if (_btnAudios.getId() == checkedId) {
            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);

            // Audio pages lock rotation, matching the orientation choice in onResume.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            if(_sonidoAdapter == null) {
                _sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);
            }
            _pagerMultimedia.setPagerAdapter(_sonidoAdapter);
            _txtTituloMedia.setText(_audios.get(0).titulo());

            _txtTituloMedia.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the normal page: margin-only sliding menu, top and share menus, the
        // tab strip only if more than one media kind exists, text blocks, ad, related posts and
        // the saved media layout params.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            ((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
            if(_mostrarRadiosMultimedia){
                _radios.setVisibility(View.VISIBLE);
            }else{
                _radios.setVisibility(View.GONE);
            }
            _contenedorNoticia.setVisibility(View.VISIBLE);
            _contenedorPublicidad.setVisibility(View.VISIBLE);
            _contenedorInfo.setVisibility(View.VISIBLE);
            _txtContenido.setVisibility(View.VISIBLE);
            _contenedorPublicidad.setVisibility(View.VISIBLE);

            if(((ADNoticiaMilenio)_noticia).relacionadas() != null && ((ADNoticiaMilenio)_noticia).relacionadas().size() > 0 && ((ADNoticiaMilenio)_noticia).idenPadre().contains("blogsAntesBella")) {
                _textoRelacionadas.setVisibility(View.VISIBLE);
                _contRelacionadas.setVisibility(View.VISIBLE);
            }
            _contMedi.setLayoutParams(_params);

            FrameLayout.LayoutParams parametros = (FrameLayout.LayoutParams)_scrollContenedor.getLayoutParams();
            // The scroll view gets back a 50 dp bottom margin, converted to pixels for the current
            // display; at density 2.0 it is 100 px.
            parametros.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, _scrollContenedor.getContext().getResources().getDisplayMetrics()));

            // The caption returns only on the photo tab; on video and audio it follows the
            // play/pause callbacks.
            if (_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId())
                _txtTituloMedia.setVisibility(View.VISIBLE);
            // The mini TV is repositioned for portrait when active.
            if (ADMenuSuperior.miniTvActiva())
                ADMenuSuperior.reubicarMiniTV(false);
            if(_imgBlog!=null){
                _imgBlog.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape closes an open sliding menu and disables swipe-opening it, so horizontal
            // gestures reach the media pagers.
            if (((SlidingFragmentActivity)getActivity()).getSlidingMenu().isMenuShowing())
                ((SlidingFragmentActivity)getActivity()).getSlidingMenu().toggle();
            ((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

            // When the photo gallery is on screen, landscape opens the fullscreen photo dialog
            // instead of reshaping this layout.
            if (_contenedorGaleriaAlt.isShown()) {
                ((ADImageViewFullscreen)_imageFullscreen).openDialog(this);
            } else {
                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();
                _radios.setVisibility(View.GONE);
                _contenedorNoticia.setVisibility(View.GONE);
                _contenedorPublicidad.setVisibility(View.GONE);
                _contenedorInfo.setVisibility(View.GONE);
                _txtContenido.setVisibility(View.GONE);
                _contenedorPublicidad.setVisibility(View.GONE);

                // The media container fills the width so videos and audio players use the whole
                // landscape screen; the portrait params stay saved in _params.
                _contMedi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                _contRelacionadas.setVisibility(View.GONE);
                _textoRelacionadas.setVisibility(View.GONE);
                _txtTituloMedia.setVisibility(View.GONE);

                FrameLayout.LayoutParams parametros = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
                // The bottom margin is removed in landscape so the media reaches the screen edge.
                parametros.setMargins(0, 0, 0, 0);
                if(_imgBlog!=null)
                _imgBlog.setVisibility(View.GONE);
            }

            // The mini TV is repositioned for landscape when active, in both landscape branches.
            if (ADMenuSuperior.miniTvActiva())
                ADMenuSuperior.reubicarMiniTV(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen stops audio playback; video pages are not stopped here.
        if(_sonidoAdapter != null)
        {
            ((ADMultimediaPagerAdapterAudios)_sonidoAdapter).detener();
        }
    }

    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);
        // The item is saved under "noticia", not under the "objeto" argument key, and read back
        // from that key in reestablecerEstado.
        datos.putParcelable("noticia", (ADNoticia) _noticia);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        super.reestablecerEstado(datos);
        // Restores the item saved by guardarEstado, replacing the one read from the arguments.
        _noticia = datos.getParcelable("noticia");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Both pagers call this method, so the checked tab tells which list the position indexes; the
     * caption shows the title of the selected media.
     */
    @Override
    public void onPageSelected(int position) {

        if (_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId()) {
            _txtTituloMedia.setText(_fotos.get(position).titulo());
            // In landscape the photo caption stays hidden, matching the layout set in
            // onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                _txtTituloMedia.setVisibility(View.GONE);
            } else {
                _txtTituloMedia.setVisibility(View.VISIBLE);
            }
        } else if (_radios.getCheckedRadioButtonId() == _btnVideos.getId()) {
            // Moving to another video page calls detenerVideos on the video adapter with the new
            // position.
            _txtTituloMedia.setText(_videos.get(position).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);

            ((ADMultimediaPagerAdapterVideos)_videoAdapter).detenerVideos(position);

        } else if (_radios.getCheckedRadioButtonId() == _btnAudios.getId()) {
            _txtTituloMedia.setText(_audios.get(position).titulo());

            _txtTituloMedia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the video adapter when playback starts; the caption is hidden so it does not cover
     * the player.
     */
    @Override
    public void isPlaying() {
        _txtTituloMedia.setVisibility(View.GONE);
    }

    @Override
    public void isPause() {
        // Shows the caption again when playback pauses.
        _txtTituloMedia.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks carry their ADMediaNoticia in the view tag and are forwarded to the activity,
        // which handles YouTube media; views without a tag are ignored.
        if (v != null && _listenerMedia != null){
            if(v.getTag() != null)
                _listenerMedia.tocoMultimediaYoutube((ADMediaNoticia) v.getTag(),ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
        }
    }

    /**
     * When the fullscreen photo dialog closes in landscape, the screen is forced to sensor
     * portrait, which the scroll listener later relaxes. In portrait it goes straight back to full
     * sensor rotation.
     */
    @Override
    public void onSeCerroDialogFullscreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            ((Activity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            ((Activity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
