package com.lanvatix.mileniomovil.mercados;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Esta clase se utiliza para mostrar la gráfica de la información de los datos
 * recibidos.</p>
 * 
 */
public class ADGrafica implements ADGraficaModelo.ADListenerGraficaReady,
		AdapterView.OnItemSelectedListener {

	private ProgressDialog _progDialog;
	private Context _ctx;
	private String _identifier, _idenActual;
	private TextView _indiceInfo, _indiceFecha, _tituloGrafica, _tipoGrafica;
	private ImageView _imgChart;
	protected HashMap<String, ADGraficaModelo> _graficas;
	private View _contenedor;
	private Spinner _spinner;
	private ArrayAdapter<String> _adapter;

	private ADListenerGraficaFinished _OnADGraficaFinishedListener;

	/**
	 * Método que se llama cuando terminan la descarga y se crea el objeto
	 * gráfica.
	 */
	public interface ADListenerGraficaFinished {
		/**
		 * Método que se ejecuta con el contenedor que fue generado.
		 * 
		 * @param contenedor
		 *            La vista de la gráfica generada.
		 */
		public abstract void onADGraficaFinishedListener(View contenedor);
	}

	/**
	 * Constructor de la gráfica.
	 * 
	 * @param ctx
	 *            El contexto en el que se está generando la gráfica.
	 * @param iden
	 *            El identificador de la clase.
	 */
	public ADGrafica(final Context ctx, final String iden) {

		_ctx = ctx;
		_identifier = iden;
		_graficas = new HashMap<String, ADGraficaModelo>();

		_progDialog = new ADCustomProgressDialog(_ctx);
		_progDialog.setTitle("Gráfica");

		_progDialog.setMessage("Descargando contenido");

		_contenedor = View.inflate(ctx,
				R.layout.admilenio_mercados_grafica_info, null);

		_tituloGrafica = (TextView) _contenedor.findViewById(R.id.tituloGrafica);
		_indiceInfo = (TextView) _contenedor.findViewById(R.id.indiceInfo);
		_indiceFecha = (TextView) _contenedor.findViewById(R.id.indiceFecha);
		_tipoGrafica = (TextView) _contenedor.findViewById(R.id.tipoGrafica);
		_spinner = (Spinner) _contenedor.findViewById(R.id.adSpinnerTipo);
		_spinner.setOnItemSelectedListener(this);
		_imgChart = (ImageView) _contenedor.findViewById(R.id.imgChart);

		_adapter = new ArrayAdapter<String>(_ctx,
				R.layout.admilenio_spinner_item);

		// Only IPC gets the one-day option, and it is placed first. onItemSelected relies on this
		// order: a spinner with more than one entry means IPC, and position 0 means the one-day
		// chart.
		if (_identifier.equals("IPC")) {
			_adapter.add("1 DÍA");
		}

		_adapter.add("5 DÍAS");

		_spinner.setAdapter(_adapter);

	}

	/**
	 * Método encargado de inicializar la gráfica
	 * 
	 * @param json
	 *            El objeto json con la información a graficar.
	 */
	public void init(JSONObject json) {
		// With the error flag no chart is built and the listener gets the container at once, so
		// setOnADGraficaFinishedListener must be called before init.
		if (json.optBoolean("error", false)) {
			_OnADGraficaFinishedListener.onADGraficaFinishedListener(_contenedor);
		} else {
			ADGraficaModelo grafica;

			if (_identifier.equals("IPC")) {
				_idenActual = "detalle";

			} else {
				_idenActual = "cinco";

			}
			// Models are cached per key, "detalle" or "cinco", and reused. The first argument is
			// true only for "cinco", which matches onItemSelected.
			if (!_graficas.containsKey(_idenActual)) {
				grafica = new ADGraficaModelo(!_idenActual.equals("detalle"),
						this, _ctx);
				_graficas.put(_idenActual, grafica);

			} else {
				grafica = _graficas.get(_idenActual);
			}
			grafica.setJson(json);
		}
	}

	/**
	 * Método que se ejecuta cuando la gráfica está lista.
	 */
	@Override
	public void onGraficaReady(Bitmap grafica) {
		// _idenActual must already be set by init or onItemSelected, because it picks the cached
		// model whose data is shown.
		ADGraficaModelo graficaActual = _graficas.get(_idenActual);

		if (_identifier.equals("IPC")) {

			_spinner.setVisibility(View.VISIBLE);
			_tipoGrafica.setText("");
		} else {
			_tipoGrafica.setText("5 DÍAS");
			_spinner.setVisibility(View.GONE);
		}

		switch (graficaActual.tipoGrafica()) {
		case TipoGraficaDetalle:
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
		// A null bitmap keeps whatever image was shown before.
		if (grafica != null)
			_imgChart.setImageBitmap(grafica);

		// This closes the dialog opened in onItemSelected. The listener receives the same
		// container on every call.
		_progDialog.dismiss();
		_OnADGraficaFinishedListener
				.onADGraficaFinishedListener(_contenedor);
	}

	/**
	 * Set del listener de la gráfica.
	 * 
	 * @param listener
	 *            Es el listener de la gráfica.
	 */
	public void setOnADGraficaFinishedListener(
			final ADListenerGraficaFinished listener) {
		_OnADGraficaFinishedListener = listener;
	}

	/**
	 * Método que se ejecuta como redefinición del elemento seleccionado del spinner
	 * 
	 * @param arg0 
	 * 			El padre que tiene el datos de la vista.
	 * @param arg1
	 * 			Es el elemento seleccionado del spinner.
	 * @param arg2
	 * 			La posición del ítem seleccionado.
	 * @param arg3
	 * 			El identificador.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		_progDialog.show();
		boolean five = true;

		// One entry means a non-IPC chart, which only has the five-day view.
		if (_adapter.getCount() > 1) {
			if (arg2 == 0) {
				_idenActual = "detalle";

				five = false;
			} else {
				_idenActual = "cinco";

			}
		} else {
			_idenActual = "cinco";

		}

		ADGraficaModelo grafica;
		if (!_graficas.containsKey(_idenActual)) {
			grafica = new ADGraficaModelo(five, this, _ctx);
			_graficas.put(_idenActual, grafica);

		} else {
			grafica = _graficas.get(_idenActual);
		}

		grafica.mostrarGrafica(_identifier);

	}

	/**
	 *  Método que se ejecuta como redefinición de no seleccionar nada del spinner
	 * 
	 * @param arg0 
	 * 			El padre que tiene el datos de la vista.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
