/*
 * Wraps one ADCustomTableIndicadores and forwards each finished table view to the listener passed
 * to the constructor, after placing that view in its own vertical frame. In the constructor's
 * parameters, the listener comes before the identifier.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ADCustomTableControllerIndicadores implements 
															ADCustomTableIndicadores.OnADCustomTableIndicadoresFinishedListener{
	
	private Context _ctx;
	private LinearLayout _frame;
	private ADCustomTableIndicadores _customTable;
	private OnADCustomTableControllerIndicadoresFinishedListener _onADCustomTableControllerIndicadoresFinishedListener;
	private String _identifier;
	
	public static interface OnADCustomTableControllerIndicadoresFinishedListener{
		public void onADCustomTableControllerIndicadoresFinishedListener(View vista);
	}
	
	public ADCustomTableControllerIndicadores(Context ctx, OnADCustomTableControllerIndicadoresFinishedListener l, String iden){
		_ctx = ctx;
		_onADCustomTableControllerIndicadoresFinishedListener = l;
		_identifier = iden;
		_customTable = new ADCustomTableIndicadores(_ctx, _identifier);
		_customTable.setOnADCustomTableIndicadoresFinishedListener(this);
		
		buildUI();
	}
	
	public void buildUI(){
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void mostrar(){
		_customTable.mostrar();
	}
	
	@Override
	public void onADCustomTableIndicadoresFinishedListener(View vista) {
		// Clearing first matters because the table returns the same view each round, and a view
		// cannot be added while it still has a parent.
		_frame.removeAllViewsInLayout();
		_frame.addView(vista);
		_onADCustomTableControllerIndicadoresFinishedListener.onADCustomTableControllerIndicadoresFinishedListener(_frame);
	}

}
