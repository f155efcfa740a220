/*
 * Shows one state's political quadrant: a description, the state name in upper case, a candidate
 * list and a tappable graph bitmap, plus a drop-down menu for switching states. onCreate picks the
 * state collection from the "Identificador" argument, onCreateView binds views and listeners, and
 * onResume builds the menu once and loads the first state. Loading a state goes through
 * completarEstadoCuadrante, whose success callback refreshes the shared fields _cuadranteEstado,
 * the adapter and _nolanGrafica. Taps on a list row or a graph point hand the chosen candidate to
 * the host through _changedFragment.
 */
package com.lanvatix.tableta.fragmento;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.adapter.ADAdapterCuadrantePoliticoCandidatos;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoEstado;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoManagerContent;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.interfaces.ADListenerInformacionCompleta;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.lanvatix.mileniomovil.utils.ADNolanGraphBitmap;
import com.lanvatix.mileniomovil.utils.ADZoomView;
import com.lanvatix.tableta.interfaces.OnADChangeFragmenCuadrante;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentCuadrantePolitico  extends Fragment implements OnClickListener{
	
	/**
	 * Assigned in onCreateView from the inflated root view, so it is null before the view exists.
	 */
	protected Context _context;
	protected ADCustomProgressDialog _pd;

	/**
	 * Stays null when the fragment has no arguments; the same list is handed to the drop-down
	 * menu.
	 */
	private LinkedList<ADCuadrantePoliticoEstado> _listaEstados;
	
	
	private ListView _listViewCandidatos;
	
	private FrameLayout _frameContenedorDatos;
	
	private ImageView _imgGrafica;
	
	/**
	 * Rebuilt each time a state finishes loading and null until the first success, which the touch
	 * listener checks before hit-testing.
	 */
	private ADNolanGraphBitmap _nolanGrafica;
	
	private TextView _txtContenido;
	
	private ADMenuDesplegableCuadranteEstados _menu;
	
	private TextView _txtEstado;
	
	private ADCuadrantePoliticoEstado _cuadranteEstado;
	
	private ADAdapterCuadrantePoliticoCandidatos _adapterCuadrantePoliticoCandidatos;
	
	/**
	 * The host context cast in onCreateView, which receives the candidate picked from the list or
	 * graph.
	 */
	private OnADChangeFragmenCuadrante _changedFragment;
	
	private OnTouchListener _touchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// la grafica aun no se ha cargado
			if(_nolanGrafica == null) {
				return false;
			}
			// The touch point is tested with the view's current width and height; a null result
			// means no candidate point was hit and nothing is sent.
			int anchoView = v.getWidth();
			int altoView = v.getHeight();

			ADCuadrantePoliticoCandidato preidenciable = _nolanGrafica.detectarPuntoClick(event.getX(), event.getY(), anchoView, altoView);
			
			if(preidenciable != null) {
				
				if(_changedFragment != null) {
					_changedFragment.onChangeFragmentDetalleListener(preidenciable, 0);
				}
			}
			// Returning false leaves the event unconsumed, so the image view's own handling and
			// its parents still receive it.
			return false;
		}
	};
	
	private OnItemClickListener _clickCandidatos = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The candidate comes from the row view's tag rather than the position, so each row
			// view must carry its ADCuadrantePoliticoCandidato as tag.
			ADCuadrantePoliticoCandidato preidenciable = (ADCuadrantePoliticoCandidato) view.getTag();
			// Sends 0 as the second argument, the same value the graph tap uses.
			_changedFragment.onChangeFragmentDetalleListener(preidenciable, 0);
			
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		
		// Without arguments no collection is loaded, and onResume then skips the initial state
		// load.
		if(bundle!=null) {
			String iden = bundle.getString("Identificador");
			_listaEstados = ADCuadrantePoliticoManagerContent.get_coleccionCPEstados(iden);
		}
	}
	
	private OnClickListener _clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mostrarMenu();
		}
	};
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_cuadrantepolitico_estados, container, false);
		_context = rootView.getContext();
		
		// The context the layout was inflated with must implement OnADChangeFragmenCuadrante or
		// this cast throws ClassCastException.
		_changedFragment = (OnADChangeFragmenCuadrante)rootView.getContext();
		
		_pd = new ADCustomProgressDialog(_context);
		// Not cancelable, so the dialog closes only through dismiss in the state-load callbacks of
		// onClick.
		_pd.setCancelable(false);
		_pd.setTitle("Cargando...");
		_pd.setMessage("Obteniendo información...");
		
		LinearLayout _menuEstados = (LinearLayout) rootView.findViewById(R.id.contenedorSeleccionEstados);
		TextView textSeleccione = (TextView) rootView.findViewById(R.id.txtSeleccionEstado);
		TextView _txtCandidatos = (TextView) rootView.findViewById(R.id.txtCandidatos);
		ADZoomView _zoomView = (ADZoomView) rootView.findViewById(R.id.graficaZoom);
		TextView _txtAutor = (TextView) rootView.findViewById(R.id.txtAutor);
		
		_frameContenedorDatos = (FrameLayout) rootView.findViewById(R.id.frameContenedorDatos);
		
		_listViewCandidatos = (ListView) rootView.findViewById(R.id.listViewCandidatos);
		
		_txtContenido = (TextView) rootView.findViewById(R.id.txtContenido);
		_imgGrafica = (ImageView) rootView.findViewById(R.id.imgGrafica);
		
		_txtEstado = (TextView) rootView.findViewById(R.id.txtEstado);
		
		_txtEstado.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		_txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUR());
		_txtCandidatos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		textSeleccione.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		_txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		_listViewCandidatos.setOnItemClickListener(_clickCandidatos);
		
		// The header only opens the menu; clicks on menu entries come back through this fragment's
		// own onClick.
		_menuEstados.setOnClickListener(_clickListener);
		_imgGrafica.setOnTouchListener(_touchListener);
		
		_zoomView.setiScroll(true);
		
		return rootView;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

		
		if(_menu == null) {
			// Built on the first onResume and then kept, with this fragment passed as its click
			// listener.
			_menu = new ADMenuDesplegableCuadranteEstados(getActivity(), _frameContenedorDatos,
					null, this, _listaEstados);
		}

		// A null or empty collection leaves the screen without data.
		if(_listaEstados != null && _listaEstados.size() > 0) { 
			// obtenemos el primero de la lista
			ADCuadrantePoliticoEstado primerEstado = _listaEstados.getFirst();
			
			// Runs on every resume, so coming back to the fragment reloads the first state and
			// replaces whatever state was shown before.
			primerEstado.completarEstadoCuadrante(new ADListenerInformacionCompleta() {
				
				@Override
				public void onInfoFailed() {
					
					
				}
				
				@Override
				public void onInfoCompletaSuccess(Object object) {
					
					if(object != null) {
						if(object instanceof ADCuadrantePoliticoEstado) {
							_cuadranteEstado = (ADCuadrantePoliticoEstado) object;
							
							_txtContenido.setText(((ADCuadrantePoliticoEstado)object).get_descripcion());
							_txtEstado.setText(((ADCuadrantePoliticoEstado)object).get_nombre().toUpperCase());
							
							_adapterCuadrantePoliticoCandidatos = new ADAdapterCuadrantePoliticoCandidatos(_cuadranteEstado.get_listaCandidatos());
							_listViewCandidatos.setAdapter(_adapterCuadrantePoliticoCandidatos);
						}
						
						_nolanGrafica = new ADNolanGraphBitmap(_cuadranteEstado.get_listaCandidatos());
						_imgGrafica.setImageBitmap(_nolanGrafica.obtenerGrafica());

					}
				}
			});
		}
	}


	@Override
	public void onClick(View v) {
		// Only views tagged with an ADCuadrantePoliticoEstado, the menu entries, start a load;
		// untagged clicks do nothing.
		if(v.getTag() !=  null) {
			// Calls mostrar on the menu again, the same call the header tap makes, before the new
			// state is requested.
			_menu.mostrar();
			// Shown before the request and dismissed in both the failure and success callbacks.
			_pd.show();
			((ADCuadrantePoliticoEstado)v.getTag()).completarEstadoCuadrante(new ADListenerInformacionCompleta() {
				
				@Override
				public void onInfoFailed() {
					_pd.dismiss();
				}
				
				@Override
				public void onInfoCompletaSuccess(Object object) {
					_pd.dismiss();
					if(object != null && object instanceof ADCuadrantePoliticoEstado) {
						_cuadranteEstado = (ADCuadrantePoliticoEstado) object;
						
						_txtContenido.setText(((ADCuadrantePoliticoEstado)object).get_descripcion());
						_txtEstado.setText(((ADCuadrantePoliticoEstado)object).get_nombre().toUpperCase());
						
						_adapterCuadrantePoliticoCandidatos = new ADAdapterCuadrantePoliticoCandidatos(_cuadranteEstado.get_listaCandidatos());
						_listViewCandidatos.setAdapter(_adapterCuadrantePoliticoCandidatos);
						// Each load builds a new adapter for the chosen state's candidates, and
						// the graph bitmap is regenerated from that same list.
						_adapterCuadrantePoliticoCandidatos.notifyDataSetChanged();
						_nolanGrafica = new ADNolanGraphBitmap(_cuadranteEstado.get_listaCandidatos());
						_imgGrafica.setImageBitmap(_nolanGrafica.obtenerGrafica());
					}
				}
			});
		}
	}
	
	
	private void mostrarMenu() {

		// Before the first onResume the menu does not exist yet, so a header tap is ignored.
		if(_menu != null) {
			_menu.mostrar();
			
		}
	}
}
