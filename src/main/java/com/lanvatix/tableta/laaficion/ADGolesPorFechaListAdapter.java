/*
 * List adapter for goals by date. Each row shows the match status in upper case, the home and away
 * team names, and both scores, all from ADGolesRow objects in the inherited list.
 */
package com.lanvatix.tableta.laaficion;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

public class ADGolesPorFechaListAdapter extends ADGolesBaseAdapter
{
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		
		// Recycled rows skip inflation but still repeat every view lookup and typeface load.
		if (convertView == null)
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_laaficion_goles_porfecha_row_tableta, null);
		
		// AMPLITUB is used for the status and the scores, AMPLITUM for the team names.
		Typeface _fuente = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUB.OTF");
		Typeface _fuenteDos = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF");


        TextView txt_fecha = (TextView) convertView.findViewById(R.id.txt_fecha);
        TextView txt_equipo_local = (TextView) convertView.findViewById(R.id.txt_equipo_local);
        TextView txt_marc_local = (TextView) convertView.findViewById(R.id.txt_marc_local);
        TextView txt_marc_visita = (TextView) convertView.findViewById(R.id.txt_marc_visita);
        TextView txt_equipo_visita = (TextView) convertView.findViewById(R.id.txt_equipo_visita);


        txt_fecha.setTypeface(_fuente);
        txt_equipo_visita.setTypeface(_fuenteDos);
        txt_equipo_local.setTypeface(_fuenteDos);
        txt_marc_local.setTypeface(_fuente);
        txt_marc_visita.setTypeface(_fuente);


        // toUpperCase uses the device's default locale, and a null status() throws here. Every
        // element must be an ADGolesRow for the casts to succeed.
        txt_fecha.setText(((ADGolesRow) _lista.get(position)).status().toUpperCase());
        txt_equipo_local.setText(((ADGolesRow) _lista.get(position)).homeNombre());

        // Each side's score goes in its own view next to that side's team name.
        txt_marc_local.setText(((ADGolesRow) _lista.get(position)).homeScore());
		txt_marc_visita.setText(((ADGolesRow) _lista.get(position)).awayScore());

        txt_equipo_visita.setText(((ADGolesRow) _lista.get(position)).awayNombre());
		return convertView;
	}
}
