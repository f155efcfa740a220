/*
 * Renders one standings row per list position. Each call reuses or inflates the row layout,
 * applies two asset fonts and fills eight text fields from the ADGolesTablaRow at that position in
 * the inherited list. The list must hold ADGolesTablaRow objects, because every field read casts
 * to that type.
 */
package com.lanvatix.tableta.laaficion;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

public class ADGolesTablaListAdapter extends ADGolesBaseAdapter {
	
	// Funciones para el adaptador
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(parent.getContext(), R.layout.admilenio_laaficion_goles_tabla_gral_row_tableta, null);
		}
		
		// Both typefaces are loaded from assets on every call, including for recycled rows. The
		// team name gets the second font and all seven numeric columns get the first.
		Typeface _fuente = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/" + "AMPLITUB.OTF");
		Typeface _fuenteDos = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/" + "AMPLITUM.OTF");
		 
		TextView nEquipo 	= (TextView) view.findViewById(R.id.txt_nombre_equipo);
		TextView pj 		= (TextView) view.findViewById(R.id.txt_pj);
		TextView pg 		= (TextView) view.findViewById(R.id.txt_pg);
		TextView pe 		= (TextView) view.findViewById(R.id.txt_pe);
		TextView pp 		= (TextView) view.findViewById(R.id.txt_pp);
		TextView gf 		= (TextView) view.findViewById(R.id.txt_gf);
		TextView gc 		= (TextView) view.findViewById(R.id.txt_gc);
		TextView pt 		= (TextView) view.findViewById(R.id.txt_pt);
		
		nEquipo.setTypeface(_fuenteDos);
		pj.setTypeface(_fuente);
		pg.setTypeface(_fuente);
		pe.setTypeface(_fuente);
		pp.setTypeface(_fuente);
		gf.setTypeface(_fuente);
		gc.setTypeface(_fuente);
		pt.setTypeface(_fuente);
		
		nEquipo.setText(((ADGolesTablaRow) _lista.get(position)).nEquipo());
		// Counts go through String.valueOf because TextView.setText(int) would treat the number as
		// a string resource id rather than as text to show.
		pj.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).jj()));
		pg.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).jg()));
		pe.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).je()));
		pp.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).jp()));
		gf.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).gf()));
		gc.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).gc()));
		pt.setText(String.valueOf(((ADGolesTablaRow) _lista.get(position)).pts()));
		
		return view;
	}

}
