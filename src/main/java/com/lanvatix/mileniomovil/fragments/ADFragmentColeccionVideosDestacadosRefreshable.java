/*
 * Shows a featured-video section in a pull-to-refresh list. The top-menu look depends on the
 * section identifier. onCreate reads "iden" and "coleccion" from the arguments and always sets a
 * single section tracking tag. onCreateView inflates the layout, builds the adapter, and registers
 * this fragment for refresh callbacks. onResume gives the "milenioRio2016Videos" section the
 * collection's own menu configuration and a green title background. Every other section gets the
 * fixed MILENIO TV title. inicializaAdapter rebuilds the adapter with the same arguments as
 * onCreateView.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionVideoDestacadoAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.calvidex.Milenio.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionVideosDestacadosRefreshable extends
		ADFragmentColeccionRefreshable {

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);

		_context = getActivity();
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

		Bundle bundle = getArguments();
		if (bundle != null) {
			_identifier = bundle.getString("iden");
			_coleccion = (ADColeccionNoticias) bundle.getParcelable("coleccion");
		}

		// The tag is set after the arguments are read and ignores the collection title, so every
		// section here reports the same tag.
		this.COMSCORE_BASE_TAG = "menutelevision.portadavideos.seccion";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		//Verificar si se puede continuar
		this.verificarColeccion(inflater.getContext());
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_refresh, container, false);
		// This needs a non-null collection from the arguments; nothing here checks for one.
		_adapter = new ADColeccionVideoDestacadoAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
		_txtTituloSecEd = (TextView) rootView.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText(_coleccion.tituloColeccion());
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_listaNoticias = (PullToRefreshListView) rootView.findViewById(R.id.listaNoticias);
		// This fragment receives the pull-to-refresh callbacks through the interface its parent
		// class provides.
		_listaNoticias.setOnRefreshListener(this);
		_listaNoticias.setAdapter(_adapter);
		return rootView;
	}

	@Override
	protected void inicializaAdapter()
	{
		// This must stay the same construction as in onCreateView, so refreshed content keeps the
		// same row layout.
		_adapter = new ADColeccionVideoDestacadoAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // _identifier comes straight from the "iden" argument and is dereferenced here, so that
        // argument must be present.
        if(_identifier.equals("milenioRio2016Videos")) {
            ADMenuSuperior.setConfig("", _coleccion.configuracion());
            // Decoding the background drawable can exhaust memory; the error is caught so the
            // screen still resumes, just without the green background.
            try {
                _txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
            } catch (OutOfMemoryError e) {
                // This ADCatalogosMilenio comes from the tableta package, not the one the sibling
                // fragments import.
                ADCatalogosMilenio.manejarMemoria();
            }
        }else
        {
            ADMenuSuperior.setTitulo("MILENIO TV",	ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
        }
	}
}
