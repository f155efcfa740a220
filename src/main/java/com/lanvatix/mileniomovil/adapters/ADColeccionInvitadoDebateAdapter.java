/*
 * Binds guest contribution rows that show an author credit and a title, and hides the row whose id
 * matches _idActual. Row clicks go to the View.OnClickListener passed in, not to this adapter.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioInvitadoEspecial;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionInvitadoDebateAdapter extends ADColeccionBaseAdapter {

    private View.OnClickListener _clickListener;

    /**
     * Id of the item to hide; getView compares it with each row's idNoticia.
     */
    private String _idActual;

    public ADColeccionInvitadoDebateAdapter(LinkedList<? super ADNoticia> nLista, View.OnClickListener listener) {
        super(nLista);
        _idActual = "";
        _clickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_invitado_tribuna_row, null);
        }

        TextView textAutor = (TextView)convertView.findViewById(R.id.textAutor);
        TextView textTitulo = (TextView)convertView.findViewById(R.id.textTitulo);

        // Items must be ADNoticiaMilenioInvitadoEspecial, or the cast throws.
        textAutor.setText(((ADNoticiaMilenioInvitadoEspecial)_listaNoticias.get(position)).credito());

        textTitulo.setText(((ADNoticiaMilenioInvitadoEspecial)_listaNoticias.get(position)).titulo());
        convertView.setTag(_listaNoticias.get(position));
        convertView.setOnClickListener(_clickListener);

        // equals is called on _idActual, so an item with a null id simply stays visible. Both
        // branches set visibility because a recycled row may still carry GONE from a hidden item.
        if(_idActual.equals(((ADNoticiaMilenioInvitadoEspecial)_listaNoticias.get(position)).idNoticia()))
        {
            convertView.setVisibility(View.GONE);
        }
        else{
            convertView.setVisibility(View.VISIBLE);
        }

        textAutor.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        textTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return convertView;
    }

}
