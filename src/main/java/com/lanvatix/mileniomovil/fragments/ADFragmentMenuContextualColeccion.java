/*
 * Builds the contextual menu for a news collection passed in the arguments. The collection's type
 * picks both the header prefix and the list adapter, and every adapter gets the activity as its
 * click listener and as its right-menu hide listener. onCreateView then composes the header from
 * prefix and title.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionATiempoAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionATiempoLaAficionAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionBaseAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionNoticiasFotogaleriasMenuContextualAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionNoticiasLaAficionMenuContextualAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionNoticiasMenuContextualAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionNoticiasTribunaMenuContextualAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

public class ADFragmentMenuContextualColeccion extends ADFragmentMenuContextual {
    
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The host activity must implement both ADListenerNoticiaClicked and
        // ADListenerMenuDerechoOcultar, otherwise these casts throw.
        ADListenerNoticiaClicked listenerNoticia = (ADListenerNoticiaClicked) getActivity();
        ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listenerDerecho =
                (ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar) getActivity();

        Bundle b = getArguments();

        if (b != null) {
            ADColeccionNoticias coleccionNoticias = b.getParcelable("coleccion");
            if (coleccionNoticias != null) {
                _titulo = coleccionNoticias.tituloColeccion();
                _tipo = coleccionNoticias.tipo();
                // Types without their own case fall to the default, which uses the "TITULARES"
                // prefix and the plain menu adapter.
                switch (_tipo) {
                // Both minute-by-minute types share the "AL MINUTO" prefix but use different
                // adapters.
                case ADTipoNoticiaATiempoLaAficion:
                    _prefijo = "AL MINUTO";
                    _adapter =
                            new ADColeccionATiempoLaAficionAdapter(coleccionNoticias.lista(),
                                    listenerNoticia, null);
                    break;
                case ADTipoNoticiaATiempo:
                    _prefijo = "AL MINUTO";
                    _adapter =
                            new ADColeccionATiempoAdapter(coleccionNoticias.lista(),
                                    listenerNoticia, null);
                    break;
                case ADTipoNoticiaGaleria:
                    _prefijo = "FOTOGALERÍA";
                    _adapter =
                            new ADColeccionNoticiasFotogaleriasMenuContextualAdapter(
                                    coleccionNoticias.lista(), listenerNoticia, null);
                    break;
                case ADTipoNoticiaBusqueda:
                    _prefijo = "RESULTADOS PARA";
                    _adapter =
                            new ADColeccionNoticiasMenuContextualAdapter(coleccionNoticias.lista(),
                                    listenerNoticia, null);
                    break;
                case ADTipoNoticiaAficion:
                    _prefijo = "TITULARES";
                    _adapter =
                            new ADColeccionNoticiasLaAficionMenuContextualAdapter(coleccionNoticias.lista(),
                                    listenerNoticia, null);
                    break;
                // No prefix is set here; the header is instead built from the title in
                // onCreateView when the title mentions "tribuna".
                case ADTipoNoticiaTribuna:
                    _adapter =  new ADColeccionNoticiasTribunaMenuContextualAdapter(coleccionNoticias.lista(),
                                    listenerNoticia, null);
                    break;
                default:
                    _prefijo = "TITULARES";
                    _adapter =
                            new ADColeccionNoticiasMenuContextualAdapter(
                                    coleccionNoticias.lista(), listenerNoticia, null);
                    break;
                }

                ((ADColeccionBaseAdapter) _adapter).setMenuDerechoListener(listenerDerecho);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.admilenio_menu_contextual_fragment, null);
        ListView lista = (ListView) view.findViewById(R.id.listaItems);
        TextView txtMenu = (TextView) view.findViewById(R.id.txtMenu);
        // The header is the prefix, a dash, and either "LA AFICIÓN" for the two La Afición types
        // or the uppercased title. For example, a gallery titled "Deportes" shows "FOTOGALERÍA -
        // DEPORTES", and a La Afición news list shows "TITULARES - LA AFICIÓN". Needs _titulo set
        // by onCreate or by restored state.
        txtMenu.setText(_prefijo
                + " - "
                + (_tipo == ADTipoNoticia.ADTipoNoticiaAficion
                        || _tipo == ADTipoNoticia.ADTipoNoticiaATiempoLaAficion ? "LA AFICIÓN"
                        : _titulo.toUpperCase()));
        
        // Checked case-insensitively after the composed header, so any title containing "tribuna"
        // replaces it with the uppercased title alone, e.g. "La Tribuna" shows "LA TRIBUNA".
        if(_titulo.toLowerCase().contains("tribuna")){
            txtMenu.setText(_titulo.toUpperCase());
        }
        
        txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        lista.setAdapter(_adapter);
        
        return view;
    }
}
