/*
 * Builds the contextual menu for a blog collection. The list uses a blogs adapter wired to the
 * activity's click and right-menu listeners. The header shows the collection item's label, or
 * "Blogs" when there is no item.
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
import com.lanvatix.mileniomovil.adapters.ADColeccionNoticiasBlogsMenuContextualAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

public class ADFragmentMenuContextualColeccionBlogs extends ADFragmentMenuContextual {
    /**
     * Header text, set only in onCreate and not kept in the saved state.
     */
    private String _tituloContextual;
    
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        Bundle b = getArguments();
        // The host activity must implement both listener interfaces, otherwise these casts throw.
        ADListenerNoticiaClicked listenerNoticia = (ADListenerNoticiaClicked)getActivity();
        ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listenerDerecho =
                (ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar) getActivity();
        
        if (b != null) {
            ADColeccionNoticias coleccionNoticias = b.getParcelable("coleccion");
            if(coleccionNoticias != null){
                _titulo = coleccionNoticias.tituloColeccion();
                _adapter = new ADColeccionNoticiasBlogsMenuContextualAdapter(
                         coleccionNoticias.lista(), listenerNoticia,
                        null);
                ((ADColeccionBaseAdapter) _adapter).setMenuDerechoListener(listenerDerecho);
                
                // For example, a collection whose item label is "Opinión" shows that label, and
                // one without an item shows "Blogs".
                if(coleccionNoticias.item() != null){
                    _tituloContextual = coleccionNoticias.item().etiqueta();
                }else{
                    _tituloContextual = "Blogs";
                }
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.admilenio_menu_contextual_fragment, container, false);
        ListView lista = (ListView) view.findViewById(R.id.listaItems);
        TextView txtMenu = (TextView) view.findViewById(R.id.txtMenu);
        txtMenu.setText(_tituloContextual);
        txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        
        lista.setAdapter(_adapter);
        return view;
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
