/*
 * Brightcove video view that registers itself with ADMenuSuperior on each start and forwards start
 * and pause to an optional ADCustomVideoView.ADListenerPlayPause.
 */
package com.lanvatix.mileniomovil.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.brightcove.player.view.BrightcoveVideoView;

public class ADBrightcoveVideoView extends BrightcoveVideoView {

	private ADCustomVideoView.ADListenerPlayPause _ADPlayPauseListener;

	public ADBrightcoveVideoView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ADBrightcoveVideoView(Context context) {
		super(context);
	}

	public ADBrightcoveVideoView(Context nContext, AttributeSet nAttrs,
			int nDefStyle) {
		super(nContext, nAttrs, nDefStyle);
	}

	public void setPlayPauseListener(ADCustomVideoView.ADListenerPlayPause listener) {
		_ADPlayPauseListener = listener;
	}

	@Override
	public void pause() {
		super.pause();
		// The listener is optional; with none set, pause only reaches the superclass.
		if (_ADPlayPauseListener != null)
			_ADPlayPauseListener.onVideoPause();
	}

	@Override
	public void start() {
		super.start();
		// Registration happens after the superclass has started playback and before the listener
		// hears onVideoPlay.
		ADMenuSuperior.setVideoPlayer(this);
		if (_ADPlayPauseListener != null)
			_ADPlayPauseListener.onVideoPlay();
	}
}
