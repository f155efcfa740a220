/*
 * Shows a tab bar of four stock indices above the selected index's view. muestraBolsa creates each
 * index controller on first use (ADBolsaIPC for "IPC", ADBolsa otherwise), caches it by tag and
 * asks it to display. The controller calls back onAdViewReady, which rebuilds the container with
 * the tab bar and the delivered view and passes the outer frame to the registered listener,
 * copying the IPC date and source for fecha and fuente.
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

public class ADBolsasMercados implements OnADViewReady,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Labels double as button tags and cache keys, so "IPC" is the exact key that selects
	 * ADBolsaIPC and that onAdViewReady reads.
	 */
	private static final String[] _etiquetasBolsas = { "IPC", "DOW JONES",
			"NASDAQ", "S&P500" };
	private RadioGroup _bolsasRadioGroup;
	private RadioButton[] _bolsasButton;
	private LinearLayout _frame;

	/**
	 * Holds a button id, not a position; _indiceActual holds the array position and starts at -1
	 * for none chosen.
	 */
	private int _bolsaActual = 0;
	private int _indiceActual = -1;
	private boolean _inicio = true;

	private Context _ctx;

	private OnADViewReady mOnAdViewReady;
	/**
	 * The lower-bounded wildcard makes get return Object, hence the casts to ADBolsa and
	 * ADBolsaIPC.
	 */
	private HashMap<String, ? super ADBolsa> _bolsas;

	private String _fecha;
	private String _fuente;

	private LinearLayout _contenedor;

	public ADBolsasMercados(Context ctx) {
		_ctx = ctx;
		_bolsas = new HashMap<String, ADBolsa>();
		buildUI();
	}

	public void mostrarBolsas() {
		if (_bolsaActual > -1) {
			for (int h = 0; h < _bolsasButton.length; h++) {
				if (_bolsasButton[h].getId() == _bolsaActual) {
					muestraBolsa((String) _bolsasButton[h].getTag());
					return;
				}
			}
		}
	}

	public void setOnADViewReady(OnADViewReady listener) {
		mOnAdViewReady = listener;
	}

	public void onAdViewReady(View vista) {
		// Position 0 is the "IPC" tab, whose controller is created as ADBolsaIPC; _indiceActual
		// changes only on a tab change, so this runs only after IPC was picked through the group.
		if (_indiceActual == 0) {
			_fecha = ((ADBolsaIPC) _bolsas.get("IPC")).fecha();
			_fuente = ((ADBolsaIPC) _bolsas.get("IPC")).fuente();
		}
		// removeAllViews detaches the tab bar and the old view so both can be added again.
		_contenedor.removeAllViews();
		_contenedor.addView(_bolsasRadioGroup, 
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		_contenedor.addView(vista, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	
		mOnAdViewReady.onAdViewReady(_frame);
	}

	private void buildUI() {
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);

		_bolsasRadioGroup = (RadioGroup) View.inflate(_ctx,
				R.layout.admilenio_radiogroup_tableta, null);
		_bolsasRadioGroup.setOnCheckedChangeListener(this);
		_bolsasButton = new RadioButton[_etiquetasBolsas.length];
		for (int i = 0; i < _etiquetasBolsas.length; i++) {
			// The last button uses its own layout; the others share one.
			if (i == _etiquetasBolsas.length - 1) {
				_bolsasButton[i] = (RadioButton) View.inflate(_ctx,
						R.layout.admilenio_tab_mercados_bolsas_last_tableta,
						null);
			} else {
				_bolsasButton[i] = (RadioButton) View.inflate(_ctx,
						R.layout.admilenio_tab_mercados_bolsas_tableta, null);
			}
			_bolsasButton[i].setText(_etiquetasBolsas[i]);
			_bolsasButton[i].setTag(_etiquetasBolsas[i]);
			_bolsasRadioGroup.addView(_bolsasButton[i], new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i == 0) {
				_bolsaActual = _bolsasButton[i].getId();
			}

		}
		// Checking the first button raises the event that _inicio swallows, so construction shows
		// nothing and mostrarBolsas does the first display.
		_bolsasRadioGroup.check(_bolsaActual);
		_contenedor = new LinearLayout(_ctx);
		_contenedor.setOrientation(LinearLayout.VERTICAL);
		_contenedor.setBackgroundResource(R.drawable.ademercados_fondo_esquinas_redondeadas_blanco_tableta);
		_contenedor.addView(_bolsasRadioGroup, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.addView(_contenedor, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared group reports -1, which is ignored.
		if (checkedId >= 0) {
			if (_inicio) {
				_inicio = false;
			} else {
				for (int j = 0; j < _bolsasButton.length; j++) {
					if (_bolsasButton[j].getId() == checkedId) {
						muestraBolsa((String) _bolsasButton[j].getTag());
						// Only the matching button updates the remembered id and position.
						_bolsaActual = checkedId;
						_indiceActual = j;
					}
				}
			}
		}
	}

	private void muestraBolsa(String tag) {
		ADBolsa actual;
		if (!_bolsas.containsKey(tag)) {
			if (tag.equals("IPC")) {
				actual = new ADBolsaIPC(_ctx, tag);
			} else {
				actual = new ADBolsa(_ctx, tag);
			}
			actual.addOnADViewReadyListener(this);
			_bolsas.put(tag, actual);
		} else {
			actual = (ADBolsa) _bolsas.get(tag);
		}
		actual.mostrarBolsa();
	}

	public String fecha() {
		return (_fecha == null ? "" : _fecha);
	}

	public String fuente() {
		return (_fuente == null ? "" : _fuente);
	}

}
