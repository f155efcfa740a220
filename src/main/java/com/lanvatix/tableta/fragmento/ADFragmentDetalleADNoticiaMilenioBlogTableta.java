/*
 * Builds the tablet detail screen for a blog post. onCreateView reads the "noticia" parcelable
 * from the arguments, fills the title, summary, time, credit and body text, and sorts the post's
 * media into photo, video and audio lists. It also wires a radio group that swaps adapters on the
 * gallery pager. The media lists, the lazily built adapters and _checkId are shared state:
 * onCreateView fills them, onResume re-checks the saved tab, onCheckedChanged builds any missing
 * adapter, and onPageSelected reads the list that matches the checked radio. onPause and the close
 * button both hide video controllers, and a banner ad is attached only after it loads.
 */
package com.lanvatix.tableta.fragmento;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.tableta.adaptador.ADColeccionBlogsAdapterTableta;
import com.lanvatix.tableta.adaptador.ADDetalleNoticiaViewPagerTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaPagerAdapterAudiosTableta;
import com.lanvatix.tableta.adaptador.ADMultimediaPagerAdapterVideosTableta;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.interfaces.OnADMultimediaIsPlaying;
import com.lanvatix.tableta.menu.ADMenuCompartir;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioBlog;
import com.lanvatix.tableta.modelos.ADTipoMedia;
import com.lanvatix.tableta.utilis.ADCustomListView;
import com.lanvatix.tableta.utilis.ADCustomScrollView;
import com.lanvatix.tableta.utilis.ADImageViewFullScreen;
import com.lanvatix.tableta.utilis.ADVideoViewFullScreen;
import com.lanvatix.tableta.utilis.ADViewPager;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;

public class ADFragmentDetalleADNoticiaMilenioBlogTableta extends
		ADFragmentDetalleTableta implements
		RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener,
		View.OnClickListener,
		OnADMultimediaIsPlaying{
	
	/**
	 * Id of the radio button that onResume checks. It starts as the photo tab and becomes the
	 * video tab when the related-posts list is filled and the post has videos.
	 */
	protected int _checkId;
	protected PagerAdapter _sonidoAdapter;
	protected PagerAdapter _videoAdapter;
	protected RadioGroup _radios;
	/**
	 * The three media lists are built once per fragment and cleared on each onCreateView, so a
	 * recreated view never keeps entries from an earlier pass.
	 */
	protected LinkedList<ADMediaNoticia> _audios;
	protected LinkedList<ADMediaNoticia> _videos;	
	protected LinkedList<ADMediaNoticia> _fotos;
	protected RadioButton _btnFotogaleria;
	protected RadioButton _btnVideos;
	protected RadioButton _btnAudios;
	protected ViewGroup.LayoutParams _params;
	protected FrameLayout	_contMedi;
	protected PagerAdapter _fotogaleriaAdapter;	
	protected ADImageViewFullScreen _pagerMultimedia;
	protected boolean _mostrarRadiosMultimedia;
	protected LinearLayout _contenedorNoticia;
	protected LinearLayout _contenedorInfo;
	protected ADCustomScrollView _scrollContenedor;
	protected TextView _txtContenido;
	private ADViewPager _vistaVideos;
	protected TextView _txtTituloMedia;
	private ImageView _imgBlog;
	private Typeface _fuente;
    private Typeface _fuenteTitulo;
    private Typeface _fuenteResumen;
    
	/**
	 * Id of the last video or YouTube media met while sorting the media list, handed to the video
	 * adapter along with the list.
	 */
	private String _idMedia;
	protected FrameLayout _containerPublicidad;
	private ADCustomListView _contRelacionadas;
	protected TextView		_textoRelacionadas;
	private ADDetalleNoticiaViewPagerTableta adapterPager;
	private ADInterfaceWebClick _webClickEvent;
	/**
	 * Close callback taken from the hosting context. It is set to null after closing, so a second
	 * tap on the close icon does nothing.
	 */
	private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_detalle_tableta, container, false);
		// The context must implement CerrarFragmentoDetalle or this cast throws
		// ClassCastException. The casts for the web-click, comments and removal listeners below
		// carry the same requirement.
		this._cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) root.getContext();
		
		Bundle datos = getArguments();
		if(datos != null){
			
			// _noticia is assigned only when the parcelable is an ADNoticiaMilenio; otherwise it
			// keeps whatever value it already held.
			Parcelable object = datos.getParcelable("noticia");
			if(object instanceof ADNoticiaMilenio)
				_noticia = datos.getParcelable("noticia");
		}
		
		_webClickEvent = (ADInterfaceWebClick) getActivity();
		
		_onADGigyaComentariosListener = (OnADGigyaComentariosListener) inflater.getContext();
		
		_listenerRemoverDetalle = (ADFragmentDetalleTableta.ADDetalleRemovido) inflater.getContext();
		
		ImageView compartirNota = (ImageView) root.findViewById(R.id.compartirNota);
		TextView txtTitulo = (TextView) root.findViewById(R.id.noticiacompleta_titulo);
		TextView txtResumen = (TextView) root.findViewById(R.id.noticiacompleta_caption);
		ImageView imageCerrar = (ImageView) root.findViewById(R.id.cerrarFragment);
		TextView txtHora = (TextView) root.findViewById(R.id.noticiacompleta_hora);
		TextView txtCredito = (TextView)root.findViewById(R.id.noticiacompleta_credit);
		TextView txtContenido = (TextView) root.findViewById(R.id.txtContenido);
		_radios = (RadioGroup) root.findViewById(R.id.fotogaleria_tabs_bt);
		_contenedorNoticia = (LinearLayout) root.findViewById(R.id.detalle_noticia);		
		_contenedorInfo = (LinearLayout) root.findViewById(R.id.noticia_info);		
		_scrollContenedor = (ADCustomScrollView) root.findViewById(R.id.scroll);
		_containerPublicidad = (FrameLayout) root.findViewById(R.id.contenedorPublicidad);
		_contMedi = (FrameLayout) root.findViewById(R.id.noticiacompleta_vg);
		_btnFotogaleria = (RadioButton) root.findViewById(R.id.fotogaleria_tab_bt_images);
		_btnVideos = (RadioButton) root.findViewById(R.id.fotogaleria_tab_bt_videos);
		_btnAudios = (RadioButton) root.findViewById(R.id.fotogaleria_tab_bt_audios);
		_pagerMultimedia = (ADImageViewFullScreen) root.findViewById(R.id.adViewPAgerGallery);
		_vistaVideos = (ADViewPager) root.findViewById(R.id.adViewPagerVideos);
		_txtTituloMedia = (TextView) root.findViewById(R.id.txtPieFoto);
		_contRelacionadas = (ADCustomListView) root.findViewById(R.id.listViewRelacionadas);
		_textoRelacionadas = (TextView) root.findViewById(R.id.notasRelacionadas);
		_webView = (WebView) root.findViewById(R.id.webView);
		_textoRelacionadas.setVisibility(View.VISIBLE);
		_containerPublicidad = (FrameLayout) root.findViewById(R.id.contenedorPublicidad);
		_imgBlog = (ImageView) root.findViewById(R.id.imgBlog);
		ImageView imgdisclaimer=(ImageView) root.findViewById(R.id.imgDisclaimerMilenio);
		imgdisclaimer.setVisibility(View.GONE);
		_vistaVideos.setOnPageChangeListener(this);

        CirclePageIndicator indicator = (CirclePageIndicator) root
                .findViewById(R.id.indicator);

        // Density converts dp to pixels for the indicator, so a 6 dp radius on a density of 2.0
        // gives 12 px.
        final float density = getResources().getDisplayMetrics().density;

        indicator.setBackgroundColor(0x00000000);
        indicator.setRadius(6 * density);
        indicator.setPageColor(0xFF434343);
        indicator.setFillColor(0xFFA7A7A7);
        indicator.setStrokeColor(0x00000000);
        indicator.setStrokeWidth(1 * density);
        
		_webView.setVisibility(View.GONE);
		txtContenido.setVisibility(View.VISIBLE);
		compartirNota.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareNotica();
			}
		});
		
		imageCerrar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the controller of every video view the adapter holds before asking the
				// host to close the fragment, then drops the callback.
				if(_cerrar != null){
					if(_videoAdapter!=null&& (((ADMultimediaPagerAdapterVideosTableta)_videoAdapter).getListVideos() != null)){
						for(int i=0; i<((ADMultimediaPagerAdapterVideosTableta)_videoAdapter).getListVideos().size();i++){
							((ADMultimediaPagerAdapterVideosTableta)_videoAdapter).getListVideos().get(i).hideController();
						}
					}
					
					_cerrar.cerrarFragment();
					_cerrar = null;
				}
			}
		});	
		
		// The fragment listens to page changes on both pagers, and onPageSelected uses the checked
		// radio to decide which list the position indexes.
		_pagerMultimedia.addOnPageChangeListener(this);
		_radios.setOnCheckedChangeListener(this);
		
		// The three typefaces are loaded from assets at most once per instance; if any one is
		// null, all three are loaded again.
		if(_fuente == null || _fuenteTitulo == null || _fuenteResumen == null){
			_fuenteResumen = Typeface.createFromAsset(root.getContext().getAssets(),"fonts/AMPLITUR.OTF");
			_fuenteTitulo = Typeface.createFromAsset(root.getContext().getAssets(), "fonts/AMPLITUM.OTF");
			_fuente = Typeface.createFromAsset(root.getContext().getAssets(), "fonts/AMPLIT02.OTF");
		}
		
		
		// This cast requires the argument to be an ADNoticiaMilenioBlog. The blog image is loaded
		// only for a non-null, non-empty value and is hidden otherwise.
		if( ((ADNoticiaMilenioBlog) this._noticia).imagenBlog() != null &&
			!(((ADNoticiaMilenioBlog) this._noticia).imagenBlog().isEmpty())){
			ADNoticiaMilenioBlog.ponerImagenBlog(_imgBlog, ((ADNoticiaMilenioBlog) this._noticia).imagenBlog() , root.getContext());
		}
		else{
			_imgBlog.setVisibility(View.GONE);
		}
		
		if(_noticia != null){
			// The tag is the fixed prefix plus the title with spaces removed and passed through
			// limpiarCadena, so a title "Mi Post" yields the prefix followed by
			// limpiarCadena("MiPost").
			COMSCORE_BASE_TAG = "portadaplaza.portada." + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio)_noticia).titulo().replace(" ", ""));
			set_identifier(((ADNoticiaMilenio) _noticia).idNoticia());
			
			if(_fotos == null){
				_fotos = new LinkedList<ADMediaNoticia>();
	        	_videos = new LinkedList<ADMediaNoticia>();
	        	_audios = new LinkedList<ADMediaNoticia>();	        				      
			}
	
			_fotos.clear();	
			_videos.clear();
			_audios.clear();
			        	
			// AQUI SE ASIGNAN LOS VALORES DE LA NOTICIA
			txtTitulo.setText(((ADNoticiaMilenio)_noticia).titulo());
			txtResumen.setText(((ADNoticiaMilenio)_noticia).resumen());
			// Keeps only the text after the last space: "pub 10:45" shows "10:45". With no space,
			// lastIndexOf gives -1 and the whole string is shown.
			txtHora.setText(((ADNoticiaMilenio)_noticia).horaPublicacion().substring(((ADNoticiaMilenio)_noticia).horaPublicacion().lastIndexOf(" ") + 1));
			txtCredito.setText(((ADNoticiaMilenio)_noticia).credito());
			txtContenido.setText(((ADNoticiaMilenio)_noticia).contenido());
			
			// The share menu starts hidden and is given the body text view and web view. Its type
			// comes from the post's config only when that config exists.
			_menuCompartir = new ADMenuCompartir(root.findViewById(R.id.menu_compartir), _onADGigyaComentariosListener, _noticia,_inferior);
	        _menuCompartir.hide(); // ocultar
	        _menuCompartir.setCajaTexto(txtContenido, _webView);
	        if(((ADNoticiaMilenio) _noticia).get_config() != null){
	        	_menuCompartir.setTipoNotica(((ADNoticiaMilenio) _noticia).get_config().get_resoucerShareMenu());
	        }
	        
	        // Photos are the default tab. It changes to videos when related posts and videos are shown.
	        _checkId = _btnFotogaleria.getId();
	        _mostrarRadiosMultimedia = false;
	                
	        _params = _contMedi.getLayoutParams();
	        
	        this._txtTituloMedia.setTypeface(_fuenteTitulo);
			txtTitulo.setTypeface(_fuenteTitulo);
			txtResumen.setTypeface(_fuenteResumen);
			txtHora.setTypeface(_fuente);
			txtCredito.setTypeface(_fuente);
			txtContenido.setTypeface(_fuenteTitulo);
			
			_cadenaPublicidad = ((ADNoticiaMilenio) _noticia).pubInterior();
	        LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio)_noticia).media();
	        if(medias != null && medias.size() >  0){	        	        	
	        	_contMedi.setVisibility(View.VISIBLE);
	        	// Each media item is sorted by its tipoMedia. Null and unlisted types are skipped,
	        	// and both video kinds go to _videos.
	        	for(int i = 0; i < medias.size() ; i++){
	        		ADTipoMedia tipo = medias.get(i).tipoMedia();
	        		if(tipo != null){
		        		switch (tipo) {
						case ADTipoMediaImagen:
							_fotos.add(medias.get(i));
							break;
						case ADTipoMediaVideo:
						case ADTipoMediaVideoYoutube:
							_videos.add(medias.get(i));
							_idMedia = medias.get(i).idMedia();
							break;
						case ADTipoMediaSonido:
							_audios.add(medias.get(i));
							break;
						default:
							break;
						}
	        		}
	        	}
	        	
	        	// With photos present, the gallery pager and indicator get them and the caption
	        	// shows the first photo title. The video and audio radios are hidden here, but the
	        	// blocks below show them again when those lists are non-empty.
	        	if(_fotos != null && _fotos.size() >  0){				
					adapterPager = new ADDetalleNoticiaViewPagerTableta(_fotos);
					
					_pagerMultimedia.setAdapter(adapterPager);
					indicator.setViewPager(_pagerMultimedia);
					
					_txtTituloMedia.setText(_fotos.get(0).titulo());
					_btnVideos.setVisibility(View.GONE);
					_btnAudios.setVisibility(View.GONE);			
				}
				else{
					_btnFotogaleria.setVisibility(View.GONE);	
					
					if(_videos != null && _videos.size() > 0){
						_btnVideos.setVisibility(View.VISIBLE);	
						
					}
					
					if(_audios != null && _audios.size() > 0){
						_btnAudios.setVisibility(View.VISIBLE);	
						
					}
					
				}
	
				// With videos present, the video pager gets a video adapter. If there are photos,
				// the photo tab is checked. With only videos, every radio and the gallery pager
				// are hidden and the video pager is shown instead.
				if(_videos != null && _videos.size() >  0){					
					_btnVideos.setVisibility(View.VISIBLE);
					_txtTituloMedia.setText(_videos.get(0).titulo());				
										
					_videoAdapter =  new ADMultimediaPagerAdapterVideosTableta(_videos, _idMedia, this);
					//Asigno el adaptador al viewPager
					_vistaVideos.setPagerAdapter(_videoAdapter);
	
					if(_fotos != null && _fotos.size() >  0){	
						_btnFotogaleria.setVisibility(View.VISIBLE);	
						_btnFotogaleria.setChecked(true);
					}
					else if(_audios != null && _audios.size() > 0){
						_btnAudios.setVisibility(View.VISIBLE);
					}
					else{
						_btnFotogaleria.setVisibility(View.GONE);
						_btnAudios.setVisibility(View.GONE);
						_btnVideos.setVisibility(View.GONE);
						_pagerMultimedia.setVisibility(View.GONE);
						_vistaVideos.setVisibility(View.VISIBLE);
					}
				}
				else
					_btnVideos.setVisibility(View.GONE);
				
				// With audio present, the photo and audio radios are shown and the photo tab is
				// checked. The audio adapter then replaces whatever adapter the video pager held.
				if(_audios != null){
					if(_audios.size() > 0){
						
						_btnFotogaleria.setVisibility(View.VISIBLE);
						_btnAudios.setVisibility(View.VISIBLE);
						_btnFotogaleria.setChecked(true);
						
						_sonidoAdapter = new ADMultimediaPagerAdapterAudiosTableta(_audios);
						_vistaVideos.setPagerAdapter(_sonidoAdapter);
					}
				}
				else
					_btnAudios.setVisibility(View.GONE);
	        	
	        	_textoRelacionadas.setTypeface(_fuente);
	        	// Related posts fill the list only when the parent id contains this marker. Then,
	        	// if the post has videos, the video tab becomes the one onResume checks.
	        	if(((ADNoticiaMilenio)_noticia).relacionadas() != null && 
	        			((ADNoticiaMilenio)_noticia).relacionadas().size() > 0 && 
	        			((ADNoticiaMilenio)_noticia).idenPadre().contains("milenioBlogsAntesBellaQueSencilla")){
	        		_textoRelacionadas.setText("OTROS POSTS");
	        		
	        		ADColeccionBlogsAdapterTableta adapter = new ADColeccionBlogsAdapterTableta(((ADNoticiaMilenio)_noticia).relacionadas(), (OnADChangeFragment)getActivity());
					_contRelacionadas.setAdapter(adapter);	
					if(_videos != null && _videos.size() > 0)
						_checkId = _btnVideos.getId();
		
	        	}
	        }
	        else{
	        	// No media at all hides the whole media container.
	        	_contMedi.setVisibility(View.GONE);
	        }
	        
	        _txtContenido = txtContenido;
	        
	        //publicidad
			if(_cadenaPublicidad != null && !_cadenaPublicidad.isEmpty()){
				// This banner view gets its unit id, size and a listener that hides the ad
				// container if loading fails.
				final AdView adViewCuadro = new AdView(
						root.getContext());
				adViewCuadro.setAdUnitId(_cadenaPublicidad);
				adViewCuadro.setAdSize(AdSize.BANNER);

				adViewCuadro.setAdListener(new AdListener(){
					
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						_containerPublicidad.setVisibility(View.GONE);
					}
				});
			}
			
			//BLOGS
			if(((ADNoticiaMilenio)_noticia).relacionadas() != null && 
        			((ADNoticiaMilenio)_noticia).relacionadas().size() > 0  && 
        			((ADNoticiaMilenio)_noticia).idenPadre().contains("blogsAntesBella")){
	        		// Any parent id containing "blogsAntesBella" reaches this branch, including
	        		// ids that also matched the longer marker checked above.
	        		_textoRelacionadas.setText("OTROS POSTS");
	        		
	        		ADColeccionBlogsAdapterTableta adapter = new ADColeccionBlogsAdapterTableta(((ADNoticiaMilenio)_noticia).relacionadas(), (OnADChangeFragment)getActivity());
					_contRelacionadas.setAdapter(adapter);	
					if(_videos != null && _videos.size() > 0)
						_checkId = _btnVideos.getId();
		
	        }	
		}
		else{
			// Reached when no post was read from the arguments; the media container is hidden.
			_contMedi.setVisibility(View.GONE);
		}
		
		_txtContenido = txtContenido;
        
        //AQUI se carga la publiciadad 
        //publicidad
		if(_cadenaPublicidad != null && !_cadenaPublicidad.isEmpty()){
			// Banner built from the post's ad unit string. On failure the ad container is hidden;
			// on success the banner is placed into it.
			final AdView adViewCuadro = new AdView(
					root.getContext());
			adViewCuadro.setAdUnitId(_cadenaPublicidad);
			adViewCuadro.setAdSize(AdSize.BANNER);

			adViewCuadro.setAdListener(new AdListener(){
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					_containerPublicidad.setVisibility(View.GONE);
				}
				
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					// Clearing the container first means a repeat onAdLoaded for the same banner
					// will not add a view that already has this parent, which would throw
					// IllegalStateException.
					if(_containerPublicidad.getChildCount() > 0)
						_containerPublicidad.removeAllViews();
					
					_containerPublicidad.addView(adViewCuadro);
				}
			});

			// A default request with no extra targeting is sent for the banner.
			AdRequest publicidad = new AdRequest.Builder().build();

			adViewCuadro
					.loadAd(publicidad);
		}
		
		return root;
	}
		
	@Override
	public void onResume(){
		super.onResume();
		// Re-checking the saved tab on resume makes onCheckedChanged set the matching adapter on
		// the gallery pager. Checking an id that is already checked fires no callback, and posts
		// without media skip this step.
		LinkedList<ADMediaNoticia> medias = ((ADNoticiaMilenio)_noticia).media();
		if(medias != null && medias.size() > 0){
			if(_radios != null)
				_radios.check(_checkId);	
		}		
	}

	@Override
	public void onStop() {
		// Stops the share menu's flip animation before the fragment stops.
		if(_menuCompartir != null)
			_menuCompartir.stopFlipAnimation();
		super.onStop();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every tab swaps the adapter of the gallery pager. Photo and video tabs allow sensor
		// rotation, while the audio tab locks orientation. Each adapter is built on first use and
		// reused afterwards.
		if(_btnFotogaleria.getId() == checkedId){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if(_fotogaleriaAdapter == null)
				_fotogaleriaAdapter = new ADDetalleNoticiaViewPagerTableta(_fotos);
			_pagerMultimedia.setAdapter(_fotogaleriaAdapter);
			
			// Only the photo tab guards against an empty list. The video and audio branches read
			// index 0 directly, so they need a non-empty list.
			if(_fotos.size() > 0)
				_txtTituloMedia.setText(_fotos.get(0).titulo());
			
			_txtTituloMedia.setVisibility(View.VISIBLE);
		}
		else if(_btnVideos.getId() == checkedId){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if(_videoAdapter == null)
				_videoAdapter = new ADMultimediaPagerAdapterVideosTableta(_videos, _idMedia, this);
			//Asigno el adaptador al viewPager
			_pagerMultimedia.setAdapter(_videoAdapter);
			_txtTituloMedia.setText(_videos.get(0).titulo());
			_txtTituloMedia.setVisibility(View.VISIBLE);
		}
		else if(_btnAudios.getId() == checkedId){
			
			//bloquear orientación
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			
			if(_sonidoAdapter == null)
				_sonidoAdapter = new ADMultimediaPagerAdapterAudiosTableta(_audios);
			_pagerMultimedia.setAdapter(_sonidoAdapter);			
			
			_txtTituloMedia.setText(_audios.get(0).titulo());
			_txtTituloMedia.setVisibility(View.VISIBLE);	
			
		}
	}	

	@Override
	public void onPause() {
		// Calls detener on the audio adapter when one exists, then hides every video controller,
		// as the close button does.
		super.onPause();
				
		//detener audio
		if(_sonidoAdapter != null)
			((ADMultimediaPagerAdapterAudiosTableta)_sonidoAdapter).detener();
		
		//ocultar los controles de los videos
		if(_videoAdapter!= null && (((ADMultimediaPagerAdapterVideosTableta)_videoAdapter).getListVideos() != null)){
			for(int i=0; i<((ADMultimediaPagerAdapterVideosTableta)_videoAdapter).getListVideos().size();i++){
				((ADMultimediaPagerAdapterVideosTableta)_videoAdapter).getListVideos().get(i).hideController();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
	}

	@Override
	public void onPageSelected(int position) {
		// The position indexes the list of the checked tab, so it must be within that list's size.
		// For photos the caption is hidden in landscape and shown in portrait.
		if(_radios.getCheckedRadioButtonId() == _btnFotogaleria.getId()){
			_txtTituloMedia.setText(_fotos.get(position).titulo());
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				_txtTituloMedia.setVisibility(View.GONE);
			}
			else
				_txtTituloMedia.setVisibility(View.VISIBLE);
		}
		else if(_radios.getCheckedRadioButtonId() == _btnVideos.getId()){
			_txtTituloMedia.setText(_videos.get(position).titulo());
			_txtTituloMedia.setVisibility(View.VISIBLE);
		}
		else if(_radios.getCheckedRadioButtonId() == _btnAudios.getId()){
			_txtTituloMedia.setText(_audios.get(position).titulo());
			_txtTituloMedia.setVisibility(View.VISIBLE);	
		}		
	}

	/**
	 * Any view that uses this fragment as its click listener hides the media caption.
	 */
	@Override
	public void onClick(View v) {
		_txtTituloMedia.setVisibility(View.GONE);
	}

	@Override
	public void isPlaying() {
		_txtTituloMedia.setVisibility(View.GONE);		
	}

	/**
	 * Pausing does nothing, so the caption stays hidden until a page or tab change shows it again.
	 */
	@Override
	public void isPause() {		
		
	}
}
