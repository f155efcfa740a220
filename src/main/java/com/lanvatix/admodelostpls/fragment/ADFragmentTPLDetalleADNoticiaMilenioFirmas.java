/*
 * Shows one signed column. onCreate derives a tracking tag from the item's credit and title.
 * onCreateView fills the author, column, title, date and text views, lists related items, places
 * an optional banner ad and renders the content through a raw HTML template in a WebView. The
 * hosting activity must implement ADInterfaceWebClick and ADListenerNoticiaClicked, because
 * onCreateView casts it to both. In-page links that yield a news id and contain the checked domain
 * go to the activity; every other link opens externally. A tap on a related row starts a download
 * of that item, and its finish callbacks come back to this fragment and are forwarded to the
 * listener.
 */
package com.lanvatix.admodelostpls.fragment;

import android.app.Activity;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionFirmasRelacionadasAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomScrollView;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;

/***********************************************************************************************
 *
 * @ClaseDescripcion: Fragmento de la vista detallada de una noticia en modo tpl con modelo milenio.
 * @Description:
 *   1-El contenido se carga en un WebView, por el html
 *   2-Aparecen publicaciones relacionadas.
 *
 **********************************************************************************************/

public class ADFragmentTPLDetalleADNoticiaMilenioFirmas extends ADFragmentTPLDetalle implements View.OnClickListener, ADListenerNoticiaFinished
{

    /**
     * This field hides the base class's protected field of the same name. onCreateView and the
     * setter below write only this one.
     */
    private ADListenerNoticiaClicked _onADNoticiaClickedListener;
    private ADInterfaceWebClick _webClickEvent;

    /***********************************************************************************************
     *
     * Metodos de control de estado
     *
     **********************************************************************************************/

    @Override
    public void onCreate (Bundle saveInstance)
    {
        super.onCreate(saveInstance);
        _contexto   = getActivity();

        Bundle bundle  = getArguments();
        if (bundle != null)
        {
            _identifier = bundle.getString("iden");
            _noticia    = (ADNoticiaTPL)bundle.getParcelable("objeto");
            if (_noticia != null)
            {
                // The item must be an ADNoticiaTPLMilenio or the cast throws. Spaces are removed
                // from the credit and the title before limpiarCadena runs on each. For example, a
                // credit "Mi Columna" and a title "Un Dia" become "MiColumna" and "UnDia", and
                // both are appended after the fixed prefix.
                COMSCORE_BASE_TAG = "menufirmas.portadaplaza" + ADCatalogosMilenio.limpiarCadena(((ADNoticiaTPLMilenio) _noticia).credito().replace(" ", "")) + ADCatalogosMilenio.limpiarCadena((_noticia.titulo().replace(" ", "")));
            }
        }
    }

    /***********************************************************************************************
     *
     * Funcion que crea la vista base
     *
     **********************************************************************************************/

    @Override
    public View onCreateView (LayoutInflater inflater, final ViewGroup container, Bundle savedInstancesState)
    {
        ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_firma, container, false);


        // Without an item, the inflated layout is returned unfilled and _webView and _txtContenido
        // stay null.
        if (_noticia != null)
        {


            // These casts throw ClassCastException if the activity does not implement both
            // interfaces.
            _webClickEvent = (ADInterfaceWebClick)getActivity();
            _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

            final TextView txtAutor        = (TextView) vista.findViewById(R.id.txtAutor);
            final TextView txtColumna      = (TextView) vista.findViewById(R.id.txtColumna);
            final TextView txtTitulo       = (TextView) vista.findViewById(R.id.txtTitulo);
            final TextView txtFecha        = (TextView) vista.findViewById(R.id.txtFecha);
            final TextView txtContenido    = (TextView) vista.findViewById(R.id.txtContenido);
            final TextView txtMasArticulos = (TextView) vista.findViewById(R.id.txtMasArticulos);
            final WebView webView          = (WebView)vista.findViewById(R.id.webView);

            _webView         = webView;
            _txtContenido    = txtContenido;

            txtAutor.setText(  ((ADNoticiaTPLMilenio)_noticia).autor());
            txtColumna.setText(((ADNoticiaTPLMilenio)_noticia).columna());
            txtTitulo.setText( _noticia.titulo());
            txtFecha.setText(  ((ADNoticiaTPLMilenio)_noticia).fechaPublicacion());
            txtContenido.setText(  ((ADNoticiaTPLMilenio)_noticia).contenido());
            _txtContenido = txtContenido;

            // Tapping the text view opens the share menu with the default top-menu type.
            txtContenido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
                }
            });

            LinearLayout contenedorRelacionadasDetalleMas = (LinearLayout) vista.findViewById(R.id.contRelacionadas);
            LinearLayout contenedorMasNotas               = (LinearLayout) vista.findViewById(R.id.llmasnotas);
            // The related section is shown only when the list has at least one entry; a null or
            // empty list hides it with GONE.
            if (((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle() != null && ((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle().size() > 0)
            {

                contenedorRelacionadasDetalleMas.setVisibility(View.VISIBLE);

                ADColeccionFirmasRelacionadasAdapter adapter = new ADColeccionFirmasRelacionadasAdapter(((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle(), _onADNoticiaClickedListener);
                View nVista;
                // Rows are built eagerly from the adapter and added straight into the container
                // instead of being recycled. Each row gets this fragment as its click listener.
                for (int i = 0; i < adapter.getCount(); i++)
                {
                    nVista = adapter.getView(i, null, contenedorMasNotas);
                    nVista.setOnClickListener(this);
                    contenedorMasNotas.addView(nVista);
                }
            }else{
                contenedorRelacionadasDetalleMas.setVisibility(View.GONE);
            }

            ADCustomScrollView scroll = (ADCustomScrollView) vista.findViewById(R.id.notacompleta_vista);
            scroll.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
                @Override
                public void scrolled() {

                }
            });

            LinearLayout contenedorPublicidad = (LinearLayout) vista.findViewById(R.id.contenedorPublicidad);
            // The ad container stays hidden unless the item carries a non-empty ad unit id.
            contenedorPublicidad.setVisibility(View.GONE);

            if (_noticia.publicidadInterna() != null && ! _noticia.publicidadInterna().isEmpty())
            {
                // The AdView lives in a field, so it is created and loaded once per fragment
                // instance and reused when the view is recreated.
                if (_publicidad == null)
                {
                    Log.e("PUBLICIDAD-->", "publicidad en firmas*****");
                    _publicidad = new AdView(getActivity());
                    _publicidad.setAdUnitId(_noticia.publicidadInterna());
                    _publicidad.setAdSize(new AdSize(320, 50));
                    _publicidad.loadAd(new AdRequest.Builder().build());
                }

                // A view can have only one parent, so the ad is removed from its previous
                // container before being added here. This cast requires that container to be a
                // LinearLayout.
                if (_publicidad.getParent() != null) {
                    ((LinearLayout) _publicidad.getParent()).removeAllViewsInLayout();
                }
                contenedorPublicidad.removeAllViewsInLayout();
                contenedorPublicidad.addView(_publicidad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                contenedorPublicidad.setVisibility(View.VISIBLE);
            }

            String html;

            try {
                Resources res = getResources();
                // The whole raw template is read, using available() as its length. On any
                // exception the page becomes "#content", so the replacement below leaves just the
                // item's content.
                InputStream in_s = res.openRawResource(R.raw.noticia);
                byte[] b = new byte[in_s.available()];
                in_s.read(b);
                in_s.close();
                html = new String(b);
            } catch (Exception e) {
                html = "#content";
                e.printStackTrace();
            }

            // The font size comes from the share menu's preference when it is stored; otherwise
            // ADMenuCompartir.TXT_TAM is used.
            SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int defaultSize = ADMenuCompartir.TXT_TAM;
            if (preferences.contains(ADMenuCompartir._fuente)) {
                defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize);
            }

            // String.replace substitutes every occurrence of each placeholder in the template.
            html = html.replace("#content", ((ADNoticiaTPLMilenio)_noticia).contenido());
            html = html.replace("#fontSize#", String.valueOf(defaultSize));

            // The page reports its content height in CSS pixels, and the WebView is resized to fit
            // so the outer scroll view scrolls the whole article. For example, a height of 500 at
            // a density of 2.0 gives a 1000 px layout height. A callback that arrives after the
            // fragment is detached is ignored.
            final ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(
                    new OnADWebViewChange() {
                        @Override
                        public void webViewChange(final int altura) {
                            final Activity actividad = getActivity();
                            if (actividad == null) {
                                return;
                            }
                            // View layout may only change on the UI thread, so the resize is
                            // posted there.
                            actividad.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    final float escalaLocal    = actividad.getResources().getDisplayMetrics().density;
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            (int) (altura * escalaLocal));

                                    webView.setLayoutParams(params);
                                }
                            });
                        }

                        @Override
                        public void webViewScrollEnabled(boolean scroll) {

                        }
                    });

            // Page scripts reach the interface under the name "Android".
            webView.addJavascriptInterface(javaScriptInterface, "Android");
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "about:blank");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url)
                {
                    Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                    Log.e("WebView", "url = " + url);
                    String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                    Log.e("ABRI UNA URL", "*************************PAGEST"+id);
                    // An in-app open needs both a non-empty id and a URL containing the checked
                    // domain. Otherwise the URL is handed to the system with ACTION_VIEW.
                    if (!id.equals(""))
                    {
                        Log.e("WebView", "id = " + id);
                        if (url.contains("milenio.com"))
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

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");

                    String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                    Log.e("ABRI UNA URL", "*************************PAGEST"+id);
                    if (!id.equals("")) {
                        if (request.getUrl().toString().contains("milenio.com")) {
                            _webClickEvent.ClickUrlClick(id);
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(request.getUrl());
                            startActivity(i);
                        }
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

                    // After each page load, the page's cambiarFondoContenido function is called
                    // with '#FFFFFF'.
                    _webView.loadUrl("javascript:cambiarFondoContenido('#FFFFFF')");
                }
            });


            _txtContenido = txtContenido;

            txtAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtColumna.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtFecha.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtMasArticulos.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        }
        return vista;
    }

    /***********************************************************************************************
     *
     * Eventos y listener de los fragmentos relacionadas o mas detalle
     *
     **********************************************************************************************/

    @Override
    public void onClick(View vista)
    {
        ((ADNoticiaMilenio) vista.getTag()).descargaNoticia(this);
    }

    @Override
    public void onADNoticiaFinishedSucces(Object origen)
    {
        // The downloaded result is forwarded to the listener. That listener is set in onCreateView
        // only when an item exists, or through the setter.
        _onADNoticiaClickedListener.onADNoticiaContenidoClick(origen);
    }

    @Override
    public void onADNoticiaFinishedFailed()
    {
        _onADNoticiaClickedListener.onADNoticiaFailed();
    }


    @Override
    public void onResume()
    {
        super.onResume();

    }

    /***********************************************************************************************
     *
     * Sobrescritura vacia: este fragmento no marca la vista en google
     *
     **********************************************************************************************/

    @Override
    protected void marcarGoogle()
    {

    }

    /***********************************************************************************************
     *
     * HELPER PARA GUARDAR ESTADOS
     *
     **********************************************************************************************/

    @Override
    protected  void guardarEstado(Bundle datos)
    {
        super.guardarEstado(datos);

    }

    @Override
    protected void reestablecerEstado(Bundle datos)
    {
        super.reestablecerEstado(datos);
        _noticia          = (ADNoticiaTPL) datos.getParcelable("noticia");

    }

    /**
     * Widens the base method to public and stores the listener in this class's private field, not
     * in the hidden base field.
     */
    @Override
    public void setOnADNoticiaClickedListener(ADListenerNoticiaClicked listener)
    {
        _onADNoticiaClickedListener = listener;
    }
}
