/*
 * Lists on-demand videos, one reused row per item showing its author and title. Each row is tagged
 * with its video and uses this adapter as click listener, which here is the onClick inherited from
 * ADColeccionBaseAdapter.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioVideoDemanda;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionVideoEnDemandaAdapter extends ADColeccionBaseAdapter {

    public ADColeccionVideoEnDemandaAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
        super(nLista,listenerNoticia,pubColeccion);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Called for every row with the list's context, before the view is bound.
        inicializaDialog(viewGroup.getContext());

        if(view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.admilenio_video_en_demanda_item_row, null);
        }

        // Every item in the inherited list must be an on-demand video, otherwise this cast throws.
        ADNoticiaMilenioVideoDemanda noticia = (ADNoticiaMilenioVideoDemanda)_listaNoticias.get(i);

        TextView txtAutor = (TextView)view.findViewById(R.id.mileniotv_titulo);
        TextView txtTitulo = (TextView)view.findViewById(R.id.mileniotv_item_texto);

        txtAutor.setText(noticia.autor());
        txtTitulo.setText(noticia.titulo());

        view.setTag(noticia);
        view.setOnClickListener(this);

        txtAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return view;
    }
}
