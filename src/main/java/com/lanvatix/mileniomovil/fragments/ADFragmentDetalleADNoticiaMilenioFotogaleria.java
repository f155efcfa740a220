/*
 * Shows a news item's media split into photos, videos and audio, each in its own pager, with a
 * radio-group tab to switch between them. onCreate reads the news object from the arguments and
 * builds the analytics tag prefix. onCreateView sorts the media with separaMedia, hides empty tabs
 * and records the starting tab in _checkId. onResume checks that tab, and the resulting
 * onCheckedChanged attaches the matching adapter and sets the allowed orientation.
 * onConfigurationChanged reworks the layout, or opens the fullscreen photo dialog, as the device
 * turns, and onSeCerroDialogFullscreen adjusts orientation when that dialog closes.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADImageViewFullscreen;
import com.lanvatix.mileniomovil.utils.ADViewPager;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.LinkedList;

/**
 * Listens to its own tabs and clicks, receives download results for clicked items, and hears when
 * the fullscreen photo dialog closes.
 */
public class ADFragmentDetalleADNoticiaMilenioFotogaleria extends ADFragmentDetalle implements View.OnClickListener, ADListenerNoticiaFinished, RadioGroup.OnCheckedChangeListener, ADListenerCerrarFullscreenGaleria {

	private RadioGroup _radios;
	private RadioButton _btnFotogaleria,_btnVideos,_btnAudios;
	protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
	protected ViewPager _imageFullscreen;
	protected CirclePageIndicator _indicator;
	protected LinearLayout _contenedorGaleria,_contenedorGaleriaAlt;
	private ADViewPager _pagerMultimedia;
	private PagerAdapter _videoAdapter,_sonidoAdapter;

	private LinkedList<ADMediaNoticia> _fotos,_videos,_audios;
	private TextView _txtTitulo,_txtDescripcion,_txtCredito;
	private ViewGroup.LayoutParams _params;
	private ADListenerNoticiaClicked _onADNoticiaClickedListener;
	/**
	 * Id of the tab checked on resume; photos win over videos, which win over audio, because later
	 * assignments in onCreateView overwrite earlier ones.
	 */
	private int _checkId;
	/**
	 * Kept so the previous photo page listener can be removed before a new one is added, otherwise
	 * reselecting the photo tab would stack listeners.
	 */
	private ViewPager.OnPageChangeListener _fotosPageListener;

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context = getActivity();

		Bundle bundle = getArguments();

		if(bundle!=null){
			this._identifier=bundle.getString("iden");
			this._noticia = bundle.getParcelable("objeto");

			// Tag prefix is "menufotogalerias.portada." plus section and title with spaces
			// stripped and passed through limpiarCadena; it is left unchanged when no news object
			// arrives, and later code compares it with "".
			if(_noticia!=null)
				COMSCORE_BASE_TAG = "menufotogalerias.portada."+ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio)_noticia).seccion().replace(" ", ""))+"."+ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenio)_noticia).titulo().replace(" ", ""));

		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must run before the list sizes below are read; it casts _noticia to ADNoticiaMilenio, so
		// the arguments must have supplied the news object.
		separaMedia();

		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_multimedia, null);
		_context = v.getContext();

		_radios = (RadioGroup) v.findViewById(R.id.fotogaleria_tabs_bt);
		_radios.setOnCheckedChangeListener(this);
		_imageFullscreen = (ViewPager) v.findViewById(R.id.imageFullscreen);
		_indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
		_contenedorGaleria = (LinearLayout) v.findViewById(R.id.contenedorGaleria);
		_contenedorGaleriaAlt = (LinearLayout) v.findViewById(R.id.contenedorGaleriaAlt);
		_btnFotogaleria = (RadioButton) v.findViewById(R.id.fotogaleria_tab_bt_images);
		_btnVideos = (RadioButton) v.findViewById(R.id.fotogaleria_tab_bt_videos);
		_btnAudios = (RadioButton) v.findViewById(R.id.fotogaleria_tab_bt_audios);
		_txtTitulo = (TextView) v.findViewById(R.id.txtFotogaleriaDetalleTitulo);
		_pagerMultimedia = (ADViewPager) v.findViewById(R.id.adViewPAgerGallery);
		_params = _pagerMultimedia.getLayoutParams();
		_txtCredito = (TextView) v.findViewById(R.id.txtFotogaleriaDetalleCredito);
		_txtDescripcion = (TextView) v.findViewById(R.id.txtFotogaleriaDetalleDescripcion);

		// Example: with 2 audios, 0 videos and 3 photos, _checkId ends as the photo tab and the
		// video button is hidden.
		_checkId = _btnFotogaleria.getId();
		// Becomes true only when at least two media kinds are non-empty; a single kind hides the
		// whole radio group.
		boolean mostrarTabs = false;
		
		if (_audios.size()<1)
			_btnAudios.setVisibility(View.GONE);
		else
			_checkId = _btnAudios.getId();

		if (_videos.size()<1)
			_btnVideos.setVisibility(View.GONE);
		else{
			if(_audios.size() > 0)
				mostrarTabs = true;

			_checkId = _btnVideos.getId();
		}

		if (_fotos.size()<1)
			_btnFotogaleria.setVisibility(View.GONE);
		else{

			if(_audios.size() > 0 || _videos.size() >0 )
				mostrarTabs = true;

			_checkId = _btnFotogaleria.getId();
		}

		if(!mostrarTabs)
			_radios.setVisibility(View.GONE);

		// Sizes are given in dp and scaled to pixels, so on a density of 2 the indicator radius is
		// 12 px.
		final float density = getResources().getDisplayMetrics().density;
		_indicator.setBackgroundColor(Color.TRANSPARENT);
		_indicator.setRadius(6 * density);
		_indicator.setPageColor(0xFF434343);
		_indicator.setFillColor(0xFFCA0C0D);
		_indicator.setStrokeColor(Color.TRANSPARENT);
		_indicator.setStrokeWidth(1 * density);

		_txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_txtDescripcion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());

		// Logs the first item as the news id plus "/0", or an empty string when the id is null or
		// empty.
		ADTracker.marcarVista(_context, ((ADNoticiaMilenio)_noticia).idNoticia()!=null && !((ADNoticiaMilenio)_noticia).idNoticia().isEmpty()?((ADNoticiaMilenio)_noticia).idNoticia()+"/0":"");

		return v;
	}


	/**
	 * The clicked view's tag must be an ADNoticiaMilenio; this fragment is passed as the finish
	 * listener, so one of the two result callbacks dismisses the progress dialog.
	 */
	@Override
	public void onClick(View v) {

		((Activity)_context).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if(!((Activity)_context).isFinishing())
					_pd.show();
			}
		});

		((ADNoticiaMilenio) v.getTag()).descargaNoticia(this);


	}



	@Override
	public void onADNoticiaFinishedSucces(Object objetoEntregado) {
		// Requires setOnADNoticiaClickedListener to have been called before any download finishes.
		_onADNoticiaClickedListener.onADNoticiaContenidoClick(objetoEntregado);
		_pd.dismiss();

	}

	@Override
	public void onADNoticiaFinishedFailed() {
		_onADNoticiaClickedListener.onADNoticiaFailed();
		_pd.dismiss();

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any tab change stops audio playback first, so sound does not keep playing under another
		// tab.
		if(_sonidoAdapter!=null){
			((ADMultimediaPagerAdapterAudios)_sonidoAdapter).detener();
		}

		// The photo tab uses the alternate container and is the only tab that lets the screen
		// rotate freely; the adapter is built once and reused on later selections.
		if (this._btnFotogaleria.getId() == checkedId){
			_contenedorGaleria.setVisibility(View.GONE);
			_contenedorGaleriaAlt.setVisibility(View.VISIBLE);
			
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			
			if(_fotogaleriaAdapter==null){
				_fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
				_fotogaleriaAdapter.setListaMedia(_fotos);
				_fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
				_fotogaleriaAdapter.setListenerDialogFullscreen(this);
			}

			_txtTitulo.setText(((ADNoticiaMilenio)_noticia).titulo());

			// Page 0 is not reported by onPageSelected when the adapter is attached, so the first
			// photo's caption, credit and analytics name are set here.
			if(_fotogaleriaAdapter.getCount()>0){
				_txtDescripcion.setText(_fotos.get(0).pieFoto());
				_txtCredito.setText(_fotos.get(0).credito());
				if (!COMSCORE_BASE_TAG.equals("")) {
					ComScore.etiquetasBase.put("name", COMSCORE_BASE_TAG+"."+ADCatalogosMilenio.limpiarCadena(_fotos.get(0).titulo().replace(" ", "")));
					ComScore.logView();
				}
			}

			// Drops the listener added on a previous selection of this tab before adding a fresh
			// one.
			if(_fotosPageListener!=null)
				_imageFullscreen.removeOnPageChangeListener(_fotosPageListener);

			_fotosPageListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {

					_txtDescripcion.setText(_fotos.get(arg0).pieFoto());
					_txtCredito.setText(_fotos.get(arg0).credito());

					if (!COMSCORE_BASE_TAG.equals("")) {
						ComScore.etiquetasBase.put("name", COMSCORE_BASE_TAG+"."+ADCatalogosMilenio.limpiarCadena(_fotos.get(arg0).titulo().replace(" ", "")));
						ComScore.logView();
					}

					// Logs the page index, so page 3 of news id N is tracked as "N/3".
					ADTracker.marcarVista(_context, ((ADNoticiaMilenio)_noticia).idNoticia()!=null && !((ADNoticiaMilenio)_noticia).idNoticia().isEmpty()?((ADNoticiaMilenio)_noticia).idNoticia()+"/"+arg0:"");


				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}

				@Override
				public void onPageScrollStateChanged(int arg0) {}
			};
			_imageFullscreen.addOnPageChangeListener(_fotosPageListener);

			_imageFullscreen.setAdapter(_fotogaleriaAdapter);

			_indicator.setViewPager(_imageFullscreen);
		}
		else if (this._btnVideos.getId() == checkedId){
			_contenedorGaleriaAlt.setVisibility(View.GONE);
			_contenedorGaleria.setVisibility(View.VISIBLE);
			
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			
			if(_videoAdapter==null){
				_videoAdapter = new ADMultimediaPagerAdapterVideos(_videos,null);
			}

			if(_videoAdapter.getCount()>0){
				_txtTitulo.setText(_videos.get(0).titulo());
			}

			_pagerMultimedia.setPagerAdapter(_videoAdapter);
			_pagerMultimedia.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// detenerVideos receives the newly selected index when the page changes.
					_txtTitulo.setText(_videos.get(arg0).titulo());
					_txtDescripcion.setText(_videos.get(arg0).pieFoto());
					_txtCredito.setText(_videos.get(arg0).credito());

					((ADMultimediaPagerAdapterVideos)_videoAdapter).detenerVideos(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}

				@Override
				public void onPageScrollStateChanged(int arg0) {}
			});
		}
		else if (this._btnAudios.getId() == checkedId){
			_contenedorGaleriaAlt.setVisibility(View.GONE);
			_contenedorGaleria.setVisibility(View.VISIBLE);
			
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			
			if(_sonidoAdapter==null)
				_sonidoAdapter =  new ADMultimediaPagerAdapterAudios(_audios);

			if(_sonidoAdapter.getCount()>0){
				_txtDescripcion.setText(_audios.get(0).pieFoto());
				_txtCredito.setText(_audios.get(0).credito());
			}

			_pagerMultimedia.setPagerAdapter(_sonidoAdapter);
			_pagerMultimedia.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					_txtTitulo.setText(_audios.get(arg0).titulo());
					_txtDescripcion.setText(_audios.get(arg0).pieFoto());
					_txtCredito.setText(_audios.get(arg0).credito());
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}

				@Override
				public void onPageScrollStateChanged(int arg0) {}
			});
		}
	}

	/**
	 * Hides the share menu and points the contextual menu at the parent collection.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ADMenuCompartir.ocultar();
		ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, "M\u00c1S NOTICIAS", ((ADNoticiaMilenio)_noticia).padre(),"","");
		// Checking the tab recorded in onCreateView triggers onCheckedChanged when the selection
		// changes, which attaches that tab's adapter.
		_radios.check(_checkId);
		// Repeats the orientation rule from onCheckedChanged, so returning to the screen restores
		// it even when the checked tab is unchanged.
		if(_checkId == _btnFotogaleria.getId())
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Portrait restores the tabs, the title, the top menu, the pager layout params saved in
		// onCreateView and edge swiping of the side menu.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
    		
    		_radios.setVisibility(View.VISIBLE);
			_txtTitulo.setVisibility(View.VISIBLE);
			ADMenuSuperior.mostrar();
			_pagerMultimedia.setLayoutParams(_params);
			
			((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			

            if(ADMenuSuperior.miniTvActiva())
                ADMenuSuperior.reubicarMiniTV(false);
    		
    	}  else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		
    		//Si el menu lateral está visible, se debe ocultar.
			if(((SlidingFragmentActivity)getActivity()).getSlidingMenu().isMenuShowing())
				((SlidingFragmentActivity)getActivity()).toggle();
			
			((SlidingFragmentActivity)getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    		
    		
    		// In the photo tab the pager, which must be an ADImageViewFullscreen, opens its
    		// fullscreen dialog at the current page; the other tabs hide the chrome and widen the
    		// pager instead.
    		if (_contenedorGaleriaAlt.isShown()) {
    			
				((ADImageViewFullscreen)_imageFullscreen).openDialog(this, _imageFullscreen.getCurrentItem());
				
			}else{ 
    		_radios.setVisibility(View.GONE);
			_txtTitulo.setVisibility(View.GONE);
			ADMenuSuperior.ocultar();
			_pagerMultimedia.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
    		}	
    		
    		// The mini TV is moved for the new orientation in both branches.
    		if(ADMenuSuperior.miniTvActiva())
				   ADMenuSuperior.reubicarMiniTV(true);
    	}
	}

	/**
	 * Stops audio when the fragment leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(_sonidoAdapter!=null)
			((ADMultimediaPagerAdapterAudios)_sonidoAdapter).detener();
	}

	@Override
	protected void marcarGoogle() {}

	@Override
	protected void guardarEstado(Bundle guardarEstado) {
		super.guardarEstado(guardarEstado);
		// Saved under "noticia", the same key reestablecerEstado reads back.
		guardarEstado.putParcelable("noticia", (ADNoticia)_noticia);
	}

	@Override
	protected void reestablecerEstado(Bundle reestablecerEstado) {
		super.reestablecerEstado(reestablecerEstado);
		_noticia = reestablecerEstado.getParcelable("noticia");
	}

	/**
	 * Builds fresh lists on each call, so a repeated onCreateView does not duplicate items; plain
	 * and YouTube videos share one list and other media types are dropped.
	 */
	private void separaMedia(){
		_fotos = new LinkedList<ADMediaNoticia>();
		_videos = new LinkedList<ADMediaNoticia>();
		_audios = new LinkedList<ADMediaNoticia>();

		LinkedList<ADMediaNoticia> mult = ((ADNoticiaMilenio)_noticia).media();

		for (int i = 0; i < mult.size(); i++) {
			ADTipoMedia tipo = mult.get(i).tipoMedia();

			switch (tipo) {
			case ADTipoMediaImagen:
				_fotos.add(mult.get(i));
				break;

			case ADTipoMediaVideo:
			case ADTipoMediaVideoYoutube:
				_videos.add(mult.get(i));
				break;

			case ADTipoMediaSonido:
				_audios.add(mult.get(i));
				break;

			default:
				break;
			}

		}
	}

	/**
	 * After the dialog closes, a landscape screen is asked to return to portrait by sensor and a
	 * portrait screen gets full sensor rotation.
	 */
	@Override
	public void onSeCerroDialogFullscreen() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) this._context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) this._context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

	}

	/**
	 * Receives the results forwarded by onADNoticiaFinishedSucces and onADNoticiaFinishedFailed.
	 */
	@Override
	public void setOnADNoticiaClickedListener(ADListenerNoticiaClicked listener) {
		_onADNoticiaClickedListener = listener;
	}
}
