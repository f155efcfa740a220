package com.lanvatix.mileniomovil.impreso;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * The phone's printed-edition downloads go through the tablet's registry and tasks (POST with
 * UID, signatureTimestamp, UIDSignature and edition, X-Auth header, Range resume into
 * MilenioEdiciones). The callers check the paywall before asking for a download.
 */
public class ADMilenioImpresoDownloaderManager extends com.lanvatix.tableta.impreso.ADMilenioImpresoDownloaderManager {

	/**
	 * The phone passes the URL second and the edition it belongs to, which is sent with the
	 * request, as for the supplements.
	 */
	public static void nuevaDescarga(String nombre, String url, Button boton, ProgressBar barra, String epaper, String fecha, String UID, String signatureTimestamp, String UIDSignature, Context context, String edition) {
		nuevaDescargaSuplemento(nombre, url, boton, barra, epaper, fecha, UID, signatureTimestamp, UIDSignature, context, edition);
	}
}
