/*
 * Builds the contextual menu for a collection of signed columns. The list uses a signatures
 * adapter with the activity as click listener and right-menu hide listener. The header reads
 * "FIRMAS - " plus the uppercased collection title.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionBaseAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionNoticiasFirmasMenuContextualAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

public class ADFragmentMenuContextualColeccionFirmas extends ADFragmentMenuContextual {
    
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The host activity must implement both listener interfaces, otherwise these casts throw.
        ADListenerNoticiaClicked listenerNoticia = (ADListenerNoticiaClicked) getActivity();
        ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listener = (ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar) getActivity();
        
        Bundle b = getArguments();

        if (b != null) {
            ADColeccionNoticias coleccionNoticias = b.getParcelable("coleccion");
            if (coleccionNoticias != null) {
                _titulo = coleccionNoticias.tituloColeccion();
                _adapter = new ADColeccionNoticiasFirmasMenuContextualAdapter(
                        coleccionNoticias.lista(), listenerNoticia, null);
                // Called only after the adapter exists, since the method casts it.
                setOcultarMenuDerechoListener(listener);
            }
        }

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.admilenio_menu_contextual_fragment, container, false);
        ListView lista = (ListView) view.findViewById(R.id.listaItems);
        TextView txtMenu = (TextView) view.findViewById(R.id.txtMenu);
        // For example, a title "Columnistas" shows "FIRMAS - COLUMNISTAS"; _titulo must come from
        // the arguments or restored state.
        txtMenu.setText("FIRMAS" + " - " + _titulo.toUpperCase());
        lista.setAdapter(_adapter);
        txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        
        return view;
    }
    
    /**
     * Casts the current adapter to ADColeccionBaseAdapter, so an adapter of that kind must already
     * be set.
     */
    public void setOcultarMenuDerechoListener(ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listener) {
        ((ADColeccionBaseAdapter) _adapter).setMenuDerechoListener(listener);
        
    }

    @Override
    protected void guardarEstado(Bundle data) {
        data.putString("titulo", _titulo);
    }

    @Override
    protected void reestablecerEstado(Bundle data) {
        _titulo = data.getString("titulo");
    }
    
}
