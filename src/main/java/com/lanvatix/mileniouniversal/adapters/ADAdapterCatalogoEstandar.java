/*
 * Backs a list of catalog entries, each row showing a description with a checkbox, and keeps the
 * selections as idDetalle strings. The caller first passes the ids chosen earlier through
 * setListaCheckBoxes and then passes the entries through setLista. That order is required because
 * setLista reads that id list to mark the matching rows as checked. Three maps hold the shared
 * state: unchecked positions, checked positions mapped to their ids, and each id mapped to its
 * position and description. Each click in getView moves a position between the first two maps,
 * updates a running count and passes the current ids to the listener.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Adapter para para las listas estándar.
 *
 * -Mostrar valores indicados
 * -Seleccionar check box
 * -Pasa selecciones a bolsa de trabajo
 *
 */
public class ADAdapterCatalogoEstandar extends BaseAdapter {

    /**
     * Entries shown by the adapter; the positions stored in the maps below are indexes into this
     * list.
     */
    private LinkedList<ADCatalogoBolsaTrabajo> _lista = new LinkedList<>();
    private ListenerADCheckBox _listenerADCheckBox;
    /**
     * Positions whose checkbox is unchecked, stored as both key and value; a row is drawn checked
     * exactly when its position is absent here.
     */
    private HashMap<Integer, Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Checked positions mapped to the idDetalle of their entry; its values become the id list
     * passed to the listener.
     */
    private HashMap<Integer, String> _hashMapCheckedCheckBox = new HashMap<>();
    /**
     * Maps idDetalle to a two-element list holding the position as a string and the description,
     * used to turn a stored id back into a row position.
     */
    private HashMap<String, ArrayList> _hashMapItems = new HashMap<>();
    private ArrayList<String> _listaCheckBoxes;
    /**
     * Number of checked rows, raised and lowered with each selection change and sent to the
     * listener.
     */
    private int _contadorCheckBox = 0;

    /**
     * Constructor vacio
     */
    public ADAdapterCatalogoEstandar() {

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
     * @param listenerADCheckBox Listener.
     */
    public void setListener(ListenerADCheckBox listenerADCheckBox) {
        _listenerADCheckBox = listenerADCheckBox;
    }

    /**
     * Definir el contenido de la lista de valores y valores seleccionados
     *
     * @param lista Lista.
     */
    public void setLista(LinkedList<ADCatalogoBolsaTrabajo> lista) {
        _lista = lista;

        // Every position starts unchecked and is indexed by its id; if two entries share an id,
        // the later position is the one stored.
        for (int i = 0; i < _lista.size(); i++) {
            ArrayList<String> posDes = new ArrayList<>();
            posDes.add(i + "");
            posDes.add(_lista.get(i).get_descripcion());
            _hashMapItems.put(_lista.get(i).get_idDetalle(), posDes);
            _hashMapCheckBox.put(i, i);
        }

        if (_hashMapCheckBox != null && !_hashMapCheckBox.equals("{}")) {
            // Example: if _listaCheckBoxes holds "7" and the entry at index 2 has idDetalle "7",
            // the lookup yields ["2", description], so position 2 leaves the unchecked map, is
            // stored as 2 -> "7" and the count rises by one; ids with no entry are skipped.
            // _listaCheckBoxes must already be set, or this loop throws a NullPointerException.
            for (int i = 0; i < _listaCheckBoxes.size(); i++) {
                if (_hashMapItems.containsKey(_listaCheckBoxes.get(i))) {
                    _hashMapCheckBox.remove(Integer.parseInt(_hashMapItems.get(_listaCheckBoxes.get(i)).get(0).toString()));
                    _hashMapCheckedCheckBox.put(Integer.parseInt(_hashMapItems.get(_listaCheckBoxes.get(i)).get(0).toString()), _listaCheckBoxes.get(i));
                    _contadorCheckBox++;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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

        // Recycled rows are reused, so the text, checkbox state and click listener are all set
        // again below for the current position.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_adapter_bolsatrabajo_catalogo, null);
        }

        TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

        txtTitulo.setText(_lista.get(position).get_descripcion());
        convertView.setTag(_lista.get(position));
        // The checkbox state comes only from the map, not from the recycled view, so a reused row
        // does not keep the previous position's state.
        if (_hashMapCheckBox.containsKey(position)) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        // A new listener replaces any earlier one on a recycled checkbox and captures this
        // position.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state.
                if (checkBox.isChecked()) {
                    _contadorCheckBox++;
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position, _lista.get(position).get_idDetalle());
                } else {
                    _contadorCheckBox--;
                    _hashMapCheckBox.put(position, position);
                    _hashMapCheckedCheckBox.remove(position);
                }

                // The id list is rebuilt from the map's values, so its order follows HashMap
                // iteration rather than row order.
                _listaCheckBoxes = new ArrayList<>(_hashMapCheckedCheckBox.values());

                if (_listenerADCheckBox != null)
                    _listenerADCheckBox.onCheckBoxChanged(_lista.get(position), checkBox.isChecked(), position, _contadorCheckBox, _listaCheckBoxes);
                // Redraws the rows so they reflect the updated maps.
                notifyDataSetChanged();

            }
        });
        return convertView;
    }
}
