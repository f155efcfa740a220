/*
 * Shows notification rows with a title and date, each with a checkbox whose state the adapter
 * tracks by row position rather than in the recycled views. Two maps share that state:
 * _hashMapCheckBox holds positions drawn unchecked, and _hashMapCheckedCheckBox maps checked
 * positions to the item's id as text. A checkbox click moves its position from one map to the
 * other, rebuilds the id list, passes it to the checkbox listener, then redraws. Clicking a row
 * body sends "DetalleNotificacion" and the item to the screen listener, so setListener must be
 * called before rows can be clicked.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxEquiposPaquetes;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADStepNotificaciones;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADAdapterNotificaciones extends BaseAdapter {

    /**
     * Items in display order; setLista appends to this list rather than replacing it.
     */
    private List<ADStepNotificaciones> _listaNotificaciones = new ArrayList<ADStepNotificaciones>();
    private ListenerADPantallaChange _listenerPantalla;
    /**
     * Keys are positions whose checkbox is drawn unchecked, and each value equals its key; a
     * position missing here is drawn checked.
     */
    private HashMap<Integer, Integer> _hashMapCheckBox = new HashMap<>();
    /**
     * Position to item id as a string, for rows the user has checked; its values become the list
     * sent to the checkbox listener.
     */
    private HashMap<Integer, String> _hashMapCheckedCheckBox = new HashMap<>();
    /**
     * Checked ids rebuilt on every checkbox click; their order follows HashMap iteration, not row
     * order.
     */
    private ArrayList<String> _listaCheckBoxes = new ArrayList<>();
    private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes;

    public void setListenerCheckBox(ListenerADCheckBoxEquiposPaquetes listener){
        this._listenerADCheckBoxEquiposPaquetes = listener;
    }

    @Override
    public int getCount() {
        return (_listaNotificaciones != null)? _listaNotificaciones.size() : 0;
    }

    /**
     * Each element is cast to ADStepNotificaciones, so any other type throws ClassCastException.
     * Each appended item's new index is put in _hashMapCheckBox, so new rows start unchecked.
     * Example: with 3 items present and 2 passed, indices 3 and 4 are added.
     */
    public void setLista(List<Object> lista){
        if(_listaNotificaciones == null){
            _listaNotificaciones = new ArrayList<>();
        }

        for (int i = 0; lista.size() > i; i++) {
            _listaNotificaciones.add((ADStepNotificaciones) lista.get(i));
            _hashMapCheckBox.put(_listaNotificaciones.size() - 1, _listaNotificaciones.size() - 1);
        }
    }

    public void setListener(ListenerADPantallaChange listener){
        this._listenerPantalla = listener;
    }

    @Override
    public Object getItem(int position) {
        return (_listaNotificaciones != null)? _listaNotificaciones.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ad_adapter_bolsatrabajo_notificaciones, null);
        }

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbNotificaciones);
        TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
        TextView txtFecha = (TextView) convertView.findViewById(R.id.txtFecha);
        LinearLayout contenedorNotificacion = (LinearLayout) convertView.findViewById(R.id.contenedorNotificacion);

        txtTitulo.setText(_listaNotificaciones.get(position).get_titulo());
        txtFecha.setText(_listaNotificaciones.get(position).get_fecha());
        // The container's tag is the value the click handler sends on; the row view's tag lets the
        // list's own handlers read the item.
        contenedorNotificacion.setTag(_listaNotificaciones.get(position));
        txtTitulo.setTag(_listaNotificaciones.get(position));
        convertView.setTag(_listaNotificaciones.get(position));

        contenedorNotificacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _listenerPantalla.onChangePantalla("DetalleNotificacion", v.getTag(), "");
            }
        });

        // The check comes from the map, so a recycled view does not keep another row's state.
        if(_hashMapCheckBox.containsKey(position)){
            checkBox.setChecked(false);
        } else{
            checkBox.setChecked(true);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already shows the state after this click, so checked means the row was
                // just selected.
                if(checkBox.isChecked()){
                    _hashMapCheckBox.remove(position);
                    _hashMapCheckedCheckBox.put(position, "" + _listaNotificaciones.get(position).get_id());
                } else{
                    _hashMapCheckBox.put(position, position);
                    _hashMapCheckedCheckBox.remove(position);
                }

                _listaCheckBoxes = new ArrayList<String>(_hashMapCheckedCheckBox.values());

                if(_listenerADCheckBoxEquiposPaquetes != null){
                    _listenerADCheckBoxEquiposPaquetes.onCheckBoxChanged(_listaCheckBoxes);
                }

                // Redraws so every row matches the updated maps.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
