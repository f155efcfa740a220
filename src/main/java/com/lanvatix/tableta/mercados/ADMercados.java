/*
 * Wraps one of four market sections in a vertical frame and hands that frame to one registered
 * listener. Each muestra method builds its section the first time, registers this object as the
 * section's ready callback, and asks the section to show itself. When a section reports a finished
 * view, onAdViewReady swaps it into the frame and forwards the frame. addOnADViewReady must run
 * before any section reports, because that forward has no null check. A separate static ticker is
 * shared by all instances.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ADMercados implements OnADViewReady {

	private Context _ctx;
	private OnADViewReady _mOnADViewReady;
	private LinearLayout _frame;
	private ADBolsasMercados _bolsas;
	private ADBMVMercados _bmv;
	private ADIndicadoresMercados _indicadores;
	private ADFondosMercados _fondos;
	private String _fecha;
	private String _fuente;

	private static ADTickerView _ticker;
	private static ADTickerView.OnTickerViewFinishedListener _onTickerViewFinishedListener;

	public ADMercados(Context ctx) {
		_ctx = ctx;
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
	}

	public void muestraBolsas() {
		if (_bolsas == null) {
			_bolsas = new ADBolsasMercados(_ctx);
			_bolsas.setOnADViewReady(this);
		}
		_bolsas.mostrarBolsas();
	}

	public void muestraBMV() {
		if (_bmv == null) {
			_bmv = new ADBMVMercados(_ctx);
			_bmv.setOnADViewReady(this);
		}
		_bmv.mostrarBMV();
	}

	public void muestaIndicadores() {
		if (_indicadores == null) {
			_indicadores = new ADIndicadoresMercados(_ctx);
			_indicadores.setOnADViewReady(this);
		}
		_indicadores.mostrarIndicadores();
	}

	public void muestraFondos() {
		if (_fondos == null) {
			_fondos = new ADFondosMercados(_ctx);
			_fondos.setOnADViewReady(this);
		}
		_fondos.mostrarFondos();
	}

	public void addOnADViewReady(OnADViewReady listener) {
		_mOnADViewReady = listener;
	}

	@Override
	public void onAdViewReady(View vista) {
		// Date and source are read from the bolsas section as soon as it has been created, even
		// when another section delivered this view.
		if (_bolsas != null) {
			_fecha = _bolsas.fecha();
			_fuente = _bolsas.fuente();
		}
		// Clearing before adding keeps exactly one section in the frame at a time.
		_frame.removeAllViewsInLayout();
		_frame.addView(vista);
		_mOnADViewReady.onAdViewReady(_frame);
	}

	/**
	 * The ticker is static and shared by all instances. It is built on the first call only, so
	 * later url values do not reach it. The listener field is replaced on every call, and
	 * the callback reads it when the ticker finishes, so the latest listener gets the view.
	 */
	public static void mostrarTicker(Context ctx, ADTickerView.OnTickerViewFinishedListener listener, String url) {

		_onTickerViewFinishedListener = listener;

		if (_ticker == null) {
			_ticker = new ADTickerView(ctx, url);
		}
		_ticker.init(new ADTickerView.OnTickerViewFinishedListener() {

			@Override
			public void onTickerFinishedListener(View vista) {
				regresarVista(vista);
			}
		});
	}

	public static void pausarTicker() {
		// Does nothing until the first mostrarTicker call has built the ticker.
		if (_ticker != null) {
			_ticker.pause();
		}
	}

	public String fecha() {
		return _fecha == null ? "" : _fecha;
	}

	public String fuente() {
		return _fuente == null ? "" : _fuente;
	}

	private static void regresarVista(View vista) {
		_onTickerViewFinishedListener.onTickerFinishedListener(vista);
	}

}
