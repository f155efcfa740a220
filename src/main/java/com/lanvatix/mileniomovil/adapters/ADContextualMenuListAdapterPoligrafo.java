/*
 * Draws a contextual menu where each item is either a tappable entry or a section separator,
 * depending on whether its URL is empty. Each row has containers for both forms: both are hidden
 * first, then the one that matches the item is shown and filled with its label. Entries show an
 * indicator image taken from the item and send taps to onClick, which passes the tag to the
 * listener. Separators have their click listener cleared.
 */
package com.lanvatix.mileniomovil.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADContextualMenuListAdapterPoligrafo extends BaseAdapter implements View.OnClickListener {

    private LinkedList<ADMainMenuItem> _lista;
    private ADListenerMenuLateralItemSelected _listener;

    public ADContextualMenuListAdapterPoligrafo(LinkedList<ADMainMenuItem> lista, ADListenerMenuLateralItemSelected listener) {
        _lista = lista;
        _listener = listener;
    }

    @Override
    public int getCount() {
        Log.e("","" + _lista);
        // A null list gives a count of 0 instead of throwing.
        return _lista!=null ? _lista.size():0;
    }

    @Override
    public Object getItem(int i) {
        return _lista!=null ? _lista.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            view = View.inflate(viewGroup.getContext(), R.layout.admilenio_mainmenu_item_child_poligrafo, null);
        }

        LinearLayout contenedorSeparador = (LinearLayout)view.findViewById(R.id.contenedorSeparador);
        LinearLayout contenedorItem = (LinearLayout)view.findViewById(R.id.contenedorItem);
        TextView txtTitulo = (TextView)view.findViewById(R.id.txt_menu_titulo);
        ImageView imgBtn = (ImageView)view.findViewById(R.id.btnIndicador);
        TextView txtTituloSeperador = (TextView)view.findViewById(R.id.txt_menu_separador);


        // Both containers are hidden first because a recycled view may have shown either one.
        contenedorSeparador.setVisibility(View.GONE);
        contenedorItem.setVisibility(View.GONE);
        // Items with a URL are selectable entries; items without one are section separators
        if(_lista.get(i)!=null){

            // url() must not be null, since equals is called on it. A non-empty URL makes the row
            // a selectable entry.
            if(!_lista.get(i).url().equals("")){
                contenedorItem.setVisibility(View.VISIBLE);
                txtTitulo.setText(_lista.get(i).etiqueta());
                view.setTag(_lista.get(i));
                // The indicator is a drawable resource id stored on the item.
                imgBtn.setImageResource(_lista.get(i).get_indicadorContextual());
                view.setOnClickListener(this);
            }
        }

        if(_lista.get(i)!=null){
            if(_lista.get(i).url().equals("")){
                contenedorSeparador.setVisibility(View.VISIBLE);
                txtTituloSeperador.setText(_lista.get(i).etiqueta());
                view.setTag(_lista.get(i));
                // The listener that a recycled entry row may still have is cleared, so tapping a
                // separator does nothing.
                view.setOnClickListener(null);
            }
        }

        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTituloSeperador.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        return view;
    }

    @Override
    public void onClick(View view) {

        // Only entry rows have this listener, so the tag is always a selectable menu item.
        _listener.onMenuItemSelected(view.getTag());

    }
}
