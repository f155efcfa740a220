package com.lanvatix.tableta.utilis;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Descarga en segundo plano el contenido de una URI (GET) y lo entrega como texto, en el hilo
 * principal, al listener. Si la descarga falla entrega null.
 */
public class ADDownloadThread extends AsyncTask<URI, Void, String> {

	public interface OnADDownloadThreadFinished {
		void onADDownloadThreadFinished(String res);
	}

	private OnADDownloadThreadFinished _listener;

	public ADDownloadThread(OnADDownloadThreadFinished listener) {
		_listener = listener;
	}

	@Override
	protected String doInBackground(URI... uris) {
		if (uris == null || uris.length == 0 || uris[0] == null) {
			return null;
		}
		try {
			return descargar(uris[0].toString());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String res) {
		if (_listener != null) {
			_listener.onADDownloadThreadFinished(res);
		}
	}

	/**
	 * GET de la url; devuelve el cuerpo (UTF-8) o lanza la excepcion si el servidor no responde 2xx.
	 */
	public static String descargar(String url) throws Exception {
		HttpURLConnection conexion = (HttpURLConnection) new java.net.URL(url).openConnection();
		try {
			conexion.setRequestMethod("GET");
			int codigo = conexion.getResponseCode();
			if (codigo < 200 || codigo >= 300) {
				throw new java.io.IOException("HTTP " + codigo + " " + url);
			}
			InputStream entrada = conexion.getInputStream();
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int leidos;
			while ((leidos = entrada.read(buffer)) != -1) {
				salida.write(buffer, 0, leidos);
			}
			entrada.close();
			return salida.toString("UTF-8");
		} finally {
			conexion.disconnect();
		}
	}
}
