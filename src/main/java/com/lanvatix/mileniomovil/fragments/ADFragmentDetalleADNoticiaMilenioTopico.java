/*
 * Shows a topic as a list of related headlines. onCreate reads the "iden" string and the "objeto"
 * parcelable from the fragment arguments. It builds the headline adapter and the analytics tag,
 * and onCreateView attaches that adapter to the layout's list under the topic title. The hosting
 * activity receives headline clicks, so it must implement ADListenerNoticiaClicked.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioTopico;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentDetalleADNoticiaMilenioTopico extends ADFragmentDetalle
{
	private BaseAdapter _adapter;
	
	@Override
	public void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		_context = getActivity();
		
        ADListenerNoticiaClicked _listenerClicked;
        // The cast throws ClassCastException if the hosting activity does not implement
        // ADListenerNoticiaClicked.
        _listenerClicked = ((ADListenerNoticiaClicked)getActivity());
        
		Bundle bundle = this.getArguments();
		
		if(bundle != null)
		{
			_identifier = bundle.getString("iden");
			_noticia = bundle.getParcelable("objeto");
			
			if(_noticia != null)
			{
				// The adapter is built once here rather than in onCreateView, so a recreated view
				// reuses it. If there are no arguments or no item, _adapter stays null and the
				// list is given a null adapter.
				_adapter = new ADColeccionTitularesEdicionAdapter((LinkedList)((ADNoticiaMilenio)_noticia).relacionadas(), _listenerClicked, _context, null);
				
				// The tag is the fixed prefix followed by the topic title after limpiarCadena,
				// which needs the item to be an ADNoticiaMilenioTopico.
				COMSCORE_BASE_TAG = "nacional.portadacategoriadetopico." + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioTopico)_noticia).titulo());
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)
	{
		// Passing false for attachToRoot uses the container only for layout parameters, since the
		// fragment manager adds the returned view itself.
		ViewGroup root = (ViewGroup)inflater.inflate(R.layout.admilenio_titulares_fragment, container, false);
		
		_context = root.getContext();
		
		TextView txtTituloSecEd = (TextView)root.findViewById(R.id.txtTituloSecEd);
		txtTituloSecEd.setText(((ADNoticiaMilenio)_noticia).titulo());
		txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		ListView listaColeccion = (ListView)root.findViewById(R.id.listaNoticias);
		listaColeccion.setAdapter(_adapter);
		
		return root;
	}
	
	@Override
    public void onResume()
    {
		super.onResume();
		
		// The top bar shows the fixed title "TEMAS" every time the fragment returns to the
		// foreground.
		ADMenuSuperior.setTitulo("TEMAS", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
		ADMenuCompartir.ocultar();
    }
}
