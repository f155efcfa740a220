/*
 * Shows one interview-style news item: header texts, a tabbed photo/video/audio area, related
 * headlines, an optional banner ad and the article body rendered in a WebView from a raw HTML
 * template. onCreate reads the item from the arguments, then onCreateView fills the views, sorts
 * the media by type and picks the starting tab in _checkId. onResume checks that tab, and
 * RadioGroup then calls onCheckedChanged, which builds the needed pager adapter and sets the
 * screen orientation. onConfigurationChanged switches between the full article in portrait and a
 * media-only view in landscape. The scroll listener and onSeCerroDialogFullscreen share the
 * orientation the activity requests.
 */
package com.lanvatix.admodelostpls.fragment;

import android.app.Activity;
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

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerMultimediaIsPlaying;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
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
 * Acts as its own radio listener for the media tabs, as the playback listener handed to the video
 * adapter, and as the close listener for the fullscreen photo gallery. The host activity must
 * implement ADListenerNoticiaClicked and ADInterfaceWebClick, because both are cast from
 * getActivity().
 */
public class ADFragmentTPLDetalleADNoticiaMilenioEntrevista extends ADFragmentTPLDetalle implements RadioGroup.OnCheckedChangeListener, ADListenerMultimediaIsPlaying, ADListenerCerrarFullscreenGaleria{
    /**
     * True only when at least two of the three media lists are non-empty. Otherwise the tab bar is
     * hidden, both at creation and again on each return to portrait.
     */
    protected boolean _mostrarRadiosMultimedia;
    protected LinearLayout _contenedorPublicidad;
    protected LinearLayout _contenedorInfo;
    protected ADListenerNoticiaClicked _listenerOnClicked;
    protected TextView _textoRelacionadas;
    protected LinearLayout _contenedorGaleriaAlt;
    /**
     * Original layout params of the media frame, saved so portrait can restore them after
     * landscape swapped in a match-parent width.
     */
    protected ViewGroup.LayoutParams _params;
    protected LinearLayout _contRelacionadas;
    protected LinearLayout _contenedorGaleria;
    protected LinearLayout _contenedorNoticia;
    protected CirclePageIndicator _indicator;
    protected ViewPager _imageFullscreen;
    /**
     * Built once on the first switch to the photo tab and reused after that, so the same adapter
     * is set again on later switches.
     */
    private ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
    /**
     * The three media lists are filled from the item's media in onCreateView and then read by the
     * adapters. They share one item order, split by media type.
     */
    protected LinkedList<ADMediaNoticia> _fotos;
    protected LinkedList<ADMediaNoticia> _videos;
    protected LinkedList<ADMediaNoticia> _audios;
    protected PagerAdapter _videoAdapter;
    protected PagerAdapter _sonidoAdapter;
    protected RadioGroup _radios;
    /**
     * Id of the radio button that onResume checks. The pass in onCreateView sets it, and photos
     * beat videos, which beat audios.
     */
    protected int _checkId;
    protected RadioButton _btnFotogaleria;
    protected RadioButton _btnVideos;
    protected RadioButton _btnAudios;
    protected ADViewPager _pagerMultimedia;
    protected ADCustomScrollView _scrollContenedor;
    protected FrameLayout _contMedi;
    private ADInterfaceWebClick _webClickEvent;

    @Override
    public void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        // Replaced by the inflated view's context in onCreateView. The scroll listener and
        // onSeCerroDialogFullscreen cast this value to Activity.
        this._contexto = getActivity();

        // Throws ClassCastException unless the host activity implements ADListenerNoticiaClicked.
        // The related-headline adapter gets this listener through the inherited field.
        this._listenerOnClicked = (ADListenerNoticiaClicked)getActivity();
        setOnADNoticiaClickedListener(this._listenerOnClicked);

        Bundle bundle = this.getArguments();
        if(bundle != null){
            // "objeto" is the argument key for the item, while the saved state uses "noticia". The
            // two paths use different keys.
            this._identifier = bundle.getString("iden");
            this._noticia = bundle.getParcelable("objeto");
            if (this._noticia != null) {
                // The tag is built from the title with its spaces removed before limpiarCadena
                // cleans it, so "Hola Mundo" is passed in as "HolaMundo".
                COMSCORE_BASE_TAG = "portadaplaza.portada." + ADCatalogosMilenio.limpiarCadena(this._noticia.titulo().replace(" ", ""));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_entrevista, container, false);
        this._contexto = rootView.getContext();
            // Without an item only the page indicator is set up. The rest of the view keeps its
            // layout defaults, and the media and radio fields stay null.
            if (_noticia != null) {

                // The lists are created once per fragment and cleared on every view creation. A
                // recreated view therefore refills them instead of adding each media item a second
                // time.
                if (_fotos == null) {
                    _fotos = new LinkedList<ADMediaNoticia>();
                    _videos = new LinkedList<ADMediaNoticia>();
                    _audios = new LinkedList<ADMediaNoticia>();
                }//if
                _fotos.clear();
                _videos.clear();
                _audios.clear();

                this._webClickEvent = (ADInterfaceWebClick)getActivity();

                this._radios = (RadioGroup)rootView.findViewById(R.id.fotogaleria_tabs_bt);
                this._contenedorNoticia = (LinearLayout)rootView.findViewById(R.id.detalle_noticia);
                this._contenedorInfo= (LinearLayout)rootView.findViewById(R.id.noticia_info);

                this._scrollContenedor = (ADCustomScrollView)rootView.findViewById(R.id.notacompleta_vista);
                this._contenedorGaleria = (LinearLayout)rootView.findViewById(R.id.contenedorGaleria);
                this._contenedorGaleriaAlt = (LinearLayout)rootView.findViewById(R.id.contenedorGaleriaAlt);
                this._imageFullscreen = (ViewPager)rootView.findViewById(R.id.imageFullscreen);
                this._indicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
                this._webView = (WebView)rootView.findViewById(R.id.webView);

                TextView txtTipoContenido = (TextView)rootView.findViewById(R.id.txtTipoContenido);
                // The casts from here on require the item to be an ADNoticiaTPLMilenio. credito()
                // must be non-null for the uppercase call below.
                txtTipoContenido.setText(((ADNoticiaTPLMilenio)_noticia).cintillo());
                TextView txtCredito = (TextView)rootView.findViewById(R.id.txtCredito);
                txtCredito.setText("POR " + ((ADNoticiaTPLMilenio)_noticia).credito().toUpperCase());
                TextView txtNombre = (TextView)rootView.findViewById(R.id.txtNombreEntrevistado);
                txtNombre.setText(((ADNoticiaTPLMilenio)_noticia).entrevistado());
                TextView txtProfesion = (TextView)rootView.findViewById(R.id.txtProfesionEntrevistado);
                txtProfesion.setText(((ADNoticiaTPLMilenio)_noticia).profesionEntrevistado());

                TextView txtTitulo = (TextView) rootView.findViewById(R.id.txtTitulo);
                txtTitulo.setText(this._noticia.titulo());

                TextView txtResumen = (TextView) rootView.findViewById(R.id.txtSubtitulo);
                txtResumen.setText(((ADNoticiaTPLMilenio)_noticia).resumen());
                // A tap on the summary, like a tap on the body text further down, only shows the
                // share menu again.
                txtResumen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ADMenuCompartir.mostrar();
                    }
                });

                TextView txtFecha = (TextView) rootView.findViewById(R.id.noticiacompleta_fecha);
                txtFecha.setText(((ADNoticiaTPLMilenio) _noticia).hora());
                TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);
                // Keeps only the text after the last space, so "Lunes 14:30" becomes "14:30". With
                // no space, lastIndexOf gives -1 and the whole string is kept. The view is hidden
                // right after anyway.
                txtHora.setText(((ADNoticiaTPLMilenio) _noticia).hora().substring(((ADNoticiaTPLMilenio) _noticia).hora().lastIndexOf(" ") + 1));
                txtHora.setVisibility(View.GONE);

                TextView txtLugar = (TextView) rootView.findViewById(R.id.txtLugar);
                txtLugar.setText(((ADNoticiaTPLMilenio) _noticia).lugarPublicacion());

                TextView txtContenido = (TextView)rootView.findViewById(R.id.noticiacompleta_cuerpo);
                txtContenido.setText(((ADNoticiaTPLMilenio) _noticia).contenido());
                txtContenido.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ADMenuCompartir.mostrar();
                    }
                });
                this._contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);

                this._radios.setOnCheckedChangeListener(this);
                this._btnFotogaleria = (RadioButton)rootView.findViewById(R.id.fotogaleria_tab_bt_images);
                this._btnVideos = (RadioButton)rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
                this._btnAudios = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);
                this._pagerMultimedia = (ADViewPager)rootView.findViewById(R.id.adViewPAgerGallery);
                // Photos are the default tab before the media are counted. The pass below may
                // replace it.
                this._checkId = _btnFotogaleria.getId();
                this._mostrarRadiosMultimedia = false;

                this._params = _contMedi.getLayoutParams();


                // An empty or null media list hides the whole media frame. Items with a null type,
                // or a type other than image, video, YouTube video or sound, are skipped.
                LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio)_noticia).media();
                if (medias != null && medias.size() > 0) {
                    this._contMedi.setVisibility(View.VISIBLE);
                    for (int i = 0; i < medias.size(); i++) {
                        ADTipoMedia tipo = medias.get(i).tipoMedia();
                        if (tipo != null) {
                            switch (tipo){
                                case ADTipoMediaImagen:
                                    this._fotos.add(medias.get(i));
                                    break;
                                case ADTipoMediaVideo:
                                case ADTipoMediaVideoYoutube:
                                    this._videos.add(medias.get(i));
                                    break;
                                case ADTipoMediaSonido:
                                    this._audios.add(medias.get(i));
                                    break;
                            }

                        }//if
                    }//for

                    // Audios, then videos, then photos are checked, and each non-empty list
                    // overwrites _checkId, so the last non-empty one wins. Example: 2 videos, 1
                    // audio and no photos hides the photo tab, starts on videos and shows the tab
                    // bar.
                    if (_audios.size() < 1) {
                        _btnAudios.setVisibility(View.GONE);
                    } else {
                        _checkId = _btnAudios.getId();
                    }//else
                    if (_videos.size() < 1) {
                        _btnVideos.setVisibility(View.GONE);
                    } else {
                        // A second non-empty list turns the tab bar on. Photos compare against
                        // both other lists because they are checked last.
                        if (_audios.size() > 0) {
                            _mostrarRadiosMultimedia = true;
                        }

                        _checkId = _btnVideos.getId();
                    }//else
                    if (_fotos.size() < 1) {
                        _btnFotogaleria.setVisibility(View.GONE);
                    } else {
                        if (_audios.size() > 0 || _videos.size() > 0) {
                            _mostrarRadiosMultimedia = true;
                        }
                        _checkId = _btnFotogaleria.getId();
                    }

                    if (!_mostrarRadiosMultimedia) {
                        _radios.setVisibility(View.GONE);

                    }

                }//if
                else{
                    _contMedi.setVisibility(View.GONE);
                }


                this._contRelacionadas = (LinearLayout)rootView.findViewById(R.id.noticiacompleta_relacionado);
                this._textoRelacionadas = (TextView)rootView.findViewById(R.id.separadorRelacionadas);
                // Related headlines are added eagerly as plain child views, one getView call per
                // adapter item with no recycled view, since they sit inside the scroll container.
                if (((ADNoticiaTPLMilenio)this._noticia).relacionadasDetalle() != null && ((ADNoticiaTPLMilenio)this._noticia).relacionadasDetalle().size() > 0) {
                    this._textoRelacionadas.setVisibility(View.VISIBLE);
                    ADColeccionTitularesEdicionAdapter adapter = new ADColeccionTitularesEdicionAdapter(((ADNoticiaTPLMilenio) this._noticia).relacionadasDetalle(), _onADNoticiaClickedListener, inflater.getContext(), false, null);
                    View vista;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        vista = adapter.getView(i, null, this._contRelacionadas);
                        this._contRelacionadas.addView(vista);
                    }
                }//if
                else{
                    this._textoRelacionadas.setVisibility(View.GONE);
                }


                // On any scroll, a portrait lock set by onSeCerroDialogFullscreen is released to
                // full sensor rotation. Other requested orientations are left as they are.
                this._scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
                    @Override
                    public void scrolled() {
                        if (((Activity) _contexto).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                            ((Activity) _contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        }
                    }
                });

                _contenedorPublicidad = (LinearLayout)rootView.findViewById(R.id.contenedorPublicidadDetalle);
                // The ad container stays hidden unless the item carries a non-empty ad unit id.
                _contenedorPublicidad.setVisibility(View.GONE);
                if (_noticia.publicidadInterna() != null && ! _noticia.publicidadInterna().isEmpty()){

                    // The AdView is created and loaded only once per fragment and is reused when
                    // the view is recreated, so the unit id of the first load sticks.
                    if(_publicidad == null) {
                        _publicidad = new AdView(getActivity());
                        _publicidad.setAdUnitId(_noticia.publicidadInterna());
                        _publicidad.setAdSize(new AdSize(320, 50));
                        _publicidad.loadAd(new AdRequest.Builder().build());

                    }


                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise. The reused AdView is therefore removed from its old container
                    // first.
                    if(_publicidad.getParent() != null)
                        ((LinearLayout)_publicidad.getParent()).removeAllViewsInLayout();
                    _contenedorPublicidad.removeAllViewsInLayout();


                    _contenedorPublicidad.addView(_publicidad, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    _contenedorPublicidad.setVisibility(View.VISIBLE);
                }


                String htmlString;
                // The whole raw template is read into one buffer sized by available(). On any
                // exception the template becomes "#content", so the replacement below leaves just
                // the article body.
                try{
                    Resources res = getResources();
                    InputStream in_s = res.openRawResource(R.raw.noticia);

                    byte[] b = new byte[in_s.available()];
                    in_s.read(b);
                    in_s.close();
                    htmlString = new String(b);
                }catch(Exception e){
                    e.printStackTrace();
                    htmlString = "#content";
                }
                // The font size saved in the share menu's preferences takes priority. Without it
                // the default ADMenuCompartir.TXT_TAM is used.
                SharedPreferences sP = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
                int textSize = ADMenuCompartir.TXT_TAM;
                if(sP.contains(ADMenuCompartir._fuente)){
                    textSize = sP.getInt(ADMenuCompartir._fuente, textSize);
                }


                // The template carries two placeholders. "#content" takes the body HTML and
                // "#fontSize#" takes the number, so a saved size of 18 becomes "18" in the page.
                String nHtml = htmlString.replace("#content", ((ADNoticiaTPLMilenio) _noticia).contenido());
                nHtml = nHtml.replace("#fontSize#", String.valueOf(textSize));

                ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                    @Override
                    public void webViewChange(final int height) {
                        // The fragment may be detached by the time the page reports its size, and
                        // then the callback returns with no change.
                        final Activity actividad = getActivity();
                        if (actividad == null) {
                            return;
                        }
                        // Layout changes must run on the main thread, so the callback posts to it.
                        // The reported height is scaled by screen density into pixels, for example
                        // 500 at density 2.0 gives a 1000 px high WebView.
                        actividad.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * actividad.getResources().getDisplayMetrics().density));
                                _webView.setLayoutParams(params);
                            }
                        });
                    }

                    @Override
                    public void webViewScrollEnabled(boolean b) {

                    }
                });

                // Page scripts reach the bridge object under the name "Android".
                _webView.addJavascriptInterface(javaScriptInterface, "Android");

                _webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8", "about:blank");
                _webView.getSettings().setJavaScriptEnabled(true);
                // Both URL callbacks make the same choice. A link that yields a non-empty news id
                // and holds the site domain string goes to the activity's ClickUrlClick, and
                // anything else opens in an external viewer through ACTION_VIEW. Both return true,
                // so the WebView itself never navigates.
                _webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url){
                        Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                        Log.e("WebView", "url = " + url);
                        String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                        Log.e("ABRI UNA URL", "*************************PAGEST"+id);
                        // An empty id means the URL was not recognised as a news link, and it
                        // falls through to the external viewer even on the site's own domain.
                        if(!id.equals("")){
                            Log.e("WebView", "id = " + id);
                            if(url.contains("milenio.com")) {
                                Log.e("WebView", "url contains milenio");
                                _webClickEvent.ClickUrlClick(id);
                                return true;
                            }//if
                        }//if
                        Log.e("WebView", "url = " + url);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        return true; //Indicates WebView to NOT load the url;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
                        Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                        String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                        Log.e("ABRI UNA URL", "*************************PAGEST"+id);
                        // Same rule as the String variant, for platforms that pass a
                        // WebResourceRequest.
                        if(!id.equals("") && request.getUrl().toString().contains("milenio.com")) {
                            _webClickEvent.ClickUrlClick(id);
                        }
                        else{
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(request.getUrl());
                            startActivity(i);
                        }

                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView webview, String url) {
                        super.onPageFinished(webview, url);
                        // Once loading finishes, the template's cambiarFondoContenido script
                        // function is called with a colour value. The template must define that
                        // function for the call to have an effect.
                        _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                    }
                });

                // Stored in the inherited field so onConfigurationChanged can hide the body text
                // in both orientations.
                _txtContenido = txtContenido;

                txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                txtCredito.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                txtNombre.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                txtProfesion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                txtFecha.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                txtLugar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                _textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
                _btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                _btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                _btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());

            }//if


        // Runs even when there is no item. The radius and stroke width are given in dp and scaled
        // by density, so at density 2.0 the radius is 12 px.
        this._indicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
        float _density = getResources().getDisplayMetrics().density;
        this._indicator.setBackgroundColor(Color.TRANSPARENT);
        this._indicator.setRadius(6 * _density);
        this._indicator.setPageColor(0xff434343);
        this._indicator.setFillColor(0xffca0d0d);
        this._indicator.setStrokeColor(0x00000000);
        this._indicator.setStrokeWidth(1 * _density);

        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Without an item nothing was built in onCreateView, so the radio and button fields are
        // still null.
        if (_noticia == null) {
            return;
        }
        LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio)_noticia).media();
        if (medias != null && medias.size() > 0) {
            if (_radios != null) {
                // Checking the starting tab fires onCheckedChanged when the checked id changes,
                // and that call attaches the adapter for that tab. The check runs even when the
                // tab bar is hidden.
                _radios.check(_checkId);
                // Photos and videos allow sensor rotation. The audio tab, or no media at all,
                // keeps the orientation fixed.
                if(_radios.getCheckedRadioButtonId() != _btnFotogaleria.getId() && _radios.getCheckedRadioButtonId() != _btnVideos.getId()){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
                else{
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

            }
        }//if
        else{
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup grupo, int id) {
        // Moving to photos stops any video and audio playback from adapters created earlier, then
        // shows the fullscreen-capable photo pager in place of the shared media pager.
        if(_btnFotogaleria.getId() == id) {
            if (_videoAdapter != null) {
                ((ADMultimediaPagerAdapterVideos)_videoAdapter).detenerVideos(id);
            }
            if(_sonidoAdapter != null){
                ((ADMultimediaPagerAdapterAudios)_sonidoAdapter).detener();
            }
            _contenedorGaleria.setVisibility(View.GONE);
            _contenedorGaleriaAlt.setVisibility(View.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // Fotogalerias
            if(_fotogaleriaAdapter == null){
                _fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
                _fotogaleriaAdapter.setListaMedia(this._fotos);
                _fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
                _fotogaleriaAdapter.setListenerDialogFullscreen(this);
            }//if
            // The indicator is rebound after the adapter is set, so its dots follow the photo
            // pager.
            _imageFullscreen.setAdapter(_fotogaleriaAdapter);
            _indicator.setViewPager(_imageFullscreen);
        }//if
        else if(_btnVideos.getId() == id){
            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            if(_videoAdapter == null) {
                // Created once with this fragment as playback listener. Later switches reuse it,
                // as with the audio adapter below.
                _videoAdapter = new ADMultimediaPagerAdapterVideos(this._videos, this);
            }
            _pagerMultimedia.setPagerAdapter(_videoAdapter);
        }
        else if(_btnAudios.getId() == id){
            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);
            // Audio locks the orientation, matching the choice onResume makes for the audio tab.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            if(_sonidoAdapter == null) {
                _sonidoAdapter = new ADMultimediaPagerAdapterAudios(this._audios);
            }
            _pagerMultimedia.setPagerAdapter(_sonidoAdapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles orientation changes itself. Portrait
        // restores the full article and landscape leaves just the media.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((SlidingFragmentActivity)this.getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

            // Portrait brings back the top and share menus, the tab bar when two or more media
            // kinds exist, the info and ad containers, and the related list when it has items.
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar();
            if(this._mostrarRadiosMultimedia) {
                this._radios.setVisibility(View.VISIBLE);
            }
            else{
                this._radios.setVisibility(View.GONE);
            }
            this._contenedorNoticia.setVisibility(View.VISIBLE);
            this._contenedorPublicidad.setVisibility(View.VISIBLE);
            this._contenedorInfo.setVisibility(View.VISIBLE);
            this._txtContenido.setVisibility(View.GONE);
            this._contenedorPublicidad.setVisibility(View.VISIBLE);

            if (((ADNoticiaTPLMilenio)this._noticia).relacionadasDetalle() != null && ((ADNoticiaTPLMilenio)this._noticia).relacionadasDetalle().size() > 0) {
                this._textoRelacionadas.setVisibility(View.VISIBLE);
                this._contRelacionadas.setVisibility(View.VISIBLE);
            }
            // Restores the media frame's params saved in onCreateView, replacing the match-parent
            // ones set for landscape.
            this._contMedi.setLayoutParams(this._params);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this._scrollContenedor.getLayoutParams();
            // The scroll container gets a 50 dp bottom margin in portrait, converted to pixels, so
            // 150 px at density 3. Landscape sets it back to zero.
            params.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this._scrollContenedor.getContext().getResources().getDisplayMetrics()));


        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The sliding menu is closed if open and its touch gestures are turned off for as long
            // as the screen is in landscape.
            if(((SlidingFragmentActivity)this.getActivity()).getSlidingMenu().isMenuShowing()){
                ((SlidingFragmentActivity)this.getActivity()).getSlidingMenu().toggle();
            }
            ((SlidingFragmentActivity)this.getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

            // While the photo gallery is showing, landscape opens its fullscreen dialog and leaves
            // the layout alone. The dialog's close callback then sets the orientation. The pager
            // in the layout must be an ADImageViewFullscreen for this cast.
            if (this._contenedorGaleriaAlt.isShown()){
                ((ADImageViewFullscreen)this._imageFullscreen).openDialog(this);
            }
            else{
                // For videos or audios, everything except the media frame is hidden, and the frame
                // is widened to match parent.
                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();
                this._radios.setVisibility(View.GONE);
                this._contenedorNoticia.setVisibility(View.GONE);
                this._contenedorPublicidad.setVisibility(View.GONE);
                this._contenedorInfo.setVisibility(View.GONE);
                this._txtContenido.setVisibility(View.GONE);
                this._contenedorPublicidad.setVisibility(View.GONE);
                this._contMedi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this._contRelacionadas.setVisibility(View.GONE);
                this._textoRelacionadas.setVisibility(View.GONE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this._scrollContenedor.getLayoutParams();
                params.setMargins(0, 0, 0, 0);

            }
            // Any active mini TV is moved to its landscape spot in both branches.
            if(ADMenuSuperior.miniTvActiva()){
                ADMenuSuperior.reubicarMiniTV(true);
            }//if


        }
    }

    @Override
    protected void guardarEstado(Bundle datos){
        super.guardarEstado(datos);
        // The item is saved under "noticia", the same key reestablecerEstado reads back.
        datos.putParcelable("noticia", this._noticia);
    }

    @Override
    protected void reestablecerEstado(Bundle datos){
        super.reestablecerEstado(datos);

        // This replaces the item read from the arguments in onCreate, so a restored state wins
        // over the original arguments.
        this._noticia = datos.getParcelable("noticia");

    }

    //region Interface ADListenerMultimediaIsPlaying
    @Override
    public void isPlaying() {
    }

    /**
     * This and isPlaying above have empty bodies, so playback events from the video adapter change
     * nothing in this fragment.
     */
    @Override
    public void isPause() {
    }
    //endregion


    //region Interface ADListenerCerrarFullscreenGaleria
    @Override
    public void onSeCerroDialogFullscreen() {
        // Closing the fullscreen gallery in landscape locks the screen to sensor portrait, and the
        // scroll listener later frees it to full sensor. Closing it in portrait allows full sensor
        // rotation at once.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ((Activity)_contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }//if
        else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ((Activity)_contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }//if

    }
    //endregion
}
