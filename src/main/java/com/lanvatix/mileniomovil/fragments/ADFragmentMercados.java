/*
 * Shows market data in four tabs (bolsas, BMV, fondos, indicadores), a ticker strip above them,
 * and an occasionally loaded full-screen ad. onCreate reads the "iden" and "objeto" arguments.
 * onCreateView creates an ADMercados handler, registers this fragment with it through
 * addOnADViewReady, and wires the tabs. onResume re-checks the active tab and starts the ticker,
 * while onPause pauses it. Each tab change asks ADMercados for a view and logs a ComScore view.
 * Views handed back through onAdViewReady replace the detail area and trigger the ad check. Ticker
 * views arrive through onTickerFinishedListener. The time of the last loaded ad is kept in the
 * "launcherPreferences" shared preferences, so the 90-second gap holds across instances.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerPublicidad;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.mercados.ADListenerViewReady;
import com.lanvatix.mileniomovil.mercados.ADMercados;
import com.lanvatix.mileniomovil.mercados.ADTickerView;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Fragmento donde se muestran los mercados
 */
public class ADFragmentMercados extends ADFragment implements RadioGroup.OnCheckedChangeListener, ADTickerView.ADListenerTickerViewFinished, ADListenerViewReady
{
	private RadioGroup _tabsMercados;
	private LinearLayout _tickerView;
	private LinearLayout _contenido;
	private ADMercados _admercados;
	/**
	 * Set to true so that the first checked-change event, which comes from the check made in
	 * onResume, is skipped.
	 */
	private boolean _inicio = true;
	/**
	 * Holds the id of the tab to select on resume. It is set to the Bolsas tab and not changed
	 * afterwards.
	 */
	private int _activo;
	private RadioButton _tabBolsas;
	private RadioButton _tabBMV;
	private RadioButton _tabFondos;
	private RadioButton _tabIndicadores;
	private LinearLayout _infoMercados;
	private TextView _txtInfoMercados;
	private ADMainMenuItem _item;
	private AdView _publicidad;
	
	/**
	 * 1000 ms × 90 = 90,000 ms between full-screen ads.
	 */
	private static final int TIEMPO_CADUCIDAD = 1000*90; //Noventa segundos
	private static final String TIME_PUB_MERCADOS = "time_pub_mercados";
	
	private ADListenerPublicidad _onADPublicidad;
	
	@Override
	public void onCreate(Bundle saveInstance) 
	{
		super.onCreate(saveInstance);
		_context = getActivity();
		COMSCORE_BASE_TAG = "menumercados.portada";
		
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			_identifier = bundle.getString("iden");
			_item = bundle.getParcelable("objeto");
		}
			
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ViewGroup raiz = (ViewGroup)inflater.inflate(R.layout.admilenio_mercados_fragment, container, false);
		
		TextView title = (TextView) raiz.findViewById(R.id.txtTitulo);
		TextView txtDatos = (TextView)raiz.findViewById(R.id.txtDatos);
        
		
		_context = raiz.getContext();
		// Clears the Universal Image Loader memory cache before the market views are built.
		ImageLoader.getInstance().clearMemoryCache();
		// Aqui se crean los mercados
		_context = inflater.getContext();
		_admercados = new ADMercados(_context); //Se crea el manejador de los mercados
		_admercados.addOnADViewReady(this);
		_tickerView = (LinearLayout)raiz.findViewById(R.id.contenedorTicker); //Se obtiene la referencia al ticker		
		_tabsMercados = (RadioGroup)raiz.findViewById(R.id.mercadosTabs); //Se obtiene la referencia al grupo de tabs
		_tabsMercados.setOnCheckedChangeListener(this); //Se indica que es el listener cuando el check cambia
		_contenido = (LinearLayout)raiz.findViewById(R.id.mercadosDetalle); //Se obtiene la referencia al detalle de los mercados
		_txtInfoMercados = (TextView)raiz.findViewById(R.id.txtoInfoBolsa);
		
		_tabBolsas = (RadioButton)raiz.findViewById(R.id.adBolsas);
		_tabBMV = (RadioButton)raiz.findViewById(R.id.adBMV);
		_tabFondos = (RadioButton)raiz.findViewById(R.id.adFondos);
		_tabIndicadores = (RadioButton)raiz.findViewById(R.id.adIndicadores);
		_infoMercados = (LinearLayout)raiz.findViewById(R.id.textoInfo);
		// Bolsas is the tab selected by default.
		_activo = _tabBolsas.getId();
		
		title.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtDatos.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _tabBMV.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _tabBolsas.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _tabFondos.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _tabIndicadores.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _txtInfoMercados.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		return raiz;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Checking the tab fires onCheckedChanged if the selection actually changes.
		_tabsMercados.check(_activo);
		
		// This fragment, which implements the ticker-finished listener, is passed along with the
		// context.
		ADMercados.mostrarTicker(_context, this); //Esta operacion se asegura de mostrar la animacion del ticker la primera vez
		
		ADMenuCompartir.ocultar();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		ADMercados.pausarTicker(); //Se pausa el thread del ticker
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// RadioGroup reports -1 when the selection is cleared, so nothing is shown or logged in
		// that case.
		if(checkedId >= 0)
		{
			if(_inicio)
				_inicio = false;
			else
			{
				// If checkedId matches none of the four tabs, no view is requested, but the
				// previous tag is still logged below.
				if(checkedId == _tabBolsas.getId())
				{
					_admercados.muestraBolsas(); //Se muestra la vista de bolsas
					COMSCORE_BASE_TAG = "menumercados.portada.bolsas";
				}
				else if(checkedId == _tabBMV.getId())
				{
					_admercados.muestraBMV(); //Se muestra la vista de bmv
					COMSCORE_BASE_TAG = "menumercados.portada.bmv";
				}
				else if(checkedId == _tabIndicadores.getId())
				{
					_admercados.muestaIndicadores(); //Se muestra la vista de indicadores
					COMSCORE_BASE_TAG = "menumercados.portada.indicadores";
				}
				else if(checkedId == _tabFondos.getId())
				{
					_admercados.muestraFondos(); //Se muestra la vista de fondos
					COMSCORE_BASE_TAG = "menumercados.portada.fondos";
				}
				
				// The tag replaces the "name" entry in the shared ComScore base labels before the
				// view is logged.
				ComScore.etiquetasBase.put("name", COMSCORE_BASE_TAG);
				ComScore.logView();
			}
		}
	}
	
	@Override
	public void onTickerFinishedListener(View vista) 
	{
		/*acomodando el ticker*/
		_tickerView.removeAllViewsInLayout();
		// A null view hides the ticker container instead of leaving an empty strip.
		if(vista != null)
		{
			_tickerView.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			_tickerView.startAnimation(AnimationUtils.loadAnimation(_context, R.anim.admilenio_mercados_ticker_drop_down));
			_tickerView.setVisibility(View.VISIBLE);
		}
		else
			_tickerView.setVisibility(View.GONE);
	}

	@Override
	public void onAdViewReady(View vista) 
	{
		
		String _fuente = _admercados.fuente();
		String _fecha = _admercados.fecha();
		// The source line is shown only when both source and date are non-empty, although only the
		// source appears in the text.
		if(_fuente != null && !_fuente.equals("") && _fecha != null && !_fecha.equals(""))
		{
			_infoMercados.setVisibility(View.VISIBLE);
			_txtInfoMercados.setText("Fuente: "+_fuente+". "+getResources().getString(R.string.vigenciaDatos));
		}
		else
			_infoMercados.setVisibility(View.GONE);
		
		_contenido.removeAllViews(); 
		// A View can have only one parent, so the view is detached from its previous container
		// before it is added here; otherwise addView throws IllegalStateException.
		if(vista.getParent() != null)
			((LinearLayout)vista.getParent()).removeAllViewsInLayout();
		_contenido.addView(vista, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		verificaPublicidad();
	}
	
	/**
	 * Verifica si debe cargar la publicidad y en caso de ser asi, mandarla a traer
	 */
	private void verificaPublicidad() 
	{
		SharedPreferences sp = _context.getSharedPreferences("launcherPreferences", Context.MODE_PRIVATE);
		long _timePublicidad = sp.getLong(TIME_PUB_MERCADOS, 0);
		// A stored value of 0 lets the first check pass. For example, if the last ad was stored at
		// 1,000,000 ms and the check runs at 1,060,000 ms, the 60,000 ms gap is not greater than
		// 90,000, so no ad is requested.
		if((System.currentTimeMillis()-_timePublicidad) > TIEMPO_CADUCIDAD)
		{
			if(_item != null)
			{
				String _idenPublicidad = _item.publicidadPantallaCompleta();
				if(_idenPublicidad != null && !_idenPublicidad.isEmpty())
				{
					_onADPublicidad = (ADListenerPublicidad)getActivity();
					_publicidad = new AdView(getActivity());
					_publicidad.setAdUnitId(_item.publicidadPantallaCompleta());
					_publicidad.setAdSize(new AdSize(320, 460));
					_publicidad.setAdListener(new AdListener(){
						@Override
						public void onAdLoaded() {
							SharedPreferences sp = _context.getSharedPreferences("launcherPreferences", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							// The timestamp is written only when an ad actually loads, so a failed
							// load does not start the 90-second wait.
							editor.putLong(TIME_PUB_MERCADOS, System.currentTimeMillis());
							editor.commit();
							// The loaded AdView is handed to the hosting activity, which is cast
							// to ADListenerPublicidad, for display.
							if(_onADPublicidad != null)
								_onADPublicidad.onPublicidad(_publicidad);
						}
						
					});
					_publicidad.loadAd(new AdRequest.Builder().build());
					if(_publicidad.getParent() != null)
						((LinearLayout)_publicidad.getParent()).removeAllViewsInLayout();
				}
			}
		}
	}
	
	@Override
	protected void marcarGoogle() 
	{
		// No view is tracked when no menu item was passed in the arguments.
		if(_item != null)
			ADTracker.marcarVista(_context, _item.identifier());
	}
}
