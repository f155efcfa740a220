/*
 * Shows a checkbox list of ADPersonalizaItem entries where the user may select at most
 * limiteSeleccion items. Selections are stored in the SharedPreferences file named by the
 * identifier, one key per idItem with the value 1. The constructor restores the saved state by
 * marking matching items active and counting the saved entries. getView binds each row's checkbox
 * to its item. onCheckedChanged enforces the limit, writes or removes the key, and recolors the
 * row title.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADModeloNoticias;
import com.lanvatix.mileniomovil.admodelos.ADPersonalizaItem;
import com.calvidex.Milenio.R;

import java.util.HashMap;
import java.util.LinkedList;

public class ADPersonalizarPortadaAdapter extends BaseAdapter implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private LinkedList<ADPersonalizaItem> _lista;
    private SharedPreferences _sp;
    private HashMap<String, Integer> _mapaGuardado;
    /**
     * Current number of selections, compared against _limite. For example, with a limit of 3 and
     * three keys saved, a fourth check is refused.
     */
    private int _contador = 0;
    private int _limite = 0;

    public ADPersonalizarPortadaAdapter(Context contexto, String identificador,
                                        LinkedList<ADPersonalizaItem> lista, int limiteSeleccion) {
        _lista = lista;
        _limite = limiteSeleccion;
        _sp = contexto.getSharedPreferences(identificador, Context.MODE_PRIVATE);
        _mapaGuardado = (HashMap<String, Integer>) _sp.getAll();

        for (String key : _mapaGuardado.keySet()) {
            int valor = _mapaGuardado.get(key);
            if (valor == 1)
                activar(key);
        }

        // Every saved value of 1 is counted, including keys whose idItem has no matching entry in
        // the list.
        for (Integer count : _mapaGuardado.values()) {
            if (count == 1)
                _contador++;
        }

    }

    /**
     * Only the first item whose idItem equals the key is activated. Keys with no match change
     * nothing.
     */
    private void activar(String llave) {

        for (int i = 0; i < _lista.size(); i++) {
            if (_lista.get(i).idItem().equals(llave)) {
                _lista.get(i).setActivo(true);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return _lista != null ? _lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView _txtTitulo;
        CheckBox imgIndicador;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.admilenio_personaliza_lista_item, null);
        }
        _txtTitulo = (TextView) convertView.findViewById(R.id.personaliza_texto);
        imgIndicador = (CheckBox) convertView.findViewById(R.id.personaliza_item);
        _txtTitulo.setText(_lista.get(position).titulo());

        // The listener is detached before setChecked so that a recycled row does not report a
        // change for the item it showed before.
        imgIndicador.setOnCheckedChangeListener(null);
        int color;
        if (_lista.get(position).activo()) {
            imgIndicador.setChecked(true);
            // Selected titles are drawn in black and unselected titles in grey.
            color = 0xFF000000;
        } else {
            imgIndicador.setChecked(false);
            color = 0xFF808080;
        }
        _txtTitulo.setTextColor(color);
        _txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        // The item travels with the checkbox, and onCheckedChanged reads it back from the tag.
        imgIndicador.setTag(_lista.get(position));
        imgIndicador.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        ADPersonalizaItem item = (ADPersonalizaItem) buttonView.getTag();
        SharedPreferences.Editor editor;

        // Reject new selections once the limit is reached
        if (isChecked && _contador == _limite) {
            // The listener is still attached, so this call re-enters onCheckedChanged with
            // isChecked false.
            buttonView.setChecked(false);
        } else {
            int color;
            if (!isChecked) {
                color = 0xFF808080;
                item.setActivo(false);
                _contador--;

                editor = _sp.edit();
                // Unchecking removes the key instead of storing 0, so the saved map holds only
                // selected ids.
                editor.remove(item.idItem());
                editor.commit();
            } else if (isChecked) {
                color = 0xFF000000;
                item.setActivo(true);
                _contador++;
                editor = _sp.edit();
                editor.putInt(item.idItem(), 1);
                editor.commit();
            } else {
                color = 0xFF000000;
            }

            // The title is found through the checkbox's parent, which recolors the row without
            // redrawing the list.
            if (buttonView.getParent() != null) {
                TextView viewTex = (TextView) ((ViewGroup) buttonView.getParent())
                        .findViewById(R.id.personaliza_texto);
                if (viewTex != null)
                    viewTex.setTextColor(color);
            }

            if (_mapaGuardado != null)
                _mapaGuardado.clear();
            // The snapshot is reloaded from preferences after every accepted change.
            _mapaGuardado = (HashMap<String, Integer>) _sp.getAll();
            ADModeloNoticias.caducarColeccionConIdentificador("portadaMilenio");
            ADModeloNoticias.caducarMiMilenio();
        }
    }

    @Override
    public void onClick(View v) {
    }

}
