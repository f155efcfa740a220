/*
 * Renders interview-style rows: for each ADNoticiaMilenioActor it shows the place, actor name and
 * title, and loads the actor's image with Picasso. It also tags the row so the base adapter's
 * click handling can open that item.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioActor;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionActorAdapter extends ADColeccionBaseAdapter {


    public ADColeccionActorAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
        super(nLista, listenerNoticia, pubColeccion);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        inicializaDialog(parent.getContext());
        if(view == null) {
            view = View.inflate(parent.getContext(), R.layout.admilenio_actor_row, null);
        }

        // Cast once and reused; an item of any other type throws ClassCastException here.
        ADNoticiaMilenioActor noticia = (ADNoticiaMilenioActor) _listaNoticias.get(position);
        TextView txtLugar = (TextView) view.findViewById(R.id.txtSeccionEntrevista);
        TextView txtActor = (TextView) view.findViewById(R.id.txtTituloEntrevista);
        TextView txtTitulo = (TextView) view.findViewById(R.id.txtNombreAutro);
        ImageView imgActor = (ImageView) view.findViewById(R.id.imgThumbnailPoligrafo);



        txtLugar.setText(noticia.get_lugar());
        txtActor.setText(noticia.get_actor());
        txtTitulo.setText(noticia.titulo());

        // Loads asynchronously. The placeholder fills the image view until the download finishes,
        // so a recycled row does not keep showing the previous actor's picture.
        Picasso.with(view.getContext()).load(noticia.get_imagenActor())
                .placeholder(R.drawable.img_imagen_no_encontrada)
                .into(imgActor);

        txtLugar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtActor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        // The title uses a different typeface from the place and actor lines.
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLITUR());


        view.setTag(noticia);
        view.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only delegates, so clicks behave exactly as in ADColeccionBaseAdapter.
        super.onClick(v);
    }
}
