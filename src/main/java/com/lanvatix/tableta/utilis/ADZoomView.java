package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Contenedor que permite acercar (pellizco o doble toque) y desplazar su contenido. Solo responde
 * a los gestos cuando setiScroll(true); si no, los toques pasan tal cual a sus hijos. Avisa al
 * ZoomViewListener el inicio, el avance y el fin del zoom, y con onZoomEnable si el paginador que
 * lo contiene puede volver a deslizar (solo sin zoom).
 */
public class ADZoomView extends FrameLayout {

	public interface ZoomViewListener {
		void onZoomStarted(float zoom, float zoomx, float zoomy);

		void onZooming(float zoom, float zoomx, float zoomy);

		void onZoomEnded(float zoom, float zoomx, float zoomy);

		void onZoomEnable(boolean enable);
	}

	private static final float ZOOM_DOBLE_TOQUE = 2.0f;

	/** Zoom maximo permitido (1 = sin zoom) */
	protected float _maxZoom = 4.0f;
	private ZoomViewListener _listener;
	private boolean _iScroll;

	/** Nivel de zoom (1 = sin zoom) */
	protected float _zoom = 1.0f;
	/** Esquina superior izquierda visible, en coordenadas del contenido */
	private float _origenX, _origenY;

	private ScaleGestureDetector _escala;
	private GestureDetector _gestos;

	public ADZoomView(Context context) {
		super(context);
		iniciar(context);
	}

	public ADZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniciar(context);
	}

	private void iniciar(Context context) {
		_escala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				if (_listener != null) {
					_listener.onZoomStarted(_zoom, detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomEn(_zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				if (_listener != null) {
					_listener.onZooming(_zoom, detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				if (_listener != null) {
					_listener.onZoomEnded(_zoom, detector.getFocusX(), detector.getFocusY());
				}
			}
		});
		_gestos = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (_zoom > 1.0f && !_escala.isInProgress()) {
					_origenX += distanceX / _zoom;
					_origenY += distanceY / _zoom;
					limitar();
					invalidate();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (_listener != null) {
					_listener.onZoomStarted(_zoom, e.getX(), e.getY());
				}
				zoomEn(_zoom > 1.0f ? 1.0f : ZOOM_DOBLE_TOQUE, e.getX(), e.getY());
				if (_listener != null) {
					_listener.onZoomEnded(_zoom, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setListner(ZoomViewListener listener) {
		_listener = listener;
	}

	/**
	 * Activa o desactiva los gestos de zoom y desplazamiento.
	 */
	public void setiScroll(boolean iScroll) {
		_iScroll = iScroll;
		if (!_iScroll && _zoom != 1.0f) {
			zoomEn(1.0f, 0, 0);
		}
	}

	/**
	 * Cambia el zoom manteniendo fijo el punto (focoX, focoY) de la pantalla.
	 */
	protected void zoomEn(float zoom, float focoX, float focoY) {
		float nuevo = Math.max(1.0f, Math.min(_maxZoom, zoom));
		boolean antesSinZoom = _zoom <= 1.0f;
		// Punto del contenido bajo el foco, que debe seguir bajo el foco
		float contenidoX = _origenX + focoX / _zoom;
		float contenidoY = _origenY + focoY / _zoom;
		_zoom = nuevo;
		_origenX = contenidoX - focoX / _zoom;
		_origenY = contenidoY - focoY / _zoom;
		limitar();
		invalidate();
		boolean ahoraSinZoom = _zoom <= 1.0f;
		if (antesSinZoom != ahoraSinZoom && _listener != null) {
			_listener.onZoomEnable(ahoraSinZoom);
		}
	}

	private void limitar() {
		float maxX = getWidth() - getWidth() / _zoom;
		float maxY = getHeight() - getHeight() / _zoom;
		_origenX = Math.max(0, Math.min(maxX, _origenX));
		_origenY = Math.max(0, Math.min(maxY, _origenY));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!_iScroll) {
			return super.dispatchTouchEvent(ev);
		}
		_escala.onTouchEvent(ev);
		_gestos.onTouchEvent(ev);
		if (_zoom > 1.0f || _escala.isInProgress() || ev.getPointerCount() > 1) {
			// Con zoom el gesto es de esta vista y el paginador no debe robarlo
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (_zoom == 1.0f) {
			super.dispatchDraw(canvas);
			return;
		}
		canvas.save();
		canvas.scale(_zoom, _zoom);
		canvas.translate(-_origenX, -_origenY);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
