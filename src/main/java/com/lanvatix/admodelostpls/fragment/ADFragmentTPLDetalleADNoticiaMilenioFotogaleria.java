/*
 * Shows a news item's media as photo, video and audio tabs, each backed by its own pager adapter.
 * onCreate reads the news item from the arguments and builds the ComScore base tag. onCreateView
 * splits the media by type, hides empty tabs and picks a starting tab. onResume checks that tab,
 * and onCheckedChanged then builds the adapter lazily and wires page listeners that update
 * caption, credit and analytics. The photo tab lets the screen rotate while the other tabs lock
 * it, and onConfigurationChanged hides or restores the surrounding chrome when the device turns.
 */
package com.lanvatix.admodelostpls.fragment;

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

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.admodelostpls.viewpagerindicator.CirclePageIndicator;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterAudios;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterFotogalerias;
import com.lanvatix.mileniomovil.adapters.ADMultimediaPagerAdapterVideos;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADImageViewFullscreen;
import com.lanvatix.mileniomovil.utils.ADViewPager;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.LinkedList;

public class ADFragmentTPLDetalleADNoticiaMilenioFotogaleria extends
		ADFragmentTPLDetalle implements View.OnClickListener,
		ADListenerNoticiaFinished, RadioGroup.OnCheckedChangeListener,
		ADListenerCerrarFullscreenGaleria {
	/**
	 * Receives the results of descargaNoticia, which this fragment forwards.
	 * setOnADNoticiaClickedListener can replace it, but onCreateView sets it again from the host
	 * activity.
	 */
	private ADListenerNoticiaClicked _onADNoticiaClickedListener;

	private LinkedList<ADMediaNoticia> _fotos;
	private LinkedList<ADMediaNoticia> _videos;
	private LinkedList<ADMediaNoticia> _audios;

	private RadioGroup _radios;

	private RadioButton _btnFotogaleria;
	private RadioButton _btnVideos;
	private RadioButton _btnAudios;

	private ADViewPager _pagerMultimedia;

	/**
	 * Id of the tab to check on resume. It is set only in onCreateView, so switching tabs by hand
	 * does not change it.
	 */
	private int _checkId;
	/**
	 * Representa el tab de fotogalerías o varias imágenes en una sola nota
	 */
	protected ADMultimediaPagerAdapterFotogalerias _fotogaleriaAdapter;
	private PagerAdapter _videoAdapter;
	private PagerAdapter _sonidoAdapter;

	/**
	 * The pager's layout params as inflated, kept so portrait can put them back after landscape
	 * swaps in full-width params.
	 */
	private ViewGroup.LayoutParams _params;

	private TextView _txtTitulo, _txtDescripcion, _txtCredito;

	protected ViewPager _imageFullscreen;

	/**
	 * Kept so the previous photo listener can be removed before a new one is added.
	 */
	private ViewPager.OnPageChangeListener _fotosPageListener;

	protected CirclePageIndicator _indicator;
	protected LinearLayout _contenedorGaleria;
	protected LinearLayout _contenedorGaleriaAlt;

	@Override
	public void onCreate(Bundle saveInstace) {
		super.onCreate(saveInstace);

		Bundle bundle = getArguments();

		_contexto = getActivity();
		if (bundle != null) {
			_identifier = bundle.getString("iden");
			_noticia = (ADNoticiaTPL) bundle.getParcelable("objeto");
			if (_noticia != null) {
				// Built only when the news item is present; otherwise the inherited value stays.
				// Spaces are stripped before each part goes through limpiarCadena, so section
				// "Deportes Hoy" and title "Gol" give "menufotogalerias.portada." plus the cleaned
				// "DeportesHoy", a dot and the cleaned "Gol". The cast requires the item to be an
				// ADNoticiaTPLMilenio.
				COMSCORE_BASE_TAG = "menufotogalerias.portada."
						+ ADCatalogosMilenio
								.limpiarCadena(((ADNoticiaTPLMilenio) _noticia)
										.seccion().replace(" ", ""))
						+ "."
						+ ADCatalogosMilenio.limpiarCadena(_noticia.titulo()
								.replace(" ", ""));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must run before the list-size checks below. It reads _noticia, so the item has to have
		// been set by onCreate or restored state.
		separaMedia();
		// The host activity must implement ADListenerNoticiaClicked, or this cast throws.
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

		ViewGroup multimediaView = (ViewGroup) inflater.inflate(
				R.layout.admilenio_noticia_milenio_detalle_multimedia, null);
		_radios = (RadioGroup) multimediaView
				.findViewById(R.id.fotogaleria_tabs_bt);
		_btnFotogaleria = (RadioButton) multimediaView
				.findViewById(R.id.fotogaleria_tab_bt_images);
		_imageFullscreen = (ViewPager) multimediaView
				.findViewById(R.id.imageFullscreen);
		_indicator = (CirclePageIndicator) multimediaView
				.findViewById(R.id.indicator);
		_contenedorGaleria = (LinearLayout) multimediaView
				.findViewById(R.id.contenedorGaleria);
		_contenedorGaleriaAlt = (LinearLayout) multimediaView
				.findViewById(R.id.contenedorGaleriaAlt);

		_btnVideos = (RadioButton) multimediaView
				.findViewById(R.id.fotogaleria_tab_bt_videos);
		_btnAudios = (RadioButton) multimediaView
				.findViewById(R.id.fotogaleria_tab_bt_audios);
		_txtTitulo = (TextView) multimediaView
				.findViewById(R.id.txtFotogaleriaDetalleTitulo);
		_pagerMultimedia = (ADViewPager) multimediaView
				.findViewById(R.id.adViewPAgerGallery);
		_params = _pagerMultimedia.getLayoutParams();
		_txtCredito = (TextView) multimediaView
				.findViewById(R.id.txtFotogaleriaDetalleCredito);
		_txtDescripcion = (TextView) multimediaView
				.findViewById(R.id.txtFotogaleriaDetalleDescripcion);

		// Audio, videos and photos are checked in that order, and each non-empty list overwrites
		// _checkId, so the last non-empty one wins. Photos beat videos, and videos beat audio. If
		// every list is empty, the hidden photo tab stays selected.
		_checkId = _btnFotogaleria.getId();

		_radios.setOnCheckedChangeListener(this);
		if (_audios.size() < 1) {
			_btnAudios.setVisibility(View.GONE);
		} else {
			_checkId = _btnAudios.getId();
		}
		// Becomes true only when at least two lists have items. With photos only, it stays false
		// and the whole tab bar is hidden.
		boolean arribaDeUno = false;
		if (_videos.size() < 1) {
			_btnVideos.setVisibility(View.GONE);
		} else {
			if (_audios.size() > 0) {
				arribaDeUno = true;
			}
			_checkId = _btnVideos.getId();
		}
		if (_fotos.size() < 1) {
			_btnFotogaleria.setVisibility(View.GONE);
		} else {
			if (_audios.size() > 0) {
				arribaDeUno = true;
			}
			if (_videos.size() > 0) {
				arribaDeUno = true;
			}
			_checkId = _btnFotogaleria.getId();
		}
		if (!arribaDeUno) {
			_radios.setVisibility(View.GONE);
		}

		// Converts dp to pixels. With density 2.0, the radius is 12 px and the stroke is 2 px.
		float density = getResources().getDisplayMetrics().density;

		_indicator.setBackgroundColor(Color.TRANSPARENT);
		_indicator.setRadius(6 * density);
		_indicator.setPageColor(0xFF434343);
		_indicator.setFillColor(0xFFCA0D0D);
		_indicator.setStrokeColor(Color.TRANSPARENT);
		_indicator.setStrokeWidth(1 * density);

		_btnFotogaleria.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_btnAudios.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_btnVideos.setTypeface(ADFuentes.get_fuenteAMPLITUM());

		_txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_txtCredito.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_txtDescripcion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		// Records the first item as "id/0", or an empty path when the id is null or empty.
		ADTracker.marcarVista(
				getActivity(),
				(_noticia.id() != null && !_noticia.id().isEmpty() ? _noticia
						.id() + "/0" : ""));
		return multimediaView;
	}

	/**
	 * Each clickable view must carry an ADNoticiaMilenio tag. The download reports back through
	 * this fragment's finished callbacks.
	 */
	@Override
	public void onClick(View v) {
		((ADNoticiaMilenio) v.getTag()).descargaNoticia(this);
	}

	@Override
	public void onADNoticiaFinishedSucces(Object obj) {
		// The listener is the host activity, taken in onCreateView.
		_onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
	}

	@Override
	public void onADNoticiaFinishedFailed() {
		// Failure goes to the same listener as success.
		_onADNoticiaClickedListener.onADNoticiaFailed();
	}

	/**
	 * Cambia entre las pestañas de fotos, videos y audios.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (_btnFotogaleria.getId() == checkedId) {
			// Photos use the alternate container with the fullscreen pager and dot indicator, not
			// the shared _pagerMultimedia.
			_contenedorGaleria.setVisibility(View.GONE);
			_contenedorGaleriaAlt.setVisibility(View.VISIBLE);

			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			// Created once and reused on later visits to the tab. This fragment receives the
			// fullscreen-dialog close callback.
			if (_fotogaleriaAdapter == null) {
				_fotogaleriaAdapter = new ADMultimediaPagerAdapterFotogalerias();
				_fotogaleriaAdapter.setListaMedia(_fotos);
				_fotogaleriaAdapter.setViewPagerPadre(_imageFullscreen);
				_fotogaleriaAdapter
						.setListenerDialogFullscreen(ADFragmentTPLDetalleADNoticiaMilenioFotogaleria.this);
			}
			_txtTitulo.setText(_noticia.titulo());
			// Captions for the first photo are set here, and the page listener covers later page
			// changes.
			if (_fotogaleriaAdapter.getCount() > 0) {
				_txtDescripcion.setText(_fotos.get(0).pieFoto());
				_txtCredito.setText(_fotos.get(0).credito());
				// The view name is the base tag plus "." plus the photo's cleaned title. Nothing
				// is logged while the base tag is empty.
				if (!COMSCORE_BASE_TAG.equals("")) {
					ComScore.etiquetasBase.put("name", COMSCORE_BASE_TAG
							+ "."
							+ ADCatalogosMilenio.limpiarCadena(_fotos.get(0)
									.titulo().replace(" ", "")));
					ComScore.logView();
				}
			}
			// Without removing the old listener, each return to this tab would stack another one,
			// and every page change would log ComScore and tracker views several times.
			if (_fotosPageListener != null) {
				_imageFullscreen.removeOnPageChangeListener(_fotosPageListener);
			}
			_fotosPageListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					_txtDescripcion.setText(_fotos.get(arg0).pieFoto());
					_txtCredito.setText(_fotos.get(arg0).credito());
					if (!COMSCORE_BASE_TAG.equals("")) {
						ComScore.etiquetasBase
								.put("name",
										COMSCORE_BASE_TAG
												+ "."
												+ ADCatalogosMilenio
														.limpiarCadena(_fotos
																.get(arg0)
																.titulo()
																.replace(" ",
																		"")));
						ComScore.logView();
					}
					// The path uses the page index, so page 3 gives "id/3", matching the "/0" sent
					// in onCreateView.
					ADTracker.marcarVista(
							getActivity(),
							(_noticia.id() != null && !_noticia.id()
									.isEmpty() ? _noticia.id() + "/" + arg0
									: ""));
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			};
			_imageFullscreen.addOnPageChangeListener(_fotosPageListener);
			// The listener goes on before the adapter, and the indicator is bound only after the
			// pager has its adapter.
			_imageFullscreen.setAdapter(_fotogaleriaAdapter);

			_indicator.setViewPager(_imageFullscreen);
		} else if (_btnVideos.getId() == checkedId) {
			// Video and audio share _pagerMultimedia in the main container and lock the screen
			// against rotating.
			_contenedorGaleriaAlt.setVisibility(View.GONE);
			_contenedorGaleria.setVisibility(View.VISIBLE);

			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

			if (_videoAdapter == null) {
				_videoAdapter = new ADMultimediaPagerAdapterVideos(_videos,
						null);
			}
			// Only the title comes from the first video here. Description and credit update once a
			// page is selected.
			if (_videoAdapter.getCount() > 0) {
				_txtTitulo.setText(_videos.get(0).titulo());
			}

			_pagerMultimedia.setPagerAdapter(_videoAdapter);
			_pagerMultimedia
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageSelected(int arg0) {
							_txtTitulo.setText(_videos.get(arg0).titulo());
							_txtDescripcion.setText(_videos.get(arg0).pieFoto());
							_txtCredito.setText(_videos.get(arg0).credito());
							((ADMultimediaPagerAdapterVideos) _videoAdapter)
									.detenerVideos(arg0);
						}

					});
		} else if (_btnAudios.getId() == checkedId) {
			_contenedorGaleriaAlt.setVisibility(View.GONE);
			_contenedorGaleria.setVisibility(View.VISIBLE);

			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			if (_sonidoAdapter == null) {
				_sonidoAdapter = new ADMultimediaPagerAdapterAudios(_audios);
			}
			// Audio fills description and credit from the first item but leaves the title as it
			// was.
			if (_sonidoAdapter.getCount() > 0) {
				_txtDescripcion.setText(_audios.get(0).pieFoto());
				_txtCredito.setText(_audios.get(0).credito());
			}
			_pagerMultimedia.setPagerAdapter(_sonidoAdapter);

			_pagerMultimedia
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageSelected(int arg0) {
							_txtTitulo.setText(_audios.get(arg0).titulo());
							_txtDescripcion
									.setText(_audios.get(arg0).pieFoto());
							_txtCredito.setText(_audios.get(arg0).credito());
						}

					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ADMenuCompartir.ocultar();
		// RadioGroup calls onCheckedChanged only when the checked id actually changes. The first
		// resume therefore builds the tab, while later resumes either do nothing or switch back to
		// the initial tab.
		_radios.check(_checkId);

		// Sets the orientation policy directly, because the check above may not fire the listener.
		if (_checkId == _btnFotogaleria.getId()) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait brings back the tab bar, the title, the top menu, the saved pager size and
		// margin swipes for the sliding menu.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			_radios.setVisibility(View.VISIBLE);

			_txtTitulo.setVisibility(View.VISIBLE);
			ADMenuSuperior.mostrar();
			_pagerMultimedia.setLayoutParams(_params);
			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

			if (ADMenuSuperior.miniTvActiva()) {
				ADMenuSuperior.reubicarMiniTV(false);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape closes an open sliding menu and turns off its swipe gesture so drags reach
			// the pager.
			if (((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.isMenuShowing()) {
				((SlidingFragmentActivity) getActivity()).toggle();
			}
			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

			// When the photo container is visible, the current photo opens in the fullscreen
			// dialog. This needs _imageFullscreen to be an ADImageViewFullscreen. Otherwise the
			// chrome is hidden and the pager fills the width.
			if (_contenedorGaleriaAlt.isShown()) {
				((ADImageViewFullscreen) _imageFullscreen)
						.openDialog(ADFragmentTPLDetalleADNoticiaMilenioFotogaleria.this,
								_imageFullscreen.getCurrentItem());
			} else {
				_radios.setVisibility(View.GONE);

				_txtTitulo.setVisibility(View.GONE);
				ADMenuSuperior.ocultar();
				_pagerMultimedia
						.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// The mini TV is moved with true in landscape and false in portrait.
			if (ADMenuSuperior.miniTvActiva()) {
				ADMenuSuperior.reubicarMiniTV(true);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops audio through the adapter. The adapter exists only if the audio tab was opened at
		// least once.
		if (_sonidoAdapter != null) {
			((ADMultimediaPagerAdapterAudios) _sonidoAdapter).detener();
		}
	}

	@Override
	protected void marcarGoogle() {

	}

	@Override
	protected void guardarEstado(Bundle datos) {
		super.guardarEstado(datos);
	}

	@Override
	protected void reestablecerEstado(Bundle datos) {
		super.reestablecerEstado(datos);
		// Reads the item under "noticia", while onCreate reads it under "objeto".
		_noticia = datos.getParcelable("noticia");
	}

	/**
	 * Splits the item's media into three new lists in their original order. Both video kinds go to
	 * _videos, and other types are dropped. The lists are rebuilt on each onCreateView.
	 */
	private void separaMedia() {
		_fotos = new LinkedList<ADMediaNoticia>();
		_videos = new LinkedList<ADMediaNoticia>();
		_audios = new LinkedList<ADMediaNoticia>();
		LinkedList<ADMediaNoticia> medias = ((ADNoticiaTPLMilenio) _noticia)
				.media();
		ADTipoMedia tipo;
		for (int i = 0; i < medias.size(); i++) {
			tipo = medias.get(i).tipoMedia();
			switch (tipo) {
			case ADTipoMediaImagen:
				_fotos.add(medias.get(i));
				break;
			case ADTipoMediaSonido:
				_audios.add(medias.get(i));
				break;
			case ADTipoMediaVideo:
			case ADTipoMediaVideoYoutube:
				_videos.add(medias.get(i));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onSeCerroDialogFullscreen() {
		// When the dialog closes, landscape is turned back to portrait by the sensor, and portrait
		// is freed to follow any sensor orientation. The activity used is the one stored in
		// onCreate.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((Activity) _contexto)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			((Activity) _contexto)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
	}

	@Override
	public void setOnADNoticiaClickedListener(
			ADListenerNoticiaClicked listener) {
		_onADNoticiaClickedListener = listener;

	}
}
