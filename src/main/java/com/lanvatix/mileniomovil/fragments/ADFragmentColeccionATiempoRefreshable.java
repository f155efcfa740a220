/*
 * Shows a news collection under the "AL MINUTO" title in a pull-to-refresh list, with an optional
 * fixed ad banner under it. onCreate takes the collection and identifier from the arguments and
 * builds the comScore tag from the collection title. onCreateView builds the adapter, binds it to
 * the list and adds the banner when the collection's menu item gives an ad unit.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionATiempoAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Esta clase es un framgmento principal para desplegar una lista de noticias
 * Aqui se tiene el objeto de ADColeccionNoticias que se encarga de la actualizacion y reporte
 * de las noticias
 * 
 * Esta clase refresha el contenido al fjar el listview arriba.
 *
 */
public class ADFragmentColeccionATiempoRefreshable extends ADFragmentColeccionRefreshable{

	/**
	 * Verifica si una edicion se encuentra disponible.
	 */
	private boolean _esEdicion;

    public ADFragmentColeccionATiempoRefreshable() {
        super();
        // Default tag, kept when the arguments carry no collection; otherwise onCreate appends the
        // cleaned collection title.
        COMSCORE_BASE_TAG = "portadaplaza.portadaatiempo";
    }

	//-------------------------------------------------------------------
	//----------------------------Miembros de Fragment------------------------
	//-------------------------------------------------------------------
	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context = getActivity();
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

		Bundle b = getArguments();
		if (b != null) {
			_identifier = b.getString("iden");
			_coleccion = (ADColeccionNoticias) b.getParcelable("coleccion");

			if(_coleccion != null ){
				// True when the collection title is "nacional" in any letter case, when the
				// identifier contains "aficion", or when the static
				// ADMenuSuperior.EDICION_ALMINUTO flag was set before this fragment was created.
				_esEdicion = _coleccion.tituloColeccion().toLowerCase().equals("nacional") || _identifier.toLowerCase().contains("aficion") || ADMenuSuperior.EDICION_ALMINUTO;
				// Resetting the flag makes it count for this one fragment only; the next fragment
				// sees false unless the flag is set again.
				ADMenuSuperior.EDICION_ALMINUTO = false;
				// Spaces are removed before ADCatalogosMilenio.limpiarCadena, so a title "Al
				// Minuto" is passed in as "AlMinuto" and its result is appended after
				// "portadaplaza.portadaatiempo.".
				COMSCORE_BASE_TAG = "portadaplaza.portadaatiempo."+ ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion().replace( " ", "" ));
			}
		}
		


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		_context = inflater.getContext();
		// With no collection from the arguments, verificarColeccion builds one from the restored
		// menu item, creates the progress dialog and runs inicializaAdapter. The adapter it makes
		// is replaced a few lines below.
		if(_coleccion == null)
			verificarColeccion(inflater.getContext());





		// This adapter is the one the list shows and the one onADListaColeccionUpdateSuccess
		// refreshes, so it must be held in _adapter.
		_adapter = new ADColeccionATiempoAdapter( _coleccion.lista(), _onADNoticiaClickedListener,_coleccion.item().publicidadColeccion() );

		// Infla la vista del fragmento
		
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.admilenio_titulares_fragment_refresh, container, false);

		_txtTituloSecEd = (TextView) root.findViewById(R.id.txtTituloSecEd);
		_txtTituloSecEd.setText(_coleccion.tituloColeccion());
		_txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		
		_listaNoticias = (PullToRefreshListView) root
				.findViewById(R.id.listaNoticias);
		_listaNoticias.setOnRefreshListener(this);

		_listaNoticias.setAdapter(_adapter);
			
		LinearLayout contenedorPub = (LinearLayout)root.findViewById(R.id.contenedorPublicidad);
		//Carga el banner del admob
		if(_coleccion.item().publicidadFija() != null && !_coleccion.item().publicidadFija().isEmpty()){
			// Only when a banner is added does the list get a 50 dp bottom margin, matching the
			// banner height, and 5 dp side margins. At density 2.0 these come to 100 px and 10 px,
			// truncated by the int cast.
			LinearLayout.LayoutParams paramsListView = (LinearLayout.LayoutParams) _listaNoticias.getLayoutParams();
			{
				{
					int marginB = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,_listaNoticias.getContext().getResources().getDisplayMetrics());
					int fiveDp = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 5, _listaNoticias.getContext().getResources().getDisplayMetrics() );
					paramsListView.setMargins( fiveDp, 0, fiveDp, marginB);
				}
			}
			//------------------------------------
			//----------Crear el publiciddd------
			AdView adview = new AdView(inflater.getContext());

			// The ad unit comes from the item's publicidadFija value, and the banner size is fixed
			// at 320 by 50 dp. The ad is requested before the view is attached.
			adview.setAdUnitId(_coleccion.item().publicidadFija());
			adview.setAdSize(new AdSize(320, 50));

			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd( adRequest );

			if(adview.getParent() != null) {
				((LinearLayout)adview.getParent()).removeView(adview);
			}
			contenedorPub.addView( adview, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ) );
		}

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs after the parent's resume steps, so this title replaces any title they set.
		ADMenuSuperior.setTitulo("AL MINUTO", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
	}

	
	/**
	 * Inicializa el adapter del listview para las noticias de cada seccion.
	 */
	@Override
	protected void inicializaAdapter() {
		
			// Called by verificarColeccion when it creates the collection. It builds the same
			// adapter type as onCreateView, from the collection's list and the item's
			// publicidadColeccion value.
			_adapter = new ADColeccionATiempoAdapter(_coleccion.lista(),
					_onADNoticiaClickedListener,_coleccion.item().publicidadColeccion());
		
	}
	
	
	
}
