/*
 * Fills one match row of a list per position: getView reuses the recycled view or inflates the row
 * layout, then reads the ADGolesRow at that position from the inherited _lista. It writes that
 * row's status, team names and scores into the row's TextViews and sets their typefaces from
 * ADFuentes.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.laaficion.ADGolesRow;
import com.calvidex.Milenio.R;

public class ADGolesPorFechaListAdapter extends ADGolesBaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Only a null convertView causes inflation; a recycled row keeps its layout, and every
        // text and typeface is rewritten below, so no value from its earlier position survives.
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.admilenio_laaficion_goles_porfecha_row, null);
        }

        TextView txt_fecha = (TextView) view.findViewById(R.id.txt_fecha);
        TextView txt_equipo_local = (TextView) view.findViewById(R.id.txt_equipo_local);
        TextView txt_marc_local = (TextView) view.findViewById(R.id.txt_marc_local);
        TextView txt_marc_visita = (TextView) view.findViewById(R.id.txt_marc_visita);
        TextView txt_equipo_visita = (TextView) view.findViewById(R.id.txt_equipo_visita);
        TextView txtSeparador = (TextView) view.findViewById(R.id.txtSeparador);

        // The txt_fecha field shows the row's status, upper-cased; each cast assumes _lista holds
        // ADGolesRow objects.
        txt_fecha.setText(((ADGolesRow) _lista.get(position)).status().toUpperCase());
        txt_equipo_local.setText(((ADGolesRow) _lista.get(position)).homeNombre());
        txt_marc_local.setText(((ADGolesRow) _lista.get(position)).homeScore());
        txt_marc_visita.setText(((ADGolesRow) _lista.get(position)).awayScore());
        txt_equipo_visita.setText(((ADGolesRow) _lista.get(position)).awayNombre());

        txt_fecha.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtSeparador.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        txt_equipo_local.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txt_equipo_visita.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        txt_marc_local.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txt_marc_visita.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return view;
    }


}
