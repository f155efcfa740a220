/*
 * Shows employment records (company, starting and final positions, salaries, dates and duties) as
 * rows that each have a check box, and tracks which rows are checked. The selection is kept in two
 * maps keyed by position plus a running count, so it outlives view recycling. getView redraws each
 * box from those maps, while the box's click handler and onTodosSeleccionadosClick update them.
 * Each change is reported to the optional ListenerADCheckBox with the item, its new state, its
 * position, the checked count and the checked item ids. setLista swaps in new rows and resets the
 * selection.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.models.ADStepEmpleoBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ADAdapterGridEmpleo extends BaseAdapter implements ListenerADCheckBoxTodosSeleccionados {
    /**
     * Row data. Every element must be an ADStepEmpleoBolsaTrabajo, because getView and both
     * selection paths cast it.
     */
    private LinkedList<Object> _lista = new LinkedList<>();
    /**
     * Keys are the positions that are currently unchecked, and any position missing from this map
     * is drawn checked. The values only repeat the keys and are never read.
     */
    private HashMap<Integer, Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Maps each checked position to its item's id. Its values become the id list that is handed to
     * the listener.
     */
    private HashMap<Integer, String> _hashMapCheckedCheckBox = new HashMap<>();
    private ListenerADCheckBox _listenerADCheckBox;
    /**
     * Number of checked rows. It is kept by incrementing and decrementing as boxes change, not
     * recomputed from the maps.
     */
    private int _contadorCheckBox = 0;
    /**
     * Latest snapshot of the checked ids. It is rebuilt as a new ArrayList on every change, so the
     * listener gets a list separate from the map.
     */
    private ArrayList<String> _listaCheckBoxes;

    public void setListener(ListenerADCheckBox listenerADCheckBox) {
        _listenerADCheckBox = listenerADCheckBox;
    }

    /**
     * Puts an unchecked entry for every index 0..size-1, so every row of the new list starts
     * unchecked. The unchecked map is not cleared here, so keys left over from a longer earlier
     * list stay behind, but no row of the new list reads them.
     */
    public void setLista(LinkedList<Object> lista) {
        _lista = lista;
        _hashMapCheckedCheckBox.clear();
        _contadorCheckBox = 0;

        for (int i = 0; i < _lista.size(); i++) {
            _hashMapCheckBox.put(i, i);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list.
        return _lista != null && _lista.size() > 0 ? _lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return _lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids refer to different items once setLista replaces the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row view and inflates the layout only when none is offered.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_item_bolsatrabajo_grid_empleo, null);
        }

        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        TextView textNombre = (TextView) convertView.findViewById(R.id.textNombre);
        TextView textGiro = (TextView) convertView.findViewById(R.id.textGiro);
        TextView textEmpresaDireccion = (TextView) convertView.findViewById(R.id.textEmpresaDireccion);
        TextView textTelefono = (TextView) convertView.findViewById(R.id.textTelefono);
        TextView textSitioWeb = (TextView) convertView.findViewById(R.id.textSitioWeb);
        TextView textPuestoInicial = (TextView) convertView.findViewById(R.id.textPuestoInicial);
        TextView textPuestoInicialSueldo = (TextView) convertView.findViewById(R.id.textPuestoInicialSueldo);
        TextView textPuestoFinal = (TextView) convertView.findViewById(R.id.textPuestoFinal);
        TextView textPuestoFinalSueldo = (TextView) convertView.findViewById(R.id.textPuestoFinalSueldo);
        TextView textPuestoDireccion = (TextView) convertView.findViewById(R.id.textPuestoDireccion);
        TextView textSubordinados = (TextView) convertView.findViewById(R.id.textSubordinados);
        TextView textEmpleoActual = (TextView) convertView.findViewById(R.id.textEmpleoActual);
        TextView textDetalleJefe = (TextView) convertView.findViewById(R.id.textDetalleJefe);
        TextView textMotivoSeparacion = (TextView) convertView.findViewById(R.id.textMotivoSeparacion);
        TextView textFechaIngreso = (TextView) convertView.findViewById(R.id.textFechaIngreso);
        TextView textFechaSeparacion = (TextView) convertView.findViewById(R.id.textFechaSeparacion);
        TextView textActividadesFunciones = (TextView) convertView.findViewById(R.id.textActividadesFunciones);

        // The click listener is set again on every bind because convertView may come from another
        // row. The new listener captures this call's final position.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled by the time its OnClickListener runs, so
                // isChecked is the new state. Example: checking row 2 of an unchecked list raises
                // the count to 1, removes key 2 from the unchecked map and stores row 2's id.
                if (checkbox.isChecked()) {
                    _contadorCheckBox++;
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position, ((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empId());
                } else {
                    _contadorCheckBox--;
                    _hashMapCheckBox.put(position, position);
                    _hashMapCheckedCheckBox.remove(position);
                }

                // The ids come in HashMap iteration order, which is not necessarily row order.
                _listaCheckBoxes = new ArrayList<String>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(position), checkbox.isChecked(), position, _contadorCheckBox, _listaCheckBoxes);

                notifyDataSetChanged();
            }
        });

        // Restores the box from the maps after the listener is attached. setChecked does not call
        // an OnClickListener, so redrawing never changes the count or notifies the listener.
        if (_hashMapCheckBox.containsKey(position))
            checkbox.setChecked(false);
        else
            checkbox.setChecked(true);

        // Each getter call casts again. A list element of another type throws ClassCastException
        // here.
        textNombre.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empNombre());
        textGiro.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empGiro());
        textEmpresaDireccion.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empEmpresaDireccion());
        textTelefono.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empTelefono());
        textSitioWeb.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empSitioWeb());
        textPuestoInicial.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empPuestoInicial());
        textPuestoInicialSueldo.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empPuestoInicialSueldo());
        textPuestoFinal.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empPuestoFinal());
        textPuestoFinalSueldo.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empPuestoFinalSueldo());
        textPuestoDireccion.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empPuestoDireccion());
        textSubordinados.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empSubordinados());

        // "1" shows the yes string and "0" the no string. Any other value leaves whatever text the
        // view already holds, which may come from a recycled row.
        if (((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empEmpleoActual().equals("1"))
            textEmpleoActual.setText(convertView.getResources().getString(R.string.bolsadetrabajo_si));
        else if (((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empEmpleoActual().equals("0"))
            textEmpleoActual.setText(convertView.getResources().getString(R.string.bolsadetrabajo_no));

        textDetalleJefe.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empDetalleJefe());
        textMotivoSeparacion.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empMotivoSeparacion());
        textFechaIngreso.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empFechaIngreso());
        textFechaSeparacion.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empFechaSeparacion());
        textActividadesFunciones.setText(((ADStepEmpleoBolsaTrabajo) _lista.get(position)).get_empActividadesFunciones());

        // Attaches the row's item to the view as its tag.
        convertView.setTag(_lista.get(position));

        return convertView;
    }

    @Override
    public void onTodosSeleccionadosClick(boolean todosSeleccionados) {
        if (todosSeleccionados) {
            // Select-all counts up from 0 and notifies once per row with the running total. With 3
            // rows the listener sees counts 1, 2, 3 and id lists of sizes 1, 2, 3.
            _contadorCheckBox = 0;

            for (int i = 0; i < _lista.size(); i++) {
                _contadorCheckBox++;
                _hashMapCheckBox.remove(i);
                _hashMapCheckedCheckBox.put(i, ((ADStepEmpleoBolsaTrabajo) _lista.get(i)).get_empId());
                _listaCheckBoxes = new ArrayList<String>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i), true, i, _contadorCheckBox, _listaCheckBoxes);
            }
        } else {
            // Clear-all starts at the row count and counts down. With 3 rows the listener sees
            // counts 2, 1, 0 and an id list that shrinks to empty.
            _contadorCheckBox = _lista.size();

            for (int i = 0; i < _lista.size(); i++) {
                _contadorCheckBox--;
                _hashMapCheckBox.put(i, i);
                _hashMapCheckedCheckBox.remove(i);
                _listaCheckBoxes = new ArrayList<String>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i), false, i, _contadorCheckBox, _listaCheckBoxes);
            }
        }

        // Redraws all rows once, after every per-row notification has been sent.
        notifyDataSetChanged();
    }
}
