/*
 * Adapts a list of ADDivisa quotes to a table. It provides a titled header view plus one row per
 * quote, and each row shows description, buy and sell. Callers get the header from getHeader and
 * then build rows by calling getView for each position below getCount. They do this directly
 * instead of through a list view. An ItemHolder stored in each row's tag lets a recycled row skip
 * the findViewById lookups.
 */
package com.lanvatix.mileniomovil.mercados;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.LinkedList;
import java.util.List;

public class ADDivisasTableAdapter extends TableAdapter {

	private Context mContext;
	private List<ADDivisa> mLista;
	private static final int LAST_ROW_BACKGROUND_COLOR = Color.WHITE;
	private String mTitulo;
	
	/**
	 * Leaves the list null, so getCount is 0 until setList is called.
	 */
	public ADDivisasTableAdapter(Context context, String titulo){
		mContext = context;
		mTitulo = titulo;
	}
	
	/**
	 * Leaves the title null, so the header text is null.
	 */
	public ADDivisasTableAdapter(Context context, List<ADDivisa> lista){
		mContext = context;
		mLista = lista;
	}
	
	public void setList(LinkedList<ADDivisa> nLista){
		mLista = nLista;
		notifyDataSetChanged();
	}
	
	@Override
	public View getHeader() {
		View view = View.inflate(mContext, R.layout.admilenio_mercados_divisas_header, null);
		TextView titulo = (TextView)view.findViewById(R.id.tituloTabla);
		titulo.setText(mTitulo);
		return view;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return mLista == null ? 0 : mLista.size();
	}

	@Override
	public Object getItem(int position) {
		// With a list present, a position outside 0..size-1 throws from List.get.
		return mLista == null ? null : mLista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.admilenio_mercados_divisas_row, null);
			holder = new ItemHolder();
			holder.descripcion = (TextView) convertView.findViewById(R.id.descripcion);
			holder.compra = (TextView) convertView.findViewById(R.id.compra);
			holder.venta = (TextView) convertView.findViewById(R.id.venta);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ADDivisa item = (ADDivisa) getItem(position);
		if (item != null) {
			holder.descripcion.setText(item.getDescripcion());
			holder.compra.setText(item.getCompra());
			holder.venta.setText(item.getVenta());
		}

		// Only the final row gets the white background. With 4 quotes, that is position 3.
		if (position == getCount() - 1) {
			convertView.setBackgroundColor(LAST_ROW_BACKGROUND_COLOR);
		}
		
		return convertView;
	}
	
	static class ItemHolder {
		TextView descripcion;
		TextView compra;
		TextView venta;
	}
}
