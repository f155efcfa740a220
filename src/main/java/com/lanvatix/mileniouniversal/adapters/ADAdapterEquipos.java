/*
 * Backs the equipment list, each row showing an entry's description with a checkbox, and keeps the
 * selections as idDetalle strings. setLista rebuilds its maps from scratch and marks as checked
 * any entry whose id is in the list given to setListaCheckBoxes. That list starts empty, so
 * calling setListaCheckBoxes is optional. A click in getView moves the row between the
 * unchecked-position map and the checked position-to-id map, then passes the full list of checked
 * ids to the listener. No count of checked rows is kept; the listener receives only the id list.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxEquiposPaquetes;
import com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Columna al seccion de equipos
 *
 * -Mostrar la lista de equipos con paquetes
 */
public class ADAdapterEquipos extends BaseAdapter {

    private LinkedList<ADCatalogoBolsaTrabajo> _lista = new LinkedList<>();
    private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes;
    /**
     * Unchecked positions, with key equal to value; a row is drawn checked only when its position
     * is missing here.
     */
    private HashMap<Integer, Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Checked positions mapped to their entry's idDetalle.
     */
    private HashMap<Integer, String> _hashMapCheckedCheckBox = new HashMap<>();
    /**
     * Maps idDetalle to [position as string, description], used to find the row of a stored id.
     */
    private HashMap<String, ArrayList> _hashMapItems = new HashMap<>();
    /**
     * Ids to preselect on the next setLista and, after each click, the ids currently checked; so
     * calling setLista again keeps the selections made since.
     */
    private ArrayList<String> _listaCheckBoxes = new ArrayList<>();

    /**
     * Constructor vacio
     */
    public ADAdapterEquipos() {

    }

    /**
     * Establecer lista de check box
     *
     * @param listaCheckBoxes Lista.
     */
    public void setListaCheckBoxes(ArrayList listaCheckBoxes) {
        _listaCheckBoxes = listaCheckBoxes;
    }

    /**
     * Definir el listener para el checkBox
     *
     * @param listenerADCheckBoxEquiposPaquetes Listener.
     */
    public void setListener(ListenerADCheckBoxEquiposPaquetes listenerADCheckBoxEquiposPaquetes) {
        _listenerADCheckBoxEquiposPaquetes = listenerADCheckBoxEquiposPaquetes;
    }

    /**
     * Definir el contenido de la lista de valores y valores seleccionados
     *
     * @param lista Lista.
     */
    public void setLista(LinkedList<ADCatalogoBolsaTrabajo> lista) {
        _lista = lista;
        // Clearing first lets setLista be called again with a new list without stale positions or
        // ids from the previous one.
        _hashMapItems.clear();
        _hashMapCheckBox.clear();
        _hashMapCheckedCheckBox.clear();


        // Example: for ids "a", "b" and "c", positions 0, 1 and 2 all start unchecked, and "b"
        // maps to ["1", its description].
        for (int i = 0; i < _lista.size(); i++) {
            ArrayList<String> posDes = new ArrayList<>();
            posDes.add(i + "");
            posDes.add(_lista.get(i).get_descripcion());
            _hashMapItems.put(_lista.get(i).get_idDetalle(), posDes);
            _hashMapCheckBox.put(i, i);
        }

        if (_hashMapCheckBox != null && !_hashMapCheckBox.equals("{}")) {
            // If "b" is in _listaCheckBoxes, position 1 leaves the unchecked map and is stored as
            // 1 -> "b"; ids not found among the entries are skipped.
            for (int i = 0; i < _listaCheckBoxes.size(); i++) {
                if (_hashMapItems.containsKey(_listaCheckBoxes.get(i))) {
                    _hashMapCheckBox.remove(Integer.parseInt(_hashMapItems.get(_listaCheckBoxes.get(i)).get(0).toString()));
                    _hashMapCheckedCheckBox.put(Integer.parseInt(_hashMapItems.get(_listaCheckBoxes.get(i)).get(0).toString()), _listaCheckBoxes.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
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

        // A recycled row is reused, so its text, checkbox state and listener are all set again for
        // this position.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_adapter_bolsatrabajo_equipos, null);
        }

        TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

        txtTitulo.setText(_lista.get(position).get_descripcion());

        // The state comes from the map, so a reused row never shows the checked state of the
        // position it held before.
        if (_hashMapCheckBox.containsKey(position)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        // The new listener replaces the one from the row's previous use and captures this
        // position.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs the checkbox has toggled, so isChecked gives the new
                // state.
                if (checkBox.isChecked()) {
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position, _lista.get(position).get_idDetalle());
                } else {
                    _hashMapCheckBox.put(position, position);
                    _hashMapCheckedCheckBox.remove(position);
                }
                // Rebuilt from the map's values, so the ids follow HashMap order rather than row
                // order.
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBoxEquiposPaquetes != null)
                    _listenerADCheckBoxEquiposPaquetes.onCheckBoxChanged(_listaCheckBoxes);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
