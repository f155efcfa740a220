/*
 * Shows a section or front-page news collection as a pull-to-refresh list, with an optional fixed
 * bottom ad, a market ticker for business and financial collections, and a dialog for choosing the
 * plaza shown on the front page. For "titularesNacional" and "portadaMilenio", a "Personalizar mi
 * portada" entry is kept last in the list, and Mi Milenio stories are fetched and inserted before
 * it. Choosing a plaza updates the collection, saves the choice in preferences and forces a
 * refresh. That refresh's success callback re-adds the entry and requests Mi Milenio again. The
 * market ticker is shown in onResume and paused in onPause under the same identifier test.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADModeloNoticias;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADPlazasAdapter;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionMiMilenioFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerListaColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.mercados.ADMercados;
import com.lanvatix.mileniomovil.mercados.ADTickerView;
import com.lanvatix.mileniomovil.preferences.ADPreferencesMilenio;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;

public class ADFragmentColeccionTitularesSeccionRefreshable extends ADFragmentColeccionRefreshable { 
	/**
	 * A new dialog is built on each call to mostrarConfigurarPortada; it is kept here so the click
	 * listener can dismiss it.
	 */
	private Dialog _configPlaza;
	private FragmentManager _fm;
	/**
	 * Set to this fragment before the dialog opens and passed to forzarActualizar, so results of
	 * the forced update come back to this fragment.
	 */
	private ADListenerListaColeccionFinished _listaListener;
	/**
	 * True until the first resume of the personalizable collections starts the Mi Milenio
	 * download; later resumes do not start it again.
	 */
	private boolean _ini = true;
	
	public ADFragmentColeccionTitularesSeccionRefreshable(){
		// Default analytics tag. onCreate replaces it with "portada." plus the cleaned collection
		// title when a collection is passed in the arguments.
		COMSCORE_BASE_TAG = "portada";
	}
	
	@Override
	public void onCreate(Bundle data) {
		super.onCreate(data);
		_context = getActivity();
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();
		final Bundle bundle = this.getArguments();
		if(bundle != null) {
			_identifier = bundle.getString("iden");
			_coleccion = bundle.getParcelable("coleccion");
			if(_coleccion != null) {
				_adapter = new ADColeccionTitularesEdicionAdapter(_coleccion.lista(),_onADNoticiaClickedListener, _context, _coleccion.item().publicidadColeccion());
				COMSCORE_BASE_TAG = "portada."+ ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion());
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		verificarColeccion(inflater.getContext());
		_context = inflater.getContext();
		// This cast requires a FragmentActivity host. The manager is kept to open the markets
		// fragment from the ticker.
		_fm = ((FragmentActivity) _context).getSupportFragmentManager();
		final ViewGroup vistaPortada = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_portada_refresh, container, false);
		final LinearLayout contenedorPub = (LinearLayout) vistaPortada.findViewById(R.id.contenedorPublicidad);
		_contenedorTicker = (LinearLayout) vistaPortada.findViewById(R.id.raizTicker);
		_txtTituloSecEd = (TextView) vistaPortada.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText(_coleccion.tituloColeccion());
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		_listaNoticias = (PullToRefreshListView) vistaPortada.findViewById(R.id.listaNoticias);
		_listaNoticias.setOnRefreshListener(this);
		_listaNoticias.setAdapter(_adapter);
		
		LinearLayout.LayoutParams params;
		
		// Collections whose identifier contains "financial" in any case get the grey title
		// background; others keep the layout's default.
		if(_coleccion.identifier().toLowerCase().contains("financial"))
			_txtTituloSecEd.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris);
		
		
		// A null or empty ad unit leaves only 5dp side margins. Otherwise the list also gets a
		// 50dp bottom margin for the 320x50 ad. At density 2.0, 5dp becomes 10px and 50dp becomes
		// 100px, and the cast truncates any fraction.
		if(_coleccion.item().publicidadFija() == null || _coleccion.item().publicidadFija().isEmpty()) {
			params = (LinearLayout.LayoutParams) _listaNoticias.getLayoutParams();
			params.setMargins( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,_listaNoticias.getContext().getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,_listaNoticias.getContext().getResources().getDisplayMetrics()), 0);
		} else {
			params = (LinearLayout.LayoutParams) _listaNoticias.getLayoutParams();
			params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,_listaNoticias.getContext().getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,_listaNoticias.getContext().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,_listaNoticias.getContext().getResources().getDisplayMetrics()));
			final AdView adview = new AdView(inflater.getContext());
			// The collection's publicidadFija value is used directly as the ad unit id.
			adview.setAdUnitId(_coleccion.item().publicidadFija());
			adview.setAdSize(new AdSize(320, 50));
			final AdRequest request = new AdRequest.Builder().build();
			adview.loadAd(request);
			if(adview.getParent() != null) {
				((LinearLayout) adview.getParent()).removeView(adview);
			}
			contenedorPub.addView(adview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		vistaPortada.findViewById(R.id.imgConfigPlaza).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mostrarConfigurarPortada();
				
			}
		});
		return vistaPortada;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoSeccion, _coleccion.tituloColeccion(), _identifier, _coleccion.identificadorMilenio(), _coleccion.item().publicidadinterior());
		// The market ticker is shown only for "titularesNegocios" or identifiers containing
		// "financial"; onPause pauses it under the same test.
		if(_identifier.equals("titularesNegocios")  || _identifier.toLowerCase().contains("financial"))	
			ADMercados.mostrarTicker(_context, new ADTickerView.ADListenerTickerViewFinished() {
				
				@Override
				public void onTickerFinishedListener(View vista) {
					// The ticker view goes into the inner contenedorTicker inside the raizTicker
					// root. If that inner view is missing, the root is still made visible and
					// clickable, but nothing new is added to it.
					LinearLayout vistaTicker = (LinearLayout) _contenedorTicker.findViewById(R.id.contenedorTicker);
					if(vista != null) {
						if(vistaTicker != null) {
							vistaTicker.removeAllViewsInLayout();
							vistaTicker.addView(vista, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
						}
						_contenedorTicker.setVisibility(View.VISIBLE);
						_contenedorTicker.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Reuses a markets fragment already registered under the tag
								// "titularesMercados"; otherwise it builds one with that
								// identifier and a null "objeto" argument. Replacing
								// R.id.contenedor and adding the transaction to the back stack
								// lets Back return to this list.
								if(_fm != null) {
									ADFragment mercados = (ADFragment) _fm.findFragmentByTag("titularesMercados");
									if(mercados == null) {
										final Bundle bundle = new Bundle();
										bundle.putString("iden", "titularesMercados");
										bundle.putParcelable("objeto", null);
										mercados = new ADFragmentMercados();
										mercados.setIdentifier("titularesMercados");
										mercados.setArguments(bundle);
									}
									
									FragmentTransaction ft = _fm.beginTransaction();
									ft.replace(R.id.contenedor, mercados, mercados.identifier());
									ft.addToBackStack("titularesMercados");
									ft.commit();
								}
							}
						});
					} else {
						_contenedorTicker.setVisibility(View.GONE);
					}
				}
			});
		
		if(_identifier.equals("titularesNacional") || _identifier.equals("portadaMilenio")) {
			// Adds the entry only when the list is non-empty and its last item is not already that
			// entry, so repeated resumes do not stack duplicates. The last item must be an
			// ADNoticiaMilenio for the cast to succeed.
			if(_coleccion.lista().size() > 0 && ((ADNoticiaMilenio) _coleccion.lista().get(_coleccion.lista().size()-1)).tipo() != ADTipoNoticia.ADTipoNoticiaPersonalizarPortada)
				_coleccion.lista().add(new ADNoticiaMilenio("Personalizar mi portada" , ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
			// Mi Milenio is fetched only on the first resume; later fetches come from
			// onADListaColeccionUpdateSuccess.
			if(_ini) {
				configurarMiMilenio();
				_ini = false;
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(_identifier.equals("titularesNegocios") || _identifier.toLowerCase().contains("financial"))	
			ADMercados.pausarTicker();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	private void configurarMiMilenio() {
		ADModeloNoticias.obtenerMiMilenio(_context, new ADListenerColeccionMiMilenioFinished() {
			@Override
			public void onADColeccionMiMilenioSuccess( LinkedList<? super ADNoticia> lista) {
				if(lista != null){
					ADTracker.marcarEvento(_context,"mi_milenio","descarga","",-1);
					// Assumes that a non-empty list ends with the personalize entry.
					// The entry is removed here and re-added after the downloaded stories so it
					// always stays last.
					if(_coleccion.lista().size() > 0)
						_coleccion.lista().remove(_coleccion.lista().size() - 1);	//remover el elemento de personalizar portada.
					for(int i = 0 ; i < lista.size() ; i++) {
						_coleccion.lista().add((ADNoticia) lista.get(i));
					}
					_coleccion.lista().add(new ADNoticiaMilenio("Personalizar mi portada" , ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
					_adapter.actualizaAdapter(_coleccion.lista());
				}
			}
			
			@Override
			public void onADColeccionMiMilenioFailed() {
				
			}
		});
	}
		@Override
	public void onADListaColeccionUpdateSuccess() {
		super.onADListaColeccionUpdateSuccess();
		// The entry is appended before configurarMiMilenio because its success callback removes
		// the last item before adding the stories. caducarMiMilenio is called before the new
		// request is made.
		if(_identifier.equals("titularesNacional") || _identifier.equals("portadaMilenio")) {
			_coleccion.lista().add(new ADNoticiaMilenio("Personalizar mi portada" , ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
			ADModeloNoticias.caducarMiMilenio();
			configurarMiMilenio();
		}
	}
	
	private void mostrarConfigurarPortada() {
		// Each call inflates a new view and builds a new dialog. The content is attached in the
		// dialog's onCreate, which runs when show is first called.
		_listaListener = this;
		final View vista = View.inflate(getActivity(), R.layout.admilenio_configurar_plaza_layout, null);
		_configPlaza = new AlertDialog(this.getActivity()) {
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					
					final ListView lista = (ListView) vista.findViewById(R.id.listaPlazas);
					Button button = (Button) vista.findViewById(R.id.butttonCambiar);
					button.setOnClickListener(click);
					// ADPlazasAdapter receives the same button that click listens on, and click
					// reads that button's tag as the chosen item.
					lista.setAdapter(new ADPlazasAdapter(ADFragmentColeccionTitularesSeccionRefreshable.this.getActivity(), button));
			        setContentView(vista);
			     }

		};
		
		_configPlaza.show();
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap on a view with no tag does nothing; a non-null tag must be an ADMainMenuItem
			// for the cast to succeed.
			if(v != null && v.getTag() != null) {
				ADMainMenuItem item = (ADMainMenuItem) v.getTag();
				// Shows the progress dialog and closes the picker before the forced update starts.
				// The title is read again after setItemInfo, so it reflects the collection once
				// the new item is set.
				_pd.show();
				_configPlaza.dismiss();
				_coleccion.setItemInfo(v.getTag());
				_coleccion.forzarActualizar(_listaListener);
				_txtTituloSecEd.setText(_coleccion.tituloColeccion());
				// Saves the chosen identifier and url as the front page, then expires the matching
				// local item returned by ADCatalogosMilenio.
				ADPreferencesMilenio.setPortada(v.getContext(), item.identifier(), item.url());
				ADMainMenuItem itemARemplazar = ADCatalogosMilenio.obtenerItemLocales(item.identifier(), true);
				itemARemplazar.caducar();
			}
		}
	};
	
	@Override
	public void onSaveInstanceState(Bundle data) {
		super.onSaveInstanceState(data);
	}
	
}
