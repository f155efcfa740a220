package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;

public class ADIndicadoresBolsa extends ADTasasBolsa
{

	private ADListenerIndicadoresBolsaFinished	mOnADIndicadoresBolsaFinishedListener;

	// Constructor
	public ADIndicadoresBolsa(Context ctx, String titulo)
	{
		super(ctx, titulo);
	} // public ADIndicadoresBolsa(Context ctx, String titulo)

	@Override
	public void mostrar()
	{
		super.buildUI();
		// The listener must be set before mostrar, since it is called without a null check. It
		// receives _frame right after super.buildUI().
		mOnADIndicadoresBolsaFinishedListener.onADIndicadoressBolsaFinishedListener(_frame);

	} // public void mostrar()

	public void setADIndicadoresBolsaFishedListener(ADListenerIndicadoresBolsaFinished listener)
	{
		mOnADIndicadoresBolsaFinishedListener = listener;
	} // public void setADIndicadoresBolsaFishedListener(ADListenerIndicadoresBolsaFinished listener)

	public static interface ADListenerIndicadoresBolsaFinished
	{
		public void onADIndicadoressBolsaFinishedListener(View vista);
	} // public static interface ADListenerIndicadoresBolsaFinished

} // public class ADIndicadoresBolsa extends ADTasasBolsa
