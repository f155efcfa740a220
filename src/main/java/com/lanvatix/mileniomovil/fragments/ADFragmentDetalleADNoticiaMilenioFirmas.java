/*
 * Shows an opinion column: author, column name, title, date and body text, a list of related
 * columns, an optional banner ad and the body rendered in a WebView. The WebView gets a raw HTML
 * template with the #content and #fontSize# placeholders filled in. A JavaScript bridge resizes
 * the WebView to the height the page reports. Links the page tries to open either go to the host
 * activity as a news id or open in an outside app. Tapping a related column shows the progress
 * dialog _pd and downloads that item, with this fragment as the listener. The success and failure
 * callbacks pass the result to the ADListenerNoticiaClicked and close the dialog.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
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

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionFirmasRelacionadasAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.LinkedList;

public class ADFragmentDetalleADNoticiaMilenioFirmas extends ADFragmentDetalle implements View.OnClickListener,ADListenerNoticiaFinished{

    /**
     * Taken from the host activity in onCreate and replaceable through
     * setOnADNoticiaClickedListener. It receives the downloaded related items.
     */
    private ADListenerNoticiaClicked _onADNoticiaClickedListener;
    private ADInterfaceWebClick _webClickEvent;

    @Override
    public void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        _context = getActivity();
        // The host activity must implement ADListenerNoticiaClicked, or this cast throws a
        // ClassCastException.
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
        Bundle bundle = this.getArguments();
        if(bundle != null){
            _identifier = bundle.getString("iden");
            _noticia = bundle.getParcelable("objeto");
            if(_noticia != null){
                // Spaces are removed from the author credit and the title before both are cleaned
                // and appended to the prefix. The prefix and the credit have no separator between
                // them.
                COMSCORE_BASE_TAG = "menufirmas.portadaplaza" + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioFirmas)_noticia).credito().replace(" ", "")) + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioFirmas)_noticia).titulo().replace(" ",""));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view =  (ViewGroup)inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_firma,null);
        _context = view.getContext();
        // With no news item the bare inflated layout is returned, and none of the views are
        // filled.
        if(_noticia!=null){

            _webClickEvent = (ADInterfaceWebClick) getActivity();

            TextView autor = (TextView)view.findViewById(R.id.txtAutor);
            TextView columna = (TextView)view.findViewById(R.id.txtColumna);
            TextView titulo = (TextView)view.findViewById(R.id.txtTitulo);
            TextView fecha = (TextView)view.findViewById(R.id.txtFecha);
            TextView contenido = (TextView)view.findViewById(R.id.txtContenido);
            TextView masFirmas = (TextView)view.findViewById(R.id.txtMasArticulos);
            _webView = (WebView) view.findViewById(R.id.webView);
            _txtContenido = contenido;
            autor.setText(((ADNoticiaMilenioFirmas)_noticia).credito());
            columna.setText(((ADNoticiaMilenioFirmas)_noticia).columna());
            titulo.setText(((ADNoticiaMilenioFirmas)_noticia).titulo());
            fecha.setText(((ADNoticiaMilenioFirmas)_noticia).horaPublicacion());
            contenido.setText(((ADNoticiaMilenioFirmas)_noticia).contenido());
            _txtContenido = contenido;
            LinearLayout contRel = (LinearLayout)view.findViewById(R.id.contRelacionadas);
            LinearLayout contNotas = (LinearLayout)view.findViewById(R.id.llmasnotas);

            // The related block is shown only for a non-empty list. Null or empty hides it.
            if(((ADNoticiaMilenioFirmas)_noticia).relacionadas()!=null && ((ADNoticiaMilenioFirmas)_noticia).relacionadas().size()>0){
                contRel.setVisibility(View.VISIBLE);
                // The relacionadas list must actually be a LinkedList for this cast to succeed.
                ADColeccionFirmasRelacionadasAdapter adapter = new ADColeccionFirmasRelacionadasAdapter((LinkedList) ((ADNoticiaMilenio)_noticia).relacionadas(),_onADNoticiaClickedListener);
                // Mientras hayan mas notas
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Each row is built by the adapter and routed to this fragment's onClick,
                    // which expects the row's tag to hold an ADNoticiaMilenio.
                    View nVista = adapter.getView(i, null, contNotas);
                    nVista.setOnClickListener(this);
                    contNotas.addView(nVista);
                }
            }
            else{
                contRel.setVisibility(View.GONE);
            }

            LinearLayout contenedorPublicidad = (LinearLayout)view.findViewById(R.id.contenedorPublicidad);
            // The ad slot starts hidden and is shown only when the item carries a non-empty ad
            // unit id.
            contenedorPublicidad.setVisibility(View.GONE);
            if (((ADNoticiaMilenio) _noticia).pubInterior() != null && !((ADNoticiaMilenio) _noticia).pubInterior().isEmpty()) {

                // The AdView is created and loaded only once, then reused on later view creations,
                // so recreating the view does not request a new ad.
                if (_publicidad == null) {
                    _publicidad = new AdView(_context);
                    _publicidad.setAdUnitId(((ADNoticiaMilenio) _noticia).pubInterior());
                    _publicidad.setAdSize(new AdSize(320, 50));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    _publicidad.loadAd(adRequest);
                }

                // A View can have only one parent, so the reused AdView is detached from its old
                // container before it is added here.
                if (_publicidad.getParent() != null) {
                    ((LinearLayout) _publicidad.getParent()).removeAllViewsInLayout();
                }
                contenedorPublicidad.removeAllViewsInLayout();
                contenedorPublicidad.addView(_publicidad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                contenedorPublicidad.setVisibility(View.VISIBLE);
            }

            //Cargamos el template HTML
            String html;
            try{
                Resources res = getResources();
                InputStream in_s = res.openRawResource(R.raw.noticia);
                try {
                    // Sizes the buffer with available() and decodes the bytes with the platform
                    // default charset.
                    byte[] b = new byte[in_s.available()];
                    in_s.read(b);
                    html = new String(b);
                } finally {
                    in_s.close();
                }
            }catch (Exception e){
                e.printStackTrace();
                // If reading fails, the template becomes just the placeholder, so the page shows
                // the raw body with no wrapper.
                html = "#content";
            }

            // The font size comes from the share menu's preferences file. ADMenuCompartir.TXT_TAM
            // is used when no size has been saved.
            SharedPreferences _preferencias = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int TAMANIO_TEXTO = ADMenuCompartir.TXT_TAM;
            if(_preferencias.contains(ADMenuCompartir._fuente)){
                TAMANIO_TEXTO = _preferencias.getInt(ADMenuCompartir._fuente,TAMANIO_TEXTO);
            }

            // String.replace swaps every occurrence, so each #content and #fontSize# in the
            // template is filled.
            String nHtml = html.replace("#content", ((ADNoticiaMilenioFirmas) _noticia).contenido());
            nHtml =  nHtml.replace("#fontSize#",String.valueOf(TAMANIO_TEXTO));


            // The page reports its content height in CSS pixels, and it is scaled by screen
            // density. A height of 500 at density 2.0 sets the WebView to 1000 px. The layout
            // change is posted to the UI thread, and it is skipped once the fragment has no
            // activity.
            ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                @Override
                public void webViewChange(final int height) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height * activity.getResources().getDisplayMetrics().density));
                            _webView.setLayoutParams(layoutParams);
                        }
                    });
                }

                @Override
                public void webViewScrollEnabled(boolean value) {

                }
            });


            // Page scripts reach the bridge through the name "Android".
            _webView.addJavascriptInterface(javaScriptInterface, "Android");
            // The HTML is loaded with an empty base URL, and about:blank is used as the history
            // URL.
            _webView.loadDataWithBaseURL("",nHtml,"text/html","utf-8", "about:blank");
            _webView.getSettings().setJavaScriptEnabled(true);
            _webView.setWebViewClient(new WebViewClient() {


                // The decision uses the news id taken from the URL. If there is no id, the URL
                // opens in an outside app. If there is an id and the URL contains milenio.com, the
                // id goes to the host activity, and any other URL opens outside. Returning true
                // keeps the WebView itself from following the link.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("WebView", "shouldOverrideUrlLoading - deprecated");

                    Log.e("WebView", "url = " + url);
                    String identificador = ADUrltoId.genrarIDNoticiaFromUrl(url);

                    Log.e("ABRI UNA URL", "*************************PAGEST" + identificador);

                    if (identificador.equals("")) {
                        Log.e("WebView", "url = " + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {

                        Log.e("WebView", "id = " + identificador);

                        if (url.contains("milenio.com")) {
                            Log.e("WebView", "url contains milenio");
                            _webClickEvent.ClickUrlClick(identificador);
                        } else {

                            Log.e("WebView", "url = " + url);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                    return true;
                }


                // Makes the same choice as the older callback in one condition: only a URL with an
                // id that also contains milenio.com stays in the app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");

                    String identificador = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());

                    Log.e("ABRI UNA URL", "*************************PAGEST" + identificador);

                    if (!identificador.equals("") && request.getUrl().toString().contains("milenio.com")) {
                        _webClickEvent.ClickUrlClick(identificador);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(request.getUrl());
                        startActivity(intent);
                    }

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Calls a script function that the loaded page must define, passing white as
                    // the content background.
                    _webView.loadUrl("javascript:cambiarFondoContenido('" + "#FFFFFF" + "')");

                }
            });

            _txtContenido = contenido;

            //Asignación de fuentes
            autor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            columna.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            titulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            fecha.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            contenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            masFirmas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        }

        return view;
    }

    @Override
    public void onClick(View v) {

        ((Activity)_context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!((Activity)_context).isFinishing()){
                    _pd.show();
                }
            }
        });
        ((ADNoticiaMilenio) v.getTag()).descargaNoticia(this);
    }

    @Override
    public void onADNoticiaFinishedSucces(Object obj) {
        // Passes the downloaded item to the listener before closing the dialog that onClick
        // opened.
        _onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
        _pd.dismiss();
    }

    @Override
    public void onADNoticiaFinishedFailed() {
        _onADNoticiaClickedListener.onADNoticiaFailed();
        _pd.dismiss();
    }

    @Override
    public void onResume(){
        super.onResume();
        ADMenuCompartir.mostrar();
        ADMenuCompartir.setNoticia((ADNoticiaMilenio) _noticia);
        // A parent collection takes priority for the contextual menu. The contextual type is used
        // only when there is no parent, and with neither one the menu is left unchanged.
        if(((ADNoticiaMilenio) _noticia).padre() != null) {
            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, "", ((ADNoticiaMilenio) _noticia).padre(), "", "");
        }
        else if(((ADNoticiaMilenio) _noticia).tipoContextual() != null) {
            ADMenuSuperior.setMenuContextual(((ADNoticiaMilenio) _noticia).tipoContextual(), ((ADNoticiaMilenio) _noticia).identificadorContextual(), "", "", "");
        }
    }

    @Override
    protected void guardarEstado(Bundle datos) {
        super.guardarEstado(datos);
        // Stores the item under "noticia", which is the key reestablecerEstado reads back.
        datos.putParcelable("noticia", (ADNoticia) _noticia);
    }

    @Override
    protected void reestablecerEstado(Bundle datos) {
        super.reestablecerEstado(datos);
        _noticia = datos.getParcelable("noticia");
    }

    @Override
    public void setOnADNoticiaClickedListener(ADListenerNoticiaClicked listener) {
        _onADNoticiaClickedListener = listener;
    }
}
