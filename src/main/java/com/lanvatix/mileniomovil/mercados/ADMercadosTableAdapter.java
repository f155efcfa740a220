/*
 * Turns a list of ADIndicador into a two-column table whose right column shows one of three values
 * per row. getHeader builds the header and wires its two arrow views to onClick. getView inflates
 * a fresh row, tags its value TextView with a String[] and keeps that view in mDataColumnsText
 * only while it is attached to a window. onClick moves the shared mColumnIndex with wrap-around
 * and rewrites every tracked TextView from its tag, so the header and the visible rows change
 * together.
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

/**
 * Shows one value column at a time next to the description. The header arrows cycle the visible
 * column for the header and for every row currently attached to a window.
 */
public class ADMercadosTableAdapter extends TableAdapter implements
		View.OnClickListener {

	private Context mContext;

	private List<ADIndicador> mLista;

	/**
	 * Selected column, used as an index into HEADER_TITLES and into each row's tag array; onClick
	 * keeps it within 0 to COLUMN_COUNT - 1.
	 */
	private int mColumnIndex;

	private static final String DESCRIPCION = "Descripción";

	private static final int EVEN_BACKGROUND_COLOR = 0xfff8f8f9;
	private static final int ODD_BACKGROUND_COLOR = 0xffffffff;

	/**
	 * Holds the header and the row TextViews currently attached to a window. Each one carries its full
	 * String[] of column values as its tag, so onClick can switch all of them to the new index.
	 */
	private List<TextView> mDataColumnsText;

	private static final String[] HEADER_TITLES = { "Valor Actual",
			"Valor\nAnterior", "Variación\nUnitaria" };

	private static final int COLUMN_COUNT = HEADER_TITLES.length;

	/**
	 * getHeader overwrites the arrow views' IDs with these values, and onClick switches on them to
	 * tell the two arrows apart.
	 */
	private static final int BOTON_IZQIUIERDA_ID = 0, BOTON_DERECHA_ID = 1;

	public ADMercadosTableAdapter(Context context,List<ADIndicador> lista) {
		this.mContext = context;
		this.mLista = lista;
		this.mColumnIndex = 0;
		this.mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Leaves mLista null until setLista is called, so meanwhile getCount returns 0 and getItem
	 * returns null.
	 */
	public ADMercadosTableAdapter(Context context) {
		this.mContext = context;
		this.mColumnIndex = 0;
		this.mDataColumnsText = new ArrayList<TextView>();
	}

	/**
	 * Only swaps the reference; no notifyDataSetChanged is issued here.
	 */
	public void setLista(LinkedList<ADIndicador> nLista) {
		mLista = nLista;
	}

	@Override
	public View getHeader() {

		// Each call inflates a new header and adds its value TextView to mDataColumnsText; in this
		// class only row TextViews are ever removed from that list.
		LinearLayout ll = (LinearLayout) View.inflate(mContext,
				R.layout.admilenio_mercados_custom_table_indicadores_header,
				null);
		TextView descripcionHeader = (TextView) ll
				.findViewById(R.id.descripcionHeader);
		TextView columnsHeader = (TextView) ll.findViewById(R.id.columnsHeader);

		ImageView izq = (ImageView) ll.findViewById(R.id.izqButton);
		ImageView der = (ImageView) ll.findViewById(R.id.derButton);
		// Tagging the header with its titles lets onClick update it the same way as a row.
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
		
		// convertView is ignored, so every call yields a new row with its own attach listener.
		LinearLayout ll = (LinearLayout) View.inflate(mContext,
				R.layout.admilenio_mercados_custom_table_indicadores_row, null);
		
		View view = ll.findViewById(R.id.descripcionLayout);
		TextView descripcionRow = (TextView) ll
				.findViewById(R.id.descripcionHeader);
		final TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);

		ADIndicador adIndicadores = (ADIndicador) getItem(position);
		if (adIndicadores != null) {
			// Order must match HEADER_TITLES: current, previous, unit variation.
			String[] title = { adIndicadores.getPrecioActual(),
					adIndicadores.getPrecioAnterior(),
					adIndicadores.getVariacionUnitaria() };

			columnsRow.setTag(title);

			descripcionRow.setText(adIndicadores.getDescripcion());

			// A new row starts on the selected column, and follows the selection while it is
			// attached to a window.
			columnsRow.setText(title[mColumnIndex]);
			columnsRow.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					// Adding on attach and removing on detach keeps only on-screen rows tracked;
					// the text is refreshed here because the column may have changed while the row
					// was detached.
					mDataColumnsText.add(columnsRow);
					String[] t = (String[]) columnsRow.getTag();
					columnsRow.setText(t[mColumnIndex]);
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					mDataColumnsText.remove(columnsRow);
				}
			});

		}
		// Example: positions 0, 2 and 4 get EVEN_BACKGROUND_COLOR, and positions 1, 3 and 5 get
		// ODD_BACKGROUND_COLOR.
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

			// Wrap-around: left from 0 goes to 2, and right from 2 goes back to 0.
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
				// An exception from one view, such as a tag that is not a String[], is swallowed
				// so the other views still update.
				String[] title = (String[]) item.getTag();

				item.setText(title[mColumnIndex]);
			} catch (Exception e) {
			}
		}

	}

}
