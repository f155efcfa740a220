package com.lanvatix.tableta.mercados;

import android.os.AsyncTask;

import com.lanvatix.tableta.utilis.ADDownloadThread;

/**
 * Descarga en segundo plano el texto de una URL (GET) y lo entrega a OnADLoaderFinished en el
 * hilo principal. Si falla entrega "" (los lectores de JSON atrapan la JSONException).
 */
public class ADDownload extends AsyncTask<String, Void, String> {

	private OnADLoaderFinished _listener;

	public void addOnADLoaderFinished(OnADLoaderFinished listener) {
		_listener = listener;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			return ADDownloadThread.descargar(urls[0]);
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onPostExecute(String res) {
		if (_listener != null) {
			_listener.onADLoaderFinished(res);
		}
	}
}
