package com.lanvatix.tableta.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

/**
 * Lee en segundo plano una imagen guardada en disco y la pone en la vista: como imagen si es un
 * ImageView, como fondo en cualquier otra vista. Avisa loadedImage o, si el archivo no se puede
 * leer, loadedError.
 */
public class ADLoadImageAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	public interface OnLoadedImage {
		void loadedImage();

		void loadedError();
	}

	private String _ruta;
	private View _vista;
	private OnLoadedImage _listener;

	public ADLoadImageAsyncTask(String ruta, View vista, OnLoadedImage listener) {
		_ruta = ruta;
		_vista = vista;
		_listener = listener;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if (_ruta == null) {
			return null;
		}
		return BitmapFactory.decodeFile(_ruta);
	}

	@Override
	protected void onPostExecute(Bitmap imagen) {
		if (imagen == null) {
			if (_listener != null) {
				_listener.loadedError();
			}
			return;
		}
		if (_vista instanceof ImageView) {
			((ImageView) _vista).setImageBitmap(imagen);
		} else if (_vista != null) {
			_vista.setBackground(new BitmapDrawable(_vista.getContext().getResources(), imagen));
		}
		if (_listener != null) {
			_listener.loadedImage();
		}
	}
}
