/*
 * Shows a pull-to-refresh list of photo galleries under the collection title and sets the top
 * menu. onCreate reads the collection, clears the static ADMenuSuperior.EDICION_ALMINUTO flag and
 * derives the analytics tag. onCreateView builds a new adapter and wires pull-to-refresh to this
 * fragment. onResume chooses the menu.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionFotogaleriasAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionFotogaleriasRefreshable extends
		ADFragmentColeccionRefreshable {

	
	public ADFragmentColeccionFotogaleriasRefreshable() {
		super();
		COMSCORE_BASE_TAG = "menufotogalerias.portada";
	}
    
    
	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context =   getActivity();
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
        
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            _identifier = bundle.getString("iden");
            _coleccion = bundle.getParcelable("coleccion");
            
            if ( _coleccion != null ) {
            	// This static flag lives in ADMenuSuperior and is cleared only when a collection
            	// arrives.
            	ADMenuSuperior.EDICION_ALMINUTO = false;
            	// The title goes to limpiarCadena without its spaces being replaced first.
            	COMSCORE_BASE_TAG = "menufotogalerias.portada."+ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion());
            }
        }
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		verificarColeccion(inflater.getContext());
		_context = inflater.getContext();
		// A new adapter is built on every view creation, after verificarColeccion has run and the
		// inflater's context has been stored in _context.
		_adapter = new ADColeccionFotogaleriasAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion() );
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_refresh , container,false);
		_txtTituloSecEd =  (TextView) v.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText( _coleccion.tituloColeccion() );		
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		_listaNoticias = (PullToRefreshListView) v.findViewById(R.id.listaNoticias);
        _listaNoticias.setOnRefreshListener(this);
        _listaNoticias.setAdapter(_adapter);
		
		return v;
	}
	


	@Override
	public void onResume() {
		super.onResume();

		// Checking _identifier for null first keeps equals from failing when no arguments were
		// given. This one identifier uses the collection's configuracion and a green header; every
		// other identifier gets the fixed "FOTOGALERÍAS" Milenio menu.
		if (_identifier !=null && _identifier.equals("milenioRio2016Galerias")) {

			ADMenuSuperior.setConfig("", _coleccion.configuracion());
			// An OutOfMemoryError while loading the background is caught so resume finishes. The
			// header keeps its old background and manejarMemoria is called.
			try {
				_txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
			} catch (OutOfMemoryError e) {
				ADCatalogosMilenio.manejarMemoria();

			}

		} else {

			ADMenuSuperior.setTitulo("FOTOGALERÍAS", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
			
		}



	}
	


}
