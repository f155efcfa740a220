package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

import org.json.JSONArray;

/**
 * Clase que contiene la representación de una lista 
 * de Divisas
 *
 */
public class ADDivisasBolsa {

	private LinkedList<ADDivisa> _lista;
	private Context _ctx;
	private ADDivisasTableAdapter _adapter;
	private LinearLayout _frame;
	
	private OnADDivisasBolsaFinishedListener mOnADDivisasBolsaFinishedListener;
	
	/**
	 * Constructor
	 * @param ctx
	 *            : La actividad o contexto de donde es creado y donde se debe mostrar elementos de UI
	 */
	public ADDivisasBolsa(Context ctx) {
		// This list instance is created once and reused. setJson clears and refills it, and the
		// adapter holds this same list.
		_ctx = ctx;
		_lista = new LinkedList<ADDivisa>();
	}
	
	/**
	 * Método para actualizar el 'modelo' de Divisas con los datos
	 * contenidos en el json ingresado como parámetro
	 * @param nJson : La información a mostrar en la tabla.
	 */
	public void setJson(JSONArray nJson) {
		// A null array leaves both the list and the adapter as they were.
		if (nJson != null) {
			// actualizamos cada uno de los objetos del modelo
			_lista.clear();
			for (int j = 0; j < nJson.length(); ++j) {

				// An entry that is not a JSON object still becomes an ADDivisa, with "-" in every
				// field, so the row count always equals nJson.length().
				_lista.add(new ADDivisa(nJson.optJSONObject(j)));

			}
			//Se actualiza/crea el adapter con la nueva lista para que
			//se pueda hacer efectivo el cambio en la vista
			if(_adapter == null)
				_adapter = new ADDivisasTableAdapter(_ctx, "Divisas");
			
			// The adapter exists only after the first non-null setJson, and buildUI needs it, so
			// that call must come before mostrar.
			_adapter.setList(_lista);		
			
		} 
	}
	/*************************************************************************
	 * 								Creación de la vista
	 ************************************************************************/
	/**
	 * Para mostrar las divisas
	 */
	public void mostrar() {
		// buildUI runs first. The listener, which must already be set, then receives the rebuilt
		// frame.
		buildUI();
		mOnADDivisasBolsaFinishedListener.onADDivisasBolsaFinishedListener(_frame);
	}
	
	/**
	 * Construye la vista con la lista de Divisas
	 */
	private void buildUI() {

		// The frame is inflated only once and is reused on every mostrar.
		if (_frame == null) {
			_frame = (LinearLayout) View.inflate(_ctx,R.layout.admilenio_titulo_mercados_tabla_tableta, null);
		}
		// This also removes any children the inflated layout started with, so the frame holds only
		// the header and the rows.
		_frame.removeAllViewsInLayout();
		
		//Se agrega el header		
		_frame.addView(_adapter.getHeader(), new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		
		//Se agregan las filas
		for (int i = 0; i < _adapter.getCount(); ++i) {
			View view = _adapter.getView(i, null, _frame);
			_frame.addView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

	}
	
	/*******************************************************************************************
	 * 								Listener para saber cuando termina de cargarse la vista
	 *******************************************************************************************/
	
	/**
	 * Se pone el nuevo listener para que pueda ser usado despues
	 * @param pOnADDivisasBolsaFinishedListener
	 */
	public void setOnADDivisasBolsaFinishedListener(OnADDivisasBolsaFinishedListener pOnADDivisasBolsaFinishedListener){
		mOnADDivisasBolsaFinishedListener = pOnADDivisasBolsaFinishedListener;
	}
	
	/**
	 * Interfaz para notificar que la vista de divisas está lista
	 */
	public interface OnADDivisasBolsaFinishedListener {
		/**
		 * Este método es invocado cuando se termina
		 * de construir la vista de divisas
		 * @param view
		 *            : La vista con las divisas
		 */
		public void onADDivisasBolsaFinishedListener(View view);
	}
	
}
