/*
 * Shows a contextual menu of poligrafo items from an ADMenuContextualColeccionEdicion passed as
 * the "coleccion" argument. onCreate stores the collection, and onCreateView binds it to an
 * ADContextualMenuListAdapterPoligrafo over the shared contextual-menu layout, with the title
 * hidden. onResume redraws the rows each time the fragment returns to the foreground.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADContextualMenuListAdapterPoligrafo;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.lanvatix.mileniomovil.menu.ADMenuContextualColeccionEdicion;
import com.calvidex.Milenio.R;

/**
 * Fragment para mostrar el menu contextual para poligrafos
 */
public class ADFragmentMenuContextualPoligrafo extends
		ADFragmentMenuContextual 
{
	/**
	 * Fuente de datos para mostrar el menu contextual
	 */
	private ADMenuContextualColeccionEdicion _coleccion; 
	
	/** (Constructor)
	 * Constructor por omision de la clase
	 */
	public ADFragmentMenuContextualPoligrafo() 
	{
		super();
	}
	
	@Override
	public void onCreate(Bundle saveInstance) 
	{
		super.onCreate(saveInstance);
		
		Bundle bundle = getArguments();
		if(bundle != null)
			_coleccion = (ADMenuContextualColeccionEdicion)bundle.getParcelable("coleccion");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		ViewGroup raiz = (ViewGroup)inflater.inflate(R.layout.admilenio_menu_contextual_fragment, container, false);
		
		
		raiz.setBackgroundResource(R.drawable.img_fondo_coleccion);
		
		if(_coleccion != null)
		{
			// Item selections go to the inflater's context, which must implement
			// ADListenerMenuLateralItemSelected or this cast fails.
			_adapter = new ADContextualMenuListAdapterPoligrafo(_coleccion.lista(), (ADListenerMenuLateralItemSelected)inflater.getContext());
			ListView _listView = (ListView)raiz.findViewById(R.id.listaItems);
			
			TextView txtMenu = (TextView)raiz.findViewById(R.id.txtMenu);
			// The title is removed from the layout, so its typeface only matters if the visibility
			// is changed later.
			txtMenu.setVisibility(View.GONE);
			txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT01());
			
			_listView.setAdapter(_adapter);
		}
		
		return raiz;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The null check covers the case where no collection was passed and no adapter was built.
		if(_adapter != null)
			_adapter.notifyDataSetChanged();
	}
}
