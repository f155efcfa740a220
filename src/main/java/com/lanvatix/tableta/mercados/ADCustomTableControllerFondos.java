/*
 * Wraps one ADCustomTableFondos, registers itself as that table's listener, and forwards each
 * finished table, placed in its own vertical frame, to the listener given at construction. mostrar
 * only delegates to the table.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ADCustomTableControllerFondos implements ADCustomTableFondos.OnADCustomTableFondosFinishedListener{

	private LinearLayout _frame;
	private Context _ctx;
	private String _identifier;
	private OnADCustomTableControllerFondosFinishedListener _onADCustomTableControllerFondosFinishedListener;
	private ADCustomTableFondos _customTable;
	
	public static interface OnADCustomTableControllerFondosFinishedListener{
		public void onADCustomTableControllerFondosFinishedListener(View vista);
	}
	
	public ADCustomTableControllerFondos(Context ctx, String iden, OnADCustomTableControllerFondosFinishedListener listener){
		_ctx = ctx;
		_identifier = iden;
		_onADCustomTableControllerFondosFinishedListener = listener;
		
		// The table is linked before buildUI creates the frame. This order still works because the
		// table cannot report until mostrar is called.
		_customTable = new ADCustomTableFondos(_ctx, _identifier);
		_customTable.setOnADCustomTableFondosFinishedListener(this);
		
		buildUI();
	}
	
	private void buildUI(){
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setOnADCustomTableControllerFondosFinishedListener(OnADCustomTableControllerFondosFinishedListener listener){
		_onADCustomTableControllerFondosFinishedListener = listener;
	}
	
	public void mostrar(){
		_customTable.mostrar();
	}
	
	@Override
	public void onADCustomTableFondosFinishedListener(View vista) {
		// The table returns the same view on every call, so the frame is emptied first to avoid
		// adding a child that already has this frame as its parent.
		_frame.removeAllViewsInLayout();
		_frame.addView(vista);
		_onADCustomTableControllerFondosFinishedListener.onADCustomTableControllerFondosFinishedListener(_frame);
	}
	
}
