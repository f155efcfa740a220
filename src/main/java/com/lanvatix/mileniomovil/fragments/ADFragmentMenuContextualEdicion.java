/*
 * Shows a contextual menu listing editions, built from the parcelable "coleccion" argument.
 * onCreate reads that collection, and onCreateView inflates the shared contextual-menu layout and
 * binds the list to an ADContextualMenuListAdapter. The fragment also registers itself as the
 * radio listener so that radio on/off events redraw the rows. The rows are built only when a
 * collection was passed.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADContextualMenuListAdapter;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.lanvatix.mileniomovil.menu.ADMenuContextualColeccionEdicion;
import com.lanvatix.mileniomovil.radio.ADListenerRadio;
import com.lanvatix.mileniomovil.radio.ADMediaPlayerService;
import com.calvidex.Milenio.R;

/**
 * Fragment para mostrar el menu contextual con las diferentes ediciones
 */
public class ADFragmentMenuContextualEdicion extends ADFragmentMenuContextual
		implements ADListenerRadio 
{
	/**
	 * Fuente de datos para mostrar el menu contextual
	 */
	private ADMenuContextualColeccionEdicion _coleccion; 
	
	/** (Constructor)
	 * Constructor por omision de la clase
	 */
	public ADFragmentMenuContextualEdicion() 
	{
		super();
	}
	
	@Override
	public void onCreate(Bundle saveInstance) 
	{
		super.onCreate(saveInstance);
		
		Bundle bundle = getArguments();
		// Without arguments, _coleccion stays null, and onCreateView returns the bare layout
		// without setting a list adapter or title.
		if(bundle != null)
			_coleccion = (ADMenuContextualColeccionEdicion)bundle.getParcelable("coleccion");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		// Registration happens on every view creation, so the latest instance is the one that
		// receives radio events.
		ADMediaPlayerService.setRadioListener(this);
		
		ViewGroup raiz = (ViewGroup)inflater.inflate(R.layout.admilenio_menu_contextual_fragment, container, false);
		
		raiz.setBackgroundResource(R.drawable.img_fondo_menu_left);
		
		if(_coleccion != null)
		{
			// The hosting context must implement ADListenerMenuLateralItemSelected, or this cast
			// throws ClassCastException.
			_adapter = new ADContextualMenuListAdapter(_coleccion.lista(), (ADListenerMenuLateralItemSelected)inflater.getContext());
			ListView _listView = (ListView)raiz.findViewById(R.id.listaItems);
			
			TextView txtMenu = (TextView)raiz.findViewById(R.id.txtMenu);
			txtMenu.setText("MÁS CONTENIDOS LOCALES");
			txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT02());
			
			_listView.setAdapter(_adapter);
		}
		
		return raiz;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void guardarEstado(Bundle data) {
	}

	@Override
	protected void reestablecerEstado(Bundle data) {
	}

	@Override
	public void radioOn(Object dato) 
	{
		// The adapter is null until onCreateView has run with a collection, so a radio event
		// arriving before that is ignored.
		if(_adapter != null)
			_adapter.notifyDataSetChanged();
	}

	@Override
	public void radioOff() 
	{
		if(_adapter != null)
			_adapter.notifyDataSetChanged();
	}

}
