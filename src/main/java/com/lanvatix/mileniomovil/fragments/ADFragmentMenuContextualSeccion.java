package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionATiempoAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionBaseAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

/**
 * Fragment para mostrar el menu contextual de la seccion
 */
public class ADFragmentMenuContextualSeccion extends ADFragmentMenuContextual 
{
	/**
	 * Fuente de datos para mostrar el menu contextual
	 */
	private ADColeccionNoticias _coleccion; 
	
	/** (Constructor)
	 * Constructor por omision de la clase
	 */
	public ADFragmentMenuContextualSeccion() 
	{
		super();
	}
	
	@Override
	public void onCreate(Bundle saveInstance) 
	{
		super.onCreate(saveInstance);
		ADListenerNoticiaClicked listenerNoticia = (ADListenerNoticiaClicked)getActivity();
		// The host activity must implement ADListenerNoticiaClicked and
		// ADListenerMenuDerechoOcultar, or these casts throw.
		ADListenerMenuDerechoOcultar listenerOcultar = (ADListenerMenuDerechoOcultar)getActivity();
		
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			_coleccion = (ADColeccionNoticias)bundle.getParcelable("coleccion");
			if(_coleccion != null)
			{
				_adapter = new ADColeccionATiempoAdapter(_coleccion.lista(), listenerNoticia, null);
				((ADColeccionBaseAdapter)_adapter).setMenuDerechoListener(listenerOcultar);
				// The retained instance keeps the collection across configuration changes;
				// the adapter is rebuilt for the current activity in onCreateView.
				setRetainInstance(true);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflated without a parent, so the root's layout_ attributes from the XML are not
		// applied.
		ViewGroup raiz = (ViewGroup)inflater.inflate(R.layout.admilenio_menu_contextual_fragment, null);
		ListView lista = (ListView)raiz.findViewById(R.id.listaItems);
		TextView txtMenu = (TextView)raiz.findViewById(R.id.txtMenu);
		// Without a collection the title keeps its layout text and the list gets a null adapter,
		// which shows no rows.
		if(_coleccion != null)
		{
			txtMenu.setText("AL MINUTO - "+_coleccion.tituloColeccion().toUpperCase());
			_adapter = new ADColeccionATiempoAdapter(_coleccion.lista(), (ADListenerNoticiaClicked)getActivity(), null);
			((ADColeccionBaseAdapter)_adapter).setMenuDerechoListener((ADListenerMenuDerechoOcultar)getActivity());
		}
		lista.setAdapter(_adapter);
		txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		return raiz;
	}

	@Override
	protected void guardarEstado(Bundle data) {
	}

	@Override
	protected void reestablecerEstado(Bundle data) {
	}
	
	/**
	 * Listener para enviar la peticion de ocultar el menu contextual
	 */
	public static interface ADListenerMenuDerechoOcultar
	{
		/**
		 * Metodo encargado de enviar la orden para ocultar el menu
		 */
		public void ocultarMenuDerecho();
	}
}
