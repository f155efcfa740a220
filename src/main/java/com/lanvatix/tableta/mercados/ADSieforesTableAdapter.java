/*
 * Feeds a table of Siefore entries, with the entry name in the description column and one of four
 * value columns: UltimoHecho and the daily, 30-day and 12-month percentage variations. addItem
 * builds an ADSiefore from each JSON object and refreshes the table. clear() must be called first,
 * because it creates the backing list. Every header and row cell keeps its full value array as the
 * view tag and is recorded in mDataColumnsText. The header's left and right buttons can then cycle
 * mColumnIndex and rewrite all recorded cells without rebuilding rows.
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

public class ADSieforesTableAdapter extends TableAdapter implements
View.OnClickListener {

	private static final String DESCRIPCION = "Siefore";
	
	private static final String[] HEADER_TITLES = new String[] {
		"Último Hecho",
				"Variación Porcentual diaria",
				"Variación Porcentual 30 días",
				"Variación Porcentual 12 meses"};
	
	private static final int COLUMN_COUNT = HEADER_TITLES.length;
	private static final int ODD_BACKGROUND_COLOR = 0xFFFFFFFF;
	private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;
	private static final int BOTON_IZQIUIERDA_ID = 0;
	private static final int BOTON_DERECHA_ID = 1;
	
	private Context mContext;
	private int mColumnIndex;
	/**
	 * Null until clear() runs; getCount then reports zero rows.
	 */
	private LinkedList<ADSiefore> mLista;
	private List<TextView> mDataColumnsText;

	public ADSieforesTableAdapter(Context context) {
		mContext = context;
		mColumnIndex = 0;
		mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Appends at the end, so rows appear in arrival order.
	 */
	public void addItem(JSONObject json) {
		mLista.add(new ADSiefore(json));
		notifyDataSetChanged();
	}

	public void clear() {
		if (mLista == null) {
			mLista = new LinkedList<ADSiefore>();
		}
		mLista.clear();
		// Forgets the tracked cells too; otherwise column changes would keep writing into rows of
		// the previous list.
		mDataColumnsText.clear();
	}

	@Override
	public View getHeader() {
		LinearLayout ll = (LinearLayout) View
				.inflate(
						mContext,
						R.layout.admilenio_mercados_custom_table_indicadores_header_tableta,
						null);
		
		TextView descripcionHeader = (TextView) ll.findViewById(R.id.descripcionHeader);
		TextView columnsHeader = (TextView) ll.findViewById(R.id.columnsHeader);
		ImageView izq  = (ImageView)ll.findViewById(R.id.izqButton);
		ImageView der = (ImageView)ll.findViewById(R.id.derButton);
		
		columnsHeader.setTag(HEADER_TITLES);
		// Each header build adds another tracked cell; only clear() empties this list.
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

		// A new row view is inflated on every call and convertView is not reused, so each call
		// also adds one more tracked cell.
		LinearLayout ll = (LinearLayout) View
				.inflate(
						mContext,
						R.layout.admilenio_mercados_custom_table_indicadores_row_tableta,
						null);
		
		View right = ll.findViewById(R.id.descripcionLayout);
		TextView descripcionRow = (TextView) ll.findViewById(R.id.descripcionHeader);
		TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);
		
		ADSiefore item = (ADSiefore) getItem(position);

		if( item != null ){
			
			// Positions in this array line up with HEADER_TITLES, so one index picks the matching
			// title and value.
			String[] valores = new String[] {item.getUltimoHecho(), item.getVariacionPorcentualDiaria(), item.getVariacionPorcentual30Dias() , item.getVariacionPorcentual12Meses() }; 
			columnsRow.setTag(valores);
			descripcionRow.setText(item.getSiefore());
			columnsRow.setText(valores[mColumnIndex]);
			mDataColumnsText.add(columnsRow);
		}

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
			// Left at index 0 wraps to 3, the last of the four columns.
			if (mColumnIndex == 0) {
				mColumnIndex = COLUMN_COUNT - 1;
			} else {
				mColumnIndex--;
			}
			break;
		}
		case BOTON_DERECHA_ID: {
			// Right at index 3 wraps back to 0.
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
