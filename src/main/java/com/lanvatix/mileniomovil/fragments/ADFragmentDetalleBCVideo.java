package com.lanvatix.mileniomovil.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Video;
import com.calvidex.Milenio.R;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADBrightcoveVideoView;
import com.lanvatix.mileniomovil.utils.ADCustomVideoView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Detalle de un video de Brightcove (tipos Video y VideoLaAficion). Muestra la imagen previa del
 * video; al tocarla busca el video en el catálogo de Brightcove por su id (idNoticia) y lo
 * reproduce en el ADBrightcoveVideoView. Al pausar se guarda la posición y vuelve la imagen
 * previa; al reproducir otra vez se continúa desde esa posición.
 */
public class ADFragmentDetalleBCVideo extends ADFragmentDetalle implements ADCustomVideoView.ADListenerPlayPause, VideoListener {

	private MediaController _mController;
	private ADBrightcoveVideoView _videoView;
	private Catalog _catalog;
	private ImageView _vistaPrevia;
	private FrameLayout _contenedorPreview;
	// Video ya agregado al reproductor; las siguientes reproducciones lo reutilizan.
	private Video _video;
	// Posición guardada en onVideoPause y restaurada al reproducir.
	private int _seek = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vista = inflater.inflate(R.layout.admilenio_noticia_detalle_video_destacado, container, false);

		_videoView = (ADBrightcoveVideoView) vista.findViewById(R.id.bc_video_view);
		// Si la vista se recrea, el video ya encontrado se agrega al nuevo reproductor.
		if (_video != null)
			_videoView.add(_video);
		_vistaPrevia = (ImageView) vista.findViewById(R.id.img_prev);
		_contenedorPreview = (FrameLayout) vista.findViewById(R.id.contenedorPreview);
		_contenedorPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reproducir();
			}
		});
		_videoView.setPlayPauseListener(this);

		// La imagen previa sólo se muestra cuando la noticia trae una.
		if (urlPreview() != null)
			_contenedorPreview.setVisibility(View.VISIBLE);
		else
			_contenedorPreview.setVisibility(View.GONE);

		return vista;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (((ADNoticia) _noticia).tipo() == ADTipoNoticia.ADTipoNoticiaVideoLaAficion)
			ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);

		if (ADMenuSuperior.miniTvActiva())
			_videoView.pause();

		ADMenuSuperior.pausarRadio();
		ADMenuCompartir.ocultar();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		_mController = new MediaController(getActivity());
		// Con imagen previa se espera el toque; sin ella se busca el video de inmediato.
		if (urlPreview() != null)
			ImageLoader.getInstance().displayImage(urlPreview(), _vistaPrevia);
		else
			reproducir();
	}

	@Override
	public void onStop() {
		super.onStop();
		_videoView.stopPlayback();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ADMenuSuperior.mostrar();
			if (ADMenuSuperior.miniTvActiva())
				ADMenuSuperior.reubicarMiniTV(false);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (((SlidingFragmentActivity) getActivity()).getSlidingMenu().isMenuShowing())
				((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
			ADMenuSuperior.ocultar();
			if (ADMenuSuperior.miniTvActiva())
				ADMenuSuperior.reubicarMiniTV(true);
		}
	}

	@Override
	public void onVideoPlay() {
		ADMenuSuperior.ocultarMiniTV();
		ADMenuSuperior.pausarRadio();
	}

	@Override
	public void onVideoPause() {
		_seek = _videoView.getCurrentPosition();
		if (urlPreview() != null) {
			_contenedorPreview.setVisibility(View.VISIBLE);
			_videoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(String error) {
		Log.e("ADFragmentDetalleBCVideo", "No se encontró el video: " + error);
	}

	@Override
	public void onVideo(Video video) {
		if (_video == null) {
			_video = video;
			_videoView.add(video);
		}
		_videoView.start();
		_videoView.setVisibility(View.VISIBLE);
		_videoView.seekTo(_seek);
		_contenedorPreview.setVisibility(View.GONE);

		_mController.setAnchorView(_videoView);
		_videoView.setMediaController(_mController);
	}

	/**
	 * Busca el video en el catálogo; la reproducción empieza en onVideo. Si ya se encontró antes,
	 * se reproduce sin volver a buscarlo.
	 */
	private void reproducir() {
		if (_video != null) {
			onVideo(_video);
			return;
		}
		if (_catalog == null)
			_catalog = new Catalog("YOUR_BRIGHTCOVE_READ_TOKEN");
		_catalog.findVideoByID(((ADNoticia) _noticia).idNoticia(), this);
	}

	private String urlPreview() {
		ADNoticia noticia = (ADNoticia) _noticia;
		if (noticia.thumbnail() != null && noticia.thumbnail().urlMedia() != null && !noticia.thumbnail().urlMedia().isEmpty())
			return noticia.thumbnail().urlMedia();
		return null;
	}
}
