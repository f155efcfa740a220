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

 /**
  * CUstom Adapter para los fondos, creada apartir de un {@link TableAdapter}
  */
public class ADFondosTableAdapter extends TableAdapter implements View.OnClickListener {
	//Colores de fondo para las filas pares e impares
	private static final int EVEN_BACKGROUND_COLOR = 0xFFF8F8F9;
	private static final int ODD_BACKGROUND_COLOR = -1;
	
	//Los header y las columnas de información que poseen
	//lo deseado por el usuario para verla a través del botón
	//id
	private static final String[] HEADER_TITLES		= { "Administrador", "Tipo de inversionista", "Último Valor", "Variación porcentual día"};
	private static final String DESCRIPCION 			= "Emisora";
	
	/**
	 * These ids replace the layout ids of the arrow images in getHeader, and onClick switches on
	 * them.
	 */
	private static final int BOTON_IZQIUIERDA_ID 		= 0;
	private static final int BOTON_DERECHA_ID 			= 1;
	
	//Contador de columnas de información 
	private static final int COLUMN_COUNT	= HEADER_TITLES.length;
	
	//columna actual
	private int mColumnIndex;
	
	//Contexto donde se mostrará la tabla
	private Context mContext;
	
	//Array con la información de cada fila
	private List<TextView> mDataColumnsText; 
	
	//Lista del modelo a mostrar
	private List<ADFondo> mLista;

	public ADFondosTableAdapter(Context context, List<ADFondo> lista) {
		mContext		= context;
		mLista			= lista;
		mColumnIndex	= 0;
		// mDataColumnsText collects the header and row TextViews of the current table so onClick
		// can move all of them to the chosen column. getHeader clears it.
		mDataColumnsText = new ArrayList<TextView>();
	}
	/**
	 * Constructor
	 * @param context
	 *            :El contexto donde se mostrará la tabla
	 */
	public ADFondosTableAdapter(Context context) {
		mContext		= context;
		mColumnIndex	= 0;
		mDataColumnsText = new ArrayList<TextView>();
	}
	
	/**
	 * Para actualizar el modelo a mostrar
	 * @param nLista
	 *             : La lista a mostrar
	 */
	public void setLista(LinkedList<ADFondo> nLista) {
		mLista = nLista;
	}
	
	/* (non-Javadoc)
	 * @see com.lanvatix.tableta.mercados.TableAdapter#getHeader()
	 */
	@Override
	public View getHeader() {
		
		//Inflamos la vista del header y la guardamos como referencia
		LinearLayout ll = (LinearLayout)View.inflate(mContext,R.layout.admilenio_mercados_custom_table_header_tableta, null);
		TextView descripcionHeader = (TextView)ll.findViewById(R.id.descripcionHeader);
		TextView columnsHeader = (TextView)ll.findViewById(R.id.columnsHeader);
		ImageView izq = (ImageView)ll.findViewById(R.id.izqButton);
		ImageView der = (ImageView)ll.findViewById(R.id.derButton);
		
		//Ponemos en el Tag del textos los header deseados
		//para mostrar y se agrega a la lista de TextViews  donde
		//se muestran las columnas de información para su
		//posterior arreglo con los textos apropiados para la UI
		//de acuerdo al botón hecho click
		columnsHeader.setTag(HEADER_TITLES);
		// A new header starts a rebuilt table, so cells of the discarded one are dropped.
		mDataColumnsText.clear();
		mDataColumnsText.add(columnsHeader);
		
		//Se define el headerText con el deseado por el usuario
		descripcionHeader.setText(DESCRIPCION);
		
		//Se define el texto del primer header
		columnsHeader.setText(HEADER_TITLES[mColumnIndex]);
		
		//Se crean los botones para poder azavanzar de izquiera
		//derecha en los headers
		izq.setOnClickListener(this);
		// After setId, the images no longer answer to R.id.izqButton or R.id.derButton.
		izq.setId(BOTON_IZQIUIERDA_ID);
		der.setOnClickListener(this);
		der.setId(BOTON_DERECHA_ID);
		
		//se quita el backgorund, solo necesitamos anunciar
		//onClick
		izq.setBackgroundResource(0);
		// Passing 0 removes the images' background, and they still receive clicks.
		der.setBackgroundResource(0);		

		return ll;
	}
	
	
	public int getCount() {
		return mLista == null ? 0 :  mLista.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mLista == null ? null :  mLista.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		//INflamos la UI de cada fila y la guardamos como referencia
		LinearLayout ll = (LinearLayout) View.inflate(mContext, R.layout.admilenio_mercados_custom_table_row_tableta, null);
		
		//Guardamos las diferentes componentes de la UI
		View view =  ll.findViewById(R.id.descripcionLayout);
		// convertView is ignored and a new row is inflated on every call, so each row TextView is
		// a separate entry in mDataColumnsText.
		TextView descripcionRow = (TextView) ll.findViewById(R.id.descripcionHeader); 
		TextView columnsRow = (TextView) ll.findViewById(R.id.columnsHeader);
		
		//Obtenemos el modelo para este row
		ADFondo fondo = (ADFondo) getItem(position);
		
		//Guardamos el tag con el arreglo que contiene
		//todos los datos (en strings) de las columnas
		if (fondo != null) {
			// Must keep the same order as HEADER_TITLES, with COLUMN_COUNT entries, because one
			// mColumnIndex indexes both. A row with a null model is left as inflated and is not
			// tracked.
			String[] dataColumnsArray = { fondo.getAdministrador(), fondo.getTipoDeInversionista(), fondo.getUltimoValor(), fondo.getVariacionPorcentualDia()};
			columnsRow.setTag(dataColumnsArray);
			descripcionRow.setText(fondo.getEmisora());
			columnsRow.setText(dataColumnsArray[mColumnIndex]);
			//sagregamos a la lista el TextView
			mDataColumnsText.add(columnsRow);
		}
		
		//Para setear el background color
		if((position % 2) == 0){
			// Only the descripcionLayout child is colored, not the whole row. Even positions 0, 2,
			// 4 get EVEN_BACKGROUND_COLOR.
			view.setBackgroundColor(EVEN_BACKGROUND_COLOR);
		}
		else{
			view.setBackgroundColor(ODD_BACKGROUND_COLOR);
		}
	
		return ll;
	}

	@Override
	public void onClick(View v) {
		
		//Definimos si el usuario hizo click
		//en el botón izquierdo o derecho
		switch(v.getId()){
		// Left from column 0 wraps to COLUMN_COUNT - 1, which is 3; right from 3 wraps back to 0.
		case BOTON_IZQIUIERDA_ID:
			//regresamos a la última columna si estamos ya en la primer columna
			if(mColumnIndex == 0)
				mColumnIndex	= COLUMN_COUNT - 1;
			//Si no, nos posicionamos a la izquierda
			else
				mColumnIndex -= 1;
			break;
		case BOTON_DERECHA_ID:
			//regresamos al prier HEADER si ya estábamos en la último HEADER
			if(mColumnIndex >= COLUMN_COUNT - 1)
				mColumnIndex = 0;
			//Si no, nos cambiamos al sigueinte header
			else
				mColumnIndex += 1;
			break;
		}
		
		//Se obtiene para cada textView de información el texto deseado por el usuario
		for(TextView item : mDataColumnsText ){
			// Each TextView's tag holds its own String[]. A TextView whose tag is missing, not a
			// String[], or too short is skipped by the empty catch.
			try{
				String[] headers = (String[])item.getTag();
				item.setText(headers[mColumnIndex]);
			}catch(Exception e){
				
			}
		}
	}
}
