/*
 * Renders a list of ADIndicador as a table whose right column shows one of four values per row,
 * cycled by the header arrows. clear must run before addItem because only clear creates mLista;
 * addItem then appends one parsed row and notifies. getHeader and getView register each value
 * TextView, tagged with its String[], in mDataColumnsText. onClick moves mColumnIndex and rewrites
 * all of the tracked views.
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

public class ADMetalesTableAdapter extends TableAdapter implements
		View.OnClickListener {

	private LinkedList<ADIndicador> mLista;
	private Context mContext;

	private int mColumnIndex;

	private static final String DESCRIPCION = "Descripción";

	private static final int EVEN_BACKGROUND_COLOR = 0xfff8f8f9;
	private static final int ODD_BACKGROUND_COLOR = 0xffffffff;

	/**
	 * Holds the header and row TextViews built since the last clear; nothing removes single
	 * entries, so views no longer shown stay here until clear.
	 */
	private List<TextView> mDataColumnsText;

	private static final String[] HEADER_TITLES = { "Valor actual",
			"Valor anterior", "Variación unitaria", "Variación porcentual" };

	private static final int COLUMN_COUNT = HEADER_TITLES.length;

	private static final int BOTON_IZQIUIERDA_ID = 0, BOTON_DERECHA_ID = 1;

	public ADMetalesTableAdapter(Context context) {
		this.mContext = context;
		this.mColumnIndex = 0;
		this.mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Throws NullPointerException if clear has never been called, since mLista is still null.
	 */
	public void addItem(JSONObject json) {
		mLista.add(new ADIndicador(json));
		this.notifyDataSetChanged();
	}

	/**
	 * Creates mLista on first use and empties both lists; unlike addItem, it does not call
	 * notifyDataSetChanged.
	 */
	public void clear() {
		if (mLista == null)
			mLista = new LinkedList<ADIndicador>();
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
		// The tag lets onClick update the header the same way as a row.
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

		return mLista == null ? null : mLista.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		LinearLayout ll = (LinearLayout) View.inflate(mContext,
				R.layout.admilenio_mercados_custom_table_indicadores_row, null);
		View view = ll.findViewById(R.id.descripcionLayout);
		TextView descripcionRow = (TextView) ll
				.findViewById(R.id.descripcionHeader);
		TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);

		ADIndicador adIndicadores = (ADIndicador) getItem(position);
		if (adIndicadores != null) {
			// Order must match HEADER_TITLES: current, previous, unit variation and percent
			// variation.
			String[] title = { adIndicadores.getPrecioActual(),
					adIndicadores.getPrecioAnterior(),
					adIndicadores.getVariacionUnitaria(),
					adIndicadores.getVariacionPorcentual() };
			columnsRow.setTag(title);

			descripcionRow.setText(adIndicadores.getDescripcion());
			// Rows show the value of the currently chosen column.
			columnsRow.setText(title[mColumnIndex]);
			// Every built row is added here for good until clear; rows whose item is null get no
			// tag and are not added.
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
			// Wrap-around over four columns: left from 0 goes to 3, and right from 3 returns to 0.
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
			// A failing view, such as one without a String[] tag, is skipped silently.
			try {
				String[] title = (String[]) item.getTag();
				item.setText(title[mColumnIndex]);
			} catch (Exception e) {

			}
		}

	}

}
