/*
 * Shows a collection of topics as a list with ADColeccionMasTopicosAdapter. onCreate only reads
 * the "iden" and "coleccion" arguments and sets the tracking tag. onCreateView calls
 * verificarColeccion, builds a new adapter from the collection's list on every view creation, and
 * binds it to a list whose section title is hidden. onResume titles the top menu "TEMAS".
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvatix.mileniomovil.adapters.ADColeccionMasTopicosAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

/**
 * Fragment para la lista de temas
 * 
 * 
 */
public class ADFragmentColeccionMasTopicos extends ADFragmentColeccion  {

	@Override
	public void onCreate(Bundle saveInstance) {

		super.onCreate(saveInstance);
		_context = getActivity();

		Bundle b = getArguments();

		if (b != null) {
			this._identifier = b.getString("iden");
		      this._coleccion = b.getParcelable("coleccion");
		      COMSCORE_BASE_TAG="nacional.portadacategoriadetopico";


		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.admilenio_titulares_fragment, container, false);

		// The section title is hidden here; the top menu carries the title instead.
		root.findViewById(R.id.txtTituloSecEd).setVisibility(View.GONE);

		verificarColeccion(inflater.getContext());

		// Built here rather than in onCreate, so every recreated view gets a fresh adapter over
		// the current collection list.
		_adapter = new ADColeccionMasTopicosAdapter(_coleccion.lista(),
				_onADNoticiaClickedListener, _coleccion.item()
						.publicidadColeccion());

		_listaColeccion = (ListView) root.findViewById(R.id.listaNoticias);
		// setDividerHeight takes pixels, so the divider is 2 pixels high.
		_listaColeccion.setDividerHeight(2);
		_listaColeccion.setAdapter(_adapter);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 5 on top and none on the other sides.
		lp.setMargins(0, 5, 0, 0);
		_listaColeccion.setLayoutParams(lp);


		return root;

	}

	@Override
	public void onResume() {

		super.onResume();
		ADMenuSuperior.setTitulo("TEMAS",ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);

	}

}
