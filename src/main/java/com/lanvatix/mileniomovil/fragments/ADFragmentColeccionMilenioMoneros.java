/*
 * Shows the cartoonists' cover as a list with ADColeccionMonerosAdapter. onCreate reads the "iden"
 * and "coleccion" arguments and always sets the tracking tag, even when there are no arguments.
 * onCreateView calls verificarColeccion, builds a new adapter on every view creation and binds it
 * to a list whose section title is hidden. onResume titles the top menu "MONEROS".
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvatix.mileniomovil.adapters.ADColeccionMonerosAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerMilenioMoneroClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

/**
 * Fragment para la portada de moneros
 * 
 * 
 */
public class ADFragmentColeccionMilenioMoneros extends ADFragmentColeccion {

	@Override
	public void onCreate(Bundle saveInstance) {

		super.onCreate(saveInstance);

		_context = getActivity();

		Bundle b = getArguments();

		if (b != null) {
			this._identifier = b.getString("iden");
		    this._coleccion = b.getParcelable("coleccion");

		}



		// Set outside the arguments check, so the tag exists even when there are no arguments.
		COMSCORE_BASE_TAG="menumoneros.portadamoneros";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		verificarColeccion(inflater.getContext());

		// The inflater's context must implement ADListenerMilenioMoneroClicked, or this cast
		// throws ClassCastException. Unlike the other collection adapters, this one receives no
		// advertising settings.
		_adapter = new ADColeccionMonerosAdapter(_coleccion.lista(),
				 (ADListenerMilenioMoneroClicked)inflater.getContext() );

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.admilenio_titulares_fragment, container, false);
		// Hidden because the top menu shows the "MONEROS" title from onResume.
		root.findViewById(R.id.txtTituloSecEd).setVisibility(View.GONE);
		_listaColeccion = (ListView) root.findViewById(R.id.listaNoticias);
		_listaColeccion.setAdapter(_adapter);

		return root;

	}

	@Override
	public void onResume() {

		super.onResume();
		ADMenuSuperior.setTitulo("MONEROS",ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);

	}

}
