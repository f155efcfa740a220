/*
 * Shows featured videos as rows with an uppercase section name, a title and a thumbnail, reusing
 * the row view the list passes in. Each row is tagged with its video and sends taps to this
 * adapter. Its onClick passes that tag on as content to the listener.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioVideo;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionVideoDestacadoAdapter extends ADColeccionBaseAdapter {

    public ADColeccionVideoDestacadoAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listener, String[] pubColeccion) {
        super(nLista,listener,pubColeccion);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Every item in the inherited list must be a video; any other type throws
        // ClassCastException here.
        ADNoticiaMilenioVideo noticia = (ADNoticiaMilenioVideo)_listaNoticias.get(i);

        if(view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.admilenio_video_destacados_item_row, null);
        }

        TextView txtSeccion = (TextView)view.findViewById(R.id.fotogaleria_lista_item_seccion);
        TextView txtTitulo = (TextView)view.findViewById(R.id.fotogaleria_lista_item_titulo);
        ImageView imgThumbnail = (ImageView)view.findViewById(R.id.item_video);

        txtSeccion.setText(noticia.seccion().toUpperCase());
        txtTitulo.setText(noticia.titulo());

        if(noticia.thumbnail() != null){
            Picasso.with(viewGroup.getContext()).load(noticia.thumbnail().urlThumbnail()).placeholder(R.drawable.img_imagen_no_encontrada).into(imgThumbnail);
        } else {
            // A recycled image view may still have a load pending, so it is cancelled; otherwise
            // an older thumbnail could arrive later and replace the placeholder.
            Picasso.with(viewGroup.getContext()).cancelRequest(imgThumbnail);
            imgThumbnail.setImageResource(R.drawable.img_imagen_no_encontrada);
        }

        view.setOnClickListener(this);
        view.setTag(noticia);

        txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return view;
    }

    @Override
    public void onClick(View view) {
        // The tapped video comes from the tag set in getView and goes to
        // onADNoticiaContenidoClick.
        _onADNoticiaClickedListener.onADNoticiaContenidoClick(view.getTag());
    }
}
