/*
 * Lists devices by name, each with a delete control that reports the row's device to the
 * OnDispositivoItemClicked listener. The control is shown only when _activo is true. setLista
 * replaces the data and listener and turns the delete controls off. setMostrar changes the flag
 * without redrawing, so the change appears on the next bind. getHeaderView inflates a separate
 * header view for the list.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.gigya.ADPremiumDispositivo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionDispositivosAdapter extends BaseAdapter {

	private LinkedList<ADPremiumDispositivo> _dispositivos;

	private boolean _activo;

	private OnDispositivoItemClicked _onDispositivoItemClicked;

	public void setLista(LinkedList<ADPremiumDispositivo> dis,
			OnDispositivoItemClicked listener) {
		_dispositivos = dis;
		_activo = false;
		_onDispositivoItemClicked = listener;
		notifyDataSetChanged();
	}

	public void setMostrar(boolean valor) {
		_activo = valor;
	}

	public View getHeaderView(Context context) {
		LinearLayout vista = (LinearLayout) View.inflate(context,
				R.layout.admilenio_dispositivos_header, null);
		TextView txtNombreDispositivo = (TextView) vista
				.findViewById(R.id.txtNombreDispositivo);
		txtNombreDispositivo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		return vista;
	}

	public boolean activo() {
		return _activo;
	}

	/**
	 * Empties in place the list passed to setLista, so the caller's list is emptied too.
	 */
	public void clear() {
		_dispositivos.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _dispositivos != null ? _dispositivos.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(parent.getContext(),
					R.layout.admilenio_dispositivos_row, null);

		TextView txtDispositivo = (TextView) convertView
				.findViewById(R.id.txtDispositivo);

		txtDispositivo.setText(_dispositivos.get(position).nombre());

		TextView btnBorrar = (TextView) convertView
				.findViewById(R.id.txtBorrarItem);
		// A new listener is attached on each bind; it reads the device from the button's tag,
		// which is set just below for the current row.
		btnBorrar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_onDispositivoItemClicked
						.dispositivoClicked((ADPremiumDispositivo) v.getTag());

			}
		});

		btnBorrar.setTag(_dispositivos.get(position));

		// Visibility is set both ways because a recycled row may still carry its previous state.
		if (_activo)
			btnBorrar.setVisibility(View.VISIBLE);
		else
			btnBorrar.setVisibility(View.GONE);

		txtDispositivo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		btnBorrar.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		return convertView;
	}

	public interface OnDispositivoItemClicked {
		public void dispositivoClicked(ADPremiumDispositivo dipositivo);
	}

}
