/*
 * Shows a market index chart panel made of a progress dialog, an inflated layout with title, date
 * and image views, and a spinner adapter of period choices. Each period key, "detalle" or "cinco",
 * maps to one ADGraficaModelo that is created on first use and kept, with this object as its ready
 * callback. Data arrives either through init with an already fetched JSON object or through a
 * spinner selection that asks the model to show or download its chart. In both cases the model
 * calls onGraficaReady, which fills the views, dismisses the dialog and hands the container to the
 * finished listener, so that listener must be set first.
 */
package com.lanvatix.tableta.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ADGrafica implements ADGraficaModelo.OnADGraficaReady, AdapterView.OnItemSelectedListener {
	private TextView 		_tituloGrafica;
	private TextView 		_indiceFecha;
	private TextView 		_indiceInfo;
	private TextView 		_tipoGrafica;
	private ImageView 		_imgChart;
	private String 			_identifier;
	private String 			_idenActual;
	private View 			_contenedor;
	private Context 		_ctx;
	private ProgressDialog 	_progDialog = null;
	private OnADGraficaFinishedListener _OnADGraficaFinishedListener;
	/**
	 * Models keyed by period and reused, so each keeps its own cached chart and expiry.
	 */
	protected HashMap<String,ADGraficaModelo> _graficas;
	private ArrayAdapter<String> _adapter;
	
	
	public ADGrafica(Context ctx,String iden){
		_ctx = ctx;
		_identifier = iden;
		_graficas = new HashMap<String,ADGraficaModelo>();
		
		_progDialog = new ProgressDialog(_ctx);
		_progDialog.setTitle("Gráfica");
		_progDialog.setMessage("Descargando contenido");
		
		_contenedor = View.inflate(ctx, R.layout.admilenio_mercados_grafica_info_tableta, null);
		_tituloGrafica = (TextView) _contenedor.findViewById(R.id.tipoGrafica);
		_indiceInfo = (TextView) _contenedor.findViewById(R.id.txtMasInfo);
		_indiceFecha = (TextView) _contenedor.findViewById(R.id.txtFechaInfo);
		_imgChart = (ImageView) _contenedor.findViewById(R.id.graficaRender);
		_adapter = new ArrayAdapter<String>(_ctx, R.layout.admilenio_spinner_item_tableta);
		
		// Only "IPC" gets a one-day entry. For IPC, position 0 is one day and position 1 is five
		// days; every other identifier has only the five-day entry.
		if (_identifier.equals("IPC")) {
			_adapter.add("1 DÍA");
		}
		
		_adapter.add("5 DÍAS");

	}
	
	public void init(JSONObject json){
		// A JSON object with "error" set to true skips the model and hands the container back to
		// the listener unchanged.
		if (json.optBoolean("error",false)){
			_OnADGraficaFinishedListener.onADGraficaFinishedListener(_contenedor);
		} else {
		
			ADGraficaModelo grafica;
			if (_identifier.equals("IPC")){
				_idenActual = "detalle";
			} else {
				_idenActual = "cinco";
			}
	
			//Se revisa que no exista una instancia para ese tipo de grafica.
			if (!_graficas.containsKey(_idenActual)){
				grafica = new ADGraficaModelo(_idenActual.equals("detalle") ? false : true, this,_ctx);
				_graficas.put(_idenActual, grafica);
			} else {
				grafica = _graficas.get(_idenActual);
			}
			grafica.setJson(json);
		}
	}

	public void onGraficaReady(Bitmap grafica) {
		ADGraficaModelo graficaActual = _graficas.get(_idenActual);	
		// Only the one-day detail chart shows the date lines; the five-day chart hides them.
		switch (graficaActual.tipoGrafica()){
		case TipoGraficaDetalle :
			_indiceInfo.setVisibility(View.VISIBLE);
			_indiceFecha.setVisibility(View.VISIBLE);
			_indiceFecha.setText(graficaActual.fechaTxt());
			break;
		default:
			_indiceInfo.setVisibility(View.GONE);
			_indiceFecha.setVisibility(View.GONE);
			break;
		}
		_tituloGrafica.setText(_identifier.toUpperCase());
		if (grafica!=null){
			_imgChart.setImageBitmap(grafica);
		}
		_progDialog.dismiss();
		_OnADGraficaFinishedListener.onADGraficaFinishedListener(_contenedor);
	}
	
	public void setOnADGraficaFinishedListener(OnADGraficaFinishedListener listener){
		_OnADGraficaFinishedListener = listener;
	}

	public interface OnADGraficaFinishedListener {
		public void onADGraficaFinishedListener(View vista);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,long arg3) {
		_progDialog.show();
		ADGraficaModelo grafica;
		boolean five = true;
		// Position 0 means one day only when the adapter holds two entries; with a single entry
		// every selection means five days.
		if (_adapter.getCount()>1){
			if (pos == 0){
				_idenActual = "detalle";
				five = false;
			} else {
				_idenActual = "cinco";
			}
		} else {
			_idenActual = "cinco";
		}
		if (!_graficas.containsKey(_idenActual)){
			grafica = new ADGraficaModelo(five, this,_ctx);
			_graficas.put(_idenActual, grafica);
		} else {
			grafica = _graficas.get(_idenActual);
		}
		grafica.mostrarGrafica(_identifier);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
	
}
