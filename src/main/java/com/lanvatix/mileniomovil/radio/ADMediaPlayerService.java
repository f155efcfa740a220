/*
 * Plays one radio stream at a time in a started service. The MediaPlayer, current station, state
 * and listeners are kept in static fields, so static methods can query or stop playback from
 * outside. onStartCommand reads a station from the "radio" extra: with START_PLAY it starts that
 * station, or toggles it off if it is already current; without START_PLAY it stops. play()
 * prepares the stream asynchronously; when ready it shows a foreground notification, starts audio
 * and calls radioOn, while stop paths call radioOff. Play and stop are reported to ADTracker with
 * the title, its spaces turned into hyphens.
 */
package com.lanvatix.mileniomovil.radio;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioRadio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.calvidex.Milenio.LauncherActivity;
import com.calvidex.Milenio.R;

import java.io.IOException;
import java.util.LinkedList;

public class ADMediaPlayerService extends Service {

	public enum ADMediaPlayerServiceState {
		ADMPSS_stop, ADMPSS_playing, ADMPSS_preparing
	};

	public static String START_PLAY = "START_PLAY";
	/**
	 * While this is ADMPSS_preparing, onStartCommand ignores every new request.
	 */
	private static ADMediaPlayerServiceState mState = ADMediaPlayerServiceState.ADMPSS_stop;
	private Intent mIntent;

	private static Context mContext;
	private static MediaPlayer mediaPlayer = null;
	/**
	 * Set on the first play and cleared by a stop; tells play() whether an existing player must be
	 * stopped and released before a new one is built.
	 */
	private static boolean isPlaying = false;
	private static ADNoticiaMilenioRadio child;
	private static LinkedList<ADListenerRadio> _listenerLista;
	/**
	 * Notification id passed to startForeground.
	 */
	private static int classID = 11;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mContext = getApplicationContext();
		// Requests arriving during asynchronous preparation are dropped, so the player being
		// prepared is not replaced.
		if (mState == ADMediaPlayerServiceState.ADMPSS_preparing) {
			return START_STICKY;
		}
		mIntent = intent;
		if (mIntent == null)
			return START_STICKY;

		ADNoticiaMilenioRadio radioSolicitada = (ADNoticiaMilenioRadio) intent
				.getParcelableExtra("radio");

		if (intent.getBooleanExtra(START_PLAY, false)) {
			if (child == null) {
		
				child = radioSolicitada;
				play();
				return START_STICKY;
			}

			// Asking again for the current station, matched by id, works as a toggle: playback
			// stops, listeners get radioOff, and the service is stopped.
			if (child.idNoticia().equals(radioSolicitada.idNoticia())) {
				stop();
				child = null;
				apagar();
				stopService(intent);
				return START_STICKY;
			}

			// A different station replaces the current one; play() releases the old player first.
			child = radioSolicitada;
			play();

		} else {
			stop();
			child = null;
			apagar();
		}

		return START_STICKY;

	}

	private void play() {
		
		ADTracker
		.marcarEvento(
				mContext,
				"Milenio_Radio",
				"reproducir",
				ADCatalogosMilenio.limpiarCadena(child.titulo().replace(" ",
						"-")), -1);

		// The first play only creates a player. Later plays stop and release the previous player
		// so two streams never overlap.
		if (isPlaying == false) {
			isPlaying = true;
			mediaPlayer = new MediaPlayer();
		} else {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
		}

		try {
			mediaPlayer.setDataSource(child.uriNoticia().toString());
		} catch (IllegalArgumentException | IOException
				| IllegalStateException | SecurityException e) {
			// On a bad data source, child is cleared before stop(), so stop() logs no "detener"
			// event and only resets the player and state.
			child = null;
			apagar();
			stopService(mIntent);
			stop();
			return;
		}

		mediaPlayer.prepareAsync();
		// Stays in preparing until onPrepared sets playing, or until an error path calls stop()
		// and resets it to stop.
		mState = ADMediaPlayerServiceState.ADMPSS_preparing;

		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				ponerNotificacionRadio();
				mediaPlayer.start();
				encender();

				mState = ADMediaPlayerServiceState.ADMPSS_playing;
			}

		});

		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				
				child = null;
				apagar();
				stopService(mIntent);
				stop();
				
				// Returning false tells MediaPlayer that the error was not handled here.
				return false;
			}
		});
	}

	private void ponerNotificacionRadio() {

		// Tapping the notification opens LauncherActivity with the station under the "menu" extra,
		// reusing an existing instance at the top of the stack.
		Intent intent = new Intent(this, LauncherActivity.class);
		intent.putExtra("menu", child);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);

		Notification mBuilder;
		// Above API 17 the platform builder is used; older devices go through the support
		// NotificationCompat builder.
		if (Build.VERSION.SDK_INT > 17) {
			mBuilder = new Notification.Builder(this)
					.setContentTitle("Milenio Radio")
					.setContentText(child.titulo())
					.setSmallIcon(R.drawable.ic_launcher).setContentIntent(pi)
					.build();
		} else {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this).setContentTitle("Milenio Radio")
					.setContentText(child.titulo())
					.setSmallIcon(R.drawable.ic_launcher).setContentIntent(pi);
			mBuilder = builder.build();
		}

		// Makes the service foreground under classID. stop() undoes this with
		// stopForeground(true), which also removes the notification.
		startForeground(classID, mBuilder);
	}

	@Override
	public void onDestroy() {
		stop();
	}

	private void stop() {
		if (child != null) {
			ADTracker
					.marcarEvento(
							mContext,
							"Milenio_Radio",
							"detener",
							ADCatalogosMilenio.limpiarCadena(child.titulo()
									.replace(" ", "-")), -1);

		}
		if (isPlaying) {
			isPlaying = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			stopForeground(true);

		}
		child = null;
		mState = ADMediaPlayerServiceState.ADMPSS_stop;
	}

	/**
	 * Matches by station id in any state, including while preparing; returns false when no station
	 * is current.
	 */
	public static boolean reproduciendo(ADNoticiaMilenioRadio dato) {
		if (child == null)
			return false;
		return child.idNoticia().equals(dato.idNoticia());
	}

	/**
	 * Matches by the stream URI string, and only once playback is fully started, so this returns
	 * false during preparation.
	 */
	public static boolean reproduciendo(String dato) {
		if (mState == ADMediaPlayerServiceState.ADMPSS_playing && child != null) {
			return (child.uriNoticia().toString()
					.equals(dato));
		}
		return false;
	}

	/**
	 * Listeners are appended, duplicates included. The list is only emptied by cleanService.
	 */
	public static void setRadioListener(ADListenerRadio nListen) {
		if (_listenerLista == null)
			_listenerLista = new LinkedList<>();

		_listenerLista.add(nListen);
	}

	private static void apagar() {

		if (_listenerLista != null)
			for (int i = 0; i < _listenerLista.size(); i++) {
				_listenerLista.get(i).radioOff();
			}
	}

	private static void encender() {
		if (_listenerLista != null)
			for (int i = 0; i < _listenerLista.size(); i++) {
				_listenerLista.get(i).radioOn(child);
			}
	}

	/**
	 * Static stop that can be called without the service instance. It notifies listeners first,
	 * then logs and releases the player like stop(), but it does not leave foreground or stop the
	 * service, because it has no instance to do so.
	 */
	public static void detenerRadio() {

		apagar();
		
		if (child != null) {
			ADTracker.marcarEvento(
							mContext,
							"Milenio_Radio",
							"detener",
							ADCatalogosMilenio.limpiarCadena(child.titulo()
									.replace(" ", "-")), -1);

		}
		
		if (isPlaying) {
			isPlaying = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}

		}
		child = null;
		mState = ADMediaPlayerServiceState.ADMPSS_stop;

	}
	
	/**
	 * Creates the list if needed, then removes every listener, so no callbacks fire afterwards
	 * until new ones are registered.
	 */
	public static void cleanService()
	{
		if (_listenerLista == null)
			_listenerLista = new LinkedList<>();

		_listenerLista.clear();
	}

}
