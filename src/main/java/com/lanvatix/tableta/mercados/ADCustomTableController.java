/*
 * Combines one or more ADCustomTable instances into a single vertical layout and reports it once
 * every table has finished. The identifier "mayores" creates two tables, "alzas" and "bajas"; any
 * other identifier creates one table for itself. The listener has to be set through the setter
 * before the tables report back.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;

public class ADCustomTableController implements ADCustomTable.OnADCustomTableFinishedListener{
	
	protected Context _ctx;
	protected LinearLayout _frame;
	private String _identifier;
	private LinkedList<ADCustomTable> _tablas;
	private LinkedList<View> _vistasTablas;
	private OnADCustomTableControllerFinishedListener _onADCustomTableControllerFinishedListener;
	
	public static interface OnADCustomTableControllerFinishedListener{
		public void onADCustomTableControllerFinishedListener(View v);
	}
	
	public ADCustomTableController(Context ctx, String iden){
		_ctx = ctx;
		_identifier = iden;
		_tablas = new LinkedList<ADCustomTable>();
		_vistasTablas = new LinkedList<View>();
		
		buildUI();
	}
	
	public void setOnADCustomTableControllerFinishedListener(OnADCustomTableControllerFinishedListener l){
		_onADCustomTableControllerFinishedListener = l;
	}
	
	public void mostrar(){
		// Clears the views collected in an earlier round so that the count check in the callback
		// starts from zero.
		_vistasTablas.clear();
		for(int j = 0; j < _tablas.size(); j++)
			_tablas.get(j).mostrar();
	}
	
	protected void buildUI(){
		 _frame = new LinearLayout(_ctx);
		 _frame.setOrientation(LinearLayout.VERTICAL);
		 
		 if(_identifier.equals(("mayores"))){
			 _tablas.add(new ADCustomTable(_ctx, "alzas", this));
			 _tablas.add(new ADCustomTable(_ctx, "bajas", this));
		 }else{
			 _tablas.add(new ADCustomTable(_ctx, _identifier, this));
		 }
	}
	
	@Override
	public void onADCustomTaleFinishedListener(View vista) {
		// Views are kept in the order the callbacks arrive, not in the order of _tablas.
		_vistasTablas.add(vista);
		
		// Se devuelven las vistas cuando todas las tablas han terminado
		if(_vistasTablas.size() == _tablas.size()){
			regresarVistas();
		}
	}
	
	private void regresarVistas(){
		// Each table hands back the same frame every round. Clearing first lets those frames be
		// added again without their still having this frame as a parent.
		_frame.removeAllViews();
		for(int j= 0; j < _vistasTablas.size(); j++)
			_frame.addView(_vistasTablas.get(j), 
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		
		_onADCustomTableControllerFinishedListener.onADCustomTableControllerFinishedListener(_frame);
	}

}
