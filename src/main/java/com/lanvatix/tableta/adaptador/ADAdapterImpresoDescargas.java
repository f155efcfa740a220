/*
 * Shows downloaded print editions, stored as PDFs under MilenioEdiciones on external storage, as
 * list rows with a cover image, an edition title and a short date. Each row's data comes from a
 * JSONArray of objects with pdf, portada, fecha and edicion keys. getView binds these values and
 * starts an asynchronous cover load, cancelling any load still attached to a recycled row. A long
 * click offers Leer, which opens the PDF in an outside viewer, or Borrar, which deletes files
 * after confirmation. After a delete, getFolderContent rebuilds the array from the folder and the
 * list is refreshed.
 */
package com.lanvatix.tableta.adaptador;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.impreso.ADImpresoArchivoAdapter;
import com.lanvatix.tableta.interfaces.OnAdapterImpreso;
import com.lanvatix.tableta.menu.ADLoadImageAsyncTask;
import com.calvidex.Milenio.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADAdapterImpresoDescargas extends BaseAdapter implements View.OnClickListener {

	private final Context _context;
	private JSONArray jsonImp;
	/**
	 * Dialog choices; the long-click handler compares against their indexes, so index 0 reads and
	 * index 1 deletes.
	 */
	private String[] _items = { "Leer", "Borrar" };
	/**
	 * Typeface loaded from assets on the first getView call and reused for every later row.
	 */
	private Typeface _fuente;
	private OnADMilenioDigitalClickedListener _onADMilenioDigitalClickedListener;
	private OnAdapterImpreso _listener;

	/**
	 * jsonInfo stays the adapter's backing data until a deletion replaces it with a fresh folder
	 * listing.
	 */
	public ADAdapterImpresoDescargas(Context c, JSONArray jsonInfo, OnADMilenioDigitalClickedListener listener, OnAdapterImpreso listenerAdapter) {
		_context = c;
		jsonImp = jsonInfo;
		_listener = listenerAdapter;
		_onADMilenioDigitalClickedListener = listener;
	}

	@Override
	public int getCount() {
		// The row count follows jsonImp directly, so the list changes only when jsonImp is
		// replaced and notifyDataSetChanged is called.
		return jsonImp.length();
	}

	@Override
	public Object getItem(int position) {

		return 0;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(_context, R.layout.ad_impreso_archivo_tableta, null);
		}
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
		}

		ImageView imgPortada = (ImageView) convertView.findViewById(R.id.imgPortada);
		TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
		TextView txtFecha = (TextView) convertView.findViewById(R.id.txtFecha);

		String portada = jsonImp.optJSONObject(position).optString("portada");
		// Only the first two hyphen-separated parts of fecha are shown, so fecha needs at least
		// one hyphen; for fecha 12-05-2015 the split gives 12, 05 and 2015, and the row shows
		// 12/05.
		String[] partes = jsonImp.optJSONObject(position).optString("fecha").split("-");
		String fecha = partes[0] + "/" + partes[1];
		String edicion = jsonImp.optJSONObject(position).optString("edicion");

		String urlPortada = Environment.getExternalStorageDirectory() + "/MilenioEdiciones/images/" + portada;

		// A recycled row may still have a cover load running for an earlier position.
		Object cargaPrevia = imgPortada.getTag(R.id.imgPortada);
		if (cargaPrevia instanceof ADLoadImageAsyncTask) {
			((ADLoadImageAsyncTask) cargaPrevia).cancel(true);
		}
		ADLoadImageAsyncTask loadImageAsyncTask = new ADLoadImageAsyncTask(urlPortada, imgPortada, new ADLoadImageAsyncTask.OnLoadedImage() {

			@Override
			public void loadedImage() {

			}

			@Override
			public void loadedError() {

			}
		});
		// Storing the task on the view lets the next bind of this recycled row find it and cancel
		// it.
		imgPortada.setTag(R.id.imgPortada, loadImageAsyncTask);
		loadImageAsyncTask.execute();

		txtTitulo.setText(regresaEdicion(edicion));
		txtFecha.setText(fecha);
		txtFecha.setTypeface(_fuente);
		txtTitulo.setTypeface(_fuente);

		convertView.setOnClickListener(this);
		// The tag holds the PDF file name used by the long-click options
		convertView.setTag(jsonImp.optJSONObject(position).opt("pdf"));
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(final View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
				dialog.setTitle("Selecciona una opción").setItems(_items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// which is the index into _items: 1 is Borrar, and anything else is
						// treated as Leer.
						if (which == 1) {
							// getView set the row's tag to the pdf name, so the delete acts on the
							// file that was shown in this row when it was last bound.
							final String mFile = (String) v.getTag();
							new AlertDialog.Builder(v.getContext()).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Eliminar Edición")
									.setMessage("¿Desea eliminar esta edición?")

									.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Removes the PDF and the file of the same name under
											// PortSaved, then lists the folder again so the row goes.
											// The result of each delete is not checked.
											File fImpreso = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + mFile);
											fImpreso.delete();
											File fPortada = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/PortSaved/" + mFile);
											fPortada.delete();
											jsonImp = getFolderContent();
											notifyDataSetChanged();
										}
									}).setNegativeButton("Cancelar", null).show();

						} else {
							// Opens the PDF only if it still exists; a missing file makes this
							// choice do nothing.
							File archivoI = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/" + v.getTag());
							if (archivoI.exists()) {
								leerEdicion(archivoI);
							}
						}

					}
				});

				dialog.show();

				// Returning false leaves the long click unconsumed, so the view may still treat it
				// as a normal click, which onClick ignores.
				return false;
			}
		});

		return convertView;

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Maps the three-letter edition code taken from the file name to its display title; an unknown
	 * code, or the empty string that optString gives for a missing key, yields an empty title.
	 */
	private String regresaEdicion(String edicion) {
		String titulo = "";
		if (edicion.equals("Nac")) {
			titulo = "Nacional";
		} else if (edicion.equals("Emx")) {
			titulo = "Estado de México";
		} else if (edicion.equals("Hgo")) {
			titulo = "Hidalgo";
		} else if (edicion.equals("Jal")) {
			titulo = "Jalisco";
		} else if (edicion.equals("Lag")) {
			titulo = "Laguna";
		} else if (edicion.equals("Leo")) {
			titulo = "León";
		} else if (edicion.equals("Mty")) {
			titulo = "Monterrey";
		} else if (edicion.equals("Pue")) {
			titulo = "Puebla";
		} else if (edicion.equals("Pac")) {
			titulo = "Pacífico";
		} else if (edicion.equals("Tam")) {
			titulo = "Tampico";
		}
		return titulo;
	}

	/**
	 * Rebuilds the row data by scanning MilenioEdiciones for entries whose absolute path contains
	 * pdf anywhere, not only in the extension. For 12-05-2015-Nac.pdf it yields portada
	 * 12-05-2015-Nac.png, fecha 12-05-2015 and edicion Nac, which is the text between the last
	 * hyphen and the last dot.
	 */
	private JSONArray getFolderContent() {

		JSONArray jsonImpreso = new JSONArray();

		File dir = new File(Environment.getExternalStorageDirectory() + "/MilenioEdiciones/");
		File[] files = dir.listFiles();

		for (File file : files) {
			if (file.getAbsoluteFile().toString().contains("pdf")) {
				JSONObject json = new JSONObject();
				try {
					String nombre = file.getName();
					String portada = nombre.substring(0, nombre.lastIndexOf('.')) + ".png";
					String fecha = nombre.substring(0, nombre.lastIndexOf('-'));
					String edicion = nombre.substring(nombre.lastIndexOf('-') + 1, nombre.lastIndexOf('.'));

					json.put("pdf", nombre);
					json.put("portada", portada);
					json.put("fecha", fecha);
					json.put("edicion", edicion);
				} catch (JSONException e) {
					// If a put fails, the partly filled object is still appended below.
					Log.e("JSON Archivo impreso", "Error al crear JSON archivo impreso");
				}

				jsonImpreso.put(json);
			}
		}
		return jsonImpreso;

	}

	/**
	 * Extends the listener from ADImpresoArchivoAdapter with read and delete callbacks that each
	 * take an edition path as text.
	 */
	public interface OnADMilenioDigitalClickedListener extends ADImpresoArchivoAdapter.OnADMilenioDigitalClickedListener {
		void leerEdicion(String UrlEdicion);

		void borrarEdicion(String UrlEdicion);
	}

	/**
	 * Hands the file to an installed PDF viewer through ACTION_VIEW with a file Uri; when no
	 * activity matches, a short toast is shown instead of the exception escaping.
	 */
	private void leerEdicion(File archivo) {
		Uri path = Uri.fromFile(archivo);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			_context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(_context, "No hay aplicacion instalada para leer el PDF", Toast.LENGTH_SHORT).show();
		}

	}

}
