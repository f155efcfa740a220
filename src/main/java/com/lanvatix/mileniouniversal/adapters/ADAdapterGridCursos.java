/*
 * Backs a grid of courses, each cell showing name, date, hours and company with a checkbox, and
 * tracks the selected courses by their curId. Every element of the list must be an
 * ADStepCursosBolsaTrabajo, because getView and the select-all handler cast to it. setLista starts
 * every position unchecked. Clicks in getView and the onTodosSeleccionadosClick callback then move
 * positions between an unchecked map and a checked position-to-id map, keeping a running count as
 * they go. After each change the listener receives the affected item, its new state, its position,
 * the count and the list of checked ids.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.models.ADStepCursosBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Adapter la vista de Cursos
 * Despliega todos los cursos y permite seleccionar uno o todos
 *
 *  -Mostrar cursos de Bolsa de Trabajo
 *  -Seleccionar un curso o todos
 */
public class ADAdapterGridCursos extends BaseAdapter implements ListenerADCheckBoxTodosSeleccionados {

    /**
     * Held as Object but read back as ADStepCursosBolsaTrabajo; any other element type throws a
     * ClassCastException in getView.
     */
    private LinkedList<Object> _lista = new LinkedList<>();
    private ListenerADCheckBox _listenerADCheckBox;
    /**
     * Unchecked positions, with key equal to value; a cell is drawn checked exactly when its
     * position is missing here.
     */
    private HashMap<Integer, Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Checked positions mapped to the course's curId.
     */
    private HashMap<Integer, String> _hashMapCheckedCheckBox = new HashMap<>();
    /**
     * Ids of checked courses, rebuilt after each change; null until the first change.
     */
    private ArrayList<String> _listaCheckBoxes;
    /**
     * Count of checked courses, sent to the listener with every change.
     */
    private int _contadorCheckBox = 0;

    /**
     * Constructor vacio
     */
    public ADAdapterGridCursos() {

    }

    /**
     * Definir el listener para el checkBox
     *
     * @param listenerADCheckBox Listener.
     */
    public void setListener(ListenerADCheckBox listenerADCheckBox) {
        _listenerADCheckBox = listenerADCheckBox;
    }

    /**
     * Definir el contenido de la lista de valores
     *
     * @param lista Lista.
     */
    public void setLista(LinkedList<Object> lista) {
        _lista = lista;
        // The selections and count are reset so a new list starts with nothing checked.
        _hashMapCheckedCheckBox.clear();
        _contadorCheckBox = 0;

        // Marks every position of the new list unchecked, so each cell is drawn unchecked until it
        // is clicked or all are selected.
        for (int i = 0; i < _lista.size(); i++) {
            _hashMapCheckBox.put(i, i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells.
        return (_lista != null && _lista.size() > 0) ? _lista.size() : 0;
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

        // Recycled cells are reused, so every field, the checkbox state and the listener are set
        // again below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_item_bolsatrabajo_grid_cursos, null);
        }

        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        TextView textCurso = (TextView) convertView.findViewById(R.id.textCurso);
        TextView textFecha = (TextView) convertView.findViewById(R.id.textFecha);
        TextView textHoras = (TextView) convertView.findViewById(R.id.textHoras);
        TextView textEmpresa = (TextView) convertView.findViewById(R.id.textEmpresa);

        // The listener is attached before setChecked below; setChecked does not fire an
        // OnClickListener, so restoring the state is not counted as a click.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox toggles before onClick runs, so isChecked is already the new state,
                // and the count moves by one in the same direction.
                if (checkbox.isChecked()) {
                    _contadorCheckBox++;
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position, ((ADStepCursosBolsaTrabajo) _lista.get(position)).get_curId());
                } else {
                    _contadorCheckBox--;
                    _hashMapCheckBox.put(position, position);
                    _hashMapCheckedCheckBox.remove(position);
                }

                // Built from the map's values, so the ids follow HashMap order rather than grid
                // order.
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(position), checkbox.isChecked(), position, _contadorCheckBox, _listaCheckBoxes);
                notifyDataSetChanged();

            }
        });
        // The state comes only from the map, so a recycled cell does not keep its previous
        // position's state.
        if (_hashMapCheckBox.containsKey(position)) {
            checkbox.setChecked(false);
        } else {
            checkbox.setChecked(true);
        }
        textCurso.setText(((ADStepCursosBolsaTrabajo) _lista.get(position)).get_curCurso());
        textFecha.setText(((ADStepCursosBolsaTrabajo) _lista.get(position)).get_curFecha());
        textHoras.setText(((ADStepCursosBolsaTrabajo) _lista.get(position)).get_curHoras());
        textEmpresa.setText(((ADStepCursosBolsaTrabajo) _lista.get(position)).get_curEmpresa());
        convertView.setTag(_lista.get(position));
        return convertView;
    }

    @Override
    public void onTodosSeleccionadosClick(boolean todosSeleccionados) {
        // Example with three courses: the count is reset to 0 and the listener is called three
        // times, with counts 1, 2 and 3 and growing id lists, ending with all three ids checked.
        if (todosSeleccionados) {
            _contadorCheckBox = 0;
            for (int i = 0; i < _lista.size(); i++) {
                _contadorCheckBox++;
                _hashMapCheckBox.remove(i);
                _hashMapCheckedCheckBox.put(i, ((ADStepCursosBolsaTrabajo) _lista.get(i)).get_curId());
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());
                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i), true, i, _contadorCheckBox, _listaCheckBoxes);
            }
        } else {
            // Deselecting sets the count to the list size and lowers it once per course, so three
            // courses report 2, 1 and 0 with shrinking id lists; the count is set here, not taken
            // from its current value.
            _contadorCheckBox = _lista.size();
            for (int i = 0; i < _lista.size(); i++) {
                _contadorCheckBox--;
                _hashMapCheckBox.put(i, i);
                _hashMapCheckedCheckBox.remove(i);
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());
                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i), false, i, _contadorCheckBox, _listaCheckBoxes);
            }
        }
        // A single redraw after the loop updates every cell at once rather than once per course.
        notifyDataSetChanged();
    }

}
