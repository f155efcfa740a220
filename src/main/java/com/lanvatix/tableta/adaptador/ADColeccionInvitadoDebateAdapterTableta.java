/*
 * Shows guest-opinion items as rows with author and title, and hides the row whose id equals
 * _idActual. Items are cast to ADNoticiaMilenioInvitadoEspecial. Each row's tag holds its item, so
 * the shared click listener passed to the constructor can read which entry was tapped.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioInvitadoEspecial;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionInvitadoDebateAdapterTableta extends BaseAdapter {

    private String _idActual = "";
    private Typeface _fuente;
    private LinkedList<? super ADNoticia> _listaNoticias;
    private View.OnClickListener _clickListener;

    public ADColeccionInvitadoDebateAdapterTableta(LinkedList<? super ADNoticia> nLista, View.OnClickListener onClick)
    {
        _listaNoticias = nLista;
        _clickListener=onClick;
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
        if(convertView==null) {
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_invitado_tribuna_row_tableta, null);
        }
        TextView textAutor = (TextView)convertView.findViewById(R.id.textAutor);
        TextView textTitulo = (TextView)convertView.findViewById(R.id.textTitulo);

        textAutor.setText(((ADNoticiaMilenioInvitadoEspecial)_listaNoticias.get(position)).credito());
        textTitulo.setText(((ADNoticiaMilenioInvitadoEspecial)_listaNoticias.get(position)).titulo());

        // Visibility is set in both branches because rows are recycled: a view hidden for the
        // matching item must be shown again when it is bound to another item.
        if(_idActual.equals(((ADNoticiaMilenioInvitadoEspecial)_listaNoticias.get(position)).idNoticia()))
            convertView.setVisibility(View.GONE);
        else
            convertView.setVisibility(View.VISIBLE);

        // The typeface is loaded on the first bind and reused for later rows.
        if(_fuente==null)
            _fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");

        textAutor.setTypeface(_fuente);
        textTitulo.setTypeface(_fuente);

        // The click listener is shared by all rows, so the tag is its only way to tell which item
        // was tapped.
        convertView.setTag(_listaNoticias.get(position));
        convertView.setOnClickListener(_clickListener);

        return convertView;
    }
}
