/*
 * Shows one news collection, received as a Parcelable under "coleccion", as a pull-to-refresh list
 * with a styled title, an optional fixed banner ad and, for some collection ids, a live ticker.
 * onCreate takes the collection and builds the adapter, onCreateView binds the views and title
 * style, and onResume sets up the shared top menu, records analytics, reloads stale data and
 * starts the ticker that matches the id. Reloads go through actualizarColeccion with this fragment
 * as listener, which answers with coleccionSuccess or coleccionError; both close the progress
 * dialog and the pull spinner. The _inicia flag marks a freshly loaded collection whose personal
 * "Mi Milenio" items still need merging for national headline ids. The match ticker uses loader id
 * 0 and reloads every minute through a Runnable posted on the ticker root and removed in onStop.
 */
package com.lanvatix.admodelostpls.fragment;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.adapter.ADColeccionTPLSNoticiasBaseAdapter;
import com.lanvatix.admodelostpls.modelos.ADColecionTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADModeloNoticias;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniomovil.fragments.ADFragmentMercados;
import com.lanvatix.mileniomovil.iMenu.ADSaveImageAsyncTask;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionMiMilenioFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.laaficion.ADResultadoPartido;
import com.lanvatix.mileniomovil.laaficion.ADTickerLoader;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.mercados.ADMercados;
import com.lanvatix.mileniomovil.mercados.ADTickerView;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.LinkedList;

/**
 * Acts as the pull-to-refresh listener, the collection's load callback and the loader callback for
 * match results, so all three data paths end in this fragment.
 */
public class ADFragmentTPLColeccion extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, ADColecionTPLNoticias.ADColeccionInterface, LoaderManager.LoaderCallbacks<ADResultadoPartido[]>
{

	/**
	 * Delay in milliseconds, one minute, between the end of one match ticker fill and the next
	 * loader restart.
	 */
	private static final int REFRESH_TICKER_TIME = 60000;

	private PullToRefreshListView _listaNoticias;
	private ADColeccionTPLSNoticiasBaseAdapter _noticiasAdapter;
	private ProgressDialog _dialog;
	private ADColecionTPLNoticias _coleccion;
	/**
	 * Set true whenever a collection is loaded or requested and set false when configurarMiMilenio
	 * runs, so the personal items merge at most once per load.
	 */
	private boolean _inicia;
	private LinearLayout _raizTicker;
	/**
	 * Starts empty, the constructor sets "portadaplaza", and onCreate appends the cleaned title;
	 * marcarComscore sends nothing while it is empty.
	 */
	private String COMSCORE_BASE_TAG = "";



	public ADFragmentTPLColeccion()
	{
		super();
		COMSCORE_BASE_TAG = "portadaplaza";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getArguments();
		if(bundle != null)
		{
			// onCreateView and onResume use _coleccion without a null check, so it must arrive
			// here or in the saved state.
			_coleccion = bundle.getParcelable("coleccion");
			if(_coleccion != null)
			{
				// The tag is "portadaplaza." followed by the title as returned by limpiarCadena.
				COMSCORE_BASE_TAG = "portadaplaza." + ADCatalogosMilenio.limpiarCadena(_coleccion.titulo());
				_noticiasAdapter = new ADColeccionTPLSNoticiasBaseAdapter();
				if (_coleccion.configuracion() != null) {
					_noticiasAdapter.setTipoTitulo(_coleccion.configuracion().tipoHeaderColeccion());
				}
				_inicia = true;
			}
		}

		// Saved state wins over the arguments, so a collection reloaded before a rotation is kept
		// instead of the original argument.
		if(savedInstanceState != null)
		{
			restaurarEstado(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		ViewGroup vista = (ViewGroup)inflater.inflate(R.layout.adcolecciontplsnoticias_fragment_layout,container,false);

        FrameLayout contTituloHey = (FrameLayout) vista.findViewById(R.id.contTituloColeccionHey);
        // The "Hey" header is hidden by default and shown only for TipoHeaderHey in the switch
        // below.
        contTituloHey.setVisibility(View.GONE);

		String _titulo = _coleccion.get_item().titulo();
		_dialog = new ADCustomProgressDialog(inflater.getContext());
		_dialog.setTitle(vista.getContext().getString(R.string.dialogo_titulo));
		_dialog.setMessage(vista.getContext().getString(R.string.dialogo_mensaje));
		_dialog.setCancelable(false);


		_raizTicker = (LinearLayout)vista.findViewById(R.id.raizTicker);

		TextView txtTituloColeccion = (TextView)vista.findViewById(R.id.txtTituloColeccion);
		// "titulares" is matched case-sensitively but "aficion" after lowercasing, so
		// "titularesLaAficion" gets the green background while "TitularesAficion" does not; the
		// switch below can still replace this background.
		if(_coleccion.id().contains("titulares") && _coleccion.id().toLowerCase().contains("aficion")){
			txtTituloColeccion.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
			txtTituloColeccion.setText(_titulo);
		}else{
			txtTituloColeccion.setText(_titulo);
		}

		_listaNoticias = (PullToRefreshListView)vista.findViewById(R.id.listaNoticias);
		_listaNoticias.setOnRefreshListener(this);
		// Expects a non-empty list, since the last element is read; the "Personalizar mi portada"
		// row is appended unless it is already last, so recreating the view does not add it twice.
		if(_coleccion.id().toLowerCase().contains("titularesnacional"))
		{
			if(_coleccion.listaNoticias().get(_coleccion.listaNoticias().size()-1) instanceof ADNoticia)
			{
				if(((ADNoticia)_coleccion.listaNoticias().get(_coleccion.listaNoticias().size()-1)).tipo() != ADTipoNoticia.ADTipoNoticiaPersonalizarPortada)
				{
					_coleccion.listaNoticias().add(new ADNoticiaMilenio("Personalizar mi portada", ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
				}
			}
			else
			{
				_coleccion.listaNoticias().add(new ADNoticiaMilenio("Personalizar mi portada", ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
			}

			// Only the first view creation after a load triggers the merge; later view rebuilds
			// reuse the already merged list.
			if(_inicia)
			{
				_inicia = false;
				configurarMiMilenio();
			}
		}

		// The adapter receives the same list that configurarMiMilenio later changes, which is why
		// that method calls setData again afterwards.
		_noticiasAdapter.setData(_coleccion.listaNoticias());
		_noticiasAdapter.setPublicidadColeccion(_coleccion.publicidadColeccion());
		// The hosting activity must implement both listener interfaces, otherwise these casts
		// throw ClassCastException.
		_noticiasAdapter.setInterfase((ADNoticiaTPLMilenio.OnADNoticiaListener)getActivity());
		_noticiasAdapter.setNoticiasInterfase((ADListenerNoticiaClicked)getActivity());
		_listaNoticias.setAdapter(_noticiasAdapter);



		LinearLayout contenedorPublicidad = (LinearLayout)vista.findViewById(R.id.contenedorPublicidad);
		// With a fixed banner the list gets 5dp side margins and a 50dp bottom margin for the
		// 320x50 ad; at density 2.0 that is 10px and 100px.
		if(_coleccion.publicidadFija() != null && !_coleccion.publicidadFija().isEmpty())
		{

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)_listaNoticias.getLayoutParams();
			params.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,_listaNoticias.getContext().getResources().getDisplayMetrics())
					, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,_listaNoticias.getContext().getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50,_listaNoticias.getContext().getResources().getDisplayMetrics()));
			
			AdView adview = new AdView(inflater.getContext());
			adview.setAdUnitId(_coleccion.publicidadFija());
			adview.setAdSize(new AdSize(320,50));
			
			adview.setAdListener(new AdListener()
			{

				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
				}

				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
					// Only load failures are logged, with the SDK error code; the other overrides
					// just defer to the base class.
					Log.e("Ads", "----------AdFailedToLoad------------->> " + errorCode);
				}

				@Override
				public void onAdLeftApplication()
				{
					super.onAdLeftApplication();
				}

				@Override
				public void onAdOpened()
				{
					super.onAdOpened();
				}

				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
				}
			});
			adview.loadAd(new AdRequest.Builder().build());
			if(adview.getParent()!=null)
			{
				((LinearLayout)adview.getParent()).removeView(adview);
			}			
			contenedorPublicidad.addView(adview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
		}
		else
		{
			contenedorPublicidad.setVisibility(View.GONE);
		}

		// Without a configuration the title keeps whatever background it already has; an
		// OutOfMemoryError while decoding a background frees memory and leaves the previous
		// background.
		if (_coleccion.configuracion() != null) {
			switch (_coleccion.configuracion().tipoHeaderColeccion()) {
				case TipoHeaderHey:
					contTituloHey.setVisibility(View.VISIBLE);
                    txtTituloColeccion.setVisibility(View.GONE);
					break;
				case TipoHeaderAzul:
					try {
						txtTituloColeccion.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_azul);
					} catch (OutOfMemoryError e) {
						ADCatalogosMilenio.manejarMemoria();
					}
					break;
				case TipoHeaderVerde:
					try {
						txtTituloColeccion.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
					} catch (OutOfMemoryError e) {
						ADCatalogosMilenio.manejarMemoria();
					}
					break;
				case TipoHeaderGris:
					try {
						txtTituloColeccion.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris);
					} catch (OutOfMemoryError e) {
						ADCatalogosMilenio.manejarMemoria();
					}
					break;
				case TipoHeaderGrisOscuro:
					try {
						txtTituloColeccion.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris_fuerte);
					} catch (OutOfMemoryError e) {
						ADCatalogosMilenio.manejarMemoria();
					}
					break;
				// A custom header needs a non-empty URL; with none, the title keeps its current
				// background.
				case TipoHeaderCustom:
					if (_coleccion.configuracion().urlHeaderColeccion() != null &&
							!_coleccion.configuracion().urlHeaderColeccion().isEmpty()) {
						ponerFondoTitulo(txtTituloColeccion, _coleccion.configuracion().urlHeaderColeccion());
					}
					break;
			}
		} else {
                contTituloHey.setVisibility(View.GONE);
		}

		txtTituloColeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		return vista;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * Looks for a copy of the image under files/resources/ named by url.hashCode() in decimal, so
	 * a hash of -12345 gives resources/-12345; a hit loads that file, otherwise the URL is
	 * downloaded and then handed to ADSaveImageAsyncTask with the directory.
	 */
	private void ponerFondoTitulo(final TextView titulo, final String url) {
		final TextView txtTitulo = titulo;
		File directorioResource = new File(txtTitulo.getContext().getFilesDir().getAbsolutePath() + "/resources/");
		final String mUrl = url;

		if (!directorioResource.exists()) {
			directorioResource.mkdirs();
		}
		final File imagenFile = new File(directorioResource.getAbsolutePath() + "/" + url.hashCode());

		boolean test = false;

		if (test) {
			if (imagenFile.exists()) {
				imagenFile.delete();
			}
		}

		if (imagenFile.exists()) {
			ImageLoader.getInstance().loadImage("file:///" + imagenFile.getAbsolutePath(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// Only out-of-memory failures are handled; any other failure leaves the title
					// background unchanged.
					if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
						ADCatalogosMilenio.manejarMemoria();
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// setBackground needs API level 16; the bitmap is wrapped with the title's
					// resources so it scales by screen density.
					txtTitulo.setBackground(new BitmapDrawable(txtTitulo.getContext().getResources(), loadedImage));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
						ADCatalogosMilenio.manejarMemoria();
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					txtTitulo.setBackground(new BitmapDrawable(txtTitulo.getContext().getResources(), loadedImage));
					// Saving starts only after the image is shown, so a failed save costs nothing
					// visible; the completion callback is empty.
					ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ADListenerImageSaved() {
						@Override
						public void imageSaved() {

						}
					});
					guardar.execute(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The top menu is shared static state that other screens change, so it is set again on
		// every resume.
		ADMenuCompartir.ocultar();
		ADMenuSuperior.mostrar();
		ADMenuSuperior.shareAplicacion();
		if(_coleccion.configuracion() != null)
		{

			ADMenuSuperior.setConfig("", _coleccion.configuracion());
		}
		else
		{
			if(_coleccion.id().toLowerCase().contains("aficion"))
			{
				ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
			}
			else
			{
				ADMenuSuperior.setTitulo("", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
			}
		}
		// A parent identifier containing "locales" selects the edition menu and marcarEdicion;
		// every other case, including "titularesNacional" ids, uses the section menu.
		if((_coleccion.identificadorPadre() != null && !_coleccion.identificadorPadre().isEmpty()) || _coleccion.id().contains("titularesNacional"))
		{
			if(_coleccion.identificadorPadre() != null && _coleccion.identificadorPadre().toLowerCase().contains("locales"))
			{
				ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoEdicion, _coleccion.titulo(), _coleccion.id(), _coleccion.identificadorMilenio(),_coleccion.publicidadInterior());
				marcarEdicion();
			}
			else
			{
				ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoSeccion, _coleccion.titulo(), _coleccion.id(), _coleccion.identificadorMilenio(),_coleccion.publicidadInterior());
				marcarSeccion();
			}
		}
		else
		{
			ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoSeccion, _coleccion.titulo(), _coleccion.id(), _coleccion.identificadorMilenio(),_coleccion.publicidadInterior());
			marcarSeccion();
		}

		// Stale data is reloaded without the progress dialog; _inicia is set so coleccionSuccess
		// merges the personal items into the new list.
		if(!_coleccion.vigente())
		{
			_inicia = true;
			_coleccion.actualizarColeccion(false, this);
		}

            /*Marcamos los Tickers de la aficion*/
		if(_coleccion.id().toLowerCase().contains("aficion"))
		{
			// forceLoad starts a load even if loader 0 already exists; results reach
			// onLoadFinished and then llenarTickers, and the old rows are cleared so fresh ones
			// are inflated.
			this.getActivity().getSupportLoaderManager().initLoader(0, null, this).forceLoad();
			_raizTicker.removeAllViewsInLayout();
		}
		else if (((_coleccion.id().toLowerCase().contains("financial") || _coleccion.id().toLowerCase()
				.contains("negocios")) && (_raizTicker != null))) {
			// Business collections show the markets ticker instead; its rows are cleared first so
			// repeated resumes do not stack tickers.
			final LinearLayout contTicker = (LinearLayout) _raizTicker.findViewById(R.id.contenedorTicker);
			contTicker.removeAllViewsInLayout();
			ADMercados.mostrarTicker(_raizTicker.getContext(), new ADTickerView.ADListenerTickerViewFinished() {
				@Override
				public void onTickerFinishedListener(View vista) {
					// A null view means no ticker could be built, so the whole ticker area is
					// hidden.
					if (vista != null) {
						contTicker
								.addView(vista, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
						_raizTicker.setVisibility(View.VISIBLE);
						_raizTicker.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (getFragmentManager() != null) {
									// An existing markets fragment is reused by its tag instead of
									// creating a second one; the transaction goes on the back
									// stack so Back returns here.
									ADFragment fragment = (ADFragment)getFragmentManager().findFragmentByTag("titularesMercados");

									if (fragment == null) {
										Bundle bundle = new Bundle();
										bundle.putString("iden", "titularesMercados");
										bundle.putParcelable("objeto", null);

										fragment = new ADFragmentMercados();
										fragment.setIdentifier("titularesMercados");
										fragment.setArguments(bundle);
									}

									FragmentTransaction transaction = getFragmentManager().beginTransaction();
									transaction.replace(R.id.contenedor, fragment, fragment.identifier());
									transaction.addToBackStack("titularesMercados");
									transaction.commit();
								}
							}
						});
					} else {
						_raizTicker.setVisibility(View.GONE);
					}
				}
			});
		}
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		// comScore is marked on every resume, not only on the first display.
		marcarComscore();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// The collection is saved so restaurarEstado can rebuild state after the fragment is
		// recreated.
		outState.putParcelable("coleccion",_coleccion);
	}
	/*****************************************
	* PullToRefreshBase.OnRefreshListener
	*****************************************/

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// A manual pull shows the non-cancelable dialog until coleccionSuccess or coleccionError
		// dismisses it.
		_dialog.show();
		_inicia = true;
		_coleccion.actualizarColeccion(true,this);
	}

	/****************************
	 *  	ADColeccionInterface
	****************************/
	@Override
	public void coleccionSuccess(ADColecionTPLNoticias coleccion)
	{
		// The returned collection replaces the old one and gets the same placeholder check as in
		// onCreateView before it is shown.
		_coleccion = coleccion;
		if(_coleccion.id().toLowerCase().contains("titularesnacional"))
		{
			if(_coleccion.listaNoticias().get(_coleccion.listaNoticias().size()-1) instanceof ADNoticia)
			{
				if(((ADNoticia)_coleccion.listaNoticias().get(_coleccion.listaNoticias().size()-1)).tipo() != ADTipoNoticia.ADTipoNoticiaPersonalizarPortada)
				{
					_coleccion.listaNoticias().add(new ADNoticiaMilenio("Personalizar mi portada", ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
				}
			}
			else
			{
				_coleccion.listaNoticias().add(new ADNoticiaMilenio("Personalizar mi portada", ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
			}
		}

		if(_noticiasAdapter == null)
		{
			_noticiasAdapter = new ADColeccionTPLSNoticiasBaseAdapter();
			_noticiasAdapter.setInterfase((ADNoticiaTPLMilenio.OnADNoticiaListener)getActivity());
			_noticiasAdapter.setNoticiasInterfase((ADListenerNoticiaClicked)getActivity());
		}
		_noticiasAdapter.setData(_coleccion.listaNoticias());

		// The spinner and the dialog close only after the new data is in the adapter.
		_listaNoticias.onRefreshComplete();
		_dialog.dismiss();

		// After a refresh the merge runs only for ids containing "titularesnacional", the same
		// test used when the view is created.
		if(_coleccion.id().toLowerCase().contains("titularesnacional"))
		{
			if(_inicia)
			{
				_inicia = false;
				configurarMiMilenio();
			}
		}
	}
	/**
	 * Downloads the user's personal items; on a non-empty result the last row, expected to be the
	 * placeholder, is removed, the items are appended in order and the placeholder is added again,
	 * so [A, B, P] with [X, Y] becomes [A, B, X, Y, P]. An empty result or a failure leaves the
	 * list unchanged.
	 */
	private void configurarMiMilenio()
	{
		ADModeloNoticias.obtenerMiMilenio(getActivity(),new ADListenerColeccionMiMilenioFinished(){
			@Override
			public void onADColeccionMiMilenioSuccess(LinkedList<? super ADNoticia> lista)
			{
				if(lista != null && lista.size() > 0)
				{
					// The analytics event is sent only when personal items actually arrived.
					ADTracker.marcarEvento(getActivity(),"milenio_mimilenio","descargo_mimilenio","",-1);
					_coleccion.listaNoticias().remove(_coleccion.listaNoticias().size()-1);
					for (int i = 0; i < lista.size(); i++)
					{
						_coleccion.listaNoticias().add(lista.get(i));
					}
					_coleccion.listaNoticias().add(new ADNoticiaMilenio("Personalizar mi portada", ADTipoNoticia.ADTipoNoticiaPersonalizarPortada));
					_noticiasAdapter.setData(_coleccion.listaNoticias());
				}
			}

			@Override
			public void onADColeccionMiMilenioFailed()
			{

			}
		});
	}
	
	
	@Override
	public void coleccionError()
	{
		// On failure the list keeps its previous data; only the loading indicators are closed.
		_listaNoticias.onRefreshComplete();
		_dialog.dismiss();
	}

	/**
	 * Rebuilds the adapter for the saved collection and sets _inicia so the next view creation
	 * merges personal items again.
	 */
	private void restaurarEstado(Bundle inState)
	{
		if(inState != null)
		{
			_coleccion = inState.getParcelable("coleccion");
				_noticiasAdapter = new ADColeccionTPLSNoticiasBaseAdapter();
				if (_coleccion.configuracion() != null) {
					_noticiasAdapter.setTipoTitulo(_coleccion.configuracion().tipoHeaderColeccion());
				}
				_inicia = true;
		}
	}

	/**
	 * Sends a page view with the collection id; marcarEdicion below sends the same call.
	 */
	private void marcarSeccion()
	{
		ADTracker.marcarVista(getActivity(),_coleccion.id());
	}

	private void marcarEdicion()
	{
		ADTracker.marcarVista(getActivity(),_coleccion.id());
	}

	/**
	 * Puts the tag under "name" in the shared comScore base labels before logging the view.
	 */
	private void marcarComscore()
	{
		if (!COMSCORE_BASE_TAG.equals("")) {
			ComScore.etiquetasBase.put("name", COMSCORE_BASE_TAG);
			ComScore.logView();
		}
	}

    /**
     * Holds the five text views of one ticker row, kept as the row's tag so refreshes skip
     * findViewById.
     */
    private static class TickerHolder {

        TextView mStatus;
        TextView mTiempo;
        TextView mLocal;
        TextView mVisitante;
        TextView mResultado;
    }

	@Override
	public Loader<ADResultadoPartido[]> onCreateLoader(int id, Bundle args) {
		// The id and arguments are ignored; every loader this fragment creates is an
		// ADTickerLoader.
		return new ADTickerLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<ADResultadoPartido[]> loader, ADResultadoPartido[] partidos) {
		llenarTickers(partidos);
	}

	@Override
	public void onLoaderReset(Loader<ADResultadoPartido[]> loader) {
		// Do nothing
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancels the pending reload so no loader restart runs while the fragment is stopped;
		// onResume starts a new load.
		_raizTicker.removeCallbacks(mRestartLoader);
	}

	/**
	 * Matches the number of ticker rows to the number of matches before filling them: with 5 rows
	 * and 3 matches two rows are removed, and with 2 rows and 4 matches two are inflated.
	 */
	private void llenarTickers(ADResultadoPartido[] partidos) {
		if (partidos != null) {
			int numeroPartidos = partidos.length;
			int numeroTickers = _raizTicker.getChildCount();

			/* Si tengo más tickers de los que necesito*/
			if (numeroTickers > numeroPartidos) {
				/* Elimino tickers que ya no ocupo */
				for (int j = 0; j < numeroTickers - numeroPartidos; j++) {
					// Always removes at the same index because the remaining children shift left
					// after each removal.
					if (_raizTicker.getChildAt(numeroPartidos) != null) {
						_raizTicker.removeViewAt(numeroPartidos);
					}
				}
			}
			for (int i = 0; i < numeroPartidos; i++) {
				View tickerItem = _raizTicker.getChildAt(i);
				ADResultadoPartido partido = partidos[i];
				TickerHolder holder = null;
				// New rows are inflated and tagged with a holder; an existing row whose tag is not
				// a holder yields null and is skipped.
				if (tickerItem == null) {
					tickerItem = View.inflate(_raizTicker.getContext(), R.layout.goles_ticker_item, null);
					holder = new TickerHolder();
					holder.mStatus = (TextView)tickerItem.findViewById(R.id.tickerEstado);
					holder.mTiempo = (TextView)tickerItem.findViewById(R.id.tickerTiempo);
					holder.mLocal = (TextView)tickerItem.findViewById(R.id.tickerLocal);
					holder.mVisitante = (TextView)tickerItem.findViewById(R.id.tickerVisitante);
					holder.mResultado = (TextView)tickerItem.findViewById(R.id.tickerResultado);
					tickerItem.setTag(holder);
					_raizTicker.addView(tickerItem);
				} else {
					holder = (TickerHolder) tickerItem.getTag();
				}
				if (holder != null) {
					holder.mTiempo.setText(partido.getTiempo());
					holder.mLocal.setText(partido.getLocal());
					// The score reads home goals, a dash, then away goals, so 2 and 1 show as "2 -
					// 1".
					holder.mResultado.setText(partido.getGolesLocal() + " - " + partido.getGolesVisitante());
					holder.mVisitante.setText(partido.getVisitante());
					// The status view replays its animation on every refresh; its text is not set
					// here.
					Animation blanco = AnimationUtils.loadAnimation(_raizTicker.getContext(), R.anim.ad_goles_anim);
					blanco.reset();
					holder.mStatus.startAnimation(blanco);
				}
			}
			_raizTicker.setVisibility(View.VISIBLE);
		} else {
			_raizTicker.setVisibility(View.GONE);
		}
		// Posted even when the data was null, so loading retries every minute; each fill posts one
		// more callback.
		_raizTicker.postDelayed(mRestartLoader, REFRESH_TICKER_TIME);
	}

	private Runnable mRestartLoader = new Runnable() {
		@Override
		public void run() {
			restartLoader();
		}
	};

	private void restartLoader() {
		// restartLoader drops loader 0's previous result and loads again, leading back to
		// llenarTickers and the next one-minute post.
		getActivity().getSupportLoaderManager().restartLoader(0, null, this).forceLoad();
	}
}
