/*
 * Shows the La Bella Aficion cover as a grid using ADColeccionBellaAficionAdapter. onCreate keeps
 * the activity as the click listener, reads the "iden" and "coleccion" arguments, sets a fixed
 * tracking tag and builds the adapter. onCreateView calls verificarColeccion, then fills the title
 * from the collection and binds the grid. onResume switches the top menu to the La Aficion style.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionBellaAficionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

/**
 * Fragment para la portada de La Bella Aficion
 *
 *
 */
public class ADFragmentColeccionLaBellaAficion extends ADFragmentColeccion {

	@Override
	public void onCreate(Bundle saveInstance) {

		super.onCreate(saveInstance);
		_context = getActivity();
		// Assigned before inicializaAdapter, which passes this listener to the adapter; the
		// activity must implement ADListenerNoticiaClicked.
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

		Bundle b = getArguments();

		if (b != null) {
			this._identifier = b.getString("iden");
			this._coleccion = b.getParcelable("coleccion");
			COMSCORE_BASE_TAG="laaficion.portadabellaaficion";
			inicializaAdapter();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Runs before _coleccion is read below.
		verificarColeccion(inflater.getContext());

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.admilenio_titulares_labellaaficion_fragment, container,
				false);
		_txtTituloSecEd = (TextView) root.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText(_coleccion.tituloColeccion());
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		GridView _gridView = (GridView) root.findViewById(R.id.listaNoticias);
		_gridView.setAdapter(_adapter);

		return root;

	}

	@Override
	public void onResume() {

		super.onResume();
		ADMenuSuperior.setTitulo("",ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);


	}

	/**
	 * Called from onCreate only when arguments exist, so _adapter stays unset without them.
	 */
	@Override
	protected void inicializaAdapter() {
		_adapter = new ADColeccionBellaAficionAdapter(_coleccion.lista(),
				_onADNoticiaClickedListener, _coleccion.item()
				.publicidadColeccion());

	}
}
