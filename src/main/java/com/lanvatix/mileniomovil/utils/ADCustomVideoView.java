/*
 * VideoView that registers itself with ADMenuSuperior each time playback starts and forwards start
 * and pause to an optional play/pause listener. ADBrightcoveVideoView uses the same listener
 * interface.
 */
package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.lanvatix.mileniomovil.menu.ADMenuSuperior;

public class ADCustomVideoView extends VideoView {

	/**
	 * Both callbacks run after the superclass call, so the player state has already changed when
	 * they fire.
	 */
	public interface ADListenerPlayPause {
		public void onVideoPlay();

		public void onVideoPause();
	}

	private ADListenerPlayPause _ADPlayPauseListener;

	public ADCustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ADCustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ADCustomVideoView(Context context) {
		super(context);
	}

	public void setPlayPauseListener(ADListenerPlayPause listener) {
		_ADPlayPauseListener = listener;
	}

	@Override
	public void pause() {
		super.pause();
		if (_ADPlayPauseListener != null)
			_ADPlayPauseListener.onVideoPause();
	}

	@Override
	public void start() {
		super.start();
		// Registration comes before the listener call, on every start, including a resume after a
		// pause.
		ADMenuSuperior.setVideoPlayer(this);
		if (_ADPlayPauseListener != null)
			_ADPlayPauseListener.onVideoPlay();
	}

}
