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
 * @class ADFondosTableAdapter
 * 
 *        Clase para la construcción de la tabla con la información de los
 *        fondos.
 * 
 * @discussion Esta clase tiene la funcionalidad especial que el usuario puede
 *             recorrer las columnas de datos con las flechas del encabezado y
 *             funciona con la clase ADFondo.
 * 
 * 
 */

public class ADFondosTableAdapter extends TableAdapter implements View.OnClickListener {

	/**
	 * El identificador para la flecha del lado izquierdo.
	 */

	private static final int BOTON_IZQIUIERDA_ID = 0;
	/**
	 * El identificador para la flecha del lado derecho.
	 */
	private static final int BOTON_DERECHA_ID = 1;

	/**
	 * Colores para la tabla
	 */
	private static final int EVEN_BACKGROUND_COLOR = 0xfff8f8f9;
	/**
	 * Rows alternate between these two colors by position parity; even positions get the grey
	 * tint.
	 */
	private static final int ODD_BACKGROUND_COLOR = 0xFFFFFFFF;

	// TABLE HEADER TITLES

	/**
	 * Descripción de la primera columna.
	 */

	private static final String DESCRIPCION = "Emisora";
	/**
	 * Etiquetas del header con un arreglo de Strings.
	 */

	private static final String[] HEADER_TITLES = { "Administrador",
			"Tipo de inversionista", "Último Valor",
			"Variación porcentual día" };
	/**
	 * El número de columnas para cada arreglo.
	 */
	private static final int COLUMN_COUNT = HEADER_TITLES.length;
	/**
	 * Contexto actual
	 */
	private Context mContext;

	/**
	 * Índice para las columnas.
	 */
	private int mColumnIndex;
	/**
	 * Lista de datos tipo {@link TextView}.
	 */
	private List<TextView> mDataColumnsText;
	/**
	 * Lista ordenada de los fondos.
	 */
	private List<ADFondo> mLista;

	/**
	 * 
	 * Constructor de la clase con contexto y lista.
	 * 
	 * @param context
	 * @param listaFondos
	 */
	public ADFondosTableAdapter(Context context, List<ADFondo> listaFondos) {

		mContext = context;
		mLista = listaFondos;
		mColumnIndex = 0;
		mDataColumnsText = new ArrayList<TextView>();

	}

	/**
	 * 
	 * Constructor de la clase solo con contexto en donde se esperaría que más
	 * adelante se seteará un arreglo.
	 * 
	 * @param context
	 */

	public ADFondosTableAdapter(Context context) {

		// Without a list the table reports zero rows until setLista is called.
		mContext = context;
		mColumnIndex = 0;
		mDataColumnsText = new ArrayList<TextView>();

	}

	/**
	 * 
	 * Set de la lista de fondos a partir de un {@link LinkedList}
	 * 
	 * @param nLista
	 *            La lista ordenada de fondos.
	 */

	public void setLista(LinkedList<ADFondo> nLista) {

		mLista = nLista;

	}

	/**
	 * 
	 * Muestra el encabezado de la tabla
	 */

	@Override
	public View getHeader() {

		LinearLayout ll = (LinearLayout) View.inflate(mContext,
				R.layout.admilenio_mercados_custom_table_header, null);

		TextView descripcionHeader = (TextView) ll
				.findViewById(R.id.descripcionHeader);
		TextView columnsHeader = (TextView) ll.findViewById(R.id.columnsHeader);
		ImageView izq = (ImageView) ll.findViewById(R.id.izqButton);
		ImageView der = (ImageView) ll.findViewById(R.id.derButton);

		// The header keeps its titles as a tag and joins the same list as the rows, so onClick
		// switches it together with the data.
		columnsHeader.setTag(HEADER_TITLES);
		// A new header starts a rebuilt table, so cells of the discarded one are dropped.
		mDataColumnsText.clear();
		mDataColumnsText.add(columnsHeader);

		descripcionHeader.setText(DESCRIPCION);
		columnsHeader.setText(HEADER_TITLES[mColumnIndex]);

		izq.setOnClickListener(this);
		izq.setBackgroundResource(0);
		// The arrows are told apart in onClick only by these ids, which replace the layout ids; 0
		// and 1 must stay distinct.
		izq.setId(BOTON_IZQIUIERDA_ID);

		der.setOnClickListener(this);
		der.setBackgroundResource(0);
		der.setId(BOTON_DERECHA_ID);

		return ll;

	}

	/**
	 * Da el total de fondos
	 */

	@Override
	public int getCount() {

		// A null list counts as an empty table.
		return mLista == null ? 0 : mLista.size();

	}

	/**
	 * Obtiene un elemento fondo en la posición {@param position}
	 */

	@Override
	public Object getItem(int position) {

		return mLista == null ? null : mLista.get(position);

	}

	/**
	 * Da el identificador del fondo en la posición {@param position}
	 */
	@Override
	public long getItemId(int position) {

		// Positions double as ids, so an id changes whenever the list order changes.
		return position;

	}

	/**
	 * 
	 * Obtiene el renglón de la tabla de acuerdo a la posición de la lista.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return El {@link View} con la información correspondiente.
	 *         </p>
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout ll = (LinearLayout) View.inflate(mContext,
				R.layout.admilenio_mercados_custom_table_row, null);

		View view = ll.findViewById(R.id.descripcionLayout);

		TextView descripcionRow = (TextView) ll
				.findViewById(R.id.descripcionHeader);
		TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);

		ADFondo fondo = (ADFondo) getItem(position);

		// A null item leaves the row's texts as inflated and keeps the row out of column
		// switching.
		if (fondo != null) {
			String[] values = { fondo.getAdministrador(),
					fondo.getTipoDeInversionista(), fondo.getUltimoValor(),
					fondo.getVariacionPorcentualDia() };

			// The four values are stored in header order, so index i here matches
			// HEADER_TITLES[i].
			columnsRow.setTag(values);

			descripcionRow.setText(fondo.getEmisora());
			columnsRow.setText(values[mColumnIndex]);
			mDataColumnsText.add(columnsRow);
		}

		if (position % 2 == 0) {

			view.setBackgroundColor(EVEN_BACKGROUND_COLOR);
		} else {
			view.setBackgroundColor(ODD_BACKGROUND_COLOR);
		}

		return ll;

	}

	/**
	 * Redefinición del método de la interfase {@link View.OnClickListener} para
	 * las flechas
	 */

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case BOTON_IZQIUIERDA_ID:
			// Both arrows wrap around: with four columns, left from 0 goes to 3 and right from 3
			// goes to 0.
			if (mColumnIndex == 0) {
				mColumnIndex = COLUMN_COUNT - 1;
			} else {
				mColumnIndex--;
			}

			break;
		case BOTON_DERECHA_ID:
			if (mColumnIndex >= COLUMN_COUNT - 1) {
				mColumnIndex = 0;

			} else {
				mColumnIndex++;
			}

			break;
		}

		// Every header and row view registered so far is switched to the new column index. Any
		// failure while reading a tag leaves that view unchanged.
		for (TextView item : mDataColumnsText) {

			try {

				String[] values = (String[]) item.getTag();

				item.setText(values[mColumnIndex]);

			} catch (Exception e) {

			}

		}

	}

}
