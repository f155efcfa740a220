/*
 * Draws one match per row from the inherited _lista: date, home team and score, away score and
 * team, reusing the row view the list passes in. Team names use one typeface, and the date, scores
 * and separator use the other.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.laaficion.ADGolesRow;
import com.calvidex.Milenio.R;

public class ADGolesPorEquipoListAdapter extends ADGolesBaseAdapter {

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.admilenio_laaficion_goles_porfecha_row, null);
        }

        TextView txt_fecha          = (TextView)view.findViewById(R.id.txt_fecha);
        TextView txt_equipo_local   = (TextView)view.findViewById(R.id.txt_equipo_local);
        TextView txt_marc_local     = (TextView)view.findViewById(R.id.txt_marc_local);
        TextView txt_marc_visita    = (TextView)view.findViewById(R.id.txt_marc_visita);
        TextView txt_equipo_visita  = (TextView)view.findViewById(R.id.txt_equipo_visita);
        TextView txtSeparador  = (TextView)view.findViewById(R.id.txtSeparador);

        // Every item in _lista must be an ADGolesRow, otherwise this cast throws.
        txt_fecha.setText(((ADGolesRow)_lista.get(i)).dia());
        txt_equipo_local.setText(((ADGolesRow)_lista.get(i)).homeNombre());
        // The scores go straight into setText, so homeScore and awayScore must be text, not
        // numbers; an int here would be taken as a string resource id.
        txt_marc_local.setText(((ADGolesRow)_lista.get(i)).homeScore());
        txt_marc_visita.setText(((ADGolesRow)_lista.get(i)).awayScore());
        txt_equipo_visita.setText(((ADGolesRow)_lista.get(i)).awayNombre());

        txt_fecha.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtSeparador.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txt_equipo_local.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txt_equipo_visita.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txt_marc_local.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txt_marc_visita.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return view;
    }
}
