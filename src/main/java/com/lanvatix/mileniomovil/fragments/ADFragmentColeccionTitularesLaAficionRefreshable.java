/*
 * Shows a news collection as a pull-to-refresh list topped by a strip of match-result tickers, and
 * for the "titularesMundial" collection a fixed 320x50 ad at the bottom. onStart sets the started
 * flag and starts loader 0, whose ADTickerLoader result reaches llenarTickers through
 * onLoadFinished. llenarTickers rebuilds the ticker strip and posts mRestartLoader on the root
 * view, so restartLoader runs a fresh load 60 seconds later. onStop clears the flag and removes
 * the pending runnable, so polling only runs between onStart and onStop.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesLaAficionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.laaficion.ADResultadoPartido;
import com.lanvatix.mileniomovil.laaficion.ADTickerLoader;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionTitularesLaAficionRefreshable extends ADFragmentColeccionRefreshable implements LoaderManager.LoaderCallbacks<ADResultadoPartido[]> {
	private LinearLayout _contenedorTicker;
	private ViewGroup _contenedor;
	private boolean _iniciado;
	/**
	 * Delay between ticker reloads passed to postDelayed: 60 * 1000 = 60000 ms.
	 */
	private static final int REFRESH_TICKER_TIME = 60 * 1000; //milisegundos
	/**
	 * Kept as one instance so onStop can remove exactly the runnable that llenarTickers posted; a
	 * new Runnable for each post could not be removed this way.
	 */
	private Runnable mRestartLoader = new Runnable() {
		
		@Override
		public void run() {
			restartLoader();
			
		}
	};
	
	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context = getActivity();
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
		final Bundle bundle = this.getArguments();

		// With no arguments or no collection, no adapter is built here; onCreateView still reads
		// _identifier and _coleccion, so both must be set by the time it runs.
		if (bundle != null) {
			_identifier = bundle.getString("iden");
			_coleccion = bundle.getParcelable("coleccion");
			if (_coleccion != null) {
				_adapter = new ADColeccionTitularesLaAficionAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
			}
		}
		
		COMSCORE_BASE_TAG = "laaficion.homepage";
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		verificarColeccion(inflater.getContext());
		_contenedor = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_laaficion_fragment_refresh, container, false);
		LinearLayout contenedorColeccion = (LinearLayout) _contenedor.findViewById(R.id.contenedorColeccion);
		_contenedorTicker = (LinearLayout) _contenedor.findViewById(R.id.contenedorTicker);
		_txtTituloSecEd = (TextView) _contenedor.findViewById(R.id.txtTituloSecEd);
		 _txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
		_txtTituloSecEd.setText(_coleccion.tituloColeccion());
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());

		_listaNoticias = (PullToRefreshListView) _contenedor.findViewById(R.id.listaNoticias);
		_listaNoticias.setOnRefreshListener(this);
		_listaNoticias.setAdapter(_adapter);
		
		// Only this collection gets the bottom ad. The list container's bottom margin becomes
		// 50dp, for example 100px at density 2.0, so the 320x50 ad does not cover the last rows.
		if(_identifier.equals("titularesMundial")) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contenedorColeccion.getLayoutParams();
			params.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, _contenedor.getContext().getResources().getDisplayMetrics()));
			LinearLayout contPub = (LinearLayout) _contenedor.findViewById(R.id.contPublicidad);
			
			AdView adview = new AdView(inflater.getContext());
			adview.setAdUnitId("/7198/M_Mobile_Android/AMundial_320x50_Fijo");
			adview.setAdSize(new AdSize(320, 50));
			adview.loadAd(new AdRequest.Builder().build());
			// Clearing the container first leaves a single ad view in it.
			contPub.removeAllViewsInLayout();
			contPub.addView(adview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			contPub.setVisibility(View.VISIBLE);
		}
		
		return _contenedor;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The title text is set only for identifiers containing "mundial" in any case; any other
		// collection gets an empty title with the same menu type.
		ADMenuSuperior.setTitulo(_identifier.toLowerCase().contains("mundial") ?  "LA AFICIÓN MUNDIAL" : "", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
		ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoSeccion, _coleccion.tituloColeccion(), _coleccion.identifier(), _coleccion.identificadorMilenio(), _coleccion.item().publicidadinterior());

	}
	
	@Override
	public void onStart() {
		super.onStart();
		_iniciado = true;
		// This uses the activity's loader manager, so loader id 0 is shared with anything else in
		// the activity that uses that id; forceLoad requests a load right away.
		getActivity().getSupportLoaderManager()
			.initLoader(0, null, this)
			.forceLoad();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		_iniciado = false;
		// This cancels a reload that is still waiting. A load already running can still finish and
		// call llenarTickers, which then skips rescheduling because _iniciado is false.
		_contenedor.removeCallbacks(mRestartLoader);
	}
	
	
	@Override
	public void onLoaderReset(Loader<ADResultadoPartido[]> loader) {
		// Ignoramos los eventos
		
	}
	
	/**
	 * restartLoader drops the previous loader with id 0 and builds a new one through
	 * onCreateLoader, so each poll starts from a new ADTickerLoader.
	 */
	private void restartLoader() {
		getActivity().getSupportLoaderManager()
			.restartLoader(0, null, this)
			.forceLoad();
	}
	
	@Override
	protected void inicializaAdapter() {
		 _adapter = new ADColeccionTitularesLaAficionAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
	}

	@Override
	public void onLoadFinished(Loader<ADResultadoPartido[]> loader,
			ADResultadoPartido[] partidos) {
		llenarTickers(partidos);
	}

	@Override
	public Loader<ADResultadoPartido[]> onCreateLoader(int id, Bundle args) {
		return new ADTickerLoader(getActivity());
	}

	/**
	 * Reuses existing ticker rows by position, trims extra rows and inflates missing ones, so a
	 * non-null array leaves exactly one row per match. A null array hides the strip.
	 */
	private void llenarTickers(ADResultadoPartido[] partidos ) {
		if(partidos !=  null) {
			int numeroPartidos = partidos.length;
			int numeroTickers =  _contenedorTicker.getChildCount();
			
			if(numeroTickers > numeroPartidos) {
				// Removing at index numeroPartidos works repeatedly because each removal shifts
				// later rows down. With 5 rows and 3 matches, index 3 is removed twice, leaving
				// rows 0 to 2.
				for(int j=0; j < (numeroTickers - numeroPartidos); j++) {
					_contenedorTicker.removeViewAt(numeroPartidos);
				}
			}
			
			for(int i = 0; i < numeroPartidos; i++) {
				
				// getChildAt returns null past the last child, which marks a row that must be
				// inflated. Rows are added in loop order, so each new view lands at index i.
				View tickerItem = _contenedorTicker.getChildAt(i);
				ADResultadoPartido partido = partidos[i];
				TickerHolder holder;
				if(tickerItem == null) {
					tickerItem = View.inflate(_context, R.layout.goles_ticker_item, null);
					holder = new TickerHolder();
					holder.mStatus = (TextView) tickerItem.findViewById(R.id.tickerEstado);
					holder.mTiempo = (TextView) tickerItem.findViewById(R.id.tickerTiempo);
					holder.mLocal =  (TextView) tickerItem.findViewById(R.id.tickerLocal);
					holder.mVisitante = (TextView) tickerItem.findViewById(R.id.tickerVisitante);
					holder.mResultado = (TextView) tickerItem.findViewById(R.id.tickerResultado);
						
					// The holder stored as the tag lets later refreshes reach the TextViews
					// without searching the layout again.
					tickerItem.setTag(holder);
					_contenedorTicker.addView(tickerItem);
				} else {
					// Ticker item ya tiene una vista contenida
				 	holder = (TickerHolder) tickerItem.getTag();
				}
				
				 holder.mTiempo.setText(partido.getTiempo());
				 holder.mLocal.setText(partido.getLocal());
				 // The score shows local goals, a dash, then visitor goals; for example, 2 and 1
				 // give "2 - 1".
				 holder.mResultado.setText(partido.getGolesLocal() + " - " + partido.getGolesVisitante());
				 holder.mVisitante.setText(partido.getVisitante());
				 // The status animation is loaded and restarted for every row on every refresh,
				 // even when that row's data did not change.
				 Animation blanco = AnimationUtils.loadAnimation(_context, R.anim.ad_goles_anim);
				 blanco.reset();
				 holder.mStatus.startAnimation(blanco);
			}
			
			
			_contenedorTicker.setVisibility(View.VISIBLE);
		} else {
			_contenedorTicker.setVisibility(View.GONE);
		}
		// Every result, including null, schedules the next reload while the fragment is started,
		// which keeps polling going until onStop.
		if (_iniciado) {
			_contenedor.postDelayed(mRestartLoader, REFRESH_TICKER_TIME);
		}
	}
	
	private static class TickerHolder {
		TextView mStatus;
		TextView mTiempo;
		TextView mResultado;
		TextView mLocal;
		TextView mVisitante;
	}
}
