/*
 * Builds the tablet detail screen for one news item. onCreate takes the parcelable "noticia" from
 * the arguments, and onCreateView inflates the layout, casts the host context to several listener
 * interfaces, fills the text views, and loads the article body into a WebView from a raw HTML
 * template whose placeholders are replaced. Media items are sorted into photo, video and audio
 * lists. Photos feed one pager, and videos and audios share a second pager. A radio group switches
 * between them through onCheckedChanged. The lifecycle callbacks pause, resume and destroy the
 * banner AdView and reset the video adapter's controller, and page selection stops videos and
 * records one view per pager position.
 */
package com.lanvatix.tableta.fragmento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.utils.ADScrollWebView;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.lanvatix.tableta.adaptador.ADDetalleNoticiaListViewTableta;
import com.lanvatix.tableta.adaptador.ADDetalleNoticiaViewPagerTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaPagerAdapterAudiosTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaPagerAdapterVideosTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.interfaces.OnADMultimediaIsPlaying;
import com.lanvatix.tableta.interfaces.OnADReproduceYoutube;
import com.lanvatix.tableta.menu.ADMenuCompartir;
import com.lanvatix.tableta.menu.ADTipoMenuSuperior;
import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.lanvatix.tableta.utilis.ADCustomScrollView;
import com.lanvatix.tableta.utilis.ADVideoViewFullScreen;
import com.lanvatix.tableta.utilis.ADViewPager;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * The host Activity must implement OnADReproduceYoutube, OnADChangeFragment, ADInterfaceWebClick,
 * CerrarFragmentoDetalle, ADDetalleRemovido, ADTocoMenuInferior and OnADGigyaComentariosListener,
 * because onCreateView casts its context to each of them and a missing one throws
 * ClassCastException. The fragment registers itself as the radio group listener, as the page
 * listener of both pagers, and as the playing listener and click target handed to the video
 * adapter.
 */
public class ADFragmentNoticiaDetalleTableta extends ADFragmentDetalleTableta implements RadioGroup.OnCheckedChangeListener,OnADMultimediaIsPlaying, View.OnClickListener,ViewPager.OnPageChangeListener{

    /**
     * Plain-text copy of the body. It is hidden as soon as the view is built because the WebView
     * renders the body, but it is still handed to the share menu together with the WebView.
     */
    TextView tvNoticiaCompletaCuerpo;
    /**
     * The typefaces are loaded from assets only while one of the three is still null, so a
     * recreated view on the same instance reuses them instead of reading the font files again.
     */
    private Typeface _fuenteTitulo;
    private Typeface _fuenteResumen;
    private Typeface _fuenteSubtitulo;
    /**
     * These lists are refilled from the news media each time the view is built. On a rebuilt view
     * they are cleared first, so items are not added twice.
     */
    private LinkedList<ADMediaNoticia> _listaFotos;
    private LinkedList<ADMediaNoticia> _listaVideos;
    private LinkedList<ADMediaNoticia> _listaAudios;
    /**
     * Holds the id of the last video or YouTube item met while sorting the media, because each
     * match overwrites it. It is passed to the video adapter's constructor.
     */
    private String _idMedia;
    private TextView txtPieFoto;
    private RadioGroup radioGroupFotogaleria;
    /**
     * One pager is shared by the video adapter and the audio adapter, and whichever adapter was
     * set last is the one shown. _vistaPager only ever holds the photo adapter.
     */
    private ADViewPager _vistaVideos;
    private ViewPager _vistaPager;
    private ADDetalleNoticiaViewPagerTableta adapterPager;
    private ADMultimediaPagerAdapterVideosTableta _videoAdapter;
    private PagerAdapter _audioAdapter;
    private RadioButton radioVideos;
    private RadioButton radioAudios;
    private RadioButton radioFotogaleria;
    protected OnADReproduceYoutube _listenerMedia;
    private ADInterfaceWebClick _webClickEvent;
    private CerrarFragmentoDetalle _cerrar;
    private LinearLayout _linearDetalleEntrevista;
    private LinearLayout _linearEntrevista;
    private CirclePageIndicator _indicator;
    /**
     * The banner is added to this container only after it has loaded. If loading fails, the
     * container is hidden.
     */
    private FrameLayout _containerPublicidad;
    private AdView _adViewCuadro;

    /**
     * Implemented by the host so that the close button can ask it to dismiss this detail fragment.
     */
    public static interface CerrarFragmentoDetalle{
        public void cerrarFragment();
    }
    /**
     * _noticia is set only when arguments exist. Without them it keeps its previous value, and if
     * neither instanceof check in onCreateView matches, the text views keep their layout defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceSate){
        super.onCreate(savedInstanceSate);
        Bundle datos = this.getArguments();
        if(datos != null){
            _noticia = datos.getParcelable("noticia");
        }
    }

    /**
     * The share menu's flip animation is stopped before the fragment stops, so it does not keep
     * running while the fragment is off screen.
     */
    @Override
    public void onStop() {
        if (_menuCompartir != null) {
            _menuCompartir.stopFlipAnimation();
        }
        super.onStop();
    }

    /**
     * Releases the banner's resources and resets the video adapter's controller once the fragment
     * is destroyed. Both steps are skipped when no ad or no video adapter was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(_adViewCuadro != null){
            _adViewCuadro.destroy();
        }
        if(_videoAdapter != null){
            _videoAdapter.setController();
        }
    }

    /**
     * setController is called on pause as well as on destroy, so video controls are reset whenever
     * the screen leaves the foreground. The banner is paused to match the resume call below.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(_videoAdapter != null){
            _videoAdapter.setController();
        }
        if(_adViewCuadro != null){
            _adViewCuadro.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(_adViewCuadro != null){
            _adViewCuadro.resume();
        }
    }
    /**
     * Work happens in a fixed order. Views are looked up, listeners wired, fonts and lists
     * prepared, the share menu built, and fields read from whichever news type _noticia is. After
     * that the texts, ad, related list and media tabs are filled. Later steps depend on the lists
     * and adapters made by earlier ones.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final ViewGroup root =(ViewGroup) inflater.inflate(R.layout.admilenio_noticia_detalle_tableta, container, false);
        final LinearLayout noticia_info = (LinearLayout) root.findViewById(R.id.noticia_info);
        final LinearLayout detalle_noticia = (LinearLayout) root.findViewById(R.id.detalle_noticia);
        final FrameLayout noticiacompleta_vg = (FrameLayout) root.findViewById(R.id.noticiacompleta_vg);
        // Each cast fails immediately if the host does not implement the interface, so a missing
        // listener shows up here rather than later on a click.
        _listenerMedia = (OnADReproduceYoutube) inflater.getContext();
        OnADChangeFragment _listenerchange = (OnADChangeFragment) inflater.getContext();
        _webClickEvent = (ADInterfaceWebClick)getActivity();
        _cerrar = (CerrarFragmentoDetalle) inflater.getContext();
        _listenerRemoverDetalle = (ADFragmentDetalleTableta.ADDetalleRemovido) inflater.getContext();
        _inferior = (ADMenuCompartir.ADTocoMenuInferior) inflater.getContext();
        _onADGigyaComentariosListener = (OnADGigyaComentariosListener) inflater.getContext();
        final ADCustomScrollView _scrollContenedor = (ADCustomScrollView) root.findViewById(R.id.scroll);

        // Templates
        final ImageView compartirNota = (ImageView) root.findViewById(R.id.compartirNota);
        final TextView tvNoticiaTitulo    = (TextView) root.findViewById(R.id.noticiacompleta_titulo);
        final TextView tvNoticiaCamption    = (TextView) root.findViewById(R.id.noticiacompleta_caption);
        final TextView tvNoticiaHora    = (TextView) root.findViewById(R.id.noticiacompleta_hora);
        final TextView tvNoticiaCredito    = (TextView) root.findViewById(R.id.noticiacompleta_credit);
        tvNoticiaCompletaCuerpo    = (TextView) root.findViewById(R.id.txtContenido);
        final TextView tvNotasRelacionadas = (TextView) root.findViewById(R.id.notasRelacionadas);
        final TextView txtEntrevistador = (TextView) root.findViewById(R.id.txtEntrevistador);
        final TextView txtEntrevistado = (TextView) root.findViewById(R.id.txtEntrevistado);
        final TextView txtEntrevista = (TextView) root.findViewById(R.id.txtEntrevista);
        final TextView txtProfesion = (TextView) root.findViewById(R.id.txtProfesion);
        txtPieFoto = (TextView) root.findViewById(R.id.txtPieFoto);

        // The plain-text body starts hidden. The WebView below shows the formatted version.
        tvNoticiaCompletaCuerpo.setVisibility(View.GONE);
        _webView    = (WebView) root.findViewById(R.id.webView);
       ImageView disclaimerMilenio = (ImageView) root.findViewById(R.id.imgDisclaimerMilenio);
       ImageView disclaimerFinancial = (ImageView) root.findViewById(R.id.imgDisclaimerFinancialTimes);
       FrameLayout frameNoticiaCompleta = (FrameLayout)root.findViewById(R.id.noticiacompleta_vg);

        radioGroupFotogaleria = (RadioGroup)root.findViewById(R.id.fotogaleria_tabs_bt);
        radioFotogaleria = (RadioButton)root.findViewById(R.id.fotogaleria_tab_bt_images);
        radioVideos = (RadioButton)root.findViewById(R.id.fotogaleria_tab_bt_videos);
        radioAudios = (RadioButton)root.findViewById(R.id.fotogaleria_tab_bt_audios);

        ImageView cerrarFragment = (ImageView)root.findViewById(R.id.cerrarFragment);
        _linearEntrevista = (LinearLayout)root.findViewById(R.id.linearEntrevista);
        _linearDetalleEntrevista = (LinearLayout)root.findViewById(R.id.linearDetalleEntrevista);

        final ListView listViewRelacionadas = (ListView)root.findViewById(R.id.listViewRelacionadas);

        // Contenedor publicidad
        _containerPublicidad = (FrameLayout)root.findViewById(R.id.contenedorPublicidad);

        _vistaVideos = (ADViewPager)root.findViewById(R.id.adViewPagerVideos);
        _vistaPager = (ViewPager)root.findViewById(R.id.adViewPAgerGallery);
        _indicator = (CirclePageIndicator)root.findViewById(R.id.indicator);

        // Multiplying by density turns density-independent sizes into pixels. For example, at
        // density 2.0 the radius is 6 × 2.0 = 12 px and the stroke width is 2 px.
        final float density = getResources().getDisplayMetrics().density;

        _indicator.setBackgroundColor(Color.TRANSPARENT);
        _indicator.setRadius(6 * density);
        _indicator.setPageColor(0xFF434343);
        _indicator.setFillColor(0xFFA7A7A7);
        _indicator.setStrokeColor(Color.TRANSPARENT);
        _indicator.setStrokeWidth(1 * density);

        radioGroupFotogaleria.setVisibility(View.VISIBLE);
         // Eventos
        compartirNota.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareNotica();

            }
        });

        // Before the host closes the fragment, every video in the adapter's list gets
        // hideController, so no playback controls stay on screen after the close. If _cerrar is
        // null, the click does nothing.
        cerrarFragment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(_cerrar != null){
                    //Se ocultan los controles de todos los videos
                    if(_videoAdapter != null){
                        if(_videoAdapter.getListVideos() != null){
                            for(int i = 0;i<_videoAdapter.getListVideos().size();i++){
                                _videoAdapter.getListVideos().get(i).hideController();
                            }
                        }

                    }
                    _cerrar.cerrarFragment();
                }
            }
        });

        // These listeners are registered before the tab logic near the end of this method, so the
        // setChecked calls there run onCheckedChanged and attach the matching adapter.
        radioGroupFotogaleria.setOnCheckedChangeListener(this);
        _vistaVideos.setOnPageChangeListener(this);
        _vistaPager.addOnPageChangeListener(this);

        // Ingresando las fuentes
        if ((_fuenteTitulo == null) || _fuenteResumen == null || _fuenteSubtitulo == null) {
            _fuenteTitulo = Typeface.createFromAsset(root.getContext().getAssets(), "fonts/AMPLITUR.OTF");
            _fuenteResumen = Typeface.createFromAsset(root.getContext().getAssets(), "fonts/AMPLITUM.OTF");
            _fuenteSubtitulo = Typeface.createFromAsset(root.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }

        // _listaFotos is checked alone because all three lists are created together, and it stands
        // for all of them.
        if(_listaFotos == null){
            _listaFotos = new LinkedList<ADMediaNoticia>();
            _listaVideos = new LinkedList<ADMediaNoticia>();
            _listaAudios = new LinkedList<ADMediaNoticia>();
        }else{
            _listaFotos.clear();
            _listaVideos.clear();
            _listaAudios.clear();
        }

        tvNoticiaCredito.setTypeface(_fuenteSubtitulo);
        tvNotasRelacionadas.setTypeface(_fuenteSubtitulo);
        tvNoticiaHora.setTypeface(_fuenteSubtitulo);
        tvNoticiaTitulo.setTypeface(_fuenteSubtitulo);


        tvNoticiaCamption.setTypeface(_fuenteResumen);
        tvNoticiaCompletaCuerpo.setTypeface(_fuenteResumen);
        radioFotogaleria.setTypeface(_fuenteTitulo);
        txtPieFoto.setTypeface(_fuenteResumen);
        radioVideos.setTypeface(_fuenteTitulo);
        radioAudios.setTypeface(_fuenteTitulo);
        // The share menu is built from the current _noticia, so onCreate must already have read it
        // from the arguments.
        _menuCompartir = new ADMenuCompartir(root.findViewById(R.id.menu_compartir), _onADGigyaComentariosListener, _noticia, _inferior);

        _menuCompartir.setCajaTexto(tvNoticiaCompletaCuerpo, _webView);

        // Recibir parametros de la noticia
        int colorADConfig = 0;

        String seccion = null;
        String titulo = null;
        String resumen = null;
        String contenido = null;
        String hora = null;
        String credito = null;

        /* datos de la entrevista*/
        String entrevistado = null;
        String profesion = null;

        LinkedList<ADMediaNoticia> medias = null;
        LinkedList<ADNoticia> _noticias = null;
        ADTipoNoticia tipoNoticia = null;

        String txtHtml = null;

        // Reads the whole raw HTML template into memory, using available() as the buffer size. The
        // template should contain the "#content" and "#fontSize#" placeholders that are replaced
        // below.
        InputStream in_s = null;
        try{
            Resources res = getResources();
            in_s = res.openRawResource(R.raw.noticia);

            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            in_s.close();
            txtHtml = new String(b);
        }catch(Exception e){
            e.printStackTrace();
            // If reading fails, the template becomes just "#content", so the later replace turns
            // the page into the raw body alone, without any font-size substitution.
            txtHtml = "#content";
        }finally{
            if(in_s != null){
                try{
                    in_s.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        // This branch and the next read the same fields from two different news model types
        // through their own getter names. Their WebView setup is duplicated, with small
        // differences.
        if(_noticia instanceof ADNoticiaTPLMilenio){
            Log.e("ID------->",""+((ADNoticiaTPLMilenio)_noticia).id());
            Log.e("CONTENT------->",""+((ADNoticiaTPLMilenio)_noticia).contenido());
            COMSCORE_BASE_TAG = ((ADNoticiaTPLMilenio)_noticia).get_marcarComscore();
            set_identifier(((ADNoticiaTPLMilenio)_noticia).id());

            tipoNoticia = ((ADNoticiaTPLMilenio)_noticia).obtenerTipo();

            seccion = ((ADNoticiaTPLMilenio)_noticia).seccion();
            titulo = ((ADNoticiaTPLMilenio)_noticia).titulo();
            resumen = ((ADNoticiaTPLMilenio)_noticia).resumen();
            contenido = ((ADNoticiaTPLMilenio)_noticia).contenido();
            credito = ((ADNoticiaTPLMilenio)_noticia).credito();
            hora = ((ADNoticiaTPLMilenio)_noticia).hora();

            entrevistado = ((ADNoticiaTPLMilenio)_noticia).entrevistado();
            profesion = ((ADNoticiaTPLMilenio)_noticia).profesionEntrevistado();
            // Valores para el filtro/estilo
            final SharedPreferences prefGuardadas = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int _tamFuente = ADMenuCompartir.TXT_TAM;
            if (prefGuardadas.contains(ADMenuCompartir._fuente)) {
                _tamFuente = prefGuardadas.getInt(ADMenuCompartir._fuente, _tamFuente);
            }
            // String.replace substitutes every occurrence of the placeholder. contenido() must not
            // be null here, because replace throws NullPointerException on a null replacement.
            String nHtml = txtHtml.replace("#content", ((ADNoticiaTPLMilenio)_noticia).contenido());
            nHtml = nHtml.replace("#fontSize#", String.valueOf(_tamFuente));
            // Inicializando el objeto de JavaScriptInterface
            ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                @Override
                public void webViewChange(int height){
                    final Activity actividad = getActivity();
                    if (actividad == null) {
                        return;
                    }
                    actividad.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reported height is scaled by display density. For example, 500
                            // with density 1.5 gives a WebView height of 750 px at full width.
                            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(height*actividad.getResources().getDisplayMetrics().density));
                            _webView.setLayoutParams(layoutParams);
                        }
                    });
                }

                @Override
                public void webViewScrollEnabled(final boolean scrollenable) {
                    final Activity actividad = getActivity();
                    if (actividad == null) {
                        return;
                    }
                    actividad.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ADScrollWebView)_webView).scrollEnabled(scrollenable);
                            int alto = noticia_info.getHeight()+ detalle_noticia.getHeight() + noticiacompleta_vg.getHeight();
                            _scrollContenedor.scrollTo(0, alto);
                        }
                    });
                }

            });
            // The bridge is exposed to page script under the name "Android", which the template's
            // JavaScript must use.
            _webView.addJavascriptInterface(javaScriptInterface, "Android");
            // The body is loaded as data with an empty base URL and "about:blank" as the history
            // URL, so relative links inside the content have no site to resolve against.
            _webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8", "about:blank");
            _webView.getSettings().setJavaScriptEnabled(true);

            _webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("WEBVIEW", "url = " + url);
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL", "*************************PAGEST"+ id);
                    if (!id.equals("")) {
                        Log.e("WebView", "id = " + id);
                        if(url.contains("milenio.com")){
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
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
                    Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                    Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                    if (!id.equals("") && request.getUrl().toString().contains("milenio.com")) {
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
                    _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                    _menuCompartir.setCajaTexto(tvNoticiaCompletaCuerpo, _webView);
                }
            });

            // Obtener los media de la noticia
            if (((ADNoticiaTPLMilenio)_noticia).media() != null && ((ADNoticiaTPLMilenio)_noticia).media().size() > 0) {
                medias = ((ADNoticiaTPLMilenio)_noticia).media();
             }	else {
                frameNoticiaCompleta.setVisibility(View.GONE);
            }
            if(((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle() != null && ((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle().size() > 0){
                _noticias = ((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle();

            }
            //recuperar publicidad
            _cadenaPublicidad = ((ADNoticiaTPLMilenio)_noticia).publicidadInterna();

              if(((ADNoticiaTPLMilenio)_noticia).configuracion() != null){
                 colorADConfig = ((ADNoticiaTPLMilenio)_noticia).configuracion().get_resoucerShareMenu();
             }
       }

        // Same setup as the branch above, except that webViewScrollEnabled does nothing here.
        // Scroll changes from the page therefore neither toggle WebView scrolling nor move the
        // outer container.
        if(_noticia instanceof ADNoticiaMilenio){
            Log.e("ID------->",""+((ADNoticiaMilenio)_noticia).idNoticia());
            Log.e("CONTENT------->",""+((ADNoticiaMilenio)_noticia).contenido());
            COMSCORE_BASE_TAG = ((ADNoticiaMilenio)_noticia).get_marcarComscore();
            set_identifier(((ADNoticiaMilenio)_noticia).idNoticia());

            tipoNoticia = ((ADNoticiaMilenio)_noticia).tipo();

            seccion = ((ADNoticiaMilenio)_noticia).seccion();
            titulo = ((ADNoticiaMilenio)_noticia).titulo();
            resumen = ((ADNoticiaMilenio)_noticia).resumen();
            contenido = ((ADNoticiaMilenio)_noticia).contenido();
            hora = ((ADNoticiaMilenio)_noticia).horaPublicacion();
            credito = ((ADNoticiaMilenio) _noticia).credito();

            entrevistado = ((ADNoticiaMilenio)_noticia).nombreEntrevistado();
            profesion = ((ADNoticiaMilenio)_noticia).profesionEntrevistado();

            // Valores para el filtro/estilo
            final SharedPreferences prefGuardadas = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int _tamFuente = ADMenuCompartir.TXT_TAM;
            if (prefGuardadas.contains(ADMenuCompartir._fuente)) {
                _tamFuente = prefGuardadas.getInt(ADMenuCompartir._fuente, _tamFuente);
            }

            String nHtml = txtHtml.replace("#content", ((ADNoticiaMilenio)_noticia).contenido());
            nHtml = nHtml.replace("#fontSize#", String.valueOf(_tamFuente));
            // Inicializando el objeto de JavaScriptInterface
            ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                @Override
                public void webViewChange(int height){
                    final Activity actividad = getActivity();
                    if (actividad == null) {
                        return;
                    }
                    actividad.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(height*actividad.getResources().getDisplayMetrics().density));
                            _webView.setLayoutParams(layoutParams);
                        }
                    });
                }

                @Override
                public void webViewScrollEnabled(boolean scrollenable) {
                }

            });
            _webView.addJavascriptInterface(javaScriptInterface, "Android");
            _webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8", "about:blank");
            _webView.getSettings().setJavaScriptEnabled(true);

            _webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("WEBVIEW", "url = " + url);
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                    if (!id.equals("")) {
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
                    startActivity(i);
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
                    Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                    Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                    if (!id.equals("") && request.getUrl().toString().contains("milenio.com")) {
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
                    _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                    _menuCompartir.setCajaTexto(tvNoticiaCompletaCuerpo, _webView);
                }
            });

            // Obtener los media de la noticia
            if (((ADNoticiaMilenio)_noticia).media() != null && ((ADNoticiaMilenio)_noticia).media().size() > 0) {
                medias = ((ADNoticiaMilenio)_noticia).media();
            }
            if(((ADNoticiaMilenio)_noticia).relacionadas() != null && ((ADNoticiaMilenio)_noticia).relacionadas().size() > 0){
                _noticias = ((ADNoticiaMilenio)_noticia).relacionadas();

            }
            //recuperar publicidad
            _cadenaPublicidad = ((ADNoticiaMilenio)_noticia).pubInterior();

            if(((ADNoticiaMilenio)_noticia).get_config() != null){
                colorADConfig = ((ADNoticiaMilenio)_noticia).get_config().get_resoucerShareMenu();
            }
        }

        // The share menu is styled from colorADConfig, which is 0 when no configuration was found.
        _menuCompartir.setTipoNotica(colorADConfig);

        // Validando los templates
        if(seccion != null){
            tvNoticiaCredito.setText(seccion);
        }
        if(titulo != null){
            tvNoticiaTitulo.setText(titulo);
        }

        if(resumen != null){
            tvNoticiaCamption.setText(resumen);
        }

        if(contenido != null){
            tvNoticiaCompletaCuerpo.setText(contenido);
        }

        if(hora != null){
            tvNoticiaHora.setText(hora);
        }
        if(credito != null){
             // Verificar si el tipo noticia es entrevista o reportaje
            if(tipoNoticia == ADTipoNoticia.ADTipoNoticiaEntrevista || tipoNoticia == ADTipoNoticia.ADTipoNoticiaReportaje){
                _linearDetalleEntrevista.setVisibility(View.VISIBLE);
                txtEntrevistador.setText(credito);
                txtEntrevistador.setTypeface(ADFuentes.get_fuenteAMPLITUM());
                if(tipoNoticia == ADTipoNoticia.ADTipoNoticiaEntrevista){
                    _linearEntrevista.setVisibility(View.VISIBLE);
                    txtEntrevista.setText("ENTREVISTA");
                    txtEntrevistado.setText(entrevistado);
                    txtProfesion.setText(profesion);
                    txtEntrevistado.setTypeface(ADFuentes.get_fuenteAMPLIT02());
                    txtProfesion.setTypeface(ADFuentes.get_fuenteAMPLITUR());
                }else if(tipoNoticia ==  ADTipoNoticia.ADTipoNoticiaReportaje){
                    _linearEntrevista.setVisibility(View.VISIBLE);
                    txtEntrevista.setText("REPORTAJE");
                    txtEntrevistado.setVisibility(View.GONE);
                    txtProfesion.setVisibility(View.GONE);
                }

                txtEntrevista.setTypeface(ADFuentes.get_fuenteAMPLITUM());

            }else{
                tvNoticiaCredito.setText("POR " + credito);
            }
        }

          // Propiedades especiales
        if(tipoNoticia == ADTipoNoticia.ADTipoNoticiaFinancialTimes){
            disclaimerMilenio.setVisibility(View.GONE);
            disclaimerFinancial.setVisibility(View.VISIBLE);
        }
        if(tipoNoticia == ADTipoNoticia.ADTipoNoticiaAficion){
            tvNoticiaHora.setTextColor(root.getResources().getColor(R.color.verde_aficion));
        }
        // The click listener is attached whether or not the image is visible. It opens a fixed
        // external site through ACTION_VIEW.
        disclaimerFinancial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.ft.com";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        // inicializar publicidad
        if(_cadenaPublicidad != null && !_cadenaPublicidad.isEmpty()){
            final AdView adViewCuadro = new AdView(root.getContext());
            _adViewCuadro = adViewCuadro;
            adViewCuadro.setAdUnitId(_cadenaPublicidad);
            adViewCuadro.setAdSize(AdSize.BANNER);
            // A failed load hides the whole ad container. On success the container is emptied
            // before the banner is added. This also detaches the banner itself if a later load
            // calls this again, so addView never receives a view that already has a parent.
            adViewCuadro.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    _containerPublicidad.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if(_containerPublicidad.getChildCount() > 0){
                        _containerPublicidad.removeAllViews();
                    }
                     _containerPublicidad.addView(adViewCuadro);
                }
            });
            adViewCuadro.loadAd(new AdRequest.Builder().build());
        }
        // Propiedades de notas relacionadas
        if(_noticias != null){
            ADDetalleNoticiaListViewTableta adapter = new ADDetalleNoticiaListViewTableta(_noticias, _listenerchange,this.getActivity());
            listViewRelacionadas.setAdapter(adapter);
        }else{
            tvNotasRelacionadas.setVisibility(View.GONE);
        }

        //Llenar Fotografias, Videos y Audios
        if(medias != null && medias.size() > 0){
            for(int i = 0;i < medias.size();i++){
                switch(medias.get(i).tipoMedia()){
                    case ADTipoMediaImagen:
                        _listaFotos.add(medias.get(i));
                        break;
                    case ADTipoMediaSonido:
                        _listaAudios.add(medias.get(i));
                        break;
                    case ADTipoMediaVideo:
                    case ADTipoMediaVideoYoutube:
                        _listaVideos.add(medias.get(i));
                        _idMedia = medias.get(i).idMedia();
                        break;
                        default:
                            break;
                }
            }
        }else{
            frameNoticiaCompleta.setVisibility(View.GONE);
        }
        //Validando las listas de audios, videos y galerias
        if(_listaFotos != null && _listaFotos.size() > 0){
            adapterPager = new ADDetalleNoticiaViewPagerTableta(_listaFotos);
            adapterPager.setFullScreen(false);
            adapterPager.setViewPapa(_vistaPager);
            _vistaPager.setAdapter(adapterPager);
            _indicator.setViewPager(_vistaPager);
            radioVideos.setVisibility(View.GONE);
            radioAudios.setVisibility(View.GONE);
        }else{
            // Without photos, the photo tab is hidden, and the caption shows the first video's
            // title when there are videos.
            radioFotogaleria.setVisibility(View.GONE);
            if(_listaVideos != null && _listaVideos.size() > 0){
                radioVideos.setVisibility(View.VISIBLE);
                txtPieFoto.setVisibility(View.VISIBLE);
                txtPieFoto.setText(_listaVideos.getFirst().titulo());
            }

            if(_listaAudios != null && _listaAudios.size() > 0){
                radioAudios.setVisibility(View.VISIBLE);
            }
        }

        // The video adapter is built only when videos exist, and is attached to the shared pager
        // at once.
        if(_listaVideos != null && _listaVideos.size() > 0){
            radioVideos.setVisibility(View.VISIBLE);

            _videoAdapter = new ADMultimediaPagerAdapterVideosTableta(_listaVideos, _idMedia, this);
            _videoAdapter.setListener(this);
            _vistaVideos.setPagerAdapter(_videoAdapter);

            // With photos present, checking the photo tab runs onCheckedChanged, which shows the
            // photo pager and hides the video pager.
            if(_listaFotos != null && _listaFotos.size() > 0){
                radioFotogaleria.setVisibility(View.VISIBLE);
                radioFotogaleria.setChecked(true);
            }else{
                if(_listaAudios != null && _listaAudios.size() > 0){
                    radioAudios.setVisibility(View.VISIBLE);
                }else{
                    radioFotogaleria.setVisibility(View.GONE);
                    radioAudios.setVisibility(View.GONE);
                    radioVideos.setVisibility(View.GONE);
                    _vistaPager.setVisibility(View.GONE);
                    _vistaVideos.setVisibility(View.VISIBLE);
                }
            }
        }else{
            radioVideos.setVisibility(View.GONE);
        }

        // The audio adapter is set on the shared pager after the video adapter, so when both exist
        // the audio adapter stays attached until the video tab is checked.
        if(_listaAudios != null){
            if(_listaAudios.size() > 0){

                radioAudios.setVisibility(View.VISIBLE);

                _audioAdapter = new ADMultimediaPagerAdapterAudiosTableta(_listaAudios);
                _vistaVideos.setPagerAdapter(_audioAdapter);
                // For example, with 2 photos and 1 audio the photo tab is checked. With 0 photos
                // the audio tab is checked, and onCheckedChanged sets the audio adapter again.
                if(_listaFotos.size() > 0){
                    radioFotogaleria.setVisibility(View.VISIBLE);
                    radioFotogaleria.setChecked(true);
                }else{
                    radioAudios.setChecked(true);
                }
            }
        }else{
            radioAudios.setVisibility(View.GONE);
        }

    return root;
    }

    /**
     * Switches the media area between the three tabs. The images and audios branches reset the
     * video controller, so controls do not stay up behind the newly shown pager. The caption is
     * shown only on the videos tab, where it displays the first video's title.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if(checkedId == R.id.fotogaleria_tab_bt_images){
            if(_videoAdapter != null){
                _videoAdapter.setController();
            }

            txtPieFoto.setVisibility(View.GONE);
            _vistaVideos.setVisibility(View.GONE);
            _vistaPager.setVisibility(View.VISIBLE);
            _vistaPager.setAdapter(adapterPager);
        }

        // When no video adapter exists yet, one is created with this fragment as its listener, and
        // the first video's title is shown as the caption.
        if(checkedId == R.id.fotogaleria_tab_bt_videos){
            _vistaPager.setVisibility(View.GONE);
            _vistaVideos.setVisibility(View.VISIBLE);
            if(_videoAdapter != null){
                _videoAdapter.setController();
                _vistaVideos.setPagerAdapter(_videoAdapter);
            }else{
                _videoAdapter = new ADMultimediaPagerAdapterVideosTableta(_listaVideos, _idMedia, this);
                _videoAdapter.setListener(this);
            }
            txtPieFoto.setVisibility(View.VISIBLE);
            txtPieFoto.setText(_listaVideos.getFirst().titulo());
        }

        // The audio adapter is created on first use and then reused on every later switch to this
        // tab.
        if(checkedId == R.id.fotogaleria_tab_bt_audios){
            if(_videoAdapter != null){
                _videoAdapter.setController();
            }
            txtPieFoto.setVisibility(View.GONE);
            _vistaPager.setVisibility(View.GONE);
            _vistaVideos.setVisibility(View.VISIBLE);
            if(_audioAdapter == null){
                _audioAdapter = new ADMultimediaPagerAdapterAudiosTableta(_listaAudios);
            }
            _vistaVideos.setPagerAdapter(_audioAdapter);
        }
    }

    @Override
    public void isPlaying() {
        txtPieFoto.setVisibility(View.GONE);
        _indicator.setVisibility(View.GONE);

    }

    @Override
    public void isPause() {
        if(_audioAdapter != null){
            ((ADMultimediaPagerAdapterAudiosTableta)_audioAdapter).detener();

        }

    }

    @Override
    public void onClick(View v) {
        if(v != null && _listenerMedia != null && v.getTag() != null){
            _listenerMedia.reproduceYoutube((ADMediaNoticia)v.getTag(), ADTipoMenuSuperior.TipoMenuSuperiorRojo);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onPageSelected(int position) {
        if(radioGroupFotogaleria.getCheckedRadioButtonId() == radioFotogaleria.getId()){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            }
        }else{
            if(radioGroupFotogaleria.getCheckedRadioButtonId() == radioVideos.getId()){
                _videoAdapter.detenerVideos(position);
            }else if(radioGroupFotogaleria.getCheckedRadioButtonId() == radioAudios.getId()){
            }
        }
        // Tracking
        if (_noticia != null) {
            if (_noticia instanceof ADNoticiaMilenio) {
                ADTracker.marcarVista(getContext(), ((ADNoticiaMilenio) _noticia).idNoticia() + "/" + position);
            }else if(_noticia instanceof ADNoticiaTPLMilenio){
                ADTracker.marcarVista(getContext(), ((ADNoticiaTPLMilenio) _noticia).id() + "/" + position);
            }
        }
    }
}
