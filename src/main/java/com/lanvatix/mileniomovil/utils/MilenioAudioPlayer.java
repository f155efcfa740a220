package com.lanvatix.mileniomovil.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import java.io.IOException;

/**
 * <p>Reproductor de audio por streaming que implementa MediaPlayerControl.</p>
 */
public class MilenioAudioPlayer implements MediaController.MediaPlayerControl, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{
	private MediaPlayer mp;
	/**
	 * Static, so the level is shared by every instance. It is stored as 0.0 to 1.0 and exposed as
	 * 0 to 100.
	 */
	private static float volume=(float)(1.0); 
	private  int percent;
	private long currDelay;
	public int getVolume()
	{
		return (int)(volume*100);
	}
	public void setVolume(int volumen)
	{
		// 50 becomes 0.5f for both channels. mp must already exist, so call this after
		// setDataSource.
		volume=((float)volumen)/100;
		mp.setVolume(volume, volume);
	}
	/**
	 * Retorna el estado actual del reproductor.
	 * @return preparando: cuando recien fue invocado el metodo setDataSource, reproduciendo cuando esta en progreso
	 * pausa cuando se encuentra en estado pausa y parado cuando se ha invocado el metodo stop. Indefinido cuando
	 * no hay reproductor valido o la preparacion fue cancelada
	 */
	public State getState() 
	{
		return state;
	}
	/**<p>
	 * Metodo stop indica que se ha detenido la reproducción; para reproducir de nuevo hay que llamar
	 * antes a setDataSource.
	 * 
	 */
	public void stop()
	{
		if (mp!=null)
		{
			mp.stop();
			state=State.PARADO;
		}
	}
	/**
	 * metodo release, crea un hilo que libera el reproductor; el hilo se inicia de inmediato.
	 */
	public void release()
	{
		Thread t=new Thread(new Runnable() {
			@Override public void run()
			{
				if (mp!=null) mp.release();
				state=State.INDEFINIDO;
				mp=null;
			}
		});
		t.start();
	}
	public enum State{INDEFINIDO,PAUSA,REPRODUCIENDO,PARADO,PREPARANDO,PREPARADO}

	private volatile State state = State.INDEFINIDO;

	private String streamurl = "";
	public String getStreamurl() {
		return streamurl;
	}
	private MediaPlayer.OnPreparedListener additionalListener = null;

	public void setDataSource(final String audiourl,MediaPlayer.OnPreparedListener preparedListener)
	{

		// A new player is created only when none exists or the state is INDEFINIDO. Otherwise the
		// existing player is stopped and reset on the worker thread before reuse.
		if (mp==null||state.equals(State.INDEFINIDO))
		{
			mp=new MediaPlayer();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		// Called from onPrepared, after this class has started or discarded the player.
		additionalListener=preparedListener;
		mp.setOnPreparedListener(this);
		mp.setOnBufferingUpdateListener(this);
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return MilenioAudioPlayer.this.onError(mp, what, extra);
			}
		});

		streamurl = audiourl;
		Thread t=new Thread(new Runnable(){

			@Override
			public void run()
			{
				try{
					// stop() and reset() can throw depending on the player's current state. The
					// exception is logged and the new source is still set.
					try{
						mp.stop();
						mp.reset();
					}catch(Exception e){Log.w("radio", e.toString());}
					mp.setDataSource(streamurl);
					state = State.PREPARANDO;
					// prepareAsync returns at once; onPrepared arrives later on the player's
					// callback.
					mp.prepareAsync();/*avoiding to lock
												interface*/
					Thread t=new Thread(new Runnable(){

						@Override
						public void run()
						{
							//watchdog
							currDelay=0;
							while(state.equals(State.PREPARANDO))
							{
								// Each pass waits about one second and adds the elapsed time to
								// currDelay. Past 50000 ms (about 50 passes) the state becomes
								// INDEFINIDO, which onPrepared treats as a cancelled preparation.
								Long t=System.currentTimeMillis();
								while(System.currentTimeMillis()-t<1000);
								currDelay+=System.currentTimeMillis()-t;
								
								// tiempo de espera agotado
								if (currDelay>50000)
								{
									currDelay=0;
									state=State.INDEFINIDO;
								}
									
							}

						}
					});
					t.start();

				}catch (IllegalArgumentException e){
					// mp becomes null on failure, so the getters below report INDEFINIDO and
					// return 0 or false.
					mp.release();
					mp=null;

					e.printStackTrace();
				} catch (IllegalStateException e) {
					mp.release();
					mp=null;

					e.printStackTrace();
				} catch (IOException e) {
					mp.release();
					mp=null;

					e.printStackTrace();
				}


			}
		}
				);
		t.start();
	}

	public MilenioAudioPlayer() 
	{

	}
	@Override
	public boolean canPause() {
		return true;
	}
	@Override
	public boolean canSeekBackward() {

		return false;
	}
	@Override
	public boolean canSeekForward() {
		return false;
	}
	@Override
	public int getAudioSessionId() {
		return 0;
	}
	@Override
	public int getBufferPercentage() {
		if (mp==null)
		{
			state=State.INDEFINIDO;
			return 0;
		}

		return percent;
	}
	@Override
	public int getCurrentPosition() {
		if (mp==null)
		{
			state=State.INDEFINIDO;
			return 0;
		}
		return mp.getCurrentPosition();
	}
	@Override
	public int getDuration() {
		if (mp==null)
		{
			state=State.INDEFINIDO;
			return 0;
		}
		return mp.getDuration();
	}
	@Override
	public boolean isPlaying() 
	{

		if (mp==null)
		{
			state=State.INDEFINIDO;
			return false;
		}
		try{
			return mp.isPlaying();
		}catch(Exception e)
		{
			return false;
		}
	}
	@Override
	public void pause()
	{
		if (mp==null)
		{
			state=State.INDEFINIDO;
			return;
		}
		switch(state)
		{
		case REPRODUCIENDO:
			mp.pause();
			state=State.PAUSA;
			break;
		// Pausing while preparing marks the preparation as cancelled, and onPrepared then releases
		// the player instead of starting it.
		case PREPARANDO:
			state=State.INDEFINIDO;		
			break;
		}
	}
	@Override
	public void seekTo(int pos)
	{
	}
	@Override
	public void start() 
	{
		// Playback starts only from PREPARADO or PAUSA; any other state is left unchanged.
		if (mp==null)
		{
			state=State.INDEFINIDO;
		}
		else if (state.equals(State.PREPARADO) || state.equals(State.PAUSA)) {
			// start
			mp.start();
			state = State.REPRODUCIENDO;
		}
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		state=State.INDEFINIDO;
		return false;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		State tstate =state;
		// state must be PREPARADO before start(), which acts only in PREPARADO or PAUSA. tstate
		// keeps the earlier value to tell whether preparation was cancelled.
		state =State.PREPARADO;
		//Si no se ha intentado detener el player continua
		if (!tstate.equals(State.INDEFINIDO))
		{
			start();
		}
		else
		{
			//Liberamos el player
			state=State.INDEFINIDO;
			if (this.mp==mp) this.mp=null;
			try{
				// If stop() throws here, release() is still attempted.
				mp.stop();
				mp.release();
			}catch(Exception e){try {
				mp.release();
			} catch (Exception e1) {

			}}

		}
		try{
			// A null listener ends up in the catch and only logs a warning.
			additionalListener.onPrepared(mp);
		}
		catch(Exception e)
		{
			Log.w("Radio player", "no se pudo ejecutar el segundo listener, error: "+ e.toString());
		}
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is 0 to 100, as reported by MediaPlayer.
		this.percent=percent;
	}
}
