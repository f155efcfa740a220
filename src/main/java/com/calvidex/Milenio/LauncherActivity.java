/*
 * Splash screen that decides when to open the phone or tablet main activity. It collects several
 * readiness flags from asynchronous loaders and starts ADMainActivity or ADMainActivityTableta
 * only once the flags that device kind needs are all true. When it is started with data containing
 * an html page, it decodes the page's numeric id into a content id and type and forwards them as
 * extras, skipping the ads. Otherwise it fetches ad unit codes and checks a remote
 * blocking/version record, then shows up to two ads in sequence through onTimeComplete, unless an
 * ad was shown in the last fifteen minutes. onResume loads the front-page menu, its news
 * collection, sections, topics and moderated signatures; each callback sets its flag and retries
 * the launch.
 */
package com.calvidex.Milenio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvatix.admodelostpls.modelos.ADColecionTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADModeloTPLNoticias;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADConversiones;
import com.lanvatix.mileniomovil.admodelos.ADModeloNoticias;
import com.lanvatix.mileniomovil.admodelos.ADPersonalizaItem;
import com.lanvatix.mileniomovil.admodelos.ADSeccionEdicion;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerCatalogoPersonalizar;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerSeccionesEdicionesFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerTimer;
import com.lanvatix.mileniomovil.preferences.ADPreferencesMilenio;
import com.lanvatix.mileniomovil.preferences.ADTipoVisualizacion;
import com.lanvatix.mileniomovil.radio.ADMediaPlayerService;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;
import com.lanvatix.mileniomovil.utils.ADTimerPublicity;
import com.lanvatix.mileniomovil.utils.StatusRed;
import com.lanvatix.mileniouniversal.utils.ADMarkHelper;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADMenuManagerContent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends Activity implements ADListenerTimer, ADListenerColeccionFinished, ADColecionTPLNoticias.ADColeccionInterface, ADMenuManagerContent.ADMenuContentListener 
{    
    
    /**
     * Extras key for the decoded content id string, such as the one onCreate builds from link
     * data; it is forwarded to the main activity.
     */
    public static final String ID_EXTRA = "id";
    /**
     * Extras key for the numeric news type that regresaTipoNotica derives from the three-letter
     * code.
     */
    public static final String TP_EXTRA = "tipoId";
    /**
     * Name of the private preferences file holding the last ad time and the notification switch.
     */
    public static final String LAUNCHER_PREFERENCES = "launcherPreferences";
    /**
     * Boolean preference; when true and no id came from link data, onResume forwards the launching
     * intent's extras to the main activity.
     */
    public static final String RECIBIR_NOTIFICACIONES = "recibirNotificaciones";    
    private FrameLayout _mainFrame;
    private ImageView _imgLauncher;
    private AdView _publicidad;
    private String _pubPat, _pubFull;
    /**
     * Maps the type index decoded from a content id (0-19) to its three-letter code; filled in
     * onCreate, and an index with no entry stops decoding.
     */
    private HashMap<Integer, String> _stContentTypes = new HashMap<Integer, String>();
    private static final int ANIMATION_DURATION = 1000;
    private Context mContext;
    /**
     * Public and static, so other classes can read it; onCreate always reassigns it from the
     * is_tablet resource, right after the saved-state restore.
     */
    public static boolean _isTablet = false;
    /**
     * Extras forwarded to the main activity; set either from decoded link data or from the
     * launching intent when notifications are on, and null otherwise.
     */
    private Bundle _extras;
    private final String TIME_PUB_LAUNCHER = "time_pub_launcher";
    /**
     * Phone launch gate: set once sections/editions and then topics have loaded, or when the
     * alternate menu load fails.
     */
    private boolean _listoSeccionesEdicionesYradio = false;
    /**
     * Ensures only the first tablet menu item triggers a collection download; saved and restored
     * across recreation.
     */
    private boolean _isDescargoColeccionTablet = false;
    /**
     * Media codes indexed by the med number decoded from a content id; with one entry, only med
     * index 0 is accepted.
     */
    private String[] _stMedIds = {"MIL",};
    /**
     * Phone launch gate for moderated signatures; onResume sets it true at once on phones, so it
     * does not hold up the launch there.
     */
    private boolean _listoModeracionFirmas = false;
    /**
     * Minimum gap between launch ads: 1000 * 60 * 15 = 900000 ms, fifteen minutes.
     */
    private final int TIEMPO_CADUCIDAD = (1000 * 60) * 15;
    /**
     * Landscape ad unit codes, filled only by the tablet ad-code callback.
     */
    private String _pubPatLans, _pubFullLans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Restores the tablet download guard after recreation; the restored _isTablet is replaced
		// from resources a few lines below.
		if(savedInstanceState != null)
		{
			_isDescargoColeccionTablet = savedInstanceState.getBoolean("isDescargado");
			_isTablet = savedInstanceState.getBoolean("isTablet");
		}
		mContext = this;
		
		// Must be set before saveAppId, which picks the app id and login helper by this flag.
		_isTablet = getResources().getBoolean(R.bool.is_tablet);
		
		saveAppId();

		setContentView(R.layout.activity_adlauncher);
		_mainFrame = (FrameLayout)findViewById(R.id.vgRoot);
		_imgLauncher = (ImageView)findViewById(R.id.imagenLauncher);
		
		// Cleaning static service
		ADMediaPlayerService.cleanService();
		
		ADConversiones.setContext(this);
		Intent intent = getIntent();
		
		//
		// Data structures used to build the content ID from Web Url
		_stContentTypes.put(0, "NWS");
		_stContentTypes.put(18, "FIR");
		_stContentTypes.put(15, "ENT");
		_stContentTypes.put(16, "CHR");
		_stContentTypes.put(14, "RPG");
		_stContentTypes.put(17, "LIV");
		_stContentTypes.put(1, "IMA");
		_stContentTypes.put(2, "AUD");
		_stContentTypes.put(3, "VID");
		_stContentTypes.put(4, "POL");
		_stContentTypes.put(5, "PGL");
		_stContentTypes.put(6, "PLG");
		_stContentTypes.put(7, "POS");
		_stContentTypes.put(8, "FIL");
		_stContentTypes.put(9, "INF");
		_stContentTypes.put(11,"EXT");
		_stContentTypes.put(19,"CRT");
		_stContentTypes.put(13, "DEB");
		
		// Any non-MAIN action that carries data is treated as a link to a story: it is decoded
		// here, and the ad fetch and block check are skipped.
		if(intent != null && intent.getAction() != null && intent.getAction() != "android.intent.action.MAIN" && intent.getData() != null)
		{
			Uri data = intent.getData();
			// Drops incoming extras so that only the id decoded below is forwarded.
			intent.replaceExtras(new Bundle());
			
			// Link launches skip the launch ads, so the ad gate is opened here.
			_listoPublicidad = true;
		    
		    if(data != null)
		    {
		        String cadenaAlimpiar = data.toString();
		        
		        // Only data strings containing html are decoded; anything else leaves _extras
		        // null.
		        if (cadenaAlimpiar != null && !cadenaAlimpiar.equals("") && cadenaAlimpiar.contains("html")) 
		        {
		            String ultimoSegmento = "";		                
		            // Keeps the text after the last underscore, so data ending in _6029439.html
		            // yields 6029439.html.
		            ultimoSegmento = cadenaAlimpiar.substring(cadenaAlimpiar.lastIndexOf("_") + 1, cadenaAlimpiar.length());

		            // Parse original content id
		            long _intContentId;
		            try {
		                _intContentId = Long.parseLong(ultimoSegmento.replace(".html", ""));
		            } catch (NumberFormatException e) {
		                // A non-numeric segment ends onCreate without extras; the layout is
		                // already set, and onResume still runs its loads.
		                return;
		            }

		            Date date = null;
		            // Reference instant for day zero of the id's day counter, parsed with its
		            // explicit -0600 offset.
		            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
		            try {
						date = format.parse("2012-12-31 18:00:00.000-0600");
					} catch (ParseException e) {
						e.printStackTrace();
					}
		            // The date is null only if that fixed string fails to parse, and in that case
		            // nothing is forwarded.
		            if(date != null)
		            {
		            	Long stEpoch = date.getTime();

			            int _stMaxContentsPerDayPerMedAndType = 9999; // 0 - 9999	
			            int _stMaxContentTypes = 20;  			      // 0 - 19	        

			            // The id packs its fields as counter + type*9999 + med*199980 +
			            // days*599940, where 599940 = 20*9999*3. Worked example: 6029439 % 9999 =
			            // 42, the counter.
			            int _counter = (int) (_intContentId % _stMaxContentsPerDayPerMedAndType); 
			            _intContentId -= _counter;

			            // With the counter removed, 6029397 % 199980 = 29997, and 29997 / 9999 =
			            // type 3, which maps to VID.
			            int nType = (int) ((_intContentId  % ( _stMaxContentTypes * _stMaxContentsPerDayPerMedAndType)) / _stMaxContentsPerDayPerMedAndType);   
			            _intContentId -= nType * _stMaxContentsPerDayPerMedAndType;
			            // With the type removed, 5999400 % 599940 = 0, and 0 / 199980 = med 0,
			            // which is MIL.
			            int nMed = (int) ((_intContentId  % ( _stMaxContentTypes * _stMaxContentsPerDayPerMedAndType * 3)) / (_stMaxContentTypes * _stMaxContentsPerDayPerMedAndType * 1));
			            // An unknown med or type index abandons decoding without extras.
			            if(nMed < 0 || nMed >= _stMedIds.length || !_stContentTypes.containsKey(nType))
			                return;
			            String medId = _stMedIds[nMed];	

			            String type = _stContentTypes.get(nType);    			    
			            
			            // Day count: (5999400 - 0) / 599940 = 10 days after the reference instant.
			            int numDays = (int) ((_intContentId - (nMed * _stMaxContentTypes * _stMaxContentsPerDayPerMedAndType ))/ (_stMaxContentTypes * _stMaxContentsPerDayPerMedAndType* 3));
		            	
		            	// Epoch seconds plus numDays * 86400, converted back to milliseconds; 10
		            	// days adds 864000 s.
		            	long contentDates = ((stEpoch / 1000) + (numDays * (60 * 60 * 24))) * 1000;
		            	// Read in a fixed -06:00 zone so the day fields do not depend on the
		            	// device's zone; the reference is 18:00 in that zone, and whole days keep
		            	// that time.
		            	Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT-06:00"));
		            	c.setTimeInMillis(contentDates);
		            	// The story's day is the one after: added on the calendar, so month and year roll.
		            	c.add(Calendar.DAY_OF_MONTH, 1);
		    		
		    			int mYear = c.get(Calendar.YEAR);
		    			int mMonth = c.get(Calendar.MONTH) + 1;
		    			int mDay = c.get(Calendar.DAY_OF_MONTH);
		    			

			            
			            // Builds med + type + yyyy + MM + dd + "_" + a four-digit counter; the
			            // worked id gives MILVID, then the date, then _0042.
			            String cadenaFinal = medId + type + mYear + String.format("%02d", mMonth) +  String.format("%02d", mDay) + "_" +  String.format("%04d", _counter);
		            
		            	_extras = new Bundle();
		            	_extras.putString(ID_EXTRA, cadenaFinal);
		            	// Numeric type from the code, e.g. VID gives 2; codes regresaTipoNotica
		            	// does not list give -1.
		            	_extras.putInt(TP_EXTRA, regresaTipoNotica(type));
		            	
		            }
		        }
		    }
		}
		else
		{
			// If we are on tablet or not?
		    boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);
			
		    // Phones and tablets request different ad code sets; both then run the same block
		    // check.
		    if(!banderaActividad)
		    {
				// Phone path: the LaunchScreen code goes to _pubPat and the Patrocinio code to
				// _pubFull. mostrarPublicidad shows _pubFull first on phones, so the Patrocinio
				// code leads.
				ADCatalogosMilenio.obtenerPublicidadLauncher(new ADCatalogosMilenio.ADPublicidadLauncherListener() {
					
					@Override
					public void publicidadSucces(JSONObject respuesta) 
					{
					    if(respuesta != null)
					    {
					        JSONObject objetoTemporal = respuesta.optJSONObject("LaunchScreen");
					        JSONObject objetoTemporalPat = respuesta.optJSONObject("Patrocinio");
					        
					        _pubPat = objetoTemporal.optString("codigo", "");
					        _pubFull = objetoTemporalPat.optString("codigo", "");

					    }
					    else
					    {
					        // A null response leaves both codes empty, and mostrarPublicidad still
					        // runs later with empty unit ids.
					        _pubPat = "";
					        _pubFull = "";
					    }
					    
					    // Validación del bloqueo de la aplicación
					    ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
	                        
	                        @Override
	                        public void onADDownloadThreadFinished(String datos) 
	                        {
	                            // Absent or unparseable data becomes null, which verificaBloqueo
	                            // treats as no block and passes straight to the ad timing check.
	                            JSONObject resultado = null;
	                            if(datos != null)
	                            {
	                                try 
	                                {
	                                    resultado = new JSONObject(datos);
	                                } catch (JSONException e) {}
	                            }
	                            verificaBloqueo(resultado);
	                        }
	                    });
	                    
	                    try 
	                    {
	                        // The block check starts only after the ad codes are stored, so
	                        // mostrarPublicidad, reached through verificaBloqueo, sees them.
	                        descarga.execute(new URI("http://services.example/mobile/json_block_app.php?plataforma=2"));
	                    } catch (URISyntaxException e) {}
					}
				}, mContext);
		    }
		    else
		    {
				// Tablet path: the field naming is swapped relative to phones (LaunchScreen to
				// _pubFull, Patrocinio to _pubPat), and the first tablet ad uses _pubPat, so the
				// Patrocinio code leads here too.
				ADCatalogosMilenio.obtenerPublicidadLauncherTableta(new ADCatalogosMilenio.ADPublicidadLauncherListener() {
					
					@Override
					public void publicidadSucces(JSONObject respuesta) 
					{
					    // There is no else branch: on a null response the four codes keep whatever
					    // they held, which is null on a fresh activity.
					    if(respuesta != null)
					    {
					        JSONObject objetoTemporal = respuesta.optJSONObject("LaunchScreen");
					        JSONObject objetoTemporalPat = respuesta.optJSONObject("Patrocinio");
					        
					        _pubFull = objetoTemporal.optString("codigo", "");
					        _pubPat = objetoTemporalPat.optString("codigo", "");
					        
					        // Landscape variants, used by mostrarPublicidad when the tablet is not
					        // in portrait.
					        objetoTemporal = respuesta.optJSONObject("LaunchScreenLand");
					        objetoTemporalPat = respuesta.optJSONObject("PatrocinioLand");

					        _pubFullLans = objetoTemporal.optString("codigo", "");
					        _pubPatLans = objetoTemporalPat.optString("codigo", "");
					    }
					    
					    // Validación del bloqueo de la aplicación
					    ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
	                        
	                        @Override
	                        public void onADDownloadThreadFinished(String datos) 
	                        {
	                            JSONObject resultado = null;
	                            if(datos != null)
	                            {
	                                try 
	                                {
	                                    resultado = new JSONObject(datos);
	                                } catch (JSONException e) {}
	                            }
	                            verificaBloqueo(resultado);
	                        }
	                    });
	                    
	                    try 
	                    {
	                        descarga.execute(new URI("http://services.example/mobile/json_block_app.php?plataforma=2"));
	                    } catch (URISyntaxException e) {}
					}
				}, mContext);
		    }
		}
	}
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Every load runs only when online; offline, the dialog is shown, no collection gate is
		// set, and the main activity is never started from here.
		if(StatusRed.enlinea(this))
		{
		    boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);
			
			if(banderaActividad)
			{
			    // On tablets this activity is the menu listener, so menuContentItem or
			    // menuContextError receives the result and drives the tablet collection load.
			    ADMenuManagerContent.obtenerMenuContenido(this, "titularesNacional", this);

	            // Actualización de la lista de firmas a moderar
	            ADCatalogosMilenio.obtenerListaPersonalizar("firmas", new ADListenerCatalogoPersonalizar() {
	                
	                @Override
	                public void onADCatalogoPersonalizarSuccess(LinkedList<ADPersonalizaItem> personalizar) {
	                    ADCatalogosMilenio.obtenerFirmasModeradas(new ADCatalogosMilenio.ADFirmasModeracionInterface() {
	                        
	                        @Override
	                        public void moderacionFirmasSuccess(){}
	                        
	                        @Override
	                        public void moderacionFirmasError(){}
	                    }, mContext);
	                }
	            });
			}
			else
			{
	            // Set before the request, so the phone launch never waits for moderation; the
	            // success callback below only retries the launch.
	            _listoModeracionFirmas = true;
	            
			    // Actualización de la lista de firmas a moderar
	            ADCatalogosMilenio.obtenerListaPersonalizar("firmas", new ADListenerCatalogoPersonalizar() {
	                    
                    @Override
                    public void onADCatalogoPersonalizarSuccess(LinkedList<ADPersonalizaItem> personalizar) {
                        ADCatalogosMilenio.obtenerFirmasModeradas(new ADCatalogosMilenio.ADFirmasModeracionInterface() {
                            
                            @Override
                            public void moderacionFirmasSuccess()
                            {
                                _listoModeracionFirmas = true;
                                lanzarActividad();
                            }
                            
                            @Override
                            public void moderacionFirmasError(){}
                        }, mContext);
                    }
                });
	            
	            // Stored front-page key, with titularesNacional used when it is empty.
	            String mPortada = ADPreferencesMilenio.getPortada(mContext);
				
			    if(mPortada.equals("") || mPortada.isEmpty())
			        mPortada = "titularesNacional";
				
				// Pre-Honeycomb devices always take the classic alternate load.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				    descargaAlterna();
				else
				{
					ADTipoVisualizacion tipo = ADPreferencesMilenio.tipoActual(this);

				    // All three labels fall through into one block, so every display mode loads
				    // the same way.
				    switch (tipo) // Modo clásico
				    {
					case ModoClasico:                            
					case ModoInteligente:
					
					default:
					    {
					        // classicMode is always true here and is passed to the menu loader.
					        boolean classicMode = true;
					        final LauncherActivity activity = this;
	
	                        com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.obtenerMenuContenido(mContext, mPortada, new com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.ADListenerMenuContent() 
	                        {
	                            
	                            @Override
	                            public void menuContextError() 
	                            {
	                                // A menu failure falls back to descargaAlterna, which forces
	                                // classic mode and requests the menu again.
	                                descargaAlterna();
	                            }
	                            
	                            @Override
	                            public void menuContentSucces(LinkedList<ADMainMenuItem> items) {}
	                            
	                            @Override
	                            public void menuContentItem(Object item) 
	                            {
	                                ADMainMenuItem objeto = (ADMainMenuItem)item;
	                                // The classic model reports to coleccionFinishedSuccess/Error
	                                // and the template model to coleccionSuccess/Error; each of
	                                // these sets _listoColeccion.
	                                if(com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.MODO_CLASICO || objeto.vistaClasica())
	                                   ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(objeto.identifier(), objeto, activity, mContext);
	                                    else
	                                    ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(objeto, activity);
	                                    
	                                    // Sections/editions and then topics load in sequence, and
	                                    // only the topics callback opens its gate; this runs on
	                                    // each call to menuContentItem.
	                                    ADCatalogosMilenio.obtenerSeccionesEdiciones(new ADListenerSeccionesEdicionesFinished() {
                                        
                                        @Override
                                        public void onADSeccionesEdicionesSuccess() 
                                        {
                                            ADCatalogosMilenio.obtenerTopicos(new ADCatalogosMilenio.OnADMenuOpcionesFinishedListener() {
                                                
                                                @Override
                                                public void onADMenuOpcionesFinishedListener(LinkedList<ADSeccionEdicion> ediciones) 
                                                {
                                                    _listoSeccionesEdicionesYradio = true;
                                                    lanzarActividad();
                                                }
                                            });
                                        }
                                    });
	                                }
							}, classicMode);
					    }
					break;
					}
				}
			}
			
			// verificaBloqueo compares the current time against this stored value; 0 (never shown)
			// always counts as past the fifteen-minute window.
			SharedPreferences preferencia = getSharedPreferences(LAUNCHER_PREFERENCES, Activity.MODE_PRIVATE);
			_timePublicidad = preferencia.getLong(TIME_PUB_LAUNCHER, 0);
			
			// Verify push notifications
			SharedPreferences preferenceAlertas = getSharedPreferences(LAUNCHER_PREFERENCES, Activity.MODE_PRIVATE);
			boolean recibeNotificaciones = preferenceAlertas.getBoolean(RECIBIR_NOTIFICACIONES, false);
			// The launching intent's extras become the forwarded extras only when notifications
			// are enabled and no link id was decoded.
			if(recibeNotificaciones && _extras == null)
			{
		    	Bundle extras = getIntent().getExtras();
		    	if(extras != null && _extras == null)
		    	{	    		
		    		_extras = extras;
		    	}				
			}
		}
		else
			showDialog();
	}
	
	/**
	 * Gates shared by both launch methods: the collection has finished (success or error), and the
	 * ad sequence is done or skipped.
	 */
	private boolean _listoColeccion, _listoPublicidad;
	
	/**
	 * Chooses between a blocking update dialog and the ad step. Only status 1 triggers a version
	 * comparison; a null record, any other status, or a server version not above the app's all
	 * lead to the same ad-timing branch.
	 */
	private void verificaBloqueo(JSONObject datosServidor) 
	{
	    // Stays 0.0 if the package lookup fails.
	    String versionApp = "0.0";
	    if(datosServidor != null)
        {
	        int status = datosServidor.optInt("status", 0);
	        
	        if(status == 1)
	        {
	            String versionInt = datosServidor.optString("version", "0.0");
	            
	            try 
	            {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    
                    versionApp = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {}
	            
	            // Dots are removed, and both strings are right-padded to the same length and
	            // compared as integers. Example: app 2.1 becomes 21 and server 2.0.5 becomes 205;
	            // padded to 3 digits, 205 is not above 210, so there is no block.
	            versionApp = versionApp.replace(".", "");
	            versionInt = versionInt.replace(".", "");
	            
	            int nNumeros = 0;
	            
	            if(versionInt.length() >= versionApp.length())
	                nNumeros = versionInt.length();
	            else
	                nNumeros = versionApp.length();
	            
	            versionApp = completaCadena(versionApp, nNumeros);
	            versionInt = completaCadena(versionInt, nNumeros);
	            
	            final String msg = datosServidor.optString("msg");
	            final String url = datosServidor.optString("url");
	            
	            // Server version is higher: a dialog blocks the app and no launch follows, because
	            // the ad gate stays closed.
	            if(Integer.parseInt(versionInt) > Integer.parseInt(versionApp))
	            {
    	            AlertDialog dlg = new AlertDialog.Builder( this ).create();
                    dlg.setTitle("Lo sentimos");
                    dlg.setMessage(msg);
                    
                    
                    // Agregar botones
                    dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) 
                        {
                            // Actualización de la aplicación desde el Android Market
                            try
                            {
                                // Tries the store app first, and if no activity handles the market
                                // URI, opens the server-supplied url; either way the activity then
                                // finishes.
                                startActivity(new Intent(Intent.ACTION_VIEW, 
                                        Uri.parse("market://details?id=com.calvidex.Milenio")));
                            }
                            catch (ActivityNotFoundException anfe)
                            {
                                startActivity(new Intent(Intent.ACTION_VIEW, 
                                        Uri.parse(url)));
                            }
                            finish();
                        }
                    });
                    
                    dlg.show();
	            }
	            else
	            {
    	            // Verificación de la última vez que mostró publicidad
    	            if(System.currentTimeMillis() - _timePublicidad > TIEMPO_CADUCIDAD)
    	                mostrarPublicidad();
    	            else
    	            {
    	                // Inside the fifteen-minute window no ad is shown: the gate opens and the
    	                // launch for this device kind is attempted.
    	                _listoPublicidad = true;
    	                boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);
    	                if(!banderaActividad)
    	                    lanzarActividad();
    	                else
    	                    lanzarActividadTableta();
    	            }
	            }
	        }
	        else
	        {
	            // Verificación de la última vez que mostró publicidad
                if(System.currentTimeMillis() - _timePublicidad > TIEMPO_CADUCIDAD)
                    mostrarPublicidad();
                else
                {
                    // Same ad-timing step as above, for a status other than 1.
                    _listoPublicidad = true;
                    boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);
                    if(!banderaActividad)
                        lanzarActividad();
                    else
                        lanzarActividadTableta();
                }
	        }
        }
        else
        {
            // Verificación de la última vez que mostró publicidad
            if(System.currentTimeMillis() - _timePublicidad > TIEMPO_CADUCIDAD)
                mostrarPublicidad();
            else
            {
                // Same ad-timing step, for a null record.
                _listoPublicidad = true;
                boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);
                if(!banderaActividad)
                    lanzarActividad();
                else
                    lanzarActividadTableta();
            }
        }
    }
	
	/**
	 * Time of the last shown launch ad, read from preferences in onResume; 0 until then.
	 */
	private long _timePublicidad;
	
	/**
	 * True while the first ad of the two-step sequence is pending; onTimeComplete clears it and
	 * requests the second ad.
	 */
	private boolean _publicidadInicial = true;
	
	/**
	 * Shows one ad for the current step, with the unit code picked by device kind, orientation and
	 * _publicidadInicial. After a load it starts ADTimerPublicity with this activity as its
	 * ADListenerTimer; after a failure it calls onTimeComplete directly, so a failed ad does not
	 * stall the launch.
	 */
	private void mostrarPublicidad()
	{		
		boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);
		
		int orientacion = getResources().getConfiguration().orientation;
		
		if(!banderaActividad)
		{
			String codigo;
			
		    // Phone ads use a fixed 320x480 size.
		    AdSize size = new AdSize(320,480);
			
			if(_publicidadInicial)
				codigo = _pubFull;
			else
				codigo = _pubPat;
			
			// Create an ad.
			_publicidad = new AdView(this);
			_publicidad.setAdUnitId(codigo);
			_publicidad.setAdSize(size);
			final ADListenerTimer activity = this;
		    _publicidad.setAdListener(new AdListener()
			{
				
				@Override
				public void onAdLoaded() 
				{
					RelativeLayout.LayoutParams parametros = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					parametros.addRule(RelativeLayout.CENTER_IN_PARENT);
					
					// Second ad only: the launcher image slides out while the ad slides in, and
					// the image is then hidden; the first ad is simply stacked over the image.
					if(!_publicidadInicial)
					{
                        Animation animacionLauncher = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
                        Animation animacionPublicidad = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
                        
                        animacionLauncher.setDuration(ANIMATION_DURATION);
                        animacionPublicidad.setDuration(ANIMATION_DURATION);

                        animacionLauncher.reset();
                        animacionPublicidad.reset();
                        
                        _imgLauncher.setAnimation(animacionPublicidad);
                        _publicidad.setAnimation(animacionLauncher);
                        
                        _imgLauncher.setVisibility(View.GONE);
					}
					
					_publicidad.setLayoutParams(parametros);					
					// addView throws if the view already has a parent, so any old parent is
					// detached first.
					if(_publicidad.getParent() != null)
					    ((FrameLayout)_publicidad.getParent()).removeView(_publicidad);

					_mainFrame.addView(_publicidad);
				    new ADTimerPublicity(activity).execute();
				    
				    SharedPreferences preferenceAlertas = mContext.getSharedPreferences(LAUNCHER_PREFERENCES, Activity.MODE_PRIVATE);
				    SharedPreferences.Editor objeto = preferenceAlertas.edit();
				    // Recording the show time arms the fifteen-minute skip for the next launch;
				    // apply writes asynchronously.
				    objeto.putLong(TIME_PUB_LAUNCHER, System.currentTimeMillis());
				    objeto.apply();
				}
				
				@Override
				public void onAdFailedToLoad(int error)
				{
			        // A failed load counts as the end of this ad step, so the sequence moves on.
			        Log.e("Ads", "--------error-------->> " + _publicidad.getAdUnitId());
					onTimeComplete();
				}
			});
		    
		    _publicidad.loadAd(new AdRequest.Builder().build());		    
			
		}
		else
		{
            // Tablets use the 768x1024 codes in portrait and the 1024x768 Lans codes otherwise.
            if(orientacion == Configuration.ORIENTATION_PORTRAIT)
            {
                String codigo;
                
                AdSize size = new AdSize(768, 1024);
                
                if(_publicidadInicial)
                    codigo = _pubPat;
                else
                    codigo = _pubFull;
                
                // Locks the current orientation before the ad, so the size chosen from it keeps
                // matching the screen.
                lockOrientation();
                // Create an ad.
                _publicidad = new AdView(this);
                _publicidad.setAdUnitId(codigo);
                _publicidad.setAdSize(size);
                final ADListenerTimer activity = this;
    
                _publicidad.setAdListener(new AdListener()
                {
                    
                    @Override
                    public void onAdLoaded()
                    {
                        if(!_publicidadInicial)
                        {
                            Animation animacionLauncher = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
                            Animation animacionPublicidad = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
                            
                            animacionLauncher.setDuration(ANIMATION_DURATION);
                            animacionPublicidad.setDuration(ANIMATION_DURATION);

                            animacionLauncher.reset();
                            animacionPublicidad.reset();
                            
                            _imgLauncher.setAnimation(animacionPublicidad);
                            _publicidad.setAnimation(animacionLauncher);
                            
                            _imgLauncher.setVisibility(View.GONE);
                        }
                        
                        if(_publicidad.getParent() != null)
                            ((FrameLayout)_publicidad.getParent()).removeView(_publicidad);
                        
                        _mainFrame.addView(_publicidad);
                        new ADTimerPublicity(activity).execute();
                        
                        SharedPreferences preferenceAlertas = mContext.getSharedPreferences(LAUNCHER_PREFERENCES, Activity.MODE_PRIVATE);
                        SharedPreferences.Editor objeto = preferenceAlertas.edit();
                        objeto.putLong(TIME_PUB_LAUNCHER, System.currentTimeMillis());
                        // commit writes synchronously, unlike apply on the phone path.
                        objeto.commit();
                    }
                    
                    @Override
                    public void onAdFailedToLoad(int error)
                    {
                        Log.e("Ads", "-------error------>> " + _publicidad.getAdUnitId());
                        onTimeComplete();
                    }
                });
                
                _publicidad.loadAd(new AdRequest.Builder().build());
            }
            else
            {
                String codigo;
                AdSize size = new AdSize(1024, 768);
                
                if(_publicidadInicial)
                    codigo = _pubPatLans;
                else
                    codigo = _pubFullLans;
                
                // Same lock as the portrait branch, for the landscape size.
                lockOrientation();
                // Create an ad.
                _publicidad = new AdView(this);
                _publicidad.setAdUnitId(codigo);
                _publicidad.setAdSize(size);
                final ADListenerTimer activity = this;
                
                 _publicidad.setAdListener(new AdListener()
                 {
                     
                     @Override
                     public void onAdLoaded()
                     {
                         if(!_publicidadInicial)
                         {
                             Animation animacionLauncher = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
                             Animation animacionPublicidad = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
                             
                             animacionLauncher.setDuration(ANIMATION_DURATION);
                             animacionPublicidad.setDuration(ANIMATION_DURATION);
                             
                             animacionLauncher.reset();
                             animacionPublicidad.reset();
                             
                             _imgLauncher.setAnimation(animacionPublicidad);
                             _publicidad.setAnimation(animacionLauncher);
                             
                             _imgLauncher.setVisibility(View.GONE);
                         }
                         
                         if(_publicidad.getParent() != null)
                             ((FrameLayout)_publicidad.getParent()).removeView(_publicidad);
                         
                         _mainFrame.addView(_publicidad);
                         new ADTimerPublicity(activity).execute();
                         
                         SharedPreferences preferenceAlertas = mContext.getSharedPreferences(LAUNCHER_PREFERENCES, Activity.MODE_PRIVATE);
                         SharedPreferences.Editor objeto = preferenceAlertas.edit();
                         objeto.putLong(TIME_PUB_LAUNCHER, System.currentTimeMillis());
                         objeto.commit();
                     }
                     
                     @Override
                     public void onAdFailedToLoad(int error)
                     {
                         Log.e("Ads", "---------error-------->> " + _publicidad.getAdUnitId());
                         onTimeComplete();
                     }
                 });
                 
                 _publicidad.loadAd(new AdRequest.Builder().build());
            }
		}
	}
	
	/**
	 * Right-pads with zeros until the string has numero characters; a longer string is returned
	 * unchanged, e.g. ("21", 3) gives "210".
	 */
	private String completaCadena(String cad, int numero)
	{
	    String res = cad;
	    
	    while(res.length() < numero)
	        res += "0";
	   
	    return res;
	}
	
	@Override
	public void onTimeComplete() 
	{
		// The first call switches to the second ad; the second call opens the ad gate and tries
		// the launch for this device kind.
		if(_publicidadInicial)
		{
			_publicidadInicial = false;
			mostrarPublicidad();
		}
		else
		{
			_listoPublicidad = true;
			boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);
			
			if(banderaActividad)
				lanzarActividadTableta();
			else
				lanzarActividad();
		}
	}
	
	/**
	 * Phone launch: a no-op until all four gates are true. Every loader callback calls it, so the
	 * last one to finish starts the main activity. Forwarded extras get inicia=true, and finish
	 * ends the splash.
	 */
	private void lanzarActividad()
	{
		if(_listoColeccion && _listoPublicidad && _listoSeccionesEdicionesYradio && _listoModeracionFirmas)
		{	
			Intent i = new Intent(getApplicationContext(), ADMainActivity.class);
			if(_extras != null)
			{
				_extras.putBoolean("inicia", true);
				i.putExtras(_extras);
			}
			
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}
	
	private void lanzarActividadTableta()
	{
		// The tablet launch needs only the collection and ad gates.
		if(_listoColeccion && _listoPublicidad)
		{
			Intent i = new Intent(getApplicationContext(), ADMainActivityTableta.class);
			if(_extras != null)
			{
				_extras.putBoolean("inicia", true);
				i.putExtras(_extras);
			}
			
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}
	
	/**
	 * Classic-model callbacks; the error path also sets the gate, so a failed load does not block
	 * the launch.
	 */
	@Override
	public void coleccionFinishedSuccess(ADColeccionNoticias coleccion) {
		_listoColeccion = true;
		lanzarActividad();
	}
	
	@Override
	public void coleccionFinishedError() {
		_listoColeccion = true;
		lanzarActividad();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Shown from onResume when offline; the message is picked by a second connectivity check, and
	 * the only button, Cerrar, finishes the activity.
	 */
	private void showDialog()
	{
		AlertDialog dlg = new AlertDialog.Builder( this ).create();
    	dlg.setTitle("Lo sentimos");
    	
    	if(StatusRed.enlinea(this))
    		dlg.setMessage("Se perdió la conexión y no pudimos descargar las noticias. ¿Deseas reintentar?");
    	else
    		dlg.setMessage("La aplicacion necesita conexión a internet para funcionar adecuadamente, verifica tu conexión o reintenta.");

		dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "Cerrar", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		dlg.show();
	}


	/**
	 * Template-model callbacks; they set the same gate as the classic ones.
	 */
	@Override
	public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
		_listoColeccion = true;
		lanzarActividad();
	}


	@Override
	public void coleccionError() {
		_listoColeccion = true;
		lanzarActividad();
	}
	
	/**
	 * Classic-only load of the front-page menu. It sets the shared static MODO_CLASICO, which also
	 * steers the model choice in onResume's menuContentItem. On a menu error, both the collection
	 * and sections gates are opened so the launch is not blocked; a null item sets nothing.
	 */
	private void descargaAlterna()
	{
	    com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.MODO_CLASICO = true;
	    
	    String mPortada = ADPreferencesMilenio.getPortada(mContext);
		
	    if(mPortada.equals("") || mPortada.isEmpty())
	        mPortada = "titularesNacional";
	    
	    final LauncherActivity activity = this;
		
		com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.obtenerMenuContenido(mContext, mPortada, new com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.ADListenerMenuContent() {
			
			@Override
			public void menuContextError() {
			    _listoColeccion = true;
			    _listoSeccionesEdicionesYradio = true;
			    lanzarActividad();
			}
			
			@Override
			public void menuContentSucces(LinkedList<ADMainMenuItem> items) {}
			
			@Override
			public void menuContentItem(Object item)
			{
			    if(item != null)
			    {
			        ADMainMenuItem objeto = (ADMainMenuItem)item;
	                ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(objeto.identifier(), objeto, activity, mContext);
	                ADCatalogosMilenio.obtenerSeccionesEdiciones(new ADListenerSeccionesEdicionesFinished() {
	                    
	                    @Override
	                    public void onADSeccionesEdicionesSuccess() 
	                    {
	                        ADCatalogosMilenio.obtenerTopicos(new ADCatalogosMilenio.OnADMenuOpcionesFinishedListener() {
	                            
	                            @Override
	                            public void onADMenuOpcionesFinishedListener(LinkedList<ADSeccionEdicion> ediciones) 
	                            {
	                                _listoSeccionesEdicionesYradio = true;
	                                lanzarActividad();
	                            }
	                        });
	                        
	                    }
	                });
			    }
			}
		}, true);
	}
	
    /**
     * Maps a code to the app's numeric type by substring match, so a full id such as MILVID plus
     * date and counter also yields 2. Tests run in the order shown and the first match wins; codes
     * not listed, such as POL, give -1, and a null argument throws NullPointerException.
     */
    public static int regresaTipoNotica(String _id)
    {
        int _tipoNoticia = -1;
        if(_id.contains("NWS"))
        {
            _tipoNoticia = 0; 
        }
        else if (_id.contains("FIR")) 
        {
             _tipoNoticia = 1;
        } 
        else if (_id.contains("PGL")) 
        {
            _tipoNoticia = 5;
        }
        else if (_id.contains("POS")) 
        {
            _tipoNoticia = 16;
        }
        else if (_id.contains("CRT")) 
        {
            _tipoNoticia = 12;
        }
        else if (_id.contains("VID")) 
        {
            _tipoNoticia = 2;
        }
        else if (_id.contains("PLG")) 
        {
            _tipoNoticia = 17;
        }
        return _tipoNoticia;
    }
	
	@Override
    protected void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        // Saves the tablet download guard so a recreated activity does not start a second
        // collection download.
        outState.putBoolean("isDescargado", _isDescargoColeccionTablet);
        outState.putBoolean("isTablet", _isTablet);
    }


    @Override
    public void menuContentSucces(LinkedList<ADMainMenuParentItem> padres, LinkedList<ADMainMenuParentItem> hijos) {}


    /**
     * A tablet menu failure still opens the collection gate, so the launch can proceed.
     */
    @Override
    public void menuContextError() {
        _listoColeccion = true;
        lanzarActividadTableta();
    }


    @Override
    public void menuContentItem(Object item) 
    {
        // Only the first delivered item is used; the guard is set even when that item is null.
        if(!_isDescargoColeccionTablet)
        {
            _isDescargoColeccionTablet = true;
            if(item != null)
            {
                com.lanvatix.tableta.modelos.ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuParentItem)item, new com.lanvatix.tableta.modelos.ADColecionTPLNoticias.ADColeccionInterface() {
                    
                    @Override
                    public void coleccionSuccess(com.lanvatix.tableta.modelos.ADColecionTPLNoticias coleccion) 
                    {
                        _listoColeccion = true;
                        lanzarActividadTableta();
                    }
                    
                    @Override
                    public void coleccionError() 
                    {
                        _listoColeccion = true;
                        lanzarActividadTableta();
                    }
                });
                
                // For a contextual collection menu, prefetches the first submenu entry's
                // collection; its results are ignored and do not touch the gates.
                if(((ADMainMenuParentItem)item).get_contextual() != null)
                {
                    switch(((ADMainMenuParentItem)item).get_contextual().get_menuContextual())
                    {
                    case ADTipoMenuContextualColeccion:
                        LinkedList<ADMainMenuParentItem> lista = ((ADMainMenuParentItem)item).get_contextual().get_listaMenu();
                        if(lista.size() > 0)
                        {
                            com.lanvatix.tableta.modelos.ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(lista.getFirst(), new com.lanvatix.tableta.modelos.ADColecionTPLNoticias.ADColeccionInterface() {
                                
                                @Override
                                public void coleccionSuccess(com.lanvatix.tableta.modelos.ADColecionTPLNoticias coleccion) {}
                                
                                @Override
                                public void coleccionError() {}
                            });
                        }
                        break;
                    
                    default:
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * API 18 and later use SCREEN_ORIENTATION_LOCKED. Older versions map rotation plus
     * width/height to a fixed orientation: ROTATION_90 with width > height gives LANDSCAPE, and
     * rotation 0 with height > width gives PORTRAIT.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@SuppressLint("InlinedApi")
	private void lockOrientation() 
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) 
        {
            LauncherActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } 
        else 
        {
            Display display = getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();
            int height;
            int width;
            Point size = new Point();
            display.getSize(size);
            height = size.y;
            width = size.x;
            switch(rotation)
            {
                // Rotation alone does not show whether the device's natural orientation is
                // portrait or landscape, so the current dimensions choose between the two
                // candidates.
                case Surface.ROTATION_90:
                    if (width > height)
                    {
                    	LauncherActivity.this.setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }	
                    else 
                    {
                    	LauncherActivity.this.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                    break;
                    
                case Surface.ROTATION_180:
                    if (height > width)
                    {
                    	LauncherActivity.this.setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                    else 
                    {
                    	LauncherActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    break;
                    
                case Surface.ROTATION_270:
                    if (width > height)
                    	LauncherActivity.this.setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    else 
                    {
                    	LauncherActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                    
                default :
                    if (height > width)
                        LauncherActivity.this.setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    else 
                    {
                        LauncherActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
            }
        }
    }
    
    /**
     * Sets the app id mark by device kind, then ensures a user mark exists. If none exists, a
     * valid login session's UID prefixed g- is stored asynchronously, but only when it is
     * non-empty; without a session the default mark is set. An existing mark equal to the fixed
     * value below is replaced with the default.
     */
    private void saveAppId()
    {
        if(_isTablet)
         ADMarkHelper.setMarkAPPID(this, "<APP_ID_TABLET>");
        else
         ADMarkHelper.setMarkAPPID(this, "<APP_ID_PHONE>");
     
     if(!ADMarkHelper.doesMarkUIDExist(this))
     {
         if(_isTablet)
         {
             if(ADGigyaConexion.sessionValida(this))
             {
                 final Activity activity = this;
                 ADGigyaConexion.obtenerUID(new ADGigyaConexion.OnLoginUserInfo() 
                 {
                     @Override
                     public void infoUser(String UID, String signatureTimestamp, String UIDSignature,
                             String urlThumb, String birthYear) 
                     {
                         // A null or empty UID leaves the user mark unset by this call.
                         if(UID != null && !UID.equals(""))
                             ADMarkHelper.setMarkUID(activity, "g-" + UID);
                     }
                 });
             }
             else
                 ADMarkHelper.setDefaultUIDMark(this);
         }
         else
         {
        	 if(com.lanvatix.mileniomovil.gigya.ADGigyaConexion.sessionValida(this))
             {
                 final Activity activity = this;
                 com.lanvatix.mileniomovil.gigya.ADGigyaConexion.obtenerUID(new com.lanvatix.mileniomovil.gigya.ADGigyaConexion.ADListenerLoginUserInfo() 
                 {
                     @Override
                     public void infoUser(String UID, String signatureTimestamp, String UIDSignature,
                             String urlThumb, String birthYear) 
                     {
                         if(UID != null && !UID.equals(""))
                             ADMarkHelper.setMarkUID(activity, "g-" + UID);
                     }
                 });
             }
             else
                 ADMarkHelper.setDefaultUIDMark(this);
         }
     }
     else
     {
         // Reemplaza el mark si coincide con el valor fijo
         String markUID = ADMarkHelper.getMarkUID(this);
         if(markUID != null)
         {
             // Only this exact stored value is reset; any other existing mark is kept as is.
             if(markUID.equals("c-e3f5536a141811db40efd6400f1d0a4e"))
             {
                 ADMarkHelper.setDefaultUIDMark(this);
             }
         }
     }
    }
}
