/*
 * Shows the full detail screen for one news item and keeps its media gallery, embedded article
 * page and layout in step with the device orientation. onCreate reads the item from the arguments,
 * and onCreateView builds the whole screen: text fields, an HTML template rendered in a WebView
 * with a JavaScript bridge, media tabs, related items and an optional ad banner. It also sorts the
 * item's media into photo, video and audio lists and picks the tab to select first. onResume
 * re-checks that tab, and onCheckedChanged then swaps the pager adapters and requests an
 * orientation. onConfigurationChanged, onPageSelected and the playback and dialog callbacks hide
 * or show parts of the same view tree as the orientation or the playing state changes.
 */
package com.lanvatix.admodelostpls.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.utils.ADScrollWebView;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerMultimediaIsPlaying;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerTocoMultimedia;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomScrollView;
import com.lanvatix.mileniomovil.utils.ADImageViewFullscreen;
import com.lanvatix.mileniomovil.utils.ADUrltoId;
import com.lanvatix.mileniomovil.utils.ADViewPager;
import com.lanvatix.mileniouniversal.utils.ADJavaScriptInterface;
import com.lanvatix.mileniouniversal.utils.OnADWebViewChange;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

public class ADFragmentTPLDetalleADNoticiaMilenio extends ADFragmentTPLDetalle
		implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, ADListenerMultimediaIsPlaying,
        View.OnClickListener, ADListenerCerrarFullscreenGaleria
{
	/**
	 * Tab group whose checked id decides which media list onPageSelected and the caption text read
	 * from; hidden unless at least two media kinds exist.
	 */
	protected RadioGroup _radios;
	protected RadioButton _btnFotogaleria, _btnVideos, _btnAudios;
	protected LinearLayout _contRelacionadas, _contenedorGaleria, _contenedorNoticia;
    protected LinearLayout _contenedorGaleriaAlt, _contenedorPublicidad, _contenedorInfo;
    protected FrameLayout _contMedi;
	protected TextView _textoRelacionadas, _txtTituloMedia;
	/**
	 * Media of the current item split by type; the lists are created once per fragment instance
	 * and refilled every time the view is rebuilt.
	 */
	protected LinkedList<ADMediaNoticia> _videos, _fotos, _audios;
	/**
	 * Radio id to select in onResume; onCreateView leaves it on the last non-empty kind checked,
	 * so photos win over videos and videos over audios.
	 */
	protected int _checkId;
	/**
	 * Pager used for videos and audios; photos use _imageFullscreen instead, and both pagers
	 * report page changes to this fragment.
	 */
	protected ADViewPager _pagerMultimedia;
	protected ViewPager _imageFullscreen;
	/**
	 * Both adapters are created lazily on the first selection of their tab and reused afterwards;
	 * the audio one is stopped on tab change and in onPause.
	 */
	protected PagerAdapter _videoAdapter, _sonidoAdapter;
	protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
	protected CirclePageIndicator _indicator;
	/**
	 * True only when at least two of the three media kinds are present, e.g. photos plus audios;
	 * with one kind the tab bar stays hidden.
	 */
	protected boolean _mostrarRadiosMultimedia;
	protected ADCustomScrollView _scrollContenedor;
	/**
	 * Original layout params of the media frame, saved in onCreateView and restored when the
	 * device returns to portrait after landscape replaced them.
	 */
	protected ViewGroup.LayoutParams _params;
    /**
     * Taken from the inflater's context; receives taps on views whose click listener is this
     * fragment and whose tag holds a media item.
     */
    protected ADListenerTocoMultimedia _listenerMedia;
    /**
     * Host activity cast to the web-click interface; receives the news id of links inside the
     * article page that should open in the app.
     */
    private ADInterfaceWebClick _webClickEvent;

	/**
	 * State comes only from the arguments bundle read in onCreate, so the fragment can be built
	 * with this no-argument constructor.
	 */
	public ADFragmentTPLDetalleADNoticiaMilenio()
	{
	}

	/**
	 * Reads the identifier under "iden" and the news object under "objeto"; without a bundle both
	 * stay unset and onCreateView skips all content setup.
	 */
	@Override
	public void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		Bundle bundle = getArguments();
		// Set here from the activity and replaced in onCreateView by the root view's context;
		// later code casts it to Activity.
		_contexto = getActivity();
		if (bundle != null)
		{
			_identifier = bundle.getString("iden");
			_noticia = bundle.getParcelable("objeto");

			if (_noticia != null)
			{
				// Tag is the fixed prefix plus the title with spaces removed and passed through
				// limpiarCadena, e.g. "Hola Mundo" is cleaned as "HolaMundo" before being
				// appended.
				COMSCORE_BASE_TAG = "portadaplaza.portada."
						+ ADCatalogosMilenio.limpiarCadena(_noticia.titulo().replace(" ", ""));
			} // if (_noticia != null)
		} // if (bundle != null)
	} // onCreate(Bundle saveInstance)

	/**
	 * Inflates the detail layout and, when a news item is present, fills every section; the
	 * indicator styling at the end runs even without an item.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle,
				container, false);

        final FrameLayout contenedor = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);
        // These casts throw ClassCastException if the host activity does not implement the
        // web-click and news-click interfaces.
        _webClickEvent = (ADInterfaceWebClick) getActivity();
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
		_contexto = rootView.getContext();
		// Uses the inflater's context rather than getActivity, so that context must implement the
		// media-tap interface.
		_listenerMedia = (ADListenerTocoMultimedia) inflater.getContext();
		// Verificar si ya existen las listas de multimedia
		if (_fotos == null)
		{
			// Only the photo list is tested, since all three lists are always created together.
			_fotos = new LinkedList<ADMediaNoticia>();
			_videos = new LinkedList<ADMediaNoticia>();
			_audios = new LinkedList<ADMediaNoticia>();
		} // if (_fotos == null)

		// Limpiar las listas multimedia para evitar duplicados
		_fotos.clear();
		_videos.clear();
		_audios.clear();

		// Obtener la información de la noticia
        if (_noticia != null)
        {
            // Financial Times
            final ImageView disclaimer = (ImageView) rootView.findViewById(R.id.imgDisclaimer);
            final ImageView disclaimerMilenio = (ImageView) rootView.findViewById(R.id.imgDisclaimerMilenio);
            // For the news type tested here a separate disclaimer image is shown and made
            // clickable; every other type shows the regular disclaimer instead.
            if (_noticia.obtenerTipo() == ADTipoNoticia.ADTipoNoticiaFinancialTimes)
            {
                disclaimer.setVisibility(View.VISIBLE);
                disclaimerMilenio.setVisibility(View.GONE);
                disclaimer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        // Opens a fixed external address with ACTION_VIEW, handing it to whatever
                        // app handles web links.
                        String url = "http://www.ft.com";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
            else
            {
                disclaimer.setVisibility(View.GONE);
                disclaimerMilenio.setVisibility(View.VISIBLE);
            }


            // Obtener la referencia al contenedor de los radios
            _radios = (RadioGroup) rootView.findViewById(R.id.fotogaleria_tabs_bt);
            // Encontrar el contenedor principal de la noticia
            _contenedorNoticia = (LinearLayout) rootView.findViewById(R.id.detalle_noticia);
            _contenedorInfo = (LinearLayout) rootView.findViewById(R.id.noticia_info);
            // Guardar la referencia al contenedor principal para utilizarlo
            // posteriormente
            _scrollContenedor = (ADCustomScrollView) rootView.findViewById(R.id.notacompleta_vista);
            // El indicador de las paginad que mostrara en el view pager
            _indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
            TextView txtTitulo = (TextView) rootView.findViewById(R.id.noticiacompleta_titulo);
            TextView txtResumen = (TextView) rootView.findViewById(R.id.noticiacompleta_caption);
            _contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);

            // The WebView is later cast to ADScrollWebView in the bridge callback, so the layout
            // must declare that class for this id.
            _webView = (WebView) rootView.findViewById(R.id.webView);

            // Escuchar el evento click en los radios multimedia
            _radios.setOnCheckedChangeListener(this);
            // Contenedor de la galeria multimedia
            _contenedorGaleria = (LinearLayout) rootView.findViewById(R.id.contenedorGaleria);
            // Contenedor de la imagen a detalle (cuando el dispositivo esta en
            // orientación horizontal)
            _contenedorGaleriaAlt = (LinearLayout) rootView.findViewById(R.id.contenedorGaleriaAlt);
            // Referencia al radio multimedia FOTOS
            _btnFotogaleria = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_images);
            // Referencia al radio multimedia VIDEOS
            _btnVideos = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
            // Referencia al radio multimedia AUDIOS
            _btnAudios = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);

            // Referencia al view page que muestra las imagenes asociadas a la
            // noticia
            _pagerMultimedia = (ADViewPager) rootView.findViewById(R.id.adViewPAgerGallery);
            // Referencia al image view que muestra la imagen a detalle
            // (infalder de pantalla completa)
            _imageFullscreen = (ViewPager) rootView.findViewById(R.id.imageFullscreen);
            _txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);

            // Escuchar el evento de cambio de página
            _pagerMultimedia.setOnPageChangeListener(this);
            // One listener serves both pagers; onPageSelected decides which list the index belongs
            // to by looking at the checked tab.
            _imageFullscreen.addOnPageChangeListener(this);
            // The body is rendered by the WebView, so the plain text copy of the body starts
            // hidden and is hidden again in every orientation.
            _txtContenido.setVisibility(View.GONE);

            // Referencia al texto que muestra el titulo de la imagen o video
            _txtTituloMedia = (TextView) rootView.findViewById(R.id.txtPieFoto);
            // The share menu starts hidden for this screen; a tap on the body text calls mostrar
            // to show it again.
            ADMenuCompartir.ocultar();

            // The template is read from the raw resource into a string; on any failure html
            // becomes the bare placeholder, so the page then shows only the content.
            String html;
            InputStream in_s = null;
            try
            {
                Resources res = getResources();
                in_s = res.openRawResource(R.raw.noticia);

                // The buffer is sized from available() and filled with a single read, then decoded
                // with the platform default charset.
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
                // The stream is closed in finally whether or not reading failed; a failure while
                // closing is only printed.
                if (in_s != null)
                {
                    try
                    {
                        in_s.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            } // try

            // Font size comes from the share menu's preferences file under its font key and falls
            // back to TXT_TAM when the key is absent.
            SharedPreferences preferences = inflater.getContext().getSharedPreferences(
                    ADMenuCompartir._prefer, Context.MODE_PRIVATE);
            int defaultSize = ADMenuCompartir.TXT_TAM;
            if (preferences.contains(ADMenuCompartir._fuente))
            {
                defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize);
            } // if (preferences.contains(ADMenuCompartir._fuente))

            // Two placeholders are filled: "#content" with the article body, then "#fontSize#"
            // with the number, e.g. size 18 becomes "18". Because the body goes in first, any
            // "#fontSize#" text inside the body is replaced too.
            String nHtml = html.replace("#content", ((ADNoticiaTPLMilenio) _noticia).contenido());
            nHtml = nHtml.replace("#fontSize#", String.valueOf(defaultSize));
            // The page script calls this bridge, registered as "Android", to report its height in
            // CSS pixels, which are converted to device pixels by screen density, e.g. 500 at
            // density 2.0 gives a WebView 1000 px tall.
            ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
                @Override
                public void webViewChange(final int height) {
                    final Activity act = getActivity();
                    // A detached fragment has no activity, so the resize is dropped instead of
                    // posted.
                    if(act == null)
                        return;
                    // Bridge methods are called on a WebView background thread, so the layout
                    // change is posted to the UI thread.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    (int) (height * act.getResources().getDisplayMetrics().density));
                            _webView.setLayoutParams(layoutParams);
                        }
                    });
                }

                // Switches the custom WebView's own scrolling, then scrolls the outer container
                // past the info, news and media blocks, e.g. heights 200, 300 and 400 move it to y
                // = 900.
                @Override
                public void webViewScrollEnabled(boolean isEnable) {
                    ((ADScrollWebView) _webView).scrollEnabled(isEnable);
                    int[] location = new int[2];
                    _webView.getLocationOnScreen(location);
                    int alto = _contenedorInfo.getHeight()+_contenedorNoticia.getHeight()+contenedor.getHeight();;
                    Log.e("el alto---->","----"+alto);
                    _scrollContenedor.scrollTo(0,alto);

                }
            });
            // The name "Android" is the object the template's script uses to reach webViewChange
            // and webViewScrollEnabled.
            _webView.addJavascriptInterface(javaScriptInterface, "Android");
            // Remote debugging of page content is turned on only on API 19 or newer and only for
            // debuggable builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            // Loads the filled template with an empty base URL and about:blank as the history URL.
            _webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8", "about:blank");
                    _webView.getSettings().setJavaScriptEnabled(true);
                    _webView.setWebViewClient(new WebViewClient() {

                        // Used on API levels below 24; both overloads return true, so the WebView
                        // never navigates away from the article itself.
                        @SuppressWarnings("deprecation")
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
                            Log.e("WebView", "url = " + url);

                            // A link is opened in the app only when a news id can be derived from
                            // it and the URL contains the site host checked below; otherwise it
                            // goes to an external app via ACTION_VIEW.
                            String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
                            Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                            if(!id.equals("")){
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

                        // Used on API 24 and newer, with the same rule as the older overload
                        // written as a single condition.
                        @TargetApi(Build.VERSION_CODES.N)
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
                            String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
                            Log.e("ABRI UNA URL", "*************************PAGEST" + id);
                            if(id.equals("") || !request.getUrl().toString().contains("milenio.com")){
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(request.getUrl());
                            startActivity(i);
                            }
                            else {
                                _webClickEvent.ClickUrlClick(id);
                            }
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Runs after every page load; needs JavaScript enabled and the
                            // template to define cambiarFondoContenido, which receives the gray
                            // background color.
                            _webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
                        }
                    });

            // Construyendo los elementos graficos de la interfaz de la pantalla
            // de
            // detalle noticia milenio digital
            txtTitulo.setText(_noticia.titulo());
            // These fields need the item to be an ADNoticiaTPLMilenio; any other subclass makes
            // the cast throw ClassCastException.
            txtResumen.setText(((ADNoticiaTPLMilenio) _noticia).resumen());
            TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);
            txtHora.setText(((ADNoticiaTPLMilenio) _noticia).hora());
            TextView txtCredito = (TextView) rootView.findViewById(R.id.noticiacompleta_credit);
            txtCredito.setText(((ADNoticiaTPLMilenio) _noticia).credito());
            // Finds the same view as _txtContenido, since both use the body id.
            TextView txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);
            txtContenido.setText(((ADNoticiaTPLMilenio) _noticia).contenido());
            // A tap on the body brings back the share menu that was hidden during setup.
            txtContenido.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View paramView)
                {
                    ADMenuCompartir.mostrar();
                } // onClick(View paramView)
            }); // txtContenido.setOnClickListener

            // Establecer el boton FOTOGALERIA como el check del radio button
            _checkId = _btnFotogaleria.getId();
            // Bandera para decidir si se mostrara la bara de selección de
            // fotos, videos y audios
            _mostrarRadiosMultimedia = false;

            // Obtener los valores especificadoes de importancia dentro del
            // view grup
            _params = _contMedi.getLayoutParams();
            // Each media entry goes to one list by its type; entries with a null type or any type
            // not listed are skipped, and both video types share the video list.
            LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio) _noticia).media();

            if (medias != null && medias.size() > 0)
            {

                for (int i = 0; i < medias.size(); i++)
                {
                    ADTipoMedia tipo = medias.get(i).tipoMedia();
                    if (tipo != null)
                    {

                        switch (tipo)
                        {
                            case ADTipoMediaImagen:
                                // Agregar una imagen a la lista de fotos de la
                                // fotogaleria
                                _fotos.add(medias.get(i));
                                break;
                            case ADTipoMediaVideoYoutube:
                            case ADTipoMediaVideo:
                                // Agregar un item a la lista de multimedia de
                                // videos
                                _videos.add(medias.get(i));
                                break;
                            case ADTipoMediaSonido:
                                // Agregar un item a la lista de multimedia de
                                // audios
                                _audios.add(medias.get(i));
                                break;
                            default:
                                break;
                        } // switch (tipo)

                    } // if (tipo != null)
                } // for (int i = 0; i < medias.size(); i++)

                // Ocultar o mostrar el tab de los audios
                if (_audios.size() < 1)
                {
                    _btnAudios.setVisibility(View.GONE);
                } // if (_audios.size() == 0)
                else
                {
                    _checkId = _btnAudios.getId();
                    _txtTituloMedia.setText(_audios.get(0).titulo());
                } // else (_audios.size() == 0)

                // Ocultar o mostrar el tab de los videos
                if (_videos.size() < 1)
                {
                    _btnVideos.setVisibility(View.GONE);
                } // if (_videos.size() == 0)
                else
                {
                    // The flag is set only when an earlier kind also exists, so a single kind
                    // never shows the tab bar.
                    if (_audios.size() > 0)
                        _mostrarRadiosMultimedia = true;
                    _checkId = _btnVideos.getId();
                    _txtTituloMedia.setText(_videos.get(0).titulo());
                } // else (_videos.size() == 0)

                if (_fotos.size() < 1)
                {
                    _btnFotogaleria.setVisibility(View.GONE);
                } // if ( _fotos.size() == 0)
                else
                {
                    if (_audios.size() > 0 || _videos.size() > 0)
                        _mostrarRadiosMultimedia = true;
                    _checkId = _btnFotogaleria.getId();
                    _txtTituloMedia.setText(_fotos.get(0).titulo());
                } // else (_fotos.size() == 0)

                if (!_mostrarRadiosMultimedia)
                    _radios.setVisibility(View.GONE);
            } // if (medias != null && medias.size()>0)
            else
            {
                // With no media the whole media frame is hidden; _checkId still holds the photo
                // id, but onResume does not check it because the media list is empty.
                _contMedi.setVisibility(View.GONE);
            } // else (medias != null && medias.size()>0)

            // Obtener la sección que nuestra las noticias relacionadas
            _contRelacionadas = (LinearLayout) rootView.findViewById(R.id.noticiacompleta_relacionado);
            // Obtener el texto que divide la información de la noticia con las
            // noticias relacionadas
            _textoRelacionadas = (TextView) rootView.findViewById(R.id.separadorRelacionadas);

            // Verificar si existen contenidos relacionados
            if (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null &&
                    ((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle().size() > 0)
            {
                // Mostrar el texto que separa la información de los contenidos
                // relacinados
                _textoRelacionadas.setVisibility(View.VISIBLE);
                // Crear a adaptador para mostrar los contenidos relacionados
                ADColeccionTitularesEdicionAdapter adapter = new ADColeccionTitularesEdicionAdapter(
                        ((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle(),
                        _onADNoticiaClickedListener, inflater.getContext(), false, null);
                // Agregar los contenidos
                for (int i = 0; i < adapter.getCount(); i++)
                {
                    _contRelacionadas.addView(adapter.getView(i, null, _contRelacionadas));
                } // for (int i = 0; i < adapter.getCount(); i++)

            } // if (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null &&
            else
            {
                _textoRelacionadas.setVisibility(View.GONE);
            } // else (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null &&

		// Set only when an item is present. Once the user scrolls, a portrait lock requested by
		// onSeCerroDialogFullscreen is lifted back to full sensor rotation.
		_scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {

            @Override
            public void scrolled() {
                if(((Activity) _contexto).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    ((Activity) _contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        });

            /* Añadiendo el contenedor propio de publicidad interna */
            _contenedorPublicidad = (LinearLayout) rootView.findViewById(R.id.contenedorPublicidadDetalle);
            // The ad block stays hidden unless the item has a non-empty ad unit id.
            _contenedorPublicidad.setVisibility(View.GONE);
            if (_noticia.publicidadInterna() != null && !_noticia.publicidadInterna().isEmpty())
            {
                // The AdView is created and loaded only once per fragment instance and reused when
                // the view is rebuilt, so the ad is not requested again.
                if (_publicidad == null) {
                    _publicidad = new AdView(getActivity());
                    _publicidad.setAdUnitId(_noticia.publicidadInterna());
                    // A fixed 320 by 50 banner size, in dp.
                    _publicidad.setAdSize(new AdSize(320, 50));
                    _publicidad.setAdListener(new AdListener() {
                    });

                    _publicidad.loadAd(new AdRequest.Builder().build());
                }

                // A view can have only one parent and addView throws IllegalStateException
                // otherwise, so the banner's previous container is emptied first.
                if (_publicidad.getParent() != null)
                    ((LinearLayout) _publicidad.getParent()).removeAllViewsInLayout();
                _contenedorPublicidad.removeAllViewsInLayout();
                _contenedorPublicidad.addView(_publicidad, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                _contenedorPublicidad.setVisibility(View.VISIBLE);
            }


            // Establecer las fuentes personalizadas
            _txtContenido =txtContenido;
            // Applies the two shared typefaces from ADFuentes to the tabs, captions and text
            // fields.
            _btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _txtTituloMedia.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        } // if (_noticia != null)

        // Establecer las características del indicator
        _indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        // Radius and stroke are given in dp and scaled by density, e.g. at density 2.0 the radius
        // is 12 px and the stroke 2 px; page and fill colors are opaque ARGB values.
        float density = getResources().getDisplayMetrics().density;
        _indicator.setBackgroundColor(Color.TRANSPARENT);
        _indicator.setRadius(6 * density);
        _indicator.setRadius(6 * density);
        _indicator.setPageColor(0xFF434343);
        _indicator.setFillColor(0xFFCA0D0D);
        _indicator.setStrokeColor(Color.TRANSPARENT);
        _indicator.setStrokeWidth(1 * density);

        return rootView;
    } // onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)

    /**
     * Checking _checkId makes the RadioGroup call onCheckedChanged when the selection changes,
     * which builds the matching adapter. Photo or video tabs then allow sensor rotation, while the
     * audio tab or no media locks the screen to its natural orientation. With no item the
     * orientation is left alone.
     */
    @Override
    public void onResume() {
	    super.onResume();

        if (_noticia != null) {
            LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio) _noticia).media();
            if (medias != null && medias.size() > 0) {
                if (_radios != null) {
                    _radios.check(_checkId);

                    if (_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId()
                            || _radios.getCheckedRadioButtonId() == _btnVideos.getId()) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                    }
                }
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
    }

    /**
     * Switches the visible pager for the chosen tab. Photos use the full-screen pager with the
     * page indicator and stop any video and audio playback first. Videos and audios share the
     * multimedia pager. Each adapter is built on first use and reused after that.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId)
    {
        if (_btnFotogaleria.getId() == checkedId)
        {
            if (_videoAdapter != null)
                ((ADMultimediaPagerAdapterVideos) _videoAdapter).detenerVideos(checkedId);

            if(_sonidoAdapter != null)
                ((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
            _contenedorGaleria.setVisibility(View.GONE);
            _contenedorGaleriaAlt.setVisibility(View.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (_fotogaleriaAdapter == null) {
                _fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
                _fotogaleriaAdapter.setListaMedia(_fotos);
                _fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
                _fotogaleriaAdapter.setListenerDialogFullscreen(this);
            } // if (_fotogaleriaAdapter == null)
            // The adapter is set again on every selection so the indicator can be bound to the
            // pager after the swap.
            _imageFullscreen.setAdapter(_fotogaleriaAdapter);
            _indicator.setViewPager(_imageFullscreen);

            if (_fotos.size() > 0)
                _txtTituloMedia.setText(_fotos.get(0).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);
        } // if (_btnFotogaleria.getId() == checkedId)
        else if (_btnVideos.getId() == checkedId) {
            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (_videoAdapter == null) {
                _videoAdapter = new ADMultimediaPagerAdapterVideos(_videos, this);
                ((ADMultimediaPagerAdapterVideos)_videoAdapter).setListener(this);
            } // if (_videoAdapter == null)
            _pagerMultimedia.setPagerAdapter(_videoAdapter);
            // get(0) depends on the video tab being reachable only when the list is non-empty,
            // since _checkId and tab visibility both come from the list sizes.
            _txtTituloMedia.setText(_videos.get(0).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);
        } // else if (_btnVideos.getId() == checkedId)
        else if (_btnAudios.getId() == checkedId) {
            _contenedorGaleriaAlt.setVisibility(View.GONE);
            _contenedorGaleria.setVisibility(View.VISIBLE);
            // Audio locks the orientation, unlike photos and videos, which allow sensor rotation.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            if (_sonidoAdapter == null)
                _sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);
            _pagerMultimedia.setPagerAdapter(_sonidoAdapter);
            _txtTituloMedia.setText(_audios.get(0).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);
        } // else if (_btnAudios.getId() == checkedId)

    } // onCheckedChanged(RadioGroup group, final int checkedId)

    /**
     * Runs only when the host handles orientation changes itself instead of being recreated.
     * Portrait restores the menus, the article blocks, the saved media frame params and a bottom
     * margin. Landscape either opens the photo dialog or leaves only the media frame on screen.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Mostrar el menu de las noticias
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_MARGIN);
            ADMenuSuperior.mostrar();
            ADMenuCompartir.mostrar();
            if (_mostrarRadiosMultimedia)
                _radios.setVisibility(View.VISIBLE);
            else
                _radios.setVisibility(View.GONE);

            _contenedorNoticia.setVisibility(View.VISIBLE);
            _contenedorPublicidad.setVisibility(View.VISIBLE);
            _contenedorInfo.setVisibility(View.VISIBLE);
            _txtContenido.setVisibility(View.GONE);

            if (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null
                    && ((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle().size() > 0) {
                _textoRelacionadas.setVisibility(View.VISIBLE);
                _contRelacionadas.setVisibility(View.VISIBLE);
            } // if (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null &&
            _contMedi.setVisibility(View.VISIBLE);
            // Restores the params saved in onCreateView, undoing the match-parent params set for
            // landscape below.
            _contMedi.setLayoutParams(_params);
            FrameLayout.LayoutParams paramsEdit = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
            // Bottom margin of 50 dp converted to pixels, e.g. 150 px at density 3.0; the params
            // object is changed in place.
            paramsEdit.setMargins(0,0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,_scrollContenedor.getContext().getResources().getDisplayMetrics()));

            if (_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId())
                _txtTituloMedia.setVisibility(View.VISIBLE);

            // The mini TV is moved to its portrait position only if it is active.
            if (ADMenuSuperior.miniTvActiva())
                ADMenuSuperior.reubicarMiniTV(false);
        } // if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Ocultar el menú de las noticias
            if (((SlidingFragmentActivity) getActivity()).getSlidingMenu().isMenuShowing())
            {
                ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
            } // if
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_NONE);

            // isShown is true only if the photo container and all its ancestors are visible, so
            // the photo tab opens the full-screen dialog at the current page; this needs
            // _imageFullscreen to be an ADImageViewFullscreen.
            if (_contenedorGaleriaAlt.isShown()) {
                ((ADImageViewFullscreen) _imageFullscreen).openDialog(this, _imageFullscreen.getCurrentItem());
            } // if (_contenedorGaleriaAlt.isShown())
            else {
                ADMenuSuperior.ocultar();
                ADMenuCompartir.ocultar();
                _radios.setVisibility(View.GONE);
                _contenedorNoticia.setVisibility(View.GONE);
                _contenedorInfo.setVisibility(View.GONE);
                _txtContenido.setVisibility(View.GONE);

                // Every other block is hidden, so the media frame fills the width and the bottom
                // margin is cleared to zero.
                _contMedi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                _contRelacionadas.setVisibility(View.GONE);
                _textoRelacionadas.setVisibility(View.GONE);
                _txtTituloMedia.setVisibility(View.GONE);
                FrameLayout.LayoutParams paramsEdit = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
                paramsEdit.setMargins(0,0,0,0);

            }
            /* Reubicar la mini TV */
            if (ADMenuSuperior.miniTvActiva())
                ADMenuSuperior.reubicarMiniTV(true);
        } // else (newConfig.orientation == ORIENTATION_LANDSCAPE)

    }

    /**
     * Stops audio when the fragment leaves the foreground; videos are stopped only by the photo
     * tab or a page change.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (_sonidoAdapter != null)
            ((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
    } // onPause()

    @Override
    public void onPageScrollStateChanged(int paramInt)
    {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
    }

    /**
     * The index belongs to whichever pager is showing the checked tab, so it is used to read that
     * tab's list. Each page view is recorded under the item id and index, e.g. item 123 page 2
     * gives "123/2".
     */
    @Override
    public void onPageSelected(int index)
    {
        if (_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId())
        {
            _txtTituloMedia.setText(_fotos.get(index).titulo());
            // Photo captions are hidden in landscape, where only the media stays on screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                _txtTituloMedia.setVisibility(View.GONE);
            else
                _txtTituloMedia.setVisibility(View.VISIBLE);
        }
        else if (_radios.getCheckedRadioButtonId() == _btnVideos.getId()) {
            _txtTituloMedia.setText(_videos.get(index).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);
            ((ADMultimediaPagerAdapterVideos) _videoAdapter).detenerVideos(index);
        } // else if (_radios.getCheckedRadioButtonId() == _btnVideos.getId())
        else if (_radios.getCheckedRadioButtonId() == _btnAudios.getId()) {
            _txtTituloMedia.setText(_audios.get(index).titulo());
            _txtTituloMedia.setVisibility(View.VISIBLE);
        } // else if (_radios.getCheckedRadioButtonId() == _btnAudios.getId())
        if (_noticia != null)
            ADTracker.marcarVista(getContext(), _noticia.id()+"/"+index);
    }

    /**
     * Playback callbacks from the video adapter: the caption is hidden while media plays and shown
     * again on pause.
     */
    @Override
    public void isPlaying()
    {
        _txtTituloMedia.setVisibility(View.GONE);

    } // isPlaying()

    @Override
    public void isPause()
    {
        _txtTituloMedia.setVisibility(View.VISIBLE);

    } // isPause()

    /**
     * Only views with a non-null tag are forwarded; the tag must be an ADMediaNoticia, or the cast
     * throws ClassCastException.
     */
    @Override
    public void onClick(View v)
    {
        if (v != null)
        {
            if (_listenerMedia != null)
            {
                if (v.getTag() != null)
                    _listenerMedia.tocoMultimediaYoutube((ADMediaNoticia) v.getTag(),
                            ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
            } // if (_listenerMedia != null)
        } // if (v != null)
    } // onClick(View v)

    /**
     * When the full-screen photo dialog closes in landscape, portrait is requested; the scroll
     * listener set in onCreateView later restores full sensor rotation. When it closes in
     * portrait, full sensor rotation is requested right away.
     */
    @Override
    public void onSeCerroDialogFullscreen() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) _contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) _contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        } // else if (getResources().getConfiguration().orientation ==
    }

}
