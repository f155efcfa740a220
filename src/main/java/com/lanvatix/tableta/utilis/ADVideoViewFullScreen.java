package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video que ocupa todo el espacio que le da su contenedor, con sus propios controles
 * (ADCustomMediaController). Avisa al listener OnDrawLogoMilenio cada vez que empieza o se pausa,
 * para mostrar u ocultar el logo encima del video.
 */
public class ADVideoViewFullScreen extends ADVideoView {

	private ADCustomMediaController _controller;
	private ADCustomMediaController.OnDrawLogoMilenio _listener;

	public ADVideoViewFullScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniciar(context);
	}

	private void iniciar(Context context) {
		_controller = new ADCustomMediaController(context);
		setMediaController(_controller);
	}

	public void setListener(ADCustomMediaController.OnDrawLogoMilenio listener) {
		_listener = listener;
	}

	/**
	 * Oculta los controles del video.
	 */
	public void hideController() {
		if (_controller != null) {
			_controller.hide();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ocupa todo el contenedor en lugar de ajustarse a la proporcion del video.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	public void start() {
		super.start();
		if (_listener != null) {
			_listener.onDrawMilenioLogoTv(true);
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (_listener != null) {
			_listener.onDrawMilenioLogoTv(false);
		}
	}
}
