/*
 * Builds a table of indicators in which each row shows a description and one value column chosen
 * from five. Left and right arrow buttons in the header switch the column. getHeader(String)
 * resets the tracked column TextViews, and getView adds each row's column view with all five
 * values stored in its tag. onClick moves mColumnIndex around cyclically and rewrites every
 * tracked view from its tag, so the header must be built before the rows of the same table. The
 * no-argument getHeader returns null.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BMVTableAdapter extends TableAdapter implements OnClickListener
{
    private LinkedList<ADIndicador> mLista;
    private Context mContext;
    /**
     * Index into HEADER_TITLES and into each row's five values. Header and rows share it, so they
     * always show the same column.
     */
    private int mColumnIndex;
    /**
     * Views the arrows update: the latest header's column text plus every row built since that
     * header.
     */
    private List<TextView> mDataColumnsText;
    
    private static final String[] HEADER_TITLES = {"Precio actual", "Precio anterior", "Variaci\u00f3n unitaria", "Variaci\u00f3n porcentual", "Volumen total"};
    private static final int COLUMN_COUNT = HEADER_TITLES.length;
    /**
     * Rows alternate colors: even positions are light grey and odd positions are white.
     */
    private static final int ODD_BACKGROUND_COLOR = 0xFFFFFFFF;
    private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;
    
    /**
     * Set as the arrow views' ids, replacing their layout ids, so onClick can tell the two arrows
     * apart.
     */
    private static final int BOTON_IZQIUIERDA_ID = 0;
    private static final int BOTON_DERECHA_ID = 1;
    
    public BMVTableAdapter(Context context)
    {
        mContext = context;
        mColumnIndex = 0;
        mDataColumnsText = new ArrayList<TextView>();
    }
    
    public BMVTableAdapter(Context context, String iden)
    {
        mContext = context;
        // "alzas" and "bajas" tables open on the percentage change column (index 3). Any other
        // identifier opens on the current price.
        if(iden.equals("alzas") || iden.equals("bajas"))
        {
            mColumnIndex = 3;
        }
        else
        {
            mColumnIndex = 0;
        }
        mDataColumnsText = new ArrayList<TextView>();
    }

    public void setLista(LinkedList<ADIndicador> nLista)
    {
        mLista = nLista;
        this.notifyDataSetChanged();
    }

    public View getTitulo(String titulo)
    {
        // Builds a bare bold, upper-cased title row that doesn't touch the column state.
        LinearLayout layout = new LinearLayout(mContext);
        TextView txtTitulo = new TextView(mContext);
        txtTitulo.setTypeface(null, Typeface.BOLD);
        txtTitulo.setText(titulo.toUpperCase());
        layout.addView(txtTitulo, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public View getHeader()
    {
        return null;
    }

    /**
     * Each call starts a new table: the views registered before are dropped and its column text
     * view is registered, so onClick updates this header and the rows built after it.
     */
    public View getHeader(String titulo)
    {
        LinearLayout ll = (LinearLayout) View.inflate(mContext, R.layout.admilenio_mercados_custom_table_indicadores_header_tableta, null);

        ImageView izq, der;
        TextView descripcionHeader = (TextView) ll.findViewById(R.id.descripcionHeader);
        TextView columnsHeader = (TextView) ll.findViewById(R.id.columnsHeader);
        izq = (ImageView)ll.findViewById(R.id.izqButton);
        der = (ImageView)ll.findViewById(R.id.derButton);
        
        // The header's tag holds the titles, so onClick relabels the header the same way it
        // relabels rows.
        columnsHeader.setTag(HEADER_TITLES);
        mDataColumnsText.clear();
        mDataColumnsText.add(columnsHeader);
        descripcionHeader.setText(titulo);
        columnsHeader.setText(HEADER_TITLES[mColumnIndex]);
        
        izq.setOnClickListener(this);
        // A resource id of 0 removes the arrow's background.
        izq.setBackgroundResource(0x00000000);
        izq.setId(BOTON_IZQIUIERDA_ID);
        
        der.setOnClickListener(this);
        der.setBackgroundResource(0x00000000);
        der.setId(BOTON_DERECHA_ID);
        
        return ll;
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
        // convertView is ignored and each row is inflated anew, so every row is a distinct view
        // that can be tracked for column switches.
        LinearLayout ll = (LinearLayout) View.inflate(mContext, R.layout.admilenio_mercados_custom_table_indicadores_row_tableta, null);
        View view = ll.findViewById(R.id.descripcionLayout);
        TextView descripcionRow = (TextView) ll.findViewById(R.id.descripcionHeader);
        TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);
        
        ADIndicador indicador = (ADIndicador) getItem(position);
        if(indicador != null)
        {
            // The order must match HEADER_TITLES: current price, previous price, unit change,
            // percentage change, total volume.
            String[] values = { indicador.getPrecioActual(), indicador.getPrecioAnterior(), indicador.getVariacionUnitaria(), indicador.getVariacionPorcentual(),  indicador.getVolumenTotal()};
            columnsRow.setTag(values);
            descripcionRow.setText(indicador.getDescripcion());
            columnsRow.setText(values[mColumnIndex]);
            // Every row built is kept here until the next getHeader, so a column switch updates
            // all rows of the table.
            mDataColumnsText.add(columnsRow);
        }
        if (position % 2 == 0)
        {
            view.setBackgroundColor(EVEN_BACKGROUND_COLOR);            
        }
        else
        {
            view.setBackgroundColor(ODD_BACKGROUND_COLOR);
        }
        return ll;
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId()){
            case BOTON_IZQIUIERDA_ID:
            {
                // Left from the first column wraps to the last (0 to 4), and right from 4 wraps
                // back to 0.
                if(mColumnIndex == 0){
                    mColumnIndex = COLUMN_COUNT - 1;
                } 
                else
                {
                    mColumnIndex--;
                }
                break;
            }
            case BOTON_DERECHA_ID:
            {
                if(mColumnIndex >= (COLUMN_COUNT - 1))
                {
                    mColumnIndex = 0;
                } 
                else
                {
                    mColumnIndex++;
                }
                break;
            }
        }

        // Rewrites the header and every tracked row from their tags at the new index, so they all
        // switch together.
        for (TextView text : mDataColumnsText)
        {
            String[] values = (String[]) text.getTag();
            text.setText(values[mColumnIndex]);
        }
    }
}
