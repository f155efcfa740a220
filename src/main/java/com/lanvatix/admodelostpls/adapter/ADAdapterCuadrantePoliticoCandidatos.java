/*
 * Binds a list of candidates to rows, each showing a name, a photo, a marker for the candidate's
 * political position and up to three party logos. `setLista` swaps the list and asks the list view
 * to redraw. `getView` then reads every field from the candidate at that position. Rows are
 * recycled, so each bind first resets every image and visibility it may later change, so that
 * values from an earlier candidate do not show through.
 */
package com.lanvatix.admodelostpls.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.utils.ADCanvasPointCuadrante;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADAdapterCuadrantePoliticoCandidatos extends BaseAdapter {

	/**
	 * Holds the caller's list itself, not a copy, so later changes the caller makes to it appear
	 * after the next `notifyDataSetChanged`.
	 */
	private LinkedList<ADCuadrantePoliticoCandidato>  _lista;
	
	public ADAdapterCuadrantePoliticoCandidatos(LinkedList<ADCuadrantePoliticoCandidato> lista) {
		_lista = new LinkedList<ADCuadrantePoliticoCandidato>();
		_lista = lista;
	}
	
	/**
	 * `notifyDataSetChanged` makes the list view query `getCount` and `getView` again with the new
	 * list.
	 */
	public void setLista(LinkedList<ADCuadrantePoliticoCandidato> lista) {
		_lista = lista;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so `setLista(null)` empties the view without `getView`
		// being called.
		return _lista != null ? _lista.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow a candidate when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row is inflated only when there is no recycled view; a recycled row still holds the
		// previous candidate's data.
		if (view == null) {
			view = view.inflate(parent.getContext(), R.layout.ad_adapter_cuadrante_politico_candidatos, null);
		}
		
		// A null or empty name clears the text, so a recycled row does not keep another
		// candidate's name.
		if (_lista.get(position).get_nombre() != null && !_lista.get(position).get_nombre().equals(""))  {
			TextView txtNombreCandidato = (TextView) view.findViewById(R.id.txtNombreCandidato);
			txtNombreCandidato.setText(_lista.get(position).get_nombre());
			txtNombreCandidato.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		} else {
			((TextView) view.findViewById(R.id.txtNombreCandidato)).setText("");
		}
		
		// The literal string "null" counts as a missing URL, in addition to null and the empty
		// string.
		if (_lista.get(position).get_urlThumb() != null && !_lista.get(position).get_urlThumb().equals("") && !_lista.get(position).get_urlThumb().equals("null")) {
			ImageView imgCandidato = (ImageView) view.findViewById(R.id.imgCandidato);
			Picasso.
				with(view.getContext()).
				load(_lista.get(position).get_urlThumb()).placeholder(R.drawable.icon_milenio_default).
				into(imgCandidato);
		} else {
			ImageView imgCandidato = (ImageView) view.findViewById(R.id.imgCandidato);
			// Cancelling the pending load stops an earlier request for this recycled row from
			// replacing the default icon later.
			Picasso.with(view.getContext()).cancelRequest(imgCandidato);
			imgCandidato.setImageResource(R.drawable.icon_milenio_default);
		}
		
		ADCanvasPointCuadrante txtLetra       = (ADCanvasPointCuadrante)  view.findViewById(R.id.txtLetra);
		ImageView imgLeta        = (ImageView)  view.findViewById(R.id.imgLeta);
		FrameLayout contenedorLetra = (FrameLayout) view.findViewById(R.id.containerCirculo);
		TextView txtLeta         = (TextView)   view.findViewById(R.id.txtLeta);
		
		// Both markers are hidden first, and then exactly one of them is shown below.
		imgLeta.setVisibility(View.GONE);
		contenedorLetra.setVisibility(View.GONE);
		// A position of exactly (0,0) shows the plain image. Any other position, for example x=0
		// and y=3, shows the coloured circle with the candidate's letter.
		if (_lista.get(position).get_posturaPolitica().get_x() == 0 && _lista.get(position).get_posturaPolitica().get_y() == 0) {
			imgLeta.setVisibility(View.VISIBLE);
		} else {
			contenedorLetra.setVisibility(View.VISIBLE);
			txtLetra.set_color(_lista.get(position).get_color());
			txtLeta.setText(_lista.get(position).get_letra());
			txtLeta.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		}
		
		ImageView imgPartido     = (ImageView)  view.findViewById(R.id.imgPartidoUno);
		ImageView imgPartidoDos  = (ImageView)  view.findViewById(R.id.imgPartidoDos);
		ImageView imgPartidoTres = (ImageView)  view.findViewById(R.id.imgPartidoTres);
		// All three logo slots are cancelled and cleared, so a candidate with fewer parties does
		// not keep logos from an earlier row.
		Picasso.with(view.getContext()).cancelRequest(imgPartido);
		Picasso.with(view.getContext()).cancelRequest(imgPartidoDos);
		Picasso.with(view.getContext()).cancelRequest(imgPartidoTres);
		imgPartido.setImageDrawable(null);
		imgPartidoDos.setImageDrawable(null);
		imgPartidoTres.setImageDrawable(null);
		if (_lista.get(position).get_listaThumbsPartidos() != null) {
			if (_lista.get(position).get_listaThumbsPartidos().size() > 0) {
				// The loop index picks the slot. Entries after the third are ignored, so with four
				// URLs only indexes 0 to 2 load.
				for (int i = 0; i < _lista.get(position).get_listaThumbsPartidos().size(); i++) {
					if (i == 0)
						Picasso.
								with(view.getContext()).
								load(_lista.get(position).get_listaThumbsPartidos().get(i)).
								into(imgPartido);
					else {
						if (i == 1)
							Picasso.
									with(view.getContext()).
									load(_lista.get(position).get_listaThumbsPartidos().get(i)).
									into(imgPartidoDos);
						if (i == 2)
							Picasso.
									with(view.getContext()).
									load(_lista.get(position).get_listaThumbsPartidos().get(i)).
									into(imgPartidoTres);
					}
				}
			}
		}
		
		// The tag carries the candidate, so click handlers can read it back from the row.
		view.setTag(_lista.get(position));
		return view;
	}

}
