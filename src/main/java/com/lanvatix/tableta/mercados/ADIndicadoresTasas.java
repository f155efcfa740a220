/*
 * Shows interest-rate indicators under three tabs: primary, secondary and international. Each tab
 * is keyed by the string tag set on its radio button. Checking a tab creates the matching
 * ADCustomTableControllerIndicadores on first use, keeps it in a map and asks it to show itself.
 * The view delivered back is placed under the tabs in one vertical frame, and that frame goes to
 * the registered listener. _actual remembers the last selected tab so mostrar can restore it.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADIndicadoresTasas implements RadioGroup.OnCheckedChangeListener,
											ADCustomTableControllerIndicadores.OnADCustomTableControllerIndicadoresFinishedListener{

	private OnADIndicadoresFinishedListener _onADIndicadoresFinishedListener;
	private RadioGroup _mercadosGroup;
	private RadioButton _mprimario;
	private RadioButton _msecundario;
	private RadioButton _minternacional;
	private Context _ctx;
	/**
	 * Controllers by tab tag. An entry is added the first time its tab is checked and is reused
	 * after that, so a tab never gets a second controller.
	 */
	private HashMap<String,ADCustomTableControllerIndicadores> _indicadores;
	/**
	 * Id of the last selected tab. It starts at the primary tab and changes only for one of the
	 * three known ids.
	 */
	private int _actual;

	private LinearLayout _frame;

	
	public ADIndicadoresTasas(Context ctx){
		_ctx = ctx;
		_indicadores = new HashMap<String, ADCustomTableControllerIndicadores>();
		buildUI();
	}
	
	public void setOnADIndicadoresFinishedListener(OnADIndicadoresFinishedListener listener){
		_onADIndicadoresFinishedListener = listener;
	}
	
	public void mostrar(){
		// RadioGroup.check raises no change event when the id is already checked, so in that case
		// the controller is asked directly. Otherwise check() below goes through onCheckedChanged,
		// which also creates a missing controller. The direct branch relies on the controller
		// having been stored when that tab was checked earlier.
		if(_actual == _mercadosGroup.getCheckedRadioButtonId()){
			String tipo = "";
			if(_actual == _mprimario.getId()){
				tipo = (String) _mprimario.getTag();
			}else if(_actual == _msecundario.getId()){
				tipo = (String) _msecundario.getTag();
			}else if(_actual == _minternacional.getId()){
				tipo = (String) _minternacional.getTag();
			}
			_indicadores.get(tipo).mostrar();
		}else{
			_mercadosGroup.check(_actual);
		}
		
	}
	
	private void buildUI(){
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		//creamos el radiogroup
		_mercadosGroup = (RadioGroup) View.inflate(_ctx, R.layout.admilenio_radiogroup_tableta, null);	
		_mercadosGroup.setOnCheckedChangeListener(this);

		//creamos las pestañas
		_mprimario = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		_msecundario = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		_minternacional = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		//le ponemos los textos
		_mprimario.setText("Primario");
		_msecundario.setText("Secundario");
		_minternacional.setText("Internacional");
		// These tags are the keys of _indicadores and are also passed to each new controller.
		_mprimario.setTag("tasasmercadoprimario");
		_msecundario.setTag("tasasmercadosecundario");
		_minternacional.setTag("tasasmercadointernacional");
		
		//las añadimos al group
		_mercadosGroup.addView(_mprimario);
		_mercadosGroup.addView(_msecundario);
		_mercadosGroup.addView(_minternacional);

		_actual = _mprimario.getId();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id matching none of the three tabs leaves tipo empty, so nothing is shown and _actual
		// keeps its value.
		String tipo = "";
		if(checkedId == _mprimario.getId()){
			tipo = (String) _mprimario.getTag();
			_actual = _mprimario.getId();
		}else if(checkedId == _msecundario.getId()){
			tipo = (String) _msecundario.getTag();
			_actual = _msecundario.getId();
		}else if(checkedId == _minternacional.getId()){
			tipo = (String) _minternacional.getTag();
			_actual = _minternacional.getId();
		}
		
		if(!tipo.equals("")){
			if(!_indicadores.containsKey(tipo)){
				_indicadores.put(tipo, new ADCustomTableControllerIndicadores(_ctx, this, tipo));
			}
			_indicadores.get(tipo).mostrar();
		}
		
	}

	@Override
	public void onADCustomTableControllerIndicadoresFinishedListener(View vista) {
		// The frame is rebuilt for every delivered view, with the tabs first and the new content
		// second, so only the latest view stays below them. The outer listener must be set before
		// any tab is shown.
		_frame.removeAllViewsInLayout();
		_frame.addView(_mercadosGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
		
	}
}
