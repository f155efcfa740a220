/*
 * Supplies catalog entries as rows, showing each description. setLista builds two lookups,
 * idDetalle to index plus description and index to idDetalle. Every getView call passes both maps,
 * together with the identifier given to setIdentificador, to whichever listeners are set, so a
 * receiver can tell which adapter sent them. The receivers get the adapter's own map objects, so a
 * later setLista changes what they hold.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ADAdapterSpinnerServiciosEstandar extends BaseAdapter {

    private LinkedList<ADCatalogoBolsaTrabajo> _lista = new LinkedList<>();
    private ListenerADHashMapPositions _listenerHashMapPositions;
    /**
     * idDetalle to a two-element list of index as text and description; raw ArrayList type, filled
     * only with strings here.
     */
    private HashMap<String, ArrayList> _hashMapItems = new HashMap<String, ArrayList>();
    /**
     * Index as text to idDetalle, the reverse lookup of _hashMapItems.
     */
    private HashMap<String, String> _hashMapPositionsItems = new HashMap<String, String>();
    private ListenerADHashMap _listenerADHashMap;
    /**
     * Sent with each map callback; null until setIdentificador is called.
     */
    private String _identificador;

    public void setIdentificador(String identificador){
        this._identificador = identificador;
    }

    public void setListener(ListenerADHashMap listener){
        this._listenerADHashMap = listener;
    }

    public void setListenerPositions(ListenerADHashMapPositions listener){
        this._listenerHashMapPositions = listener;
    }

    /**
     * Example: an item at index 2 with idDetalle "A" and description "B" gives "A" -> ["2", "B"]
     * and "2" -> "A". A repeated idDetalle keeps only the last index. Entries from a previous
     * list are removed before the new list is mapped.
     */
    public void setLista(LinkedList<ADCatalogoBolsaTrabajo> lista){
        // Keeps the caller's list itself rather than a copy.
        this._lista = lista;
        _hashMapItems.clear();
        _hashMapPositionsItems.clear();
        ArrayList<String> posDes;
        for (int i = 0; i < _lista.size(); i++) {
            posDes = new ArrayList<>();
            posDes.add("" + i);
            posDes.add(_lista.get(i).get_descripcion());
            _hashMapItems.put(_lista.get(i).get_idDetalle(), posDes);
            _hashMapPositionsItems.put("" + i, _lista.get(i).get_idDetalle());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(parent.getContext(), R.layout.ad_item_bolsatrabajo_spinner_servicios_estandar, null);
        }
        TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
        txtTitulo.setText(_lista.get(position).get_descripcion());
        convertView.setTag(_lista.get(position));

        // Sent on every row drawn, so listeners get the maps repeatedly and only once at least one
        // row is shown.
        if(_listenerADHashMap != null){
            _listenerADHashMap.onHashMapRead(_identificador, _hashMapItems);
        }

        if(_listenerHashMapPositions != null){
            _listenerHashMapPositions.onHashMapPositionsRead(_identificador, _hashMapPositionsItems);
        }

        return convertView;
    }
}
