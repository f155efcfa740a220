/*
 * Fills one row per country in a medal table, showing the flag, the country name, the gold,
 * silver, bronze and total counts, and the ranking position. The list is replaced through
 * `setLista`, which triggers a redraw.
 */
package com.lanvatix.admodelostpls.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.models.ADItemMedallero;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ADAdapterItemMedallero extends BaseAdapter {
    /**
     * Stores the caller's list reference; a null list gives zero rows.
     */
    private ArrayList<ADItemMedallero> _lista;

    public ADAdapterItemMedallero(ArrayList<ADItemMedallero> lista) {
        _lista = lista;
    }

    public void setLista(ArrayList<ADItemMedallero> lista){
        _lista = lista;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _lista != null ? _lista.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return _lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled rows are reused as they are, which is why every field below is set on every
        // bind.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.ad_adapter_medallero_movil, null);
        }
        ImageView imgPais = (ImageView) view.findViewById(R.id.imgPais);
        TextView txtPais = (TextView) view.findViewById(R.id.txtPais);
        TextView txtMedallaOro = (TextView) view.findViewById(R.id.txtMedallaOro);
        TextView txtMedallaPlata = (TextView) view.findViewById(R.id.txtMedallaPlata);
        TextView txtMedallaBronce = (TextView) view.findViewById(R.id.txtMedallaBronce);
        TextView txtMedallaTotal = (TextView) view.findViewById(R.id.txtMedallaTotal);
        TextView txtPosicion = (TextView) view.findViewById(R.id.txtPosicion);

        // All six texts are set each time, so no value from a previous country stays in a recycled
        // row.
        txtPais.setText(_lista.get(position).get_nombrePais());
        txtMedallaOro.setText(_lista.get(position).get_medallasOro());
        txtMedallaPlata.setText(_lista.get(position).get_medallasPlata());
        txtMedallaBronce.setText(_lista.get(position).get_medallasBronce());
        txtMedallaTotal.setText(_lista.get(position).get_medallasTotal());
        txtPosicion.setText(_lista.get(position).get_position());

        // The flag only loads for a non-empty URL. Otherwise imgPais is cleared.
        if (_lista.get(position).get_urlBandera() != null && !_lista.get(position).get_urlBandera().equals("")) {
            Picasso.with(view.getContext()).load(_lista.get(position).get_urlBandera()).into(imgPais);
        } else {
            // Cancelling first keeps an older flag request for this row from filling the image
            // after it has been cleared.
            Picasso.with(view.getContext()).cancelRequest(imgPais);
            imgPais.setImageDrawable(null);
        }

        return view;
    }
}
