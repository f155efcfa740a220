/*
 * Binds a list of premium subscriptions to a list, one row each with product name, expiry date and
 * a colored status label. setLista swaps in a new list and refreshes the view. Until it is called
 * the count is zero, so no rows are requested. getHeaderView inflates a separate header layout for
 * the caller to attach.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.gigya.ADPremiumSubscripcion;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionSuscripcionesAdapter extends BaseAdapter
{
	private LinkedList<ADPremiumSubscripcion> _suscripciones;
	
	public ADColeccionSuscripcionesAdapter() {}
	
	public void setLista(LinkedList<ADPremiumSubscripcion> sus){
		_suscripciones = sus;
		this.notifyDataSetChanged();
	}
	
	public View getHeaderView(Context context){
		return View.inflate(context, R.layout.admilenio_suscripciones_header, null);
	}
	
	@Override
	public int getCount()
	{
		return _suscripciones != null ? _suscripciones.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows are reused as they are; only a new row is inflated, and every field is
		// rewritten below.
		if(convertView==null)
		{
			convertView = View.inflate(parent.getContext(), R.layout.admilenio_suscripciones_row, null);
		}
		
		TextView txtProducto = (TextView)convertView.findViewById(R.id.txtProducto);
		TextView txtVigencia = (TextView)convertView.findViewById(R.id.txtVigencia);
		TextView txtEstado = (TextView)convertView.findViewById(R.id.txtEstado);
		
		// getView is only reached while getCount is above zero, which needs a non-null list.
		txtProducto.setText(_suscripciones.get(position).producto());
		
		
		// Only the date part is shown; the trailing time is cut off
		String fecha = _suscripciones.get(position).expireDate();
		// Precondition: expireDate must contain a space, or lastIndexOf gives -1 and substring
		// throws; only text before the last space is kept.
		fecha = fecha.substring(0, fecha.lastIndexOf(" "));
		txtVigencia.setText(fecha);
		
		String estado;
		
		// Only the code "1" counts as approved; any other value is shown as expired.
		if(_suscripciones.get(position).estado().equals("1"))
			estado = "APROBADO";
		else 
			estado = "EXPIRADO";
		
		txtEstado.setText(estado);
		

		// Repeats the same test, so green goes with approved and red with expired.
		txtEstado.setTextColor(_suscripciones.get(position).estado().equals("1") ? Color.parseColor("#5A9949") : Color.parseColor("#EE3424"));
		
		txtEstado.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtProducto.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtVigencia.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		return convertView;
	}

}
