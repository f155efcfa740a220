/*
 * ListView adapter over a LinkedList of ADGolesItem that shows each title prefixed with "FECHA ".
 * Subclasses reuse the protected list with their own row layouts.
 */
package com.lanvatix.tableta.laaficion;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADGolesDialogBaseAdapter extends BaseAdapter
{
    protected LinkedList<ADGolesItem> _lista;

    public ADGolesDialogBaseAdapter(LinkedList<ADGolesItem> lista)
    {
        super();
        _lista = lista;
    }

    @Override
    public int getCount()
    {
        // A null list reports zero rows, so getView is not called against it.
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_laaficion_goles_dialog_porjornada_row_tableta, null);

        // The typeface is loaded from assets on each bind, recycled rows included.
        Typeface _fuenteTitulo = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        TextView txtNombre = (TextView) convertView.findViewById(R.id.txtNombre);
        txtNombre.setTypeface(_fuenteTitulo);

        // Titles of date items keep their leading space: an item named "Fecha 5" has title " 5"
        // and shows as "FECHA  5" with two spaces.
        txtNombre.setText("FECHA " + _lista.get(position).titulo());

        return convertView;
    }

}
