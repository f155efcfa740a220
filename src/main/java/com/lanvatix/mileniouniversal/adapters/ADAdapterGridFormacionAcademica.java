/*
 * Shows academic-history entries (degree, profession, institute, dates, title, schedule and
 * current-study flag) as rows with a check box each, and records which rows are checked. Selection
 * state is a map of unchecked positions, a map from checked positions to entry ids, and a running
 * count. getView reads these fields to redraw boxes on recycled views. The box click handler and
 * onTodosSeleccionadosClick write them and report each change to the optional ListenerADCheckBox.
 * setLista replaces the rows and clears the selection.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.models.ADStepFormacionAcademicaBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ADAdapterGridFormacionAcademica extends BaseAdapter implements ListenerADCheckBoxTodosSeleccionados {
    /**
     * Every element must be an ADStepFormacionAcademicaBolsaTrabajo, because rows and selection
     * both cast to it.
     */
    private LinkedList<Object> _lista = new LinkedList<>();
    /**
     * Holds the positions that are unchecked. A missing key means the row is drawn checked. The
     * values repeat the keys and are never read.
     */
    private HashMap<Integer, Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Maps each checked position to its entry's id. Its values form the list sent to the listener.
     */
    private HashMap<Integer, String> _hashMapCheckedCheckBox = new HashMap<>();
    private ListenerADCheckBox _listenerADCheckBox;
    /**
     * Number of checked rows, adjusted by one on each box change.
     */
    private int _contadorCheckBox = 0;
    /**
     * Snapshot of checked ids, rebuilt as a new ArrayList whenever the selection changes.
     */
    private ArrayList<String> _listaCheckBoxes;

    public void setListener(ListenerADCheckBox listenerADCheckBox) {
        _listenerADCheckBox = listenerADCheckBox;
    }

    /**
     * Clears both maps and the count, then marks every index 0..size-1 unchecked, so the new rows
     * start with nothing selected.
     */
    public void setLista(LinkedList<Object> lista) {
        _lista = lista;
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
        // Inflates the row layout only when no recycled view is offered.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_item_bolsatrabajo_grid_formacionacademica, null);
        }

        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        TextView textGradoAcademico = (TextView) convertView.findViewById(R.id.textGradoAcademico);
        TextView textProfesion = (TextView) convertView.findViewById(R.id.textProfesion);
        TextView textOtraProfesion = (TextView) convertView.findViewById(R.id.textOtraProfesion);
        TextView textFechaInicial = (TextView) convertView.findViewById(R.id.textFechaInicial);
        TextView textFechaFinal = (TextView) convertView.findViewById(R.id.textFechaFinal);
        TextView textDuracion = (TextView) convertView.findViewById(R.id.textDuracion);
        TextView textInstituto = (TextView) convertView.findViewById(R.id.textInstituto);
        TextView textOtroInstituto = (TextView) convertView.findViewById(R.id.textOtroInstituto);
        TextView textLugar = (TextView) convertView.findViewById(R.id.textLugar);
        TextView textTituloRecibido = (TextView) convertView.findViewById(R.id.textTituloRecibido);
        TextView textHorario = (TextView) convertView.findViewById(R.id.textHorario);
        TextView textGradoActual = (TextView) convertView.findViewById(R.id.textGradoActual);
        TextView textCursaActualmente = (TextView) convertView.findViewById(R.id.textCursaActualmente);

        // The listener is replaced on every bind because a recycled view may still carry a
        // listener that captured another row's position.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state. Example: unchecking row 1 with 3 checked rows drops the count to 2, puts
                // key 1 back as unchecked and removes its id.
                if (checkbox.isChecked()) {
                    _contadorCheckBox++;
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position, ((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faId());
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

        // Restores the box from the map after attaching the listener. setChecked does not call an
        // OnClickListener, so this sends no callback.
        if (_hashMapCheckBox.containsKey(position))
            checkbox.setChecked(false);
        else
            checkbox.setChecked(true);

        // Every getter call casts the element again, and a wrong element type throws
        // ClassCastException.
        textGradoAcademico.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faGradoAcademicoDescripcion());
        textProfesion.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faProfesionDescripcion());
        textOtraProfesion.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faOtraProfesion());
        textFechaInicial.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faFechaInicial());
        textFechaFinal.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faFechaFinal());
        textDuracion.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faDuracion());
        textInstituto.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faInstitutoDescripcion());
        textOtroInstituto.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faOtroInstituto());
        textLugar.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faLugar());
        textTituloRecibido.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faTituloRecibidoDescripcion());
        textHorario.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faHorario());
        textGradoActual.setText(((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faGradoActual());

        // "1" shows the yes string and "0" the no string. Any other value keeps the text the view
        // already shows, which may belong to a recycled row.
        if (((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faCursaActualmente().equals("1"))
            textCursaActualmente.setText(convertView.getResources().getString(R.string.bolsadetrabajo_si));
        else if (((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(position)).get_faCursaActualmente().equals("0"))
            textCursaActualmente.setText(convertView.getResources().getString(R.string.bolsadetrabajo_no));

        // Stores the row's entry as the view's tag.
        convertView.setTag(_lista.get(position));

        return convertView;
    }

    @Override
    public void onTodosSeleccionadosClick(boolean todosSeleccionados) {
        if (todosSeleccionados) {
            _contadorCheckBox = 0;

            // Notifies once per row with the running total. With 2 rows the listener sees counts 1
            // and 2, and id lists of sizes 1 and 2.
            for (int i = 0; i < _lista.size(); i++) {
                _contadorCheckBox++;
                _hashMapCheckBox.remove(i);
                _hashMapCheckedCheckBox.put(i, ((ADStepFormacionAcademicaBolsaTrabajo)_lista.get(i)).get_faId());
                _listaCheckBoxes = new ArrayList<String>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i), true, i, _contadorCheckBox, _listaCheckBoxes);
            }
        } else {
            // Counts down from the row count. With 2 rows the listener sees counts 1 and 0, ending
            // with an empty id list.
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

        // Redraws the rows once, after all per-row callbacks have been sent.
        notifyDataSetChanged();
    }
}
