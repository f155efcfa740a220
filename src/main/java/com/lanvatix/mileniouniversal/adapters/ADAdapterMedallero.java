/*
 * A RecyclerView adapter that draws medal table rows, with country name, gold, silver, bronze and
 * total counts, rank position and a flag image loaded through Picasso. onCreateViewHolder inflates
 * a row, and its ViewHolderMedallero finds the views and sets their fonts once. onBindViewHolder
 * then only fills text and the image for the given position. The Context used by Picasso is taken
 * from the parent in onCreateViewHolder, so binding depends on a holder having been created first,
 * which RecyclerView does.
 */
package com.lanvatix.mileniouniversal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniouniversal.models.ADItemMedallero;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ADAdapterMedallero extends RecyclerView.Adapter<ADAdapterMedallero.ViewHolderMedallero> {
    private ArrayList<ADItemMedallero> _lista;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder for Picasso.
     */
    private Context _context;

    /**
     * The list may be null. getItemCount then reports 0, so no row is bound.
     */
    public ADAdapterMedallero(ArrayList<ADItemMedallero> lista) {
        _lista = lista;


    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setLista(ArrayList<ADItemMedallero> lista) {
        _lista = lista;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(_lista != null) {
            return _lista.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public ViewHolderMedallero onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stored here because onBindViewHolder receives no parent to take a Context from.
        _context = parent.getContext();
        if(parent.getContext().getResources().getBoolean(R.bool.is_tablet)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_medallero_movil, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_medallero_movil, parent, false);
        }
        return new ViewHolderMedallero(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderMedallero holder, int position) {
        // Every field of the row is set on each bind, so a recycled holder shows nothing left over
        // from its earlier row.
        holder._txtPais.setText(_lista.get(position).get_nombrePais());
        holder._txtMedallaOro.setText(_lista.get(position).get_medallasOro());
        holder._txtMedallaPlata.setText(_lista.get(position).get_medallasPlata());
        holder._txtMedallaBronce.setText(_lista.get(position).get_medallasBronce());
        holder._txtMedallaTotal.setText(_lista.get(position).get_medallasTotal());
        holder._txtPosicion.setText(_lista.get(position).get_position());
        // The flag loads only for a non-null, non-empty URL. Otherwise the image view is
        // cleared, so a recycled holder does not show an earlier flag.
        if (_lista.get(position).get_urlBandera() != null && !_lista.get(position).get_urlBandera().equals("")) {
            Picasso.with(_context).load(_lista.get(position).get_urlBandera()).into(holder._imgPais);
        } else {
            Picasso.with(_context).cancelRequest(holder._imgPais);
            holder._imgPais.setImageDrawable(null);
        }
    }
    /**
     * Caches the row's views so a bind does not look them up again. Fonts from ADFuentes are
     * applied once here instead of on every bind.
     */
    public static class ViewHolderMedallero extends RecyclerView.ViewHolder {

        TextView _txtPais;
        TextView _txtMedallaOro;
        TextView _txtMedallaPlata;
        TextView _txtMedallaBronce;
        TextView _txtMedallaTotal;
        ImageView _imgPais;
        TextView _txtPosicion;


        public ViewHolderMedallero(View itemView) {
            super(itemView);
            _imgPais = (ImageView) itemView.findViewById(R.id.imgPais);
            _txtPais = (TextView) itemView.findViewById(R.id.txtPais);
            _txtMedallaOro = (TextView) itemView.findViewById(R.id.txtMedallaOro);
            _txtMedallaPlata = (TextView) itemView.findViewById(R.id.txtMedallaPlata);
            _txtMedallaBronce = (TextView) itemView.findViewById(R.id.txtMedallaBronce);
            _txtMedallaTotal = (TextView) itemView.findViewById(R.id.txtMedallaTotal);
            _txtPosicion = (TextView) itemView.findViewById(R.id.txtPosicion);

            // The country name and the total use one font, and the individual medal counts and the
            // position use the other.
            _txtPais.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _txtMedallaOro.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _txtMedallaPlata.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _txtMedallaBronce.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            _txtMedallaTotal.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            _txtPosicion.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        }
    }


}
