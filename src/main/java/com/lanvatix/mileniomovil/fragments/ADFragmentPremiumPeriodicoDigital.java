/*
 * Shows the newspaper's digital print edition in a ViewPager and manages PDF editions downloaded
 * to external storage. onCreate reads the menu item passed in the arguments and derives the
 * edition id, request URLs and tracking tags from its first child and that child's first child.
 * onResume shows the progress dialog and calls ADCatalogosMilenio.obtenerImpreso. Its success
 * callback builds the pager adapter and records listing tags. Choosing an edition in the drop-down
 * menu (onClick) recomputes the same fields from the tapped view's tag and requests again. A
 * full-screen ad is requested only when more than fifteen minutes have passed since the last ad
 * loaded.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADImpresoArchivoAdapter;
import com.lanvatix.mileniomovil.adapters.ADMilenioImpresoPagerAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerMilenioImpresoFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerPayWall;
import com.lanvatix.mileniomovil.interfaces.ADListenerPublicidad;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuDesplegableMilenioDigital;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADFragmentPremiumPeriodicoDigital extends ADFragment
implements View.OnClickListener, ADListenerMilenioImpresoFinished,
ADImpresoArchivoAdapter.ADListenerMilenioDigitalClickedListener,
ADListenerPayWall
{
	/**
	 * Key in the "launcherPreferences" file that holds the time, in milliseconds, at which the
	 * last full-screen ad finished loading.
	 */
	private static final String TIME_PUB_IMPRESO = "time_pub_impreso";
	/**
	 * 1000 * 60 * 15 = 900000 ms, so the ad is requested again only after fifteen minutes.
	 */
	private static final int TIEMPO_CADUCIDAD = 1000 * 60 * 15;
	
	// Controles de impreso
	private TextView							_txtTitulo;
	private ViewPager							_viewPager;
	/**
	 * Built in onCreateView only when _item is set; it receives this fragment as click listener,
	 * so edition choices arrive in onClick.
	 */
	private ADMenuDesplegableMilenioDigital		_menu;
	
	// Publicidad
	private AdView	_publicidad;
	
	// Impreso
	private ADMainMenuItem	_item;
	/**
	 * Adapter for the downloaded-editions list; it is rebuilt each time the list is shown or an
	 * edition is deleted.
	 */
	private ADImpresoArchivoAdapter impAdapterDes;
	private Dialog _paywallDialog;
	// Edicion
	private String	_idActual;
	private String	_tituloActual;
	private String _edition;
	/**
	 * Built as the item's base URL plus "?id=" and _edition.
	 */
	private String _urlImpreso;
	private String _urlBase;
	/**
	 * Listing tags are recorded by this fragment after a load, while detail and supplement tags
	 * are handed to the pager adapter.
	 */
	private String _analyticDetalle;
	private String _comscoreDetalle;
	private String _analyticDetalleSuplemento;
	private String _comscoreDetalleSuplemento;
	private String _analyticListado;
	private String _comscoreListado;
	private String _analyticListadoSuplemento;
	private String _comscoreListadoSuplemento;
	
	private ADListenerPublicidad _onADPublicidad;
	private ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener _onADMilenioSuplementosFinishedListener;
	/**
	 * Menu item whose first child supplies the supplement id, URL and identifier in
	 * onADMilenioImpresoSucces; it defaults to the first child of _item.
	 */
	private ADMainMenuItem itemSuplememto;
	
	@Override
	public void onCreate( Bundle saveInstance )
	{
		super.onCreate( saveInstance );
		
		Bundle bundle = this.getArguments();
		
		// Defaults used when there are no arguments or nothing was restored.
		_idActual = "digitalNacional";
		_tituloActual = "Nacional";
		
		if( bundle != null )
		{
			_item = ( ADMainMenuItem ) bundle.getParcelable( "objeto" );
			_identifier = bundle.getString( "iden" );
			// Each getFirst chain here assumes the item has a first child, and for the supplement
			// fields that this child also has one.
			String identify = _item.items().getFirst().identifier();
			// Keeps the text after the first '-', for example "impreso-12" gives "12"; with no
			// '-', indexOf returns -1 and substring(0) keeps the whole identifier.
			_edition = identify.substring(identify.indexOf("-") + 1 );
			_urlImpreso = _item.items().getFirst().getUrlBase() + "?id=" + _edition;
			_urlBase = _item.items().getFirst().items().getFirst().getUrlBase() + "?id=" + _edition;
			_analyticListado = _item.items().getFirst().get_tagueoAplicacion().get_analytics().get_listado();
			_comscoreListado = _item.items().getFirst().get_tagueoAplicacion().get_comscore().get_listado();
			_analyticDetalle = _item.items().getFirst().get_tagueoAplicacion().get_analytics().get_detalle();
			_comscoreDetalle = _item.items().getFirst().get_tagueoAplicacion().get_comscore().get_detalle();
			
			// The supplement tags come one level deeper, from the first child of the first child.
			_analyticListadoSuplemento = _item.items().getFirst().items().getFirst().get_tagueoAplicacion().get_analytics().get_listado();
			_comscoreListadoSuplemento = _item.items().getFirst().items().getFirst().get_tagueoAplicacion().get_comscore().get_listado();
			_analyticDetalleSuplemento = _item.items().getFirst().items().getFirst().get_tagueoAplicacion().get_analytics().get_detalle();
			_comscoreDetalleSuplemento = _item.items().getFirst().items().getFirst().get_tagueoAplicacion().get_comscore().get_detalle();
			
		}
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// The hosting activity must implement this listener, or the cast throws
		// ClassCastException.
		_onADMilenioSuplementosFinishedListener = (ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener) getActivity();
		_context = inflater.getContext();
		_pd = new ADCustomProgressDialog( _context );
		// Not cancelable, so it stays until a load callback, the paywall or a new request
		// dismisses it.
		_pd.setCancelable( false );
		_pd.setTitle( "Cargando..." );
		_pd.setMessage( "Obteniendo información..." );
		
		final View principal = inflater.inflate( R.layout.admilenio_premium_periodico_digital_fragment, container, false );
		TextView txtEligeEdicion = ( TextView ) principal.findViewById( R.id.txtEligeEdicion );
		LinearLayout menu = ( LinearLayout ) principal.findViewById( R.id.menuDesplegable );
		ImageView imgBtn = ( ImageView ) principal.findViewById( R.id.btnEdicionesDescargadas );
		_txtTitulo = ( TextView ) principal.findViewById( R.id.txt_titulo_impreso );
		_viewPager = ( ViewPager ) principal.findViewById( R.id.pager_impreso );
		
		if( _item != null )
		{
			_menu = new ADMenuDesplegableMilenioDigital(
					inflater.getContext(),
					( FrameLayout ) principal.findViewById( R.id.vistaContenedora ),
					( ImageView ) principal.findViewById( R.id.imgIndMenu ),
					this,
					_item.items() );
		}
		
		menu.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				mostrarMenu();
			}
		} );
		
		imgBtn.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				mostrarDescargadas();
			}
		} );
		
		// Keeps the edition chosen earlier when the view is recreated.
		if( itemSuplememto == null )
			itemSuplememto = _item.items().getFirst();
		_txtTitulo.setTypeface( ADFuentes.get_fuenteAMPLIT01() );
		txtEligeEdicion.setTypeface( ADFuentes.get_fuenteAMPLIT01() );
		
		return principal;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		ADMenuSuperior.setTitulo( getActivity().getResources().getString( R.string.titulo_periodico_digital ), ADMenuSuperiorTipo.MenuSuperiorTipoMilenio );
		ADMenuCompartir.ocultar();
		
		verificaPublicidad();
		
		// A fresh request is made on every resume unless the downloaded list was the last thing
		// shown.
		if( !_idActual.equals( "descargados" ) )
		{
			_pd.show();
			ADCatalogosMilenio.obtenerImpreso( _idActual, _tituloActual, this, _urlImpreso, _edition );
		}
		
		else
			mostrarDescargadas();
	}
	
	@Override
	public void onClick( View v )
	{
		// The dialog is shown before the fields change, because the request at the end completes
		// through the callbacks that dismiss it.
		_pd.show();
		_menu.mostrar();
		// The tapped view's tag must be an ADMainMenuItem with at least one child, as the lines
		// below read items().getFirst().
		ADMainMenuItem item = 	( ADMainMenuItem ) v.getTag();
		String marcar = item.identifier();
		itemSuplememto = (ADMainMenuItem) v.getTag();
		// Same edition rule as in onCreate: the text after the first '-' of the identifier.
		_edition = marcar.substring(marcar.indexOf("-") + 1 );
		_idActual = ((ADMainMenuItem) v.getTag()).identifier();
		_urlImpreso = ((ADMainMenuItem)v.getTag()).getUrlBase() + "?id=" + _edition;
		_urlBase = ((ADMainMenuItem)v.getTag()).items().getFirst().getUrlBase() + "?id=" + _edition;
		_analyticListado = ((ADMainMenuItem)v.getTag()).get_tagueoAplicacion().get_analytics().get_listado();
		_comscoreListado = ((ADMainMenuItem)v.getTag()).get_tagueoAplicacion().get_comscore().get_listado();
		_analyticDetalle = ((ADMainMenuItem)v.getTag()).get_tagueoAplicacion().get_analytics().get_detalle();
		_comscoreDetalle = ((ADMainMenuItem)v.getTag()).get_tagueoAplicacion().get_comscore().get_detalle();
		
		_analyticListadoSuplemento = ((ADMainMenuItem)v.getTag()).items().getFirst().get_tagueoAplicacion().get_analytics().get_listado();
		_comscoreListadoSuplemento = ((ADMainMenuItem)v.getTag()).items().getFirst().get_tagueoAplicacion().get_comscore().get_listado();
		_analyticDetalleSuplemento = ((ADMainMenuItem)v.getTag()).items().getFirst().get_tagueoAplicacion().get_analytics().get_detalle();
		_comscoreDetalleSuplemento = ((ADMainMenuItem)v.getTag()).items().getFirst().get_tagueoAplicacion().get_comscore().get_detalle();
		
		ADCatalogosMilenio.obtenerImpreso( item.identifier(), item.titulo(), this, _urlImpreso, _edition );
	}
	
	@Override
	public void onADMilenioImpresoSucces( String iden, String titulo, LinkedList< ADMilenioImpresoItem > lista )
	{
		// Saving the id lets the next onResume fetch this same edition again.
		_idActual = iden;
		_tituloActual = titulo;
		_txtTitulo.setText( titulo );
		// Supplement data comes from the selected item's first child.
		String idSuplemento = itemSuplememto.items().getFirst().identificadorPadre();
		String identifier = itemSuplememto.items().getFirst().identifier(); 
		String urlbase = itemSuplememto.items().getFirst().getUrlBase();
		ADMilenioImpresoPagerAdapter _adapter = new ADMilenioImpresoPagerAdapter( lista, _idActual, this, _context, _tituloActual );
		_adapter.setListener( _onADMilenioSuplementosFinishedListener );
		_adapter.setDatosSuplemento(idSuplemento,urlbase,identifier,_edition);
		_adapter.setTrackers(_analyticDetalle, _comscoreDetalle, _analyticListadoSuplemento, _analyticDetalleSuplemento, _comscoreListadoSuplemento, _comscoreDetalleSuplemento);
		_viewPager.setAdapter( _adapter );
		// Opens on the last page of the list.
		_viewPager.setCurrentItem( _adapter.getCount() - 1 );
		_pd.dismiss();
		// Listing tags are recorded after every successful load, including reloads on resume.
		marcarImpreso( _analyticListado );
		marcarComscore( _comscoreListado );
		
	}
	
	@Override
	public void onADMilenooImpresoError( String iden )
	{
		// On error only the dialog closes; the pager keeps whatever it showed before.
		_pd.dismiss();
	}
	
	@Override
	public void leerEdicion( String nfile )
	{
		// The name is relative to MilenioEdiciones on external storage, and a missing file is
		// silently ignored.
		File archivoI = new File( Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + nfile );
		
		if( archivoI.exists() )
			leerEdicion( archivoI );
	}
	
	@Override
	public void borrarEdicion( final String nfile )
	{
		
		// Captured so the dialog listener can pass the fragment to the new adapter as its click
		// listener.
		final ADFragmentPremiumPeriodicoDigital digital = this;
		new AlertDialog.Builder( _context )
			.setIcon( android.R.drawable.ic_dialog_alert )
			.setTitle( "Eliminar Edición" )
			.setMessage( "¿Desea eliminar esta edición?" )
			.setPositiveButton( "Aceptar", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					File fImpreso = new File( Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + nfile );
					fImpreso.delete();
					// Deletes the cover stored under PortSaved with the same name as the PDF.
					File fPortada = new File( Environment.getExternalStorageDirectory() + "/MilenioEdiciones/PortSaved/" + nfile );
					fPortada.delete();
					
					// The list is rebuilt from disk so the deleted edition disappears from the
					// pager.
					JSONArray array = getFolderContent();
					if( array != null )
					{
						impAdapterDes = new ADImpresoArchivoAdapter( _context, array, digital );
						_viewPager.setAdapter( impAdapterDes );
						_viewPager.setCurrentItem( array.length() - 1 );
						_txtTitulo.setText( "Ediciones Descargadas" );
					}
				}
			} )
			.setNegativeButton( "Cancelar", null )
			.show();
	}
	
	@Override
	protected void guardarEstado( Bundle datos )
	{
		super.guardarEstado( datos );
		
		// Only the current id and title are saved; URLs and tags are derived again in onCreate
		// from the arguments.
		datos.putString( "idenActual", _idActual );
		datos.putString( "tituloActual", _tituloActual );
	}
	
	@Override
	protected void reestablecerEstado( Bundle datos )
	{
		super.reestablecerEstado( datos );
		
		_idActual = datos.getString( "idenActual" );
		_tituloActual = datos.getString( "tituloActual" );
	}
	
	@Override
	public void mostrarPayWall(boolean valor) {
		// Delegates to muestraPaywall, which first closes the progress dialog.
		muestraPaywall(valor);
		
	}
	
	private void mostrarMenu()
	{
		if( _menu != null )
		{
			_menu.mostrar();
		}
	}
	
	private void mostrarDescargadas()
	{
		try
		{
			// listFiles returns null when the folder does not exist, and the loop then throws
			// NullPointerException, which the catch below reports as a list error.
			File dir = new File( Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" );
			File[] files = dir.listFiles();
			boolean show = false;
			
			for( File f : files )
			{
				// The list opens only if at least one name contains ".pdf"; otherwise the "Archivo
				// vacío" toast shows.
				if( f.getName().contains( ".pdf" ) )
				{
					show = true;
					break;
				}
			}
			
			if( show )
			{
				// Switches to downloaded mode so the next onResume shows this list again.
				_idActual = "descargados";
				JSONArray array = getFolderContent();
				impAdapterDes = new ADImpresoArchivoAdapter( _context, array, this );
				_viewPager.setAdapter( impAdapterDes );
				_viewPager.setCurrentItem( array.length() - 1 );
				_txtTitulo.setText( "Ediciones Descargadas" );
				ADTracker.marcarVista( _context, "digitalesEdicionesDescargadas" );
			}
			else
				Toast.makeText( _context , "Archivo vacío", Toast.LENGTH_SHORT ).show();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			Toast.makeText( _context, "Error al cargar la lista", Toast.LENGTH_SHORT ).show();
		}
	}
	
	private void verificaPublicidad()
	{
		// Runs only when the item has a non-empty full-screen ad unit id.
		if( _item != null && _item.publicidadPantallaCompleta() != null && !_item.publicidadPantallaCompleta().isEmpty() )
		{
			SharedPreferences sp = _context.getSharedPreferences( "launcherPreferences", Context.MODE_PRIVATE );
			long _timePublicidad = sp.getLong( TIME_PUB_IMPRESO, 0 );
			
			// The stored time defaults to 0, so the first check always passes; a stored time ten
			// minutes old gives 600000, which does not exceed 900000 and skips the ad.
			if( ( System.currentTimeMillis() - _timePublicidad ) > TIEMPO_CADUCIDAD )
			{
				_publicidad = new AdView( _context );
				_publicidad.setAdUnitId( _item.publicidadPantallaCompleta() );
				_publicidad.setAdSize( new AdSize( 320, 460 ) );
				_publicidad.setAdListener( new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						// The time is written only when an ad actually loads, so a failed load is
						// retried on the next resume.
						SharedPreferences sp = _context.getSharedPreferences( "launcherPreferences", Context.MODE_PRIVATE );
						SharedPreferences.Editor editor = sp.edit();
						editor.putLong( TIME_PUB_IMPRESO, System.currentTimeMillis() );
						editor.commit();
						
						// The loaded ad view is handed to the listener set through
						// setOnPublicidadListener; with no listener it is not shown.
						if( _onADPublicidad != null )
							_onADPublicidad.onPublicidad( _publicidad );
					}
				} );
				_publicidad.loadAd( new AdRequest.Builder().build() );
				
				// If the view already has a parent, that parent is assumed to be a LinearLayout
				// and all of its children are cleared.
				if( _publicidad.getParent() != null )
					( ( LinearLayout ) _publicidad.getParent() ).removeAllViewsInLayout();
			}
		}
	}
	
	private void muestraPaywall(boolean suscripcion )
	{
		_pd.dismiss();
		View vistaDialog;
		// true picks the log-in layout, false the subscription layout.
		if(suscripcion){
			vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall_log_in, null);
		} else{
			vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall, null);
		}
		// A tap anywhere on the content closes the dialog.
		vistaDialog.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (null != _paywallDialog) {
					 _paywallDialog.dismiss();
				 }
				
			}
		} );
		
		final View contenido = vistaDialog;
		// The content is set in the dialog's onCreate, so it is attached when show() first creates
		// the dialog.
		_paywallDialog = new Dialog( _context, R.style.DialogLoginTheme )
		{
			@Override
			protected void onCreate( Bundle savedInstanceState )
			{
				super.onCreate( savedInstanceState );
				setContentView( contenido );
			}
		};
		_paywallDialog.setCanceledOnTouchOutside( true );
		_paywallDialog.show();
	}
	
	private void leerEdicion( File archivo )
	{
		// Opens the file through a file URI with the PDF MIME type; with no viewer installed a
		// toast is shown instead.
		Uri path = Uri.fromFile( archivo );
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setDataAndType( path, "application/pdf" );
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		
		try
		{
			_context.startActivity( intent );
		}
		catch( ActivityNotFoundException e )
		{
			Toast.makeText( _context, R.string.texto_no_aplicacion_pdf, Toast.LENGTH_SHORT ).show();
		}
	}
	
	private JSONArray getFolderContent()
	{
		// Returns one JSON object per file whose absolute path contains "pdf".
		JSONArray jsonImpreso = new JSONArray();
		File dir = new File( Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" );
		File[] files = dir.listFiles();
		
		for( File file : files )
		{
			if( file.getAbsoluteFile().toString().contains( "pdf" ) )
			{
				JSONObject json = new JSONObject();
				
				try
				{
					String nombre = file.getName();
					// For "abc-nacional.pdf": portada "abc-nacional.png", fecha "abc", edicion
					// "nacional". A name with no '-' or '.' makes substring throw
					// StringIndexOutOfBoundsException, which the JSONException catch does not
					// handle.
					String portada = nombre.substring( 0, nombre.lastIndexOf( '.' ) ) + ".png";
					String fecha = nombre.substring( 0, nombre.lastIndexOf( '-' ) );
					String edicion = nombre.substring( nombre.lastIndexOf( '-' ) + 1, nombre.lastIndexOf( '.' ) );
					
					json.put( "pdf", nombre );
					json.put( "portada", portada );
					json.put( "fecha", fecha );
					json.put( "edicion", edicion );
				}
				catch( JSONException e )
				{ }
				
				// The object is added even if a put failed, so it may lack keys.
				jsonImpreso.put( json );
			}
		}
		
		return jsonImpreso;
	}
	
	private void marcarImpreso( String tracker )
	{
		// Null or empty tags are skipped.
		if( tracker != null && !tracker.equals("") )
			ADTracker.marcarVista( _context, tracker );
	}
	
	private void marcarComscore( String tracker )
	{
		// Sets "name" in ComScore.etiquetasBase, a static map shared with the rest of the app.
		if( tracker != null && !tracker.equals( "" ) )
			ComScore.etiquetasBase.put( "name", tracker );
	}
	
	/**
	 * Left empty so the base class does not record a Google view for this screen.
	 */
	@Override
	protected void marcarGoogle()
	{
		// Se sobreescribe para no ser etiquetado
	}
	
	/**
	 * The listener receives the AdView once it has loaded.
	 */
	public void setOnPublicidadListener( ADListenerPublicidad listener )
	{
		_onADPublicidad = listener;
	}
}
