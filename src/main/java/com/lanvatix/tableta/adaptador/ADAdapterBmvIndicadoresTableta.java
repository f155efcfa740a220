/*
 * Binds market indicators to rows that show each indicator's description beside one figure, chosen
 * by the identifier string given to the constructor. getView fills both text views on every bind,
 * so recycled rows show the current item.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.mercados.ADIndicador;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterBmvIndicadoresTableta extends BaseAdapter {

    private LinkedList<ADIndicador> _lista = new LinkedList<>();
    private Typeface _fuente;
    private String _identificador;

    public ADAdapterBmvIndicadoresTableta(LinkedList<ADIndicador> lista, String iden) {
        this._lista = lista;
        this._identificador = iden;
    }

    @Override
    public int getCount() {
        // Returns zero for a null list as well as an empty one, so an adapter built without data
        // shows no rows instead of failing in size().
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.ad_layout_listview_raw_mercado_tableta, null);

        // The font is created from assets on the first bind and reused for every later row.
        if (_fuente == null) {
            _fuente = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }

        TextView textoEtiqueta = (TextView) convertView.findViewById(R.id.textoEtiqueta);
        TextView valorActual = (TextView) convertView.findViewById(R.id.valorActual);

        textoEtiqueta.setTypeface(_fuente);
        valorActual.setTypeface(_fuente);

        textoEtiqueta.setText(_lista.get(position).getDescripcion());

        // The branches are tested in this order with contains, so the first matching name wins. An
        // identifier that matches none leaves the value as the recycled row last showed it.
        if (_identificador.contains("precioActual")) {
            valorActual.setText(_lista.get(position).getPrecioActual());
        } else if (_identificador.contains("precioAnterior")) {
            valorActual.setText(_lista.get(position).getPrecioAnterior());
        } else if (_identificador.contains("variacionUnitaria")) {
            valorActual.setText(_lista.get(position).getVariacionUnitaria());
        } else if (_identificador.contains("variacionPorcentual")) {
            valorActual.setText(_lista.get(position).getVariacionPorcentual());
        } else if (_identificador.contains("volumenTotal")) {
            valorActual.setText(_lista.get(position).getVolumenTotal());
        }

        return convertView;
    }
}
