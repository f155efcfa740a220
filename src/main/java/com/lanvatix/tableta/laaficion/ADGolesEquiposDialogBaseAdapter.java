/*
 * Dialog rows for the team list. They use the same data as the parent adapter but a different row
 * layout: the plain title with no "FECHA " prefix, and a thumbnail loaded from the item's URL.
 */
package com.lanvatix.tableta.laaficion;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADGolesEquiposDialogBaseAdapter extends ADGolesDialogBaseAdapter
{
    public ADGolesEquiposDialogBaseAdapter(LinkedList<ADGolesItem> lista)
    {
        super(lista);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_laaficion_goles_dialog_porequipo_row_tableta, null);

        // As in the parent adapter, the typeface is created from assets on every bind.
        Typeface _fuenteTitulo = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombre);
        txtNombre.setTypeface(_fuenteTitulo);

        ImageView imgEquipo = (ImageView) convertView.findViewById(R.id.imgEquipo);
        // Team items keep their full "nombre" as title, because only date and table items cut it
        // at the first space.
        txtNombre.setText(_lista.get(position).titulo());

        // Universal Image Loader's singleton must be initialized before this runs; it loads
        // urlThumb into the row's ImageView asynchronously.
        ImageLoader.getInstance().displayImage(_lista.get(position).urlThumb(), imgEquipo);

        return convertView;
    }

}
