/*
 * Shows the detail screen for a political actor's story. onCreate reads the story from the
 * fragment arguments. onCreateView fills the header text, renders the body in a WebView from a raw
 * HTML template, sorts the story's media into photo, video and audio lists, lists the actor's
 * declarations and attaches a banner ad. When the story has media, onResume checks the radio tab
 * chosen during view creation, which drives onCheckedChanged to build the matching pager adapter
 * and set the allowed screen orientation. onConfigurationChanged shows only the media in landscape
 * and restores the full layout in portrait, while the scroll listener and
 * onSeCerroDialogFullscreen lock and release the orientation between them.
 */
package com.lanvatix.mileniomovil.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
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
import com.lanvatix.mileniomovil.adapters.ADColeccionDeclaracionAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioActor;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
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
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniomovil.utils.ADViewPager;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * Implements the radio, page-change, playback, click and fullscreen-close listener interfaces
 * itself, so one instance serves as the listener for the tab group, both pagers, the video adapter
 * and the photo adapter.
 */
public class ADFragmentDetalleADNoticiaMilenioActor extends ADFragmentDetalle implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, ADListenerMultimediaIsPlaying,
        View.OnClickListener, ADListenerCerrarFullscreenGaleria {
    /**
     * Taken from the inflater's context in onCreateView, so the host activity must implement
     * ADListenerTocoMultimedia or the cast fails; onClick forwards tapped video items through it.
     */
    protected ADListenerTocoMultimedia _listenerMedia;

    // false when the fragment is restored from a saved state
    protected boolean _bandera = true;

    /**
     * Holds the pager used for videos and audios; onCheckedChanged shows it only for those two
     * tabs, alternating with _contenedorGaleriaAlt.
     */
    protected LinearLayout _contenedorGaleria;
    /**
     * Holds the photo pager and its circle indicator; it is shown only while the photo tab is
     * checked, and onConfigurationChanged tests whether it is on screen to decide between opening
     * the fullscreen dialog and the landscape layout.
     */
    protected LinearLayout _contenedorGaleriaAlt;
    /**
     * Shared by the video and audio tabs; onCheckedChanged swaps its adapter when the tab changes.
     */
    protected ADViewPager _pagerMultimedia;
    protected RadioGroup _radios;

    /**
     * Id of the radio button to check in onResume. It starts as the photo button, then
     * onCreateView overwrites it for each non-empty media kind in the order audio, video, photo,
     * so photos win over videos and videos over audios.
     */
    protected int _checkId;

    /**
     * Both adapters are created lazily on the first visit to their tab and then reused; they are
     * typed as PagerAdapter, so every use casts back to the concrete video or audio class.
     */
    protected PagerAdapter _videoAdapter;
    protected PagerAdapter _sonidoAdapter;
    /**
     * Built once with the photo list and the fullscreen pager as parent, and reused on later
     * visits to the photo tab.
     */
    protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;

    protected RadioButton _btnVideos;
    protected RadioButton _btnAudios;
    protected RadioButton _btnFotogaleria;
    /**
     * Created on the first onCreateView and cleared on each later one, so the same list objects
     * stay referenced by adapters that were built earlier.
     */
    protected LinkedList<ADMediaNoticia> _videos;
    protected LinkedList<ADMediaNoticia> _audios;
    protected LinkedList<ADMediaNoticia> _fotos;

    protected LinearLayout _contenedorNoticia;
    protected LinearLayout _contenedorInfo;
    protected LinearLayout _contenedorPublicidad;

    /**
     * Original layout params of the media frame, captured in onCreateView before any rotation so
     * that the portrait branch of onConfigurationChanged can restore them after landscape replaced
     * them.
     */
    protected ViewGroup.LayoutParams _params;

    /**
     * True only when at least two media kinds are present; it decides whether the radio group is
     * shown in portrait.
     */
    protected boolean _mostrarRadiosMultimedia;
    protected TextView _txtPieFoto;
    protected FrameLayout _contMedi;
    protected TextView _textoRelacionadas;
    protected ADCustomScrollView _scrollContenedor;
    protected CirclePageIndicator _indicator;


    /**
     * Photo pager; this fragment listens to its page changes to update the caption, and in
     * landscape it is cast to ADImageViewFullscreen to open the fullscreen dialog.
     */
    protected ViewPager _imageFullscreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity must implement ADListenerNoticiaClicked; the listener is later passed
        // to the declarations adapter.
        super.onCreate(savedInstanceState);

        _context = getActivity();
        ADListenerNoticiaClicked _listenerClicked = (ADListenerNoticiaClicked) getActivity();
        setOnADNoticiaClickedListener(_listenerClicked);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments carry the identifier under "iden" and the story under "objeto", which must
            // be an ADNoticiaMilenioActor because of the casts that follow.
            _identifier = bundle.getString("iden");
            _noticia = bundle.getParcelable("objeto");
            if (_noticia != null) {
                // The tag ends with the actor's name with spaces turned into underscores before
                // cleaning, so an actor "Ana Ruiz" becomes "Ana_Ruiz" before limpiarCadena runs.
                COMSCORE_BASE_TAG = "portad.nacional.poligrafo.actores_politicos." + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioActor) _noticia).get_actor().replace(" ", "_"));
            }

        }
        if (savedInstanceState != null) {
            _bandera = false;
        }

    }//:onCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view lookup and all the content binding below run only when a story is present;
        // the indicator styling after that block still uses _indicator.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_actor, container, false);
        _context = rootView.getContext();
        _listenerMedia = (ADListenerTocoMultimedia) inflater.getContext();
        _webClickEvent = (ADInterfaceWebClick) getActivity();
        if (_noticia != null) {
            // The three lists are allocated together, so checking one is enough; they are cleared
            // on each pass so media from a previous view creation is not added twice.
            if (_fotos == null) {
                _fotos = new LinkedList<>();
                _videos = new LinkedList<>();
                _audios = new LinkedList<>();
            }
            _fotos.clear();
            _videos.clear();
            _audios.clear();

            _radios = (RadioGroup) rootView.findViewById(R.id.fotogaleria_tabs_bt);
            _contenedorNoticia = (LinearLayout) rootView.findViewById(R.id.detalle_noticia);
            _contenedorInfo = (LinearLayout) rootView.findViewById(R.id.noticia_info);

            _scrollContenedor = (ADCustomScrollView) rootView.findViewById(R.id.notacompleta_vista);
            _indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

            _contenedorGaleria = (LinearLayout) rootView.findViewById(R.id.contenedorGaleria);
            _contenedorGaleriaAlt = (LinearLayout) rootView.findViewById(R.id.contenedorGaleriaAlt);
            _imageFullscreen = (ViewPager) rootView.findViewById(R.id.imageFullscreen);
            _webView = (WebView) rootView.findViewById(R.id.webView);

            // Page changes on the photo pager come to onPageSelected, which updates the caption
            // for the checked tab.
            _imageFullscreen.addOnPageChangeListener(this);

            TextView txtTitulo = (TextView) rootView.findViewById(R.id.noticiacompleta_titulo);
            TextView txtResumen = (TextView) rootView.findViewById(R.id.noticiacompleta_caption);
            TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);
            TextView txtCredito = (TextView) rootView.findViewById(R.id.noticiacompleta_credit);
            TextView txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);


            TextView txtLugar = (TextView) rootView.findViewById(R.id.noticiaCuidad);
            TextView txtfechapublicacion = (TextView) rootView.findViewById(R.id.noticiacompleta_fechaPublicacion);


            _contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);

            _txtPieFoto = (TextView) rootView.findViewById(R.id.txtPieFoto);

            _radios.setOnCheckedChangeListener(this);
            _btnFotogaleria = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_images);
            _btnVideos = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
            _btnAudios = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);

            _pagerMultimedia = (ADViewPager) rootView.findViewById(R.id.adViewPAgerGallery);
            LinearLayout cont = (LinearLayout) rootView.findViewById(R.id.contenedorDeclaraciones);

            _textoRelacionadas = (TextView) rootView.findViewById(R.id.separadorRelacionadas);
            _contenedorPublicidad = (LinearLayout) rootView.findViewById(R.id.contenedorPublicidadDetalle);

            txtLugar.setText(((ADNoticiaMilenioActor) _noticia).get_lugar());
            txtfechapublicacion.setText(((ADNoticiaMilenio) _noticia).fechaPublicacion());

            txtTitulo.setText(((ADNoticiaMilenioActor) _noticia).get_actor());
            txtCredito.setText(((ADNoticiaMilenio) _noticia).seccion());
            txtResumen.setText(((ADNoticiaMilenio) _noticia).resumen());
            // Tapping the summary or the body opens the share menu.
            txtResumen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADMenuCompartir.mostrar();
                }
            });
            // Keeps only the text after the last space of the publication time, so "a 14:30" shows
            // "14:30"; with no space lastIndexOf gives -1 and the whole string is kept.
            txtHora.setText(((ADNoticiaMilenio) _noticia).horaPublicacion().substring(((ADNoticiaMilenio) _noticia).horaPublicacion().lastIndexOf(" ") + 1));
            txtContenido.setText(((ADNoticiaMilenio) _noticia).contenido());
            txtContenido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADMenuCompartir.mostrar();
                }
            });

            String html;
            InputStream in_s = null;
            try {
                Resources res = getResources();
                // The raw template is read whole into a byte array sized by available() and
                // decoded with the platform default charset.
                in_s = res.openRawResource(R.raw.noticia);

                byte[] b = new byte[in_s.available()];
                in_s.read(b);
                html = new String(b);
            } catch (Exception e) {
                e.printStackTrace();
                // On a read failure the template becomes just the placeholder, so the replace
                // below leaves the bare story content with no template markup.
                html = "#content";
            } finally {
                if (in_s != null) {
                    try {
                        in_s.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The body font size comes from the share menu's preferences when the user has stored
            // one, otherwise from ADMenuCompartir.TXT_TAM.
            SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);

            int defaultSize = ADMenuCompartir.TXT_TAM;
            if (preferences.contains(ADMenuCompartir._fuente)) {
                defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize);
            }

            // The template carries two placeholders, "#content" for the story body and
            // "#fontSize#" for the size number.
            String nHtml = html.replace("#content", ((ADNoticiaMilenio) _noticia).contenido());
            nHtml = nHtml.replace("#fontSize#", String.valueOf(defaultSize));

            // Page script reports its content height through this interface so the WebView can be
            // resized to fit it inside the scroll container rather than scrolling on its own.
            ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {

                @Override
                public void webViewChange(final int height) {
                    final Activity act = getActivity();
                    // The callback can arrive after the fragment has left its activity; there is
                    // then no activity to run on, so the resize is dropped.
                    if(act == null)
                        return;
                    // The new layout params are applied through runOnUiThread because view changes
                    // have to happen on the UI thread.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The height is multiplied by the full density before the cast to
                            // int, so at a density of 2.75 a reported height of 300 gives 825 px.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((height) * act.getResources().getDisplayMetrics().density));
                            _webView.setLayoutParams(layoutParams);
                        }
                    });
                }

                @Override
                public void webViewScrollEnabled(boolean enabled) {

                }
            });
            // Exposed to the page script under the name "Android", and registered before the
            // content is loaded.
            _webView.addJavascriptInterface(javaScriptInterface, "Android");
            // Loading with an empty base URL and about:blank as history URL leaves the page with
            // no origin of its own; links inside it are handled by the client below.
            _webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8", "about:blank");

            _webView.getSettings().setJavaScriptEnabled(true);

            // Both overloads keep every link out of the WebView by returning true: a story link is
            // opened inside the app through _webClickEvent, anything else goes to an ACTION_VIEW
            // intent.
            _webView.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                    Log.e("WebView", "url = " + url);
                    // The id is an empty string when the URL does not map to a story; only a
                    // non-empty id on a URL that also contains the expected host text is treated
                    // as an in-app link.
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL", "*************************PAGEST" + id);

                    if (!id.equals("")) {
                        Log.e("WebView", ("id = " + id));
                        if (url.contains("diario.example")) {
                            Log.e("WebView", ("url contains diario"));
                            _webClickEvent.ClickUrlClick(id);
                            return true;
                        }

                    }
                    Log.e("WebView", "url = " + url);
                    // Any other URL is handed to whatever activity handles ACTION_VIEW for it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    return true;
                }

                // Used from API 24 on; older releases call the String overload above, which
                // applies the same rule.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                    Log.e("ABRI UNA URL", "*************************PAGEST" + id);

                    if (!id.equals("") && request.getUrl().toString().contains("diario.example")) {
                        _webClickEvent.ClickUrlClick(id);
                    } else {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(request.getUrl());
                        startActivity(i);
                    }

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Calls the cambiarFondoContenido function, which the loaded template must
                    // define, to set the content background once the page has loaded.
                    _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                }
            });


            // The multimedia pager also reports page changes here, so onPageSelected serves both
            // pagers and relies on the checked radio to know which list the position indexes.
            _pagerMultimedia.setOnPageChangeListener(this);

            // Default selection is the photo tab; the media scan below may overwrite it.
            _checkId = _btnFotogaleria.getId();
            _mostrarRadiosMultimedia = false;

            _params = _contMedi.getLayoutParams();


            // Each media item goes into exactly one of the three lists by its type.
            LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia).media();



            // With no media the whole media frame is hidden and no tab is checked in onResume.
            if (medias != null && medias.size() > 0) {
                _contMedi.setVisibility(View.VISIBLE);

                for (int i = 0; i < medias.size(); i++) {
                    ADTipoMedia tipo = medias.get(i).tipoMedia();
                    // media without a known type is treated as an image
                    if (tipo == null || tipo == ADTipoMedia.ADTipoMediaNoDefinido) {
                        tipo = ADTipoMedia.ADTipoMediaImagen;
                    }

                    if (tipo != null) {
                        switch (tipo) {
                            case ADTipoMediaImagen:
                                _fotos.add(medias.get(i));
                                break;
                            case ADTipoMediaVideo:
                            // Plain and YouTube videos share one list and one adapter.
                            case ADTipoMediaVideoYoutube:
                                _videos.add(medias.get(i));
                                break;
                            case ADTipoMediaSonido:
                                _audios.add(medias.get(i));
                                break;
                            default:
                                break;
                        }
                    }
                }


                // The three blocks run in the order audio, video, photo, and the last non-empty
                // kind sets both _checkId and the caption. For example, two videos and one audio
                // with no photos check the video tab, show the first video's title, hide the photo
                // button and set _mostrarRadiosMultimedia to true.
                if (_audios.size() < 1) {
                    _btnAudios.setVisibility(View.GONE);
                } else {
                    _checkId = _btnAudios.getId();
                    _txtPieFoto.setText(_audios.get(0).titulo());
                }

                if (_videos.size() < 1) {
                    _btnVideos.setVisibility(View.GONE);
                } else {
                    if (_audios.size() > 0) {
                        _mostrarRadiosMultimedia = true;
                    }

                    _checkId = _btnVideos.getId();
                    _txtPieFoto.setText(_videos.get(0).titulo());
                }

                if (_fotos.size() < 1) {
                    _btnFotogaleria.setVisibility(View.GONE);
                } else {
                    if (_audios.size() > 0 || _videos.size() > 0) {
                        _mostrarRadiosMultimedia = true;
                    }

                    _checkId = _btnFotogaleria.getId();
                    _txtPieFoto.setText(_fotos.get(0).titulo());
                }


                // With a single media kind there is nothing to switch between, so the whole radio
                // group is hidden.
                if (!_mostrarRadiosMultimedia) {
                    _radios.setVisibility(View.GONE);
                }


            } else {
                _contMedi.setVisibility(View.GONE);
            }



            if (((ADNoticiaMilenioActor) _noticia).get_listaDeclaraciones() != null && ((ADNoticiaMilenioActor) _noticia).get_listaDeclaraciones().size() > 0) {

                // The adapter serves only as a view factory: each row is built with a null convert
                // view and added straight to the container, which is emptied first so a recreated
                // view does not repeat rows.
                ADColeccionDeclaracionAdapter adapter = new ADColeccionDeclaracionAdapter(((ADNoticiaMilenioActor) _noticia).get_listaDeclaraciones(), _onADNoticiaClickedListener, null);
                _textoRelacionadas.setVisibility(View.VISIBLE);

                if (cont != null) {
                    cont.removeAllViewsInLayout();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        cont.addView(adapter.getView(i, null, cont));
                    }
                }

            } else {
                _textoRelacionadas.setVisibility(View.GONE);
            }


            // Scrolling releases a portrait lock: if the activity is held in sensor portrait,
            // typically after onSeCerroDialogFullscreen closed the dialog in landscape, the first
            // scroll allows full sensor rotation again.
            _scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
                @Override
                public void scrolled() {
                    if (((Activity) _context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                        ((Activity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    }
                }
            });


            // The ad container stays hidden unless the story names an ad unit.
            _contenedorPublicidad.setVisibility(View.GONE);
            if (((ADNoticiaMilenio) _noticia).pubInterior() != null && !((ADNoticiaMilenio) _noticia).pubInterior().isEmpty()) {

                // The AdView is created and loaded only once and then reused on later view
                // creations.
                if (_publicidad == null) {
                    _publicidad = new AdView(_context);
                    _publicidad.setAdUnitId(((ADNoticiaMilenio) _noticia).pubInterior());
                    _publicidad.setAdSize(new AdSize(320, 50));
                    _publicidad.loadAd(new AdRequest.Builder().build());
                }
                // A view can belong to only one parent, so a reused AdView is first detached from
                // the container it was placed in before.
                if (_publicidad.getParent() != null) {
                    ((LinearLayout) _publicidad.getParent()).removeAllViewsInLayout();
                }
                _contenedorPublicidad.removeAllViewsInLayout();
                _contenedorPublicidad.addView(_publicidad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                _contenedorPublicidad.setVisibility(View.VISIBLE);
            }

            // Keeps the body view in the inherited field that onConfigurationChanged uses.
            _txtContenido = txtContenido;

            _textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtfechapublicacion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtLugar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

            _txtPieFoto.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        }

        // Indicator sizes are given in dp and scaled by density, so at a density of 2 the radius
        // is 12 px and the stroke 2 px.
        float density = this.getResources().getDisplayMetrics().density;

        _indicator.setBackgroundColor(0);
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
        // The top menu title and the share configuration are set on every resume, since other
        // screens may have changed them.
        ADMenuSuperior.setTitulo("EL POLÍGRAFO", ADMenuSuperiorTipo.MenuSuperiorTipoPoligrafo);
        ADMenuCompartir.setConfig(((ADNoticiaMilenioActor) _noticia).get_config());

        LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia).media();

        if (medias != null && medias.size() > 0) {
            if (_radios != null) {
                // Checking the radio makes onCheckedChanged build the adapter for that tab;
                // RadioGroup only notifies its listener when the selection actually changes.
                _radios.check(_checkId);

                // Audio locks the orientation with no sensor, while photos and videos may rotate;
                // a story without media is always locked.
                if (_radios.getCheckedRadioButtonId() != _btnFotogaleria.getId() && _radios.getCheckedRadioButtonId() != _btnVideos.getId()) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        // The contextual menu is set only on a fresh creation, not when the fragment is restored
        // from saved state.
        if (_bandera) {
            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoActor,
                    "Polígrafos del actor político",
                    "milenioActorContextual" + _noticia,
                    ((ADNoticia) _noticia).idNoticia(), "milenioActorContextual");
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any playing audio is stopped first, whichever tab is picked.
        if (_sonidoAdapter != null) {
            ((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
        }
        // The photo tab swaps the video/audio container for the photo container, attaches the
        // photo adapter to the fullscreen pager and binds the indicator to that pager.
        if (_btnFotogaleria.getId() == checkedId) {
            if (_videoAdapter != null) {
                ((ADMultimediaPagerAdapterVideos) _videoAdapter).detenerVideos(checkedId);
            }
            this._contenedorGaleria.setVisibility(View.GONE);
            this._contenedorGaleriaAlt.setVisibility(View.VISIBLE);

            // Photos and videos allow sensor rotation, which lets the landscape branch of
            // onConfigurationChanged open fullscreen viewing; audio locks rotation.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            if (_fotogaleriaAdapter == null) {
                _fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
                _fotogaleriaAdapter.setListaMedia(_fotos);
                _fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
                _fotogaleriaAdapter.setListenerDialogFullscreen(this);
            }

            _imageFullscreen.setAdapter(_fotogaleriaAdapter);
            _indicator.setViewPager(_imageFullscreen);
        } else if (_btnVideos.getId() == checkedId) {
            this._contenedorGaleriaAlt.setVisibility(View.GONE);
            this._contenedorGaleria.setVisibility(View.VISIBLE);

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (_videoAdapter == null) {
                // The video adapter receives this fragment both in the constructor and as its
                // playback listener.
                _videoAdapter = new ADMultimediaPagerAdapterVideos(_videos, this);
                ((ADMultimediaPagerAdapterVideos) _videoAdapter).setListener(this);
            }
            _pagerMultimedia.setPagerAdapter(_videoAdapter);
        } else if (_btnAudios.getId() == checkedId) {
            this._contenedorGaleriaAlt.setVisibility(View.GONE);
            this._contenedorGaleria.setVisibility(View.VISIBLE);

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            if (_sonidoAdapter == null) {
                _sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);
            }
            _pagerMultimedia.setPagerAdapter(_sonidoAdapter);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);



        // Portrait restores what landscape hid: menus, the radio group when more than one media
        // kind exists, the news, info and ad containers, the saved media params and a 50 dp bottom
        // margin on the scroll view, which is 150 px at a density of 3.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(0);
            ADMenuSuperior.mostrar();
            ADMenuCompartir.setConfig(((ADNoticiaMilenioActor) _noticia).get_config());
            if (_mostrarRadiosMultimedia) {
                _radios.setVisibility(View.VISIBLE);
            } else {
                _radios.setVisibility(View.GONE);
            }
            _contenedorNoticia.setVisibility(View.VISIBLE);
            _contenedorPublicidad.setVisibility(View.VISIBLE);
            _contenedorInfo.setVisibility(View.VISIBLE);

            _txtContenido.setVisibility(View.GONE);
            _contenedorPublicidad.setVisibility(View.VISIBLE);

            // The related header comes back only when the story has related items.
            if (((ADNoticiaMilenio) _noticia).relacionadas() != null && ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0) {
                _textoRelacionadas.setVisibility(View.VISIBLE);
            }
            _contMedi.setLayoutParams(_params);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
            params.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, _scrollContenedor.getContext().getResources().getDisplayMetrics()));
            // A mini TV that is active is moved back to its portrait spot.
            if (ADMenuSuperior.miniTvActiva()) {
                ADMenuSuperior.reubicarMiniTV(false);
            }
            _txtPieFoto.setVisibility(View.VISIBLE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape first closes the sliding menu if it is open and changes its touch mode.
            if (((SlidingFragmentActivity) getActivity()).getSlidingMenu().isMenuShowing()) {
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            }
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(2);
            // While the photo gallery is on screen, landscape opens the fullscreen image dialog
            // instead of rearranging the layout; closing it later calls onSeCerroDialogFullscreen.
            if (this._contenedorGaleriaAlt.isShown()) {
                ((ADImageViewFullscreen) this._imageFullscreen).openDialog(this);
            } else {
                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();

                _radios.setVisibility(View.GONE);
                _contenedorNoticia.setVisibility(View.GONE);
                _contenedorPublicidad.setVisibility(View.GONE);
                _contenedorInfo.setVisibility(View.GONE);
                _txtContenido.setVisibility(View.GONE);
                _contenedorPublicidad.setVisibility(View.GONE);
                // The media frame gets match-parent width and wrap-content height and the scroll
                // margin drops to zero, so the media fills the screen with every other section
                // hidden.
                _contMedi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                _textoRelacionadas.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                if (ADMenuSuperior.miniTvActiva()) {
                    ADMenuSuperior.reubicarMiniTV(true);
                }

                _txtPieFoto.setVisibility(View.GONE);
            }


            // The mini TV is moved to its landscape spot after either landscape branch.
            if (ADMenuSuperior.miniTvActiva()) {
                ADMenuSuperior.reubicarMiniTV(true);
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio is stopped when the fragment pauses.
        if (_sonidoAdapter != null) {
            ((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
        }

    }


    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);
        // Saved under "noticia", which is also the key reestablecerEstado reads, not the "objeto"
        // argument key.
        datos.putParcelable("noticia", (ADNoticia) _noticia);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        super.reestablecerEstado(datos);
        // Reads back the story written by guardarEstado under the same key.
        _noticia = datos.getParcelable("noticia");
    }

    //region Eventos PageChange
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the list of the checked tab: the video adapter is told the new
        // position before the caption changes, and audio and photo only update the caption.
        if (_radios.getCheckedRadioButtonId() == _btnVideos.getId()) {
            ((ADMultimediaPagerAdapterVideos) _videoAdapter).detenerVideos(position);
            _txtPieFoto.setText(_videos.get(position).titulo());
        } else if (_radios.getCheckedRadioButtonId() == _btnAudios.getId()) {
            _txtPieFoto.setText(_audios.get(position).titulo());
        } else if (_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId()) {
            _txtPieFoto.setText(_fotos.get(position).titulo());
        }
    }
    //endregion

    //region ADListenerMultimediaIsPlaying
    @Override
    public void isPlaying() {
    }

    @Override
    public void isPause() {
    }
    //endregion

    private ADInterfaceWebClick _webClickEvent;

    @Override
    public void onClick(View v) {
        // Only views tagged with an ADMediaNoticia are forwarded as YouTube media; untagged views
        // and a missing listener are ignored.
        if (v != null && _listenerMedia != null) {
            if (v.getTag() != null) {
                _listenerMedia.tocoMultimediaYoutube((ADMediaNoticia) v.getTag(), ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
            }


        }

    }

    @Override
    public void onSeCerroDialogFullscreen() {

        // Closing the fullscreen dialog in landscape forces sensor portrait, which the scroll
        // listener releases later; closing it in portrait allows full sensor rotation straight
        // away.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) _context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
}
