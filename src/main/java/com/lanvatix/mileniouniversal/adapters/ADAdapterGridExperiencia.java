/*
 * Shows experience entries (area, subarea and duration) as rows with a check box each, and keeps
 * the checked set across view recycling. Unchecked positions live in one map, and checked
 * positions map to the entry's id in another. A running count sits alongside both maps. Clicks on
 * a box, select-all and clear-all update these fields, and each change is passed to the optional
 * ListenerADCheckBox. setLista swaps in new rows and resets everything to unchecked.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.models.ADStepExperienciaBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ADAdapterGridExperiencia extends BaseAdapter implements ListenerADCheckBoxTodosSeleccionados {
    private LinkedList<Object> _lista = new LinkedList<>();
    /**
     * Holds the positions that are unchecked. A missing key means the row is drawn checked.
     */
    private HashMap<Integer, Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Maps each checked position to its entry's id, which feeds the id list sent to the listener.
     */
    private HashMap<Integer, String> _hashMapCheckedCheckBox = new HashMap<>();
    private ListenerADCheckBox _listenerADCheckBox;
    private int _contadorCheckBox = 0;
    private ArrayList<String> _listaCheckBoxes;

    public void setListener(ListenerADCheckBox listenerADCheckBox) {
        _listenerADCheckBox = listenerADCheckBox;
    }

    public void setLista(LinkedList<Object> lista) {
        _lista = lista;
        // Both maps and the count are reset before every index 0..size-1 is marked unchecked, so
        // no selection carries over to the new list.
        _hashMapCheckBox.clear();
        _hashMapCheckedCheckBox.clear();
        _contadorCheckBox = 0;

        for (int i = 0; i < _lista.size(); i++)
            _hashMapCheckBox.put(i, i);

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_item_bolsatrabajo_grid_experiencia, null);
        }

        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        TextView textArea = (TextView) convertView.findViewById(R.id.textArea);
        TextView textSubarea = (TextView) convertView.findViewById(R.id.textSubarea);
        TextView textDuracion = (TextView) convertView.findViewById(R.id.textDuracion);

        // The listener is re-attached on every bind so that a recycled view reports this call's
        // position rather than the row it was first made for.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs the box has already toggled. Checking adds 1 to the count and
                // records the id, and unchecking reverses both.
                if (checkbox.isChecked()) {
                    _contadorCheckBox++;
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position, ((ADStepExperienciaBolsaTrabajo)_lista.get(position)).get_expId());
                } else {
                    _contadorCheckBox--;
                    _hashMapCheckBox.put(position, position);
                    _hashMapCheckedCheckBox.remove(position);
                }

                // The ids come in HashMap iteration order, not necessarily row order.
                _listaCheckBoxes = new ArrayList<String>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(position), checkbox.isChecked(), position, _contadorCheckBox, _listaCheckBoxes);

                notifyDataSetChanged();
            }
        });

        // Sets the box from the map after attaching the listener. setChecked does not fire an
        // OnClickListener, so this restore sends no callback.
        if (_hashMapCheckBox.containsKey(position))
            checkbox.setChecked(false);
        else
            checkbox.setChecked(true);

        // Each element is cast to ADStepExperienciaBolsaTrabajo, and any other type throws
        // ClassCastException.
        textArea.setText(((ADStepExperienciaBolsaTrabajo)_lista.get(position)).get_expAreaDescripcion());
        textSubarea.setText(((ADStepExperienciaBolsaTrabajo)_lista.get(position)).get_expSubareaDescripcion());
        textDuracion.setText(((ADStepExperienciaBolsaTrabajo)_lista.get(position)).get_expDuracion());

        convertView.setTag(_lista.get(position));

        return convertView;
    }

    @Override
    public void onTodosSeleccionadosClick(boolean todosSeleccionados) {
        if (todosSeleccionados) {
            _contadorCheckBox = 0;

            // Notifies once per row with a running total. With 4 rows the counts are 1, 2, 3, 4.
            for (int i = 0; i < _lista.size(); i++) {
                _contadorCheckBox++;
                _hashMapCheckBox.remove(i);
                _hashMapCheckedCheckBox.put(i, ((ADStepExperienciaBolsaTrabajo)_lista.get(i)).get_expId());
                _listaCheckBoxes = new ArrayList<String>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i), true, i, _contadorCheckBox, _listaCheckBoxes);
            }
        } else {
            // Starts from the row count and counts down. With 4 rows the listener sees 3, 2, 1, 0.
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

        notifyDataSetChanged();
    }
}
