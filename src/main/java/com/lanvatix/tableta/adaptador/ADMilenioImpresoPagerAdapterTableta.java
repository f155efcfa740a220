/*
 * Builds one pager page per printed edition, showing its cover, its date, a read/download button
 * and a supplements link. set_lista supplies the editions before any page is built, and
 * setTrackers supplies the tracking templates that clicImpreso fills in. A button tap either opens
 * a PDF already saved under MilenioEdiciones on external storage, or checks the session and
 * subscription through ADGigyaConexion. Depending on that answer it starts or stops a download
 * through ADMilenioImpresoDownloaderManager, or asks the OnADPayWall listener to show the paywall.
 * The supplements link fetches supplements through ADCatalogosMilenio and hands the result to
 * OnDrawFragmentSuplementos.
 */
package com.lanvatix.tableta.adaptador;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumSuscripcionDigital;
import com.lanvatix.tableta.impreso.ADMilenioImpresoDownloaderManager;
import com.lanvatix.tableta.impreso.ADMilenioImpresoItem;
import com.lanvatix.tableta.impreso.OnADPayWall;
import com.lanvatix.tableta.marcarapp.ComScore;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public class ADMilenioImpresoPagerAdapterTableta extends PagerAdapter{

	/**
	 * Stays null until set_lista is called; getCount reports zero meanwhile, so no page is built.
	 */
	private LinkedList<ADMilenioImpresoItem> _lista;
	
	/**
	 * Derived from the brand in set_lista and used both to match subscription keys and to tag new
	 * downloads.
	 */
	private String _idEpaper;
	private String _identifier;
	private String _urlBase;
	private String _titulo;
	
	/**
	 * Replaced by the pager's context each time a page is built, so later toasts, dialogs and
	 * activity starts use that context.
	 */
	private Context _context;
	private OnADPayWall _mOnADPayWall;
	private OnDrawFragmentSuplementos _listenerDraw;
	/**
	 * Loading overlay shown when supplements are requested; this adapter hides it again only in
	 * the error callback.
	 */
	private FrameLayout _frameCargando;
	
	/**
	 * Built once in the constructor and never shown here; it is dismissed on the "max concurrent
	 * sessions" reply.
	 */
	private ProgressDialog _pd;
	
	/**
	 * Templates whose placeholder words are replaced per edition in clicImpreso; they must be set
	 * before an already-downloaded edition is opened.
	 */
	private String _trackerAnalyticDetalle;
	private String _trackerComscoreDetalle;
	
	private Typeface _fuente;
	
	
	/**
	 * Receives fetched supplements; the five-argument form also carries the epaper id and the
	 * supplement item itself.
	 */
	public interface OnDrawFragmentSuplementos {
		public void onDrawSuplemento(String identifier, String titulo, String idEpaper, LinkedList<ADMilenioImpresoItem> lista, ADMilenioImpresoItem itemSuplemento);
		public void onDrawSuplemento(String identifier, String titulo, LinkedList<ADMilenioImpresoItem> lista);
	}
	
	public ADMilenioImpresoPagerAdapterTableta(OnADPayWall listener,  Context context,
			OnDrawFragmentSuplementos listenerDraw, FrameLayout frameCargando){
		
		super();
		
		_mOnADPayWall = listener;
		_context = context;
		_listenerDraw = listenerDraw;
		_frameCargando = frameCargando;
		
		_pd = new ProgressDialog(_context);
		_pd.setCancelable(false);
		_pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
		_pd.setMessage(_context.getResources().getString(R.string.progress_dialog_mensaje));
	}
	
	
	// metodo encargado de asignar la lista y refrescar el adaptador
	public void set_lista(LinkedList<ADMilenioImpresoItem> lista, String identifier, String titulo, String urlBase, String marca){
		
		_lista = lista;
		_identifier = identifier;
		_titulo = titulo;
		// The brand is turned into an epaper id here, so later subscription checks use the brand
		// from the latest call.
		_idEpaper = ADCatalogosMilenio.idEpaper(marca);
		_urlBase = urlBase;
		notifyDataSetChanged();
	}
	
	public void setTrackers(String trackerAnalytic, String trackercomscore){
		
		_trackerAnalyticDetalle = trackerAnalytic;
		_trackerComscoreDetalle = trackercomscore;
	}
	
	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		
		// Pages are always the FrameLayouts returned by instantiateItem, so the cast holds.
		collection.removeView((FrameLayout)view); 
	}     

	@Override
	public int getCount() {
		return _lista != null ? _lista.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View vista, Object objeto) {
		// instantiateItem returns the page view itself as its key, so identity is enough.
		return (vista==objeto); 
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup collection, final int posicion){

		_context = collection.getContext();
		
		if (_fuente == null) 
		{
			_fuente = Typeface.createFromAsset(_context.getAssets(), "fonts/AMPLIT02.OTF");
		}

		FrameLayout pagina = (FrameLayout) View.inflate(_context, R.layout.admilenio_impreso_item_row_tableta, null);
		
		TextView fechaText = (TextView) pagina.findViewById(R.id.fechaTexto);
		fechaText.setTypeface(_fuente);
		
		final TextView txtSuplemento = (TextView) pagina.findViewById(R.id.txtSuplementos);
		txtSuplemento.setTypeface(_fuente);
		
		// The supplements link appears only for editions that report supplements.
		if(_lista.get(posicion).is_hasSuplements())
			txtSuplemento.setVisibility(View.VISIBLE);
		else
			txtSuplemento.setVisibility(View.GONE);

		ImageView imgPortada = (ImageView) pagina.findViewById(R.id.imgPortada);
		final Button botonImp = (Button) pagina.findViewById(R.id.botonImp);
		botonImp.setTag(_lista.get(posicion));
		botonImp.setTypeface(_fuente);
		final ProgressBar pBar = (ProgressBar) pagina.findViewById(R.id.descargaP);

		// The last position shows the fixed label HOY instead of a date; with 5 editions, position
		// 4 reads HOY.
		fechaText.setText(posicion == getCount() - 1 ? "HOY" : _lista.get(posicion).fechaCompleta() );
		ImageLoader.getInstance().displayImage(_lista.get(posicion).get_urlPortada(), imgPortada);
		
		// Uses the same path scheme as clicImpreso, so the file's existence decides between the
		// Leer and Descargar labels.
		File archivoI = new File(Environment.getExternalStorageDirectory()+"/"+"MilenioEdiciones/"+_lista.get(posicion).nombreDocumento());
		
		// si existe el impreso
		if(archivoI.exists())
			botonImp.setText("Leer");
		else{
			
			botonImp.setText("Descargar");
			
			// cuando esta descargando y se salio de la interfaz
			if(ADMilenioImpresoDownloaderManager.descargaActiva(_lista.get(posicion).nombreDocumento())){
				
				botonImp.setText("Descargando...");
				ADMilenioImpresoDownloaderManager.actualizaVista(_lista.get(posicion).nombreDocumento(), botonImp, pBar);
			}
			else
				botonImp.setText("Descargar");
			
			botonImp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ADMilenioImpresoItem item = (ADMilenioImpresoItem)v.getTag();

					clicImpreso(item.nombreDocumento(), item.get_totalPaginas(), botonImp, pBar, item.documento(), item.get_edition(), item.get_urlPortada(), item.get_entity(), item.fechaCompleta());
				}
			});
		}
		
		// This listener replaces the one set above, so every button, whether or not the file
		// exists, goes through clicImpreso, which checks the file again.
		botonImp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ADMilenioImpresoItem item = (ADMilenioImpresoItem)v.getTag();

				clicImpreso(item.nombreDocumento(), item.get_totalPaginas(), botonImp, pBar, item.documento(), item.get_edition(), item.get_urlPortada(), item.get_entity(), item.fechaCompleta());
			}
		});
		
		txtSuplemento.setTag(_lista.get(posicion));
		txtSuplemento.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//buscar suplementos
				
				txtSuplemento.setEnabled(false);
				_frameCargando.setVisibility(View.VISIBLE);
				
				// Re-read from the tag at tap time; without supplements only a toast is shown and
				// the overlay is not made visible.
				if(((ADMilenioImpresoItem)v.getTag()).is_hasSuplements()){
					
					String ide = ((ADMilenioImpresoItem)v.getTag()).get_edition();
					
					ADCatalogosMilenio.obtenerSuplementos(ide, ((ADMilenioImpresoItem)v.getTag()).fechaCompleta(), ((ADMilenioImpresoItem)v.getTag()).nombreDocumento(), _urlBase , (ADMilenioImpresoItem)v.getTag(), new ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener() {
						
						@Override
						public void onADMilenioSuplementosSucces(String identifier, String titulo, LinkedList<ADMilenioImpresoItem> lista) {
							
							if(lista!=null && _listenerDraw!=null){
								
								_listenerDraw.onDrawSuplemento(identifier, titulo, lista);
								txtSuplemento.setEnabled(true);
							}
						}
						
						@Override
						public void onADMilenioSuplementosSucces(String identifier, String titulo, String idEpaper, LinkedList<ADMilenioImpresoItem> lista, ADMilenioImpresoItem itemSuplemento) {
							
							if(lista!=null && itemSuplemento!=null && _listenerDraw!=null)
							{
								_listenerDraw.onDrawSuplemento(identifier, titulo, idEpaper, lista, itemSuplemento);
								txtSuplemento.setEnabled(true);
							}
						}
						
						@Override
						public void onADMilenioSuplementosError(String identifier) {
							Toast.makeText(_context, "Hubo un error al obtener los suplementos", Toast.LENGTH_LONG).show();
							_frameCargando.setVisibility(View.GONE);
							txtSuplemento.setEnabled(true);
						}
					});
				}
				else
				{
					Toast.makeText(_context, "Esta publicación no contiene suplementos", Toast.LENGTH_LONG).show();
					txtSuplemento.setEnabled(true);
				}
			}
		});
		
		// The page is added to the container and returned as the key that isViewFromObject
		// compares.
		collection.addView(pagina, 0);
		return pagina;
	}

	/**
	 * Routes a button tap: an existing file is opened with filled-in trackers, otherwise the
	 * session and subscription decide between toggling a download and showing the paywall.
	 */
	private void clicImpreso(final String nombre, final String totalPaginas, final Button boton, final ProgressBar pBar, final String urlImpreso, final String edition, final String thumbnail, final String entity, String fecha){
		
		final String urlPortadafinal = thumbnail;
		final String finalEdition = edition;
		
		File directorio = new File(Environment.getExternalStorageDirectory()+"/"+"MilenioEdiciones/");

		// mkdir creates only this last folder, which is enough because the external storage root
		// already exists.
		if(!directorio.exists())
			directorio.mkdir();
		
		File archivoI = new File(Environment.getExternalStorageDirectory()+"/"+"MilenioEdiciones/"	+ nombre);
		
		if(archivoI.exists()){
			
			// For entity "Mi Ciudad", the template "#publicacion/fecha" becomes "MiCiudad/"
			// followed by fecha, after the # is removed.
			String entitySinEspacios = entity.replace(" ", "");
			String trackerAnalytic = _trackerAnalyticDetalle.replace("publicacion", entitySinEspacios);
			trackerAnalytic = trackerAnalytic.replace("fecha", fecha);
			trackerAnalytic = trackerAnalytic.replace("#","");
			
			// Dashes are dropped from the date for the second template; for example "01-02"
			// becomes "0102".
			String fechaSinGuiones = fecha.replace("-", "");
			String trackerComscore = _trackerComscoreDetalle.replace("fecha", fechaSinGuiones);
			trackerComscore = trackerComscore.replace("#",""); 
			
			leerEdicion(archivoI, trackerAnalytic, trackerComscore);
		}
		else
		{
			// With no valid session the paywall gets false; every failure after a valid session
			// calls it with true.
			if ( ADGigyaConexion.sessionValida( _context ) ) 
			{
				final String mNombre = nombre;
				final Button mBoton = boton;
				final ProgressBar mPbar = pBar;
				
				ADGigyaConexion.permisoImpresoDigital( _context,  ADCatalogosMilenio.macAddress(_context),  ADCatalogosMilenio.nombre(), new OnADPremiumSuscripcionDigital() {
					
					@Override
					public void suscripcionDigitalSucces( JSONObject respuesta ) 
					{
						String status 	= respuesta.optString("status");
						String msg		= respuesta.optString("msg");
						JSONObject data	= respuesta.optJSONObject("data");
						
						if(status.equals("ok")){
							
							if(data != null){
								
								boolean autorizado = false;
								
								Iterator<String> iter = data.keys();  
								
								while( iter.hasNext() )
								{
									String llave = (String) iter.next();
									
									// The first data key that matches this edition's epaper id
									// grants access and ends the loop.
									if(ADCatalogosMilenio.corresponde(llave, _idEpaper))
									{
										String caduca = data.optString(llave);
										
										SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										
										try 
										{
											Date fechaCad = format.parse(caduca);
											Date fechaAct = new Date(System.currentTimeMillis());
											
											// Whole days until expiry, truncated toward zero: 3.5
											// days ahead gives 3, and an expiry 2 days past gives
											// -2.
											long dias = (fechaCad.getTime() - fechaAct.getTime()) / 86400000;
											
											// Negative values, meaning an already expired date,
											// also pass this check and show the alert.
											if(dias <= 7)
												mostrarAlerta(dias);
										} 
										catch (ParseException e) 
										{
											// A date that fails to parse only skips the alert;
											// access is still granted.
											e.printStackTrace();
										}
										
										autorizado = true;
										
										break;
									}
								}

								if(autorizado)
								{
									// Tapping while this edition is downloading stops the download
									// instead of starting another.
									if(ADMilenioImpresoDownloaderManager.descargaActiva(mNombre))
									{
										ADMilenioImpresoDownloaderManager.detenerDescarga(mNombre, mBoton, mPbar);
									}
									else
									{
										Toast.makeText(_context, "En breve iniciará la descarga", Toast.LENGTH_LONG).show();
										
										// Both the PDF and the cover image downloads wait for the
										// user id and signature returned here.
										ADGigyaConexion.obtenerUID(new ADGigyaConexion.OnLoginUserInfo() {
											
											@Override
											public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String thumbnailURL, String birthYear) {

												ADMilenioImpresoDownloaderManager.nuevaDescarga(mNombre, mBoton, mPbar, _idEpaper, ((ADMilenioImpresoItem)mBoton.getTag()).fechaCompleta(), urlImpreso, UID, signatureTimestamp, UIDSignature, _context, finalEdition);
												ADMilenioImpresoDownloaderManager.nuevaDescargaImagenes(mNombre, urlPortadafinal, "", mBoton, mPbar, _idEpaper, ((ADMilenioImpresoItem)mBoton.getTag()).fechaCompleta(), UID, signatureTimestamp, UIDSignature, _context, finalEdition);
											}
										});
									}
								}
								else
									_mOnADPayWall.mostrarPayWall(true);
							}
						}
						else
						{
							// Only this message string is treated as a device limit; any other
							// failure status shows the paywall.
							if(msg.equals("max concurrent sessions"))
							{
								_pd.dismiss();
								Toast.makeText(_context, R.string.texto_administrar_dispositivos, Toast.LENGTH_LONG).show();
							}
							else
							{
								_mOnADPayWall.mostrarPayWall(true);
							}
						}
					}
					
					@Override
					public void suscripcionDigitalError() 
					{
						_mOnADPayWall.mostrarPayWall(true);						
					}
				});	
			}
			else
			{
				_mOnADPayWall.mostrarPayWall(false);
			}
		}
	}
	
	private void mostrarAlerta(final long dias)
	{
		AlertDialog dlg = new AlertDialog.Builder(_context).create();
        dlg.setTitle("DIARIO");
        // Fills the #plaza placeholder with the title from set_lista and #dias with the day count,
        // so set_lista must have run first.
        dlg.setMessage(_context.getResources().getString(R.string.texto_mensaje_suscripcion_plaza).replace("#plaza", _titulo).replace("#dias", String.valueOf(dias)));
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, _context.getResources().getString(R.string.texto_boton_aceptar), new DialogInterface.OnClickListener() 
        {
        	@Override
        	public void onClick(DialogInterface dialog, int which) 
        	{
        		String url = "http://www.diario.example/premium/suscripciones/";
        		// Opens the subscription page in whatever app handles web links.
        		Intent i = new Intent(Intent.ACTION_VIEW);
        		i.setData(Uri.parse(url));
        		_context.startActivity(i);
        	}
         });
        
        dlg.setButton(DialogInterface.BUTTON_NEUTRAL, _context.getResources().getString(R.string.texto_boton_cancelar), new DialogInterface.OnClickListener() 
        {
        	@Override
        	public void onClick(DialogInterface dialog, int which) 
        	{
        		dialog.dismiss();
        	}
         });	
        dlg.show();
	}
	
	private void leerEdicion(File archivo, String trackerAnalytic, String trackerComscore){
		
		Uri path = Uri.fromFile(archivo);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		// CLEAR_TOP is set so that, if the viewer activity is already in the task, the activities
		// above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try{

			_context.startActivity(intent);

			// Tracking runs only after startActivity returns without error, so a missing PDF
			// viewer records no view.
			ADTracker.marcarVista(_context, trackerAnalytic);
			
			// Stored in a shared static tag map under "name", so it affects later uses of that
			// map.
			ComScore.etiquetasBase.put("name",trackerComscore);
		}
		catch(ActivityNotFoundException e){

			// Shown when no installed app can open a PDF.
			Toast.makeText(_context, R.string.texto_no_aplicacion_pdf, Toast.LENGTH_SHORT).show();
		}
	}
}
