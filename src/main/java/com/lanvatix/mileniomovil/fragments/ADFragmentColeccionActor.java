/*
 * Shows a news collection as a pull-to-refresh list under a colored title and sets the top menu
 * for it. onCreate reads the "coleccion" and "iden" arguments, builds the adapter and derives the
 * analytics tag. onCreateView then binds the title, the adapter and the refresh listener. onResume
 * picks the menu style each time the fragment comes back.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionActorAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionActor extends ADFragmentColeccionRefreshable {
	
	public ADFragmentColeccionActor(){
		// Default tag, kept when there are no arguments or no collection.
		COMSCORE_BASE_TAG = "portada"; 
	}

	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context =   getActivity();
        // The host activity must implement ADListenerNoticiaClicked, or this cast throws
        // ClassCastException.
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
        
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            _identifier = bundle.getString("iden");
            _coleccion = bundle.getParcelable("coleccion");
            if ( _coleccion != null ){
            	_adapter = new ADColeccionActorAdapter(_coleccion.lista(),
						_onADNoticiaClickedListener, _coleccion.item()
								.publicidadColeccion());

				String cadMarcar = "portada.nacional.poligrafo";
				// A title containing "inicio" in any case keeps the base tag. Any other title has
				// its spaces turned into underscores, goes through limpiarCadena and is appended
				// after a dot, so "Mundo Hoy" gives "portada.nacional.poligrafo." plus
				// limpiarCadena("Mundo_Hoy").
				if (_coleccion.tituloColeccion().toLowerCase().contains("inicio")) {
					cadMarcar = "portada.nacional.poligrafo";
				} else {
					cadMarcar += "."+ADCatalogosMilenio
							.limpiarCadena(_coleccion.tituloColeccion()
									.replace(" ", "_"));
				}
				COMSCORE_BASE_TAG = cadMarcar;
            }
        }
		
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_poligrafo, container,false);
		// Runs before the first use of _coleccion below.
		verificarColeccion(inflater.getContext());

		
		_txtTituloSecEd =  (TextView) v.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText( _coleccion.tituloColeccion() );		
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		_listaNoticias = (PullToRefreshListView) v.findViewById(R.id.listaNoticias);
		_listaNoticias.setOnRefreshListener(this);
		 _listaNoticias.setAdapter(_adapter);
		 
		 
		 // With no configuracion the switch is skipped and the header keeps the layout's
		 // background; header types not listed fall to default and do the same.
		 if (_coleccion.configuracion() != null)
		 switch (_coleccion.configuracion().tipoHeaderColeccion()) {
		case TipoHeaderGris:
			// Loading the background image can throw OutOfMemoryError. It is caught so the view is
			// still returned, keeping the old background, and manejarMemoria is called.
			try{
				_txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris);
			}catch(OutOfMemoryError e){
				ADCatalogosMilenio.manejarMemoria();
			}
			break;
		case TipoHeaderVerde:
			try{
				_txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
			}catch(OutOfMemoryError e){
				ADCatalogosMilenio.manejarMemoria();
			}
			break;

		case TipoHeaderGrisOscuro:

			try{
				_txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris_fuerte);
			}catch(OutOfMemoryError e){
				ADCatalogosMilenio.manejarMemoria();
			}
			break;

		case TipoHeaderAzul:
			try{
				_txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_azul);
			}catch(OutOfMemoryError e){
				ADCatalogosMilenio.manejarMemoria();
			}
			break;

		default:
			break;
		}
		
		
		
		
		return v;
	}

	@Override
	protected void inicializaAdapter() {
		// Rebuilds the adapter from the collection's current list with the same arguments as
		// onCreate.
		_adapter = new ADColeccionActorAdapter(_coleccion.lista(), this._onADNoticiaClickedListener, _coleccion.item().publicidadColeccion() );
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ADMenuCompartir.ocultar();
		ADMenuSuperior.mostrar();
		
		
		// A configuracion takes priority. Without one, an identifier containing "aficion" in any
		// case selects the La Afición menu with an empty title, and any other identifier uses the
		// Milenio menu.
		if (_coleccion.configuracion() != null) {
			ADMenuSuperior.setConfig("EL POLÍGRAFO", _coleccion.configuracion());

		} else {

			if (_coleccion.identifier().toLowerCase().contains("aficion")) {
				ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
			} else {
				ADMenuSuperior.setTitulo("EL POLÍGRAFO", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
			}

		}
        
        
	}

	

}
