/*
 * Shows the full detail screen for one poligrafo item received in the fragment arguments. It fills
 * the title, summary, place, date and credit views, renders the body into a WebView from a raw
 * HTML template, builds rows for related items, may place a banner ad, and sorts the item's media
 * into photo, video and audio lists that drive a tabbed gallery. Items that are ADNoticia are read
 * through ADNoticiaMilenio and ADNoticiaMilenioElPoligrafo casts, and any other item is read as
 * ADNoticiaTPLMilenio, in parallel branches that do the same steps. The call order matters:
 * onCreate builds the analytics tag, onCreateView wires the views and stores the default tab in
 * _checkId, and onResume checks that tab so that onCheckedChanged attaches the matching pager
 * adapter. onConfigurationChanged then switches between a full portrait page and a landscape view
 * that shows only the media.
 */
package com.lanvatix.mileniomovil.fragments;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADColeccionPoligrafoAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioElPoligrafo;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * The fragment listens to its own tab radio group, to the video and audio pager, to video adapter
 * events and to the closing of the fullscreen photo dialog, so one instance is passed to each of
 * those components.
 */
public class ADFragmentDetalleADNoticiaMilenioPoligrafo extends
		ADFragmentDetalle implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener, ADListenerMultimediaIsPlaying, View.OnClickListener,
		ADListenerCerrarFullscreenGaleria {

	/**
	 * These containers are shown in portrait and hidden in landscape by onConfigurationChanged, so
	 * that only the media area stays on screen.
	 */
	protected LinearLayout _contenedorNoticia, _contenedorGaleria,
			_contenedorPublicidad, _contenedorGaleriaAlt, _contenedorInfo,	_contRelacionadas;

	/**
	 * The lists are filled in onCreateView by each media's tipoMedia. Their indexes match the
	 * pager positions that onPageSelected uses to pick the caption.
	 */
	protected LinkedList<ADMediaNoticia> _fotos, _audios, _videos;

	/**
	 * The tab selector for photos, videos and audio. It is hidden when fewer than two kinds of
	 * media exist.
	 */
	protected RadioGroup _radios;

	/**
	 * Created the first time the photo tab is selected and then reused, so it keeps its list and
	 * its fullscreen listener across tab switches.
	 */
	protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;

	protected TextView _txtPieFoto, _textoRelacionadas;

	protected RadioButton _btnFotogaleria, _btnVideos, _btnAudios;

	protected ADViewPager _pagerMultimedia;

	/**
	 * Both are created on the first selection of their tab and are stored as PagerAdapter, so each
	 * use casts them back to their concrete adapter type to stop playback.
	 */
	protected PagerAdapter _sonidoAdapter, _videoAdapter;

	/**
	 * Taken from the inflater's context. onClick forwards tapped media to it.
	 */
	protected ADListenerTocoMultimedia _listenerMedia;

	protected CirclePageIndicator _indicator;
	/**
	 * Holds the media area. It is hidden when the item has no media.
	 */
	protected FrameLayout _contMedi;
	/**
	 * The portrait layout params of _contMedi, captured in onCreateView and put back when the
	 * screen returns to portrait after landscape replaced them.
	 */
	protected ViewGroup.LayoutParams _params;

	/**
	 * The photo pager. In landscape it is cast to ADImageViewFullscreen to open the fullscreen
	 * dialog.
	 */
	protected ViewPager _imageFullscreen;

	/**
	 * Starts true and becomes false when onCreate receives saved state. onResume sets the
	 * contextual menu only while it is true.
	 */
	private boolean _bandera = true;

	/**
	 * The tab that onResume checks. It defaults to photos and is overwritten by the media sorting
	 * in onCreateView.
	 */
	protected int _checkId;

	/**
	 * True only when the item has at least two kinds of media. onConfigurationChanged reads it to
	 * decide whether the tabs come back in portrait.
	 */
	protected boolean _mostrarRadiosMultimedia;

	protected ADCustomScrollView _scrollContenedor;

	/**
	 * The host activity seen as a link-click receiver. It gets the news id when a link inside the
	 * body points to the site's own domain.
	 */
	private ADInterfaceWebClick _webClickEvent;

	/**
	 * Reads the arguments before any view exists, so that _noticia and COMSCORE_BASE_TAG are ready
	 * for onCreateView and onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// obtiene el contexto y el listener de la actividad
		_context = getActivity();

		// The host activity must implement ADListenerNoticiaClicked; the cast throws
		// ClassCastException otherwise. The listener is later handed to the related-items adapter.
		ADListenerNoticiaClicked _listenerClicked = (ADListenerNoticiaClicked) getActivity();

		super.setOnADNoticiaClickedListener(_listenerClicked);

		// Obtiene la informacion sobre la noticia
		Bundle bundle = getArguments();

		// Without arguments, neither the identifier nor the item is read here.
		if (bundle != null) {
			_identifier = bundle.getString("iden");

			// verifica si tiene un objeto noticia
			_noticia = bundle.getParcelable("objeto");
			if (_noticia != null) {
				// Poligrafo items build the tag only when both place and status are present. Any
				// other item is read as ADNoticiaTPLMilenio.
				if (_noticia instanceof ADNoticiaMilenioElPoligrafo) {
					Log.e("Lugar--->", " - "
							+ ((ADNoticiaMilenioElPoligrafo) _noticia)
									.get_lugar());
					Log.e("estatus--->", " - "
							+ ((ADNoticiaMilenioElPoligrafo) _noticia)
									.get_statusMarcar());

					// If either value is null, COMSCORE_BASE_TAG is not assigned here and keeps
					// whatever value it already had.
					if (((ADNoticiaMilenioElPoligrafo) _noticia).get_lugar() != null
							&& ((ADNoticiaMilenioElPoligrafo) _noticia)
									.get_statusMarcar() != null) {
						// The tag has the form nota.<place>.poligrafo.<title>.<status>.<title>,
						// with each part passed through limpiarCadena. For place "Nuevo Leon",
						// status "Falso" and title "Un dato", the parts passed in are "NuevoLeon",
						// "Un dato", "Falso" and "Un_dato": spaces are removed from place and
						// status, and turned into underscores in the last title.
						COMSCORE_BASE_TAG = "nota."
								+ ADCatalogosMilenio
										.limpiarCadena(((ADNoticiaMilenioElPoligrafo) _noticia)
												.get_lugar().replace(" ", ""))
								+ (".poligrafo.")
								+ ADCatalogosMilenio
										.limpiarCadena(((ADNoticiaMilenioElPoligrafo) _noticia)
												.titulo())
								+ (".")
								+ ADCatalogosMilenio
										.limpiarCadena(((ADNoticiaMilenioElPoligrafo) _noticia)
												.get_statusMarcar().replace(
														" ", "")) + (".")
								+ ADCatalogosMilenio
										.limpiarCadena(((ADNoticiaMilenioElPoligrafo) _noticia)
												.titulo().replace(" ", "_"));
					}

				} else {
					// Same layout as the poligrafo tag, but the third segment is
					// identificadorPadre instead of the title. Place, status and title are
					// dereferenced without checks, so all three must be non-null.
					COMSCORE_BASE_TAG = "nota."
							+ ADCatalogosMilenio
									.limpiarCadena(((ADNoticiaTPLMilenio) _noticia)
											.get_lugar().replace(" ", ""))
							+ (".poligrafo.")
							+ ADCatalogosMilenio
									.limpiarCadena(((ADNoticiaTPLMilenio) _noticia)
											.identificadorPadre())
							+ (".")
							+ ADCatalogosMilenio
									.limpiarCadena(((ADNoticiaTPLMilenio) _noticia)
											.get_statusMarcar().replace(" ", ""))
							+ (".")
							+ ADCatalogosMilenio
									.limpiarCadena(((ADNoticiaTPLMilenio) _noticia)
											.titulo().replace(" ", "_"));

				}
			}
		}

		// Saved state means the fragment is being recreated, so onResume will not reapply the
		// contextual menu.
		if (savedInstanceState != null) {
			_bandera = false;
		}
	}

	/**
	 * Inflates the layout and, when an item is present, fills every view from it. It then sorts
	 * the media into the three lists and picks the default tab and tab visibility. The styling of
	 * the page indicator at the end runs whether or not an item is present.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("POLIGRAFO.MOVIL...>", "SOY UN POLIGRAFO");
		// Creamos la interfaz de usuario
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.admilenio_noticia_milenio_detalle_poligrafo,
				container, false);
		// Replaced by the raw template below, or by the bare placeholder if reading the template
		// fails.
		String html = "";
		_context = inflater.getContext();

		// creamos un enlace entre el controlador que se haya definido y esta
		// parte
		_listenerMedia = (ADListenerTocoMultimedia) inflater.getContext();

		// The host activity must also implement ADInterfaceWebClick for this cast to succeed.
		_webClickEvent = (ADInterfaceWebClick) getActivity();
		if (_noticia != null) {
			// The lists are created once per fragment instance and cleared on every view creation,
			// so a rebuilt view sorts the media again without duplicates.
			if (_fotos == null) {
				_fotos = new LinkedList<ADMediaNoticia>();
				_videos = new LinkedList<ADMediaNoticia>();
				_audios = new LinkedList<ADMediaNoticia>();
			}

			_fotos.clear();
			_videos.clear();
			_audios.clear();

			_radios = (RadioGroup) rootView
					.findViewById(R.id.fotogaleria_tabs_bt);
			_contenedorNoticia = ((LinearLayout) rootView
					.findViewById(R.id.detalle_noticia));
			_contenedorInfo = ((LinearLayout) rootView
					.findViewById(R.id.noticia_info));
			_scrollContenedor = ((ADCustomScrollView) rootView
					.findViewById(R.id.notacompleta_vista));
			_contenedorGaleria = ((LinearLayout) rootView
					.findViewById(R.id.contenedorGaleria));
			_contenedorGaleriaAlt = ((LinearLayout) rootView
					.findViewById(R.id.contenedorGaleriaAlt));
			_imageFullscreen = ((ViewPager) rootView
					.findViewById(R.id.imageFullscreen));
			_indicator = ((CirclePageIndicator) rootView
					.findViewById(R.id.indicator));
			_webView = (WebView) rootView.findViewById(R.id.webView);

			TextView txtTitulo = ((TextView) rootView
					.findViewById(R.id.noticiacompleta_titulo));
			TextView txtResumen = ((TextView) rootView
					.findViewById(R.id.noticiacompleta_caption));
			TextView txtHora = ((TextView) rootView
					.findViewById(R.id.noticiacompleta_hora));
			TextView txtCredito = ((TextView) rootView
					.findViewById(R.id.noticiacompleta_credit));

			_txtContenido = ((TextView) rootView
					.findViewById(R.id.noticiacompleta_cuerpo));

			TextView txtLugar = ((TextView) rootView
					.findViewById(R.id.noticiaCuidad));

			TextView txtfechapublicacion = ((TextView) rootView
					.findViewById(R.id.noticiacompleta_fechaPublicacion));

			_contMedi = ((FrameLayout) rootView
					.findViewById(R.id.noticiacompleta_vg));

			_txtPieFoto = ((TextView) rootView.findViewById(R.id.txtPieFoto));

			// The listener is attached before any tab is checked, so the check made in onResume
			// reaches onCheckedChanged.
			_radios.setOnCheckedChangeListener(this);

			_btnFotogaleria = ((RadioButton) rootView
					.findViewById(R.id.fotogaleria_tab_bt_images));
			_btnVideos = ((RadioButton) rootView
					.findViewById(R.id.fotogaleria_tab_bt_videos));
			_btnAudios = ((RadioButton) rootView
					.findViewById(R.id.fotogaleria_tab_bt_audios));

			_pagerMultimedia = ((ADViewPager) rootView
					.findViewById(R.id.adViewPAgerGallery));

			_contRelacionadas = (LinearLayout) rootView
					.findViewById(R.id.noticiacompleta_relacionado);
			_textoRelacionadas = (TextView) rootView
					.findViewById(R.id.separadorRelacionadas);
			_contenedorPublicidad = (LinearLayout) rootView
					.findViewById(R.id.contenedorPublicidadDetalle);

			// Filled by whichever item branch runs below, then sorted into the three media lists.
			LinkedList<ADMediaNoticia> medias = null;
			ImageView indicador = (ImageView) rootView
					.findViewById(R.id.imageViewIndicador);
			// Each photo page shown in the fullscreen pager is reported as its own view, built as
			// the item id, a slash and the page index. For example, id "123" on page 2 is reported
			// as "123/2".
			_imageFullscreen
					.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {
						}

						@Override
						public void onPageSelected(int position) {
							if (_noticia != null) {
								if (_noticia instanceof ADNoticia) {

									ADTracker
											.marcarVista(
													_context,
													((ADNoticiaMilenioElPoligrafo) _noticia)
															.idNoticia()
															+ "/" + (position));
									
								} else if(_noticia instanceof ADNoticiaTPLMilenio){
									ADTracker
											.marcarVista(
													_context,
													((ADNoticiaTPLMilenio) _noticia)
															.id()
															+ "/" + (position));

								}
							}
						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});

			// Loads the raw HTML template. The template holds #content and #fontSize# markers that
			// are replaced below.
			try {
				// lee la plantilla para retener el contenido html con formato
				Resources res = getResources();

				InputStream in_s = res.openRawResource(R.raw.noticia);
				try {
					// The buffer is sized from available() and filled with a single read. The
					// bytes are then decoded with the platform's default charset.
					byte[] b = new byte[in_s.available()];

					in_s.read(b);

					// crea el formato html del contenido de la nota
					html = new String(b);
				} finally {
					// The stream is closed in finally, so it is released even when the read
					// throws.
					in_s.close();
				}

			} catch (Exception e) {
				// On any failure the template becomes just the #content marker, so the replacement
				// below yields the body HTML with no surrounding template.
				e.printStackTrace();

				// something went wrong
				html = "#content";
			}

			// The ADNoticia branch. Unlike the branch for other items, it also sets the
			// publication hour and may add the banner ad.
			if (_noticia instanceof ADNoticia) {
				medias = ((ADNoticiaMilenio) _noticia).media();
				int iconoBlanco = ((ADNoticiaMilenioElPoligrafo) _noticia)
						.get_blanco();
				indicador.setImageResource(iconoBlanco);
				txtLugar.setText(((ADNoticiaMilenioElPoligrafo) _noticia)
						.get_lugar());

				txtTitulo.setText(((ADNoticiaMilenio) _noticia).titulo());
				txtResumen.setText(((ADNoticiaMilenio) _noticia).resumen());
				txtfechapublicacion
						.setText(((ADNoticiaMilenio) _noticia).fechaPublicacion());
				txtResumen.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						com.lanvatix.mileniomovil.menu.ADMenuCompartir
								.mostrar();

					}
				});

				// Keeps only the text after the last space. "lunes 14:30" becomes "14:30". With no
				// space, lastIndexOf returns -1, the start index becomes 0, and the whole string
				// is shown.
				txtHora.setText(((ADNoticiaMilenio) _noticia)
						.horaPublicacion().substring(
								((ADNoticiaMilenio) _noticia).horaPublicacion()
										.lastIndexOf(" ") + 1));
				txtCredito.setText(((ADNoticiaMilenio) _noticia).seccion());

				// The body font size defaults to ADMenuCompartir.TXT_TAM and is taken from the
				// stored preference only when that key exists.
				SharedPreferences prefs = inflater.getContext()
						.getSharedPreferences(
								ADMenuCompartir._prefer,
								Context.MODE_PRIVATE);
				int tam = ADMenuCompartir.TXT_TAM;

				if (prefs.contains(ADMenuCompartir._fuente)) {
					tam = prefs.getInt(
							ADMenuCompartir._fuente, tam);
				}

				// crea la cadena de html especifica con los datos obtenidos del
				// servidor
				// el formato de la pagina cambia en funcion del html obtenido
				String nHtml = html.replace("#content",
						((ADNoticiaMilenio) _noticia).contenido());
				// #content is replaced first with the body, then every #fontSize# with the size. A
				// size of 16 puts the text "16" into the page.
				nHtml = nHtml.replace("#fontSize#", String.valueOf(tam));

				// The page reports its content height through webViewChange. Bridge calls do not
				// run on the UI thread, so the resize is posted to the activity, and it is skipped
				// when the fragment is detached. The height is scaled by density: 500 at density
				// 2.0 gives 1000 pixels.
				ADJavaScriptInterface jsInt = new ADJavaScriptInterface(
						new OnADWebViewChange() {

							@Override
							public void webViewScrollEnabled(boolean activo) {

							}

							@Override
							public void webViewChange(final int nuevo) {
								Activity actividad = getActivity();
								if (actividad == null) {
									return;
								}
								actividad.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT, (int) (nuevo
														* _webView.getResources()
																.getDisplayMetrics().density));

										_webView.setLayoutParams(params);
									}
								});
							}
						});

				// Registered under the name Android, which is how scripts in the loaded page reach
				// the bridge.
				_webView.addJavascriptInterface(jsInt, "Android");

				// ajusta los parametros directos y la configuracion del
				// componente web view
				_webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8",
						"about:blank");
				// JavaScript is needed for the template's own scripts and for the function called
				// in onPageFinished.
				_webView.getSettings().setJavaScriptEnabled(true);
				// Every link tap is intercepted, and returning true keeps the WebView from
				// navigating itself. If the URL yields a non-empty news id and contains the site's
				// domain, the id goes to _webClickEvent to open it in the app. Any other link
				// opens through an ACTION_VIEW intent in an external app.
				_webView.setWebViewClient(new WebViewClient() {
					// The String variant is the callback that older platform versions call. The
					// WebResourceRequest variant below serves newer ones with the same rules.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
						Log.e("WebView", "url = " + url);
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
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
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
					public void onPageFinished(WebView view, String url)
					{
						super.onPageFinished(view, url);
						
						// Once the page has loaded, its background is set by calling
						// cambiarFondoContenido, which the loaded page has to define.
						_webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
					}
				});

				// The body is also set as plain text on _txtContenido. Tapping it, or the summary,
				// opens the share menu.
				_txtContenido.setText(((ADNoticiaMilenio) _noticia).contenido());
				_txtContenido.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						com.lanvatix.mileniomovil.menu.ADMenuCompartir
								.mostrar();

					}
				});

				// Related items are added as individual rows inside the scroll container, not as a
				// list view, so they scroll along with the article. The header and rows appear
				// only when the list is non-empty.
				if (((ADNoticiaMilenio) _noticia).relacionadas() != null
						&& ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0) {
					_textoRelacionadas.setVisibility(View.VISIBLE);
					_textoRelacionadas.setText("Más Polígrafos");
					ADColeccionPoligrafoAdapter adapter = new ADColeccionPoligrafoAdapter(
							(LinkedList) ((ADNoticiaMilenio) _noticia).relacionadas(),
							_onADNoticiaClickedListener, null);

					// Each getView call receives a null convertView, so every related item gets
					// its own row view.
					for (int i = 0; i < adapter.getCount(); i++) {
						_contRelacionadas.addView(adapter.getView(i, null,
								_contRelacionadas));
					}
				} else {
					_textoRelacionadas.setVisibility(View.GONE);
				}

				// When the orientation is locked to sensor portrait, which
				// onSeCerroDialogFullscreen does after closing the gallery in landscape, the first
				// scroll releases the lock back to full sensor.
				_scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {

					@Override
					public void scrolled() {
						if (((Activity) _context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
							((Activity) _context)
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
						}
					}
				});

				// Si tiene informacion sobre publicidad se lo tiene que enviar
				// al componente manejador de publicidad
				_contenedorPublicidad.setVisibility(View.GONE);

				// The banner is added only when the item carries a non-empty ad unit id. The
				// AdView is created and loaded once per fragment at 320 by 50 and reused by later
				// views.
				if (((ADNoticiaMilenio) _noticia).pubInterior() != null
						&& !((ADNoticiaMilenio) _noticia).pubInterior()
								.isEmpty()) {
					if (_publicidad == null) {
						_publicidad = new AdView(_context);
						_publicidad
								.setAdUnitId(((ADNoticiaMilenio) _noticia)
										.pubInterior());
						_publicidad.setAdSize(new AdSize(320, 50));
						_publicidad.loadAd(new AdRequest.Builder().build());
					}

					// A view can have only one parent, so the reused banner is removed from its
					// old container, whose children are all cleared, before being added here.
					if (_publicidad.getParent() != null) {
						((LinearLayout) _publicidad.getParent())
								.removeAllViewsInLayout();
					}

					_contenedorPublicidad.removeAllViewsInLayout();
					_contenedorPublicidad.addView(_publicidad,
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					_contenedorPublicidad.setVisibility(View.VISIBLE);
				}
			} else {
				// The branch for items that are not ADNoticia. It repeats the steps above with
				// ADNoticiaTPLMilenio accessors and takes related items from relacionadasDetalle.
				medias = ((ADNoticiaTPLMilenio) _noticia).media();
				// poligrafos
				int iconoBlanco = ((ADNoticiaTPLMilenio) _noticia).get_blanco();
				indicador.setImageResource(iconoBlanco);
				txtLugar.setText(((ADNoticiaTPLMilenio) _noticia)
						.get_lugar());

				txtTitulo.setText(((ADNoticiaTPLMilenio) _noticia).titulo());
				txtResumen.setText(((ADNoticiaTPLMilenio) _noticia).resumen());

				txtfechapublicacion
						.setText(((ADNoticiaTPLMilenio) _noticia).fechaPublicacion());
				txtResumen.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						com.lanvatix.mileniomovil.menu.ADMenuCompartir
								.mostrar();

					}
				});

				txtCredito.setText(((ADNoticiaTPLMilenio) _noticia).seccion());

				SharedPreferences prefs = inflater.getContext()
						.getSharedPreferences(
								ADMenuCompartir._prefer,
								Context.MODE_PRIVATE);
				int tam = ADMenuCompartir.TXT_TAM;

				if (prefs.contains(ADMenuCompartir._fuente)) {
					tam = prefs.getInt(
							ADMenuCompartir._fuente, tam);
				}

				// crea la cadena de html especifica con los datos obtenidos del
				// servidor
				// el formato de la pagina cambia en funcion del html obtenido
				String nHtml = html.replace("#content",
						((ADNoticiaTPLMilenio) _noticia).contenido());
				nHtml = nHtml.replace("#fontSize#", String.valueOf(tam));

				ADJavaScriptInterface jsInt = new ADJavaScriptInterface(
						new OnADWebViewChange() {

							@Override
							public void webViewScrollEnabled(boolean activo) {

							}

							@Override
							public void webViewChange(final int nuevo) {
								Activity actividad = getActivity();
								if (actividad == null) {
									return;
								}
								actividad.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT, (int) (nuevo
														* _webView.getResources()
																.getDisplayMetrics().density));

										_webView.setLayoutParams(params);
									}
								});
							}
						});

				_webView.addJavascriptInterface(jsInt, "Android");

				// ajusta los parametros directos y la configuracion del
				// componente web view
				_webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8",
						"about:blank");
				_webView.getSettings().setJavaScriptEnabled(true);
				_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
						Log.e("WebView", "url = " + url);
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
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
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
					public void onPageFinished(WebView view, String url)
					{
						super.onPageFinished(view, url);
						
						_webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
					}
				});

				_txtContenido.setText(((ADNoticiaTPLMilenio) _noticia)
						.contenido());
				_txtContenido.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						com.lanvatix.mileniomovil.menu.ADMenuCompartir
								.mostrar();

					}
				});

				// Same rule as the ADNoticia branch: the header and rows appear only when
				// relacionadasDetalle is non-empty.
				if (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null
						&& ((ADNoticiaTPLMilenio) _noticia)
								.relacionadasDetalle().size() > 0) {
					_textoRelacionadas.setVisibility(View.VISIBLE);
					_textoRelacionadas.setText("Más Polígrafos");
					ADColeccionPoligrafoAdapter adapter = new ADColeccionPoligrafoAdapter(
							((ADNoticiaTPLMilenio) _noticia)
									.relacionadasDetalle(),
							_onADNoticiaClickedListener, null);

					for (int i = 0; i < adapter.getCount(); i++) {
						_contRelacionadas.addView(adapter.getView(i, null,
								_contRelacionadas));
					}
				} else {
					_textoRelacionadas.setVisibility(View.GONE);
				}

				_scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {

					@Override
					public void scrolled() {
						if (((Activity) _context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
							((Activity) _context)
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
						}
					}
				});

			}

			// indicamos el listener del viewpager
			_pagerMultimedia.setOnPageChangeListener(this);

			// por defecto se selecciona el radio de las fotos
			_checkId = _btnFotogaleria.getId();

			// indicamos que no se muestran por defecto
			_mostrarRadiosMultimedia = false;

			// obtiene los parametros actuales
			_params = _contMedi.getLayoutParams();

			// verificamos si la lista contiene elementos
			if (medias != null && medias.size() > 0) {
				// The lists are checked in the order audio, videos, photos, and each non-empty
				// list overwrites _checkId and the caption. The default tab is therefore photos,
				// then videos, then audio. For example, 0 photos, 2 videos and 1 audio select
				// videos and show the first video's title.
				_contMedi.setVisibility(View.VISIBLE);

				// verificamos de que tipo son y los guardamos en sus
				// respectivas listas
				for (int i = 0; i < medias.size(); i++) {
					ADTipoMedia tipo = medias.get(i).tipoMedia();

					// Media with a null type, or a type not listed below, are left out of every
					// list.
					if (tipo != null) {
						switch (tipo) {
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

				// si no tiene sonido lo oculto
				if (_audios.size() < 1) {
					_btnAudios.setVisibility(View.GONE);
				} else {
					// selecciono el radio de audio
					_checkId = _btnAudios.getId();

					_txtPieFoto.setText(_audios.get(0).titulo());
				}

				// si no tiene videos lo oculto
				if (_videos.size() < 1) {
					_btnVideos.setVisibility(View.GONE);
				} else {
					// si tiene sonido se muestran los radios
					if (_audios.size() > 0) {
						// Videos together with audio make two kinds, so the tabs are shown.
						_mostrarRadiosMultimedia = true;
					}

					_checkId = _btnVideos.getId();
					_txtPieFoto.setText(_videos.get(0).titulo());
				}

				// si no tiene fotos lo oculto
				if (_fotos.size() < 1) {
					_btnFotogaleria.setVisibility(View.GONE);
				} else {
					// si tiene sonido o videos se muestran los radios
					if (_audios.size() > 0 || _videos.size() > 0) {
						// Photos together with any other kind make two kinds, so the tabs are
						// shown.
						_mostrarRadiosMultimedia = true;
					}

					_checkId = _btnFotogaleria.getId();
					_txtPieFoto.setText(_fotos.get(0).titulo());
				}

				// si no se debe de mostrar los radios se ocultan
				if (!_mostrarRadiosMultimedia) {
					// With a single kind of media the tabs are hidden. _checkId still names that
					// kind, so onResume still loads its pager.
					_radios.setVisibility(View.GONE);
				}
			} else {
				// With no media the whole area is hidden, and onResume locks the orientation with
				// NOSENSOR.
				_contMedi.setVisibility(View.GONE);
			}

			_btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			_btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			_btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			_txtPieFoto.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			_textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			_txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtLugar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtfechapublicacion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		}

		// indicadores
		final float densityCustom = getResources()
				.getDisplayMetrics().density;
		// The indicator dots are sized in dp. A radius of 6 at density 3.0 is 18 pixels. Colors
		// are ARGB: gray for pages and red for the current dot.
		_indicator.setBackgroundColor(Color.TRANSPARENT);
		_indicator.setRadius(6 * densityCustom);
		_indicator.setPageColor(0xFF434343);
		_indicator.setFillColor(0xFFCA0D0D);
		_indicator.setStrokeColor(Color.TRANSPARENT);
		_indicator.setStrokeWidth(1 * densityCustom);

		return rootView;
	}

	/**
	 * Sets the top menu and share configuration for the item, then checks the remembered tab.
	 * Photos and videos allow rotation with SENSOR, while audio or no media locks the orientation
	 * with NOSENSOR.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The contextual menu is set only when the fragment was not recreated from saved state.
		if (_bandera) {
			ADMenuSuperior.setMenuContextual(
							ADMenuContextualTipo.ADMenuContextualTipoPoligrafo,
							"milenioPoligrafoInicioContextual",
							"milenioPoligrafoInicioContextual",
							"milenioPoligrafoInicioContextual",
							"milenioPoligrafoInicioContextual");
		}

		if (_noticia != null && _noticia instanceof ADNoticia) {
			ADMenuSuperior.setTitulo(
							"EL POLÍGRAFO",
							ADMenuSuperiorTipo.MenuSuperiorTipoPoligrafo);

			com.lanvatix.mileniomovil.menu.ADMenuCompartir
					.setConfig(((ADNoticiaMilenioElPoligrafo) _noticia)
							.get_config());

			LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia)
					.media();
			if (medias != null && medias.size() > 0) {
				if (_radios != null) {
					// If this changes the checked id, it fires onCheckedChanged, which attaches
					// the adapter for that tab before the orientation rule below reads the checked
					// id.
					_radios.check(_checkId);

					// verifica si se esta requiriendo o no la pagina
					if (_radios.getCheckedRadioButtonId() == _btnFotogaleria
							.getId()
							|| _radios.getCheckedRadioButtonId() == _btnVideos
									.getId()) {
						getActivity()
								.setRequestedOrientation(
										ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					} else {
						getActivity()
								.setRequestedOrientation(
										ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
					}
				}
			} else {
				// With no media there is no gallery to rotate into, so the orientation is locked.
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			}
		} else if (_noticia != null) {
			// Same steps as above for items that are not ADNoticia, with the share configuration
			// taken from configuracion.
			ADMenuSuperior.setTitulo(
							"EL POLÍGRAFO",
							ADMenuSuperiorTipo.MenuSuperiorTipoPoligrafo);

			com.lanvatix.mileniomovil.menu.ADMenuCompartir
					.setConfig(((ADNoticiaTPLMilenio) _noticia)
							.configuracion());

			LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio) _noticia)
					.media();

			if (medias != null && medias.size() > 0) {
				if (_radios != null) {
					_radios.check(_checkId);

					// verifica si se esta requiriendo o no la pagina
					if (_radios.getCheckedRadioButtonId() == _btnFotogaleria
							.getId()
							|| _radios.getCheckedRadioButtonId() == _btnVideos
									.getId()) {
						getActivity()
								.setRequestedOrientation(
										ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					} else {
						getActivity()
								.setRequestedOrientation(
										ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
					}
				}
			} else {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			}
		}
	}

	// realiza el evento de cambio de pestaña multimedia
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any tab change stops audio playback first, so a clip never keeps playing behind another
		// tab. Photos show in the alternate container with the fullscreen pager, while videos and
		// audio share _pagerMultimedia in the main gallery container.
		if (_sonidoAdapter != null) {
			((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
		}

		if (_btnFotogaleria.getId() == checkedId) // fotogaleria
		{
			// Videos are stopped before the view switches to photos.
			if (_videoAdapter != null) {
				((ADMultimediaPagerAdapterVideos) _videoAdapter)
						.detenerVideos(checkedId);
			}

			_contenedorGaleria.setVisibility(View.GONE);
			_contenedorGaleriaAlt.setVisibility(View.VISIBLE);

			// Photos allow rotation, because turning to landscape opens the fullscreen dialog.
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR);

			// Built once. It gets the pager that hosts it and this fragment as the dialog
			// listener, so that onSeCerroDialogFullscreen is called when the fullscreen view
			// closes.
			if (_fotogaleriaAdapter == null) {
				_fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
				_fotogaleriaAdapter.setListaMedia(_fotos);

				_fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
				_fotogaleriaAdapter
						.setListenerDialogFullscreen(ADFragmentDetalleADNoticiaMilenioPoligrafo.this);
			}

			_imageFullscreen.setAdapter(_fotogaleriaAdapter);
			// The indicator is rebound after every adapter change so the dots match the current
			// page count.
			_indicator.setViewPager(_imageFullscreen);

			_txtPieFoto.setText(_fotos.get(0).titulo());

		} else if (_btnVideos.getId() == checkedId) // videos
		{
			// oculta la galeria de fotos
			_contenedorGaleriaAlt.setVisibility(View.GONE);

			_contenedorGaleria.setVisibility(View.VISIBLE);
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR);

			if (_videoAdapter == null) {
				// The adapter receives this fragment both through its constructor and through
				// setListener. The fragment also implements View.OnClickListener and
				// ADListenerMultimediaIsPlaying, which are used for its callbacks.
				_videoAdapter = new ADMultimediaPagerAdapterVideos(_videos, this);

				((ADMultimediaPagerAdapterVideos) _videoAdapter)
						.setListener(this);

			}

			_pagerMultimedia.setPagerAdapter(_videoAdapter);
			_txtPieFoto.setText(_videos.get(0).titulo());

		} else if (_btnAudios.getId() == checkedId) // sonido
		{
			_contenedorGaleriaAlt.setVisibility(View.GONE);
			_contenedorGaleria.setVisibility(View.VISIBLE);

			// Audio has no landscape view, so the orientation is locked while that tab is active.
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

			if (_sonidoAdapter == null) {
				_sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);
			}

			_pagerMultimedia.setPagerAdapter(_sonidoAdapter);

			_txtPieFoto.setText(_audios.get(0).titulo());
		}
	}

	/**
	 * Receives rotations without the fragment being recreated. Portrait brings back the whole
	 * page, the side-menu margin swipe and a 50 dp bottom margin. Landscape either opens the photo
	 * dialog or hides everything except the media.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// rellena compartir
			if (_noticia instanceof ADNoticia) {
				// Share settings and related items are restored, but related items only when they
				// exist, so an item without them keeps them hidden.
				com.lanvatix.mileniomovil.menu.ADMenuCompartir
						.setConfig(((ADNoticiaMilenioElPoligrafo) _noticia)
								.get_config());

				if (((ADNoticiaMilenio) _noticia).relacionadas() != null
						&& ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0) {
					_textoRelacionadas.setVisibility(View.VISIBLE);
					_contRelacionadas.setVisibility(View.VISIBLE);
				}
			} else {
				com.lanvatix.mileniomovil.menu.ADMenuCompartir
						.setConfig(((ADNoticiaTPLMilenio) _noticia)
								.configuracion());

				if (((ADNoticiaTPLMilenio) _noticia)
						.relacionadasDetalle() != null
						&& ((ADNoticiaTPLMilenio) _noticia)
								.relacionadasDetalle().size() > 0) {
					_textoRelacionadas.setVisibility(View.VISIBLE);
					_contRelacionadas.setVisibility(View.VISIBLE);
				}
			}

			// muestra los radios multimedia si corresponde
			if (_mostrarRadiosMultimedia) {
				// The tabs return only when there are at least two kinds of media, matching the
				// rule used in onCreateView.
				_radios.setVisibility(View.VISIBLE);
			} else {
				_radios.setVisibility(View.GONE);
			}

			// habilita el deslizamiento desde el margen
			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

			// muestro el menu superior
			com.lanvatix.mileniomovil.menu.ADMenuSuperior.mostrar();

			// muestra el contenido de la noticia
			_contenedorNoticia.setVisibility(View.VISIBLE);
			_contenedorPublicidad.setVisibility(View.VISIBLE);
			_contenedorInfo.setVisibility(View.VISIBLE);

			_txtContenido.setVisibility(View.VISIBLE);
			_contenedorPublicidad.setVisibility(View.VISIBLE);
			// Puts back the portrait params captured in onCreateView, replacing the full-width
			// params set in landscape.
			_contMedi.setLayoutParams(_params);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor
					.getLayoutParams();

			// The bottom margin of 50 dp leaves room below the scroll area. At density 2.0 that is
			// 100 pixels. Landscape sets the margin to 0.
			params.setMargins(
					0,
					0,
					0,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							50, _scrollContenedor.getContext().getResources()
									.getDisplayMetrics()));

			// reubica la mini TV si esta activa
			if (com.lanvatix.mileniomovil.menu.ADMenuSuperior.miniTvActiva()) {
				// The mini TV is moved for the new orientation: false for portrait here and true
				// in the landscape branch.
				com.lanvatix.mileniomovil.menu.ADMenuSuperior
						.reubicarMiniTV(false);
			}

			_txtPieFoto.setVisibility(View.VISIBLE);

		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// cierra cualquier MENU lateral y deshabilita el ToTouch
			if (((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.isMenuShowing()) {
				((SlidingFragmentActivity) getActivity()).getSlidingMenu()
						.toggle();
			}

			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

			// abre la galeria de fotos a pantalla completa
			if (_contenedorGaleriaAlt.isShown()) {
				((ADImageViewFullscreen) _imageFullscreen)
						.openDialog(ADFragmentDetalleADNoticiaMilenioPoligrafo.this);
			}

			// oculta todo excepto la multimedia
			else {
				// oculta el menu superior
				com.lanvatix.mileniomovil.menu.ADMenuSuperior.ocultar();

				// oculta el menu compartir
				com.lanvatix.mileniomovil.menu.ADMenuCompartir.ocultar();

				// Landscape with videos or audio: the tabs and every text container are hidden so
				// the player fills the screen.
				_radios.setVisibility(View.GONE);

				// ocultar todo lo demas
				_contenedorNoticia.setVisibility(View.GONE);
				_contenedorPublicidad.setVisibility(View.GONE);
				_contenedorInfo.setVisibility(View.GONE);

				_txtContenido.setVisibility(View.GONE);
				_contenedorPublicidad.setVisibility(View.GONE);

				// The media container takes the full width and wraps its content, replacing the
				// saved portrait params until the screen returns to portrait.
				_contMedi.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				_contRelacionadas.setVisibility(View.GONE);
				_textoRelacionadas.setVisibility(View.GONE);

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor
						.getLayoutParams();

				params.setMargins(0, 0, 0, 0);
			}

			// reubica la mini TV si esta activa
			if (com.lanvatix.mileniomovil.menu.ADMenuSuperior.miniTvActiva()) {
				com.lanvatix.mileniomovil.menu.ADMenuSuperior
						.reubicarMiniTV(true);
			}

			// The caption is hidden in landscape whether the photo dialog opened or the player
			// took over.
			_txtPieFoto.setVisibility(View.GONE);
		}

		// acomoda los indicadores
		_indicator.setViewPager(_imageFullscreen);
	}

	// al pasar a segundo plano se detiene el audio
	@Override
	public void onPause() {
		// Audio stops whenever the fragment leaves the foreground. Videos are not stopped here.
		super.onPause();

		if (_sonidoAdapter != null) {
			((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
		}
	}

	/**
	 * The item is saved under the key "noticia", which reestablecerEstado reads back. Anything
	 * that is not ADNoticia is cast to ADNoticiaTPLMilenio before saving.
	 */
	@Override
	protected void guardarEstado(Bundle datos) {
		super.guardarEstado(datos);

		if (_noticia instanceof ADNoticia) {
			datos.putParcelable("noticia", (ADNoticia) _noticia);
		} else {
			datos.putParcelable("noticia", (ADNoticiaTPLMilenio) _noticia);
		}
	}

	@Override
	protected void reestablecerEstado(Bundle datos) {
		super.reestablecerEstado(datos);
		// Reads back the item saved by guardarEstado under the same key.
		_noticia = datos.getParcelable("noticia");
	}

	/**
	 * Scroll progress is not used. Only onPageSelected reacts to the media pager.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	// cuando se realiza un cambio de pagina con el viewpager
	@Override
	public void onPageSelected(int position) {

		// The caption follows the page shown, read from the list of the checked tab at that
		// position. On page 1 of the video tab it shows _videos.get(1).titulo(), and the adapter
		// also receives the position through detenerVideos.
		if (_radios.getCheckedRadioButtonId() == _btnVideos.getId()) {
			((ADMultimediaPagerAdapterVideos) _videoAdapter)
					.detenerVideos(position);
			_txtPieFoto.setText(_videos.get(position).titulo());

		} else if (_radios.getCheckedRadioButtonId() == _btnAudios.getId()) {
			_txtPieFoto.setText(_audios.get(position).titulo());

		} else if (_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId()) {
			_txtPieFoto.setText(_fotos.get(position).titulo());
		}
	}

	/**
	 * Playback state changes need no reaction here, so both callbacks are empty.
	 */
	@Override
	public void isPlaying() {

	}

	@Override
	public void isPause() {

	}

	@Override
	protected void marcarGoogle() {
		// Reports one view of the whole item: idNoticia for ADNoticia items and id for
		// ADNoticiaTPLMilenio items.
		if (_noticia != null && _noticia instanceof ADNoticia) {
			ADTracker.marcarVista(_context,
					((ADNoticiaMilenioElPoligrafo) _noticia).idNoticia());
		} else if (_noticia != null && _noticia instanceof ADNoticiaTPLMilenio) {
			ADTracker.marcarVista(_context,
					((ADNoticiaTPLMilenio) _noticia).id());
		}
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with an ADMediaNoticia are forwarded, as a video tap under the Milenio
		// menu type. Untagged views and a missing listener are ignored.
		if (v != null && _listenerMedia != null && v.getTag() != null) {
			_listenerMedia.tocoMultimediaYoutube((ADMediaNoticia) v.getTag(),
					ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
		}
	}

	@Override
	public void onSeCerroDialogFullscreen() {
		// After the fullscreen gallery closes in landscape, sensor portrait is requested to turn
		// the screen back; the scroll listener later releases that lock. If it closes in portrait,
		// full sensor is requested so rotation works again.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((Activity) _context)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			((Activity) _context)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}

	}
}
