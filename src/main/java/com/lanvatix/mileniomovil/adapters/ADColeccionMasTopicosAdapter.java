/*
 * Binds a list that mixes heading rows and topic rows. ADTipoNoticiaTitulo items show as headings
 * with no click listener, and every other item shows as a topic that the adapter itself handles on
 * click. Each row carries its item as its tag.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionMasTopicosAdapter extends ADColeccionBaseAdapter implements View.OnClickListener, ADListenerNoticiaFinished {

    public ADColeccionMasTopicosAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listener, String[] pubColeccion) {
        super(nLista, listener, pubColeccion);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inicializaDialog(parent.getContext());

        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_mastopicos_row, null);
        }


        TextView txtTitulo = (TextView)convertView.findViewById(R.id.tituloRow);
        // Both text views start hidden on each bind, because the row may be recycled from the
        // other kind; only the one that matches the type is shown again.
        txtTitulo.setVisibility(View.GONE);
        TextView txtTopico = (TextView)convertView.findViewById(R.id.tituloTopico);
        txtTopico.setVisibility(View.GONE);

        // Items must be ADNoticiaMilenio, or this cast throws.
        ADTipoNoticia tipo = ((ADNoticiaMilenio)_listaNoticias.get(position)).tipo();
        if(tipo == ADTipoNoticia.ADTipoNoticiaTitulo){
            txtTitulo.setVisibility(View.VISIBLE);
            txtTitulo.setText(((ADNoticiaMilenio)_listaNoticias.get(position)).titulo());
            // Clears any listener left by a recycled topic row, so a heading row does not start an
            // item click.
            convertView.setOnClickListener(null);
        }else{
            txtTopico.setVisibility(View.VISIBLE);
            txtTopico.setText(((ADNoticiaMilenio)_listaNoticias.get(position)).titulo());
            convertView.setOnClickListener(this);
        }
        convertView.setTag(_listaNoticias.get(position));

        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTopico.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return convertView;
    }
}
