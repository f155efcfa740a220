/*
 * Shows a blog collection as a plain list under a title. For the Hey header type the title gives
 * way to a separate title container. onCreate reads the collection from the arguments and derives
 * the analytics tag. onCreateView builds the adapter once and binds the views, and onResume then
 * switches which title view is visible, so it relies on the fields set in onCreateView.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionBlogsAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.iMenu.ADTipoHeaderColeccion;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.calvidex.Milenio.R;

public class ADFragmentColeccionBlog extends ADFragmentColeccion {
	private FrameLayout _contTituloColeccionHey;

	
	public ADFragmentColeccionBlog(){
		super();
		// Default tag, replaced in onCreate when a collection arrives.
		COMSCORE_BASE_TAG = "portadaplaza.portadablogs"; 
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
            // Spaces are removed, not replaced, before limpiarCadena, so "Mis Blogs" gives
            // "portadaplaza.portadablogs." plus limpiarCadena("MisBlogs").
            if ( _coleccion != null )
            	COMSCORE_BASE_TAG = "portadaplaza.portadablogs."+ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion().replace(" ", ""));
            
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment, container,false);
		verificarColeccion(inflater.getContext());
		// The adapter is kept across view recreation, so returning to the fragment reuses the same
		// list data.
		if ( _adapter == null )
			_adapter = new ADColeccionBlogsAdapter(_coleccion.lista(), this._onADNoticiaClickedListener, _coleccion.item().publicidadColeccion() );
		
		_contTituloColeccionHey = (FrameLayout) v.findViewById(R.id.contTituloColeccionHey);

		_txtTituloSecEd =  (TextView) v.findViewById(R.id.txtTituloSecEd);

		_listaColeccion = (ListView) v.findViewById(R.id.listaNoticias);
		_listaColeccion.setAdapter(_adapter);
		
		
		// A Hey header blanks the text because the Hey container shows the title instead.
		if(_coleccion.configuracion()!=null && _coleccion.configuracion().tipoHeaderColeccion() == ADTipoHeaderColeccion.TipoHeaderHey){
			_txtTituloSecEd.setText("");
					}else{
						_txtTituloSecEd.setText( _coleccion.tituloColeccion() );		
					}
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		return v;
	}
	
	

	
	@Override
	public void onResume() {
		super.onResume();
		
		if(_coleccion.configuracion()!=null){
			ADMenuSuperior.setConfig("",_coleccion.configuracion());
			
			// Visibility is switched only when both configuracion and its header type are set;
			// otherwise the layout defaults stand.
			if(_coleccion.configuracion().tipoHeaderColeccion()!=null){
				switch (_coleccion.configuracion().tipoHeaderColeccion()) {
				
				case TipoHeaderHey:
					_txtTituloSecEd.setVisibility(View.GONE);
					_contTituloColeccionHey.setVisibility(View.VISIBLE);
					break;
	
				default:
					_contTituloColeccionHey.setVisibility(View.GONE);
					_txtTituloSecEd.setVisibility(View.VISIBLE);
					break;
				}
				
				
			}
			
		}
		
		

	}
    
	

}
