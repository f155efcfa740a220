/*
 * Shows vacancy search results held as ADStepBusquedaVacantesBolsaTrabajo, one row each with name,
 * summary, company, date and locality status. setLista replaces the list and triggers a redraw.
 * getView casts each element it shows, so the list must hold only that type.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterResultadoBusqueda extends BaseAdapter {

    private LinkedList<Object> _lista = new LinkedList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later edits by the caller appear on
     * the next redraw.
     */
    public void setLista(LinkedList<Object> lista){
        this._lista = lista;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (_lista != null && _lista.size() > 0)? _lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return _lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.ad_adapter_bolsatrabajo_busqueda_empleo, null);
        }

        TextView txtNombre      = (TextView) convertView.findViewById(R.id.txtNombre);
        TextView txtDetalle     = (TextView) convertView.findViewById(R.id.txtDetalle);
        TextView txtEmpresa     = (TextView) convertView.findViewById(R.id.txtEmpresa);
        TextView txtFecha       = (TextView) convertView.findViewById(R.id.txtFecha);
        TextView txtLocalidad   = (TextView) convertView.findViewById(R.id.txtLocalidad);

        txtNombre.setText(((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_nombre());
        // The detail field shows the vacancy's summary text, not its full detail.
        txtDetalle.setText(((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_resumen());
        txtEmpresa.setText(((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_empresa());
        txtFecha.setText(((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_fecha());
        txtLocalidad.setText(((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_localidadStatus());

        // Lets a list click handler read the vacancy back from the clicked row.
        convertView.setTag(_lista.get(position));

        return convertView;
    }
}
