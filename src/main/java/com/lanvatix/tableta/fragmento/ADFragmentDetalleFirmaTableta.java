/*
 * Shows one opinion or template article on a tablet inside a card-like fragment with a close
 * button, share menu, related-article list and a banner ad. onCreate takes the article from the
 * arguments, and onCreateView reads it, so arguments must be set before the fragment is added.
 * onCreateView fills the header text views and loads a raw HTML template into a WebView with the
 * article body and stored font size substituted. A JavaScript bridge resizes the WebView to its
 * content, and a WebViewClient sends link taps either to the host's in-app article callback or to
 * an external viewer. onStop stops the share menu animation and onDestroyView releases the ad
 * view.
 */
package com.lanvatix.tableta.fragmento;

import android.app.Activity;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;

import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.lanvatix.tableta.adaptador.ADAdapterFirmasDetalleTableta;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.menu.ADMenuCompartir;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFirmas;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.utilis.ADCustomListView;
import com.lanvatix.tableta.utilis.ADCustomScrollView;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;

public class ADFragmentDetalleFirmaTableta extends ADFragmentDetalleTableta {
    /**
     * Loaded only when any of the three is still null, so a view recreated on the same fragment
     * instance reuses the fonts already built from assets.
     */
    private Typeface _fuenteTitulo, _fuenteResumen, _fuenteSubtitulo;
    private FrameLayout _containerPublicidad;
    /**
     * Held as a field so the WebView's onPageFinished callback can hand it to the share menu after
     * the page loads.
     */
    TextView tvContenido;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;
    private ADInterfaceWebClick _webClickEvent;
    /**
     * Kept so onDestroyView can destroy the banner created in onCreateView.
     */
    private AdView _adViewCuadro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments, _noticia keeps its inherited value; if that is null, onCreateView
        // skips both filling branches and shows only the empty layout.
        super.onCreate(savedInstanceState);
        //Bundle datos
        Bundle datos = this.getArguments();
        // checamos si hay datos
        if (datos!=null) {
            //si los hay los asignamos a la noticia
            _noticia =  datos.getParcelable("firma");
        }
    }

    /**
     * Works in this order: cast host callbacks, fill the text views, build the HTML and WebView,
     * build the related list, then the share menu, close button and ad. The share menu is created
     * after the branches because the WebView callbacks use it only later, once loading finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //incializamos el ViewGroup Principal
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_fragment_detalle_firma_tableta, container, false);
        // The host activity must implement ADInterfaceWebClick; otherwise the cast throws
        // ClassCastException as soon as the view is created.
        _webClickEvent = (ADInterfaceWebClick)getActivity();
        // Passed to the related-list adapters so that a tap on a related article reaches the host
        // through OnADChangeFragment.
        final OnADChangeFragment _listener= (OnADChangeFragment) rootView.getContext();
        //implementacion de los controles
        _containerPublicidad = rootView.findViewById(R.id.contenedorPublicidad);
        // The inflater's context must implement this close callback, ADDetalleRemovido and
        // OnADGigyaComentariosListener, because all three casts run unconditionally.
        _cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle)inflater.getContext();
        _listenerRemoverDetalle = (ADDetalleRemovido)inflater.getContext();
        _onADGigyaComentariosListener = (OnADGigyaComentariosListener) inflater.getContext();
        ImageView compartirNota = rootView.findViewById(R.id.compartirNota);
        final ADCustomScrollView scrollView = rootView.findViewById(R.id.notacompleta_vista);
        compartirNota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareNotica();
            }
        });
        TextView tvAutor = rootView.findViewById(R.id.txtAutor);
        TextView tvColumna = rootView.findViewById(R.id.txtColumna);
        TextView tvTitulo = rootView.findViewById(R.id.txtTitulo);
        TextView tvFecha = rootView.findViewById(R.id.txtFecha);
        tvContenido = rootView.findViewById(R.id.txtContenido);
        TextView tvNotas = rootView.findViewById(R.id.notasRelacionadas);
        ImageView imageCerrar = rootView.findViewById(R.id.cerrarFragment);
        ADCustomListView listView = rootView.findViewById(R.id.listViewRelacionadas);
        LinearLayout contRelacionadas = rootView.findViewById(R.id.contRelacionadas);
        //WebView
        _webView  = rootView.findViewById(R.id.webView);
        //Colocamos las fuentes a cada control
        if(_fuenteTitulo == null || _fuenteResumen == null || _fuenteSubtitulo == null) {
            // The three assets map to title, body and subtitle styles; the column label uses the
            // title face, while author, title, date and the related heading use the subtitle face.
            _fuenteTitulo= Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
            _fuenteResumen = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
            _fuenteSubtitulo = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }
        tvAutor.setTypeface(_fuenteSubtitulo);
        tvColumna.setTypeface(_fuenteTitulo);
        tvTitulo.setTypeface(_fuenteSubtitulo);
        tvFecha.setTypeface(_fuenteSubtitulo);
        tvContenido.setTypeface(_fuenteResumen);
        tvNotas.setTypeface(_fuenteSubtitulo);
        //Archivo html
        String html = "#content";
        //Obtenmos el archivo
        try {

            //obtenemos el valor de Resources
            Resources res = getResources();
            //abrimos el archivo que esta en la carpera raw
            InputStream in = res.openRawResource(R.raw.noticia);
            //preparamos el buffer
            byte[] b = new byte[in.available()];
            //leemos
            in.read(b);
            in.close();
            //asignamos
            html = new String(b);
        }
        catch (Exception e) {

                // The failure is only printed; execution continues with the fallback html set
                // above.
                e.printStackTrace();
        }

        // Stays 0 when the article carries no configuration, and is handed to setTipoNotica in
        // either case.
        int colorADConfig = 0;
        // checamos si es una nota de firmas o una nota TPL
        if (_noticia instanceof ADNoticiaMilenioFirmas) {

            // The ad string stored here later becomes the banner's ad unit id, so it must be set
            // before the AdView is configured.
            COMSCORE_BASE_TAG =((ADNoticiaMilenioFirmas)_noticia).get_marcarComscore();
            _cadenaPublicidad = ((ADNoticiaMilenioFirmas)_noticia).pubInterior();
            set_identifier(((ADNoticiaMilenioFirmas)_noticia).idNoticia());
            tvAutor.setText(((ADNoticiaMilenioFirmas)_noticia).credito());
            tvColumna.setText(((ADNoticiaMilenioFirmas)_noticia).columna());
            tvTitulo.setText(((ADNoticiaMilenioFirmas)_noticia).titulo());
            tvFecha.setText(((ADNoticiaMilenioFirmas)_noticia).fechaPublicacion());
            tvContenido.setText(((ADNoticiaMilenioFirmas)_noticia).contenido());
            // The font size comes from the share menu's private preference file. When the key is
            // absent, the constant TXT_TAM is used.
            SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int defaultSize = ADMenuCompartir.TXT_TAM;
            // obtenemos el tamaño de la preferencia
            if (preferences.contains(ADMenuCompartir._fuente)) {
                defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize);
            }
            html = html.replace("#content",  ((ADNoticiaMilenioFirmas)_noticia).contenido());
            // A stored size of 18 turns every "#fontSize#" in the template into "18".
            html = html.replace("#fontSize#", String.valueOf(defaultSize) );
            //Cargamos el HTML con los datos de la noticia
            final ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                @Override
                public void webViewChange(final int height) {
                    // ajustamos la altura del WebView al contenido
                    final Activity actividad = getActivity();
                    if (actividad == null) {
                        return;
                    }
                    actividad.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (int) (height * actividad.getResources().getDisplayMetrics().density) );
                            _webView.setLayoutParams(layoutParams);

                        }
                    });

                }
                @Override
                public void webViewScrollEnabled(boolean enabled) {
                    /*Metodo no implementado*/
                }
            });
            // Page scripts can reach the bridge object under the global name Android.
            _webView.addJavascriptInterface(javaScriptInterface, "Android");
            // The data is loaded with an empty base URL and about:blank as the history URL, so
            // relative links in the body have no site to resolve against.
            _webView.loadDataWithBaseURL("",html,"text/html", "utf-8","about:blank");
            _webView.getSettings().setJavaScriptEnabled(true);
            // Both overloads are kept: the String version is called below API 24 and the
            // WebResourceRequest version from API 24 on. Each returns true, so the WebView never
            // navigates away from the loaded article itself.
            _webView.setWebViewClient(new WebViewClient(){
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    Log.e("WebView","shouldOverrideUrlLoading - deprecated");
                    Log.e("WebView", "url = "+url);
                    // An empty id means the link is not a recognised article. A non-empty id goes
                    // to the host only when the URL also contains the site's host name; every
                    // other link opens through an ACTION_VIEW intent.
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL","*************************PAGEST"+id);
                    if (!id.equals("")){
                        Log.e("WebView", "id = "+id);
                        if (url.contains("milenio.com")) {
                            Log.e("WebView", "url contains milenio");
                            _webClickEvent.ClickUrlClick(id);
                            return true;
                        }
                    }
                    Log.e("WebView", "url = "+url);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                    return true;
                }
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("WebView","shouldOverrideUrlLoading - not deprecated");
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                    Log.e("ABRI UNA URL","*************************PAGEST"+id);
                    // The same decision as the older overload, with the id and host tests combined
                    // into one condition.
                    if (!id.equals("") && request.getUrl().toString().contains("milenio.com")) {
                        _webClickEvent.ClickUrlClick(id);
                    } else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(request.getUrl());
                        startActivity(browserIntent);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs a function defined in the template to set the content background. It
                    // then gives the share menu the views again; by now _menuCompartir has been
                    // assigned, because this callback fires after onCreateView returns.
                    _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                    _menuCompartir.setCajaTexto(tvContenido,_webView);
                }
            });

            //Creamos el listado de las notas relacionadas

            if (((ADNoticiaMilenioFirmas)_noticia).relacionadas() != null){
                ADAdapterFirmasDetalleTableta adapterDetalle = new ADAdapterFirmasDetalleTableta(
                        ((ADNoticiaMilenioFirmas) _noticia).relacionadas(), _listener
                );
                //Asignando el adapter
                listView.setAdapter(adapterDetalle);
            }
            //ConfiguracionMenu
            if (((ADNoticiaMilenioFirmas) _noticia).get_config() != null){
                colorADConfig =  ((ADNoticiaMilenioFirmas) _noticia).get_config().get_resoucerShareMenu();
            }
        } else if(_noticia != null){
            // Template-article branch: same steps as above, with the TPL model's accessors.
            COMSCORE_BASE_TAG =((ADNoticiaTPLMilenio)_noticia).get_marcarComscore();
            _cadenaPublicidad = ((ADNoticiaTPLMilenio)_noticia).publicidadInterna();
            set_identifier(((ADNoticiaTPLMilenio)_noticia).id());
            tvAutor.setText(((ADNoticiaTPLMilenio)_noticia).autor());
            tvColumna.setText(((ADNoticiaTPLMilenio)_noticia).columna());
            tvTitulo.setText(((ADNoticiaTPLMilenio)_noticia).titulo());
            tvFecha.setText(((ADNoticiaTPLMilenio)_noticia).fechaPublicacion());
            tvContenido.setText(((ADNoticiaTPLMilenio)_noticia).contenido());
            SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int defaultSize = ADMenuCompartir.TXT_TAM;
            // obtenemos el tamaño de la preferencia
            if (preferences.contains(ADMenuCompartir._fuente)) {
                defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize);
            }
            html = html.replace("#content", ((ADNoticiaTPLMilenio)_noticia).contenido());
            html = html.replace("#fontSize#", String.valueOf(defaultSize) );
            //Cargamos el HTML con los datos de la noticia
            final ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                @Override
                public void webViewChange(final int height) {
                    // ajustamos la altura del WebView al contenido
                    final Activity actividad = getActivity();
                    if (actividad == null) {
                        return;
                    }
                    actividad.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (int) (height * actividad.getResources().getDisplayMetrics().density) );
                            _webView.setLayoutParams(layoutParams);

                        }
                    });
                }
                @Override
                public void webViewScrollEnabled(boolean estado) {
                    /*Metodo no implementado*/
                }
            });
            _webView.addJavascriptInterface(javaScriptInterface, "Android");
            _webView.loadDataWithBaseURL("",html,"text/html", "utf-8","about:blank");
            _webView.getSettings().setJavaScriptEnabled(true);
            _webView.setWebViewClient(new WebViewClient(){
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    Log.e("WebView","shouldOverrideUrlLoading - deprecated");
                    Log.e("WebView", "url = "+url);
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL","*************************PAGEST"+id);
                    if (!id.equals("")){
                        Log.e("WebView", "id = "+id);
                        if (url.contains("milenio.com")) {
                            Log.e("WebView", "url contains milenio");
                            _webClickEvent.ClickUrlClick(id);
                            return true;
                        }
                    }
                    Log.e("WebView", "url = "+url);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                    return true;
                }
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("WebView","shouldOverrideUrlLoading - not deprecated");
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                    Log.e("ABRI UNA URL","*************************PAGEST"+id);
                    if (!id.equals("") && request.getUrl().toString().contains("milenio.com")) {
                        _webClickEvent.ClickUrlClick(id);
                    } else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(request.getUrl());
                        startActivity(browserIntent);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                    _menuCompartir.setCajaTexto(tvContenido,_webView);
                }
            });

            //ConfiguracionMenu
            if (((ADNoticiaTPLMilenio) _noticia).configuracion() != null){
                colorADConfig = ((ADNoticiaTPLMilenio) _noticia).configuracion().get_resoucerShareMenu();
            }
            // The null test uses relacionadas(), while the adapter is built from
            // relacionadasDetalle().
            if (((ADNoticiaTPLMilenio) _noticia).relacionadas() != null) {
                //Creamos el listado de las notas relacionadas
                ADAdapterFirmasDetalleTableta adapterDetalle = new ADAdapterFirmasDetalleTableta(
                        ((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle(), _listener
                );
                //Asignando el adapter
                listView.setAdapter(adapterDetalle);
            } else { contRelacionadas.setVisibility(View.GONE);
            }
        }

        //implementacion del menu compartir
        _menuCompartir = new ADMenuCompartir(rootView.findViewById(R.id.menu_compartir),
                _onADGigyaComentariosListener, _noticia, _inferior
        );
        // Also called from onPageFinished, so the share menu holds the views both before and after
        // the page finishes loading.
        _menuCompartir.setCajaTexto(tvContenido,_webView);
        // la imagen cerrarFragment cierra el fragmento
        imageCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast of _cerrar happens in onCreateView, so this guard only matters if the
                // field is cleared elsewhere.
                if (_cerrar != null) {
                    _cerrar.cerrarFragment();
                }
            }
        });
        //Colocamos la publicidad.
        final AdView adViewCuadro = new AdView(rootView.getContext());
        _adViewCuadro = adViewCuadro;
        adViewCuadro.setAdSize(AdSize.BANNER);
        // If _noticia was null, the ad unit comes from whatever inherited value _cadenaPublicidad
        // already held.
        adViewCuadro.setAdUnitId(_cadenaPublicidad);

        // A failed load hides the ad container entirely. A successful load first empties the
        // container and then adds the banner.
        adViewCuadro.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                _containerPublicidad.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                //Existe publicidad por lo tanto
                //Verificamos para quitar el addView si ya existe uno
                if(_containerPublicidad.getChildCount() > 0){
                    // The same AdView may report several loads. Removing all children first also
                    // detaches it, which avoids the IllegalStateException addView throws for a
                    // view that already has a parent.
                    _containerPublicidad.removeAllViews();
                }
                //Procedemos a colocar la publicidad
                _containerPublicidad.addView(adViewCuadro);
            }


        });
        //establecemos
        _menuCompartir.setTipoNotica(colorADConfig);
        AdRequest adRequestCuadro = new AdRequest.Builder().build();

        // The request is asynchronous; the outcome arrives only through the listener set above.
        adViewCuadro.loadAd(adRequestCuadro);
        //regresamos nuestro Layout diseñado
        return rootView;
    }

    /**
     * Detenemos la animacion del MenuCompartir
     * Al detener el fragmento
     */
    @Override
    public void onStop() {
        // Detenemos el titubeo del MenuCompartir
        if (_menuCompartir != null){
            // _menuCompartir is null when onCreateView never ran, hence the guard.
            _menuCompartir.stopFlipAnimation();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (_adViewCuadro != null) {
            // Nulling the field after destroy keeps a second onDestroyView from destroying the
            // same banner twice.
            _adViewCuadro.destroy();
            _adViewCuadro = null;
        }
        super.onDestroyView();
    }
}
