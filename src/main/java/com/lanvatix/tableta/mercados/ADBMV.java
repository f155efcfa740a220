/*
 * Shows a panel with three tables behind a tab group: each tab maps to a key, the matching
 * ADCustomTableController is built on first use and cached by that key, and its finished callback
 * puts the group above the table view in a rounded frame handed to the registered listener. Set
 * the listener before calling mostrar, since the finished callback calls it directly.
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

public class ADBMV implements RadioGroup.OnCheckedChangeListener,
		ADCustomTableController.OnADCustomTableControllerFinishedListener {

	private RadioButton _listado;
	private RadioButton _mayores;
	private RadioButton _ipc;
	private RadioGroup _bmvRadioButton;

	/**
	 * Swallows the first checked-change event; only later events pick and show a table.
	 */
	private boolean _inicio = true;
	/**
	 * Id of the selected button, set to the first button's id in buildUI so mostrar can select it.
	 */
	private int _actual = 0;

	private Context _ctx;

	/**
	 * Tables keyed by "listado", "mayores" or "ipc", each created once and reused on later
	 * selections.
	 */
	private HashMap<String, ADCustomTableController> _tablas;
	
	private LinearLayout _frame;

	private OnADBMVFinishedListener _onADBMVFinishedListener;

	public interface OnADBMVFinishedListener {
		public void onADBMVFinishedListener(View vista);
	}

	public ADBMV(Context ctx) {
		_ctx = ctx;
		_tablas = new HashMap<String, ADCustomTableController>();
		buildUI();
	}

	public void setOnADBMVFinishedListener(OnADBMVFinishedListener listener) {
		_onADBMVFinishedListener = listener;
	}

	public void mostrar() {
		// If the group already shows the remembered button, the cached table is redisplayed
		// directly; otherwise check raises onCheckedChanged, which does the work.
		if (_actual == _bmvRadioButton.getCheckedRadioButtonId()) {
			String iden = "listado";
			if (_actual == _listado.getId()) {
				iden = "listado";
			} else if (_actual == _mayores.getId()) {
				iden = "mayores";
			} else if (_actual == _ipc.getId()) {
				iden = "ipc";
			}
			_tablas.get(iden).mostrar();
		} else {
			_bmvRadioButton.check(_actual);
		}
	}

	private void buildUI() {
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_frame.setBackgroundResource(R.drawable.ademercados_fondo_esquinas_redondeadas_blanco_tableta);
		
		_bmvRadioButton = (RadioGroup) View.inflate(_ctx, R.layout.admilenio_radiogroup_tableta, null);
		_bmvRadioButton.setOnCheckedChangeListener(this);
		
		_listado = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		_mayores = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		_ipc = (RadioButton) View.inflate(_ctx, R.layout.admilenio_tab_mercados_mayores_tableta, null);
		
		_listado.setText("Listado completo");
		_mayores.setText("Los mayores cambios");
		_ipc.setText("IPC");
		
		_bmvRadioButton.addView(_listado);
		_bmvRadioButton.addView(_mayores);
		_bmvRadioButton.addView(_ipc);
		
		_actual = _listado.getId();
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (_inicio) {
			_inicio = false;
		} else {
			// An id that matches no button falls back to the "listado" key.
			String iden = "listado";
			if (checkedId == _listado.getId()) {
				iden = "listado";
			} else if (checkedId == _mayores.getId()) {
				iden = "mayores";
			} else if (checkedId == _ipc.getId()) {
				iden = "ipc";
			}
			_actual = checkedId;
			if (!_tablas.containsKey(iden)) {
				_tablas.put(iden, new ADCustomTableController(_ctx, iden));
				_tablas.get(iden).setOnADCustomTableControllerFinishedListener(
						this);
			}
			_tablas.get(iden).mostrar();
		}

	}

	public void onADCustomTableControllerFinishedListener(View vista) {
		// The group and the previous table are still children of the frame, so clearing it first
		// lets them be added again without already having a parent.
		_frame.removeAllViewsInLayout();
		_frame.addView(_bmvRadioButton);
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_onADBMVFinishedListener.onADBMVFinishedListener(_frame);
	}

}
