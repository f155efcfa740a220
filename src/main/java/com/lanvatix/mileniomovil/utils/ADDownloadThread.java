package com.lanvatix.mileniomovil.utils;

/**
 * The phone's download thread is the tablet's: a GET of the URI given to execute, whose body
 * reaches the listener on the UI thread (null when the download fails). Only the listener keeps
 * the phone's name.
 */
public class ADDownloadThread extends com.lanvatix.tableta.utilis.ADDownloadThread {

	/**
	 * Recibe el cuerpo descargado, o null si la descarga fallo.
	 */
	public interface ADListenerDownloadThreadFinished extends OnADDownloadThreadFinished {
	}

	public ADDownloadThread(ADListenerDownloadThreadFinished listener) {
		super(listener);
	}

	/**
	 * Used for the printed-edition and supplement listings; the flag's meaning is not known
	 * from the code, and those downloads are made like any other.
	 */
	public ADDownloadThread(ADListenerDownloadThreadFinished listener, boolean b) {
		super(listener);
	}
}
