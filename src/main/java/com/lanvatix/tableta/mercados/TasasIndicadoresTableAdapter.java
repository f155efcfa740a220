/*
 * Supplies a title header and two-column rows, description and current value, for a rate table
 * built from a list of ADIndicador. getView reuses a passed convertView through an ItemHolder kept
 * in its tag. It gives the last row a plain white background and restores the layout's own
 * background on every other row. setList swaps the list reference and notifies observers.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class TasasIndicadoresTableAdapter extends TableAdapter
{
    private LinkedList<ADIndicador> mLista;
    private Context mContext;
    private String mTitulo;
    /**
     * Background of the final row only. All other rows keep the background defined in the row
     * layout.
     */
    private static final int LAST_ROW_BACKGROUND_COLOR = 0xffffffff;
    
    public TasasIndicadoresTableAdapter(Context ctx, String titulo)
    {
        mContext = ctx;
        mTitulo = titulo;
    }
    
    public void setList(LinkedList<ADIndicador> nLista)
    {
        mLista = nLista;
        this.notifyDataSetChanged();
    }

    @Override
    public View getHeader()
    {
        View view = View.inflate(mContext, R.layout.admilenio_mercados_tasas_divisas_header_tableta, null);
        TextView titulo = (TextView) view.findViewById(R.id.tituloTabla);
        titulo.setText(mTitulo);
        return view;
    }

    @Override
    public int getCount()
    {
        return mLista == null ? 0 : mLista.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mLista == null ? null : mLista.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder holder;
        // A fresh row caches its text views and original background in the holder, so a recycled
        // row can get that background back.
        if(convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.admilenio_mercados_tasas_divisas_row_tableta, null);
            holder = new ItemHolder();
            holder.descripcion = (TextView) convertView.findViewById(R.id.descripcion);
            holder.valorActual = (TextView) convertView.findViewById(R.id.valorActual);
            holder.fondo = convertView.getBackground();
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemHolder) convertView.getTag();
        }
        
        ADIndicador item = (ADIndicador) getItem(position);
        if(item != null)
        {
            holder.descripcion.setText(item.getDescripcion());
            holder.valorActual.setText(item.getPrecioActual());
        }
        
        // With 5 items, only position 4 gets the white background.
        if(position == getCount() - 1)
        {
            convertView.setBackgroundDrawable(new ColorDrawable(LAST_ROW_BACKGROUND_COLOR));
        }
        else
        {
            // Without this, a recycled view that once served as the last row would stay white at
            // other positions.
            convertView.setBackgroundDrawable(holder.fondo);
        }
        
        return convertView;
    }
    
    /**
     * Stored in each row's tag so the view lookups and the original background survive recycling.
     */
    static class ItemHolder
    {
        TextView descripcion;
        TextView valorActual;
        Drawable fondo;
    }
}
