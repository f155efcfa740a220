/*
 * Receives the notification button broadcasts and turns each action into a call: play, pause, next
 * and previous go to ADControles, delete goes to ADMultimedia.detenerRadio, and any other action
 * is ignored.
 */
package com.lanvatix.tableta.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvatix.tableta.menu.ADMultimedia;

public class ADNotificationBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ADMediaPlayerService.NOTIFY_PLAY)) {
			ADControles.playControl(context);
		} else if (intent.getAction().equals(ADMediaPlayerService.NOTIFY_PAUSE)) {
			ADControles.pauseControl(context);
		} else if (intent.getAction().equals(ADMediaPlayerService.NOTIFY_NEXT)) {
			ADControles.nextControl(context);
		} else if (intent.getAction().equals(ADMediaPlayerService.NOTIFY_PREVIOUS)) {
			ADControles.previousControl(context);
		} else if (intent.getAction().equals(ADMediaPlayerService.NOTIFY_DELETE)) {
			ADMultimedia.detenerRadio();
		}
	}

	/**
	 * Gives the service this receiver's class name for its media button ComponentName.
	 */
	public String ComponentName() {
		return this.getClass().getName();
	}

}
