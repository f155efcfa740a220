/*
 * Shows a dialog list of teams, one reused row per item with the team name and a picture loaded
 * from the item's thumbnail URL. The items come from the _lista field inherited from
 * ADGolesDialogBaseAdapter, which the constructor passes on unchanged.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.laaficion.ADGolesDialogBaseAdapter;
import com.lanvatix.mileniomovil.laaficion.ADGolesItem;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADGolesEquiposDialogBaseAdapter extends ADGolesDialogBaseAdapter {


    public ADGolesEquiposDialogBaseAdapter(LinkedList<ADGolesItem> lista) {
        super(lista);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.admilenio_laaficion_goles_dialog_porequipo_row, null);
        }

        TextView txtNombre = (TextView)view.findViewById(R.id.txtNombre);
        ImageView imgEquipo = (ImageView)view.findViewById(R.id.imgEquipo);

        txtNombre.setText(_lista.get(i).titulo());

        // The picture is requested again on every bind, and the placeholder is shown until the
        // load finishes or if it fails.
        Picasso.with(view.getContext()).load(_lista.get(i).urlThumb()).placeholder(R.drawable.img_imagen_no_encontrada).into(imgEquipo);

        txtNombre.setTypeface(ADFuentes.get_fuenteAMPLIT01());


        return view;
    }
}
