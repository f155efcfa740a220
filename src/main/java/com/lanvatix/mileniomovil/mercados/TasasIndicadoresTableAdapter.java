/*
 * Adapts a list of ADIndicador to rows showing a description and the current price, under a header
 * inflated with the table title. getView reuses convertView through an ItemHolder tag. The holder
 * keeps the row's inflated background, so a recycled row that last served as the final row gets
 * its normal look back. Only the last position is painted plain white.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class TasasIndicadoresTableAdapter extends TableAdapter {

    //region Variables
    private static final int LAST_ROW_BACKGROUND_COLOR = 0xFFFFFFFF;
    private Context mContext;
    private LinkedList<ADIndicador> mLista;
    private String mTitulo;
    //endregion

    //region Constructor
    public TasasIndicadoresTableAdapter(Context ctx, String titulo){
        mContext = ctx;
        mTitulo = titulo;
    }
    //endregion

    //region Funciones
    public void setList(LinkedList<ADIndicador> nLista){
        mLista = nLista;
        // Tells the attached list to redraw with the new data; a null list reads as zero rows.
        notifyDataSetChanged();
    }

    @Override
    public View getHeader() {

        View view = View.inflate(mContext, R.layout.admilenio_mercados_tasas_divisas_header, null);
        TextView titulo = (TextView) view.findViewById(R.id.tituloTabla);
        titulo.setText(mTitulo);

        return view;
    }

    @Override
    public int getCount() {
        return mLista == null?0:mLista.size();
    }

    @Override
    public Object getItem(int position) {
        return mLista == null?null:mLista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;

        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.admilenio_mercados_tasas_divisas_row, null);
            holder = new ItemHolder();

            holder.descripcion = (TextView) convertView.findViewById(R.id.descripcion);
            holder.valorActual = (TextView) convertView.findViewById(R.id.valorActual);
            // Keeps the background from the layout so a later reuse can restore it after it served
            // as the last row.
            holder.fondo = convertView.getBackground();

            convertView.setTag(holder);

        }else{
            holder = (ItemHolder) convertView.getTag();
        }

        ADIndicador item = (ADIndicador) getItem(position);

        // A null item leaves the previous texts of a reused row in place.
        if(item != null){
            holder.descripcion.setText(item.getDescripcion());
            holder.valorActual.setText(item.getPrecioActual());
        }

        // Both branches set the background, so a row moved away from the last position loses the
        // white fill.
        if (position == (getCount() - 1)) convertView.setBackgroundDrawable(new ColorDrawable(LAST_ROW_BACKGROUND_COLOR));
        else convertView.setBackgroundDrawable(holder.fondo);

        return convertView;

    }
    //endregion

    static class ItemHolder{

        /**
         * Holds the row's lookups so a reused row needs no findViewById calls.
         */
        TextView descripcion;
        TextView valorActual;
        /**
         * The background the row had when first inflated.
         */
        Drawable fondo;

    }
}
