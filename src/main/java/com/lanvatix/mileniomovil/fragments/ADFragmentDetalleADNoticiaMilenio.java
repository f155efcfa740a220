/*
 * Shows one news item in detail: its title, summary, time, credit and body, the body also rendered
 * in a WebView from a raw HTML template, plus a media area, related headlines and an optional
 * banner ad. onCreate reads the item from the arguments. onCreateView builds the views, sorts the
 * item's media into the shared _fotos, _videos and _audios lists, and picks a starting tab in
 * _checkId. onResume then checks that tab, and RadioGroup calls onCheckedChanged when the
 * selection changes, which attaches the matching pager adapter. The page and tab callbacks later
 * index those same lists by pager position. Orientation changes switch between the full article in
 * portrait and a media-only layout in landscape.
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
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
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
 * Acts as the listener for the media tabs, both media pagers, play and pause of media, taps on
 * video items and closing of the fullscreen photo dialog, so all these events share the fields
 * below.
 */
public class ADFragmentDetalleADNoticiaMilenio extends ADFragmentDetalle implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, ADListenerMultimediaIsPlaying, View.OnClickListener, ADListenerCerrarFullscreenGaleria {

	/**
	 * Pager for the photo gallery. In landscape it is cast to ADImageViewFullscreen to open the
	 * fullscreen dialog, so the layout must supply that type.
	 */
	protected ViewPager _imageFullscreen;
	protected TextView _txtTituloMedia, _textoRelacionadas;
	/**
	 * Pager shared by the video and audio tabs; onCheckedChanged swaps its adapter.
	 */
	protected ADViewPager _pagerMultimedia;
	protected RadioButton _btnFotogaleria, _btnVideos, _btnAudios;
	/**
	 * Both adapters are created on the first selection of their tab and reused afterwards, so
	 * playback state persists across tab switches.
	 */
	protected PagerAdapter _videoAdapter, _sonidoAdapter;
	protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
	protected CirclePageIndicator _indicator;
	protected RadioGroup _radios;
	protected LinearLayout _contRelacionadas, _contenedorGaleria, _contenedorGaleriaAlt, _contenedorInfo, _contenedorPublicidad, _contenedorNoticia;
	protected FrameLayout _contMedi;
	protected ADCustomScrollView _scrollContenedor;
	/**
	 * Tab to check in onResume. It starts as photos, and onCreateView overwrites it in the order
	 * audios, videos, photos, so the last non-empty kind wins: photos before videos before audios.
	 */
	protected int _checkId;
	/**
	 * Original layout params of the media frame, saved so portrait can restore them after
	 * landscape replaced them.
	 */
	protected ViewGroup.LayoutParams _params;
    /**
     * True only when at least two media kinds are present; otherwise a single kind needs no tab
     * selector.
     */
    protected boolean _mostrarRadiosMultimedia;
	private ADInterfaceWebClick _webClickEvent;
	protected ADListenerTocoMultimedia _listenerMedia;
	/**
	 * Filled in onCreateView and indexed by pager position in onPageSelected and onCheckedChanged.
	 */
	protected LinkedList<ADMediaNoticia> _fotos, _videos, _audios;


	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);

		Bundle bundle = this.getArguments();
		this._context = this.getActivity();
		// The hosting activity must implement ADListenerNoticiaClicked, or this cast throws
		// ClassCastException.
		ADListenerNoticiaClicked _listenerCLicked = (ADListenerNoticiaClicked) this.getActivity();
		this.setOnADNoticiaClickedListener(_listenerCLicked);
		if(bundle != null) {
			this._identifier =  bundle.getString("iden");
			this._noticia =  bundle.getParcelable("objeto");
			if(this._noticia != null){
				// Builds the analytics tag from the title with spaces removed before cleaning, so
				// a title "Hola Mundo" enters limpiarCadena as "HolaMundo" and the result is
				// prefixed with "portadaplaza.portada.".
				this.COMSCORE_BASE_TAG ="portadaplaza.portada."+ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio)_noticia).titulo().replace(" ",""));
			}
		}
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle, container, false);
		this._context = inflater.getContext();
		// The context must implement ADListenerTocoMultimedia and the activity
		// ADInterfaceWebClick; both casts fail otherwise.
		this._listenerMedia = (ADListenerTocoMultimedia) inflater.getContext();
		this._onADNoticiaClickedListener = (ADListenerNoticiaClicked) this.getActivity();

		this._webClickEvent = (ADInterfaceWebClick) this.getActivity();

		// All view wiring happens only when an item is present.
		if(this._noticia != null) {
			ImageView disclaimer = (ImageView) rootView.findViewById(R.id.imgDisclaimer);
			ImageView disclaimerMilenio = (ImageView) rootView.findViewById(R.id.imgDisclaimerMilenio);
			// Financial Times items show their own disclaimer, and tapping it opens that site in
			// an external browser; every other type shows the Milenio disclaimer instead.
			if(((ADNoticia) this._noticia).tipo() == ADTipoNoticia.ADTipoNoticiaFinancialTimes){
				disclaimerMilenio.setVisibility(View.GONE);
				disclaimer.setVisibility(View.VISIBLE);
				disclaimer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = "http://www.ft.com";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					}
				});
			}
			else {
				disclaimer.setVisibility(View.GONE);
				disclaimerMilenio.setVisibility(View.VISIBLE);
			}

			// The lists are created once per fragment instance and cleared on every view creation,
			// so a recreated view does not add the same media twice.
			if(this._fotos == null) {
				this._fotos = new LinkedList<ADMediaNoticia>();
				this._videos = new LinkedList<ADMediaNoticia>();
				this._audios = new LinkedList<ADMediaNoticia>();

			}

			this._fotos.clear();
			this._videos.clear();
			this._audios.clear();

			this._radios = (RadioGroup) rootView.findViewById(R.id.fotogaleria_tabs_bt);
			this._contenedorNoticia =(LinearLayout) rootView.findViewById(R.id.detalle_noticia);
			this._contenedorInfo = (LinearLayout) rootView.findViewById(R.id.noticia_info);
			this._scrollContenedor = (ADCustomScrollView) rootView.findViewById(R.id.notacompleta_vista);
			this._indicator = (CirclePageIndicator) rootView.findViewById( R.id.indicator );
			this._contenedorGaleria = (LinearLayout) rootView.findViewById(R.id.contenedorGaleria);
			this._contenedorGaleriaAlt = (LinearLayout) rootView.findViewById(R.id.contenedorGaleriaAlt);
			this._imageFullscreen = (ViewPager) rootView.findViewById(R.id.imageFullscreen);
			this._imageFullscreen.addOnPageChangeListener(this);
			this._webView = (WebView) rootView.findViewById(R.id.webView);

			// Info Contenedor

			// titulo

			TextView txtTitulo = (TextView) rootView.findViewById(R.id.noticiacompleta_titulo);
			txtTitulo.setText(((ADNoticiaMilenio) this._noticia).titulo());

			// Copete

			TextView txtResumen = (TextView) rootView.findViewById(R.id.noticiacompleta_caption);
			txtResumen.setText(((ADNoticiaMilenio) this._noticia).resumen());

			// hora

			TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);
			// Keeps only the text after the last space, e.g. "publicado 14:30" gives "14:30". With
			// no space, lastIndexOf returns -1 and the substring starts at 0, so the whole string
			// shows.
			txtHora.setText(((ADNoticiaMilenio) this._noticia).horaPublicacion().substring(((ADNoticiaMilenio) this._noticia).horaPublicacion().lastIndexOf(" ") +1 ));

			// Credito
			TextView txtCredito = (TextView) rootView.findViewById(R.id.noticiacompleta_credit);
			txtCredito.setText(((ADNoticiaMilenio) this._noticia).credito());

			// Cuerpo
			TextView txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);
			txtContenido.setText(((ADNoticiaMilenio) this._noticia).contenido());

			// Cuerpo Web
			String html ;

			// Reads the whole raw template into memory. If reading fails, the template falls back
			// to just the placeholder, so the later replace yields the bare body HTML.
			try {
				Resources res = this.getResources();
				InputStream inputStream = res.openRawResource(R.raw.noticia);
				byte[] b = new byte[inputStream.available()];
				inputStream.read(b);
				inputStream.close();
				html = new String(b);
			} catch (Exception e) {
				e.printStackTrace();
				html = "#content";
			}

			// Font size comes from the share menu's preferences when saved, else from
			// ADMenuCompartir.TXT_TAM.
			SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
			int defaultSize = ADMenuCompartir.TXT_TAM;
			if (preferences.contains(ADMenuCompartir._fuente)) { defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize); }

			// Fills the template's two placeholders: the body HTML and the font size in the same
			// units the preference stores.
			String nHtml = html.replace("#content", ((ADNoticiaMilenio) this._noticia).contenido());
			nHtml = nHtml.replace("#fontSize#", String.valueOf(defaultSize));

			// Page script reports its content height through this bridge. Bridge calls arrive off
			// the UI thread, so the resize is posted to it. The call is skipped when the fragment
			// is no longer attached.
			ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {
				@Override
				public void webViewChange(final int height) {
					final Activity act = getActivity();
					if(act == null)
						return;
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Converts the reported height to pixels, e.g. 500 at density 2.0
							// gives a 1000-pixel WebView, so the page fits without inner scrolling
							// inside the outer scroll view.
							float density = act.getResources().getDisplayMetrics().density;
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * density));
							ADFragmentDetalleADNoticiaMilenio.this._webView.setLayoutParams(layoutParams);
						}
					});
				}

				@Override
				public void webViewScrollEnabled(boolean enable) {

				}
			});

			// Exposed to page script under the name "Android", which the template must use to
			// reach the bridge.
			this._webView.addJavascriptInterface(javaScriptInterface, "Android");
			this._webView.loadDataWithBaseURL("", nHtml, "text/html", "utf-8", "about:blank");
			this._webView.getSettings().setJavaScriptEnabled(true);

			// Takes over every link tap, and both overrides return true, so the WebView itself
			// never navigates away from the article.
			this._webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.e("WebView", "shouldOverrideUrlLoading - deprecated");
					Log.e("WebView", "url = " + url);

					// An empty id means the URL was not recognised as a news item.
					String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
					Log.e("ABRI UNA URL", "*************************PAGEST"+id);
					if(!id.equals(""))
					{
						Log.e("WebView", "id = " + id);

						// Milenio links with an id open inside the app through the activity;
						// anything else goes to an external viewer.
						if(url.contains("milenio.com"))
						{
							Log.e("WebView", "url contains milenio");
							ADFragmentDetalleADNoticiaMilenio.this._webClickEvent.ClickUrlClick(id);
						}
						else
						{
							Log.e("WebView", "url = " + url);

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						}
					}
					else
					{

						Log.e("WebView", "url = " + url);

						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					}
					return true;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					Log.e("WebView", "shouldOverrideUrlLoading - not deprecated");
					String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());

					Log.e("ABRI UNA URL", "*************************PAGEST"+id);
					if(!id.equals("") && request.getUrl().toString().contains("milenio.com")) { ADFragmentDetalleADNoticiaMilenio.this._webClickEvent.ClickUrlClick(id); }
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
					// Once loaded, calls a page function to set the body background grey; the
					// template must define cambiarFondoContenido.
					ADFragmentDetalleADNoticiaMilenio.this._webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
				}
			});

			this._contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);


			this._radios.setOnCheckedChangeListener(this);
			this._btnFotogaleria = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_images);
			this._btnVideos = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
			this._btnAudios = (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);
			this._pagerMultimedia = (ADViewPager) rootView.findViewById(R.id.adViewPAgerGallery);
			this._pagerMultimedia.setOnPageChangeListener(this);
			this._txtTituloMedia = (TextView) rootView.findViewById(R.id.txtPieFoto);
			// Default tab before media are sorted; kept even when no photos exist.
			this._checkId = this._btnFotogaleria.getId();
            this._mostrarRadiosMultimedia = false;
			// Saved before any landscape change replaces the frame's params.
			this._params = _contMedi.getLayoutParams();
			LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) _noticia).media();
			if ( medias != null && medias.size() > 0) {
				this._contMedi.setVisibility(View.VISIBLE);

				// Media with a null type are skipped; regular and YouTube videos share one list.
				for (int i = 0; i < medias.size(); i++) {
					ADTipoMedia tipo = medias.get(i).tipoMedia();
					if(tipo != null){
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
							default:
								break;

						}
					}
				}

				// Order matters. For example, audio plus photos: audio sets _checkId, videos are
				// hidden, then photos set the flag and _checkId to photos and caption the first
				// photo. With only videos, the flag stays false and the tab row is hidden.
				if(this._audios.size() < 1){ this._btnAudios.setVisibility(View.GONE); }
				else {
					this._checkId = this._btnAudios.getId();
					this._txtTituloMedia.setText(this._audios.get(0).titulo()); }

				if(this._videos.size() < 1){ this._btnVideos.setVisibility(View.GONE); }
				else {
					if(this._audios.size() >0){ this._mostrarRadiosMultimedia = true; }
					this._checkId = this._btnVideos.getId();
					this._txtTituloMedia.setText(this._videos.get(0).titulo());
				}

				if(this._fotos.size() < 1){ this._btnFotogaleria.setVisibility(View.GONE); }
				else {
					if(this._audios.size() >0 || this._videos.size() > 0){ this._mostrarRadiosMultimedia = true; }
					this._checkId = this._btnFotogaleria.getId();
					this._txtTituloMedia.setText(this._fotos.get(0).titulo());
				}
                if(!this._mostrarRadiosMultimedia){ this._radios.setVisibility(View.GONE); }
			} else {
				// With no media at all the whole media frame is hidden, and onResume skips tab
				// selection.
				this._contMedi.setVisibility(View.GONE);
			}


			this._contRelacionadas = (LinearLayout) rootView.findViewById(R.id.noticiacompleta_relacionado);
			this._textoRelacionadas = (TextView) rootView.findViewById(R.id.separadorRelacionadas);
			// Related headlines are inflated one by one into a plain LinearLayout, so they scroll
			// with the article rather than in a list of their own.
			if ( ((ADNoticiaMilenio) this._noticia).relacionadas() != null &&  ((ADNoticiaMilenio) this._noticia).relacionadas().size() > 0 ) {

				this._textoRelacionadas.setVisibility(View.VISIBLE);
                ADColeccionTitularesEdicionAdapter adapter = new ADColeccionTitularesEdicionAdapter((LinkedList) ((ADNoticiaMilenio) this._noticia).relacionadas(),this._onADNoticiaClickedListener,inflater.getContext(),false,null);

				for (int i = 0; i < adapter.getCount(); i++) {
					View view = adapter.getView(i, null, this._contRelacionadas);
					this._contRelacionadas.addView(view);
				}

			}else {
				this._textoRelacionadas.setVisibility(View.GONE);
			}

			// After the fullscreen dialog closes in landscape, the orientation is locked to sensor
			// portrait; the first scroll releases it back to full sensor.
			this._scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
				@Override
				public void scrolled() {
					if(((Activity) ADFragmentDetalleADNoticiaMilenio.this._context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
						((Activity) ADFragmentDetalleADNoticiaMilenio.this._context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
					}
				}
			});

			// The ad area stays hidden unless the item carries an ad unit id.
			this._contenedorPublicidad = (LinearLayout)rootView.findViewById(R.id.contenedorPublicidadDetalle);
			this._contenedorPublicidad.setVisibility(View.GONE);
			if(((ADNoticiaMilenio) this._noticia).pubInterior() != null && !((ADNoticiaMilenio) this._noticia).pubInterior().isEmpty()) {

				// The AdView is created and loaded once per fragment instance and reused when the
				// view is rebuilt.
				if(this._publicidad == null) {
					this._publicidad = new AdView(this._context);
					this._publicidad.setAdUnitId(((ADNoticiaMilenio) this._noticia).pubInterior());
					// Fixed 320 x 50 dp banner size.
					this._publicidad.setAdSize(new AdSize(320, 50));
					this._publicidad.loadAd(new AdRequest.Builder().build());

				}

				// A view can have only one parent, so the reused AdView is detached from its
				// previous container before being added here; addView would throw otherwise.
				if(this._publicidad.getParent() != null) {
					((LinearLayout)this._publicidad.getParent()).removeAllViewsInLayout();
				}

				this._contenedorPublicidad.removeAllViewsInLayout();
				this._contenedorPublicidad.addView(this._publicidad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				this._contenedorPublicidad.setVisibility(View.VISIBLE);

			}

			// Stored in the inherited field so other code in the hierarchy can reach the body
			// text.
			this._txtContenido = txtContenido;

			((TextView) rootView.findViewById(R.id.fotogaleria_tab_bt_images)).setTypeface(ADFuentes.get_fuenteAMPLITUM());
			((TextView) rootView.findViewById(R.id.fotogaleria_tab_bt_videos)).setTypeface(ADFuentes.get_fuenteAMPLITUM());
			((TextView) rootView.findViewById(R.id.fotogaleria_tab_bt_audios)).setTypeface(ADFuentes.get_fuenteAMPLITUM());

			((TextView) rootView.findViewById(R.id.txtPieFoto)).setTypeface(ADFuentes.get_fuenteAMPLIT01());
			((TextView) rootView.findViewById(R.id.separadorRelacionadas)).setTypeface(ADFuentes.get_fuenteAMPLIT01());
			((TextView) rootView.findViewById(R.id.noticiacompleta_titulo)).setTypeface(ADFuentes.get_fuenteAMPLIT01());
			((TextView) rootView.findViewById(R.id.noticiacompleta_caption)).setTypeface(ADFuentes.get_fuenteAMPLITUM());
			((TextView) rootView.findViewById(R.id.noticiacompleta_hora)).setTypeface(ADFuentes.get_fuenteAMPLIT01());
			((TextView) rootView.findViewById(R.id.noticiacompleta_credit)).setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());

		}

		// Styles the page dots in dp: radius 6 dp, e.g. 18 pixels at density 3.0.
		float density = this.getResources().getDisplayMetrics().density;
		this._indicator.setBackgroundColor(Color.TRANSPARENT);
		this._indicator.setRadius(6 * density);
		this._indicator.setPageColor(0xff434343);
		this._indicator.setFillColor(0xffca0d0d);
		this._indicator.setStrokeColor(Color.TRANSPARENT);
		this._indicator.setStrokeWidth(1 * density);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Shows the share menu and points it at this item each time the screen returns.
		ADMenuCompartir.mostrar();
		ADMenuCompartir.setNoticia(((ADNoticiaMilenio) this._noticia));

		// A parent collection takes priority and gives a "MÁS NOTICIAS" menu; otherwise the item's
		// own contextual type is used, if any.
		if(((ADNoticiaMilenio) this._noticia).padre() != null){
			ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, "MÁS NOTICIAS", ((ADNoticiaMilenio) this._noticia).padre(),"" ,"");
		}else if (((ADNoticiaMilenio) this._noticia).tipoContextual() != null){
			ADMenuSuperior.setMenuContextual(((ADNoticiaMilenio) this._noticia).tipoContextual(), ((ADNoticiaMilenio) this._noticia).identificadorContextual(), "","" ,"");
		}

		LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio) this._noticia).media();

		if(medias != null && medias.size() > 0) {
			// _radios is only assigned when an item was present in onCreateView.
			if(this._radios != null) {
				// Checking the stored tab makes RadioGroup call onCheckedChanged when the
				// selection changes, which attaches the adapter. Photos and videos then allow
				// rotation; audio does not.
				this._radios.check(this._checkId);
				if(this._radios.getCheckedRadioButtonId() == this._btnFotogaleria.getId() || this._radios.getCheckedRadioButtonId() == this._btnVideos.getId()) {
					this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
				else {
					this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
				}
			}
		}
		else {
			// Without media there is nothing to rotate for, so rotation is disabled.
			this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any tab change first stops audio playback, if the audio adapter exists.
		if(this._sonidoAdapter != null){ ((ADMultimediaPagerAdapterAudios)this._sonidoAdapter ).detener(); }

		if(this._btnFotogaleria.getId() == checkedId) {

			// Leaving videos for photos stops video playback.
			if(this._videoAdapter != null) {
				((ADMultimediaPagerAdapterVideos)this._videoAdapter).detenerVideos(checkedId);
			}

			// Photos use the alternate container with its own pager and dot indicator; videos and
			// audio use the other container and _pagerMultimedia.
			this._contenedorGaleria.setVisibility(View.GONE);
			this._contenedorGaleriaAlt.setVisibility(View.VISIBLE);
			this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

			// The adapter receives the parent pager and this fragment as the fullscreen-dialog
			// listener, so closing the dialog reaches onSeCerroDialogFullscreen.
			if(this._fotogaleriaAdapter == null) {
				this._fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
				this._fotogaleriaAdapter.setListaMedia(this._fotos);
				this._fotogaleriaAdapter.setViewPagerPadre(this._imageFullscreen);
				this._fotogaleriaAdapter.setListenerDialogFullscreen(this);
			}

			this._imageFullscreen.setAdapter(this._fotogaleriaAdapter);
			this._indicator.setViewPager(this._imageFullscreen);

			// Guards against an empty photo list, which can occur when media exist but none are
			// photos.
			if(this._fotos.size() > 0){ this._txtTituloMedia.setText(this._fotos.get(0).titulo()); }

			this._txtTituloMedia.setVisibility(View.VISIBLE);

		} else if(this._btnVideos.getId() == checkedId) {
			 this._contenedorGaleriaAlt.setVisibility(View.GONE);
			 this._contenedorGaleria.setVisibility(View.VISIBLE);
			 this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			 if(this._videoAdapter == null){
				 this._videoAdapter = new ADMultimediaPagerAdapterVideos(this._videos,this);
				((ADMultimediaPagerAdapterVideos)this._videoAdapter).setListener(this);
			 }
			this._pagerMultimedia.setPagerAdapter(this._videoAdapter);
			 // Reads the first video directly; this tab is only reachable through its visible
			 // button or _checkId, and both require a non-empty list. The same holds for audio
			 // below.
			 this._txtTituloMedia.setText(this._videos.get(0).titulo());
			this._txtTituloMedia.setVisibility(View.VISIBLE);

		} else if(this._btnAudios.getId() == checkedId) {

			this._contenedorGaleriaAlt.setVisibility(View.GONE);
			this._contenedorGaleria.setVisibility(View.VISIBLE);
			// Audio keeps the screen from rotating, unlike photos and videos.
			this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

			if(this._sonidoAdapter == null) {this._sonidoAdapter = new ADMultimediaPagerAdapterAudios(this._audios); }

			this._pagerMultimedia.setPagerAdapter(this._sonidoAdapter);

			this._txtTituloMedia.setText(this._audios.get(0).titulo());
			this._txtTituloMedia.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Portrait restores the full article: sliding menu by edge touch, menus, all content
		// sections, and the tab row only when several media kinds exist.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

			ADMenuSuperior.mostrar();
			ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);

			if(this._mostrarRadiosMultimedia)
            {
                this._radios.setVisibility(View.VISIBLE);
            }
            else
            {
                this._radios.setVisibility(View.GONE);
            }

			this._contenedorNoticia.setVisibility(View.VISIBLE);
			this._contenedorPublicidad.setVisibility(View.VISIBLE);
			this._contenedorInfo.setVisibility(View.VISIBLE);
			this._webView.setVisibility(View.VISIBLE);
			this._contenedorPublicidad.setVisibility(View.VISIBLE);

			if(((ADNoticiaMilenio) this._noticia).relacionadas() != null &&  ((ADNoticiaMilenio) this._noticia).relacionadas().size() > 0) {
				this._textoRelacionadas.setVisibility(View.VISIBLE);
				this._contRelacionadas.setVisibility(View.VISIBLE);
			}

			// Restores the media frame params saved in onCreateView.
			this._contMedi.setLayoutParams(this._params);


			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this._scrollContenedor.getLayoutParams();
			// Leaves a 50 dp bottom margin for the scroll view, e.g. 100 pixels at density 2.0;
			// landscape sets it to 0.
			int pixelesAlto = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, this._scrollContenedor.getContext().getResources().getDisplayMetrics());
			params.setMargins(0, 0, 0, pixelesAlto);
			if(this._radios.getCheckedRadioButtonId() == this._btnFotogaleria.getId()) {
				this._txtTituloMedia.setVisibility(View.VISIBLE);
			}

			// Moves an active mini TV back to its portrait position.
			if(ADMenuSuperior.miniTvActiva()){ ADMenuSuperior.reubicarMiniTV(false); }

		}

		else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// Landscape closes the sliding menu if open and disables its touch gesture.
			if(((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().isMenuShowing()) {
				((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().toggle();

			}

			((SlidingFragmentActivity) this.getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);


			// With the photo gallery visible, landscape opens the fullscreen dialog instead of
			// changing the layout.
			if(this._contenedorGaleriaAlt.isShown()){
				((ADImageViewFullscreen)this._imageFullscreen).openDialog(this);

			} else {
				// For video or audio, everything except the media frame is hidden and the frame
				// fills the width, giving a media-only view.
				ADMenuSuperior.ocultar();
				ADMenuCompartir.ocultar();
                this._radios.setVisibility(View.GONE);

                this._contenedorNoticia.setVisibility(View.GONE);
                this._contenedorPublicidad.setVisibility(View.GONE);
                this._contenedorInfo.setVisibility(View.GONE);
                this._webView.setVisibility(View.GONE);
                this._contenedorPublicidad.setVisibility(View.GONE);

                this._contMedi.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                this._contRelacionadas.setVisibility(View.GONE);
                this._textoRelacionadas.setVisibility(View.GONE);
                this._txtTituloMedia.setVisibility(View.GONE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this._scrollContenedor.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }

			// Moves an active mini TV to its landscape position.
			if(ADMenuSuperior.miniTvActiva()){ ADMenuSuperior.reubicarMiniTV(true); }

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops audio when the screen goes to the background; videos are not stopped here.
		if(this._sonidoAdapter != null){ ((ADMultimediaPagerAdapterAudios)this._sonidoAdapter ).detener(); }

	}

	@Override
	protected void guardarEstado(Bundle datos ) {
		super.guardarEstado(datos);
		// Saved under "noticia", not the argument key "objeto", and reestablecerEstado reads the
		// same key.
		datos.putParcelable("noticia", (ADNoticia) this._noticia);
	}

	@Override
	protected void reestablecerEstado(Bundle datos ) {
		super.reestablecerEstado(datos);
		this._noticia = datos.getParcelable("noticia");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Both pagers report to this method, so the checked tab decides which list the position
		// indexes. The photo caption hides in landscape to match the media-only layout.
		if(this._radios.getCheckedRadioButtonId() == this._btnFotogaleria.getId()) {
			this._txtTituloMedia.setText(this._fotos.get(position).titulo());
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { this._txtTituloMedia.setVisibility(View.GONE); } else { this._txtTituloMedia.setVisibility(View.VISIBLE); }
		} else if(this._radios.getCheckedRadioButtonId() == this._btnVideos.getId()) {
			this._txtTituloMedia.setText(this._videos.get(position).titulo());
			this._txtTituloMedia.setVisibility(View.VISIBLE);
			((ADMultimediaPagerAdapterVideos)this._videoAdapter).detenerVideos(position);
		} else if(this._radios.getCheckedRadioButtonId() == this._btnAudios.getId()) {
			this._txtTituloMedia.setText(this._audios.get(position).titulo());
			this._txtTituloMedia.setVisibility(View.VISIBLE);
		}

		// Records a view per media page as item id, slash and position, e.g. "123/2" for the third
		// page of item 123.
		if(this._noticia != null){ ADTracker.marcarVista(this._context,((ADNoticia) this._noticia).idNoticia()+"/"+position); }

	}

	@Override
	public void isPlaying() {
		// Hides the caption while media plays and shows it again on pause.
		this._txtTituloMedia.setVisibility(View.GONE);
	}

	@Override
	public void isPause() {
		this._txtTituloMedia.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Video items carry their media in the view tag; taps without a tag or listener are
		// ignored.
		if(v != null && this._listenerMedia != null && v.getTag() != null) {
			this._listenerMedia.tocoMultimediaYoutube((ADMediaNoticia) v.getTag(), ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
		}
	}

	@Override
	public void onSeCerroDialogFullscreen() {
		// If the dialog closes in landscape, rotation is locked to portrait so the article layout
		// returns; the scroll listener later unlocks it. In portrait, full sensor rotation is
		// allowed again.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((Activity) this._context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			((Activity) this._context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
	}


}
