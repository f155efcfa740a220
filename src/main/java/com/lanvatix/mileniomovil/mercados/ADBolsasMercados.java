/*
 * Shows a tab strip of four stock indices and, below it, the view of the chosen index. Each index
 * gets an ADBolsa, or an ADBolsaIPC for "IPC", created on first selection, cached by its tag and
 * reused, so its own data expiry applies across tab switches. Every bolsa reports back to
 * onAdViewReady, which reassembles the container with the tab strip above the returned view and
 * passes _frame to the listener set by setOnADViewReady. After an IPC view arrives, its date and
 * source are copied so that fecha() and fuente() can expose them.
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

public class ADBolsasMercados implements ADListenerViewReady,
		RadioGroup.OnCheckedChangeListener {
	// Contexto del componente
	private Context _ctx;
	// controles de inicio
	private boolean _inicio = true;
	/**
	 * Id of the checked tab button; buildUI sets it to the first button, so IPC is the default.
	 */
	private int _bolsaActual = 0;
	/**
	 * Index of the last tab shown or chosen, -1 until then. 0 is IPC.
	 */
	private int _indiceActual = -1;

	// objetos de las bolsas
	private HashMap<String, ? super ADBolsa> _bolsas;

	// información de la bolsa IPC
	private String _fuente, _fecha;
	// widgets
	private RadioGroup _bolsasRadioGroup;
	private RadioButton[] _bolsasButton;
	private LinearLayout _frame;
	private LinearLayout _contenedor;

	// listener
	private ADListenerViewReady mOnAdViewReady;

	// arreglos de etiquetas para las bolsas
	private static final String[] _etiquetasBolsas = { "IPC", "DOW JONES",
			"NASDAQ", "S&P500" };

	/**
	 * Constructor
	 * 
	 * @param nContext
	 *            {@link Context} con contexto desde el cual se invoca el objeto
	 */
	public ADBolsasMercados(Context nContext) {
		_ctx = nContext;

		_bolsas = new HashMap<String, ADBolsa>();
		buildUI();
	}

	/**
	 * Finds the button whose id matches _bolsaActual and loads its bolsa. The index is stored
	 * before loading so that onAdViewReady sees it even when the view is ready at once.
	 */
	public void mostrarBolsas() {
		if (_bolsaActual > -1) {
			for (int h = 0; h < _bolsasButton.length; h++) {
				if (_bolsasButton[h].getId() == _bolsaActual) {
					_indiceActual = h;
					muestraBolsa((String) _bolsasButton[h].getTag());
					return;
				}
			}
		}
	}

	public void setOnADViewReady(ADListenerViewReady e) {
		mOnAdViewReady = e;
	}

	@Override
	public void onAdViewReady(View vista) {
		// Index 0 holds the "IPC" tag, which muestraBolsa always builds as ADBolsaIPC, so this
		// cast holds.
		if(_indiceActual == 0){
			_fecha = ((ADBolsaIPC)_bolsas.get("IPC")).fecha();
			_fuente = ((ADBolsaIPC)_bolsas.get("IPC")).fuente();
		}
		// The radio group is already inside _contenedor; removing all views first lets it be added
		// again above the new view.
		_contenedor.removeAllViews();
		_contenedor.addView(_bolsasRadioGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_contenedor.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mOnAdViewReady.onAdViewReady(_frame);
	}

	private void buildUI() {
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);

		_bolsasRadioGroup = (RadioGroup) View.inflate(_ctx,
				R.layout.admilenio_radiogroup, null);
		_bolsasRadioGroup.setOnCheckedChangeListener(this);
		_bolsasButton = new RadioButton[_etiquetasBolsas.length];

		for (int i = 0; i < _etiquetasBolsas.length; i++) {
			// The last tab uses a separate layout from the others.
			if (i == _etiquetasBolsas.length - 1) {
				_bolsasButton[i] = (RadioButton) View.inflate(_ctx,
						R.layout.admilenio_tab_mercados_bolsas_last, null);
			} else
				_bolsasButton[i] = (RadioButton) View.inflate(_ctx,
						R.layout.admilenio_tab_mercados_bolsas, null);
			_bolsasButton[i].setText(_etiquetasBolsas[i]);
			// The tag holds the label so that selection handlers can map a button back to its
			// bolsa key.
			_bolsasButton[i].setTag(_etiquetasBolsas[i]);
			_bolsasRadioGroup.addView(_bolsasButton[i], new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i == 0)
				_bolsaActual = _bolsasButton[i].getId();
		}

		// This check fires onCheckedChanged while _inicio is still true, so it only clears the
		// flag, and no bolsa is loaded until mostrarBolsas.
		_bolsasRadioGroup.check(_bolsaActual);

		_contenedor = new LinearLayout(_ctx);
		_contenedor.setOrientation(LinearLayout.VERTICAL);
		_contenedor
				.setBackgroundResource(R.drawable.ademercados_fondo_esquinas_redondeadas_blanco);
		_contenedor.addView(_bolsasRadioGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		_frame.addView(_contenedor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A negative id arrives when the group's selection is cleared, and it is ignored.
		if (checkedId >= 0) {
			if (_inicio)
				_inicio = false;
			else {
				for (int j = 0; j < _bolsasButton.length; j++){					
					if (_bolsasButton[j].getId() == checkedId) {
						muestraBolsa((String) _bolsasButton[j].getTag());
						_bolsaActual = checkedId;
						_indiceActual = j;
					}
				}
			}
		}
	}
	
	/**
	 * Creates and caches the bolsa for tag on first use, registering this object as its listener,
	 * then asks it to show itself.
	 */
	private void muestraBolsa(String tag){
		ADBolsa actual;
		if (!_bolsas.containsKey(tag)) {
			if(tag.equals("IPC")) actual = new ADBolsaIPC(_ctx, tag);
			else actual = new ADBolsa(_ctx, tag);
			actual.addOnADViewReadyListener(this);
			_bolsas.put(tag, actual);
		} else
			actual = (ADBolsa) _bolsas.get(tag);
		actual.mostrarBolsa();
	}

	/**
	 * Both return an empty string until an IPC view has been reported.
	 */
	public String fecha(){
		return _fecha == null ? "" : _fecha;
	}

	public String fuente(){
		return _fuente == null ? "" : _fuente;
	}
}
