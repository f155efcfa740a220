/*
 * Shows the full detail screen for one news item with a photo, video and audio gallery. onCreate
 * takes the item from the fragment arguments. onCreateView fills the text views, loads the body
 * into a WebView from a raw HTML template, sorts the item's media into three lists, picks the
 * starting tab, and adds related headlines and an ad. onResume checks the remembered tab, which
 * fires onCheckedChanged to attach the matching pager adapter and request an orientation.
 * onConfigurationChanged swaps between the full article in portrait and a media-only layout in
 * landscape, and onSeCerroDialogFullscreen requests an orientation again after the fullscreen
 * photo dialog closes.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerMultimediaIsPlaying;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomScrollView;
import com.lanvatix.mileniomovil.utils.ADImageViewFullscreen;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniomovil.utils.ADViewPager;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * Serves as the RadioGroup listener for tab switches, as the close listener handed to the photo
 * adapter, and as the playback listener passed to the video adapter, whose playback callbacks do
 * nothing here.
 */
public class ADFragmentDetalleADNoticiaMilenioReportaje extends ADFragmentDetalle implements RadioGroup.OnCheckedChangeListener, ADListenerMultimediaIsPlaying, ADListenerCerrarFullscreenGaleria {

    /**
     * Set in onCreateView by casting the hosting activity, so that activity must implement
     * ADInterfaceWebClick or the cast throws ClassCastException; WebView links recognised as news
     * ids are passed through it.
     */
    private ADInterfaceWebClick _webClickEvent;

    /*************************************
     * Vistas
     *************************************/
    protected ADViewPager _pagerMultimedia;
    /**
     * Built lazily the first time the video tab is chosen and reused afterwards, so switching tabs
     * back and forth does not rebuild the pages.
     */
    protected PagerAdapter _videoAdapter;
    /**
     * Built lazily the first time the audio tab is chosen and reused like the video adapter.
     */
    protected PagerAdapter _sonidoAdapter;

    /**
     * Receives one row view per related headline, added directly rather than through a list view.
     */
    protected LinearLayout _contRelacionadas;

    /**
     * Its scroll callback releases a forced portrait lock, and its bottom margin is changed on
     * rotation.
     */
    protected ADCustomScrollView _scrollContenedor;

    /**
     * Hidden in landscape so the media frame can take the screen.
     */
    protected LinearLayout _contenedorNoticia;
    protected LinearLayout _contenedorInfo;
    protected LinearLayout _contenedorGaleria;
    protected LinearLayout _contenedorGaleriaAlt;
    protected FrameLayout _contMedi;

    /**
     * Unlike the video and audio adapters, this one is bound to _imageFullscreen and the dot
     * indicator, not to _pagerMultimedia.
     */
    protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
    protected RadioGroup _radios;
    protected RadioButton _btnFotogaleria;
    protected RadioButton _btnVideos;
    protected RadioButton _btnAudios;

    protected CirclePageIndicator _indicator;

    protected TextView _textoRelacionadas;

    /**
     * Radio id checked in onResume. It starts as the photo button and is overwritten in the order
     * audio, video, photo, so the last present kind wins: photos before videos before audio.
     */
    protected int _checkId;
    /**
     * True only when the item has at least two of the three media kinds; read again on each
     * rotation to portrait to decide whether the tabs come back.
     */
    protected boolean _mostrarRadiosMultimedia;

    protected LinearLayout _contenedorPublicidad;

    /**
     * The three lists are kept across onCreateView calls and cleared before each refill, so
     * recreating the view never duplicates media.
     */
    protected LinkedList<ADMediaNoticia> _fotos;
    protected LinkedList<ADMediaNoticia> _videos;
    protected LinkedList<ADMediaNoticia> _audios;

    /**
     * Original layout params of the media frame, captured in onCreateView and restored in portrait
     * after landscape has replaced them.
     */
    protected ViewGroup.LayoutParams _params;

    /**
     * Declared as a ViewPager, but cast to ADImageViewFullscreen on rotation to landscape, so the
     * layout must supply that type.
     */
    protected ViewPager _imageFullscreen;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Replaced later by the inflated root's context in onCreateView.
        _context = getActivity();

        Bundle argumentos = getArguments();

        if (argumentos != null) {
            // Arguments use the keys "iden" and "objeto"; saved state uses "noticia" instead.
            _identifier = argumentos.getString("iden");
            _noticia = argumentos.getParcelable("objeto");

            if (_noticia != null) {

                // Spaces are removed from the title before limpiarCadena runs, so a title "Mi
                // Reportaje" contributes limpiarCadena("MiReportaje") after the fixed prefix. The
                // cast throws if the item is not an ADNoticiaMilenio.
                COMSCORE_BASE_TAG = "portadaplaza.portada." + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio)_noticia).titulo().replace(" ", ""));

            }
        }
    }

    /**
     * Metodo encargado de obtener la vista del Fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied here.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_reportaje, null);
        _context = root.getContext();

        // With no news item the whole setup block is skipped and only the indicator styling after
        // it runs.
        if (_noticia != null) {

            if (_fotos == null) {
                _fotos = new LinkedList<ADMediaNoticia>();
                _videos = new LinkedList<ADMediaNoticia>();
                _audios = new LinkedList<ADMediaNoticia>();
            }

            // Clearing matters when the view is rebuilt for the same fragment instance, since the
            // lists survive while the views do not.
            _fotos.clear();
            _videos.clear();
            _audios.clear();


            _webClickEvent = (ADInterfaceWebClick)getActivity();

            _radios = (RadioGroup) root.findViewById(R.id.fotogaleria_tabs_bt);

            _contenedorNoticia = (LinearLayout) root.findViewById(R.id.detalle_noticia);
            _contenedorInfo = (LinearLayout) root.findViewById(R.id.noticia_info);
            _scrollContenedor = (ADCustomScrollView) root.findViewById(R.id.notacompleta_vista);

            final TextView txtTipoContenido = (TextView) root.findViewById(R.id.txtTipoContenido);
            txtTipoContenido.setText(((ADNoticiaMilenio)_noticia).etiquetaContenido());

            final TextView txtCredito = (TextView) root.findViewById(R.id.txtCredito);
            // The credit is upper-cased and prefixed with "POR ".
            txtCredito.setText("POR " + ((ADNoticiaMilenio)_noticia).credito().toUpperCase());

            final TextView txtTitulo = (TextView) root.findViewById(R.id.txtTitulo);
            txtTitulo.setText(((ADNoticiaMilenio)_noticia).titulo());

            final TextView txtSubtitulo = (TextView) root.findViewById(R.id.txtSubtitulo);
            _webView = (WebView) root.findViewById(R.id.webView);

            // The subtitle row is removed from layout when the value is null or empty, not just
            // left blank.
            if (((ADNoticiaMilenio)_noticia).subTitulo() != null && !((ADNoticiaMilenio)_noticia).subTitulo().equals("")) {
                txtSubtitulo.setText(((ADNoticiaMilenio)_noticia).subTitulo());
                txtSubtitulo.setVisibility(View.VISIBLE);
            } else {
                txtSubtitulo.setVisibility(View.GONE);
            }

            final TextView txtResumen = (TextView) root.findViewById(R.id.txtResumen);
            txtResumen.setText(((ADNoticiaMilenio)_noticia).resumen());
            // Tapping the summary or the body text brings back the share menu.
            txtResumen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                }
            });

            TextView txtFecha = (TextView) root.findViewById(R.id.noticiacompleta_fecha);
            txtFecha.setText(((ADNoticiaMilenio)_noticia).fechaPublicacion());

            TextView txtHora = (TextView) root.findViewById(R.id.noticiacompleta_hora);
            // Keeps only the text after the last space, so "x 10:30" shows "10:30"; with no space
            // lastIndexOf gives -1 and the whole string is kept.
            txtHora.setText(((ADNoticiaMilenio)_noticia).horaPublicacion().substring(((ADNoticiaMilenio)_noticia).horaPublicacion().lastIndexOf(" ") + 1));

            final TextView txtLugar = (TextView) root.findViewById(R.id.txtLugar);
            txtLugar.setText(((ADNoticiaMilenio)_noticia).lugarPublicacion());

            final TextView txtContenido = (TextView) root.findViewById(R.id.noticiacompleta_cuerpo);
            txtContenido.setText(((ADNoticiaMilenio)_noticia).contenido());
            txtContenido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                }
            });

            // Frame holding the galleries; hidden when the item has no media.
            _contMedi = (FrameLayout)root.findViewById(R.id.noticiacompleta_vg);

            _radios.setOnCheckedChangeListener(this);

            _btnFotogaleria =  (RadioButton)root.findViewById(R.id.fotogaleria_tab_bt_images);
            _btnVideos =  (RadioButton)root.findViewById(R.id.fotogaleria_tab_bt_videos);
            _btnAudios =  (RadioButton)root.findViewById(R.id.fotogaleria_tab_bt_audios);

            _pagerMultimedia = (ADViewPager)root.findViewById(R.id.adViewPAgerGallery);
            _indicator = (CirclePageIndicator)root.findViewById(R.id.indicator);

            _contenedorGaleria = (LinearLayout) root.findViewById(R.id.contenedorGaleria);
            _contenedorGaleriaAlt = (LinearLayout) root.findViewById(R.id.contenedorGaleriaAlt);
            _imageFullscreen = (ViewPager) root.findViewById(R.id.imageFullscreen);

            //le paso el cuerpo de la noticia al WEBVIEW


            String fileContents;

            // Reads the raw template in one call, sized by available(), and decodes it with the
            // platform default charset. On any failure the template becomes "#content", so the
            // replacement below leaves just the bare body.
            try {
                Resources res = getResources();
                InputStream in_s = res.openRawResource(R.raw.noticia);

                try {
                    byte[] b = new byte[in_s.available()];
                    in_s.read(b);
                    fileContents = new String(b);
                } finally {
                    in_s.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                fileContents = "#content";
            }

            // Font size comes from the share menu's preferences and falls back to
            // ADMenuCompartir.TXT_TAM when the key is absent.
            SharedPreferences settings = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int iFuente = ADMenuCompartir.TXT_TAM;

            if (settings.contains(ADMenuCompartir._fuente)) {
                iFuente = settings.getInt(ADMenuCompartir._fuente, iFuente);
            }

            // The body is inserted before the font placeholder is replaced, so any "#fontSize#"
            // text inside the body would also be replaced.
            String newHtml = fileContents.replace("#content", ((ADNoticiaMilenio)_noticia).contenido());
            newHtml = newHtml.replace("#fontSize#", String.valueOf(iFuente));

            // Ajusta la altura del WebView cuando el contenido cambia de tamaño
            ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(
                    new OnADWebViewChange() {
                        // Scroll-enable requests from the page are ignored.
                        @Override
                        public void webViewScrollEnabled(boolean bScroll) {
                        }

                        // Receives the page's content height in CSS pixels and resizes the WebView
                        // to it. For example, 500 at density 2.0 gives 1000 pixels. The call is
                        // posted to the UI thread because JavaScript interface callbacks arrive on
                        // a WebView thread, and it is dropped once the fragment is detached.
                        @Override
                        public void webViewChange(final int iHeight) {

                            final Activity actividad = getActivity();
                            if (actividad == null) {
                                return;
                            }
                            actividad.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, (int) (iHeight * actividad.getResources().getDisplayMetrics().density));
                                    _webView.setLayoutParams(parametros);
                                }
                            });

                        }
                    }
            );

            // Exposed to the page's scripts under the name "Android".
            _webView.addJavascriptInterface(javaScriptInterface, "Android");

            // The base URL is empty and the history entry is about:blank.
            _webView.loadDataWithBaseURL("",newHtml, "text/html", "utf-8", "about:blank");

            // JavaScript is needed both for the height callback and for the javascript: call made
            // in onPageFinished.
            _webView.getSettings().setJavaScriptEnabled(true);

            // Every link is handled by the app, and both callbacks return true, so the WebView
            // never navigates away from the article.
            _webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                    Log.e("WebView", "url = " + url);


                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL","*************************PAGEST" + id);
                    if(! id.equals(""))
                    {
                        Log.e("WebView", "id = " + id);
                        if (url.contains("milenio.com")) {
                            Log.e("WebView", "url contains milenio");
                            _webClickEvent.ClickUrlClick(id);
                            return true;
                        }
                    }

                    Log.e("WebView", "url = " + url);

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Log.e("WebView", "no activity for url = " + url);
                    }

                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");

                    String id = ADUrltoId.genrarIDNoticiaFromUrl( request.getUrl().toString() );

                    Log.e("ABRI UNA URL","*************************PAGEST" + id);

                    if(! id.equals(""))
                    {
                        if (request.getUrl().toString().contains("milenio.com")) {
                            _webClickEvent.ClickUrlClick(id);
                        }
                        else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(request.getUrl());
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                Log.e("WebView", "no activity for url = " + request.getUrl());
                            }
                        }
                    }
                    else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(request.getUrl());
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Log.e("WebView", "no activity for url = " + request.getUrl());
                        }
                    }

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                }
            });

            //CARGO LOS MEDIA ASOCIADOS A LA NOTICIA
            _checkId = _btnFotogaleria.getId();
            // The tab row stays hidden unless the checks below find more than one media kind.
            _mostrarRadiosMultimedia = false;

            // Captured before any rotation changes the frame's params.
            _params = _contMedi.getLayoutParams();

            LinkedList<ADMediaNoticia> _listaMedia = ((ADNoticiaMilenio) _noticia).media();

            // Null or empty media hides the frame, and onResume then locks the orientation.
            if( _listaMedia != null && _listaMedia.size() > 0 ){

                _contMedi.setVisibility(LinearLayout.VISIBLE);

                for( int indice = 0 ; indice < _listaMedia.size() ; indice++ ){

                    ADTipoMedia tipoMedia = _listaMedia.get( indice ).tipoMedia();

                    if (tipoMedia != null) {
                        // Images go to _fotos, both plain and YouTube videos go to _videos, and
                        // sounds go to _audios; other kinds and null kinds are dropped.
                        switch (tipoMedia) {

                            case ADTipoMediaImagen:
                                _fotos.add( _listaMedia.get(indice) );
                                break;

                            case ADTipoMediaVideo:
                            case ADTipoMediaVideoYoutube:
                                _videos.add(_listaMedia.get(indice));
                                break;

                            case ADTipoMediaSonido:
                                _audios.add(_listaMedia.get(indice));
                                break;

                            default:
                                break;
                        }
                    }

                }

                // For example, two images and one audio hide the video button, set _checkId to
                // audio and then to photo, and turn on the tabs because audio exists alongside
                // photos.
                if( _audios.size() < 1 )
                {
                    _btnAudios.setVisibility(RadioButton.GONE);
                }
                else
                {
                    _checkId = _btnAudios.getId();
                }

                if( _videos.size() < 1 )
                {
                    _btnVideos.setVisibility(RadioButton.GONE);
                }
                else
                {
                    if( _audios.size() > 0 )
                    {
                        _mostrarRadiosMultimedia = true;
                    }
                    _checkId = _btnVideos.getId();
                }

                if( _fotos.size() < 1 )
                {
                    _btnFotogaleria.setVisibility(RadioButton.GONE);
                }
                else
                {
                    if( _audios.size() > 0 || _videos.size() > 0 )
                    {
                        _mostrarRadiosMultimedia = true;
                    }
                    _checkId = _btnFotogaleria.getId();
                }

                // With a single media kind the tab row is removed and that kind's content is shown
                // alone.
                if( !_mostrarRadiosMultimedia )
                {
                    _radios.setVisibility(RadioGroup.GONE);
                }

            }
            else{

                _contMedi.setVisibility(LinearLayout.GONE);
            }

            _contRelacionadas = (LinearLayout) root.findViewById(R.id.noticiacompleta_relacionado);
            _textoRelacionadas = (TextView) root.findViewById(R.id.separadorRelacionadas);
            //CARGO LAS NOTICIAS RELACIONADAS
            if (((ADNoticiaMilenio)_noticia).relacionadas() != null && ((ADNoticiaMilenio)_noticia).relacionadas().size() > 0) {
                _textoRelacionadas.setVisibility(View.VISIBLE);
                // The adapter is used only as a row factory: each getView result, built with no
                // recycled view, is added straight into the container.
                ADColeccionTitularesEdicionAdapter coleccionTitularesAdapter = new ADColeccionTitularesEdicionAdapter((LinkedList) ((ADNoticiaMilenio)_noticia).relacionadas(), _onADNoticiaClickedListener, inflater.getContext(), false, null);

                for(int i = 0; i < coleccionTitularesAdapter.getCount(); i++) {
                    _contRelacionadas.addView(coleccionTitularesAdapter.getView(i, null, _contRelacionadas));
                }

            } else {
                _textoRelacionadas.setVisibility(View.GONE);
            }

            // Once the activity has been locked to sensor portrait after the fullscreen dialog
            // closed, the first scroll unlocks full sensor rotation.
            _scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
                @Override
                public void scrolled() {
                    if(((Activity)_context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                        ((Activity)_context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    }
                }
            });

            // The ad box starts hidden and is shown only when the item has a non-empty ad unit id.
            _contenedorPublicidad = (LinearLayout)root.findViewById(R.id.contenedorPublicidadDetalle);
            _contenedorPublicidad.setVisibility(LinearLayout.GONE);
            if( ((ADNoticiaMilenio)_noticia).pubInterior() != null && !((ADNoticiaMilenio)_noticia).pubInterior().isEmpty() ){
                // The AdView is created once per fragment and reused. Before it is re-added, its
                // previous parent is emptied, because a view can have only one parent.
                if(_publicidad == null) {
                    _publicidad = new AdView(_context);
                    _publicidad.setAdUnitId(((ADNoticiaMilenio) _noticia).pubInterior());
                    // Banner size is 320 by 50; the params -1 and -2 mean match-parent width and
                    // wrap-content height.
                    _publicidad.setAdSize(new AdSize(320,50));
                    _publicidad.loadAd(new AdRequest.Builder().build());
                }

                if( _publicidad.getParent() != null ){
                    ((LinearLayout)_publicidad.getParent()).removeAllViewsInLayout();
                }

                _contenedorPublicidad.removeAllViewsInLayout();
                _contenedorPublicidad.addView(_publicidad, new LinearLayout.LayoutParams(-1,-2));
                _contenedorPublicidad.setVisibility(LinearLayout.VISIBLE);
            }
            // Kept in a field so onConfigurationChanged can hide the plain-text body, which the
            // WebView replaces.
            _txtContenido = txtContenido;
            _btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtSubtitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtLugar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }

        // Indicator sizes are density-scaled: at density 2.0 the dot radius is 12 pixels and the
        // stroke width is 2 pixels.
        float scale = getResources().getDisplayMetrics().density;

        _indicator.setBackgroundColor(Color.TRANSPARENT);
        _indicator.setRadius( 6f * scale );
        _indicator.setPageColor( 0xff434343 );
        _indicator.setFillColor( 0xffca0d0d );
        _indicator.setStrokeColor( Color.TRANSPARENT );
        _indicator.setStrokeWidth( 1f * scale );

        return root;
    }

    /**
     * Evento que se ejecuta cada vez que el fragment es puesto a la vista
     */
    @Override
    public void onResume() {
        // Sets the top contextual menu: a parent collection gives a "MÁS NOTICIAS" link to it;
        // otherwise the item's own contextual type and id are used, if present.
        super.onResume();

        if(((ADNoticiaMilenio)_noticia).padre() != null)
            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, "MÁS NOTICIAS", ((ADNoticiaMilenio)_noticia).padre(), "", "");
        else if (((ADNoticiaMilenio)_noticia).tipoContextual() != null)
            ADMenuSuperior.setMenuContextual(((ADNoticiaMilenio)_noticia).tipoContextual(), ((ADNoticiaMilenio)_noticia).identificadorContextual(), "", "", "");

        // This assumes _noticia is set, since it is cast and read without a null check.
        LinkedList<ADMediaNoticia> _listaMedia = ((ADNoticiaMilenio) _noticia).media();

        if( _listaMedia != null && _listaMedia.size() > 0 ){
            if(_radios != null) {
                // Checking a different radio fires onCheckedChanged, which attaches the adapter.
                // Photo and video then allow sensor rotation, while audio locks it.
                _radios.check(_checkId);

                if(_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId() || _radios.getCheckedRadioButtonId() == _btnVideos.getId()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
            }
        }
        else{
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    /**
     * Metodo encargado de manejar la administracion de contenido multimedia al cambiar su selección
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Photos use the alternate container with _imageFullscreen and the dot indicator; videos
        // and audio share _pagerMultimedia inside _contenedorGaleria.
        if(_btnFotogaleria.getId() == checkedId) {

            _contenedorGaleria.setVisibility(LinearLayout.GONE);
            _contenedorGaleriaAlt.setVisibility(LinearLayout.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            if(_fotogaleriaAdapter == null) {
                _fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
                _fotogaleriaAdapter.setListaMedia(_fotos);
                _fotogaleriaAdapter.setListenerDialogFullscreen(this);
            }
            // The parent pager is set on every selection, even when the adapter is reused, because
            // _imageFullscreen may be a new view after the layout is recreated.
            _fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
            _imageFullscreen.setAdapter(_fotogaleriaAdapter);
            _indicator.setViewPager(_imageFullscreen);
        }
        else if(_btnVideos.getId() == checkedId) {
            _contenedorGaleriaAlt.setVisibility(LinearLayout.GONE);
            _contenedorGaleria.setVisibility(LinearLayout.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            //pongo el adapter de los videos
            if(_videoAdapter == null) {
                _videoAdapter = new ADMultimediaPagerAdapterVideos(_videos, this);
            }
            _pagerMultimedia.setPagerAdapter(_videoAdapter);
        }
        else if(_btnAudios.getId() == checkedId) {
            _contenedorGaleriaAlt.setVisibility(LinearLayout.GONE);
            _contenedorGaleria.setVisibility(LinearLayout.VISIBLE);
            // Audio turns sensor rotation off, so the landscape media-only layout is not reached
            // from this tab.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            //POngo el adapter de los audios
            if(_sonidoAdapter == null) {
                _sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);
            }
            _pagerMultimedia.setPagerAdapter(_sonidoAdapter);
        }

    }

    /**
     * Portrait restores the article, the menus, sliding-menu swipes from the margin, and a 50 dp
     * bottom margin. Landscape closes the sliding menu, disables its swipe, and either opens the
     * fullscreen photo dialog or hides everything but the media frame.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

            ((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_MARGIN);

            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
            // The tabs return only when there is more than one media kind.
            if(_mostrarRadiosMultimedia) {
                _radios.setVisibility(LinearLayout.VISIBLE);
            }
            else {
                _radios.setVisibility(LinearLayout.GONE);
            }

            _contenedorNoticia.setVisibility(LinearLayout.VISIBLE);
            if (((ADNoticiaMilenio) _noticia).pubInterior() != null && !((ADNoticiaMilenio) _noticia).pubInterior().isEmpty()) {
                _contenedorPublicidad.setVisibility(LinearLayout.VISIBLE);
            }
             _contenedorInfo.setVisibility(LinearLayout.VISIBLE);

            // The plain-text body stays hidden in both orientations because the WebView shows the
            // article.
            _txtContenido.setVisibility(TextView.GONE);

            if (((ADNoticiaMilenio) _noticia).pubInterior() != null && !((ADNoticiaMilenio) _noticia).pubInterior().isEmpty()) {
                _contenedorPublicidad.setVisibility(LinearLayout.VISIBLE);
            }
            if (((ADNoticiaMilenio) _noticia).relacionadas() != null && ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0) {
                _textoRelacionadas.setVisibility(View.VISIBLE);
                _contRelacionadas.setVisibility(LinearLayout.VISIBLE);
            }

            // Puts back the frame params captured in onCreateView, undoing the full-width params
            // set for landscape.
            _contMedi.setLayoutParams( _params );

            // The margin is edited in place on the existing params: 50 dp, which is 150 pixels at
            // density 3.0.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)_scrollContenedor.getLayoutParams();
            params.setMargins(0,0,0, (int) TypedValue
                    .applyDimension( TypedValue.COMPLEX_UNIT_DIP, (float) 50, _scrollContenedor.getContext().getResources().getDisplayMetrics()));

        }
        else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

            // The open sliding menu is closed first, since swiping is disabled just after.
            if( ((SlidingFragmentActivity)getActivity()).getSlidingMenu().isMenuShowing() ) {
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            }

            ((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_NONE);

            // isShown is true only when the photo container and all its ancestors are visible, so
            // landscape opens the fullscreen dialog only on the photo tab.
            if(_contenedorGaleriaAlt.isShown()) {
                ((ADImageViewFullscreen)_imageFullscreen).openDialog(this);
            }
            else {
                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();

                _radios.setVisibility(LinearLayout.GONE);

                _contenedorNoticia.setVisibility(LinearLayout.GONE);

                //OCULTO EL CONTENEDOR CON TODO LO NECESARIO
                _contenedorPublicidad.setVisibility(LinearLayout.GONE);
                _contenedorInfo.setVisibility(LinearLayout.GONE);


                _txtContenido.setVisibility(TextView.GONE);


                _contenedorPublicidad.setVisibility(LinearLayout.GONE);

                // The media frame goes full width with wrapped height; _params keeps the original
                // for the way back.
                _contMedi.setLayoutParams( new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                _contRelacionadas.setVisibility(LinearLayout.GONE);
                _textoRelacionadas.setVisibility(View.GONE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)_scrollContenedor.getLayoutParams();
                // Drops the bottom gap left for the portrait bars.
                params.setMargins(0,0,0,0);

            }

            // An active mini TV is moved to fit the landscape layout.
            if(ADMenuSuperior.miniTvActiva()){
                ADMenuSuperior.reubicarMiniTV(true);
            }
        }
    }

    /*************************************
     * Metodos de parceleable
     *************************************/

    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);
        // The item is saved under "noticia", which differs from the "objeto" argument key read in
        // onCreate.
        datos.putParcelable("noticia", (ADNoticia)this._noticia);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        super.reestablecerEstado(datos);
        // Brings back the item saved by guardarEstado under the same key.
        this._noticia = datos.getParcelable("noticia");
    }

    /**
     * Playback notifications from the video adapter are accepted but ignored.
     */
    @Override
    public void isPlaying() {

    }

    @Override
    public void isPause() {

    }

    /**
     * After the fullscreen dialog closes in landscape, portrait is forced with the sensor; the
     * scroll listener releases that lock later. If it closes in portrait, full sensor rotation is
     * allowed at once.
     */
    @Override
    public void onSeCerroDialogFullscreen() {
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
            ((Activity)_context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ((Activity)_context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
}
