/*
 * Feeds a table of indicators where every row shows a description plus one value column chosen
 * from three: current, previous and unit change. The header and each row keep their full set of
 * strings as the view tag, and each such TextView is collected in mDataColumnsText. The header's
 * left and right buttons move mColumnIndex with wrap-around, then rewrite every collected cell
 * from its tag. This lets the whole table switch column without being rebuilt. The cells stay in
 * the list until the next header is built.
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

public class ADMercadosTableAdapter extends TableAdapter implements
		View.OnClickListener {

	private static final String DESCRIPCION = "Descripción";
	private static final String[] HEADER_TITLES = new String[] {
			"Valor Actual", "Valor\nAnterior", "Variación\nUnitaria" };
	private static final int COLUMN_COUNT = HEADER_TITLES.length;
	private static final int ODD_BACKGROUND_COLOR = 0xFFFFFFFF;
	private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;

	private static final int BOTON_IZQIUIERDA_ID = 0;
	private static final int BOTON_DERECHA_ID = 1;

	private Context mContext;
	/**
	 * Index into HEADER_TITLES and into each row's value array; onClick keeps it between 0 and
	 * COLUMN_COUNT - 1.
	 */
	private int mColumnIndex;
	private List<ADIndicador> mLista;
	private List<TextView> mDataColumnsText;

	public ADMercadosTableAdapter(Context context, List<ADIndicador> lista) {
		mContext = context;
		mLista = lista;
		mColumnIndex = 0;
		mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Leaves mLista null, so the table reports zero rows until setLista supplies a list.
	 */
	public ADMercadosTableAdapter(Context context) {
		mContext = context;
		mColumnIndex = 0;
		mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Only swaps the reference; no change notification is sent from here.
	 */
	public void setLista(LinkedList<ADIndicador> nLista) {
		this.mLista = nLista;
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
		ImageView izq = (ImageView) ll.findViewById(R.id.izqButton);
		ImageView der = (ImageView) ll.findViewById(R.id.derButton);

		columnsHeader.setTag(HEADER_TITLES);
		// A new header starts a rebuilt table, so cells of the discarded one are dropped.
		mDataColumnsText.clear();
		mDataColumnsText.add(columnsHeader);

		descripcionHeader.setText(DESCRIPCION);
		columnsHeader.setText(HEADER_TITLES[mColumnIndex]);

		izq.setOnClickListener(this);
		izq.setBackgroundResource(0);
		// The switch in onClick relies on these ids, 0 and 1, so the two buttons must keep them.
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

		LinearLayout ll = (LinearLayout) View
				.inflate(
						mContext,
						R.layout.admilenio_mercados_custom_table_indicadores_row_tableta,
						null);

		View right = ll.findViewById(R.id.descripcionLayout);
		TextView descripcionRow = (TextView) ll.findViewById(R.id.descripcionHeader);
		TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);

		// When getItem returns null, the row texts stay unset and the cell is not tracked, but the
		// stripe colour is still applied.
		ADIndicador item = (ADIndicador) getItem(position);

		if (item != null) {

			String[] valores = new String[] { item.getPrecioActual(),
					item.getPrecioAnterior(), item.getVariacionUnitaria() };
			columnsRow.setTag(valores);
			descripcionRow.setText(item.getDescripcion());
			columnsRow.setText(valores[mColumnIndex]);
			mDataColumnsText.add(columnsRow);
		}

		// Stripes the rows: positions 0, 2 and 4 take EVEN_BACKGROUND_COLOR, and 1, 3 and 5 take
		// ODD_BACKGROUND_COLOR.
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
			// Left wraps from the first column to the last: with three columns, index 0 becomes 2.
			if (mColumnIndex == 0) {
				mColumnIndex = COLUMN_COUNT - 1;
			} else {
				mColumnIndex--;
			}
			break;
		}
		case BOTON_DERECHA_ID: {
			// Right wraps from the last column back to the first: index 2 becomes 0.
			if (mColumnIndex >= COLUMN_COUNT - 1) {
				mColumnIndex = 0;
			} else {
				mColumnIndex++;
			}
			break;
		}
		}

		// Rewrites the header and every tracked row so they all show the newly selected column.
		for (TextView item : mDataColumnsText) {
			try {
				String[] valores = (String[]) item.getTag();
				item.setText(valores[mColumnIndex]);
			} catch (Exception e) {
				// cells without a valid String[] tag are skipped
			}
		}
	}

}
