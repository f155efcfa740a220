/*
 * Shows funds split into two tabs, Alza and Baja, above a content area. Each tab gets its own
 * ADCustomTableControllerFondos, which is created on first selection and kept in a map under the
 * tab's tag. Selecting a tab asks its controller to show. The controller calls back with a view,
 * and this class then rebuilds the frame with the tab group on top and that view below. The
 * finished frame goes to the ADListenerViewReady listener, which must be set before any controller
 * reports back.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFondosMercados implements
							RadioGroup.OnCheckedChangeListener,
							ADCustomTableControllerFondos.ADListenerCustomTableControllerFondosFinished{

	private Context _ctx;
	private ADListenerViewReady _onADViewReady;
	private LinearLayout _frame;
	private LinearLayout _contenido;
	private RadioGroup _fondosGroup;
	private RadioButton _alza;
	private RadioButton _baja;
	/**
	 * Id of the last selected tab, starting at Alza, so mostrarFondos knows which tab to restore.
	 */
	private int _actual;
	/**
	 * Keyed by the tags "fondosalza" and "fondosbaja".
	 */
	private HashMap<String, ADCustomTableControllerFondos> _fondos; /* Contiene secciones */
	
	public ADFondosMercados(Context ctx){
		_ctx = ctx;
		_fondos = new HashMap<String, ADCustomTableControllerFondos>();
		buildUI();
	}
	
	public void setOnADViewReady(ADListenerViewReady listener){
		_onADViewReady = listener;
	}
	
	private void buildUI(){
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_frame.setBackgroundResource(R.color.blanco);
		_fondosGroup = (RadioGroup)View.inflate(_ctx, R.layout.admilenio_radiogroup, null);
		_fondosGroup.setOnCheckedChangeListener(this);
		_alza = (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores, null);
		_baja = (RadioButton)View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores, null);
		_alza.setText("Alza");
		_baja.setText("Baja");
		_alza.setTag("fondosalza");
		_baja.setTag("fondosbaja");
		_fondosGroup.addView(_alza);
		_fondosGroup.addView(_baja);
		_contenido = new LinearLayout(_ctx);
		_contenido.setOrientation(LinearLayout.VERTICAL);
		// Read after the button has been added to the group, because the id is taken from the
		// button as it stands at that point.
		_actual = _alza.getId();
	}
	
	/**
	 * If the remembered tab is already checked, its controller is asked to show again. Otherwise,
	 * checking the tab fires onCheckedChanged, which creates the controller if needed and shows
	 * it.
	 */
	public void mostrarFondos(){
		if(_actual == _fondosGroup.getCheckedRadioButtonId()){
			String tag = "fondosalza";
			if(_alza.getId() == _actual){
				tag = (String)_alza.getTag();
				_actual = _alza.getId();
			}
			else if(_baja.getId() == _actual){
				tag = (String)_baja.getTag();
				_actual = _baja.getId();
			}
			_fondos.get(tag).mostrar();
		}
		else{
			_fondosGroup.check(_actual);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String tag = "";
		if(checkedId == _alza.getId()){
			tag = (String)_alza.getTag();
			_actual = _alza.getId();
		}
		else if(checkedId == _baja.getId()){
			tag = (String)_baja.getTag();
			_actual = _baja.getId();
		}
		// Controllers are created lazily, so each tab's controller is built once and reused on
		// later selections.
		if(!_fondos.containsKey(tag)){
			_fondos.put(tag, new ADCustomTableControllerFondos(_ctx, tag, this));
		}
		_fondos.get(tag).mostrar();
	}

	@Override
	public void onADCustomTableControllerFondosFinishedListener(View vista) {
		_frame.removeAllViewsInLayout();
		_contenido.removeAllViewsInLayout();
		_contenido.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.addView(_fondosGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.addView(_contenido, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_onADViewReady.onAdViewReady(_frame);
	}
}
