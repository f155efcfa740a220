/*
 * Receives GCM broadcasts and retargets the same intent at ADGcmIntentService, started while
 * holding a wake lock; the service releases that lock with completeWakefulIntent when it finishes.
 */
package com.lanvatix.mileniomovil.notificaciones;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class ADGcmBroadcastReceiver extends WakefulBroadcastReceiver {
    
	@Override
	public void onReceive(Context context, Intent intent) {
		//Mensaje recibido!!!!!
		ComponentName comp = new ComponentName(context.getPackageName(), 
				ADGcmIntentService.class.getName());
		//Start mensaje a servicio
		startWakefulService(context, (intent.setComponent(comp)));
		setResultCode(Activity.RESULT_OK);		
	}
}
