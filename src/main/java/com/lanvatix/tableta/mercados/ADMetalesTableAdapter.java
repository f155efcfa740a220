/*
 * Feeds a metals table that shows a description and one of four value columns: current, previous,
 * unit change and percentage change. Rows arrive one JSON object at a time through addItem, which
 * turns each into an ADIndicador and then sends a change notification. The header and every row
 * cell store their full value array as the tag and are collected in mDataColumnsText. The left and
 * right header buttons can therefore cycle mColumnIndex and rewrite all cells in place. clear()
 * must run before the first addItem, because it creates the list.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ADMetalesTableAdapter extends TableAdapter implements
		View.OnClickListener {

	private static final String DESCRIPCION = "Descripción";
	private static final String[] HEADER_TITLES = new String[] { "Valor actual", "Valor anterior","Variación unitaria", "Variación porcentual" };
	private static final int COLUMN_COUNT = HEADER_TITLES.length;
	private static final int ODD_BACKGROUND_COLOR = 0xFFFFFFFF;
	private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;

	private static final int BOTON_IZQIUIERDA_ID = 0;
	private static final int BOTON_DERECHA_ID = 1;
	
	private Context mContext;
	private int mColumnIndex;
	/**
	 * Stays null until clear() is first called; getCount and getItem treat null as an empty table.
	 */
	private LinkedList<ADIndicador> mLista;
	private List<TextView> mDataColumnsText;

	public ADMetalesTableAdapter(Context context) {
		mContext = context;
		mColumnIndex = 0;
		mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Each call appends one row at the end and asks the table to refresh.
	 */
	public void addItem(JSONObject json) {
		mLista.add(new ADIndicador(json));
		notifyDataSetChanged();
	}

	/**
	 * Also drops the tracked cells, so a refill starts with no old TextViews receiving column
	 * changes.
	 */
	public void clear() {
		if (mLista == null) {
			mLista = new LinkedList<ADIndicador>();
		}
		mLista.clear();
		mDataColumnsText.clear();
	}

	@Override
	public View getHeader() {

		LinearLayout ll = (LinearLayout) View
				.inflate(mContext,R.layout.admilenio_mercados_custom_table_indicadores_header_tableta,null);

		TextView descripcionHeader = (TextView) ll.findViewById(R.id.descripcionHeader);
		TextView columnsHeader = (TextView) ll.findViewById(R.id.columnsHeader);
		ImageView izq  = (ImageView)ll.findViewById(R.id.izqButton);
		ImageView der = (ImageView)ll.findViewById(R.id.derButton);
		
		columnsHeader.setTag(HEADER_TITLES);
		// The header is added without clearing first, so the list grows with each header build
		// until clear() runs.
		mDataColumnsText.add(columnsHeader);
		
		descripcionHeader.setText(DESCRIPCION);
		columnsHeader.setText(HEADER_TITLES[mColumnIndex]);
		
		izq.setOnClickListener(this);
		izq.setBackgroundResource(0);		
		izq.setId(BOTON_IZQIUIERDA_ID);
		der.setOnClickListener(this);
		der.setBackgroundResource(0);
		der.setId(BOTON_DERECHA_ID);
		
		return ll;
	}

	@Override
	public int getCount() {
		return mLista == null ? 0 : mLista.size();
	}

	@Override
	public Object getItem(int position) {
		return mLista == null ? null : mLista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout ll = (LinearLayout) View.inflate(mContext,R.layout.admilenio_mercados_custom_table_indicadores_row_tableta,null);
		View right = ll.findViewById(R.id.descripcionLayout);
		TextView descripcionRow = (TextView) ll.findViewById(R.id.descripcionHeader);
		TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);
		ADIndicador item = (ADIndicador) getItem(position);
		
		if( item != null ){
			
			// The order here must match HEADER_TITLES, because one index selects both the title
			// and the value.
			String[] valores = new String[] {item.getPrecioActual(), item.getPrecioAnterior(), item.getVariacionUnitaria() , item.getVariacionPorcentual() }; 
			columnsRow.setTag(valores);
			descripcionRow.setText(item.getDescripcion());
			columnsRow.setText(valores[mColumnIndex]);
			mDataColumnsText.add(columnsRow);
		}

		// Even positions take EVEN_BACKGROUND_COLOR and odd ones take ODD_BACKGROUND_COLOR.
		if (position % 2 == 0) {
			right.setBackgroundColor(EVEN_BACKGROUND_COLOR);
		} else {
			right.setBackgroundColor(ODD_BACKGROUND_COLOR);
		}
		
		return ll;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BOTON_IZQIUIERDA_ID: {
			// With four columns, pressing left at index 0 jumps to 3.
			if (mColumnIndex == 0) {
				mColumnIndex = COLUMN_COUNT - 1;
			} else {
				mColumnIndex--;
			}
			break;
		}
		case BOTON_DERECHA_ID: {
			// Pressing right at index 3 wraps back to 0.
			if (mColumnIndex >= COLUMN_COUNT - 1) {
				mColumnIndex = 0;
			} else {
				mColumnIndex++;
			}
			break;
		}
		}
		
		for (TextView item : mDataColumnsText) {
			try{
				String[] valores = (String[]) item.getTag();
				item.setText(valores[mColumnIndex]);
			}catch(Exception e){
				// cells without a valid String[] tag are skipped
			}
		}
	}

}
