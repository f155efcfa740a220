/*
 * Shows the rate tables of the Tasas tab under a second row of three tabs for the primary,
 * secondary and international markets. Each button's tag string is both its key in _indicadores
 * and the name handed to ADCustomTableControllerIndicadores, which is created on that tab's first
 * selection and reused after. When a controller finishes, its view is placed under the tabs in
 * _frame, and the frame goes to the ADListenerIndicadoresFinished, which must be set beforehand.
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

public class ADIndicadoresTasas implements RadioGroup.OnCheckedChangeListener,
		ADCustomTableControllerIndicadores.ADListenerCustomTableControllerIndicadoresFinished
{

	private Context													_ctx;
	private LinearLayout											_frame;
	private ADListenerIndicadoresFinished							_onADIndicadoresFinishedListener;
	private RadioGroup												_mercadosGroup;
	private RadioButton												_mprimario;
	private RadioButton												_msecundario;
	private RadioButton												_minternacional;
	private int														_actual;
	/**
	 * Controllers keyed by tab tag, at most one per tag.
	 */
	private HashMap<String, ADCustomTableControllerIndicadores>		_indicadores;

	public ADIndicadoresTasas(Context ctx)
	{
		_ctx = ctx;
		_indicadores = new HashMap<String, ADCustomTableControllerIndicadores>();
		buildUI();
	}

	public void setOnADIndicadoresFinishedListener(ADListenerIndicadoresFinished listener)
	{
		_onADIndicadoresFinishedListener = listener;
	}

	public void mostrar()
	{
		// A tab that is already checked raises no change event, so its cached controller is shown
		// directly; otherwise checking _actual goes through onCheckedChanged.
		if (_actual == _mercadosGroup.getCheckedRadioButtonId())
		{
			String tag = "";
			if (_actual == _mprimario.getId())
			{
				tag = (String) _mprimario.getTag();
			}
			else if (_actual == _msecundario.getId())
			{
				tag = (String) _msecundario.getTag();
			}
			else if (_actual == _minternacional.getId())
			{
				tag = (String) _minternacional.getTag();
			}
			_indicadores.get(tag).mostrar();
		}
		else
		{
			_mercadosGroup.check(_actual);
		}
	}

	private void buildUI()
	{
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_mercadosGroup = (RadioGroup) View.inflate(_ctx, R.layout.admilenio_radiogroup, null);
		_mercadosGroup.setOnCheckedChangeListener(this);
		_mprimario = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores, null);
		_msecundario = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores, null);
		_minternacional = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores, null);
		_mprimario.setText("Primario");
		_msecundario.setText("Secundario");
		_minternacional.setText("Internacional");
		// These tags are read back with a String cast in mostrar and onCheckedChanged.
		_mprimario.setTag("tasasmercadoprimario");
		_msecundario.setTag("tasasmercadosecundario");
		_minternacional.setTag("tasasmercadointernacional");
		_mercadosGroup.addView(_mprimario);
		_mercadosGroup.addView(_msecundario);
		_mercadosGroup.addView(_minternacional);
		// Primario is the tab mostrar checks the first time.
		_actual = _mprimario.getId();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Every change event acts here; an id matching none of the three buttons leaves the tag
		// empty, and nothing is shown.
		String tag = "";
		if (checkedId == _mprimario.getId())
		{
			tag = (String) _mprimario.getTag();
			_actual = _mprimario.getId();
		}
		else if (checkedId == _msecundario.getId())
		{
			tag = (String) _msecundario.getTag();
			_actual = _msecundario.getId();
		}
		else if (checkedId == _minternacional.getId())
		{
			tag = (String) _minternacional.getTag();
			_actual = _minternacional.getId();
		}
		if (!tag.equals(""))
		{
			if (!_indicadores.containsKey(tag))
			{
				// The controller gets this object as its listener, so its view arrives in
				// onADCustomTableControllerIndicadoresFinishedListener.
				_indicadores.put(tag, new ADCustomTableControllerIndicadores(_ctx, this, tag));
			}
			_indicadores.get(tag).mostrar();
		}
	}

	@Override
	public void onADCustomTableControllerIndicadoresFinishedListener(View vista)
	{
		_frame.removeAllViewsInLayout();
		// Both children take the full width and only the height they need; the old children are
		// removed first so the group can be added again.
		_frame.addView(_mercadosGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		_onADIndicadoresFinishedListener.onADIndicadoresFinishedListener(_frame);
	}

}
