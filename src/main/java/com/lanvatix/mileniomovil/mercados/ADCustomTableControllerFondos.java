/*
 * Wraps a single ADCustomTableFondos and registers itself as that table's listener. mostrar
 * forwards to the table, and when the table reports, its view is placed inside this controller's
 * own frame, which then goes to the listener given in the constructor or replaced through the
 * setter.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ADCustomTableControllerFondos implements ADCustomTableFondos.ADListenerCustomTableFondosFinished{
	private LinearLayout _frame;
	private Context _ctx;
	private ADListenerCustomTableControllerFondosFinished _onADCustomTableControllerFondosFinishedListener;
	private ADCustomTableFondos _customTable;
	
	
	public ADCustomTableControllerFondos(Context ctx,String iden,ADListenerCustomTableControllerFondosFinished listener){
		_ctx=ctx;
		_onADCustomTableControllerFondosFinishedListener=listener;
		// The table is created and wired before buildUI, but no callback can come before mostrar,
		// so _frame exists by the time one arrives.
		_customTable=new ADCustomTableFondos(_ctx,iden);
		_customTable.setOnADCustomTableFondosFinishedListener(this);
		
		buildUI();
	}
	
	
	private void buildUI(){
		_frame=new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		/**
		Aquí construiremos la vista
		*/
	}
	
	
	public void setOnADCustomTableControllerFondosFinishedListener(ADListenerCustomTableControllerFondosFinished listener){
		_onADCustomTableControllerFondosFinishedListener=listener;
	}
	
	
	
	public void mostrar(){
		_customTable.mostrar();
	}
	

	@Override
	public void onADCustomTableFondosFinishedListener(View vista) {
		// The table hands back the same frame object each time, so it must be detached before
		// being added again; Android refuses to add a view that already has a parent.
		_frame.removeAllViewsInLayout();
		_frame.addView(vista);
		
		_onADCustomTableControllerFondosFinishedListener.onADCustomTableControllerFondosFinishedListener(_frame);
	}
	
	
	public interface ADListenerCustomTableControllerFondosFinished{
		public void onADCustomTableControllerFondosFinishedListener(View vista);
	}
	
	
	
}
