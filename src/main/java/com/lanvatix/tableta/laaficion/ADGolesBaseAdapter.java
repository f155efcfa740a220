package com.lanvatix.tableta.laaficion;

import android.widget.BaseAdapter;

import java.util.LinkedList;

/**
 * Base de las listas de goles (por fecha, por equipo y tabla general): guarda las filas del
 * elemento mostrado; cada subclase dibuja su fila en getView.
 */
public abstract class ADGolesBaseAdapter extends BaseAdapter
{
    protected LinkedList<Object> _lista;

    /**
     * Cambia las filas y vuelve a dibujar la lista.
     */
    public void setData(LinkedList<Object> lista)
    {
        _lista = lista;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return _lista != null ? _lista.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return _lista != null ? _lista.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
