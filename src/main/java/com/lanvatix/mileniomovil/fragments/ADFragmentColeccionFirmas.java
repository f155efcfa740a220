/*
 * Shows the collection of signed columns as a plain list under the collection title and sets the
 * top menu title to "FIRMAS". onCreate reads the collection and derives the analytics tag from its
 * title. onCreateView creates the adapter once and binds the views.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionFirmasAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

public class ADFragmentColeccionFirmas extends ADFragmentColeccion {


	public ADFragmentColeccionFirmas(){
		super();
		COMSCORE_BASE_TAG = "portadaplaza.portadafirmas"; 
	}

	@Override
	public void onCreate(Bundle saveinstance) {
		super.onCreate(saveinstance);
		_context =   getActivity();
        // The host activity must implement ADListenerNoticiaClicked, or this cast throws.
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
        
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            _identifier = bundle.getString( "iden" );
            _coleccion = bundle.getParcelable("coleccion");
            if ( _coleccion != null ){
            	// Spaces are removed before limpiarCadena, so "Dos Plumas" gives
            	// "portadaplaza.portadafirmas." plus limpiarCadena("DosPlumas").
            	COMSCORE_BASE_TAG = "portadaplaza.portadafirmas."+ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion().replace(" ", ""));
            }
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate( R.layout.admilenio_titulares_fragment, container, false);
		verificarColeccion(inflater.getContext());
		// Created only for the first view; later views reuse the same adapter and data.
		if ( _adapter == null )
			_adapter = new ADColeccionFirmasAdapter(_coleccion.lista(), this._onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
		
		_txtTituloSecEd = (TextView)v.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText( _coleccion.tituloColeccion() );
			
		_listaColeccion = (ListView)v.findViewById(R.id.listaNoticias);
		_listaColeccion.setAdapter(_adapter);

		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so the title comes back after another screen has changed it.
		ADMenuSuperior.setTitulo("FIRMAS", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
	}

}
