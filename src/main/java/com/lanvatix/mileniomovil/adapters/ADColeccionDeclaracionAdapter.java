/*
 * Shows a list of ADDeclaraciones, each as a name, a count, a bracketed percentage and a bar
 * chart. The adapter keeps its own list in _nLista and passes null to the base, so getCount and
 * getView read only _nLista. Taps go to the base adapter's download flow.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADDeclaraciones;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.utils.ADBarChart;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionDeclaracionAdapter extends ADColeccionBaseAdapter {
	private LinkedList<? super ADDeclaraciones> _nLista;

	/**
	 * Replaces the rows and asks the list view to redraw them.
	 */
	public void setData(LinkedList<? super ADDeclaraciones> nLista) {
		_nLista = nLista;
		notifyDataSetChanged();
	}

	public ADColeccionDeclaracionAdapter(
			LinkedList<? super ADDeclaraciones> nLista,
			ADListenerNoticiaClicked listenerNoticia,
			String[] pubColeccion) {
		super(null, listenerNoticia, pubColeccion);
		_nLista = nLista;
	}

	@Override
	public int getCount() {
		return _nLista != null ? _nLista.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inicializaDialog(parent.getContext());

		if (convertView == null)
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_actor_row_declaraciones, null);

		final ADDeclaraciones noticia = (ADDeclaraciones) _nLista.get(position);

		final ADBarChart bartchart = (ADBarChart) convertView
				.findViewById(R.id.barraChart);
		// The percentage is applied from the chart's measure callback, which captures this row's
		// item, so the bar is set when the chart reports its measurement.
		bartchart
				.setMeasureInterface(new ADBarChart.ADListenerBarChartMeasure() {

					@Override
					public void measureBarChart() {
						bartchart
								.set_porcentaje(noticia.get_porcentaje());
					}
				});
		TextView textoCantidad = (TextView) convertView.findViewById(R.id.textoCantidad);
		TextView textoPorcentaje = (TextView) convertView.findViewById(R.id.textoPorcentaje);
		TextView texDeclaracion = (TextView) convertView.findViewById(R.id.texDeclaracion);
		
		// Concatenating with an empty string turns each value into text; for example, a count of
		// 12 and a percentage of 40 show as "12" and "(40%)".
		texDeclaracion.setText(""+ noticia.get_nombreDeclaracion());
		
		textoCantidad.setText(""+noticia.get_cantidad());
		
		textoPorcentaje.setText("("+noticia.get_porcentaje()+"%)");
		
		texDeclaracion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		textoPorcentaje.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		textoCantidad.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
