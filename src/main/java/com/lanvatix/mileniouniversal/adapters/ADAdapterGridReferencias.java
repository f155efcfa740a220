/*
 * Shows a list of references (name, profession, time known, phone, comments), each with a
 * checkbox, and uses the same selection scheme as ADAdapterGridIdiomas. The unchecked positions,
 * the map of checked positions to reference ids, and the checked count are changed by setLista, by
 * the per-row click listener and by onTodosSeleccionadosClick. Each path ends with
 * notifyDataSetChanged, so getView redraws every checkbox from the maps.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.models.ADStepReferenciasBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ADAdapterGridReferencias extends BaseAdapter implements ListenerADCheckBoxTodosSeleccionados {
    private ListenerADCheckBox _listenerADCheckBox;
    private LinkedList<Object> _lista = new LinkedList<>();
    /**
     * Positions that are unchecked. A row is shown as checked only when its position is absent.
     */
    private HashMap<Integer,Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Checked position to reference id. Its values are what the listener receives.
     */
    private HashMap<Integer,String> _hashMapCheckedCheckBox = new HashMap<>();
    private ArrayList<String> _listaCheckBoxes;
    private int _contadorCheckBox = 0;


    public ADAdapterGridReferencias() {
    }

    public void setListener(ListenerADCheckBox listener) {
        _listenerADCheckBox = listener;
    }

    /**
     * Resets the selection so that every position from 0 to size-1 is unchecked and the count is
     * 0. A null list throws at size().
     */
    public void setLista(LinkedList<Object> lista) {
        _lista = lista;
        _hashMapCheckedCheckBox.clear();
        _contadorCheckBox = 0;
        for(int i = 0; i<_lista.size();i++) {
            _hashMapCheckBox.put(i,i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of 0.
        if (_lista != null && _lista.size() > 0) {
            return _lista.size();
        } else {
            return 0;
        }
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
            convertView = View.inflate(parent.getContext(), R.layout.ad_item_bolsatrabajo_grid_referencias, null);
        }

        //<editor-fold desc="CONTROLES">
        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

        TextView textNombre = (TextView) convertView.findViewById(R.id.textNombre);
        TextView textProfesion = (TextView) convertView.findViewById(R.id.textProfesion);
        TextView textTiempoConocerse = (TextView) convertView.findViewById(R.id.textTiempoConocerse);
        TextView textTelefono = (TextView) convertView.findViewById(R.id.textTelefono);
        TextView textComentarios = (TextView) convertView.findViewById(R.id.textComentarios);
        //</editor-fold>

        checkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    // Checking a row adds one to the count and stores its reference id. Unchecking
                    // does the reverse, so for example 3 checked rows drop to 2.
                    _contadorCheckBox++;
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position,((ADStepReferenciasBolsaTrabajo)_lista.get(position)).get_refId());
                }
                else {
                    _contadorCheckBox--;
                    _hashMapCheckBox.put(position,position);
                    _hashMapCheckedCheckBox.remove(position);
                }
                // A new list is built on each change so the listener's copy is not altered by
                // later clicks.
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());
                if (_listenerADCheckBox != null){
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(position),checkbox.isChecked(),position,_contadorCheckBox,_listaCheckBoxes);
                }
                notifyDataSetChanged();
            }
        });
        // setChecked does not fire the click listener, so restoring the state here triggers no
        // callback.
        if(_hashMapCheckBox.containsKey(position)) {
            checkbox.setChecked(false);
        }
        else {
            checkbox.setChecked(true);
        }


        textNombre.setText(((ADStepReferenciasBolsaTrabajo)_lista.get(position)).get_refNombre());
        textProfesion.setText(((ADStepReferenciasBolsaTrabajo)_lista.get(position)).get_refProfesion());
        textTiempoConocerse.setText(((ADStepReferenciasBolsaTrabajo)_lista.get(position)).get_refTiempoConocerse());
        textTelefono.setText(((ADStepReferenciasBolsaTrabajo)_lista.get(position)).get_refTelefono());
        textComentarios.setText(((ADStepReferenciasBolsaTrabajo)_lista.get(position)).get_refComentarios());

        // The tag carries the reference entry for code that holds only the row view.
        convertView.setTag(_lista.get(position));
        return convertView;
    }

    @Override
    public void onTodosSeleccionadosClick(boolean boolTodosSeleccionados) {
        // Check all: the count climbs from 0, so with 4 rows the listener is called four times,
        // with counts 1 to 4 and a growing id list.
        if (boolTodosSeleccionados) {
            _contadorCheckBox = 0;
            for( int i = 0;  i < _lista.size();  i++ ) {
                _contadorCheckBox++;
                _hashMapCheckBox.remove(i);
                _hashMapCheckedCheckBox.put(i,((ADStepReferenciasBolsaTrabajo)_lista.get(i)).get_refId());
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());
                if (_listenerADCheckBox != null){
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i),true,i,_contadorCheckBox,_listaCheckBoxes);
                }
            }
        }
        else {
            // Uncheck all: the count starts at the list size and drops, so with 4 rows the counts
            // reported are 3, 2, 1 and 0.
            _contadorCheckBox = _lista.size();
            for( int i = 0;  i < _lista.size();  i++ ) {
                _contadorCheckBox--;
                _hashMapCheckBox.put(i, i);
                _hashMapCheckedCheckBox.remove(i);
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());
                if (_listenerADCheckBox != null){
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i),false,i,_contadorCheckBox,_listaCheckBoxes);
                }
            }
        }
        // One redraw after all the callbacks.
        notifyDataSetChanged();
    }
}
