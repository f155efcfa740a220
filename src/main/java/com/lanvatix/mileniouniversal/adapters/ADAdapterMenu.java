/*
 * Turns a list of menu option strings into rows, each showing one string and tagged with that same
 * text so a click handler can tell which option was pressed.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.ArrayList;

/*Clase que se encarga del adapter del menú*/

public class ADAdapterMenu extends ArrayAdapter<String> {

    private ArrayList<String> _arrayListMenu = new ArrayList<String>();

    /**
     * The resource id passed to super is 0 because getView inflates its own row layout and does
     * not use the ArrayAdapter default.
     */
    public ADAdapterMenu(Context context, ArrayList<String> elementos){
        super(context, 0, elementos);
        _arrayListMenu = elementos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Check the existing view to reuse it
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.ad_item_bolsatrabajo_listview_menu, parent, false);
        }
        TextView _textOpcionMenu = (TextView) convertView.findViewById(R.id.textOpcionMenu);

        // The text comes from the list given to the constructor, by position.
        _textOpcionMenu.setText(_arrayListMenu.get(position));

        /*Datos extras para determinar que item se presiona*/
        convertView.setTag(_textOpcionMenu.getText().toString());

        return convertView;
    }


}
