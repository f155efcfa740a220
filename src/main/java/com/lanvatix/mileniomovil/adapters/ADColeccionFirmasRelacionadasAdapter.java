/*
 * Binds title-only rows for related columns and tags each row with its item.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionFirmasRelacionadasAdapter
        extends ADColeccionBaseAdapter{

    public ADColeccionFirmasRelacionadasAdapter(LinkedList<? super ADNoticia> lista,
            ADListenerNoticiaClicked listener) {
        super(lista);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only the title text and the tag change.
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_firma_relacionada_row, null);
        }

        TextView txtTitle = (TextView)convertView.findViewById(R.id.txtNotaTitle);

        // Items must be ADNoticiaMilenioFirmas, or this cast throws.
        txtTitle.setText(((ADNoticiaMilenioFirmas)_listaNoticias.get(position)).titulo());
        // This getView sets no click listener, so the tag is the only link from the row to its
        // item.
        convertView.setTag(_listaNoticias.get(position));

        txtTitle.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return convertView;
    }

}
