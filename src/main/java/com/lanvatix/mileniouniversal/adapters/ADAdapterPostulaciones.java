/*
 * Lists job applications held as ADStepPostulacionesBolsaTrabajo, one row each showing application
 * date, name, company and origin. setLista replaces the list and triggers a redraw. getView casts
 * every element it shows, so the list must hold only that type.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.models.ADStepPostulacionesBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterPostulaciones extends BaseAdapter {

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
            convertView = View.inflate(parent.getContext(), R.layout.ad_adapter_bolsatrabajo_postulaciones, null);
        }

        TextView txtFechaPostulacion = (TextView) convertView.findViewById(R.id.txtFechaPostulacion);
        TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombre);
        TextView txtEmpresa = (TextView) convertView.findViewById(R.id.txtEmpresa);
        TextView txtOrigen = (TextView) convertView.findViewById(R.id.txtOrigen);

        // Date and origin get fixed Spanish labels; name and company are shown as they come.
        txtFechaPostulacion.setText("Postulación: " + ((ADStepPostulacionesBolsaTrabajo) _lista.get(position)).get_posFecha());
        txtNombre.setText(((ADStepPostulacionesBolsaTrabajo) _lista.get(position)).get_nombre());
        txtEmpresa.setText(((ADStepPostulacionesBolsaTrabajo) _lista.get(position)).get_empresa());
        txtOrigen.setText("Origen: " + ((ADStepPostulacionesBolsaTrabajo) _lista.get(position)).get_posOrigenDescripcion());

        // Lets a list click handler read the item back from the clicked row.
        convertView.setTag(_lista.get(position));

        return convertView;
    }
}
