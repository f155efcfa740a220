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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionFirmasRelacionadasAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomScrollView;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.calvidex.Milenio.R;

import java.io.InputStream;
import java.util.LinkedList;

/***********************************************************/
/*
 * Esta clase muestra una nota completa a traves un Web View
 * que toma una plantilla de tipo text/html en un html, al que
 * a nivel de codigo se le insertan valores de acuerdo al tipo de
 * nota que se vaya a mostrar.
 */
/***********************************************************/
public class ADFragmentDetalleADNoticiaMilenioFirmasLaAficion extends ADFragmentDetalle implements View.OnClickListener, ADListenerNoticiaFinished {

    /***********************************************************/
    /* Datos */
    /***********************************************************/

    private ADListenerNoticiaClicked _onADNoticiaClickedListener;
    private ADInterfaceWebClick _webClickEvent;

    /***********************************************************/
    /* Creacion de la vista y su controlador. */
    /***********************************************************/

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // un contexto
        _context = getActivity();

        // listener de click en una noticia
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();


        // With no arguments, _identifier and _noticia are left unset. onCreateView casts and reads
        // _noticia, so the fragment needs an "objeto" argument before its view is created.
        Bundle args = getArguments();
        if (args != null) {
            _identifier = args.getString("iden");
            _noticia = args.getParcelable("objeto");
            if (_noticia != null) {
                // The casts assume "objeto" holds an ADNoticiaMilenioFirmas. Spaces are removed
                // from the credit and the title before limpiarCadena, so the tag is
                // "menufirmas.portadaplaza" followed by both pieces with no separator.
                COMSCORE_BASE_TAG = "menufirmas.portadaplaza" + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioFirmas) _noticia).credito().replace(" ", "")) + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioFirmas) _noticia).titulo().replace(" ", ""));
            }
        }
    }

    @SuppressWarnings("deprecation")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /***********************************************************/
        // obtener la vista en la layout
        /***********************************************************/
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_firma_laaficion, null);

        // un contexto
        _context = rootView.getContext();

        // armar evento de click en un llamado html
        _webClickEvent = (ADInterfaceWebClick) getActivity();

        /***********************************************************/
        // encontrar los campos
        /***********************************************************/
        TextView txtAutor = (TextView) rootView.findViewById(R.id.txtAutor);
        TextView txtColumna = (TextView) rootView.findViewById(R.id.txtColumna);
        TextView txtTitulo = (TextView) rootView.findViewById(R.id.txtTitulo);
        TextView txtFecha = (TextView) rootView.findViewById(R.id.txtFecha);
        TextView txtContenido = (TextView) rootView.findViewById(R.id.txtContenido);

        // _webView is the field that the height callback and onPageFinished use later, so it must
        // be assigned before either can run.
        _webView = (WebView) rootView.findViewById(R.id.webView);

        /***********************************************************/
        // asignar datos
        /***********************************************************/
        txtAutor.setText(((ADNoticiaMilenioFirmas) _noticia).credito());
        txtColumna.setText(((ADNoticiaMilenioFirmas) _noticia).columna());
        txtTitulo.setText(((ADNoticiaMilenioFirmas) _noticia).titulo());
        txtFecha.setText(((ADNoticiaMilenioFirmas) _noticia).horaPublicacion());
        txtContenido.setText(((ADNoticiaMilenioFirmas) _noticia).contenido());

        /***********************************************************/
        // llenar campo para llamado desde menu superior
        /***********************************************************/
        _txtContenido = txtContenido;

        /***********************************************************/
        // poner todo el texto como link
        /***********************************************************/
        txtContenido.setOnClickListener(new View.OnClickListener() {
            // Tapping anywhere on the story text shows the share menu of the LaAficion type.
            @Override
            public void onClick(View arg0) {

                // mostrar el menu de compartir
                ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
            }
        });

        /***********************************************************/
        // tomar el linear layout para vincular noticias relacionadas
        /***********************************************************/
        LinearLayout contRel, cont;
        // contRel is only shown or hidden. The related rows are added to cont, which sits inside
        // it.
        contRel = (LinearLayout) rootView.findViewById(R.id.contRelacionadas);
        cont = (LinearLayout) rootView.findViewById(R.id.llmasnotas);

        /***********************************************************/
        // llenar el contenedor con las relacionadas
        /***********************************************************/
        if ((((ADNoticiaMilenioFirmas) _noticia).relacionadas() != null) && (((ADNoticiaMilenioFirmas) _noticia).relacionadas().size() > 0)) {
            // mostrar la layout relacionadas si hay datos en ellas
            contRel.setVisibility(View.VISIBLE);

            // el adapter
            ADColeccionFirmasRelacionadasAdapter adapterNoti = new ADColeccionFirmasRelacionadasAdapter((LinkedList) ((ADNoticiaMilenio) _noticia).relacionadas(), _onADNoticiaClickedListener);
            // recorrer todos los datos
            for (int i = 0; i < adapterNoti.getCount(); i++) {
                // obtener la vista correspondiente
                View nVista = adapterNoti.getView(i, null, cont);
                // asignar el evento de click
                nVista.setOnClickListener(this);
                // y a la vez se agrega la vista
                cont.addView(nVista);
            }
        } else {
            // ocultar el contenedor de notas relacionadas si no hay datos
            contRel.setVisibility(View.GONE);
        }

        /***********************************************************/
        // poner el manejo del 'swipe' de los scroll
        /***********************************************************/
        ADCustomScrollView _swipeDetector = (ADCustomScrollView) rootView.findViewById(R.id.notacompleta_vista);
        // dar las acciones a realizar cuando se termine un scroll
        _swipeDetector.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
            // The listener is registered even though it does nothing yet.
            @Override
            public void scrolled() {
                // no realiza ninguna accion aun
            }

        }
        );

        /***********************************************************/
        // abrir el raw correspondiente y asignarlo a un String
        /***********************************************************/
        String htmlTemplateOriginal;
        InputStream in_s = null;
        try {
            Resources res = getResources();
            in_s = res.openRawResource(R.raw.noticia);

            // The buffer is sized from available() and filled by a single read. The bytes are
            // decoded with the platform default charset.
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            htmlTemplateOriginal = new String(b);
        } catch (Exception e) {
            // error in reading the html file
            e.printStackTrace();
            // If the template cannot be read, the page falls back to the bare "#content" marker.
            // The replacement below then turns it into the story text with no template around it.
            htmlTemplateOriginal = "#content";
        } finally {
            if (in_s != null) {
                try {
                    in_s.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // tomar el tamaño de la fuente que se ha utilizado
        SharedPreferences prefers = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
        // The saved size is used only if the preference exists, otherwise TXT_TAM. It is inserted
        // after the story text, so a "#fontSize#" inside the story is replaced as well.
        int tam = ADMenuCompartir.TXT_TAM;
        if (prefers.contains(ADMenuCompartir._fuente)) {
            tam = prefers.getInt(ADMenuCompartir._fuente, tam);
        }

        /***********************************************************/
        // insertar en la plantilla el texto de la noticia
        /***********************************************************/
        String htmlFUllStory = htmlTemplateOriginal.replace("#content", ((ADNoticiaMilenioFirmas) _noticia).contenido());

        /***********************************************************/
        // insertar en la plantilla el tamaño de la fuente
        /***********************************************************/
        String htmlFullText = htmlFUllStory.replace("#fontSize#", String.valueOf(tam));

        /***********************************************************/
        // usar un java script interface para ajustar la altura del web view
        /***********************************************************/
        OnADWebViewChange wv = new OnADWebViewChange() {
            @Override
            public void webViewChange(int width) {
                // The page script reports its size here. The value is used as the WebView height,
                // not its width.
                final int js_val = width;
                // The call can arrive off the UI thread, so the layout change is posted to the UI
                // thread.
                final Activity act = getActivity();
                if(act == null)
                    return;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /***********************************************************/
                        // dp = pixel * escala
                        /***********************************************************/
                        float escala = act.getResources().getDisplayMetrics().density;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (js_val * escala));
                        // LinearLayout.LayoutParams assumes the WebView's parent is a
                        // LinearLayout.
                        _webView.setLayoutParams(layoutParams);
                    }
                });
            }

            @Override
            public void webViewScrollEnabled(boolean enabled) {
                // not implemented
            }
        };
        ADJavaScriptInterface jSInterface = new ADJavaScriptInterface(wv);
        // Page scripts reach the callback under the name "Android". The template must use this
        // same name.
        _webView.addJavascriptInterface(jSInterface, "Android");

        /***********************************************************/
        // cargar los datos dentro del web view
        /***********************************************************/
        _webView.loadDataWithBaseURL("", htmlFullText, "text/html",
                "utf-8", "about:blank");
        /***********************************************************/
        // set web view client
        /***********************************************************/
        WebSettings webSettings = _webView.getSettings();
        // JavaScript must be on for the "Android" interface and for the script call in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        _webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView wVw, String url) {
                // Older API levels call this String overload. API 24 and later call the
                // WebResourceRequest overload below. Both must route links the same way.
                Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                Log.e("WebView", "url = " + url);

                // generar un identificador como el sistema
                String id = ADUrltoId.genrarIDNoticiaFromUrl(url);

                Log.e("ABRI UNA URL", "*************************PAGEST" + id);

                // las notas de milenio.com se abren dentro de la aplicacion
                if (!id.equals("")) {
                    Log.e("WebView", "id = " + id);

                    // Only URLs that produce a non-empty id and contain "milenio.com" open inside
                    // the app. Every other link is handed to an external ACTION_VIEW activity.
                    if (url.contains("milenio.com")) {
                        Log.e("WebView", "url contains milenio");

                        _webClickEvent.ClickUrlClick(id);
                        return true;
                    }
                }
                // a link was clicked
                Log.e("WebView", "url = " + url);
                // here, the URL is obtained
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                // Returning true means the WebView never navigates by itself. Every link leaves
                // this page through one of the two branches above.
                return true;
            }

            // version no obsoleta del metodo
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");

                // generar un identificador como el sistema
                String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                // cual es el link o la opcion
                Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                // llamado
                // en caso de tener una URL de noticia, y si esta es de milenio.com, vamos con eso, de lo contrario a una url regular
                if ((!id.equals("")) && (request.getUrl().toString().contains("milenio.com"))) {
                    _webClickEvent.ClickUrlClick(id);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(request.getUrl());
                    startActivity(i);

                }
                // Same rule as the older overload: a milenio.com story id goes to ClickUrlClick,
                // anything else to an external viewer. The WebView itself never navigates.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The template must define cambiarFondoContenido. It is called after each page
                // load to set the content background to white.
                _webView.loadUrl("javascript:cambiarFondoContenido('#FFFFFF')");
            }
        });

        /***********************************************************/
        // asignar las fuentes
        /***********************************************************/
        txtAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtColumna.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtFecha.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        /***********************************************************/
        // devolver!!!!
        /***********************************************************/
        return rootView;
    }

    /***********************************************************/
    /* Eventos */
    /***********************************************************/
    @Override
    public void onClick(View view) {
        // para poder mostrar el dialog
        ((Activity) _context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog on a finishing activity fails, so in that case the progress
                // dialog is skipped.
                if (!((Activity) _context).isFinishing()) {
                    _pd.show();
                }
            }
        });

        // se tom ael modelo para descargar la noticia completa
        ((ADNoticiaMilenio) view.getTag()).descargaNoticia(this);
    }

    /**
     * This is called when the download started in onClick succeeds. The related row's tag must be
     * an ADNoticiaMilenio, and this fragment is passed as the completion listener.
     */
    @Override
    public void onADNoticiaFinishedSucces(Object o) {
        // mandar llamar al listener
        _onADNoticiaClickedListener.onADNoticiaContenidoClick(o);
        // cerrar el dialogo
        _pd.dismiss();
    }

    /**
     * The failure path also dismisses _pd, so the dialog closes whatever the download's outcome.
     */
    @Override
    public void onADNoticiaFinishedFailed() {
        // mandar llamar al listener
        _onADNoticiaClickedListener.onADNoticiaFailed();
        // cerrar el dialogo
        _pd.dismiss();
    }

    /***********************************************************/
    /* Metodos sobrecargados */
    /***********************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // The top menu shows an empty title for this screen.
        ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);

        /***********************************************************/
        // mostrar el menu de compartir
        /***********************************************************/
        ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
    }

    /**
     * onCreate sets this listener from the activity. A listener set before onCreate is therefore
     * overwritten, so call this afterwards.
     */
    public void setOnADNoticiaClickedListener(ADListenerNoticiaClicked listener) {
        _onADNoticiaClickedListener = listener;
    }

}
