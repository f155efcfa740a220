/*
 * Shows the market's top gainers and top losers as two tabs above one swappable container. buildUI
 * lays out the frame once, and setJson creates one ADMayoresTabla per array it finds, with this
 * object as its listener. Each table reports its view through onADMayoresTablaFinishedListener,
 * which puts that view in the container. Switching tabs asks the matching table to show itself,
 * and mostrar hands the whole frame to the listener set with setOnADMayoresBolsaFinished.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADMayoresBolsa implements RadioGroup.OnCheckedChangeListener, ADMayoresTabla.ADListenerMayoresTablaFinished {

	private ADListenerMayoresBolsaFinished _onADMayoresBolsaFinishedListener;

	private LinearLayout   _contenedor;
	private LinearLayout   _frame;
	
	private RadioButton    _alzas;
	private RadioButton    _bajas;
	private RadioGroup     _mayoresRadioGroup;
	private ADMayoresTabla _alzasTabla;
	private ADMayoresTabla _bajasTabla;
	
	private Context        _ctx;
	/**
	 * Stays set until the first checked-change event, which onCheckedChanged drops whatever its
	 * source.
	 */
	private boolean        _inicio            = true;
	
	public interface ADListenerMayoresBolsaFinished{
		public void onADMayoresBolsaFinishedListener(View vista);
	}
	
	public ADMayoresBolsa(Context ctx){
		_ctx = ctx;
		buildUI();
	}
	
	public void setOnADMayoresBolsaFinished(ADListenerMayoresBolsaFinished listener){
		_onADMayoresBolsaFinishedListener = listener;
	}
	
	private void buildUI(){
		_frame = new LinearLayout((_ctx));
		_frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		_mayoresRadioGroup = (RadioGroup)View.inflate(_ctx, R.layout.admilenio_radiogroup, null);
		_mayoresRadioGroup.setOnCheckedChangeListener(this);

		_alzas = (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores, null);
		_alzas.setText("Mayores alzas");

		_bajas = (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores, null);
		_bajas.setText("Mayores bajas");
		
		_mayoresRadioGroup.addView(_alzas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_mayoresRadioGroup.addView(_bajas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		_frame.addView(_mayoresRadioGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		_contenedor = new LinearLayout((_ctx));
		_contenedor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		_frame.addView(_contenedor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * nJson must not be null. Each table calls back as soon as it gets its array, so afterwards
	 * the container holds the losers table when both arrays exist. An absent array leaves its
	 * table field unchanged, null on a first call, yet mostrar or picking that tab still uses it.
	 */
	public void setJson(JSONObject nJson) {
		JSONArray arrayAlzas = nJson.optJSONArray("Alzas");
		if (arrayAlzas != null){
			_alzasTabla = new ADMayoresTabla(_ctx, "mayoresalzas");
			_alzasTabla.setOnADMayoresTablaFinishedListener(this);
			_alzasTabla.setJsonArray(arrayAlzas);
		}
		JSONArray arrayBajas = nJson.optJSONArray("Bajas");
		if (arrayBajas != null){
			_bajasTabla = new ADMayoresTabla(_ctx, "mayoresbajas");
			_bajasTabla.setOnADMayoresTablaFinishedListener(this);
			_bajasTabla.setJsonArray(arrayBajas);
		}
	}

	public void mostrar(){
		// Selects gainers before handing out the frame; the listener must be set. When gainers are
		// already selected (a reload) no change fires, so their table is shown here.
		if(_mayoresRadioGroup.getCheckedRadioButtonId() == _alzas.getId())
			_alzasTabla.mostrar();
		else
			_mayoresRadioGroup.check(_alzas.getId());
		_onADMayoresBolsaFinishedListener.onADMayoresBolsaFinishedListener(_frame);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first event dropped here is normally the programmatic selection of gainers in
		// mostrar, so that call starts no table load and the container keeps its current view.
		if (_inicio){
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
		// Clearing first matters: the same TableLayout is handed back on every show, and a view
		// can have only one parent, so adding it while still attached would fail.
		_contenedor.removeAllViewsInLayout();
		_contenedor.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));			
	}
}
