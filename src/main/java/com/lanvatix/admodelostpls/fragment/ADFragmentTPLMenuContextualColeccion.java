/*
 * Builds a contextual side menu that lists the news items of one collection. onCreate takes the
 * collection from the "coleccion" argument and sets the title, an adapter over its items, and the
 * "TITULARES" prefix. onCreateView uses these to write the header and fill the list. The host
 * activity must implement OnADNoticiaListener, and the inflater's context must implement
 * ADListenerMenuDerechoOcultar, or the casts throw ClassCastException.
 */
package com.lanvatix.admodelostpls.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.adapter.ADColeccionTPLNoticiasMenuContextualAdapter;
import com.lanvatix.admodelostpls.modelos.ADColecionTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextual;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualSeccion;
import com.calvidex.Milenio.R;

public class ADFragmentTPLMenuContextualColeccion extends ADFragmentMenuContextual {
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        Bundle b = getArguments();
        // This cast runs before the arguments are checked, so every host activity must implement
        // the listener.
        ADNoticiaTPLMilenio.OnADNoticiaListener listenerNoticia = (ADNoticiaTPLMilenio.OnADNoticiaListener) getActivity();
        if (b != null) {
            ADColecionTPLNoticias coleccion = b.getParcelable("coleccion");
            if (coleccion != null) {
                _titulo = coleccion.titulo();
                // Without a collection, the adapter and title are left as the superclass has them.
                _adapter = new ADColeccionTPLNoticiasMenuContextualAdapter(coleccion.listaNoticias(), listenerNoticia);
                _prefijo = "TITULARES";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_menu_contextual_fragment, container, false);
        ListView lista = (ListView) vista.findViewById(R.id.listaItems);
        TextView txtMenu = (TextView) vista.findViewById(R.id.txtMenu);
        // The header is the prefix plus the upper-cased title, for example "Deportes" becomes
        // "TITULARES - DEPORTES". The two afición news types use the fixed label "LA AFICIÓN"
        // instead.
        txtMenu.setText(_prefijo + " - " + (_tipo != ADTipoNoticia.ADTipoNoticiaAficion && _tipo != ADTipoNoticia.ADTipoNoticiaATiempoLaAficion ? _titulo.toUpperCase() : "LA AFICI\u00d3N"));
        // A title containing "tribuna" in any case replaces the whole header with the title alone,
        // for example "La Tribuna" becomes "LA TRIBUNA".
        if (_titulo.toLowerCase().contains("tribuna"))
            txtMenu.setText(_titulo.toUpperCase());

        // The adapter's right-menu listener is the inflater's context, cast to
        // ADListenerMenuDerechoOcultar.
        if (_adapter != null) {
            final Context context = inflater.getContext();
            ((ADColeccionTPLNoticiasMenuContextualAdapter) _adapter)
                    .setMenuDerechoListener((ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar) context);
        }

        txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        lista.setAdapter(_adapter);
        return vista;
    }
}
