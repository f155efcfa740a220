/*
 * Presents a political quadrant for one state at a time. It shows the state's description, a list
 * of its candidates, and a graph bitmap where touching a candidate's point opens that candidate's
 * detail. onCreate loads the list of states for the "iden" argument and restores the last shown
 * state. onCreateView wires the views and listeners. onResume rebuilds the state drop-down menu
 * with this fragment as its click listener, then either redraws the restored state or
 * asynchronously completes the first state in the list. onClick, fired from the menu, loads the
 * tapped state behind a progress dialog. Both load paths write the shared _cuadranteEstado,
 * adapter and _nolanGrafica fields, which the touch and list handlers read.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lanvatix.mileniomovil.utils.ADNolanGraphBitmap;
import com.lanvatix.mileniomovil.utils.ADZoomView;
import com.lanvatix.tableta.interfaces.OnADChangeFragmenCuadrante;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentCuadrantePolitico extends ADFragment implements
		View.OnClickListener {

	private FrameLayout _frameContenedorDatos;
	private ImageView _imgGrafica;
	private ListView _listViewCandidatos;
	private TextView _txtContenido;
	private TextView _txtEstado;
	/**
	 * The container the user taps to open the state selection menu.
	 */
	LinearLayout _menuEstados;
	/**
	 * This menu is rebuilt on every onResume and stays null until the first resume.
	 */
	private ADMenuDesplegableCuadranteEstados _menu;
	private ADAdapterCuadrantePoliticoCandidatos _adapterCuadrantePoliticoCandidatos;
	/**
	 * The states come from ADCuadrantePoliticoManagerContent by identifier; the field stays null
	 * when the fragment has no arguments.
	 */
	private LinkedList<ADCuadrantePoliticoEstado> _listaEstados;
	/**
	 * The state currently on screen; it is saved and restored under the key "objeto".
	 */
	private ADCuadrantePoliticoEstado _cuadranteEstado;
	/**
	 * The graph is built from the current state's candidates and stays null until a state is
	 * shown.
	 */
	private ADNolanGraphBitmap _nolanGrafica;
	/**
	 * The host context, used to open a candidate's detail screen.
	 */
	private OnADChangeFragmenCuadrante _changedFragment;

	private View.OnTouchListener _touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches before any state has been drawn are ignored.
			if (_nolanGrafica == null) {
				return false;
			}
			// The view size is passed along with the touch point so the graph can map view
			// coordinates onto its bitmap and find the candidate there.
			ADCuadrantePoliticoCandidato candidato = _nolanGrafica.detectarPuntoClick(event.getX(), event.getY(), v.getWidth(), v.getHeight());
			if(candidato != null && _changedFragment != null)
			{
				_changedFragment.onChangeFragmentDetalleListener(candidato, 0);
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	};

	private View.OnClickListener _clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mostrarMenu();

		}
	};

	private AdapterView.OnItemClickListener _clickCandidatos = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// The candidate is read from the row view's tag, not looked up by position in the
			// adapter.
			ADCuadrantePoliticoCandidato candidato = (ADCuadrantePoliticoCandidato) v.getTag();
			// A candidate whose political position is exactly (0, 0) opens no detail; for example,
			// x=0 and y=3 still opens one.
			if(candidato.get_posturaPolitica().get_x() != 0 || candidato.get_posturaPolitica().get_y() != 0)
			{
				_changedFragment.onChangeFragmentDetalleListener(candidato, 0);				
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			 String iden = bundle.getString("iden");
			// Without arguments this line is skipped, and onResume later needs _listaEstados to be
			// non-null.
			_listaEstados = ADCuadrantePoliticoManagerContent.get_coleccionCPEstados(iden);
		}
		if (savedInstanceState != null) {
			// After recreation this brings back the state that was displayed, so onResume can
			// redraw it without a new load.
			_cuadranteEstado = (ADCuadrantePoliticoEstado) savedInstanceState
					.getParcelable("objeto");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.ad_fragment_cuadrantepolitico_estados_bitmap,
				container, false);
		// The context that inflated the view must implement OnADChangeFragmenCuadrante, or this
		// cast throws.
		_changedFragment = (OnADChangeFragmenCuadrante) rootView.getContext();
		_frameContenedorDatos = (FrameLayout) rootView
				.findViewById(R.id.frameContenedorDatos);
		_listViewCandidatos = (ListView) rootView
				.findViewById(R.id.listViewCandidatos);
		_imgGrafica = (ImageView) rootView.findViewById(R.id.imgGrafica);
		_txtContenido = (TextView) rootView.findViewById(R.id.txtContenido);
		_txtEstado = (TextView) rootView.findViewById(R.id.txtEstado);
		_menuEstados = (LinearLayout) rootView
				.findViewById(R.id.contenedorSeleccionEstados);
		ADZoomView _graficaZoom = (ADZoomView)	rootView.findViewById(R.id.graficaZoom);

		TextView _txtAutor = (TextView) rootView.findViewById(R.id.txtAutor);
		TextView _txtCandidatos = (TextView) rootView
				.findViewById(R.id.txtCandidatos);
		TextView _txtSeleccionEstado = (TextView) rootView
				.findViewById(R.id.txtSeleccionEstado);

		_txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_txtEstado.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		_txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUR());
		_txtCandidatos.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		_txtSeleccionEstado.setTypeface(ADFuentes.get_fuenteAMPLIT02());

		_listViewCandidatos.setOnItemClickListener(_clickCandidatos);
		_menuEstados.setOnClickListener(_clickListener);
		_imgGrafica.setOnTouchListener(_touchListener);

		_imgGrafica.setDrawingCacheEnabled(true);
		_graficaZoom.setiScroll(true);
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Passing this fragment as the listener routes menu item clicks to onClick, where the tag
		// carries the chosen state.
		_menu = new ADMenuDesplegableCuadranteEstados(getActivity(),
				_frameContenedorDatos, null, this, _listaEstados);

		// The restored state's text, list and graph are always shown. The adapter is created here
		// when no earlier load in this instance has created it.
		if (_cuadranteEstado != null) {
            _txtContenido.setText(_cuadranteEstado.get_descripcion());
            _txtEstado.setText(_cuadranteEstado.get_nombre().toUpperCase());

            if (_adapterCuadrantePoliticoCandidatos == null) {
                _adapterCuadrantePoliticoCandidatos = new ADAdapterCuadrantePoliticoCandidatos(_cuadranteEstado.get_listaCandidatos());
            } else {
                _adapterCuadrantePoliticoCandidatos.setLista(_cuadranteEstado.get_listaCandidatos());
            }
            _listViewCandidatos
                    .setAdapter(_adapterCuadrantePoliticoCandidatos);

            _nolanGrafica = new ADNolanGraphBitmap(
                    _cuadranteEstado.get_listaCandidatos());
            _imgGrafica.setImageBitmap(_nolanGrafica.obtenerGrafica());
        } else {
            // getFirst throws NoSuchElementException on an empty list; this check only guards
            // against a null first element.
            if (_listaEstados.getFirst() != null) {
                _listaEstados.getFirst().completarEstadoCuadrante(new ADListenerInformacionCompleta() {

                    @Override
                    public void onInfoFailed() {

                    }

                    @Override
                    public void onInfoCompletaSuccess(Object object) {
                        // The result is cast without a type check, unlike the equivalent callback
                        // in onClick.
                        _cuadranteEstado = (ADCuadrantePoliticoEstado) object;
                        _txtContenido.setText(_cuadranteEstado.get_descripcion());
                        _txtEstado.setText(_cuadranteEstado.get_nombre().toUpperCase());

                        _adapterCuadrantePoliticoCandidatos = new ADAdapterCuadrantePoliticoCandidatos(_cuadranteEstado.get_listaCandidatos());
                        _listViewCandidatos.setAdapter(_adapterCuadrantePoliticoCandidatos);

                        _nolanGrafica = new ADNolanGraphBitmap(_cuadranteEstado.get_listaCandidatos());
                        _imgGrafica.setImageBitmap(_nolanGrafica.obtenerGrafica());
                    }

                });
            }

        }

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the displayed state lets a recreated fragment skip the network completion in
		// onResume.
		outState.putParcelable("objeto", _cuadranteEstado);
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with a state start a load, and that tag is the
		// ADCuadrantePoliticoEstado to complete.
		if(v.getTag() != null)
		{
			_menu.mostrar();
			// The dialog is dismissed in both the success and the failure callbacks.
			_pd.show();
			((ADCuadrantePoliticoEstado)v.getTag()).completarEstadoCuadrante(new ADListenerInformacionCompleta() {
				
				@Override
				public void onInfoFailed() {
					_pd.dismiss();
				}
				
				@Override
				public void onInfoCompletaSuccess(Object object) {
					_pd.dismiss();
					// A result that is not a state changes nothing on screen, but the dialog has
					// already been dismissed.
					if(object != null && object instanceof ADCuadrantePoliticoEstado)
					{
						_cuadranteEstado = (ADCuadrantePoliticoEstado) object;				
						_txtContenido.setText(_cuadranteEstado.get_descripcion());				
						_txtEstado.setText(_cuadranteEstado.get_nombre().toUpperCase());	
						// The existing adapter is reused by swapping its list, so the adapter is
						// created only once per instance.
						if(_adapterCuadrantePoliticoCandidatos == null)
						{
							_adapterCuadrantePoliticoCandidatos = new ADAdapterCuadrantePoliticoCandidatos(_cuadranteEstado.get_listaCandidatos());
						}else
						{
							_adapterCuadrantePoliticoCandidatos.setLista(_cuadranteEstado.get_listaCandidatos());
						}							
						_listViewCandidatos.setAdapter(_adapterCuadrantePoliticoCandidatos);	
						
						// A new graph is built for each state, which also changes what the touch
						// listener hit-tests against.
						_nolanGrafica = new ADNolanGraphBitmap(_cuadranteEstado.get_listaCandidatos());				
						_imgGrafica.setImageBitmap(_nolanGrafica.obtenerGrafica());
					}
				}
			});
		}
	}

	/**
	 * This does nothing when tapped before the first onResume has built the menu.
	 */
	private void mostrarMenu() {
		if (_menu != null) {
			_menu.mostrar();
		}
	}
}
