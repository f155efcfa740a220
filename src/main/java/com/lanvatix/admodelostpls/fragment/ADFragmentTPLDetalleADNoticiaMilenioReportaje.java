/*
 * Shows the detail view of a news report: headline, credit, summary, date, place, and the body
 * drawn in a WebView from a raw HTML template with the body text and saved font size put in. The
 * article's media list is split into photos, videos and audios. onCreateView picks which tab to
 * check first and whether the tab bar shows, onResume checks that tab, and onCheckedChanged puts
 * the matching pager adapter in place and sets the allowed screen orientation.
 * onConfigurationChanged hides the text, tabs and related items in landscape so the media fills
 * the screen, or opens the fullscreen photo dialog, and brings them back in portrait. Links tapped
 * in the body either go to the hosting activity as an article id or open in an external viewer.
 */
package com.lanvatix.admodelostpls.fragment;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerMultimediaIsPlaying;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * The fragment is its own tab listener, multimedia play-state listener (both callbacks are empty)
 * and fullscreen-gallery close listener. The hosting activity must implement
 * ADListenerNoticiaClicked and ADInterfaceWebClick, because onCreate and onCreateView cast it to
 * both and the casts throw ClassCastException otherwise.
 */
public class ADFragmentTPLDetalleADNoticiaMilenioReportaje extends ADFragmentTPLDetalle implements RadioGroup.OnCheckedChangeListener, ADListenerMultimediaIsPlaying, ADListenerCerrarFullscreenGaleria{
	
	/**
	 * MEDIA NOTICIA
	 */
	protected FrameLayout _contMedi;
	
	/**
	 * IMAGENES
	 */
	protected LinkedList<ADMediaNoticia> _fotos;
	
	
	/**
	 * VIRDEOS
	 */
	protected LinkedList<ADMediaNoticia> _videos;	
	
	/**
	 * AUDIOS
	 */
	protected LinkedList<ADMediaNoticia> _audios;
	
	/**
	 * Created lazily the first time the photo tab is chosen and reused afterwards, so it keeps the
	 * _fotos list it was first given.
	 */
	protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
	
	
	/**
	 * CONTENEDOR DE FOTOGALERIA
	 */
	
	protected LinearLayout _contenedorGaleria;
	
	/**
	 * CONTENEDOR ALTERNO DE FOTOGALERIA
	 */
	
	protected LinearLayout _contenedorGaleriaAlt;
	
	
	/**
	 * BOTONERA FOTO GALERIA
	 */
	 protected  RadioGroup _radios;
	 /**
	  * Id of the tab that onResume checks. It starts as the photo tab and is overwritten in the
	  * order audio, video, photo, so the last non-empty kind in that order wins: with audio and
	  * video it ends as video, with video and photos it ends as photo.
	  */
	 protected int _checkId;
	/**
	 * BOTONES DE LOS TABS  SEccion Multienidia
	 */
	 protected RadioButton _btnFotogaleria;
	 protected RadioButton _btnVideos;
	 protected RadioButton _btnAudios;
	
	
	protected ADViewPager _pagerMultimedia;
	/**
	 * Both pager adapters are created lazily on first tab selection and typed as PagerAdapter, so
	 * onCheckedChanged casts them back to their concrete types to stop playback.
	 */
	protected PagerAdapter _sonidoAdapter;
	protected PagerAdapter _videoAdapter;
	
	/**
	 * Parametros generales
	 */
	protected ViewGroup.LayoutParams _params;
	
	
	/**
	 * True only when at least two of the three media kinds are present; onConfigurationChanged
	 * reads it again to decide whether the tabs reappear in portrait.
	 */
	protected boolean _mostrarRadiosMultimedia;
	
	protected LinearLayout _contenedorNoticia;
	protected LinearLayout _contenedorInfo;
	protected TextView _textoRelacionadas;
	protected LinearLayout _contRelacionadas;
	protected CirclePageIndicator _indicator;
	protected ViewPager _imageFullscreen;
	protected LinearLayout _contenedorPublicidad;
	protected ADCustomScrollView _scrollContenedor;
	
	/**
	 * The hosting activity, which receives the article id of in-site links tapped in the body.
	 */
	private ADInterfaceWebClick _webClickEvent;
	

	protected ADListenerNoticiaClicked   _listenerOnClicked ;
	
	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);

		Bundle bundle = getArguments();
		_contexto = getActivity();
		
		// The same activity object is stored and registered as the click listener for related
		// articles used further down.
		_listenerOnClicked = (ADListenerNoticiaClicked) getActivity();
		this.setOnADNoticiaClickedListener( _listenerOnClicked);
		
		// Arguments carry the identifier under "iden" and the article under "objeto"; without
		// arguments _noticia keeps whatever value it already had, such as the one set by
		// reestablecerEstado.
		if (bundle != null) {
			_identifier = bundle.getString("iden");
			this._noticia = bundle.getParcelable("objeto");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.admilenio_noticia_milenio_detalle_reportaje, null);
		
		_contexto = rootView.getContext();
		
		// All content binding depends on an article; with none, only the page indicator below is
		// styled and the returned view shows no article data.
		if (_noticia != null) {
			// The lists are created once and cleared on every view creation, so a recreated view
			// does not add the same media twice.
			if (_fotos == null) {
				_fotos = new LinkedList<ADMediaNoticia>();
				_videos = new LinkedList<ADMediaNoticia>();
				_audios = new LinkedList<ADMediaNoticia>();
			}
			
			_webClickEvent = (ADInterfaceWebClick ) this.getActivity();
			
			_fotos.clear();
			_videos.clear();
			_audios.clear();
			
			_radios = (RadioGroup) rootView.findViewById(R.id.fotogaleria_tabs_bt);
			_radios.setOnCheckedChangeListener(this);
			
			_contenedorNoticia = (LinearLayout) rootView.findViewById(R.id.detalle_noticia);
			
			_contenedorInfo = (LinearLayout) rootView.findViewById(R.id.noticia_info);
			
			_contenedorGaleria = (LinearLayout) rootView.findViewById(R.id.contenedorGaleria);
			
			_contenedorGaleriaAlt =  (LinearLayout) rootView.findViewById(R.id.contenedorGaleriaAlt);
			_imageFullscreen = (ViewPager) rootView.findViewById(R.id.imageFullscreen);			
			
			_scrollContenedor = (ADCustomScrollView ) rootView.findViewById(R.id.notacompleta_vista);
			
			_indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
			_webView = (WebView) rootView.findViewById(R.id.webView);
			
			TextView txtTipoContenido = (TextView) rootView.findViewById(R.id.txtTipoContenido);
			txtTipoContenido.setText(((ADNoticiaTPLMilenio)_noticia).cintillo());
			
			
			TextView txtCredito = (TextView) rootView.findViewById(R.id.txtCredito);
			// The credit is upper-cased and prefixed with "POR "; credito() must not return null
			// here.
			txtCredito.setText("POR " + ((ADNoticiaTPLMilenio)_noticia).credito().toUpperCase());
			
			TextView txtTitulo = (TextView) rootView.findViewById(R.id.txtTitulo);
			txtTitulo.setText(_noticia.titulo());
			
			TextView txtSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtitulo);
			// A null or empty subtitle removes the view from the layout instead of leaving an
			// empty line.
			if (((ADNoticiaTPLMilenio) _noticia).subTitulo() != null && !((ADNoticiaTPLMilenio) _noticia).subTitulo().equals("")) {
				txtSubtitulo.setText(((ADNoticiaTPLMilenio) _noticia).subTitulo());
				txtSubtitulo.setVisibility(View.VISIBLE);
			}else {
				txtSubtitulo.setVisibility(View.GONE);
			}
			
			
			TextView txtResumen = (TextView) rootView.findViewById(R.id.txtResumen);
			txtResumen.setText(((ADNoticiaTPLMilenio) _noticia).resumen());
			txtResumen.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ADMenuCompartir.mostrar();					
				}
			});
			
			TextView txtFecha = (TextView) rootView.findViewById(R.id.noticiacompleta_fecha);		
			txtFecha.setText(((ADNoticiaTPLMilenio) _noticia).hora());				

			TextView txtHora = (TextView) rootView.findViewById(R.id.noticiacompleta_hora);		
			// Takes the text after the last space of hora(): from "x 10:45" it keeps "10:45"; with
			// no space lastIndexOf gives -1, so the whole string is kept. The view is hidden right
			// after.
			txtHora.setText(((ADNoticiaTPLMilenio) _noticia).hora().substring(((ADNoticiaTPLMilenio) _noticia).hora().lastIndexOf(" ") + 1));	
			txtHora.setVisibility(View.GONE);
			
			
			TextView txtLugar = (TextView) rootView.findViewById(R.id.txtLugar);
			txtLugar.setText(((ADNoticiaTPLMilenio) _noticia).lugarPublicacion());
			
			TextView txtContenido = (TextView) rootView.findViewById(R.id.noticiacompleta_cuerpo);
			txtContenido.setText(((ADNoticiaTPLMilenio) _noticia).contenido());
			txtContenido.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ADMenuCompartir.mostrar();					
				}
			});
			
			_contMedi = (FrameLayout) rootView.findViewById(R.id.noticiacompleta_vg);
			
			_btnFotogaleria =  (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_images);
			_btnVideos =  (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_videos);
			_btnAudios =  (RadioButton) rootView.findViewById(R.id.fotogaleria_tab_bt_audios);
			_pagerMultimedia = (ADViewPager) rootView.findViewById(R.id.adViewPAgerGallery);
			// Default tab before the media scan; it only stands if the article has no media.
			_checkId = _btnFotogaleria.getId();
			_mostrarRadiosMultimedia = false;
			
			// Keeps the media container's original params so the portrait branch of
			// onConfigurationChanged can restore them after landscape replaces them.
			_params = _contMedi.getLayoutParams();
			
			// Fallback template: if reading the raw resource fails, the replace below turns it
			// into just the body text.
			String html = "#content";
			try {
				Resources res = getResources();
			    InputStream in_s = res.openRawResource(R.raw.noticia);
			    try {
			        // The whole resource is read into one buffer sized by available(), then
			        // decoded with the platform default charset.
			        byte[] b = new byte[in_s.available()];
			        in_s.read(b);
			        html = new String(b);
			    } finally {
			        in_s.close();
			    }

			} catch (Exception e) {
			    e.printStackTrace();
			}
			// The font size comes from the share menu's private preferences and falls back to
			// TXT_TAM when no size was ever saved.
			SharedPreferences preferences = inflater.getContext().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE);
			int defaultSize = ADMenuCompartir.TXT_TAM;
			if (preferences.contains(ADMenuCompartir._fuente)) {
				
				defaultSize = preferences.getInt(ADMenuCompartir._fuente, defaultSize);
				
			}
			
			// replace swaps every occurrence, so the template may use each placeholder more than
			// once.
			String nHtml = html.replace("#content",((ADNoticiaTPLMilenio) _noticia).contenido());
			nHtml = nHtml.replace("#fontSize#",String.valueOf(defaultSize));
			
			// The page's script reports its content height through webViewChange. JavaScript
			// interface calls arrive off the UI thread, hence runOnUiThread, and the height is
			// scaled by density: 500 at density 2.0 gives a 1000-pixel WebView, so the outer
			// scroll view scrolls rather than the WebView. A detached fragment has no activity, so
			// the call is dropped.
			ADJavaScriptInterface javaScriptInterface = new ADJavaScriptInterface(new OnADWebViewChange() {

				@Override
				public void webViewChange(final int height) {
					final Activity act = getActivity();
					if(act == null)
						return;
					act.runOnUiThread(new Runnable() {							
						@Override
						public void run() {								
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * act.getResources().getDisplayMetrics().density));
							_webView.setLayoutParams(layoutParams);
						}
					});
				}

				@Override
				public void webViewScrollEnabled(boolean enabled) {
				}
			});
			// The page's script reaches the interface under the name "Android".
			_webView.addJavascriptInterface(javaScriptInterface, "Android");
			
			
			
			
			//Pintamos la noticia
			
			_webView.loadDataWithBaseURL("",nHtml, "text/html", "utf-8",  "about:blank");
			// The template's script and the function called in onPageFinished both need JavaScript
			// enabled.
			_webView.getSettings().setJavaScriptEnabled(true);
			
			// Both overloads of shouldOverrideUrlLoading are handled so link taps behave the same
			// on older and newer platform versions; returning true means the WebView itself never
			// navigates away from the article.
			_webView.setWebViewClient(new WebViewClient() {
				
				@SuppressWarnings("deprecation")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) 
				 {
				 
					Log.e("WebView","shouldOverrideUrlLoading - deprecated");
					Log.e("WebView", "url = " + url);
					
					// A link goes to the activity as an article id only when an id can be derived
					// and the URL contains the site's domain string; anything else is handed to an
					// ACTION_VIEW intent.
					String id = ADUrltoId.genrarIDNoticiaFromUrl(url);
					Log.e("ABRI UNA URL",  "*************************PAGEST" + id);
					if(!id.equals("")){
						Log.e("WebView","id = " + id);							
						if( url.contains("diario.example")){
							Log.e("WebView","url contains diario");	
							_webClickEvent.ClickUrlClick(id);
							return true;
						}
					}
					
					Log.e("WebView","url = " + url);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i); 
					
					return true;						
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,  WebResourceRequest request) {
					
					Log.e("WebView","shouldOverrideUrlLoading - not deprecated");
					
					String id = ADUrltoId.genrarIDNoticiaFromUrl(request.getUrl().toString());
					Log.e("ABRI UNA URL",  "*************************PAGEST" + id);
					// Same rule as the older overload, folded into one condition.
					if(!id.equals("") && request.getUrl().toString().contains("diario.example")  ){
						
						 _webClickEvent.ClickUrlClick(id);
					}else{
						//Cuando no es una url del sitio
						///Abrirla en el explorador
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(request.getUrl());
						startActivity(i); 
					}
				
					return true;
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					
					// Once the page loads, calls the template's cambiarFondoContenido function to
					// set the body background colour.
					_webView.loadUrl("javascript:cambiarFondoContenido('#E8E8E8')");
					
				}
			});
			
			LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio) _noticia).media();
			
			// Each media item is sorted by type; items with a null type, or a type without a case
			// here, are skipped.
			if (medias != null && medias.size() > 0) {
				
				_contMedi.setVisibility(View.VISIBLE);
				
				for (int i = 0; i < medias.size(); i++) {
					
					ADTipoMedia tipo = medias.get(i).tipoMedia();
					if(tipo != null){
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
						}
					}				
				}
				
				// A tab is hidden when its kind has no items. The counts also set _checkId and
				// _mostrarRadiosMultimedia: photos plus any other kind, or videos plus audios,
				// turn the flag on.
				if (_audios.size() < 1) {
					
					_btnAudios.setVisibility(View.GONE);
					
				} else {
					_checkId = _btnAudios.getId();
				}
				
				if (_videos.size() < 1) {
					
					_btnVideos.setVisibility(View.GONE);
					
				} else {
					
					if (_audios.size() > 0) {
						_mostrarRadiosMultimedia = true;
					}
					_checkId = _btnVideos.getId();
				}
				
				if (_fotos.size() < 1) {
					
					_btnFotogaleria.setVisibility(View.GONE);
					
					
				} else {
					
					if (_audios.size() > 0 || _videos.size() > 0) {
						_mostrarRadiosMultimedia = true;
					}
					_checkId = _btnFotogaleria.getId();
					
				}
				
				// Si hay mas de un tipo de multimedia en el detalle entonce mostramos las botoneras de lo contrario las escondemos ya que no hay nada mas que ver
				
				if (_mostrarRadiosMultimedia == false) {
					_radios.setVisibility(View.GONE);
				}				
				
			} else {
				_contMedi.setVisibility(View.GONE);
			}
			
		
			
			_contRelacionadas = (LinearLayout) rootView.findViewById(R.id.noticiacompleta_relacionado);
			
			_textoRelacionadas = (TextView) rootView.findViewById(R.id.separadorRelacionadas);
			
			if (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null &&
					((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle().size() > 0) {
				_textoRelacionadas.setVisibility(View.VISIBLE);
				
				// Related rows are built once through the adapter's getView with no recycled view
				// and added straight into the container, so each row is a new view.
				ADColeccionTitularesEdicionAdapter adapter = new ADColeccionTitularesEdicionAdapter(((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle(), _onADNoticiaClickedListener,inflater.getContext(),false,null);				 
				 for (int i = 0; i < adapter.getCount(); i++) {  
					 _contRelacionadas.addView(adapter.getView(i, null, _contRelacionadas));
		         } 
				 
			}else{
				_textoRelacionadas.setVisibility(View.GONE);
			}
			
			// After the fullscreen dialog forces sensor portrait, the first scroll relaxes the
			// request to full sensor so rotation works again.
			_scrollContenedor.setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener() {
				
				@Override
				public void scrolled() {
					
					if( ((Activity) _contexto).getRequestedOrientation()  == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT){
						((Activity) _contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
					}
					
				}
			});
			
			_contenedorPublicidad = (LinearLayout ) rootView.findViewById(R.id.contenedorPublicidadDetalle);
			// The ad container starts hidden; the portrait branch of onConfigurationChanged makes
			// it visible.
			_contenedorPublicidad.setVisibility(View.GONE);

			// Kept in the inherited field so onConfigurationChanged can hide and show the body
			// text.
			_txtContenido = txtContenido;
			
			// Agregamos las fuentes a los textos
			txtSubtitulo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			txtTipoContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			txtCredito.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			txtFecha.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtLugar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			_textoRelacionadas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			_btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			_btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			_btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
			
			
			
		}		
		
		// Density turns the indicator's 6 dp radius and 1 dp stroke into pixels, e.g. 6 at density
		// 3.0 gives 18 pixels.
		final float density = getResources().getDisplayMetrics().density;
		

        // Styled even when there is no article, since this runs outside the article check.
        _indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        _indicator.setBackgroundColor(Color.TRANSPARENT);           
        _indicator.setRadius(6 * density);
        _indicator.setPageColor(0xFF434343);
        _indicator.setFillColor(0xFFCA0D0D);
        _indicator.setStrokeColor(Color.TRANSPARENT);
        _indicator.setStrokeWidth(1 * density);
        
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Without an article the requested orientation is left as it was.
		if (_noticia == null) {
			return;
		}
		
		
		LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio) _noticia).media();
		if (medias != null && medias.size() > 0) {
			
			if ( _radios != null ) {
				// Checking a different id fires onCheckedChanged, which loads the adapter for that
				// tab.
				_radios.check(_checkId);
			
				
				// Photos and videos allow rotation; the audio tab, and articles with no media,
				// lock the orientation to ignore the sensor.
				if( _radios.getCheckedRadioButtonId() == _btnFotogaleria.getId() || _radios.getCheckedRadioButtonId() ==  _btnVideos.getId() ){
					((Activity)getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}else {
					
					((Activity)getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
				}
				
				
			}
			
			
		}else {
			
			((Activity)getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		
	}

	/**
	 * The photo tab shows the alternate container with the fullscreen pager, while videos and
	 * audios share the main container and _pagerMultimedia. Only the photo branch stops playing
	 * videos and audio.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		
		// Verificamos el tipo de contendio
		
		if (_btnFotogaleria.getId() == checkedId) {
			
			// Verificamos si hay un video reproduciendose y lo detenemos
			
			if (_videoAdapter != null) {
				
				((ADMultimediaPagerAdapterVideos)_videoAdapter).detenerVideos(checkedId);
				
			}
			
			
			if (_sonidoAdapter != null) {
				
				((ADMultimediaPagerAdapterAudios)_sonidoAdapter).detener();
			}
			
			_contenedorGaleria.setVisibility(View.GONE);
			_contenedorGaleriaAlt.setVisibility(View.VISIBLE);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			// Built once and reused; setAdapter is still called on every selection to reattach it
			// and the indicator.
			if (_fotogaleriaAdapter == null) {
				_fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
				_fotogaleriaAdapter.setListaMedia(_fotos);
				_fotogaleriaAdapter.setViewPagerPadre( _imageFullscreen);
			}
			
			_imageFullscreen.setAdapter(_fotogaleriaAdapter);
			_indicator.setViewPager(_imageFullscreen);
			
		}else if(_btnVideos.getId() == checkedId){			
			
			_contenedorGaleriaAlt.setVisibility(View.GONE);
			_contenedorGaleria.setVisibility(View.VISIBLE);
			
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			
			
			
			if (_videoAdapter == null) {
				// The fragment is passed as the play-state listener, whose callbacks here do
				// nothing.
				_videoAdapter = new ADMultimediaPagerAdapterVideos(_videos,this);
			}
			
			_pagerMultimedia.setPagerAdapter(_videoAdapter);
			
					
		} else if( _btnAudios.getId() == checkedId){
			
			_contenedorGaleriaAlt.setVisibility(View.GONE);
			_contenedorGaleria.setVisibility(View.VISIBLE);
			
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			
			if (_sonidoAdapter == null) {
				_sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);
			}
			
			_pagerMultimedia.setPagerAdapter(_sonidoAdapter);
			
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Portrait restores the normal layout: the sliding menu can be dragged from the edge
		// again, the top and share menus reappear, and the tabs show only when more than one media
		// kind exists.
		if(newConfig.orientation  == Configuration.ORIENTATION_PORTRAIT){	
			
			((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			
			ADMenuSuperior.mostrar();
			ADMenuCompartir.mostrar(ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
			
			if (_mostrarRadiosMultimedia) {
				_radios.setVisibility(View.VISIBLE);	
			}
			else {
				_radios.setVisibility(View.GONE);
			}
			
			_contenedorNoticia.setVisibility(View.VISIBLE);
			_contenedorPublicidad.setVisibility(View.VISIBLE);
			_contenedorInfo.setVisibility(View.VISIBLE);
			_txtContenido.setVisibility(View.VISIBLE);
			_contenedorPublicidad.setVisibility(View.VISIBLE);
			
			if (((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle() != null &&
					((ADNoticiaTPLMilenio) _noticia).relacionadasDetalle().size() > 0) {
				_textoRelacionadas.setVisibility(View.VISIBLE);
				_contRelacionadas.setVisibility(View.VISIBLE);
			}
			
			// Puts back the params saved in onCreateView, undoing the landscape replacement.
			_contMedi.setLayoutParams(_params);
			
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
			// A 50 dp bottom margin converted to pixels, e.g. 150 pixels at density 3.0; landscape
			// sets it to 0.
			params.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, _scrollContenedor.getContext().getResources().getDisplayMetrics()));
			
		}
        else if(newConfig.orientation  == Configuration.ORIENTATION_LANDSCAPE){
        	
        	// In landscape the sliding menu is closed if open and dragging it is turned off.
        	if (((SlidingFragmentActivity) getActivity()).getSlidingMenu().isMenuShowing()) {
        		
        		((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
			}

			((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			
			// When the photo gallery is on screen, landscape opens the fullscreen dialog instead
			// of collapsing the layout; the cast requires the layout's imageFullscreen view to be
			// an ADImageViewFullscreen.
			if (_contenedorGaleriaAlt.isShown()) {
				((ADImageViewFullscreen)_imageFullscreen).openDialog(this);
			} else {
				
				ADMenuSuperior.ocultar();
				ADMenuCompartir.ocultar();
				
					_radios.setVisibility(View.GONE);				
					
					_contenedorNoticia.setVisibility(View.GONE);
					_contenedorPublicidad.setVisibility(View.GONE);
					_contenedorInfo.setVisibility(View.GONE);
					_txtContenido.setVisibility(View.GONE);
					_contenedorPublicidad.setVisibility(View.GONE);
				
					// The media container gets full width and wrap-content height while everything
					// around it is hidden.
					_contMedi.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					_contRelacionadas.setVisibility(View.GONE);
					_textoRelacionadas.setVisibility(View.GONE);
					
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _scrollContenedor.getLayoutParams();
					params.setMargins(0, 0, 0,0);
				
				
			}
			
		}
		
	}
	
	@Override
	protected void guardarEstado(Bundle datos) {
		super.guardarEstado(datos);
	}
	
	@Override
	protected void reestablecerEstado(Bundle datos) {
		super.reestablecerEstado(datos);
		// Restores the article from the "noticia" key, which differs from the "objeto" key used
		// for arguments.
		this._noticia = datos.getParcelable("noticia");
		
	}

	/**
	 * No-op.
	 */
	@Override
	public void isPlaying() {
		
	}

	/**
	 * No-op.
	 */
	@Override
	public void isPause() {
		
	}

	@Override
	public void onSeCerroDialogFullscreen() {
		
		// After the dialog closes, landscape forces sensor portrait, which the scroll listener
		// later relaxes, and portrait requests full sensor.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((Activity)_contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
		
			((Activity)_contexto).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			
		}
		
	}
	
}
