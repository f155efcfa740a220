/*
 * Shows a market chart widget: a market radio group (ipc, dowjones, nasdaq, sp500), a 1-day/5-day
 * group used only for ipc, and a loading overlay (_contAll) shown while a chart is fetched and
 * drawn. onCreateView requests the ipc collection from ADModelMercado, and either result leads to
 * dibujaMercados, which selects ipc and 1 day and installs the day listener. Market changes reach
 * onCheckedChanged, which fetches that market and replaces the shared bolsa and grafia fields. The
 * day listener reads those same fields, so it draws whichever market loaded last. Every chart is
 * rendered by ADGraficaBitmap into a Bitmap shown in graficaRender.
 */
package com.lanvatix.tableta.nmercado;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;

/**
 * Implements the listener for the market group only; the day group gets an anonymous listener from
 * dibujaMercados.
 */
public class ADFragmentWidgetBolsas extends Fragment implements
		RadioGroup.OnCheckedChangeListener {

	private RadioButton radio1dia;
	private RadioButton radio5dias;

	private RadioGroup _radioGroupMercado;
	private RadioGroup _radioGroupDias;
	private RadioButton _radioIpc;
	private RadioButton _radioDowJones;
	private RadioButton _radioNasdaq;
	private RadioButton _radiosp500;
	/**
	 * Set only by the initial ipc request; saved under "coleccion" and restored in onCreate, while
	 * the market handlers update bolsa and grafia without touching this field.
	 */
	private ADColeccionMercados _mercados;
	private ImageView graficaRender;
	private Bitmap _chart;
	private FrameLayout _contAll;
	private ImageView _imagenAnimacion;
	private TextView _tvBolsas;
	private TextView _tvHistorico;
	private Typeface _fuente;

	private ADMayores mayores = null;
	/**
	 * Current market state: replaced by each successful fetch and read by the day listener; bolsa
	 * stays null until a fetch succeeds.
	 */
	private ADGrafica grafia = null;
	private ADBolsas bolsa = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as _fuente, bolsa and
		// grafia survive a view rebuild.
		setRetainInstance(true);
		if (savedInstanceState != null) {
			_mercados = savedInstanceState.getParcelable("coleccion");
		}
	}

	public void onPause() {
		super.onPause();
		if (graficaRender != null) {

			// Frees the view's drawing cache on pause; the Bitmap held in _chart is left in place.
			graficaRender.destroyDrawingCache();
		}

	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("coleccion", _mercados);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView;

		rootView = (ViewGroup) inflater.inflate(
				R.layout.admilenio_mercados_grafica_info_widget_tableta,
				container, false);
		_contAll = (FrameLayout) rootView.findViewById(R.id.contenedorTodo);
		_imagenAnimacion = (ImageView) _contAll
				.findViewById(R.id.imagenAnimacion);
		// The progress animation is the overlay image's background; it is started once and keeps
		// running, and the visibility of _contAll decides when it is seen.
		_imagenAnimacion
				.setBackgroundResource(R.drawable.animacionprogress_tableta);
		AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion
				.getBackground();
		// Loaded from assets once per instance; because the instance is retained, a rebuilt view
		// reuses the same Typeface.
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(rootView.getContext()
					.getAssets(), "fonts/AMPLITUB.OTF");
		}
		
		if (animation != null) {
			animation.start();
		}

		TextView tvInfo = (TextView) rootView.findViewById(R.id.textInfo);
		tvInfo.setTypeface(_fuente);
		radio1dia = (RadioButton) rootView.findViewById(R.id.radio1dia);
		radio5dias = (RadioButton) rootView.findViewById(R.id.radio5Dias);
		_radioIpc = (RadioButton) rootView.findViewById(R.id.radioIpc);
		_radioDowJones = (RadioButton) rootView
				.findViewById(R.id.radioDowJones);
		_radioNasdaq = (RadioButton) rootView.findViewById(R.id.radioNasdaq);
		_radiosp500 = (RadioButton) rootView.findViewById(R.id.radiosp500);

		_radioGroupMercado = (RadioGroup) rootView
				.findViewById(R.id.radioGroupMercados);
		_radioGroupDias = (RadioGroup) rootView
				.findViewById(R.id.radioGroupDias);

		_tvBolsas = (TextView) rootView.findViewById(R.id.tvBolsa);
		_tvHistorico = (TextView) rootView.findViewById(R.id.tvHistorico);

		graficaRender = (ImageView) rootView
				.findViewById(R.id.graficaRender);

			
				
					// Registered before the request, so the setChecked on ipc in dibujaMercados fires
					// onCheckedChanged, which fetches ipc again, also when cached data answers at once.
					_radioGroupMercado.setOnCheckedChangeListener(this);
					// Both outcomes end in dibujaMercados, so the controls are reset even when the
					// request fails; only a non-null collection fills bolsa, mayores and grafia.
					ADModelMercado.obtenerColecionMercadiConIdentificador(
							"ipc", "ipc", new ADColeccionMercados.ADRegresaBolsa() {

								@Override
								public void onBlosaLista(ADColeccionMercados col) {
									_mercados = col;
									if (_mercados != null) {
										bolsa = _mercados.get_bolsas();

										mayores = bolsa.get_mayores();
										grafia = bolsa.get_grafica();
									}
									dibujaMercados();
								}

								@Override
								public void onBlosaError() {
									dibujaMercados();
								}
							});
					_radioIpc.setTypeface(_fuente);
					_radioDowJones.setTypeface(_fuente);
					_radioNasdaq.setTypeface(_fuente);
					_radiosp500.setTypeface(_fuente);
					radio1dia.setTypeface(_fuente);
					radio5dias.setTypeface(_fuente);
					_tvBolsas.setTypeface(_fuente);
					_tvHistorico.setTypeface(_fuente);
		return rootView;
	}

	/**
	 * Resets the selection to ipc and 1 day, then installs the day listener. The listener is set
	 * after radio1dia.setChecked, so that call draws nothing through the day group; each call
	 * replaces the previous day listener.
	 */
	public void dibujaMercados() {
		_radioIpc.setChecked(true);
		radio1dia.setChecked(true);
		_radioGroupDias
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Nothing to draw until some market fetch has succeeded.
						if (bolsa == null)
							return;
						// Draws synchronously from the current bolsa's chart, so the overlay is
						// shown and hidden in the same pass.
						if (checkedId == R.id.radio1dia) {
							_contAll.setVisibility(View.VISIBLE);
							grafia = bolsa.get_grafica();
							ADGraficaBitmap graficaBM = new ADGraficaBitmap(
									grafia.getEtiquetasX(),
									grafia.getEtiquetasY(),
									grafia.getListaPuntos(),
									grafia.getIntervaloY(),
									grafia.getY_index(), false, graficaRender
											.getContext());
							_chart = graficaBM.obtenerGrafica();
							if (_chart != null) {
								graficaRender.setImageBitmap(_chart);
							}
							_contAll.setVisibility(View.GONE);
						}
						if (checkedId == R.id.radio5Dias) {
							_contAll.setVisibility(View.VISIBLE);
							// grafia may answer at once from its cache or later after a download;
							// the overlay stays visible until one of the two callbacks hides it.
							grafia.regresaLaGrafica5Dias(new ADGrafica.RegresaGrafica5Dias() {

								@Override
								public void regresaGrafica5Dias(
										ADGraficaGenerica generica) {
									ADGraficaBitmap graficaBM = new ADGraficaBitmap(
											generica.getEtiquetasX(),
											generica.getEtiquetasY(),
											generica.getListaPuntos(),
											generica.getIntervaloY(),
											grafia.getY_index(), true,
											getActivity());
									_chart = graficaBM.obtenerGrafica();
									if (_chart != null) {
										graficaRender
												.setImageBitmap(_chart);
									}
									_contAll.setVisibility(View.GONE);
								}

                                @Override
                                public void error() {
                                    _contAll.setVisibility(View.GONE);
                                }
                            });
						}
					}
				});

	}

	/**
	 * Each branch shows the overlay, fetches the selected market by identifier and, on success,
	 * swaps bolsa and grafia before drawing that market's 1-day chart; ipc keeps the day group
	 * visible and draws with the flag false, the others hide it and pass true.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (_radioIpc.getId() == checkedId) {
			_contAll.setVisibility(View.VISIBLE);
			_radioGroupDias.setVisibility(View.VISIBLE);
			ADModelMercado.obtenerColecionMercadiConIdentificador("ipc",
					"ipc", new ADColeccionMercados.ADRegresaBolsa() {

						@Override
						public void onBlosaLista(ADColeccionMercados col) {
							bolsa = col.get_bolsas();
							grafia = bolsa.get_grafica();
							// Resets to 1 day; if the day listener is installed and 5 days was
							// selected, this fires it, so the new 1-day chart is drawn there and
							// then again below.
							radio1dia.setChecked(true);
							_tvBolsas.setText(_radioIpc.getText());
							ADGraficaBitmap graficaBM = new ADGraficaBitmap(
									grafia.getEtiquetasX(),
									grafia.getEtiquetasY(),
									grafia.getListaPuntos(),
									grafia.getIntervaloY(),
									grafia.getY_index(), false, graficaRender
											.getContext());
							_chart = graficaBM.obtenerGrafica();
							if (_chart != null) {
								graficaRender.setImageBitmap(_chart);
							}
							_contAll.setVisibility(View.GONE);
						}

						@Override
						public void onBlosaError() {
							// A failed fetch keeps the previous bolsa and grafia but removes the
							// drawn chart.
							graficaRender.setImageDrawable(null);
							_contAll.setVisibility(View.GONE);
						}
					});
		} else {
			if (_radioDowJones.getId() == checkedId) {
				_contAll.setVisibility(View.VISIBLE);
				_radioGroupDias.setVisibility(View.GONE);
				ADModelMercado.obtenerColecionMercadiConIdentificador(
						"dowjones", "dowjones", new ADColeccionMercados.ADRegresaBolsa() {

							@Override
							public void onBlosaLista(ADColeccionMercados col) {
								bolsa = col.get_bolsas();
								grafia = bolsa.get_grafica();
								_tvBolsas.setText(_radioDowJones.getText());
								ADGraficaBitmap graficaBM = new ADGraficaBitmap(
										grafia.getEtiquetasX(),
										grafia.getEtiquetasY(),
										grafia.getListaPuntos(),
										grafia.getIntervaloY(),
										grafia.getY_index(), true,
										graficaRender.getContext());
								_chart = graficaBM.obtenerGrafica();
								if (_chart != null) {
									graficaRender.setImageBitmap(_chart);
								}
								_contAll.setVisibility(View.GONE);
							}

							@Override
							public void onBlosaError() {
								graficaRender.setImageDrawable(null);
								_contAll.setVisibility(View.GONE);
							}
						});
			} else {
				if (_radioNasdaq.getId() == checkedId) {
					_contAll.setVisibility(View.VISIBLE);
					_radioGroupDias.setVisibility(View.GONE);
					ADModelMercado.obtenerColecionMercadiConIdentificador(
							"nasdaq", "nasdaq", new ADColeccionMercados.ADRegresaBolsa() {

								@Override
								public void onBlosaLista(ADColeccionMercados col) {
									bolsa = col.get_bolsas();
									grafia = bolsa.get_grafica();
									_tvBolsas.setText(_radioNasdaq.getText());
									ADGraficaBitmap graficaBM = new ADGraficaBitmap(
											grafia.getEtiquetasX(),
											grafia.getEtiquetasY(),
											grafia.getListaPuntos(),
											grafia.getIntervaloY(),
											grafia.getY_index(), true,
											graficaRender.getContext());
									_chart = graficaBM.obtenerGrafica();
									if (_chart != null) {
										graficaRender.setImageBitmap(_chart);
									}
									_contAll.setVisibility(View.GONE);
								}

								@Override
								public void onBlosaError() {
									graficaRender.setImageDrawable(null);
									_contAll.setVisibility(View.GONE);
								}
							});
				} else {
					if (_radiosp500.getId() == checkedId) {
						_contAll.setVisibility(View.VISIBLE);
						_radioGroupDias.setVisibility(View.GONE);
						ADModelMercado.obtenerColecionMercadiConIdentificador(
								"sp500", "sp500", new ADColeccionMercados.ADRegresaBolsa() {

									@Override
									public void onBlosaLista(
											ADColeccionMercados col) {
										bolsa = col.get_bolsas();
										grafia = bolsa.get_grafica();
										_tvBolsas.setText(_radiosp500.getText());
										ADGraficaBitmap graficaBM = new ADGraficaBitmap(
												grafia.getEtiquetasX(),
												grafia.getEtiquetasY(),
												grafia.getListaPuntos(),
												grafia.getIntervaloY(),
												grafia.getY_index(), true,
												graficaRender.getContext());
										_chart = graficaBM.obtenerGrafica();
										if (_chart != null) {
											graficaRender.setImageBitmap(_chart);
										}
										_contAll.setVisibility(View.GONE);
									}

									@Override
									public void onBlosaError() {
										graficaRender.setImageDrawable(null);
										_contAll.setVisibility(View.GONE);
									}
								});
					}
				}
			}
		}
	}

}
