package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView de la tableta. ADPlayPauseListener es el aviso de reproduccion y pausa que usan los
 * adaptadores de video (igual que ADCustomVideoView.ADListenerPlayPause del telefono).
 */
public class ADVideoView extends VideoView {

	public interface ADPlayPauseListener {
		void onVideoPlay();

		void onVideoPause();
	}

	public ADVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
