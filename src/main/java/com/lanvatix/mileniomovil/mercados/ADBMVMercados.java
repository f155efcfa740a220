/*
 * Switches between a "BMV" tab backed by ADBMV and an "ADR'S" tab backed by an
 * ADCustomTableController built with "adrs", each created only when its tab is first chosen.
 * Choosing a tab reaches onCheckedChanged, which records the button id in _actual and asks that
 * tab's component to show itself. Both components report back through onADBMVFinishedListener.
 * That handler rebuilds _contenido with the radio group above the returned view, places it inside
 * _frame and hands _frame to the ADListenerViewReady given to setOnADViewReady, which is called
 * without a null check and so must be set before any tab finishes.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

/**
 * Componente del módulo de mercados que alterna entre las pestañas "BMV"
 * ({@link ADBMV}) y "ADR'S" ({@link ADCustomTableController}) y reporta la
 * vista armada mediante {@link ADListenerViewReady}.
 */
public class ADBMVMercados implements RadioGroup.OnCheckedChangeListener,
		ADBMV.ADListenerBMVFinishedListener,
		ADCustomTableController.ADListenerCustomTableControllerFinished {
	// Contexto del componente
	private Context _ctx;
	// controles de inicio
	private boolean _inicio = true;
	/**
	 * Id of the selected tab button; it starts at 0 and buildUI sets it to the BMV button's id, so
	 * BMV is the default tab.
	 */
	private int _actual = 0;

	// widgets
	private RadioGroup _bmvRadioGroup;
	private RadioButton _bmvButton;
	private RadioButton _adrsButton;
	private LinearLayout _frame;
	private LinearLayout _contenido;

	private ADBMV _bmv;
	private ADCustomTableController _adrs;

	// listener
	private ADListenerViewReady _onADViewReady;

	/**
	 * Constructor
	 * 
	 * @param nContext
	 *            {@link Context} con contexto desde el cual se invoca el objeto
	 */
	public ADBMVMercados(Context nContext) {
		_ctx = nContext;

		buildUI();
	}

	public void setOnADViewReady(ADListenerViewReady f) {
		_onADViewReady = f;
	}

	/**
	 * If the group already has _actual checked, the existing component is shown again directly;
	 * otherwise _actual is checked so the selection goes through onCheckedChanged instead.
	 */
	public void mostrarBMV() {
		if (_actual == _bmvRadioGroup.getCheckedRadioButtonId()) {
			if (_bmvButton.getId() == _actual)
				_bmv.mostrar();
			else if (_adrsButton.getId() == _actual)
				_adrs.mostrar();
		} else
			_bmvRadioGroup.check(_actual);
	}

	private void buildUI() {
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_frame.setBackgroundResource(R.color.blanco);

		_bmvRadioGroup = (RadioGroup) View.inflate(_ctx,
				R.layout.admilenio_radiogroup, null);
		_bmvRadioGroup.setOnCheckedChangeListener(this);

		_bmvButton = (RadioButton) View.inflate(_ctx,
				R.layout.admilenio_tab_mercados_bolsas, null);
		_adrsButton = (RadioButton) View.inflate(_ctx,
				R.layout.admilenio_tab_mercados_bolsas_last, null);

		_bmvButton.setText("BMV");
		_adrsButton.setText("ADR'S");

		_bmvRadioGroup.addView(_bmvButton);
		_bmvRadioGroup.addView(_adrsButton);
		_actual = _bmvButton.getId();

		_contenido = new LinearLayout(_ctx);
		_contenido.setOrientation(LinearLayout.VERTICAL);
		_contenido
				.setBackgroundResource(R.drawable.ademercados_fondo_esquinas_redondeadas_blanco);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first checked-change callback only clears _inicio and loads nothing; later ones pick
		// the component from the checked id.
		if (_inicio)
			_inicio = false;
		else {

			if (_bmvButton.getId() == checkedId) {
				if (_bmv == null) {
					_bmv = new ADBMV(_ctx);
					_bmv.setOnADBMVFinishedListener(this);
				}
				_actual = checkedId;
				_bmv.mostrar();
			} else if (_adrsButton.getId() == checkedId) {
				if (_adrs == null) {
					_adrs = new ADCustomTableController(_ctx, "adrs");
					_adrs.setOnADCustomTableControllerFinishedListener(this);
				}
				_actual = checkedId;
				_adrs.mostrar();
			}
		}
	}

	@Override
	public void onADBMVFinishedListener(View vista) {
		// Both containers are emptied first because _bmvRadioGroup and _contenido are reused on
		// every call, and a view can have only one parent at a time.
		_frame.removeAllViewsInLayout();
		_contenido.removeAllViewsInLayout();
		_contenido.addView(_bmvRadioGroup, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_contenido.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		_frame.addView(_contenido, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		_onADViewReady.onAdViewReady(_frame);
	}

	@Override
	public void onADCustomTableControllerFinishedListener(View vista) {
		// ADR'S results take exactly the same layout path as BMV results.
		onADBMVFinishedListener(vista);
	}
}
