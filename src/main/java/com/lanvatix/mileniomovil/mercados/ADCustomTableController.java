/*
 * Gathers one or two ADCustomTable instances under a single vertical frame. "mayores" creates an
 * alzas table and a bajas table; any other identifier creates one table with that identifier.
 * mostrar asks each table to show itself, each table reports back through
 * onADCustomTaleFinishedListener, and once every table has reported, the views are stacked and
 * passed to the listener set through the setter.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;

public class ADCustomTableController implements ADCustomTable.ADListenerCustomTableFinishedListener{
	private String _identifier;
	protected Context _ctx;
	protected LinearLayout _frame;
	private LinkedList<ADCustomTable> _tablas;
	private LinkedList<View> _vistasTablas;
	private ADListenerCustomTableControllerFinished _onADCustomTableControllerFinishedListener;
	
	public ADCustomTableController(Context ctx,String iden){
		_ctx=ctx;
		_identifier=iden;
		_tablas=new LinkedList<ADCustomTable>();
		_vistasTablas=new LinkedList<View>();
		buildUI();
		
	}
	
	public void setOnADCustomTableControllerFinishedListener(ADListenerCustomTableControllerFinished listener){
		_onADCustomTableControllerFinishedListener=listener;
	}
	
	
	public void mostrar(){
		// Cleared first so a repeated mostrar counts reports from zero; otherwise views from the
		// earlier round would reach the total too soon.
		_vistasTablas.clear();
		for(int i=0;i<_tablas.size();i++){
			_tablas.get(i).mostrar();
		}
	}
	
	
	protected void buildUI(){
		_frame=new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		/**
		 * Aquí construiremos la vista
		 */
		
		if(_identifier.equals("mayores")){
			// Two tables here means completion waits for two callbacks.
			_tablas.add(new ADCustomTable(_ctx,"alzas",this));
			_tablas.add(new ADCustomTable(_ctx,"bajas",this));
		}else{
			_tablas.add(new ADCustomTable(_ctx,_identifier,this));
		}
		
	}
	
	@Override
	public void onADCustomTaleFinishedListener(View vista) {
		// Views are kept in the order callbacks arrive, which sets the stacking order in
		// regresarVistas; with two tables the first report makes size 1, and the second makes 2,
		// which triggers the merge.
		_vistasTablas.add(vista);
		if(_vistasTablas.size()==_tablas.size())
			regresarVistas();
	}
	
	
	private void regresarVistas(){
		_frame.removeAllViews();
		
		for(int j=0;j<_vistasTablas.size();j++)
		{
			_frame.addView(_vistasTablas.get(j),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		// Uses the listener from setOnADCustomTableControllerFinishedListener, so it must be set
		// before the last table reports.
		_onADCustomTableControllerFinishedListener.onADCustomTableControllerFinishedListener(_frame);
	}
	
	
	
	public interface ADListenerCustomTableControllerFinished{
		public void onADCustomTableControllerFinishedListener(View vista);
	}
	
	
}
