/*
 * Shows a collection of on-demand video items in a plain ListView under a styled title header. The
 * hosting activity serves as both context and item-click listener. The collection and its
 * identifier come from the fragment arguments. onCreate reads them and extends the tracking tag
 * with the cleaned collection title, onCreateView inflates the layout and binds an adapter built
 * from the collection, and onResume sets a fixed top-menu title. onCreateView and
 * inicializaAdapter build the same adapter type from the same three collection values.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionVideoEnDemandaAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

public class ADFragmentColeccionVideosDemanda extends ADFragmentColeccion {

	public ADFragmentColeccionVideosDemanda() {
		super();
		// This is the default tag; onCreate appends a suffix taken from the collection title when
		// the arguments carry a collection.
		COMSCORE_BASE_TAG = "menutelevision.portadaendemanda";
	}

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		
		_context = getActivity();
		// The hosting activity must implement ADListenerNoticiaClicked, or this cast throws
		// ClassCastException during creation.
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

		Bundle bundle = getArguments();
		if (bundle != null) {
			_identifier = bundle.getString("iden");
			_coleccion = (ADColeccionNoticias) bundle.getParcelable("coleccion");
			if(_coleccion != null) {
				// The tag becomes the base text, a dot, and whatever limpiarCadena returns for the
				// collection title.
				this.COMSCORE_BASE_TAG = "menutelevision.portadaendemanda."+ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion());				
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		//Verificar si se puede continuar
		this.verificarColeccion(inflater.getContext());
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment, container, false);
		// The collection is used here without a null check, so the arguments must have supplied
		// "coleccion".
		_adapter = new ADColeccionVideoEnDemandaAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
		_txtTituloSecEd = (TextView) rootView.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText(_coleccion.tituloColeccion());
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_listaColeccion = (ListView) rootView.findViewById(R.id.listaNoticias);
		_listaColeccion.setAdapter(_adapter);

		return rootView;
	}

	@Override
	protected void inicializaAdapter() {
		// This matches the construction in onCreateView, so any change to the adapter's arguments
		// must be made in both places.
		_adapter = new ADColeccionVideoEnDemandaAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
	}

	@Override
	public void onResume() {
		super.onResume();		
		// The title and menu style are fixed and do not depend on which collection is shown.
		ADMenuSuperior.setTitulo("MILENIO TV", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
	}
}
