/*
 * Android Service that plays an audio stream, whose source arrives in the start Intent's
 * "estacion" extra, through a MediaPlayer, and releases the player when destroyed.
 */
package com.lanvatix.tableta.utilis;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

public class ADRadioService extends Service {

	private MediaPlayer playerRadio = null;
	private String radio;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId ) {
		super.onStart(intent, startId);
		if (intent == null) {
			return;
		}
		// Each start replaces whatever is playing, because cargaRadio releases the previous player
		// first.
		radio = intent.getStringExtra("estacion");
		cargaRadio(radio);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (playerRadio != null) {
			if (playerRadio.isPlaying()) {
				playerRadio.stop();
			}
			playerRadio.release();
			playerRadio = null;
		}
	}

	public void cargaRadio(String estacionRadio) {

		if (playerRadio != null) {
			playerRadio.release();
		}
		playerRadio = new MediaPlayer();
		playerRadio.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			playerRadio.setDataSource(estacionRadio);
			// prepareAsync keeps the calling thread from blocking; playback begins in onPrepared.
			// An IOException from setDataSource is only printed, leaving an unstarted player.
			playerRadio.prepareAsync();
			playerRadio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					playerRadio.start();
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
