/*
 * Fills one standings row per position: getView reuses or inflates the row layout and reads the
 * ADGolesTablaRow at that position from the inherited _lista. It writes the team name and its
 * seven counters into the row, then sets typefaces from ADFuentes.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.laaficion.ADGolesTablaRow;
import com.calvidex.Milenio.R;

public class ADGolesTablaListAdapter extends ADGolesBaseAdapter{

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row keeps its inflated layout; all eight fields are overwritten below, so
        // none keeps a value from an earlier position.
        if(view==null){
            view = View.inflate(parent.getContext(), R.layout.admilenio_laaficion_goles_tabla_gral_row, null);
        }

        TextView nEquipo = (TextView) view.findViewById(R.id.txt_nombre_equipo);
        TextView pj = (TextView) view.findViewById(R.id.txt_pj);
        TextView pg = (TextView) view.findViewById(R.id.txt_pg);
        TextView pe = (TextView) view.findViewById(R.id.txt_pe);
        TextView pp = (TextView) view.findViewById(R.id.txt_pp);
        TextView gf = (TextView) view.findViewById(R.id.txt_gf);
        TextView gc = (TextView) view.findViewById(R.id.txt_gc);
        TextView pt = (TextView) view.findViewById(R.id.txt_pt);

        nEquipo.setText(((ADGolesTablaRow) _lista.get(position)).nEquipo());
        // String.valueOf hands setText text; if a getter returns an int, passing it directly would
        // select the setText overload that takes a resource id.
        pj.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).jj()));
        pg.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).jg()));
        pe.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).je()));
        pp.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).jp()));
        gf.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).gf()));
        gc.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).gc()));
        pt.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).pts()));

        // The team name and the points use the AMPLIT01 face; the six counters between them use
        // AMPLITUM.
        nEquipo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        pj.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        pg.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        pe.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        pp.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        gf.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        gc.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        pt.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return view;
    }

}
