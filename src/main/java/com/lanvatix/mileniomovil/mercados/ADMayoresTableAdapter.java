/*
 * Supplies the header and one row per ADIndicador for the movers table, showing each item's
 * description and percentage change on alternating backgrounds. ADMayoresTabla sets the list, then
 * asks for the header, getCount and each row in turn.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.List;

public class ADMayoresTableAdapter extends TableAdapter {

	private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;
	private static final int ODD_BACKGROUND_COLOR = 0xffffffff;

	static class ItemHolder {
		TextView emisora;
		TextView variacion;
	}

	private Context mContext;

	private List<ADIndicador> mLista;

	public ADMayoresTableAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the reference, so later changes to that list show in getCount and getView.
	 */
	public void setList(List<ADIndicador> lista) {
		mLista = lista;
	}

	@Override
	public View getHeader() {
		return View.inflate(mContext,
				R.layout.admilenio_mercados_mayores_header, null);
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
		ItemHolder holder;

		// A fresh row is inflated and its text views are cached in the tag; a passed-in row reuses
		// the cached holder. ADMayoresTabla passes null, so each of its rows is inflated.
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.admilenio_mercados_mayores_row,
							null);

			holder = new ItemHolder();

			holder.emisora = (TextView) convertView.findViewById(R.id.emisora);

			holder.variacion = (TextView) convertView
					.findViewById(R.id.variacion);

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		ADIndicador item = (ADIndicador) getItem(position);

		if (item != null) {
			holder.emisora.setText(item.getDescripcion());
			holder.variacion.setText(item.getVariacionPorcentual());
		}

		// Rows 0, 2 and 4 use the even color; rows 1 and 3 use the odd one.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(EVEN_BACKGROUND_COLOR);
		} else {
			convertView.setBackgroundColor(ODD_BACKGROUND_COLOR);
		}

		return convertView;
	}
}
