/*
 * Backs a grid of radio stations: each cell shows a station's title and station name in a font
 * loaded from assets, and shows either a pause or a play button according to whether ADMultimedia
 * reports that station as playing.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.menu.ADMultimedia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADMultimediaRadioGridViewAdapterTableta extends BaseAdapter {


	private Typeface _fuente;
	/**
	 * Declared with Object elements, but getView casts every element to ADNoticiaMilenioRadio.
	 */
	private LinkedList<Object> _estaciones = new LinkedList<Object>();

	public void setLista(LinkedList<Object> estaciones) {
		
		// The given list is kept by reference; notifyDataSetChanged redraws the grid, which also
		// refreshes each play/pause button.
		_estaciones = estaciones;
		notifyDataSetChanged();	
	}

 	@Override
	public int getCount() {
		
		// A null or empty list gives 0 cells.
		return _estaciones != null && _estaciones.size() > 0 ? _estaciones.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return _estaciones.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {

			convertView = View.inflate(parent.getContext(), 
					R.layout.admilenio_fragment_multimedia_radio_list_view_tableta, null);
		}

		// The font is loaded once and reused for every cell.
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(convertView.getContext()
					.getAssets(), "fonts/AMPLITUM.OTF");
		}

		ImageView btnPlay = (ImageView) convertView
				.findViewById(R.id.btn_play);
		ImageView btnPause = (ImageView) convertView
				.findViewById(R.id.btn_pause);

		// Exactly one of the two buttons is visible in each cell.
		if (ADMultimedia.reproduciendo(
				(ADNoticiaMilenioRadio)_estaciones.get(position))) {
			btnPlay.setVisibility(View.GONE);
			btnPause.setVisibility(View.VISIBLE);
		} else {
			btnPause.setVisibility(View.GONE);
			btnPlay.setVisibility(View.VISIBLE);
		}

		TextView textTituloRadio = (TextView) convertView.findViewById(R.id.tituloRadioMultimedia);
		TextView textEstacionRadio = (TextView) convertView.findViewById(R.id.estacionRadioMultimedia);

		textEstacionRadio.setTypeface(_fuente);
		textTituloRadio.setTypeface(_fuente);

		textTituloRadio.setText(((ADNoticiaMilenioRadio)_estaciones.get(position)).titulo());
		textEstacionRadio.setText(((ADNoticiaMilenioRadio)_estaciones.get(position)).estacion());

		// The station object becomes the cell's tag, so code holding the cell view can reach its
		// station.
		convertView.setTag(_estaciones.get(position));
		
		return convertView;
	}

}
