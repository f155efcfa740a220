/*
 * Renders a list of ADSiefore as a table with the entry name on the left and, on the right, one of
 * four values: Último Hecho or one of the three percent variations. clear must run before addItem
 * because only clear creates mLista. getHeader and getView tag each value TextView with its
 * String[] and keep it in mDataColumnsText. onClick can then move mColumnIndex and rewrite the
 * header and every row built since the last clear.
 */
package com.lanvatix.mileniomovil.mercados;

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

	private LinkedList<ADSiefore> mLista;
	private Context mContext;

	private int mColumnIndex;

	private static final String DESCRIPCION = "Siefore";

	private static final int EVEN_BACKGROUND_COLOR = 0xfff8f8f9;
	private static final int ODD_BACKGROUND_COLOR = 0xffffffff;

	/**
	 * Grows by one for each getHeader call and for each row that has an item; only clear empties
	 * it.
	 */
	private List<TextView> mDataColumnsText;

	private static final String[] HEADER_TITLES = { "Último Hecho",
			"Variación Porcentual diaria", "Variación Porcentual 30 días",
			"Variación Porcentual 12 meses" };

	private static final int COLUMN_COUNT = HEADER_TITLES.length;

	private static final int BOTON_IZQIUIERDA_ID = 0, BOTON_DERECHA_ID = 1;

	public ADSieforesTableAdapter(Context context) {
		this.mContext = context;
		this.mColumnIndex = 0;
		this.mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Throws NullPointerException until clear has been called once.
	 */
	public void addItem(JSONObject json) {
		mLista.add(new ADSiefore(json));
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike addItem, this does not call notifyDataSetChanged.
	 */
	public void clear() {
		if (mLista == null)
			mLista = new LinkedList<ADSiefore>();
		mLista.clear();
		mDataColumnsText.clear();
	}

	@Override
	public View getHeader() {

		LinearLayout ll = (LinearLayout) View.inflate(mContext,
				R.layout.admilenio_mercados_custom_table_indicadores_header,
				null);
		TextView descripcionHeader = (TextView) ll
				.findViewById(R.id.descripcionHeader);
		TextView columnsHeader = (TextView) ll.findViewById(R.id.columnsHeader);

		ImageView izq = (ImageView) ll.findViewById(R.id.izqButton);
		ImageView der = (ImageView) ll.findViewById(R.id.derButton);
		columnsHeader.setTag(HEADER_TITLES);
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

		// There is no bounds check; List.get throws for an out-of-range position.
		return mLista == null ? null : mLista.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call inflates a new row.
		LinearLayout ll = (LinearLayout) View.inflate(mContext,
				R.layout.admilenio_mercados_custom_table_indicadores_row, null);
		View view = ll.findViewById(R.id.descripcionLayout);
		TextView descripcionRow = (TextView) ll
				.findViewById(R.id.descripcionHeader);
		TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);

		ADSiefore adSiefore = (ADSiefore) getItem(position);
		if (adSiefore != null) {
			// Order must match HEADER_TITLES.
			String[] title = { adSiefore.getUltimoHecho(),
					adSiefore.getVariacionPorcentualDiaria(),
					adSiefore.getVariacionPorcentual30Dias(),
					adSiefore.getVariacionPorcentual12Meses() };
			columnsRow.setTag(title);

			descripcionRow.setText(adSiefore.getSiefore());
			columnsRow.setText(title[mColumnIndex]);
			// The view stays tracked until clear, even after the row leaves the screen.
			mDataColumnsText.add(columnsRow);

		}
		if (position % 2 == 0) {
			view.setBackgroundColor(EVEN_BACKGROUND_COLOR);
		} else {
			view.setBackgroundColor(ODD_BACKGROUND_COLOR);
		}
		return ll;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case BOTON_IZQIUIERDA_ID:
			// Left from 0 wraps to 3, and right from 3 wraps to 0.
			if (mColumnIndex == 0)
				mColumnIndex = COLUMN_COUNT - 1;
			else
				mColumnIndex--;
			break;
		case BOTON_DERECHA_ID:

			if (mColumnIndex >= COLUMN_COUNT - 1)
				mColumnIndex = 0;
			else
				mColumnIndex++;
			break;
		default:
			break;
		}
		for (TextView item : mDataColumnsText) {
			try {
				// A view whose tag is not a String[] makes the cast throw; the exception is
				// swallowed and the loop goes on.
				String[] title = (String[]) item.getTag();
				item.setText(title[mColumnIndex]);
			} catch (Exception e) {

			}
		}

	}

}
