/*
 * Shows a user's premium subscriptions in a list, one row each, with the product name, the expiry
 * text up to its last space, and a status word whose text and color depend on whether the status
 * code is "1". setLista swaps in the list and asks the list to redraw. getHeaderView inflates a
 * separate header for the caller to attach. The row typeface is read from assets when the first
 * row is drawn and reused for every later row.
 */
package com.lanvatix.tableta.adaptador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.gigya.ADPremiumSubscripcion;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionSuscripcionesAdapterTableta extends BaseAdapter {

	private LinkedList<ADPremiumSubscripcion> _suscripciones;
	
	private Typeface _fuente;
	

	public void setLista(LinkedList<ADPremiumSubscripcion> sus)
	{
		_suscripciones = sus;
		// This makes the list call getCount and getView again; a null list shows no rows.
		notifyDataSetChanged();
	}
	
	public View  getHeaderView(Context context)
	{
		return View.inflate(context, R.layout.admilenio_suscripciones_header_tableta, null);
	}
	
	@Override
	public int getCount() {
		return _suscripciones != null ? _suscripciones.size() : 0;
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
		// A new row is inflated on every call and convertView is ignored, so no row is recycled.
		View view = View.inflate(parent.getContext(), R.layout.admilenio_suscripciones_row_tableta, null);				
		
		if(_fuente == null)
		{
			_fuente = Typeface.createFromAsset(view.getContext().getAssets(),"fonts/AMPLITUR.OTF");
			
		}	
				
		TextView txtProducto = (TextView)view.findViewById(R.id.txtProducto);
		TextView txtVigencia = (TextView)view.findViewById(R.id.txtVigencia);//expireDate
		TextView txtEstado = (TextView)view.findViewById(R.id.txtEstado);
		
		txtProducto.setText(_suscripciones.get(position).producto());
		String fecha = _suscripciones.get(position).expireDate();
		// Keeps everything before the last space, so "A B C" becomes "A B". A value with no space
		// makes lastIndexOf return -1, and substring then throws.
		fecha = fecha.substring(0, fecha.lastIndexOf(" "));
		txtVigencia.setText(fecha);
		String estado = "";
		// Only the exact string "1" counts as approved; any other code shows EXPIRADO. The same
		// test picks the text color below.
		if(_suscripciones.get(position).estado().equals("1"))
		{
			estado = "APROBADO";
		}
		else
		{
			estado = "EXPIRADO";
		}
		txtEstado.setText(estado);
		txtEstado.setTextColor(_suscripciones.get(position).estado().equals("1") ? Color.parseColor("#5A9949") : Color.parseColor("#EE3424"));	
		txtEstado.setTypeface(_fuente);
		txtProducto.setTypeface(_fuente);
		txtVigencia.setTypeface(_fuente);
		
		return view;
	}

}
