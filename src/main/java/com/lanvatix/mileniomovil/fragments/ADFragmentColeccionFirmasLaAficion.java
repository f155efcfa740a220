/*
 * Shows the La Afición columns collection as a list under a green title header and switches the
 * top menu to the La Afición style. onCreate reads the collection from the arguments. onCreateView
 * builds the adapter once and binds the title and the list.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionFirmasLaAficionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

public class ADFragmentColeccionFirmasLaAficion extends ADFragmentColeccion {


	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context =   getActivity();
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
        
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            _identifier = bundle.getString( "iden" );
            _coleccion = bundle.getParcelable("coleccion");
            
            // The tag is fixed and does not depend on the title. It is set only when arguments
            // exist; without them the inherited tag stays.
            COMSCORE_BASE_TAG = "laaficion.portadafirmas"; 
            
            
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup v = (ViewGroup) inflater.inflate( R.layout.admilenio_titulares_fragment, container, false);
		verificarColeccion(inflater.getContext());
		if ( _adapter == null )
			_adapter = new ADColeccionFirmasLaAficionAdapter(_coleccion.lista(), (ADListenerNoticiaClicked)v.getContext(), _coleccion.item().publicidadColeccion());
		
		_txtTituloSecEd = (TextView)v.findViewById(R.id.txtTituloSecEd);
		// The header is always green here, with no configuracion lookup.
		_txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
		_txtTituloSecEd.setText( _coleccion.tituloColeccion() );
        _txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			
		_listaColeccion = (ListView)v.findViewById(R.id.listaNoticias);
		_listaColeccion.setAdapter(_adapter);

        return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Empty title with the La Afición menu type, reapplied on every resume.
		ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
	}

}
