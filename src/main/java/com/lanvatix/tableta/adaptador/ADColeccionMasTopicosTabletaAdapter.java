/*
 * Builds a list that mixes section headings and topic entries, where ADNoticiaMilenio.tipo()
 * decides which of two text views a row uses. Only topic rows are clickable. The adapter itself is
 * their click listener and forwards the row's tagged item to the OnADChangeFragment set by
 * setListener. Items are cast to ADNoticiaMilenio, so the list must hold only that type.
 */
package com.lanvatix.tableta.adaptador;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionMasTopicosTabletaAdapter extends BaseAdapter implements View.OnClickListener {

    LinkedList<? super ADNoticia> _listaNoticias;
    private OnADChangeFragment _listener;

    public ADColeccionMasTopicosTabletaAdapter(LinkedList<? super ADNoticia> nLista, String[] pubColeccion)
    {
        _listaNoticias = nLista;
    }

    public void setListener(OnADChangeFragment listener)
    {
        _listener = listener;
    }

    @Override
    public int getCount() {
        return _listaNoticias!=null?_listaNoticias.size():0;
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
        if(convertView==null)
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_mastopicos_row,null);

        TextView txtTitulo = (TextView)convertView.findViewById(R.id.tituloRow);
        // Both text views start hidden, so a recycled row shows only the one chosen below.
        txtTitulo.setVisibility(View.GONE);
        TextView txtTopico = (TextView)convertView.findViewById(R.id.tituloTopico);
        txtTopico.setVisibility(View.GONE);

        ADTipoNoticia tipo = ((ADNoticiaMilenio)_listaNoticias.get(position)).tipo();

        if(tipo==ADTipoNoticia.ADTipoNoticiaTitulo) {
            txtTitulo.setVisibility(View.VISIBLE);
            txtTitulo.setText(((ADNoticiaMilenio)_listaNoticias.get(position)).titulo());

            // Clearing the listener stops a recycled view that once held a topic from reacting to
            // taps as a heading.
            convertView.setOnClickListener(null);
        }
        else
        {
            txtTopico.setVisibility(View.VISIBLE);
            txtTopico.setText(((ADNoticiaMilenio)_listaNoticias.get(position)).titulo());

            convertView.setOnClickListener(this);
        }
        // The tag is set on every row, but only topic rows read it back through onClick.
        convertView.setTag(_listaNoticias.get(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Taps that happen before setListener is called are ignored.
        if(_listener!=null)
        {
            _listener.onChangeFragmentDetalleListener(v.getTag());
        }
    }
}
