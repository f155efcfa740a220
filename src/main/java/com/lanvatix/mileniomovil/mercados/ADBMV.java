package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvidex.Milenio.R;

import java.util.HashMap;

/**
 * Componente BMV del módulo de mercados.
 * 
 * Muestra las pestañas "Listado completo", "Los mayores cambios" e "IPC";
 * cada pestaña carga su tabla con {@link ADCustomTableController} y, cuando
 * la tabla está lista, reporta la vista armada mediante
 * {@link ADListenerBMVFinishedListener}.
 */
public class ADBMV implements RadioGroup.OnCheckedChangeListener,
		ADCustomTableController.ADListenerCustomTableControllerFinished {
	// contexto
	private Context _ctx;

	// identificadores
	private boolean _inicio = true;
	/**
	 * Id of the tab to show. It is set to the listado button's id in buildUI, and mostrar() checks
	 * it again whenever the group shows a different tab.
	 */
	private int _actual = 0;

	// vistas
	// listener para cambio de mercado
	private RadioGroup _bmvRadioButton;
	private RadioButton _listado;
	private RadioButton _mayores;
	private RadioButton _ipc;
	private LinearLayout _frame;

	// gestor
	private HashMap<String, ADCustomTableController> _tablas;

	// listener
	private ADListenerBMVFinishedListener _onADBMVFinishedListener;

	/**
	 * constructor
	 * 
	 * @param ctx
	 *            {@link Context} con contexto desde el cual se invoca el objeto
	 */
	public ADBMV(Context ctx) {
		_ctx = ctx;

		_tablas = new HashMap<String, ADCustomTableController>();
		buildUI();
	}

	public void setOnADBMVFinishedListener(ADListenerBMVFinishedListener f) {
		_onADBMVFinishedListener = f;
	}

	/**
	 * método para mostrar el componente en pantalla
	 */
	public void mostrar() {
		// If the group already shows _actual, that tab's table is cached and only redisplayed.
		// Otherwise check() fires onCheckedChanged, which builds or reuses the table.
		if (_actual == _bmvRadioButton.getCheckedRadioButtonId()) {
			String iden = "listado";
			if (_actual == _listado.getId())
				iden = "listado";
			else if (_actual == _mayores.getId())
				iden = "mayores";
			else if (_actual == _ipc.getId())
				iden = "ipc";
			_tablas.get(iden).mostrar();
		} else
			_bmvRadioButton.check(_actual);
	}

	private void buildUI() {
		_frame = new LinearLayout(_ctx);
		_frame.setOrientation(LinearLayout.VERTICAL);
		_frame
				.setBackgroundResource(R.drawable.ademercados_fondo_esquinas_redondeadas_blanco);

		_bmvRadioButton = (RadioGroup) View.inflate(_ctx,
				R.layout.admilenio_radiogroup, null);
		_bmvRadioButton.setOnCheckedChangeListener(this);
		
		_listado = (RadioButton) View.inflate(_ctx,
				R.layout.admilenio_tab_mercados_mayores, null);
		_mayores = (RadioButton) View.inflate(_ctx,
				R.layout.admilenio_tab_mercados_mayores, null);
		_ipc = (RadioButton) View.inflate(_ctx,
				R.layout.admilenio_tab_mercados_mayores, null);
		
		_listado.setText("Listado completo");
		_mayores.setText("Los mayores cambios");
		_ipc.setText("IPC");
		
		_bmvRadioButton.addView(_listado);
		_bmvRadioButton.addView(_mayores);
		_bmvRadioButton.addView(_ipc);

		// The id is read only after addView, because RadioGroup gives a button without an id a
		// generated one when it is added.
		_actual = _listado.getId();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first callback received is swallowed. Only later ones load a table.
		if (_inicio)
			_inicio = false;
		else {
			String iden = "listado";
			if(checkedId == _listado.getId())
				iden = "listado";
			else if(checkedId == _mayores.getId())
				iden = "mayores";
			else if(checkedId == _ipc.getId())
				iden = "ipc";
			_actual = checkedId;
			// One controller per tab, created on first selection and then kept. The key is also
			// the controller's identifier.
			if (!_tablas.containsKey(iden)) {
				_tablas.put(iden, new ADCustomTableController(_ctx, iden));
				_tablas.get(iden).setOnADCustomTableControllerFinishedListener(
						this);
			}

			_tablas.get(iden).mostrar();
		}
	}

	/**
	 * Interfaz que controla los eventos del componente ADBMV
	 */
	public interface ADListenerBMVFinishedListener {
		/**
		 * Evento cuando se ha construido toda la vista
		 * 
		 * @param vista
		 *            {@link View} con la representación del componente
		 */
		public void onADBMVFinishedListener(View vista);
	}

	@Override
	public void onADCustomTableControllerFinishedListener(View vista) {
		// Rebuilds the frame with the tabs above the finished table. setOnADBMVFinishedListener
		// must have been called before any table finishes.
		_frame.removeAllViewsInLayout();
		_frame.addView(_bmvRadioButton);
		_frame.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		_onADBMVFinishedListener.onADBMVFinishedListener(_frame);
	}
}
