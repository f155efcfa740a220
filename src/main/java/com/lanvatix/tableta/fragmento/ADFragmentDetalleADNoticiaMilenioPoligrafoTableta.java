/*
 * Builds the tablet detail screen for one news item of the "Polígrafo" kind and wires its media,
 * links, sharing and advertising. onCreateView inflates the layout, takes the item from the
 * "noticia" argument and fills the header texts. It loads the body into a WebView from an HTML
 * template in a raw resource, filling its "#content" and "#fontSize#" placeholders. It sorts the
 * item's media into photo, video and audio lists that feed one ViewPager, and requests a banner ad
 * when the item carries an ad unit id. onResume checks the radio chosen in onCreateView, and
 * onCheckedChanged then swaps the pager adapter. onPageSelected reports each pager page to the
 * tracker.
 */
package com.lanvatix.tableta.fragmento;

import android.app.Activity;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.lanvatix.tableta.adaptador.ADColeccionPoligrafoAdapterTableta;
import com.lanvatix.tableta.adaptador.ADDetalleNoticiaViewPagerTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaPagerAdapterAudiosTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaPagerAdapterVideosTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.interfaces.OnADMultimediaIsPlaying;
import com.lanvatix.tableta.menu.ADMenuCompartir;
import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioElPoligrafo;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.modelos.ADTipoMedia;
import com.lanvatix.tableta.utilis.ADCustomScrollView;
import com.lanvatix.tableta.utilis.ADImageViewFullScreen;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.LinkedList;

public class ADFragmentDetalleADNoticiaMilenioPoligrafoTableta extends ADFragmentDetalleTableta implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,ViewPager.OnPageChangeListener,OnADMultimediaIsPlaying{

    /**
     * Host activity, cast in onCreateView; gets the story id when a link inside the body points to
     * another story on the news site.
     */
    private ADInterfaceWebClick _webClickEvent;

    /**
     * Created lazily by onCheckedChanged the first time the video tab is chosen, then reused on
     * later switches.
     */
    protected PagerAdapter _videoAdapter;
    protected PagerAdapter _fotogaleriaAdapter;
    /**
     * Created lazily for the audio tab; onCheckedChanged and onPause call its detener() so sound
     * stops when the tab changes or the fragment pauses.
     */
    protected PagerAdapter _sonidoAdapter;
    protected TextView _txtContenido;
    protected TextView _txtPieFoto;
    protected FrameLayout _contMedi;
    protected RadioGroup _radios;
    protected LinearLayout _contRelacionadas;
    protected LinearLayout _contenedorInfo;
    protected LinearLayout _contenedorNoticia;
    protected ViewGroup.LayoutParams _params;
    protected TextView _textoRelacionadas;
    private Typeface _fuenteTitulo;
    private Typeface _fuenteResumen;
    private Typeface _fuente;

    protected RadioButton _btnFotogaleria;
    protected RadioButton _btnVideos;
    protected RadioButton _btnAudios;

    /**
     * Photo, video and audio lists filled from the item's media in onCreateView; they are cleared
     * first, so a recreated view does not duplicate entries.
     */
    protected LinkedList<ADMediaNoticia> _fotos;
    protected LinkedList<ADMediaNoticia> _videos;
    protected LinkedList<ADMediaNoticia> _audios;

    /**
     * Id of the radio button onResume checks; defaults to the photo tab and is overridden while
     * media are sorted.
     */
    protected int _checkId;
    /**
     * True only when at least two media kinds are present; otherwise the whole radio group is
     * hidden.
     */
    protected boolean _mostrarRadiosMultimedia;

    protected ADCustomScrollView _scrollContenedor;
    /**
     * Dot indicator bound to _vistaPager each time its adapter changes, so the dots match the
     * current page count.
     */
    private CirclePageIndicator indicator;
    private ViewPager _vistaPager;
    protected ADImageViewFullScreen _pagerMultimedia;
    /**
     * Host-supplied callback that closes this detail view; comes from the inflater's context,
     * which must implement it.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;
    private FrameLayout _containerPublicidad;

    /**
     * Photo adapter built in onCreateView when photos exist, or lazily in onCheckedChanged; reused
     * across tab switches.
     */
    private ADDetalleNoticiaViewPagerTableta adapterPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs at error level on every view creation as a marker of which detail fragment is
        // shown.
        Log.e("POLIGRAFO....>","SOY UN POLIGRAFO");
        final ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_poligrafo_tableta, container, false);

        // Requires the host activity to implement ADInterfaceWebClick; otherwise this cast throws
        // ClassCastException.
        _webClickEvent = (ADInterfaceWebClick) getActivity();

        _containerPublicidad = (FrameLayout) vista.findViewById(R.id.contenedorPublicidad);

        // Precondition: the inflater's context must implement all four listener interfaces cast
        // here, or view creation fails with ClassCastException.
        _cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) inflater.getContext();
        _listenerRemoverDetalle = (ADFragmentDetalleTableta.ADDetalleRemovido) inflater.getContext();
        _inferior = (ADMenuCompartir.ADTocoMenuInferior) inflater.getContext();
        _onADGigyaComentariosListener = (OnADGigyaComentariosListener) inflater.getContext();

        final ImageView imageCerrar = (ImageView) vista.findViewById(R.id.cerrarFragment);
        ImageView compartirNota = (ImageView) vista.findViewById(R.id.compartirNota);
        _radios = (RadioGroup) vista.findViewById(R.id.fotogaleria_tabs_bt);
        _contenedorNoticia = (LinearLayout) vista.findViewById(R.id.detalle_noticia);
        _contenedorInfo = (LinearLayout) vista.findViewById(R.id.noticia_info);
        _scrollContenedor = (ADCustomScrollView) vista.findViewById(R.id.notacompleta_vista);
        final TextView txtTitulo = (TextView) vista.findViewById(R.id.noticiacompleta_titulo);
        final TextView txtResumen = (TextView) vista.findViewById(R.id.noticiacompleta_caption);
        final TextView txtHora = (TextView) vista.findViewById(R.id.noticiacompleta_hora);
        final TextView txtCredito = (TextView) vista.findViewById(R.id.noticiacompleta_credit);
        _txtContenido = (TextView) vista.findViewById(R.id.noticiacompleta_cuerpo);
        final TextView txtLugar = (TextView) vista.findViewById(R.id.noticiaCuidad);
        final TextView txtfechapublicacion = (TextView) vista.findViewById(R.id.noticiacompleta_fechaPublicacion);

        _contMedi = (FrameLayout) vista.findViewById(R.id.noticiacompleta_vg);
        _txtPieFoto = (TextView) vista.findViewById(R.id.txtPieFoto);
        _btnFotogaleria = (RadioButton) vista.findViewById(R.id.fotogaleria_tab_bt_images);
        _btnVideos = (RadioButton) vista.findViewById(R.id.fotogaleria_tab_bt_videos);
        _btnAudios = (RadioButton) vista.findViewById(R.id.fotogaleria_tab_bt_audios);
        _vistaPager = (ViewPager) vista.findViewById(R.id.adViewPAgerGallery);
        // Registers this fragment for page changes so onPageSelected can report each viewed page.
        _vistaPager.addOnPageChangeListener(this);
        _contRelacionadas = (LinearLayout) vista.findViewById(R.id.noticiacompleta_relacionado);
        _textoRelacionadas = (TextView) vista.findViewById(R.id.separadorRelacionadas);
        _webView = (WebView) vista.findViewById(R.id.webView);


        ImageView indicador = (ImageView) vista.findViewById(R.id.imageViewIndicador);

        indicator = (CirclePageIndicator) vista.findViewById(R.id.indicator);
        // Indicator sizes are given in dp and scaled to pixels; at density 2.0 the dot radius is 6
        // * 2.0 = 12 px and the stroke 2 px.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setBackgroundColor(0x00000000);
        indicator.setRadius(6 * density);
        indicator.setPageColor(0xFF434343);
        indicator.setFillColor(0xFFA7A7A7);
        indicator.setStrokeColor(0x00000000);
        indicator.setStrokeWidth(1 * density);

        // Fonts load from assets only when any of them is missing, so a fragment whose view is
        // recreated reuses the Typeface objects it already has.
        if (_fuente == null || _fuenteTitulo == null || _fuenteResumen == null) {

            _fuenteResumen = Typeface.createFromAsset(vista.getContext().getAssets(), "fonts/AMPLITUR.OTF");
            _fuenteTitulo= Typeface.createFromAsset(vista.getContext().getAssets(), "fonts/AMPLITUM.OTF");
            _fuente= Typeface.createFromAsset(vista.getContext().getAssets(), "fonts/AMPLIT02.OTF");

        }

        // htmlNota is the body placeholder in the template; htmlNoticiaStream receives the filled
        // template.
        String htmlNota = "#content",htmlNoticiaStream;
        final Bundle datos = getArguments();

        // Without arguments _noticia keeps whatever value it already had, and the whole filling
        // block below is skipped when that is null.
        if (datos != null) {

            _noticia = datos.getParcelable("noticia");
        }

        compartirNota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareNotica();

            }
        });

        _radios.setOnCheckedChangeListener(this);

        txtResumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(_menuCompartir!=null) _menuCompartir.mostrar();

            }
        });

        imageCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing needs both the callback and a loaded item; otherwise the tap does
                // nothing.
                if(_cerrar!=null && _noticia!=null){_cerrar.cerrarFragment();}

            }
        });

        // The share menu is built before the null check on _noticia, so it exists even without an
        // item; later code calls it without checking.
        _menuCompartir = new ADMenuCompartir(vista.findViewById(R.id.menu_compartir),_onADGigyaComentariosListener,_noticia,_inferior);


        // Fallback template: if the raw resource cannot be read, html stays "#content", and the
        // placeholder replacement yields just the story body.
        String html = "#content";

        try {

            Resources res = getResources();
            InputStream in_s = res.openRawResource(R.raw.noticia);
            // Sizes the buffer from available() and reads it with a single read() call, then
            // decodes with the platform default charset.
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            in_s.close();
            html = new String(b);

        }

        catch (Exception e) {

            e.printStackTrace();
        }

        if(_noticia!=null) {

            // Lists are created once per fragment instance and emptied on every view creation
            // before media are sorted into them.
            if (_fotos == null) {

                _fotos = new LinkedList<ADMediaNoticia>();
                _videos = new LinkedList<ADMediaNoticia>();
                _audios = new LinkedList<ADMediaNoticia>();
            }

            _fotos.clear();
            _videos.clear();
            _audios.clear();
            txtHora.setTypeface(_fuente);
            txtLugar.setTypeface(_fuente);
            txtCredito.setTypeface(_fuente);
            txtfechapublicacion.setTypeface(_fuente);
            txtTitulo.setTypeface(_fuenteTitulo);
            txtResumen.setTypeface(_fuenteTitulo);
            _txtPieFoto.setTypeface(_fuenteTitulo);
            _textoRelacionadas.setTypeface(_fuente);
            _txtContenido.setTypeface(_fuenteTitulo);

            LinkedList<ADMediaNoticia> medias;



            // Two item models are handled. This branch checks ADNoticia but reads through
            // ADNoticiaMilenio and ADNoticiaMilenioElPoligrafo casts, so such an item must also be
            // of those types. The else branch handles ADNoticiaTPLMilenio.
            if(_noticia instanceof ADNoticia) {
                Log.e("WebView", "Poligrafo - if");
                set_identifier(((ADNoticiaMilenio)_noticia).idNoticia());

                medias = ((ADNoticiaMilenio)_noticia).media();
                indicador.setImageResource(((ADNoticiaMilenioElPoligrafo) _noticia).get_blanco());
                txtLugar.setText(((ADNoticiaMilenioElPoligrafo) _noticia).get_lugar());

                txtTitulo.setText(((ADNoticiaMilenio) _noticia).titulo());

                txtResumen.setText(((ADNoticiaMilenio) _noticia).resumen());
                txtfechapublicacion.setText(((ADNoticiaMilenio) _noticia).fechaPublicacion());
                // Keeps only the text after the last space. For "abc 10:45" this gives "10:45".
                // With no space, lastIndexOf returns -1, the start index is 0, and the whole
                // string shows.
                txtHora.setText(((ADNoticiaMilenio) _noticia).horaPublicacion().substring(((ADNoticiaMilenio) _noticia).horaPublicacion().lastIndexOf(" ") + 1));
                txtCredito.setText(((ADNoticiaMilenio) _noticia).seccion());
                _txtContenido.setText(((ADNoticiaMilenio) _noticia).contenido());

                // Text size comes from the share menu's preferences file when the user saved one,
                // else ADMenuCompartir.TXT_TAM; it is written into the template's #fontSize#
                // placeholder.
                SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);

                int tamanio = ADMenuCompartir.TXT_TAM;

                if (preferences.contains(ADMenuCompartir._fuente)) {
                    tamanio = preferences.getInt(ADMenuCompartir._fuente, tamanio);
                }

                htmlNoticiaStream = html;
                // String.replace swaps every occurrence of "#content" and "#fontSize#", not just
                // the first.
                htmlNoticiaStream = htmlNoticiaStream.replace(htmlNota, ((ADNoticiaMilenio) _noticia).contenido());
                htmlNoticiaStream = htmlNoticiaStream.replace("#fontSize#", String.valueOf(tamanio));

                // SE EL JAVASCRIPT INTERFACE PAR OBTENER EL ALTO DEL WEBVIEW
                ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                    @Override
                    public void webViewChange(final int height) {

                        // The page script may report its height after the fragment has left its
                        // activity; returning early avoids a null activity.
                        final Activity actividad = getActivity();
                        if (actividad == null) {
                            return;
                        }
                        // Bridge callbacks from page script do not arrive on the UI thread, so
                        // resizing the WebView is posted to it.
                        actividad.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The script reports height in CSS pixels; multiplying by density
                                // gives device pixels, e.g. 500 * 2.0 = 1000 px, so the WebView is
                                // exactly as tall as its content inside the outer scroll view.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * actividad.getResources().getDisplayMetrics().density));
                                _webView.setLayoutParams(params);

                            }
                        });
                    }

                    @Override
                    public void webViewScrollEnabled(boolean isEnabled) {

                    }
                });

                // Exposes the bridge to page script under the global name "Android".
                _webView.addJavascriptInterface(javaScriptInterface, "Android");

                // Loads the filled template as a string with an empty base URL, so relative
                // references in it have no base to resolve against.
                _webView.loadDataWithBaseURL("", htmlNoticiaStream, "text/html", "utf-8", "about:blank");
                _webView.getSettings().setJavaScriptEnabled(true);
                // SE EL EVENTO DE LA CARGA DEL FINISHED
                _webView.setWebViewClient(new WebViewClient() {

                    // Older-API link handler. It returns true in every case, so the WebView itself
                    // never navigates. Links with a non-empty story id on the news site open in
                    // the app; all others go to an external browser.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("WebView", "shouldOverrideUrlLoading - deprecated");

                        Log.e("WebView", "url = " + url);
                        String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                        Log.e("ABRI UNA URL",
                                "*************************PAGEST" + id);
                        // Both conditions must hold: an id that maps from the URL and the site
                        // host in the URL; otherwise control falls through to the browser intent.
                        if (!id.equals("")) {
                            Log.e("WebView", "id = " + id);
                            if (url.contains("noticias.example")) {
                                Log.e("WebView", "url contains noticias");
                                _webClickEvent.ClickUrlClick(id);
                                return true;
                            }
                        }
                        Log.e("WebView", "url = " + url);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        return true;
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");

                        String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                        Log.e("ABRI UNA URL",
                                "*************************PAGEST" + id);
                        if (!id.equals("") && request.getUrl().toString().contains("noticias.example")) {

                            _webClickEvent.ClickUrlClick(id);


                        } else {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                            i.setData(request.getUrl());
                            startActivity(i);
                        }
                        return true;
                    }

                    // Once the page has loaded, calls the template's script function to set the
                    // body background, then gives the share menu the text view and the WebView
                    // again.
                    public void onPageFinished(WebView view, String url) {

                        super.onPageFinished(view, url);

                        _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                        _menuCompartir.setCajaTexto(_txtContenido, _webView);

                    }
                });

                // Related items are shown only when the list is non-null and non-empty; otherwise
                // the "Más Polígrafos" header is hidden.
                if (((ADNoticiaMilenio) _noticia).relacionadas() != null && ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0) {

                    _textoRelacionadas.setVisibility(View.VISIBLE);
                    _textoRelacionadas.setText("Más Polígrafos");
                    // The adapter is used only to create rows: every row is built once with no
                    // recycled view and appended to the linear container, so each related item
                    // costs one view.
                    ADColeccionPoligrafoAdapterTableta adapterRelacionados = new ADColeccionPoligrafoAdapterTableta(((ADNoticiaMilenio) _noticia).relacionadas(), null);

                    for (int i = 0; i < adapterRelacionados.getCount(); i++) {
                        _contRelacionadas.addView(adapterRelacionados.getView(i, null, _contRelacionadas));
                    }

                }
                else{

                    _textoRelacionadas.setVisibility(View.GONE);
                }

                // The share menu type is set only when the item carries a configuration object.
                if (((ADNoticiaMilenio) _noticia).get_config() != null) {
                    _menuCompartir.setTipoNotica(((ADNoticiaMilenio) _noticia).get_config().get_resoucerShareMenu());
                }

                // The ad unit id and the tag base come from the item and are read after this block
                // to decide whether a banner is requested.
                _cadenaPublicidad =  ((ADNoticiaMilenio) _noticia).pubInterior();
                COMSCORE_BASE_TAG =  ((ADNoticiaMilenio) _noticia).get_marcarComscore();

            }

            else {
                // Template-model variant of the same filling steps; it uses this model's accessors
                // id(), publicidadInterna(), configuracion() and relacionadasDetalle().
                Log.e("WebView", "Poligrafo - else");
                set_identifier(((ADNoticiaTPLMilenio)_noticia).id());
                COMSCORE_BASE_TAG = ((ADNoticiaTPLMilenio)_noticia).get_marcarComscore();

                _cadenaPublicidad = ((ADNoticiaTPLMilenio)_noticia).publicidadInterna();
                medias = ((ADNoticiaTPLMilenio)_noticia).media();

                indicador.setImageResource(((ADNoticiaTPLMilenio)_noticia).get_blanco());

                txtLugar.setText(((ADNoticiaTPLMilenio)_noticia).get_lugar());
                txtTitulo.setText(((ADNoticiaTPLMilenio)_noticia).titulo());

                txtResumen.setText(((ADNoticiaTPLMilenio)_noticia).resumen());
                txtfechapublicacion.setText(((ADNoticiaTPLMilenio)_noticia).fechaPublicacion());

                if(((ADNoticiaTPLMilenio)_noticia).configuracion()!=null) {
                    _menuCompartir.setTipoNotica(((ADNoticiaTPLMilenio)_noticia).configuracion().get_resoucerShareMenu());
                }

                txtCredito.setText(((ADNoticiaTPLMilenio)_noticia).seccion());
                _txtContenido.setText(((ADNoticiaTPLMilenio)_noticia).contenido());

                SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);

                int tamanio = ADMenuCompartir.TXT_TAM;

                if (preferences.contains(ADMenuCompartir._fuente)) {
                    tamanio = preferences.getInt(ADMenuCompartir._fuente, tamanio);
                }

                htmlNoticiaStream = html;
                htmlNoticiaStream = htmlNoticiaStream.replace(htmlNota, ((ADNoticiaTPLMilenio)_noticia).contenido());
                htmlNoticiaStream = htmlNoticiaStream.replace("#fontSize#", String.valueOf(tamanio));

                // SE EL JAVASCRIPT INTERFACE PAR OBTENER EL ALTO DEL WEBVIEW
                ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                    @Override
                    public void webViewChange(final int height) {

                        final Activity actividad = getActivity();
                        if (actividad == null) {
                            return;
                        }
                        actividad.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * actividad.getResources().getDisplayMetrics().density));
                                _webView.setLayoutParams(params);

                            }
                        });
                    }

                    @Override
                    public void webViewScrollEnabled(boolean isEnabled) {

                    }
                });
                // Same bridge and load steps as the first branch; the WebView keeps the last
                // interface registered under "Android".
                _webView.addJavascriptInterface(javaScriptInterface, "Android");

                _webView.loadDataWithBaseURL("", htmlNoticiaStream, "text/html", "utf-8", "about:blank");
                // SE EL EVENTO DE LA CARGA DEL FINISHED
                _webView.getSettings().setJavaScriptEnabled(true);
                _webView.setWebViewClient(new WebViewClient() {
                    // Same link routing as the first branch: story links on the news site stay in
                    // the app, all others open a browser, and true is always returned.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("WebView", "shouldOverrideUrlLoading - deprecated");

                        Log.e("WebView", "url = " + url);
                        String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                        Log.e("ABRI UNA URL",
                                "*************************PAGEST" + id);
                        if (!id.equals("")) {
                            Log.e("WebView", "id = " + id);
                            if (url.contains("noticias.example")) {
                                Log.e("WebView", "url contains noticias");
                                _webClickEvent.ClickUrlClick(id);
                                return true;
                            }
                        }
                        Log.e("WebView", "url = " + url);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        return true;
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");

                        String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                        Log.e("ABRI UNA URL",
                                "*************************PAGEST" + id);
                        if (!id.equals("") && request.getUrl().toString().contains("noticias.example")) {

                            _webClickEvent.ClickUrlClick(id);

                        } else {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                            i.setData(request.getUrl());
                            startActivity(i);
                        }
                        return true;
                    }

                    // After loading, restyles the body background through the page script and
                    // rebinds the share menu's text targets.
                    public void onPageFinished(WebView view, String url) {


                        super.onPageFinished(view, url);

                        _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                        _menuCompartir.setCajaTexto(_txtContenido, _webView);

                    }
                });


                // Shown only when the item has at least one related detail entry.
                if (((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle() != null && ((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle().size() > 0) {

                    _textoRelacionadas.setVisibility(View.VISIBLE);
                    _textoRelacionadas.setText("Más Polígrafos");
                    ADColeccionPoligrafoAdapterTableta adapterRelacionados = new ADColeccionPoligrafoAdapterTableta(((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle(), null);

                    for (int i = 0; i < adapterRelacionados.getCount(); i++) {
                        _contRelacionadas.addView(adapterRelacionados.getView(i, null, _contRelacionadas));
                    }

                }
                else{

                    _textoRelacionadas.setVisibility(View.GONE);
                }// FIN DE IF DE RELACIONADAS
            } // FIN DEL ELSE DE POLIGRAFO



            // Photo tab is the default selection until media sorting decides otherwise.
            _checkId = _btnFotogaleria.getId();

            _mostrarRadiosMultimedia = false;

            // Captures the media container's layout params as they are after inflation.
            _params = _contMedi.getLayoutParams();


            // Media block: an empty or null list hides the whole media container and leaves the
            // radio defaults untouched.
            if (medias != null && medias.size() > 0) {

                _contMedi.setVisibility(View.VISIBLE);

                ADTipoMedia tipo = null;

                for (int i = 0; i < medias.size(); i++) {

                    tipo = medias.get(i).tipoMedia();

                    // Entries without a media type are skipped and fall into none of the three
                    // lists.
                    if (tipo == null) {
                        continue;
                    }

                    switch (tipo) {

                        case ADTipoMediaImagen:

                            _fotos.add(medias.get(i));

                            break;

                        case ADTipoMediaVideo:
                        // Both video kinds share the video list and tab.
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

                // Photos are bound to the pager immediately so they show before any radio event
                // arrives.
                if (_fotos != null && _fotos.size() > 0) {

                    adapterPager = new ADDetalleNoticiaViewPagerTableta(_fotos);
                    adapterPager.setFullScreen(false);
                    adapterPager.setViewPapa(_vistaPager);
                    _vistaPager.setAdapter(adapterPager);
                    indicator.setViewPager(_vistaPager);

                }

                // Tabs are decided in order audio, video, photo, each later kind overriding
                // _checkId, so photos win over videos and videos over audio. Example: 0 photos, 2
                // videos, 1 audio hides the photo tab, selects videos and shows the radios.
                if (_audios.size() < 1) {

                    _btnAudios.setVisibility(View.GONE);

                }

                else {

                    _checkId = _btnAudios.getId();
                    _txtPieFoto.setText(_audios.get(0).titulo());
                }

                if (_videos.size() < 1) {

                    _btnVideos.setVisibility(View.GONE);

                } else {

                    // Radios become visible only when two or more media kinds exist; a single kind
                    // leaves _mostrarRadiosMultimedia false.
                    if (_audios.size() > 0) {

                        _mostrarRadiosMultimedia = true;
                    }

                    _checkId = _btnVideos.getId();
                    _txtPieFoto.setText(_videos.get(0).titulo());
                }

                if (_fotos.size() < 1) {

                    _btnFotogaleria.setVisibility(View.GONE);
                }

                else {

                    // Photos plus any other kind are enough to show the tab bar.
                    if (_audios.size() > 0 || _videos.size() > 0) {

                        _mostrarRadiosMultimedia = true;
                    }

                    _checkId = _btnFotogaleria.getId();
                    _txtPieFoto.setText(_fotos.get(0).titulo());
                }

                // With one media kind the tabs are pointless, so the whole group is hidden;
                // onResume still checks _checkId on it.
                if (_mostrarRadiosMultimedia == false) {

                    _radios.setVisibility(View.GONE);
                }

            } else {

                _contMedi.setVisibility(View.GONE);
            }

        }

        // A banner is requested only when the item supplied a non-empty ad unit id; otherwise the
        // ad container is left as laid out.
        if(_cadenaPublicidad!=null && !_cadenaPublicidad.isEmpty()){

            AdView adViewCuadro = new AdView(vista.getContext());
            adViewCuadro.setAdUnitId(_cadenaPublicidad);
            adViewCuadro.setAdSize(AdSize.BANNER);
            // The banner is attached only after it loads. A failure hides the container, and a
            // successful load first clears earlier children, so the container holds at most this
            // one banner.
            adViewCuadro.setAdListener(new AdListener(){

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    _containerPublicidad.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    if(_containerPublicidad.getChildCount()>0) {_containerPublicidad.removeAllViews();}

                    _containerPublicidad.addView(adViewCuadro);
                }
            });

            adViewCuadro.loadAd(new AdRequest.Builder().build());

        }

        // Runs even when no item was loaded, giving the share menu the text view and WebView in
        // every case.
        _menuCompartir.setCajaTexto(_txtContenido, _webView);

        return vista;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checking _checkId fires onCheckedChanged when the group's current selection differs,
        // which binds the adapter for that media kind. Nothing is checked when the item has no
        // media or the radios are missing.
        if (_noticia != null && _noticia instanceof ADNoticia) {

            LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia).media();

            if (medias != null && medias.size() > 0 && _radios != null) {

                _radios.check(_checkId);
            }
        }

        else if(_noticia!=null){

         // Template-model path of the same restore step, reading media through
         // ADNoticiaTPLMilenio.
         LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio ) _noticia).media();

            if (medias != null && medias.size() > 0 && _radios != null) {

                _radios.check(_checkId);
            }

        }
    }

    @Override
    public void onStop() {

        // Stops the share menu's flip animation before the fragment finishes stopping.
        if (_menuCompartir!=null){

            _menuCompartir.stopFlipAnimation();
        }

        super.onStop();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any playing audio is stopped before the pager's adapter is replaced, whichever tab is
        // chosen.
        if(_sonidoAdapter!=null)
        {
            ((ADMultimediaPagerAdapterAudiosTableta)_sonidoAdapter).detener();
        }

        if (_btnFotogaleria.getId() == checkedId) {

            // The photo tab lets the sensor decide the screen orientation.
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            // Reuses the photo adapter created in onCreateView; builds it only when none exists
            // yet.
            if(adapterPager == null){
                adapterPager = new ADDetalleNoticiaViewPagerTableta(_fotos);
            }

            adapterPager.setFullScreen(false);
            adapterPager.setViewPapa(_vistaPager);
            _vistaPager.setAdapter(adapterPager);
            indicator.setViewPager(_vistaPager);
            // Caption shows the first item's title of the chosen kind; the same holds for the
            // video and audio tabs below.
            _txtPieFoto.setText(_fotos.get(0).titulo());
        }

        else if(_btnVideos.getId() == checkedId){

            if (_videoAdapter == null) {
                // The video adapter gets the list, the first video's media id and this fragment as
                // its play and pause listener.
                _videoAdapter = new ADMultimediaPagerAdapterVideosTableta(_videos, _videos.get(0).idMedia(), this);
            }

            // Keeps the photo adapter in non-fullscreen mode and tied to the pager while videos
            // are shown.
            if (adapterPager != null) {
                adapterPager.setFullScreen(false);
                adapterPager.setViewPapa(_vistaPager);
            }
            _vistaPager.setAdapter(_videoAdapter);
            indicator.setViewPager(_vistaPager);
            _txtPieFoto.setText(_videos.get(0).titulo());
        }

        else if(_btnAudios.getId() == checkedId){

            // Built once; the same audio adapter instance is the one stopped in onPause and on tab
            // changes.
            if(_sonidoAdapter==null){
                _sonidoAdapter = new ADMultimediaPagerAdapterAudiosTableta(_audios);
            }

            _vistaPager.setAdapter(_sonidoAdapter);
            indicator.setViewPager(_vistaPager);
            _txtPieFoto.setText(_audios.get(0).titulo());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment stops audio so sound does not continue after it leaves the
        // foreground.
        if(_sonidoAdapter!=null) {((ADMultimediaPagerAdapterAudiosTableta) _sonidoAdapter).detener();}
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void isPlaying() {
    }

    @Override
    public void isPause() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reports each selected page as the story id plus "/" plus the page index; id "123" at
        // page 2 is reported as "123/2". Items of neither model type are not reported.
        if (_noticia != null) {
            if(_noticia instanceof ADNoticiaMilenio){
                ADTracker.marcarVista(getContext(), ((ADNoticiaMilenio) _noticia).idNoticia() + "/" + position);
            }
            else if(_noticia instanceof ADNoticiaTPLMilenio){
                ADTracker.marcarVista(getContext(), ((ADNoticiaTPLMilenio) _noticia).id() + "/" + position);
            }
        }
    }
}
