package com.lanvatix.tableta.radio;

import android.os.Build;

/**
 * Comprobaciones de version del sistema para las funciones de la notificacion del radio.
 */
public class ADUntilFunctions {

	/**
	 * Las notificaciones grandes (bigContentView) existen desde Android 4.1 (API 16).
	 */
	public static boolean currentVersionSupportBigNotification() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Los controles en la pantalla de bloqueo (RemoteControlClient) existen desde Android 4.0
	 * (API 14).
	 */
	public static boolean currentVersionSupportLockScreenControls() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
