/*
 * Handles GCM intents on a background worker thread. Message-type intents with non-empty extras
 * are checked against the user's opt-in preference and turned into a system notification that
 * opens the phone or tablet main activity. Send-error and deleted types are only logged. On every
 * path, the wake lock taken by ADGcmBroadcastReceiver is released at the end. Because the
 * notification id is fixed, each new message replaces the one before it.
 */
package com.lanvatix.mileniomovil.notificaciones;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class ADGcmIntentService extends IntentService{
	
	private NotificationManager mNotificationManager;
    public static final String LAUNCHER_PREFERENCES = "launcherPreferences";
    public static final String RECIBIR_NOTIFICACIONES = "recibirNotificaciones";
    private static final String REGISTRO_EXITOSO = "Notificaciones activadas!";
    private static final int NOTIFICATION_ID = 1;

	public ADGcmIntentService(String name) {
		super(name);
	}  
    
    /**
     * The system builds the service through this no-argument constructor; the name labels the
     * worker thread.
     */
    public ADGcmIntentService() {
		super("GcmIntentService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		
		if(!extras.isEmpty()){
			//Notificacion de google
			if(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)){
				Log.e("MESSAGE_TYPE_Error", extras.toString());
			}else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)){
				Log.e("MESSAGE_TYPE_DELETED", extras.toString());
			}else if(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)){
				configurarIntent(extras);
			}
		}
		// This must run on every path, otherwise the wake lock acquired by startWakefulService
		// stays held.
		ADGcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	private void generateNotification(Bundle extras) {
	
		String msj = extras.getString("msj");
	    String id= extras.getString("id");
	    
	    mNotificationManager =(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	    Intent intentto = null;
	    // A resource boolean picks the tablet or phone activity as the notification's target.
	    boolean banderaActividad = getResources().getBoolean(R.bool.is_tablet);

	    if(banderaActividad==false){
	    	intentto= new Intent(this, ADMainActivity.class);
	    }else{
	    	intentto= new Intent(this, ADMainActivityTableta.class);
	    }
	    // The type extra is added before the whole message bundle is copied in, so the activity
	    // receives "tipoId" along with "msj" and "id".
	    agregarTipoNoticia(id,intentto);
	    intentto.putExtras(extras);
	    
	    int flags=0;
	    // SINGLE_TOP with CLEAR_TOP reuses an open main activity instead of stacking a new one,
	    // and NEW_TASK is required to start an activity from a service.
	    flags |= Intent.FLAG_ACTIVITY_SINGLE_TOP;
	    flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
	    flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
	    	    
	   
	    intentto.setFlags(flags);
	    // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, the one pending intent
	    // is reused and its extras are replaced by the newest message.
	    PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
	            intentto,PendingIntent.FLAG_UPDATE_CURRENT,extras);
	    
	    NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this)
	    .setContentTitle("Milenio- Notificaciones")
	    .setStyle(new NotificationCompat.BigTextStyle().bigText(msj))
	    .setContentText(msj)
	    .setDefaults(Notification.DEFAULT_ALL)
	    .setSmallIcon(R.drawable.ic_launcher)
	    .setTicker(msj); 
	    // Tapping the notification both opens the activity and removes the notification.
	    mBuilder.setAutoCancel(true);
	    mBuilder.setContentIntent(contentIntent);
	    
	    mNotificationManager.notify(NOTIFICATION_ID,
	            mBuilder.build()); 
	   
	}
	
	
	public void configurarIntent(Bundle extras){
		String id = extras.getString("id");
		String msj = extras.getString("msj");
		
	    SharedPreferences settings = getSharedPreferences( 
	            LAUNCHER_PREFERENCES, Context.MODE_PRIVATE); 
	    
	    // Defaults to false, so no notification is shown until the preference has been stored as
	    // true.
	    boolean recibe = settings.getBoolean(RECIBIR_NOTIFICACIONES, false); 
	    
	    if(id!=null && msj!=null && recibe==true){
	    	// "-1" in either field marks a registration confirmation: the id is replaced and
	    	// nothing is shown; for example, id "-1" with msj "ok" produces no notification.
	    	if(id.equals("-1") || msj.equals("-1")){
	    			//Regitro exitoso
	    			extras.putString("id",REGISTRO_EXITOSO);	    	      
	    	}else{
	    		ADServerUtils.displayMessage(this, extras);
	    		generateNotification(extras);
	    	}
	    }
	    
		
	}
	
	/**
	 * Stores the enum ordinal, so the stored value depends on the declaration order of
	 * ADTipoNoticia; a null id or no match adds no extra. For example, "MILCHR55" gets the crónica
	 * ordinal, because MILCHR is tested before MILENT.
	 */
	public void agregarTipoNoticia(String id,Intent intento){
		if(id!=null){
			if(id.contains("MILFIR")){
				intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaFirmas.ordinal());				
			}else if(id.contains("MILNWS")){
				intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaMilenio.ordinal());				
			}else if(id.contains("MILCHR")){
				intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaCronica.ordinal());				
			}else if(id.contains("MILENT")){
				intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaEntrevista.ordinal());				
			}else if(id.contains("MILRPG")){
				intento.putExtra("tipoId",ADTipoNoticia.ADTipoNoticiaReportaje.ordinal());
			}else if(id.contains("appsfut")){
				intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaCampeonatoPartidoEnVivo.ordinal());
			}else if(id.equals("milenioEnVivo")){
				intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaVideo.ordinal());
			}
		}
	}
}
