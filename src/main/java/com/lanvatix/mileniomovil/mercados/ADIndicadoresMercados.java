/*
 * Builds the market indicators screen, a vertical frame with a four-tab radio group whose checked
 * tab decides which table is shown below it. A tab's table is created on its first selection and
 * kept. Each table hands back its view through one of the two finished callbacks, which rebuild
 * the frame with the tabs on top and that view underneath and pass the frame to the
 * ADListenerViewReady. That listener must be set with setOnADViewReady before a table finishes.
 * The first change event the radio group raises is ignored.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

public class ADIndicadoresMercados implements RadioGroup.OnCheckedChangeListener, ADListenerIndicadoresFinished,
		ADCustomTableIndicadores.ADListenerCustomTableIndicadoresFinished
{

	private Context							_ctx;
	private LinearLayout					_frame;
	private ADListenerViewReady				_onADViewReady;
	private RadioGroup						_indicadoresRadioGroup;
	private RadioButton						_tasasButton;
	private RadioButton						_sieforesButton;
	private RadioButton						_metalesButton;
	private RadioButton						_petGasButton;
	private ADIndicadoresTasas				_indTasas;
	private ADCustomTableSiefores			_siefores;
	private ADCustomTableMetales			_metales;
	private ADCustomTableIndicadores		_petGas;
	/**
	 * Id of the tab whose table is wanted; mostrarIndicadores shows or re-checks it.
	 */
	private int								_actual;
	/**
	 * Makes onCheckedChanged skip the first event it receives; only later events switch tables.
	 */
	private boolean							_inicio	= true;

	public ADIndicadoresMercados(Context ctx)
	{
		_ctx = ctx;
		buildUI();
	}

	public void setOnADViewReady(ADListenerViewReady listener)
	{
		_onADViewReady = listener;
	}

	private void buildUI()
	{
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_frame.setBackgroundResource(R.color.blanco);
		// Only the group gets the change listener; the buttons are added as its children so the
		// group tracks which one is checked.
		_indicadoresRadioGroup = (RadioGroup) View.inflate(_ctx, R.layout.admilenio_radiogroup, null);
		_indicadoresRadioGroup.setOnCheckedChangeListener(this);
		_tasasButton = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas, null);
		_sieforesButton = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas, null);
		_metalesButton = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas, null);
		// The last tab uses its own layout, while the first three share one.
		_petGasButton = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_bolsas_last, null);
		_tasasButton.setText("Tasas");
		_sieforesButton.setText("Siefores");
		_metalesButton.setText("Metales");
		_petGasButton.setText("Petróleo/Gas");
		_indicadoresRadioGroup.addView(_tasasButton);
		_indicadoresRadioGroup.addView(_sieforesButton);
		_indicadoresRadioGroup.addView(_metalesButton);
		_indicadoresRadioGroup.addView(_petGasButton);
		// Tasas is the first tab; _actual then follows the tab the user selects.
		_actual = _tasasButton.getId();
	}

	public void mostrarIndicadores()
	{
		// When the tab is already checked, checking it again would raise no change event, so its
		// table is shown directly.
		if (_actual == _indicadoresRadioGroup.getCheckedRadioButtonId())
		{
			if (_actual == _tasasButton.getId())
			{
				_indTasas.mostrar();
			}
			else if (_actual == _sieforesButton.getId())
			{
				_siefores.mostrar();
			}
			else if (_actual == _metalesButton.getId())
			{
				_metales.mostrar();
			}
			else if (_actual == _petGasButton.getId())
			{
				_petGas.mostrar();
			}
		}
		else
		{
			// Checking another tab raises onCheckedChanged, which creates or shows that tab's
			// table.
			_indicadoresRadioGroup.check(_actual);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (_inicio)
		{
			_inicio = false;
		}
		else
		{
			// The tab is remembered before its table is built, so a later mostrarIndicadores
			// returns to it.
			_actual = checkedId;
			// despliega la vista de tasas
			if (checkedId == _tasasButton.getId())
			{
				// Each table is created once and registered with this object; later selections
				// only call mostrar on it.
				if (_indTasas == null)
				{
					_indTasas = new ADIndicadoresTasas(_ctx);
					_indTasas.setOnADIndicadoresFinishedListener(this);
				}
				_indTasas.mostrar();
			}
			else if (checkedId == _sieforesButton.getId())
			{
				if (_siefores == null)
				{
					_siefores = new ADCustomTableSiefores(_ctx);
					_siefores.setOnADIndicadoresFinishedListener(this);
				}
				_siefores.mostrar();
			}
			else if (checkedId == _metalesButton.getId())
			{
				if (_metales == null)
				{
					_metales = new ADCustomTableMetales(_ctx);
					_metales.setOnADIndicadoresFinishedListener(this);
				}
				_metales.mostrar();
			}
			else if (checkedId == _petGasButton.getId())
			{
				if (_petGas == null)
				{
					// Petróleo/Gas is the only tab using the generic ADCustomTableIndicadores,
					// given the petroleogas key, and it reports through the custom-table callback.
					_petGas = new ADCustomTableIndicadores(_ctx, "petroleogas");
					_petGas.setOnADCustomTableIndicadoresFinishedListener(this);
				}
				_petGas.mostrar();
			}

		} // if ( inicio)

	} // public void onCheckedChanged(RadioGroup group, int checkedId)

	@Override
	public void onADIndicadoresFinishedListener(View vista)
	{
		// The frame is emptied first so the tabs and the new view are its only children; re-adding
		// the radio group while it still had this parent would fail.
		_frame.removeAllViewsInLayout();
		_frame.addView(_indicadoresRadioGroup);
		_frame.addView(vista);
		_onADViewReady.onAdViewReady(_frame);
	}

	@Override
	public void onADCustomTableIndicadoresFinishedListener(View vista)
	{
		// Same rebuild as the callback above, for the table that reports through the custom-table
		// interface.
		_frame.removeAllViewsInLayout();
		_frame.addView(_indicadoresRadioGroup);
		_frame.addView(vista);
		_onADViewReady.onAdViewReady(_frame);
	}

}
