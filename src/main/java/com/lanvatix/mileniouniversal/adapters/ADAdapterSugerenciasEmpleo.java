/*
 * Shows suggested vacancies held as ADStepBusquedaVacantesBolsaTrabajo, one row each with
 * suggestion date, detail and company. getView casts each element it shows, so the list must hold
 * only that type.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterSugerenciasEmpleo extends BaseAdapter {

    private LinkedList<Object> _lista = new LinkedList<>();

    /**
     * Only swaps the list; the rows change when notifyDataSetChanged is next called on this
     * adapter.
     */
    public void setLista(LinkedList<Object> lista){
        this._lista = lista;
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
            convertView = View.inflate(parent.getContext(), R.layout.ad_adapter_bolsatrabajo_sugerencias, null);
        }

        TextView txtFecha = (TextView) convertView.findViewById(R.id.txtFecha);
        TextView txtDetalle = (TextView) convertView.findViewById(R.id.txtDetalle);
        TextView txtEmpresa = (TextView) convertView.findViewById(R.id.txtEmpresa);

        // Only the date gets a fixed Spanish label.
        txtFecha.setText("Sugerida el: " + ((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_fecha());
        txtDetalle.setText(((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_detalle());
        txtEmpresa.setText(((ADStepBusquedaVacantesBolsaTrabajo) _lista.get(position)).get_empresa());

        // Lets a list click handler read the suggestion back from the clicked row.
        convertView.setTag(_lista.get(position));

        return convertView;
    }
}
