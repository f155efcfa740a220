/*
 * Backs a list that shows market indicators as a two-column table: each row holds a description
 * and one value out of five, chosen by mColumnIndex. The header from getHeader(String) has left
 * and right buttons, and this adapter is their click listener. Each header and row value TextView
 * is kept in mDataColumnsText with its String[] of all five values as its tag. onClick moves the
 * index with wraparound and rewrites every kept TextView from its tag, so the header title and all
 * row values switch together without rebuilding the list.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BMVTableAdapter extends TableAdapter implements View.OnClickListener {

    //region Variables
    //Identificadores de los botones para cambiar la columna que se muestra.
    private static final int BOTON_IZQIUIERDA_ID = 0;
    /**
     * The header assigns these same numbers as the button view ids, and onClick switches on them.
     */
    private static final int BOTON_DERECHA_ID = 1;

    private static final int ODD_BACKGROUND_COLOR = 0xFFFFFFFF;
    /**
     * Used for even positions, starting with row 0; odd positions are white.
     */
    private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;

    private static final String[] HEADER_TITLES = new String[]{"Precio actual","Precio anterior", "Variación unitaria", "Variación porcentual", "Volumen total"};
    /**
     * Five columns; the String[] that getView builds for each row uses the same order as
     * HEADER_TITLES.
     */
    private static final int COLUMN_COUNT = HEADER_TITLES.length;

    private Context mContext;

    /**
     * TextViews that onClick rewrites; each must carry a String[] tag of length COLUMN_COUNT.
     */
    private List<TextView> mDataColumnsText;
    private int mColumnIndex;

    private List<ADIndicador> mLista;
    //endregion

    //region Constructor
    public BMVTableAdapter(Context context){

       this(context, "");

    }

    public BMVTableAdapter(Context context, String iden){

        mContext = context;

        //Selección inicial de la primer columna que se muestra de la lista
        mColumnIndex = !iden.equals("alzas")&&!iden.equals("bajas")?0:3;
        mDataColumnsText = new ArrayList<>();

    }
    //endregion

    //region Funciones
    public void setLista(LinkedList<ADIndicador> nLista){
        mLista = nLista;
        notifyDataSetChanged();
    }

    /**
     * Builds a bold, upper-cased title inside a LinearLayout of its own.
     */
    public View getTitulo(String titulo){

        LinearLayout layout = new LinearLayout(mContext);

        TextView txtTitulo = new TextView(mContext);
        txtTitulo.setTypeface(null, Typeface.BOLD);
        txtTitulo.setText(titulo.toUpperCase());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );

        layout.addView(txtTitulo, params);

        return layout;
    }

    @Override
    public View getHeader() {
        // The table header needs a title, so getHeader(String) is the variant that builds it.
        return null;
    }

    public View getHeader(String titulo){

        LinearLayout ll = (LinearLayout) View.inflate( mContext, R.layout.admilenio_mercados_custom_table_indicadores_header, null);

        TextView descripcionHeader = (TextView) ll.findViewById(R.id.descripcionHeader);
        TextView columnsHeader = (TextView) ll.findViewById(R.id.columnsHeader);

        ImageView izq = (ImageView) ll.findViewById(R.id.izqButton) ;
        ImageView der = (ImageView) ll.findViewById(R.id.derButton);

        columnsHeader.setTag(HEADER_TITLES);
        // Drops TextViews from any earlier table; the header is then registered, tagged with the
        // titles, so onClick relabels it as well.
        mDataColumnsText.clear();
        mDataColumnsText.add(columnsHeader);

        descripcionHeader.setText(titulo);
        columnsHeader.setText(HEADER_TITLES[mColumnIndex]);

        izq.setOnClickListener(this);
        izq.setBackgroundResource(0);
        // Ids 0 and 1 match BOTON_IZQIUIERDA_ID and BOTON_DERECHA_ID; changing them silences the
        // buttons.
        izq.setId(0);

        der.setOnClickListener(this);
        der.setBackgroundResource(0);
        der.setId(1);

        return ll;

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

        // convertView is not reused, so every call creates a new row and registers another
        // TextView. getHeader drops those of the previous table.
        LinearLayout ll = (LinearLayout) View.inflate( mContext, R.layout.admilenio_mercados_custom_table_indicadores_row, null );
        View view = ll.findViewById(R.id.descripcionLayout);

        TextView descripcionRow = (TextView) ll.findViewById(R.id.descripcionHeader);
        TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);

        ADIndicador indicador = (ADIndicador) this.getItem(position);

        // A null item gets no values and is not registered, so column switching leaves that row
        // blank.
        if(indicador != null){
            String[] row = new String[5];
            row[0] = indicador.getPrecioActual();
            row[1] = indicador.getPrecioAnterior();
            row[2] = indicador.getVariacionUnitaria();
            row[3] = indicador.getVariacionPorcentual();
            row[4] = indicador.getVolumenTotal();

            columnsRow.setTag(row);
            descripcionRow.setText(indicador.getDescripcion());
            // The row opens on the current column, so rows created after a click stay in step with
            // the header.
            columnsRow.setText(row[mColumnIndex]);

            mDataColumnsText.add(columnsRow);

        }


        if (position % 2 == 0) view.setBackgroundColor(EVEN_BACKGROUND_COLOR);
        else view.setBackgroundColor(ODD_BACKGROUND_COLOR);

        return ll;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case BOTON_IZQIUIERDA_ID:
                // Left from the first column wraps to the last: index 0 becomes 4.
                if(mColumnIndex == 0){
                    mColumnIndex = COLUMN_COUNT -1;
                }else{
                    mColumnIndex -= 1;
                }
                break;
            case BOTON_DERECHA_ID:
                // Right from the last column wraps to the first: index 4 becomes 0.
                if(mColumnIndex >= (COLUMN_COUNT -1)){
                    mColumnIndex = 0;
                }else{
                    mColumnIndex += 1;
                }
                break;
        }

        // Rewrites every registered TextView, the header included, from its tag at the new index.
        for(TextView text : mDataColumnsText){

            String[] datas = (String[]) text.getTag();
            text.setText(datas[mColumnIndex]);

        }

    }
    //endregion

}
