/*
 * Shows one interview-type news item in a detail fragment: onCreate takes the item from the
 * arguments, and onCreateView fills the header text views, renders the body in a WebView from a
 * raw HTML template, sorts the item's media into photo, video and audio lists, and lists related
 * headlines. The radio tabs switch which media adapter feeds the shared pagers, and each tab also
 * sets the requested screen orientation. onResume re-checks the chosen tab, which drives
 * onCheckedChanged. onConfigurationChanged shows or hides the text, menus and containers so
 * landscape shows only the media, and the fullscreen-gallery callback and a scroll listener pass
 * the orientation lock back and forth.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.webkit.WebSettings;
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * Detail screen for an interview item; it is its own radio-tab listener, media playback listener
 * and fullscreen-gallery close listener.
 */
public class ADFragmentDetalleADNoticiaMilenioEntrevista extends ADFragmentDetalle implements RadioGroup.OnCheckedChangeListener, ADListenerMultimediaIsPlaying, ADListenerCerrarFullscreenGaleria {

    /**
     * Media of the current item, split by type in onCreateView; the lists are created once per
     * fragment instance and cleared each time the view is rebuilt, so media is not added twice.
     */
    protected LinkedList<ADMediaNoticia> _fotos;
    protected LinkedList<ADMediaNoticia> _videos;
    protected LinkedList<ADMediaNoticia> _audios;
    protected RadioGroup _radios;
    protected RadioButton _btnFotogaleria;
    protected RadioButton _btnVideos;
    protected RadioButton _btnAudios;
    /**
     * Created lazily on the first check of the video tab and reused afterwards; it is cast to the
     * video adapter class when videos must be stopped.
     */
    protected PagerAdapter _videoAdapter;
    /**
     * Created lazily on the first check of the audio tab; every tab change casts it to the audio
     * adapter class and stops playback.
     */
    protected PagerAdapter _sonidoAdapter;
    protected ADViewPager _pagerMultimedia;
    /**
     * Feeds the fullscreen photo pager; built once, on the first check of the photo tab.
     */
    protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
    protected FrameLayout _contMedi;
    protected LinearLayout _contenedorNoticia;
    protected LinearLayout _contenedorInfo;
    protected LinearLayout _contenedorPublicidad;
    protected LinearLayout _contRelacionadas;
    protected TextView _textoRelacionadas;
    /**
     * Id of the radio button to check in onResume; onCreateView picks it from the non-empty media
     * types.
     */
    protected int _checkId;
    /**
     * True only when at least two media types have items; the portrait branch of
     * onConfigurationChanged uses it to decide whether the tabs are visible.
     */
    protected boolean _mostrarRadiosMultimedia;
    /**
     * Layout params of the media container as inflated, kept so portrait can restore them after
     * landscape replaced them.
     */
    protected ViewGroup.LayoutParams _params;

    protected ADCustomScrollView _scrollContenedor;
    protected LinearLayout _contenedorGaleria;
    protected LinearLayout _contenedorGaleriaAlt;
    protected ViewPager _imageFullscreen;
    protected CirclePageIndicator _indicator;
    private ADInterfaceWebClick _webClickEvent;

    @Override
    public void onCreate(Bundle saveInstance)
    {
        // Reads the item from the fragment arguments; the key is "objeto" here, while saved state
        // uses "noticia".
        super.onCreate(saveInstance);
        _context = getActivity();

        Bundle datos = getArguments();
        if(datos != null)
        {
            _identifier = datos.getString("iden");
            _noticia = datos.getParcelable("objeto");

            // The tracking tag is built from the title with spaces removed and then cleaned; for a
            // title "Una Charla" the cleaner receives "UnaCharla" and its result follows the fixed
            // prefix.
            if(_noticia != null)
                COMSCORE_BASE_TAG = "portadaplaza.portada."+ ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio)_noticia).titulo().replace(" ", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // All set-up below runs only when an item is present; the indicator styling after this
        // block runs in any case.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_entrevista, container, false);
        _context = rootView.getContext();


        //Inicializamos los componentes
        if(_noticia != null)
        {

            if(_fotos == null)
            {
                _fotos = new LinkedList<ADMediaNoticia>();
                _videos = new LinkedList<ADMediaNoticia>();
                _audios = new LinkedList<ADMediaNoticia>();
            }

            // The hosting activity must implement ADInterfaceWebClick, otherwise this cast throws;
            // the WebView client uses it for links to the item's own site.
            _webClickEvent = (ADInterfaceWebClick) getActivity();

            _fotos.clear(); _videos.clear(); _audios.clear();

            //Obtenemos todos los componentes de la vista
            _radios = (RadioGroup) rootView.findViewById(R.id.fotogaleria_tabs_bt);
            _contenedorNoticia = (LinearLayout) rootView.findViewById(R.id.detalle_noticia);
            _contenedorInfo = (LinearLayout) rootView.findViewById(R.id.noticia_info);
            _scrollContenedor = (ADCustomScrollView) rootView.findViewById(R.id.notacompleta_vista);

            _indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
            _contenedorGaleria = (LinearLayout) rootView.findViewById(R.id.contenedorGaleria) ;
            _contenedorGaleriaAlt = (LinearLayout) rootView.findViewById(R.id.contenedorGaleriaAlt);
            _imageFullscreen = (ViewPager) rootView.findViewById(R.id.imageFullscreen);


            TextView txtTipoContenido = (TextView) rootView.findViewById(R.id.txtTipoContenido);
            txtTipoContenido.setText(((ADNoticiaMilenio)_noticia).etiquetaContenido());

            TextView txtCredito = (TextView) rootView.findViewById(R.id.txtCredito);
            // Prefixes the credit and upper-cases it, so a credit of "redacción" shows as "POR
            // REDACCIÓN".
            txtCredito.setText("POR " + ((ADNoticiaMilenio)_noticia).credito().toUpperCase());

            TextView txtNombre = (TextView) rootView.findViewById(R.id.txtNombreEntrevistado);
            txtNombre.setText(((ADNoticiaMilenio)_noticia).nombreEntrevistado());

            TextView txtProfesion = (TextView) rootView.findViewById(R.id.txtProfesionEntrevistado);
            txtProfesion.setText(((ADNoticiaMilenio)_noticia).profesionEntrevistado());

            TextView txtTitulo = (TextView) rootView.findViewById(R.id.txtTitulo);
            txtTitulo.setText(((ADNoticiaMilenio)_noticia).titulo());

            TextView txtResumen = (TextView) rootView.findViewById(R.id.txtSubtitulo);
            txtResumen.setText(((ADNoticiaMilenio)_noticia).resumen());


            _webView = (WebView)rootView.findViewById(R.id.webView);
            // Tapping the summary or the body text shows the share menu again.
            txtResumen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                }
            });

            TextView txtFecha = (TextView) rootView.findViewById(R.id.noticiacompleta_fecha);
            txtFecha.setText(((ADNoticiaMilenio) _noticia).fechaPublicacion() );

            TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);
            // Keeps only the part after the last space; for "pub 14:30" it shows "14:30", and with
            // no space lastIndexOf gives -1, so the whole string is kept.
            txtHora.setText(((ADNoticiaMilenio) _noticia).horaPublicacion().substring(((ADNoticiaMilenio) _noticia).horaPublicacion().lastIndexOf(" ")+1));

            TextView txtLugar = (TextView) rootView.findViewById(R.id.txtLugar);
            txtLugar.setText(((ADNoticiaMilenio)_noticia).lugarPublicacion());


            TextView txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);
            txtContenido.setText(((ADNoticiaMilenio) _noticia).contenido());
            txtContenido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                }
            });

            _contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);

            //Configuramos los eventos para los radio tabs
            _radios.setOnCheckedChangeListener(this);


            _btnFotogaleria = (RadioButton) rootView.findViewById((R.id.fotogaleria_tab_bt_images));
            _btnVideos = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
            _btnAudios = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);
            _pagerMultimedia = (ADViewPager) rootView.findViewById(R.id.adViewPAgerGallery);
            // Photo tab is the default before the media are counted.
            _checkId = _btnFotogaleria.getId();
            _mostrarRadiosMultimedia = false;

            _params = _contMedi.getLayoutParams();

            LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia).media();

            String html;
            InputStream in_s = null;
            // Loads the body template from a raw resource as one string; if reading fails, the
            // template falls back to "#content" alone, so the replacement below yields just the
            // bare body.
            try{
                Resources res = getResources();
                in_s = res.openRawResource(R.raw.noticia);
                byte[] b = new byte[in_s.available()];
                in_s.read(b);
                html = new String(b);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                html = "#content";
            }
            finally
            {
                if(in_s != null)
                    try { in_s.close(); } catch (Exception e) { e.printStackTrace(); }
            }

            // Font size comes from the shared preferences under the share menu's key, or the
            // menu's default size when none was saved.
            SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int defaultSize = ADMenuCompartir.TXT_TAM;
            if(preferences.contains(ADMenuCompartir._fuente)){
                defaultSize = preferences.getInt(ADMenuCompartir._fuente,defaultSize);
            }

            // Fills the template's two placeholders: "#content" with the body and "#fontSize#"
            // with the size, for example 16 becomes "16".
            String nHtml = html.replace("#content", ((ADNoticiaMilenio) _noticia).contenido());
            nHtml = nHtml.replace("#fontSize#", String.valueOf(defaultSize));

            // Page script reports its content height through this bridge; the WebView is resized
            // to fit so the outer scroll view, not the WebView, does the scrolling.
            ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                @Override
                public void webViewChange(final int height) {

                    final Activity act = getActivity();
                    // The fragment may be detached by the time the page reports, so nothing is
                    // resized then.
                    if(act == null)
                        return;
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reported height is multiplied by the display density; 500 at
                            // density 2 gives a 1000-pixel-tall WebView, set on the UI thread
                            // because the bridge calls arrive on a WebView thread.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(height*act.getResources().getDisplayMetrics().density));
                            _webView.setLayoutParams(layoutParams);
                        }
                    });

                }

                @Override
                public void webViewScrollEnabled(boolean isMultiTouch) {

                }
            });



            // Exposed to page script under the name "Android"; it works only because JavaScript is
            // turned on just after the load call.
            _webView.addJavascriptInterface(javaScriptInterface,"Android");
            _webView.loadDataWithBaseURL("",nHtml, "text/html", "utf-8", "about:blank");

            WebSettings webViewSettings = _webView.getSettings();
            webViewSettings.setJavaScriptEnabled(true);

            // Both link handlers return true, so the WebView itself never navigates: links to the
            // checked domain that resolve to a news id go to the activity, all others open in an
            // external app through ACTION_VIEW.
            _webView.setWebViewClient(new WebViewClient() {
                @Override
                @SuppressWarnings("deprecation")
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The String overload serves older platform levels; the WebResourceRequest
                    // overload below is used from API 24.
                    Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                    Log.e("WebView", "url = " + url);
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL","*************************PAGEST" + id);
                    // An empty id means the URL is not a news link; it then falls through to the
                    // external viewer even if it contains the domain.
                    if(!id.equals(""))
                    {
                        Log.e("WebView","id = " + id);
                        if(url.contains("milenio.com"))
                        {
                            Log.e("WebView", "url contains milenio");

                            _webClickEvent.ClickUrlClick(id);
                            return true;
                        }
                    }
                    Log.e("WebView", "url = " + url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                    Log.e("ABRI UNA URL","*************************PAGEST" + id);
                    if(!id.equals("") && request.getUrl().toString().contains("milenio.com"))
                        _webClickEvent.ClickUrlClick(id);
                    else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(request.getUrl());
                        startActivity(i);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after load because the page's script function exists only once the page
                    // has finished loading; it sets the content background to a fixed color.
                    _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                }
            });

            // Only items with media show the media container; otherwise it is hidden and the tabs
            // are never set up.
            if(medias != null && medias.size() > 0)
            {
                _contMedi.setVisibility(View.VISIBLE);

                for(int i = 0; i < medias.size();++i)
                {
                    ADTipoMedia tipo = medias.get(i).tipoMedia();

                    // Entries with a null type, and any type not listed below, are dropped; both
                    // plain and YouTube videos go to the video tab.
                    if(tipo != null)
                    {
                        switch (tipo)
                        {
                            case ADTipoMediaImagen:
                                _fotos.add(medias.get(i));
                            break;

                            case ADTipoMediaVideo:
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


                //Validamos si deshabilitamos el tab de la galeria


                if(_audios.size() < 1)
                    _btnAudios.setVisibility(View.GONE);
                else
                    _checkId = _btnAudios.getId();

                if(_videos.size() < 1)
                    _btnVideos.setVisibility(View.GONE);
                else {
                    if (_audios.size() > 0)
                        _mostrarRadiosMultimedia = true;

                    _checkId = _btnVideos.getId();
                }

                if(_fotos.size() < 1)
                    _btnFotogaleria.setVisibility(View.GONE);
                else
                {
                    if(_audios.size() > 0 || _videos.size() > 0)
                        _mostrarRadiosMultimedia = true;

                    _checkId = _btnFotogaleria.getId();
                }


                // With a single media type there is nothing to choose, so the tab bar is hidden.
                if(!_mostrarRadiosMultimedia)
                    _radios.setVisibility(View.GONE);
            }
            else _contMedi.setVisibility(View.GONE);

            _contRelacionadas = (LinearLayout) rootView.findViewById(R.id.noticiacompleta_relacionado);
            _textoRelacionadas = (TextView) rootView.findViewById(R.id.separadorRelacionadas);

            // Related headlines are built through the adapter's getView and added straight into
            // the linear layout, so every row is inflated at once inside the scroll view.
            if(((ADNoticiaMilenio) _noticia).relacionadas() != null && ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0)
            {

                _textoRelacionadas.setVisibility(View.VISIBLE);
                ADColeccionTitularesEdicionAdapter adapter = new ADColeccionTitularesEdicionAdapter((LinkedList)((ADNoticiaMilenio) _noticia).relacionadas(), _onADNoticiaClickedListener, inflater.getContext(),false, null);

                for(int i = 0; i < adapter.getCount(); ++i)
                    _contRelacionadas.addView(adapter.getView(i, null, _contRelacionadas));
            }
            else
                _textoRelacionadas.setVisibility(View.GONE);

            // When scrolling with the orientation locked to sensor portrait, which
            // onSeCerroDialogFullscreen sets after the fullscreen gallery closes in landscape, the
            // lock is relaxed back to full sensor.
            _scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
                @Override
                public void scrolled() {
                    if(((Activity)_context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                        ((Activity)_context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            });
            _contenedorPublicidad = (LinearLayout) rootView.findViewById(R.id.contenedorPublicidadDetalle);

            // The ad container starts hidden; only the portrait branch of onConfigurationChanged
            // shows it.
            _contenedorPublicidad.setVisibility(View.GONE);

            // Kept so onConfigurationChanged can hide the plain-text body, which the WebView shows
            // instead.
            _txtContenido = txtContenido;

            _btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtProfesion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtNombre.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }

        // Page dots are sized in density-independent units: at density 2 the radius is 12 pixels
        // and the stroke 2 pixels, with fixed page and fill colors and no stroke color.
        float density = getResources().getDisplayMetrics().density;

        _indicator.setBackgroundColor(0);
        _indicator.setRadius(6 * density);
        _indicator.setPageColor(0xff434343);
        _indicator.setFillColor(0xffca0d0d);
        _indicator.setStrokeColor(0x00000000);
        _indicator.setStrokeWidth(1 * density);


        return rootView;
    }

    @Override
    public void onResume() {
        // This method casts _noticia without a null check, so an item must have been set through
        // the arguments or restored state.
        super.onResume();


        //Configuramos el menú superior

        if(((ADNoticiaMilenio) _noticia).padre() != null)
            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, "M\u00c1S NOTICIAS" ,((ADNoticiaMilenio) _noticia).padre(),"","");
        else if(((ADNoticiaMilenio) _noticia).tipoContextual() != null)
            ADMenuSuperior.setMenuContextual(((ADNoticiaMilenio) _noticia).tipoContextual(), ((ADNoticiaMilenio) _noticia).identificadorContextual(),"","","");

        //Añadimos el contenido multimedia a la vista
        LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia).media();

       // Re-checks the tab chosen in onCreateView so the listener fills the pagers, then locks the
       // orientation: photos and videos may rotate, audio and items without media may not.
       if (medias != null && medias.size() > 0)
        {
            if(_radios != null)
            {
                _radios.check(_checkId);
                if(_radios.getCheckedRadioButtonId() ==  _btnFotogaleria.getId() || _radios.getCheckedRadioButtonId() == _btnVideos.getId())
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                else
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
        else
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    /**
     * Every tab change stops audio first; leaving for the photo tab also stops videos.
     */
    @Override
    public void onCheckedChanged(RadioGroup _radios, int i) {
        if(_sonidoAdapter != null)
            ((ADMultimediaPagerAdapterAudios)_sonidoAdapter).detener();

        if(_btnFotogaleria.getId() == i)
        {
            if(_videoAdapter != null)
                ((ADMultimediaPagerAdapterVideos)_videoAdapter).detenerVideos(i);

            // Photos use the alternate container with the fullscreen pager and dot indicator,
            // while videos and audio share the other container's pager.
            _contenedorGaleria.setVisibility(View.GONE);
            _contenedorGaleriaAlt.setVisibility(View.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            // The photo adapter is built once, given the photo list, its parent pager and this
            // fragment to learn when the fullscreen dialog closes.
            if(_fotogaleriaAdapter == null) {
                _fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
                _fotogaleriaAdapter.setListaMedia(_fotos);
                _fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
                _fotogaleriaAdapter.setListenerDialogFullscreen(this);
            }
            _imageFullscreen.setAdapter(_fotogaleriaAdapter);
            _indicator.setViewPager(_imageFullscreen);


        }
        else if(_btnVideos.getId() == i)
        {
            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);
            // Videos allow sensor rotation; audio below locks it, matching the rule in onResume.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if(_videoAdapter == null)
                _videoAdapter = new ADMultimediaPagerAdapterVideos(_videos, this);

            _pagerMultimedia.setPagerAdapter(_videoAdapter);

        }
        else if(_btnAudios.getId() == i)
        {
            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

            if(_sonidoAdapter == null)
                _sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);

            _pagerMultimedia.setPagerAdapter(_sonidoAdapter);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

            ((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);

            if(_mostrarRadiosMultimedia)
                _radios.setVisibility(View.VISIBLE);
            else
                _radios.setVisibility(View.GONE);

            _contenedorNoticia.setVisibility(View.VISIBLE);
            _contenedorPublicidad.setVisibility(View.VISIBLE);
            _contenedorInfo.setVisibility(View.VISIBLE);
            // The plain-text body stays hidden in both orientations; the WebView shows the body.
            _txtContenido.setVisibility(View.GONE);

            _contenedorPublicidad.setVisibility(View.VISIBLE);

            if(((ADNoticiaMilenio) _noticia).relacionadas() != null && ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0)
            {
                _textoRelacionadas.setVisibility(View.VISIBLE);
                _contRelacionadas.setVisibility(View.VISIBLE);

            }


            // Restores the media container's inflated params, replaced in landscape by full-width,
            // wrap-content params.
            _contMedi.setLayoutParams(_params);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();

            // Converts 50dp to pixels for the scroll view's bottom margin; at density 3 this is
            // 150 pixels, and landscape sets it back to 0.
            int dp = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, _scrollContenedor.getContext().getResources().getDisplayMetrics());

            params.setMargins(0, 0, 0, dp);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Closes an open sliding menu and disables swiping, so it cannot cover the media in
            // landscape.
            if(((SlidingFragmentActivity)getActivity()).getSlidingMenu().isMenuShowing())
                ((SlidingFragmentActivity)getActivity()).getSlidingMenu().toggle();

            ((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

            if(_contenedorGaleriaAlt.isShown()){
                ((ADImageViewFullscreen)_imageFullscreen).openDialog(this);
            }else {




                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();

                _radios.setVisibility(View.GONE);
                _contenedorNoticia.setVisibility(View.GONE);
                _contenedorPublicidad.setVisibility(View.GONE);
                _contenedorInfo.setVisibility(View.GONE);
                _txtContenido.setVisibility(View.GONE);

                _contenedorPublicidad.setVisibility(View.GONE);

                _contMedi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                _contRelacionadas.setVisibility(View.GONE);
                _textoRelacionadas.setVisibility(View.GONE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);

        // The item is saved under "noticia", the same key reestablecerEstado reads back, so it
        // must be Parcelable as ADNoticia.
        datos.putParcelable("noticia", (ADNoticia) _noticia);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        super.reestablecerEstado(datos);

        _noticia = datos.getParcelable("noticia");
    }

    @Override
    public void isPlaying() {

    }

    @Override
    public void isPause() {

    }

    @Override
    public void onSeCerroDialogFullscreen() {

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ((Activity)_context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ((Activity)_context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }
}
