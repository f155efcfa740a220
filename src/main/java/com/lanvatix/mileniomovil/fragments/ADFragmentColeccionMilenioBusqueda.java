/*
 * Shows search results as a list with ADColeccionTitularesEdicionAdapter. onCreate keeps the
 * activity as the click listener and builds the adapter only when the "coleccion" argument is
 * present. onCreateView casts the listener again, calls verificarColeccion, then writes a header
 * that depends on the adapter's count and binds the list. onResume leaves the top menu unchanged.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

public class ADFragmentColeccionMilenioBusqueda extends ADFragmentColeccion {

	@Override
	public void onCreate(Bundle saveInstance) {

		super.onCreate(saveInstance);

		_context = getActivity();
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

		Bundle b = getArguments();

		if (b != null) {

			this._identifier = b.getString("iden");
			this._coleccion = b.getParcelable("coleccion");
			
			// Without a collection, _adapter is not created here; onCreateView reads its count.
			if (_coleccion != null) {
				Log.e("Lista->","--"+_coleccion.lista().size());
				_adapter = new ADColeccionTitularesEdicionAdapter(
						_coleccion.lista(), _onADNoticiaClickedListener,
						_context, _coleccion.item().publicidadColeccion());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
		verificarColeccion(getActivity());

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.admilenio_titulares_fragment, container, false);

		TextView txtBusqueda = (TextView) root.findViewById(R.id.txtTituloSecEd);
		// Clears the layout background so the header shows as plain text.
		txtBusqueda.setBackgroundDrawable(null);
		Log.e("contador-->","-"+_adapter.getCount());
		// For example, three results give "Mostrando resultados de <title>", and zero results give
		// "No se generaron resultados de <title>".
		if(_adapter.getCount() > 0){
			txtBusqueda.setText("Mostrando resultados de " + _coleccion.tituloColeccion());
		}else{
			txtBusqueda.setText("No se generaron resultados de " + _coleccion.tituloColeccion());
		}//else
		// ARGB value with full alpha, so the text color is opaque.
		txtBusqueda.setTextColor(0xff6e6e6e);
		// The single-argument setTextSize uses scaled pixels (sp).
		txtBusqueda.setTextSize(14);
		txtBusqueda.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_listaColeccion = (ListView) root.findViewById(R.id.listaNoticias);
		_listaColeccion.setAdapter(_adapter);

		return root;

	}

	@Override
	public void onResume() {
		// Unlike the other collection fragments, this one does not set a top menu title.
		super.onResume();

	}

}
