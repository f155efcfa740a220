/*
 * Turns a JSON array of currency quotes into ADDivisa objects and renders them as a table inside
 * an inflated layout. The rendered layout is handed to a listener. setJson fills the shared list
 * and creates the adapter the first time it runs. mostrar then rebuilds the frame from that
 * adapter and reports it. mostrar needs an earlier setJson with a non-null array and a listener
 * already set.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

import org.json.JSONArray;

public class ADDivisasBolsa {

	private Context _ctx;
	private LinkedList<ADDivisa> _lista;
	private LinearLayout _frame;
	private ADDivisasTableAdapter _adapter;
	private ADListenerDivisasBolsaFinishedListener mOnADDivisasBolsaFinishedListener;
	
	public ADDivisasBolsa(Context ctx){
		_ctx = ctx;
		_lista = new LinkedList<ADDivisa>();
	}
	
	/**
	 * A null array leaves the list and adapter unchanged. Null elements still become ADDivisa
	 * objects filled with "-".
	 */
	public void setJson(JSONArray nJson){
		if(nJson != null){
			_lista.clear();
			for(int j = 0; j < nJson.length(); j++){
				_lista.add(new ADDivisa(nJson.optJSONObject(j)));
			}
			if(_adapter == null){
				_adapter = new ADDivisasTableAdapter(_ctx, "Divisas");
			}
			_adapter.setList(_lista);
		}
	}
	
	public void mostrar(){
		buildUI();
		mOnADDivisasBolsaFinishedListener.onADDivisasBolsaFinishedListener(_frame);
	}
	private void buildUI(){
		if(_frame == null){
			// Inflated once; the layout's root must be a LinearLayout for this cast.
			_frame = (LinearLayout)View.inflate(_ctx, R.layout.admilenio_titulo_mercados_tabla, null);
		}
		// Clearing first keeps repeated mostrar calls from stacking copies of the table.
		_frame.removeAllViewsInLayout();
		_frame.addView(_adapter.getHeader(), new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		for(int i = 0; i < _adapter.getCount(); i++){
			_frame.addView(_adapter.getView(i, null, _frame),new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	public void setOnADDivisasBolsaFinishedListener(ADListenerDivisasBolsaFinishedListener listener){
		mOnADDivisasBolsaFinishedListener = listener;
	}
	
	public interface ADListenerDivisasBolsaFinishedListener{
		public void onADDivisasBolsaFinishedListener(View vista);
	}
}
