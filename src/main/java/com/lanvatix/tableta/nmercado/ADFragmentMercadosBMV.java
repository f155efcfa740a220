/*
 * Shows stock market tables in a fragment: a list of indicators whose displayed column is chosen
 * by a five-page pager, and radio buttons that choose which data set is fetched. onCreateView
 * builds the views, takes a first collection from the arguments, wires the listeners and checks
 * the default buttons, and those checks start the first fetch through onCheckedChanged. Each fetch
 * shows a loading overlay, asks ADModelMercado for a collection by identifier, and in its callback
 * stores it in _mercados and swaps the list adapter. Page changes rebuild adapters from _mercados,
 * and _isMayores switches both the page listener and the arrow listener into a two-panel mode.
 */
package com.lanvatix.tableta.nmercado;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADAdapterBmvIndicadoresTableta;
import com.lanvatix.tableta.adaptador.ADAdapterWidgetMercadoTableta;
import com.lanvatix.tableta.adaptador.ADPagerAdapterMercadosTableta;
import com.lanvatix.tableta.mercados.ADIndicador;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentMercadosBMV extends Fragment implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup radioGroupBolsas, radioGroupListas;
	private ListView listView;
	/**
	 * Pager titles. The index of each title is the pager position that onPageSelected maps to a
	 * column key; for example, position 3, "Variacion Porcentual", gives "variacionPorcentual".
	 */
	private String[] _arrayPager = { "Precio Actual", "Precio Anterior",
			"Variacion Unitaria", "Variacion Porcentual", "Volumen Total" };
	/**
	 * _pager drives the main table. _pagerAlza belongs to the second panel and is only looked up
	 * once the Mayores button is first selected.
	 */
	private ViewPager _pager, _pagerAlza;
	private ViewPager.OnPageChangeListener _pageChange;
	private ProgressDialog _pd;
	/**
	 * Last collection accepted by a fetch. onPageSelected reads it to rebuild adapters, so page
	 * changes always use the most recent data.
	 */
	private ADColeccionMercados _mercados;
	private TextView tvEmisora, _tvEmisoraAlza;
	/**
	 * Starts empty so the first adapter has a list even when no collection arrives in the
	 * arguments.
	 */
	private LinkedList<ADIndicador> _bolsa = new LinkedList<ADIndicador>();
	private View.OnClickListener _click;
	private ImageView _flechaIzq, _flechaDer, _flechaLeftAlza, _flechaRightAlza;
	private Typeface _fuente, _fuenteTitulo, _fuenteSubtitulo;
	private LinearLayout _contDetalle, _contBaja;
	/**
	 * True only while the Mayores button is selected; every other branch of onCheckedChanged sets
	 * it back to false.
	 */
	private boolean _isMayores = false;
	private ListView _listBajas;
	/**
	 * Overlay that holds the loading animation. It is made visible before each fetch and hidden by
	 * both the success and the error callback.
	 */
	private FrameLayout _frameAll;
	private ImageView _imagenAnimacion;
	private RadioButton radiolistaCompleta; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup viewPrincipal = (ViewGroup) inflater.inflate(
				R.layout.admilenio_mercados_bolsamexicana_tableta, container,
				false);
		//Cargar imagen de animacion
		_frameAll= (FrameLayout)viewPrincipal.findViewById(R.id.frameAll);
		// The animation image is looked up inside the overlay, so hiding _frameAll also hides the
		// animation.
		_imagenAnimacion= (ImageView)_frameAll.findViewById(R.id.imagenAnimacion);
		_imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // The background is set first so that getBackground returns the drawable built from that
        // resource; it is started once and keeps running whenever the overlay is visible.
        AnimationDrawable animation = (AnimationDrawable)_imagenAnimacion.getBackground();
        if (animation != null) {
        	animation.start();
        }
        
		// The caller must pass a Bundle that has the key "coleccion", because a null
		// getArguments() throws here. When that parcel is absent, _bolsa stays the empty list and
		// no progress dialog is built.
		_mercados = (ADColeccionMercados) getArguments()
				.getParcelable("coleccion");
		if (_mercados != null) {
			_bolsa = _mercados.get_listaIndicadores();
			_pd = new ProgressDialog(viewPrincipal.getContext());
			_pd.setTitle(viewPrincipal.getContext().getResources()
					.getString(R.string.progress_dialog_titulo));
			_pd.setMessage(viewPrincipal.getContext().getResources()
					.getString(R.string.progress_dialog_mensaje));
			_pd.setCancelable(false);
		}
		// The fonts are fields, so a view recreated for the same fragment instance reuses them
		// instead of reading the assets again.
		if (_fuente == null || _fuenteTitulo == null
				|| _fuenteSubtitulo == null) {
			// Tipos de letra para la pantalla
			_fuente = Typeface.createFromAsset(viewPrincipal.getContext()
					.getAssets(), "fonts/AMPLIT02.OTF");
			_fuenteTitulo = Typeface.createFromAsset(viewPrincipal.getContext()
					.getAssets(), "fonts/AMPLITUM.OTF");
			_fuenteSubtitulo = Typeface.createFromAsset(viewPrincipal
					.getContext().getAssets(), "fonts/AMPLITUR.OTF");
		}
		_contDetalle = (LinearLayout) viewPrincipal
				.findViewById(R.id.contDetalle);
		// Second panel, used only in Mayores mode. It holds its own views with the txtEmisora,
		// pager and arrow ids, which onCheckedChanged looks up later.
		_contBaja = (LinearLayout) viewPrincipal.findViewById(R.id.pageBaja);
		_listBajas = (ListView) viewPrincipal.findViewById(R.id.listViewBajas);

		radioGroupBolsas = (RadioGroup) viewPrincipal
				.findViewById(R.id.radioGroupBolsas);
		radioGroupListas = (RadioGroup) viewPrincipal.findViewById(R.id.radioGroupListasBmv);
		RadioButton radioBmv = (RadioButton) viewPrincipal
				.findViewById(R.id.radioBtnBmv);
		RadioButton radioAdr = (RadioButton) viewPrincipal
				.findViewById(R.id.radioBtnADR);
		radiolistaCompleta= (RadioButton) viewPrincipal
				.findViewById(R.id.radioBtnListaCompleta);
		RadioButton radioListaMayores = (RadioButton) viewPrincipal
				.findViewById(R.id.radioBtnListaMayores);
		RadioButton radioIpc = (RadioButton) viewPrincipal
				.findViewById(R.id.radioBtnIpc);

		ADAdapterBmvIndicadoresTableta adapterbmv = new ADAdapterBmvIndicadoresTableta(
				_bolsa, "precioActual");

		// Vista con la que estara el pager de indicadores
		View vista = inflater.inflate(
				R.layout.admilenio_mercados_tabla_vista_tableta, null);
		// These lookups are scoped to vista, so they return the main panel's views even though
		// _contBaja contains views with the same ids.
		listView = (ListView) vista.findViewById(R.id.listViewBolsaMexicana);
		_pager = (ViewPager) vista.findViewById(R.id.pager_mercados);
		tvEmisora = (TextView) vista.findViewById(R.id.txtEmisora);
		_flechaIzq = (ImageView) vista.findViewById(R.id.btnLeft);
		_flechaDer = (ImageView) vista.findViewById(R.id.btnRight);
		_contDetalle.addView(vista);

		radiolistaCompleta.setTypeface(_fuenteTitulo);
		radioListaMayores.setTypeface(_fuenteTitulo);
		radioBmv.setTypeface(_fuenteTitulo);
		radioAdr.setTypeface(_fuenteTitulo);
		radioIpc.setTypeface(_fuenteTitulo);
		tvEmisora.setTypeface(_fuente);

		ADPagerAdapterMercadosTableta pagerAdapterMercados = new ADPagerAdapterMercadosTableta();
		pagerAdapterMercados.setDatos(_arrayPager);
		_pager.setAdapter(pagerAdapterMercados);
		_pager.setCurrentItem(0);

		listView.setAdapter(adapterbmv);

		// The listeners are attached before the default buttons are checked, so checking them runs
		// onCheckedChanged and starts the first fetch. Every view that method touches is already
		// assigned above this point.
		radioGroupBolsas.setOnCheckedChangeListener(this);
		radioGroupListas.setOnCheckedChangeListener(this);
		// Checking BMV while the list group is not shown leads the listener to check Lista
		// Completa itself, which also fetches "accionesbmv". By the time of the next call that
		// button is already checked.
		radioBmv.setChecked(true);
		radiolistaCompleta.setChecked(true);

		// Flechas: mueven el pager principal y, si existe, el de alzas a la misma pagina
		_click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target page is one step from the main pager's page. For example, with 5
				// pages and the pager on page 4, the right arrow gives 5, which fails the bound
				// below, so nothing moves.
				int nPos;
				if (v.getId() == _flechaIzq.getId()) {
					nPos = _pager.getCurrentItem() - 1;
				} else {
					nPos = _pager.getCurrentItem() + 1;
				}

				if (nPos >= 0 && nPos <= _pager.getAdapter().getCount() - 1) {

					// _pagerAlza is never cleared once set, so it is used only in "Mayores" mode,
					// where clicks move both pagers to the same page.
					if (_isMayores && _pagerAlza != null) {
						// In Mayores mode the step is recomputed from the alza pager, and only
						// that panel's left arrow counts as a step back. Both pagers are then set
						// to the same page.
						if (v.getId() == _flechaLeftAlza.getId()) {
							nPos = _pagerAlza.getCurrentItem() - 1;
						} else {
							nPos = _pagerAlza.getCurrentItem() + 1;
						}
						if (nPos >= 0
								&& nPos <= _pagerAlza.getAdapter().getCount() - 1) {
							_pager.setCurrentItem(nPos);
							_pagerAlza.setCurrentItem(nPos);
						}
					} else {
						_pager.setCurrentItem(nPos);
					}
				}

			}

		};

		// Both pagers share this listener. In "Mayores" mode the selected position is applied to
		// both pagers, so they always show the same column.
		_pageChange = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Setting a pager to the page it already shows does not report a new selection, so
				// this two-way sync stops after one round.
				if (_isMayores && _pagerAlza != null) {
					_pager.setCurrentItem(position);
					_pagerAlza.setCurrentItem(position);
				}
				// Without a collection there is nothing to rebuild, so the current adapters stay
				// as they are.
				if (_mercados == null) {
					return;
				}
				// Each case rebuilds the main list with the column key that matches _arrayPager at
				// that position. In Mayores mode, _listBajas then gets the altas list and the main
				// list gets the bajas list, both using the same key.
				switch (position) {
				case 0:
					ADAdapterBmvIndicadoresTableta adapter = new ADAdapterBmvIndicadoresTableta(
							_mercados.get_listaIndicadores(), "precioActual");
					listView.setAdapter(adapter);
					if (_isMayores) {
						ADAdapterWidgetMercadoTableta adapterMayores = new ADAdapterWidgetMercadoTableta();
						ADAdapterWidgetMercadoTableta adapterMenores = new ADAdapterWidgetMercadoTableta();
						adapterMayores.setIdentificador("precioActual");
						adapterMayores.setLista(_mercados.get_bolsas()
								.get_mayores().get_altas());
						_listBajas.setAdapter(adapterMayores);

						adapterMenores.setIdentificador("precioActual");
						adapterMenores.setLista(_mercados.get_bolsas()
								.get_mayores().get_bajas());
						// This replaces the indicator adapter set at the start of the case, so
						// while Mayores is on the main list shows bajas.
						listView.setAdapter(adapterMenores);
					}
					break;
				case 1:
					ADAdapterBmvIndicadoresTableta adapter1 = new ADAdapterBmvIndicadoresTableta(
							_mercados.get_listaIndicadores(), "precioAnterior");
					listView.setAdapter(adapter1);

					if (_isMayores) {
						ADAdapterWidgetMercadoTableta adapterMayores = new ADAdapterWidgetMercadoTableta();
						ADAdapterWidgetMercadoTableta adapterMenores = new ADAdapterWidgetMercadoTableta();
						adapterMayores.setIdentificador("precioAnterior");
						adapterMayores.setLista(_mercados.get_bolsas()
								.get_mayores().get_altas());
						_listBajas.setAdapter(adapterMayores);

						adapterMenores.setIdentificador("precioAnterior");
						adapterMenores.setLista(_mercados.get_bolsas()
								.get_mayores().get_bajas());
						listView.setAdapter(adapterMenores);
					}
					break;
				case 2:
					ADAdapterBmvIndicadoresTableta adapter2 = new ADAdapterBmvIndicadoresTableta(
							_mercados.get_listaIndicadores(),
							"variacionUnitaria");
					listView.setAdapter(adapter2);

					if (_isMayores) {
						ADAdapterWidgetMercadoTableta adapterMayores = new ADAdapterWidgetMercadoTableta();
						ADAdapterWidgetMercadoTableta adapterMenores = new ADAdapterWidgetMercadoTableta();
						adapterMayores.setIdentificador("variacionUnitaria");
						adapterMayores.setLista(_mercados.get_bolsas()
								.get_mayores().get_altas());
						_listBajas.setAdapter(adapterMayores);

						adapterMenores.setIdentificador("variacionUnitaria");
						adapterMenores.setLista(_mercados.get_bolsas()
								.get_mayores().get_bajas());
						listView.setAdapter(adapterMenores);
					}
					break;
				case 3:
					ADAdapterBmvIndicadoresTableta adapter3 = new ADAdapterBmvIndicadoresTableta(
							_mercados.get_listaIndicadores(),
							"variacionPorcentual");
					listView.setAdapter(adapter3);
					if (_isMayores) {
						ADAdapterWidgetMercadoTableta adapterMayores = new ADAdapterWidgetMercadoTableta();
						ADAdapterWidgetMercadoTableta adapterMenores = new ADAdapterWidgetMercadoTableta();
						adapterMayores
								.setIdentificador("variacionPorcentual");
						adapterMayores.setLista(_mercados.get_bolsas()
								.get_mayores().get_altas());
						_listBajas.setAdapter(adapterMayores);
						adapterMenores
								.setIdentificador("variacionPorcentual");
						adapterMenores.setLista(_mercados.get_bolsas()
								.get_mayores().get_bajas());
						listView.setAdapter(adapterMenores);
					}
					break;
				case 4:
					ADAdapterBmvIndicadoresTableta adapter4 = new ADAdapterBmvIndicadoresTableta(
							_mercados.get_listaIndicadores(), "volumenTotal");
					listView.setAdapter(adapter4);
					if (_isMayores) {
						ADAdapterWidgetMercadoTableta adapterMayores = new ADAdapterWidgetMercadoTableta();
						ADAdapterWidgetMercadoTableta adapterMenores = new ADAdapterWidgetMercadoTableta();
						adapterMayores.setIdentificador("volumenTotal");
						adapterMayores.setLista(_mercados.get_bolsas()
								.get_mayores().get_altas());
						_listBajas.setAdapter(adapterMayores);

						adapterMenores.setIdentificador("volumenTotal");
						adapterMenores.setLista(_mercados.get_bolsas()
								.get_mayores().get_bajas());
						listView.setAdapter(adapterMenores);
					}
					break;
				}
			}

		};

		// Only the main pager gets the listener here; _pagerAlza is wired when Mayores is first
		// chosen.
		_pager.setOnPageChangeListener(_pageChange);

		_flechaIzq.setOnClickListener(_click);
		_flechaDer.setOnClickListener(_click);
		return viewPrincipal;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// funcion para detectar cual de los botones fue clickeado
		if (R.id.radioBtnBmv == checkedId) {
			// Each branch shows the overlay and resets the pager to page 0, which matches the
			// "precioActual" adapters that the callbacks install, and then fetches by identifier.
			_frameAll.setVisibility(View.VISIBLE);
			_contBaja.setVisibility(View.GONE);
			_pager.setCurrentItem(0);
			_isMayores = false;
			tvEmisora.setText("Emisoras");
			// isShown() is false after ADR hid the group, and also while the hierarchy is not yet
			// attached, as during onCreateView. Checking the list button here fires the Lista
			// Completa branch.
			if(!radioGroupListas.isShown()){
				radioGroupListas.setVisibility(View.VISIBLE);
				radiolistaCompleta.setChecked(true);
			}
			// With the full list selected, the BMV data is fetched directly. Otherwise the else
			// branch checks that button, and its branch fetches the same identifier.
			if(radiolistaCompleta.isChecked()){
				ADModelMercado.obtenerColecionMercadiConIdentificador("accionesbmv",
						"accionesbmv", new ADColeccionMercados.ADRegresaBolsa() {
	
							@Override
							public void onBlosaLista(ADColeccionMercados coleccion) {
								// The reply is kept only when it has indicators, so an empty reply
								// leaves the previous table and _mercados in place. The overlay is
								// hidden in either case.
								if (coleccion != null) {
									if (coleccion.get_listaIndicadores() != null)
										if (coleccion.get_listaIndicadores().size() > 0) {
											_mercados = coleccion;
											ADAdapterBmvIndicadoresTableta adapter = new ADAdapterBmvIndicadoresTableta(
													coleccion.get_listaIndicadores(),
													"precioActual");
											listView.setAdapter(adapter);
										}
								}
								_frameAll.setVisibility(View.GONE);
							}
	
							@Override
							public void onBlosaError() {
								_frameAll.setVisibility(View.GONE);
							}
						});
			} else {
				radiolistaCompleta.setChecked(true);
			}
		} else if (R.id.radioBtnADR == checkedId) {
			_frameAll.setVisibility(View.VISIBLE);
			_contBaja.setVisibility(View.GONE);
			_pager.setCurrentItem(0);
			_isMayores = false;
			tvEmisora.setText("Emisoras");
			// ADR has no list choice, so the list group is hidden; it is shown again when BMV is
			// chosen.
			radioGroupListas.setVisibility(View.GONE);

			ADModelMercado.obtenerColecionMercadiConIdentificador("adrs", "adrs",
					new ADColeccionMercados.ADRegresaBolsa() {

						@Override
						public void onBlosaLista(ADColeccionMercados coleccion) {
							if (coleccion != null) {
								if (coleccion.get_listaIndicadores() != null) {
									// Unlike the other branches, a non-null but empty list is
									// still accepted here and replaces the table and _mercados.
									_mercados = coleccion;
									ADAdapterBmvIndicadoresTableta adapter = new ADAdapterBmvIndicadoresTableta(
											coleccion.get_listaIndicadores(),
											"precioActual");
									listView.setAdapter(adapter);
								}

							}
							
							_frameAll.setVisibility(View.GONE);

						}

						@Override
						public void onBlosaError() {
							_frameAll.setVisibility(View.GONE);
						}
					});
		} else if(R.id.radioBtnListaCompleta == checkedId){
			_frameAll.setVisibility(View.VISIBLE);
			_contBaja.setVisibility(View.GONE);
			_pager.setCurrentItem(0);
			_isMayores = false;
			tvEmisora.setText("Emisoras");
			ADModelMercado.obtenerColecionMercadiConIdentificador("accionesbmv",
					"accionesbmv", new ADColeccionMercados.ADRegresaBolsa() {

						@Override
						public void onBlosaLista(ADColeccionMercados coleccion) {
							if (coleccion != null) {
								if (coleccion.get_listaIndicadores().size() > 0) {
									_mercados = coleccion;
									ADAdapterBmvIndicadoresTableta adapter = new ADAdapterBmvIndicadoresTableta(
											coleccion.get_listaIndicadores(),
											"precioActual");
									listView.setAdapter(adapter);
								}
							}
							
								_frameAll.setVisibility(View.GONE);
							
						}

						@Override
						public void onBlosaError() {
							_frameAll.setVisibility(View.GONE);
						}
					});
		}else if (R.id.radioBtnListaMayores == checkedId) {
			
			_frameAll.setVisibility(View.VISIBLE);
			_pager.setCurrentItem(0);
			// This is set before the fetch, so page changes made during or after loading refresh
			// both mover lists from _mercados.
			_isMayores = true;
			_contBaja.setVisibility(View.VISIBLE);
			// The ids are looked up inside _contBaja to get the second panel's copies rather than
			// the main panel's.
			_tvEmisoraAlza = (TextView) _contBaja.findViewById(R.id.txtEmisora);
			_pagerAlza = (ViewPager) _contBaja.findViewById(R.id.pager_mercados);
			_flechaLeftAlza = (ImageView) _contBaja.findViewById(R.id.btnLeft);
			_flechaRightAlza = (ImageView) _contBaja.findViewById(R.id.btnRight);

			// The second panel's arrows share _click, which in this mode moves both pagers
			// together.
			_flechaLeftAlza.setOnClickListener(_click);
			_flechaRightAlza.setOnClickListener(_click);

			_tvEmisoraAlza.setText("Mayores Alzas");
			tvEmisora.setText("Mayores Bajas");
			_tvEmisoraAlza.setTypeface(_fuente);
			
			// A new adapter with the same five titles keeps both pagers at the same page count,
			// which the shared bounds checks in _click rely on.
			ADPagerAdapterMercadosTableta pagerAdapterMercados = new ADPagerAdapterMercadosTableta();
			pagerAdapterMercados.setDatos(_arrayPager);
			_pagerAlza.setAdapter(pagerAdapterMercados);
			_pagerAlza.setCurrentItem(0);
			_pagerAlza.setOnPageChangeListener(_pageChange);

			ADModelMercado.obtenerColecionMercadiConIdentificador("ipc", "ipc",
					new ADColeccionMercados.ADRegresaBolsa() {

						@Override
						public void onBlosaLista(ADColeccionMercados coleccion) {
							if (coleccion != null) {
								// _mercados is replaced only when the altas list is non-empty. The
								// bajas list below is installed on its own, so one side can update
								// while the other keeps its old adapter.
								if (coleccion.get_bolsas().get_mayores().get_altas()
										.size() > 0) {
									_mercados = coleccion;
									ADAdapterWidgetMercadoTableta adapterMayores = new ADAdapterWidgetMercadoTableta();
									adapterMayores.setIdentificador("precioActual");
									adapterMayores.setLista(coleccion.get_bolsas().get_mayores()
											.get_altas());
									_listBajas.setAdapter(adapterMayores);
								}
								if (coleccion.get_bolsas().get_mayores().get_bajas()
										.size() > 0) {
									ADAdapterWidgetMercadoTableta adapterMenores = new ADAdapterWidgetMercadoTableta();
									adapterMenores.setIdentificador("precioActual");
									adapterMenores.setLista(coleccion.get_bolsas().get_mayores()
											.get_bajas());
									listView.setAdapter(adapterMenores);
								}
							}
							_frameAll.setVisibility(View.GONE);
						}

						@Override
						public void onBlosaError() {
							_frameAll.setVisibility(View.GONE);
						}
					});
		} else if (R.id.radioBtnIpc == checkedId) {
			// IPC uses the "muestraipc" identifier and, like the full list, keeps the reply only
			// when it has indicators.
			_frameAll.setVisibility(View.VISIBLE);
			_contBaja.setVisibility(View.GONE);
			_pager.setCurrentItem(0);
			_isMayores = false;
			tvEmisora.setText("Emisoras");

			ADModelMercado.obtenerColecionMercadiConIdentificador("muestraipc",
					"muestraipc", new ADColeccionMercados.ADRegresaBolsa() {

						@Override
						public void onBlosaLista(ADColeccionMercados coleccion) {
							if (coleccion != null) {
								if (coleccion.get_listaIndicadores().size() > 0) {
									_mercados = coleccion;
									ADAdapterBmvIndicadoresTableta adapter = new ADAdapterBmvIndicadoresTableta(
											coleccion.get_listaIndicadores(),
											"precioActual");
									listView.setAdapter(adapter);
								}
							}
							_frameAll.setVisibility(View.GONE);
						}

						@Override
						public void onBlosaError() {
							_frameAll.setVisibility(View.GONE);
						}
					});
		}

	}
}
