/*
 * Builds a four-tab indicator screen: a vertical frame holding a radio group of Tasas, Siefores,
 * Metales and Petróleo/Gas buttons above the selected panel. Selecting a tab creates its panel on
 * first use, registers this object as that panel's finished listener and calls mostrar. The panel
 * later returns its view, and the frame is rebuilt with the radio group plus that view and handed
 * to OnADViewReady, which must be set before any panel finishes. _actual remembers the last chosen
 * tab so mostrarIndicadores can show it again.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

public class ADIndicadoresMercados 
implements android.widget.RadioGroup.OnCheckedChangeListener, 
OnADIndicadoresFinishedListener, 
ADCustomTableIndicadores.OnADCustomTableIndicadoresFinishedListener {
	
	private Context 				_ctx;
	private RadioGroup 				_indicadoresRadioGroup;
	private RadioButton 			_tasasButton;
	private RadioButton 			_sieforesButton;
	private RadioButton 			_metalesButton;
	private RadioButton 			_petGasButton;
	private int 					_actual;
	private ADIndicadoresTasas 		_indTasas;
	private ADCustomTableSiefores	_siefores;
	private ADCustomTableMetales	_metales;
	private ADCustomTableIndicadores	_petGas;
	/**
	 * Makes onCheckedChanged ignore its first callback; only later callbacks record and show a
	 * tab.
	 */
	private boolean 				_inicio = true;
	private LinearLayout 			_frame;
	private OnADViewReady 			_onADViewReady;
	
	public ADIndicadoresMercados(Context ctx){
		_ctx 	= ctx;
		buildUI();
	}

	public void setOnADViewReady(OnADViewReady listener){
		_onADViewReady = listener;
	}
    
	private void buildUI(){
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		_indicadoresRadioGroup = (RadioGroup)View.inflate(_ctx, R.layout.admilenio_radiogroup_tableta, null);
		_indicadoresRadioGroup.setOnCheckedChangeListener(this);
		
		_tasasButton 		= (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas_tableta, null);
		_sieforesButton 	= (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas_tableta, null);
		_metalesButton 		= (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas_tableta, null);
		_petGasButton 		= (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas_last_tableta, null);
		
		_tasasButton.setText("Tasas");
		_sieforesButton.setText("Siefores");
		_metalesButton.setText("Metales");
		_petGasButton.setText("Petróleo/Gas");
		
		_indicadoresRadioGroup.addView(_tasasButton);
		_indicadoresRadioGroup.addView(_sieforesButton);
		_indicadoresRadioGroup.addView(_metalesButton);
		_indicadoresRadioGroup.addView(_petGasButton);
		
		// The default tab is Tasas, and its id is read after the buttons are added to the group.
		_actual = _tasasButton.getId();
	}
	
	public void mostrarIndicadores(){
		// When the remembered tab is already checked, its panel is shown directly. Otherwise,
		// checking it goes through onCheckedChanged.
		if (_actual == _indicadoresRadioGroup.getCheckedRadioButtonId()){	
			if (_actual == _tasasButton.getId()){
				_indTasas.mostrar();
			} else if (_actual == _sieforesButton.getId()){
				_siefores.mostrar();
			} else if (_actual == _metalesButton.getId()){
				_metales.mostrar();
			} else if (_actual == _petGasButton.getId()){
				_petGas.mostrar();
			} 
		} else {
			_indicadoresRadioGroup.check(_actual);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		if (_inicio){
			_inicio = false;
		} else {
			_actual = id;
			
			if (id == _tasasButton.getId()){
				// Each panel is created once, on its first selection, and then reused for later
				// selections of the same tab.
				if (_indTasas==null){
					_indTasas = new ADIndicadoresTasas(_ctx);
					_indTasas.setOnADIndicadoresFinishedListener(this);
				}
				_indTasas.mostrar();
			} else if (id == _sieforesButton.getId()){
				if (_siefores==null){
					_siefores = new ADCustomTableSiefores(_ctx);
					_siefores.setOnADIndicadoresFinishedListener(this);
				}
				_siefores.mostrar();
			} else if (id == _metalesButton.getId()){
				if (_metales==null){
					_metales = new ADCustomTableMetales(_ctx);
					_metales.setOnADIndicadoresFinishedListener(this);
				}
				_metales.mostrar();
			} else if (id == _petGasButton.getId()){
				if (_petGas == null){
					_petGas = new ADCustomTableIndicadores(_ctx, "petroleogas");
					_petGas.setOnADCustomTableIndicadoresFinishedListener(this);
				}
				_petGas.mostrar();
			}
		}
	}
	
	@Override
	public void onADIndicadoresFinishedListener(View vista) {
		// Clearing first keeps exactly two children, the radio group and the latest panel, however
		// many times panels report back.
		_frame.removeAllViewsInLayout();
		_frame.addView(_indicadoresRadioGroup);
		_frame.addView(vista);
		_onADViewReady.onAdViewReady(_frame);
	}

	@Override
	public void onADCustomTableIndicadoresFinishedListener(View vista) {
		_frame.removeAllViewsInLayout();
		_frame.addView(_indicadoresRadioGroup);
		_frame.addView(vista);
		_onADViewReady.onAdViewReady(_frame);
	}
}
