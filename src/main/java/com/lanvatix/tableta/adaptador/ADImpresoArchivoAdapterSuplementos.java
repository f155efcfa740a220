/*
 * Builds one row per JSON entry of stored editions: a cover image loaded from external storage, an
 * edition name from a code, a shortened date, and read and delete buttons. Each button carries the
 * entry's "pdf" value as its tag and passes it to the listener on click. Every entry must be a
 * JSON object, since optJSONObject returns null otherwise.
 */
package com.lanvatix.tableta.adaptador;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.impreso.ADImpresoArchivoAdapter;
import com.lanvatix.tableta.menu.ADLoadImageAsyncTask;
import com.calvidex.Milenio.R;

import org.json.JSONArray;

/**
 * Adaptador para mostrar las ediciones digitales del impreso, Muestra todas las ediciones digitales disponibles en la SD
 */

public class ADImpresoArchivoAdapterSuplementos extends BaseAdapter{

	/**
	 * Used to inflate each row instead of the parent's context.
	 */
	private final Context context;
	private JSONArray jsonImp;
	private ADImpresoArchivoAdapter.OnADMilenioDigitalClickedListener _onADMilenioDigitalClickedListener;


	public ADImpresoArchivoAdapterSuplementos(Context context, JSONArray json, ADImpresoArchivoAdapter.OnADMilenioDigitalClickedListener listener)
	{
		this.context = context;
		this.jsonImp = json;
		_onADMilenioDigitalClickedListener = listener;

	}

	@Override
	public int getCount() {
		// The JSON array must be non-null; its length is the row count.
		return jsonImp.length();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so no state carries
		// between rows.
		FrameLayout pagina = (FrameLayout) View.inflate(context,R.layout.ad_impreso_archivo,null);

		ImageView imgPortada = (ImageView) pagina.findViewById(R.id.imgPortada);
		TextView edicionT = (TextView) pagina.findViewById(R.id.edicion);
		TextView fechaText = (TextView) pagina.findViewById(R.id.fechaTexto);

		// optString returns an empty string for a missing key, so these values are never null.
		String portada = jsonImp.optJSONObject(position).optString("portada");
		String fecha = jsonImp.optJSONObject(position).optString("fecha");

		String[] partes = fecha.split("-");


		// Keeps the first two hyphen-separated parts, for example "x-y-z" becomes "x/y"; a date
		// with no hyphen makes partes[1] throw ArrayIndexOutOfBoundsException.
		fecha = partes[0] + "/" + partes[1];
		String edicion = jsonImp.optJSONObject(position).optString("edicion");

		// poner la imagen descargada de el directorio con las imagenes del impreso
		String urlPortada = Environment.getExternalStorageDirectory()+ "/MilenioEdiciones/images/" + portada;
		// The cover is read on a background task from the images folder under external storage,
		// named by the "portada" value.
		ADLoadImageAsyncTask loadImageAsyncTask = new ADLoadImageAsyncTask(urlPortada, imgPortada, new ADLoadImageAsyncTask.OnLoadedImage() {
			@Override
			public void loadedImage() {
				Log.e("MilenioImpreso", "------entro-loader----->>> ");
			}

			@Override
			public void loadedError() {

			}
		});
		loadImageAsyncTask.execute();

		edicionT.setText(regresaEdicion(edicion));
		fechaText.setText(fecha);

		Button btnLeer = (Button) pagina.findViewById(R.id.read);
		btnLeer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is cast to String, so the "pdf" value must be a string.
				_onADMilenioDigitalClickedListener.leerEdicion((String) v.getTag());
			}
		});
		// The tag is set after the listener, but it is only read on click, so the order does not
		// matter.
		btnLeer.setTag(jsonImp.optJSONObject(position).opt("pdf"));

		Button btnBorrar = (Button) pagina.findViewById(R.id.del);
		btnBorrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_onADMilenioDigitalClickedListener.borrarEdicion((String) v.getTag());
			}
		});
		btnBorrar.setTag(jsonImp.optJSONObject(position).opt ("pdf"));
		return pagina;
	}

	/**
	 * Validamos el tipo de edicion y regresamos el titulo para mostrarlo
	 * @param edicion tipo de edicion
	 * @return el nombre de la edicion
	 */
	private String regresaEdicion(String edicion) {
		// Any code not listed, including an empty one, yields an empty title.
		String titulo = "";

		if(edicion.equals("Nac")) {
			titulo = "Nacional";
		}else if (edicion.equals("Emx")){
			titulo = "Estado de México";
		}else if (edicion.equals("Hgo")){
			titulo = "Hidalgo";
		}else if (edicion.equals("Jal")){
			titulo = "Jalisco";
		}else if (edicion.equals("Lag")){
			titulo = "Laguna";
		}else if (edicion.equals("Leo")){
			titulo = "León";
		}else if (edicion.equals("Mty")){
			titulo = "Monterrey";
		}else if (edicion.equals("Pue")){
			titulo = "Puebla";
		}else if (edicion.equals("Pac")){
			titulo = "Pacífico";
		}else if (edicion.equals("Tam")){
			titulo = "Tampico";
		}

		return titulo;
	}
}
