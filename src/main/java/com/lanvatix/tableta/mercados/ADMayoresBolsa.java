/*
 * Shows the biggest gains and losses in one vertical frame, with two tabs on top and a container
 * below that holds one ADMayoresTabla view at a time. setJson builds one table for each JSON array
 * it finds. Each table pushes its view into the container through
 * onADMayoresTablaFinishedListener. Tab changes ask the matching table to show itself, and mostrar
 * selects the gains tab and passes the whole frame to the registered listener.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADMayoresBolsa implements RadioGroup.OnCheckedChangeListener,
										ADMayoresTabla.OnADMayoresTablaFinishedListener{


	private ADMayoresTabla _alzasTabla;
	private ADMayoresTabla _bajasTabla;
	private RadioButton _alzas;
	private RadioButton _bajas;
	private Context _ctx;
	private LinearLayout _frame;
	private LinearLayout _contenedor;
	private RadioGroup _mayoresRadioGroup;
	/**
	 * Swallows the first check event. check() in mostrar() delivers two events for one change,
	 * and the second one shows the gains table.
	 */
	private boolean _inicio = true;
	/**
	 * Must be set before mostrar, which calls it without a null check.
	 */
	private OnADMayoresBolsaFinishedListener _onADMayoresBolsaFinishedListener;

	public ADMayoresBolsa(Context ctx) {
		_ctx = ctx;
		buildUI();
	}

	public void setOnADMayoresBolsaFinished(OnADMayoresBolsaFinishedListener listener){
		_onADMayoresBolsaFinishedListener = listener;
	}
	
	private void buildUI(){
		_frame = new LinearLayout(_ctx);
		_frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.setOrientation(LinearLayout.VERTICAL);

		
		//creamos el radiogroup
		_mayoresRadioGroup = (RadioGroup) View.inflate(_ctx, R.layout.admilenio_radiogroup_tableta, null);
		_mayoresRadioGroup.setOnCheckedChangeListener(this);
		
		//creamos los botones
		_alzas = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		_alzas.setText("Mayores alzas");
		_bajas = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		_bajas.setText("Mayores bajas");
		
		_mayoresRadioGroup.addView(_alzas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_mayoresRadioGroup.addView(_bajas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		
		_frame.addView(_mayoresRadioGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Only this container's content is swapped when a table view arrives; the tabs above stay
		// in place.
		_contenedor = new LinearLayout(_ctx);
		_contenedor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		_frame.addView(_contenedor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setJson(JSONObject nJson){
		// Each table is recreated on every call and loads its rows at once, which calls back into
		// this class. Because the losses table loads second, its view is what the container holds
		// afterwards. A missing array leaves the previous table for that side, or null if there
		// was none.
		JSONArray arrayAlzas = nJson.optJSONArray("Alzas");
		if(arrayAlzas != null){
			_alzasTabla = new ADMayoresTabla(_ctx, "mayoresalzas");
			_alzasTabla.setOnADMayoresTablaFinishedListener(this);
			_alzasTabla.setJsonArray(arrayAlzas);
		}
		
		JSONArray arrayBajas = nJson.optJSONArray("Bajas");
		if(arrayBajas != null){
			_bajasTabla = new ADMayoresTabla(_ctx, "mayoresbajas");
			_bajasTabla.setOnADMayoresTablaFinishedListener(this);
			_bajasTabla.setJsonArray(arrayBajas);
		}
	}
	
	public void mostrar(){
		// Re-checking an already-checked button fires no event, so then the gains table, which
		// setJson may have replaced with the losses one, is shown here.
		if(_mayoresRadioGroup.getCheckedRadioButtonId() == _alzas.getId()){
			_alzasTabla.mostrar();
		}else{
			_mayoresRadioGroup.check(_alzas.getId());
		}
		// The frame is handed over right away. Table views that arrive later replace only the
		// container's content.
		_onADMayoresBolsaFinishedListener.onADMayoresBolsaFinishedListener(_frame);	
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// The first event after construction only clears the flag. Every later event shows the
		// gains or losses table for the checked id, which needs setJson to have created that
		// table.
		if(_inicio){
			_inicio = false;
		}else{
			if(checkedId == _alzas.getId()){
				_alzasTabla.mostrar();
			}else if(checkedId == _bajas.getId()){
				_bajasTabla.mostrar();
			}
		}
		
	}


	@Override
	public void onADMayoresTablaFinishedListener(View vista) {
		// Clearing before adding leaves exactly one table view in the container.
		_contenedor.removeAllViewsInLayout();
		_contenedor.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}

	public interface OnADMayoresBolsaFinishedListener{
		public void onADMayoresBolsaFinishedListener(View v);
	}
}
