/*
 * Wraps a single ADCustomTableIndicadores the same way: mostrar forwards to the table, and the
 * table's callback puts its view into this controller's frame and passes that frame to the
 * listener given to the constructor.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ADCustomTableControllerIndicadores implements ADCustomTableIndicadores.ADListenerCustomTableIndicadoresFinished{
	private LinearLayout _frame;
	private Context _ctx;
	private ADCustomTableIndicadores _customTable;
	private ADListenerCustomTableControllerIndicadoresFinished _onADCustomTableControllerIndicadoresFinishedListener;
	
	/**
	 * Takes the listener before the identifier, unlike the funds controller, which takes the
	 * identifier first.
	 */
	public ADCustomTableControllerIndicadores(Context ctx,ADListenerCustomTableControllerIndicadoresFinished listener,String iden){
		_ctx=ctx;
		_onADCustomTableControllerIndicadoresFinishedListener=listener;
		_customTable=new ADCustomTableIndicadores(_ctx,iden);
		_customTable.setOnADCustomTableIndicadoresFinishedListener(this);
		buildUI();
	}
	
	
	public void buildUI(){
		_frame=new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		/**
		 * Construir la vista aqui
		 */
		
		
	}
	
	
	public void mostrar(){
		_customTable.mostrar();
	}
	

	@Override
	public void onADCustomTableIndicadoresFinishedListener(View vista) {
		// Removing first lets the same table frame be re-added on later calls instead of failing
		// because it already has a parent.
		_frame.removeAllViewsInLayout();
		_frame.addView(vista);
		_onADCustomTableControllerIndicadoresFinishedListener.onADCustomTableControllerIndicadoresFinishedListener(_frame);
	}

	
	public interface ADListenerCustomTableControllerIndicadoresFinished{
		public void onADCustomTableControllerIndicadoresFinishedListener(View vista);
	}
	
}
