/*
 * Reuses ADTasasBolsa's layout and replaces its display step: mostrar builds the superclass UI and
 * passes its _frame to a listener, which must be set beforehand through
 * setADIndicadoresBolsaFishedListener.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;

public class ADIndicadoresBolsa extends ADTasasBolsa{
	private OnADIndicadoresBolsaFinishedListener mOnADIndicadoresBolsaFinishedListener;
	
	public ADIndicadoresBolsa(Context ctx, String titulo){
		super(ctx, titulo);
	}

	@Override
	public void mostrar() {
		super.buildUI();
		mOnADIndicadoresBolsaFinishedListener.onADIndicadoressBolsaFinishedListener(_frame);
	}
	
	public void setADIndicadoresBolsaFishedListener(OnADIndicadoresBolsaFinishedListener listener){
		mOnADIndicadoresBolsaFinishedListener = listener;
	}

	public interface OnADIndicadoresBolsaFinishedListener {
		public void onADIndicadoressBolsaFinishedListener(View vista);
	}
	
}
