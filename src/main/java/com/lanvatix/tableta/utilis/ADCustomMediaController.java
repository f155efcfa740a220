package com.lanvatix.tableta.utilis;

import android.content.Context;
import android.widget.MediaController;

/**
 * Controles (play/pausa, avance) de los videos de la tableta. Quien muestra el logo de Milenio
 * sobre el video implementa OnDrawLogoMilenio para saber si el video se reproduce.
 */
public class ADCustomMediaController extends MediaController {

	public interface OnDrawLogoMilenio {
		void onDrawMilenioLogoTv(boolean isPlaying);
	}

	public ADCustomMediaController(Context context) {
		super(context);
	}
}
