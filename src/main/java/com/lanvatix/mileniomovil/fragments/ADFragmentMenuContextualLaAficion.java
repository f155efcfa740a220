package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionATiempoLaAficionAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionBaseAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

/**
 * Fragment para mostrar el menu contextual de noticias recientes
 */
public class ADFragmentMenuContextualLaAficion extends
		ADFragmentMenuContextual 
{
	/**
	 * Fuente de datos para mostrar el menu contextual
	 */
	private ADColeccionNoticias _coleccion; 
	
	/** (Constructor)
	 * Constructor por omision de la clase
	 */
	public ADFragmentMenuContextualLaAficion() 
	{
		super();
	}
	
	@Override
	public void onCreate(Bundle saveInstance) 
	{
		super.onCreate(saveInstance);
		// The host activity must implement both ADListenerNoticiaClicked and
		// ADListenerMenuDerechoOcultar. Otherwise these casts throw before the arguments are read.
		ADListenerNoticiaClicked _listenerClicked = (ADListenerNoticiaClicked)getActivity();
		ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listenerOcultar = (ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar)getActivity();
		
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			_coleccion = (ADColeccionNoticias)bundle.getParcelable("coleccion");
			if(_coleccion != null)
			{
				// The adapter is built in onCreate rather than onCreateView. The instance is not
				// retained across configuration changes, so a recreated fragment builds a new
				// adapter bound to the current activity.
				_adapter = new ADColeccionATiempoLaAficionAdapter(_coleccion.lista(), _listenerClicked, null);
				((ADColeccionBaseAdapter)_adapter).setMenuDerechoListener(listenerOcultar);
				setRetainInstance(false);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup raiz = (ViewGroup)inflater.inflate(R.layout.admilenio_menu_contextual_fragment, container, false);
		ListView lista = (ListView)raiz.findViewById(R.id.listaItems);
		TextView txtMenu = (TextView)raiz.findViewById(R.id.txtMenu);
		// The identifier is lowercased before the check, so any case of "mundial" matches. For
		// example, "Mundial2014" gives the Mundial heading.
		txtMenu.setText(_coleccion != null && _coleccion.identifier().toLowerCase().contains("mundial") ? "AL MINUTO - MUNDIAL" : "AL MINUTO - LA AFICIÓN");
		txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		lista.setAdapter(_adapter);
		
		return raiz;
	}

	@Override
	protected void guardarEstado(Bundle data) 
	{
	}

	@Override
	protected void reestablecerEstado(Bundle data) 
	{
	}

}
