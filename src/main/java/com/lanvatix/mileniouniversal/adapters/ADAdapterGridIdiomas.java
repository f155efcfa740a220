/*
 * Shows a list of language entries, one checkbox per row, keeps track of which rows are checked
 * and reports every change to an optional ListenerADCheckBox. Three fields are shared by every
 * path: _hashMapCheckBox holds the positions that are unchecked, _hashMapCheckedCheckBox maps each
 * checked position to its entry id, and _contadorCheckBox counts the checked rows. setLista resets
 * that state, a checkbox click toggles one row, and onTodosSeleccionadosClick checks or unchecks
 * all rows. Each of these ends with notifyDataSetChanged, so getView redraws every checkbox from
 * the maps rather than from the view's own state.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.models.ADStepIdiomasBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ADAdapterGridIdiomas extends BaseAdapter implements ListenerADCheckBoxTodosSeleccionados {
    /**
     * When this stays null, the selection is still tracked but no change is reported.
     */
    private ListenerADCheckBox _listenerADCheckBox;
    private LinkedList<Object> _lista = new LinkedList<>();
    /**
     * The key and the value are both the position. getView shows a row as checked only when its
     * position is missing from this map.
     */
    private HashMap<Integer,Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * The values of this map are the ids passed to the listener. Iteration order is the HashMap's,
     * not necessarily position order.
     */
    private HashMap<Integer,String> _hashMapCheckedCheckBox = new HashMap<>();
    /**
     * A fresh copy is built on each change, so a list the listener received earlier is not altered
     * by later clicks.
     */
    private ArrayList<String> _listaCheckBoxes;
    private int _contadorCheckBox = 0;
    public ADAdapterGridIdiomas() {
    }

    public void setListener(ListenerADCheckBox listener) {
        _listenerADCheckBox = listener;
    }

    /**
     * Clears the checked ids, resets the count to zero and marks positions 0 to size-1 as
     * unchecked, so a list of 3 entries adds keys 0, 1 and 2. A null list throws at size() here,
     * even though getCount accepts null.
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
        // A null or empty list both give a count of 0, so no rows are drawn.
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
        // A recycled row view is reused, and a new one is inflated only when there is none.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_item_bolsatrabajo_grid_idiomas, null);
        }

        //<editor-fold desc="CONTROLES">
        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

        TextView textIdioma = (TextView) convertView.findViewById(R.id.textIdioma);
        TextView textOtroIdioma = (TextView) convertView.findViewById(R.id.textOtroIdioma);
        TextView textNivelDominio = (TextView) convertView.findViewById(R.id.textNivelDominio);
        TextView textDominioHablado = (TextView) convertView.findViewById(R.id.textDominioHablado);
        TextView textDominioEscrito = (TextView) convertView.findViewById(R.id.textDominioEscrito);
        TextView textDominioComprension = (TextView) convertView.findViewById(R.id.textDominioComprension);
        TextView textDominioLectura = (TextView) convertView.findViewById(R.id.textDominioLectura);
        TextView textEstudiaActualmente = (TextView) convertView.findViewById(R.id.textEstudiaActualmente);
        //</editor-fold>

        checkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    // For example, with 2 rows checked, checking a third raises the count to 3,
                    // removes that position from the unchecked map and stores the entry's id.
                    _contadorCheckBox++;
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position,((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiId());
                }
                else {
                    _contadorCheckBox--;
                    _hashMapCheckBox.put(position,position);
                    _hashMapCheckedCheckBox.remove(position);
                }
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());
                if (_listenerADCheckBox != null){
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(position),checkbox.isChecked(),position,_contadorCheckBox,_listaCheckBoxes);
                }
                // Redraws the rows so every checkbox is set again from the maps.
                notifyDataSetChanged();
            }
        });
        // setChecked does not trigger the OnClickListener, so restoring the state here causes no
        // callback and no count change.
        if(_hashMapCheckBox.containsKey(position)) {
            checkbox.setChecked(false);
        }
        else {
            checkbox.setChecked(true);
        }

        // When the language code is "8", the free-text other-language name is shown in place of
        // the description.
        if(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiIdioma().equals("8")) {
            textIdioma.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiOtroIdioma());
        }
        else {
            textIdioma.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiIdiomaDescripcion());
        }
        textOtroIdioma.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiOtroIdioma());
        textNivelDominio.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiNivelDominioDescripcion());
        textDominioHablado.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiDominioHabladoDescripcion());
        textDominioEscrito.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiDominioEscritoDescripcion());
        textDominioComprension.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiDominioComprensionDescripcion());
        textDominioLectura.setText(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiDominioLecturaDescripcion());
        // "1" and "0" map to the yes and no strings. Any other value leaves the text unchanged.
        if(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiEstudiaActualmente().equals("1")) {
            textEstudiaActualmente.setText(convertView.getResources().getString(R.string.bolsadetrabajo_si));
        }
        else if(((ADStepIdiomasBolsaTrabajo)_lista.get(position)).get_idiEstudiaActualmente().equals("0")) {
            textEstudiaActualmente.setText(convertView.getResources().getString(R.string.bolsadetrabajo_no));
        }

        // The tag carries the entry so code holding only the view can reach its data.
        convertView.setTag(_lista.get(position));
        return convertView;
    }

    /**
     * Check all: the count restarts at 0 and rises once per row, so with 3 rows the listener gets
     * counts 1, 2 and 3 and id lists of size 1, 2 and 3.
     */
    @Override
    public void onTodosSeleccionadosClick(boolean boolTodosSeleccionados) {
        if (boolTodosSeleccionados) {
            _contadorCheckBox = 0;
            for( int i = 0;  i < _lista.size();  i++ ) {
                _contadorCheckBox++;
                _hashMapCheckBox.remove(i);
                _hashMapCheckedCheckBox.put(i,((ADStepIdiomasBolsaTrabajo)_lista.get(i)).get_idiId());
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());
                if (_listenerADCheckBox != null){
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(i),true,i,_contadorCheckBox,_listaCheckBoxes);
                }
            }
        }
        else {
            // Uncheck all: the count starts at the list size and falls once per row, so with 3
            // rows the listener gets counts 2, 1 and 0.
            _contadorCheckBox  = _lista.size();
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
        // The list is redrawn once, after every callback has run.
        notifyDataSetChanged();
    }
}
