/*
 * List adapter that draws each news item as a row showing its publication time and title, relying
 * on ADColeccionBaseAdapter for the list, the click handling and the dialog setup.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioAtiempo;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionATiempoAdapter extends ADColeccionBaseAdapter {

    public ADColeccionATiempoAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {

        super(nLista, listenerNoticia, pubColeccion);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        inicializaDialog(parent.getContext());
        if(view == null) {
            // A recycled row is reused as is; every field is rewritten below, so no stale text
            // remains.
            view = View.inflate(parent.getContext(), R.layout.admilenio_atiempo_noticia_row, null);
        }

        TextView txtHora = (TextView) view.findViewById(R.id.txtTime);
        // Every item in the list must be an ADNoticiaMilenioAtiempo, or this cast throws.
        txtHora.setText(((ADNoticiaMilenioAtiempo) _listaNoticias.get(position)).horaPublicacion());

        TextView txtTitulo = (TextView) view.findViewById(R.id.txtAbstract);
        txtTitulo.setText(((ADNoticiaMilenioAtiempo) _listaNoticias.get(position)).titulo());

        // The tag carries the item so the click handler, this adapter's inherited onClick, can
        // tell which news was tapped.
        view.setTag(_listaNoticias.get(position));
        view.setOnClickListener(this);

        txtHora.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return view;
    }
}
