/*
 * Coordinates the markets screens. Each of the four sections is created on first request with this
 * object as its view-ready listener. Whichever section reports replaces the content of a single
 * vertical frame, which is then passed to the outer listener. The ticker lives in static fields
 * shared by all instances, and its views are relayed to the most recently supplied ticker
 * listener.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ADMercados implements ADListenerViewReady {

    private Context                                   _ctx;
    private LinearLayout                              _frame;

    private ADListenerViewReady                       _mOnADViewReady;
    /**
     * Static, so a later mostrarTicker call redirects all following ticker views to its listener.
     */
    private static ADTickerView.ADListenerTickerViewFinished   _onTickerViewFinishedListener;

    private static ADTickerView                       _ticker;
    private ADBolsasMercados                          _bolsas;
    private ADBMVMercados                             _bmv;
    private ADIndicadoresMercados                     _indicadores;
    private ADFondosMercados                          _fondos;

    private String                                   _fecha;
    private String                                   _fuente;
	
	public ADMercados(Context ctx){
		_ctx = ctx;
        _frame = new LinearLayout(_ctx);
        _frame.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void muestraBolsas(){
		if (_bolsas == null){
			_bolsas = new ADBolsasMercados(_ctx);
			_bolsas.setOnADViewReady(this);
		}
		_bolsas.mostrarBolsas();
	}
	
	public void muestraBMV(){
		if (_bmv == null){
			_bmv = new ADBMVMercados(_ctx);
			_bmv.setOnADViewReady(this);
		}
		_bmv.mostrarBMV();
	}

	public void muestaIndicadores(){
		if (_indicadores == null){
			_indicadores = new ADIndicadoresMercados(_ctx);
			_indicadores.setOnADViewReady(this);
		}
		_indicadores.mostrarIndicadores();
	}

	public void muestraFondos(){
		if (_fondos == null){
			_fondos = new ADFondosMercados(_ctx);
			_fondos.setOnADViewReady(this);
		}
		_fondos.mostrarFondos();
	}

	public void addOnADViewReady(ADListenerViewReady listener){
		_mOnADViewReady = listener;
	}
	
	@Override
	public void onAdViewReady(View vista) {
		// Date and source are always read from the bolsas section, whichever section reported, so
		// muestraBolsas must have run first; the outer listener must already be set through
		// addOnADViewReady.
		_fecha  = _bolsas.fecha();
		_fuente = _bolsas.fuente();
		_frame.removeAllViewsInLayout();
		_frame.addView(vista);
		_mOnADViewReady.onAdViewReady(_frame);
	}

	public static void mostrarTicker(Context ctx, ADTickerView.ADListenerTickerViewFinished listener){
		_onTickerViewFinishedListener = listener;
		// The ticker is created once; later calls only run init again with a relay listener.
		if (_ticker == null)
			_ticker = new ADTickerView(ctx);
		_ticker.init(new ADTickerView.ADListenerTickerViewFinished() {
            @Override
            public void onTickerFinishedListener(View vista) {
                regresarVista(vista);
            }
        });
	}
	
	public static void pausarTicker(){
		if (_ticker != null)
			_ticker.pause();
	}

	/**
	 * Returns an empty string instead of null, for example before any section has reported.
	 */
	public String fecha(){
		return _fecha == null ? "" : _fecha;
	}
	
	public String fuente(){
		return _fuente == null ? "" : _fuente;
	}
	
	private static void regresarVista(View vista){
		_onTickerViewFinishedListener.onTickerFinishedListener(vista);
	}
	
}
