package com.lanvatix.mileniomovil.iMenu;

import android.view.View;

/**
 * The phone reads cached images with the tablet's task (file path to image or background of the
 * view). Only the listener keeps the phone's name.
 */
public class ADLoadImageAsyncTask extends com.lanvatix.tableta.menu.ADLoadImageAsyncTask {

	public interface ADListenerLoadedImage extends OnLoadedImage {
	}

	public ADLoadImageAsyncTask(String ruta, View vista, ADListenerLoadedImage listener) {
		super(ruta, vista, listener);
	}
}
