package com.lanvatix.tableta.menu;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Guarda en segundo plano la imagen descargada de una url en el directorio dado, con el nombre
 * url.hashCode(), que es donde la buscan los que leen la cache. Avisa imageSaved al terminar
 * bien.
 */
public class ADSaveImageAsyncTask extends AsyncTask<Bitmap, Void, Boolean> {

	public interface ImageSavedListener {
		void imageSaved();
	}

	private String _url;
	private String _directorio;
	private ImageSavedListener _listener;

	public ADSaveImageAsyncTask(String url, String directorio, ImageSavedListener listener) {
		_url = url;
		_directorio = directorio;
		_listener = listener;
	}

	@Override
	protected Boolean doInBackground(Bitmap... imagenes) {
		if (_url == null || imagenes == null || imagenes.length == 0 || imagenes[0] == null) {
			return false;
		}
		File directorio = new File(_directorio);
		if (!directorio.exists()) {
			directorio.mkdirs();
		}
		File archivo = new File(directorio, String.valueOf(_url.hashCode()));
		try {
			FileOutputStream salida = new FileOutputStream(archivo);
			boolean escrito = imagenes[0].compress(Bitmap.CompressFormat.PNG, 100, salida);
			salida.close();
			return escrito;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean guardado) {
		if (guardado && _listener != null) {
			_listener.imageSaved();
		}
	}
}
