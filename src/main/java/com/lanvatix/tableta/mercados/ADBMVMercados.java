/*
 * Builds a two-tab panel, BMV and ADR'S, where selecting a tab lazily creates either a nested
 * ADBMV panel or an ADR table controller and asks it to show itself. Both report back through
 * onADBMVFinishedListener, which stacks the tab group above the delivered view inside a rounded
 * container and passes the outer frame to the OnADViewReady listener. That listener must therefore
 * be set before any tab finishes.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

public class ADBMVMercados implements RadioGroup.OnCheckedChangeListener, ADBMV.OnADBMVFinishedListener, ADCustomTableController.OnADCustomTableControllerFinishedListener {

	private RadioButton _bmvButton;
	private RadioButton _adrsButton;
	private RadioGroup _bmvRadioGroup;
	
	private int _actual = 0;
	/**
	 * The first checked-change event is ignored; later ones create or reuse the selected panel.
	 */
	private boolean _inicio = true;

	private Context _ctx;
	
	private ADBMV _bmv;
	private ADCustomTableController _adrs;
	private OnADViewReady _onADViewReady;
	
	private LinearLayout _contenido;
	private LinearLayout _frame;
	
	public ADBMVMercados(Context ctx) {
		_ctx = ctx;
		buildUI();
	}
	
	public void setOnADViewReady(OnADViewReady listener) {
		_onADViewReady = listener;
	}
	
	public void mostrarBMV() {
		// If the remembered tab is already checked its panel is redisplayed; otherwise check
		// raises onCheckedChanged to show it.
		if (_actual == _bmvRadioGroup.getCheckedRadioButtonId()) {
			if (_bmvButton.getId() == _actual) {
				_bmv.mostrar();
			} else if (_adrsButton.getId() == _actual) {
				_adrs.mostrar();
			}
		} else {
			_bmvRadioGroup.check(_actual);
		}
	}
	
	private void buildUI() {
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		
		_bmvRadioGroup = (RadioGroup) View.inflate(_ctx, R.layout.admilenio_radiogroup_tableta, null);
		_bmvRadioGroup.setOnCheckedChangeListener(this);
		
		_bmvButton = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas_tableta, null);
		_adrsButton = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas_last_tableta, null);
		
		_bmvButton.setText("BMV");
		_adrsButton.setText("ADR'S");
		
		_bmvRadioGroup.addView(_bmvButton);
		_bmvRadioGroup.addView(_adrsButton);
		
		_actual = _bmvButton.getId();
		
		_contenido = new LinearLayout(_ctx);
		_contenido.setOrientation(LinearLayout.VERTICAL);
		_contenido.setBackgroundResource(R.drawable.ademercados_fondo_esquinas_redondeadas_blanco_tableta);
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (_inicio) {
			_inicio = false;
		} else {
			if (_bmvButton.getId() == checkedId) {
				if(_bmv == null) {
					_bmv = new ADBMV(_ctx);
					_bmv.setOnADBMVFinishedListener(this);
				}
				// _actual changes only for the two known buttons, so mostrarBMV later reopens the
				// last tab shown.
				_actual = checkedId;
				_bmv.mostrar();
			} else if (_adrsButton.getId() == checkedId) {
				if(_adrs == null) {
					_adrs = new ADCustomTableController(_ctx, "adrs");
					_adrs.setOnADCustomTableControllerFinishedListener(this);
				}
				_actual = checkedId;
				_adrs.mostrar();
			}
		}
	}

	public void onADBMVFinishedListener(View vista) {
		// Both containers are emptied before re-adding because the tab group, the container and
		// possibly the same view are still attached from the previous call.
		_frame.removeAllViewsInLayout();
		_contenido.removeAllViewsInLayout();
		
		_contenido.addView(_bmvRadioGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_contenido.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		_frame.addView(_contenido, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		_onADViewReady.onAdViewReady(_frame);
	}

	public void onADCustomTableControllerFinishedListener(
			View vista) {
		// ADR tables take the same layout path as BMV, so both tabs end up in one container.
		onADBMVFinishedListener(vista);		
	}
	
}
