package com.lanvatix.mileniomovil.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomVideoView;

/**
 * Transmisión en vivo en el teléfono. Muestra el logotipo y el botón de reproducir sobre el video;
 * al tocarlo reproduce la señal en vivo (la misma del mini TV) en un ADCustomVideoView, que al
 * arrancar detiene el mini TV y la radio. El logotipo vuelve cuando se pausa. _isPlaying guarda si
 * la señal se estaba reproduciendo, para reanudarla al recrear la vista.
 */
public class ADFragmentDetalleMilenioEnVivo extends ADFragmentDetalle implements ADCustomVideoView.ADListenerPlayPause {

	private static final String URL_EN_VIVO = "http://live.example/hls/live/center_512k.m3u8";

	private ADCustomVideoView _vista_rep;
	private boolean _isPlaying;
	private ImageView _imgMilenio;
	private LinearLayout _contenedorImagenEnVivo;
	private ImageView imgPlay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_video_en_vivo_player, container, false);
		_vista_rep = (ADCustomVideoView) rootView.findViewById(R.id.video_view);
		_vista_rep.setPlayPauseListener(this);
		MediaController controller = new MediaController(rootView.getContext());
		controller.setAnchorView(_vista_rep);
		_vista_rep.setMediaController(controller);

		_imgMilenio = (ImageView) rootView.findViewById(R.id.imgMilenio);
		_contenedorImagenEnVivo = (LinearLayout) rootView.findViewById(R.id.contenedorImagenEnVivo);
		TextView txtEnVivo = (TextView) rootView.findViewById(R.id.txtTvVivo);
		imgPlay = (ImageView) rootView.findViewById(R.id.imgPlay);
		txtEnVivo.setTypeface(ADFuentes.get_fuenteAMPLIT02());

		imgPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reproducirTv();
			}
		});

		if (_isPlaying) {
			mostrarLogo(false);
			reproducirTv();
		} else {
			mostrarLogo(true);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (_noticia instanceof ADMainMenuItem)
			ADMenuSuperior.setTitulo(((ADMainMenuItem) _noticia).titulo(), ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
		ADMenuCompartir.ocultar();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (_vista_rep != null) {
			// Se guarda antes de que la vista se detenga, para que guardarEstado lo conserve.
			_isPlaying = _vista_rep.isPlaying();
		}
		ADTracker.marcarEvento(_context, "Milenio_TV", "Detener", "En_vivo", -1);
	}

	@Override
	protected void guardarEstado(Bundle datos) {
		super.guardarEstado(datos);
		datos.putBoolean("isPause", _isPlaying);
	}

	@Override
	protected void reestablecerEstado(Bundle datos) {
		super.reestablecerEstado(datos);
		_isPlaying = datos.getBoolean("isPause");
	}

	@Override
	public void onVideoPlay() {
		_isPlaying = true;
		mostrarLogo(false);
	}

	@Override
	public void onVideoPause() {
		_isPlaying = false;
		mostrarLogo(true);
	}

	private void mostrarLogo(boolean mostrar) {
		int visibilidad = mostrar ? View.VISIBLE : View.GONE;
		_imgMilenio.setVisibility(visibilidad);
		_contenedorImagenEnVivo.setVisibility(visibilidad);
		imgPlay.setVisibility(visibilidad);
	}

	private void reproducirTv() {
		_vista_rep.setVisibility(View.VISIBLE);
		_vista_rep.setVideoURI(Uri.parse(URL_EN_VIVO));
		_vista_rep.requestFocus();
		_vista_rep.start();
		_contenedorImagenEnVivo.setVisibility(View.GONE);

		ADTracker.marcarEvento(_context, "Milenio_TV", "Reproducir", "En_vivo", -1);
	}
}
