package com.lanvatix.mileniomovil.iMenu;

/**
 * The phone saves cached menu/header images with the tablet's task: the bitmap goes to
 * dir/url.hashCode(). Only the listener keeps the phone's name.
 */
public class ADSaveImageAsyncTask extends com.lanvatix.tableta.menu.ADSaveImageAsyncTask {

	public interface ADListenerImageSaved extends ImageSavedListener {
	}

	public ADSaveImageAsyncTask(String url, String directorio, ADListenerImageSaved listener) {
		super(url, directorio, listener);
	}
}
