package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter para Divisas, creada a partir de {@link TableAdapter}
 */
public class ADDivisasTableAdapter extends TableAdapter {
	
	//Color de fondo de la última fila
	private static final int LAST_ROW_BACKGROUND_COLOR = -1;
	
	//Titulo de la tabla
	private String mTitulo;
	
	//Lista de datos a mostrar y contexto donde se mostraran
	private List<ADDivisa> mLista;
	private Context mContext;

	/**
	 * Constructor default
	 * @param context
	 *            : La actividad o contexto de donde es creado y donde se debe mostrar elementos de UI
	 * @param titulo
	 *            : El titulo del header
	 */
	public ADDivisasTableAdapter(Context context, String titulo) {
		// Only this constructor sets the header title. The list arrives later through setList.
		mContext = context;
		mTitulo = titulo;
	}
	
	/**
	 * Constructor default
	 * @param context
	 *            : La actividad o contexto de donde es creado y donde se debe mostrar elementos de UI
	 * @param lista
	 *            : La lista de divisas
	 */
	public ADDivisasTableAdapter(Context context, List<ADDivisa> lista) {
		// This constructor leaves mTitulo unset, so getHeader passes null to setText.
		mContext = context;
		mLista = lista;
	}
	
	/**
	 * Para recargar la tabla.
	 * @param nLista
	 *            : La nueva lista de datos a mostrar en la tabla
	 */
	public void setList(LinkedList<ADDivisa> nLista) {
		// Keeps the caller's list itself, so later changes to that list appear on the next
		// getView.
		mLista = nLista;
		notifyDataSetChanged();
	}
	
	/*************************************************************************
	 * @return el conenido del header cuando la tabla necesita ser de datos
	 ************************************************************************/
	public View getHeader() {
		// Each call inflates a new header view.
		View view = View.inflate(mContext,
				R.layout.admilenio_mercados_divisas_header_tableta, null);
		TextView titulo = (TextView) view.findViewById(R.id.tituloTabla);
		titulo.setText(mTitulo);
		return view;
	}
	
	/*************************************************************************
	 * @return el número de filas de la tabla
	 ************************************************************************/
	public int getCount() {
		// With no list yet the table has zero rows, and getItem returns null.
		return mLista == null ? 0 : mLista.size();
	}
	
	public Object getItem(int position) {
		return mLista == null ? null : mLista.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	/*************************************************************************
	 *@return la vista a mostrar por cada fila.
	 ************************************************************************/
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// When a convertView is given, its views are found again through the ItemHolder tag
		// instead of findViewById.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.admilenio_mercados_divisas_row_tableta, null);
			holder = new ItemHolder();
			holder.descripcion = (TextView) convertView.findViewById(R.id.descripcion);
			holder.compra = (TextView) convertView.findViewById(R.id.compra);
			holder.venta = (TextView) convertView.findViewById(R.id.venta);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ADDivisa item = (ADDivisa) getItem(position);
		
		// A null item leaves the row's texts as they came from the layout.
		if (item != null) {
			holder.descripcion.setText(item.getDescripcion());
			holder.compra.setText(item.getCompra());
			holder.venta.setText(item.getVenta());
		}

		// Only the last row gets LAST_ROW_BACKGROUND_COLOR, which as an ARGB int is 0xFFFFFFFF.
		// With an empty list getCount() - 1 is -1, so no row matches.
		if (position == getCount() - 1) {
			convertView.setBackgroundColor(LAST_ROW_BACKGROUND_COLOR);
		}
		return convertView;
	}
	
	/**
	 * Para almacenar la referencia a la vista
	 */
	static class ItemHolder {
		TextView	descripcion;
		TextView	compra;
		TextView	venta;
	}

}
