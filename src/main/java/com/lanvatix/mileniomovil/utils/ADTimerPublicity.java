/*
 * Sleeps five seconds on a background thread, then calls the listener's onTimeComplete from
 * onPostExecute on the main thread.
 */
package com.lanvatix.mileniomovil.utils;

import android.os.AsyncTask;

import com.lanvatix.mileniomovil.interfaces.ADListenerTimer;

/**
 * Clase ADTimerPublicity
 */
public class ADTimerPublicity extends AsyncTask<Void, Void, Void> {

	private ADListenerTimer listener;

	public ADTimerPublicity(ADListenerTimer listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.onTimeComplete();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			int tiempoSleep = 5000;
			Thread.sleep(tiempoSleep);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Cancelling makes AsyncTask skip onPostExecute, so an interrupted wait never notifies
			// the listener.
			this.cancel(true);
		}
		return null;
	}
}
