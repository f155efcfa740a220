/*
 * Lists the PDF editions saved in the MilenioEdiciones folder on external storage, shows the
 * cover, date and edition name of the one picked, and lets the user open or delete it.
 * onCreateView binds views and fonts, then mostrarDescargadas scans the folder and hands
 * getFolderContent's JSON entries to an adapter, which calls back through onSelectedImpreso,
 * leerEdicion and borrarEdicion. onSelectedImpreso stores the chosen PDF name as the cover image's
 * tag, and the long-press menu reads that tag to know which file to act on. Deleting removes the
 * PDF and a same-named file under PortSaved, then rebuilds the list from a fresh scan.
 */
package com.lanvatix.tableta.impreso;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.adaptador.ADAdapterImpresoDescargas;
import com.lanvatix.tableta.adaptador.ADAdapterImpresoDescargas.OnADMilenioDigitalClickedListener;
import com.lanvatix.tableta.interfaces.OnAdapterImpreso;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADFragmentPremiumPeriodicoDescargados extends Fragment implements OnADMilenioDigitalClickedListener, OnAdapterImpreso {

	private ImageView _imgPortada, _cerrarFrag;
	private TextView _txtFecha, _txtedicion, _txtTitulo;
    private TextView _txtNoEdiciones;
    private Button _btnBorrar, _btnLeer;
	private String	_idActual;
	/**
	 * Both listener fields point at this fragment, so the anonymous dialog listeners below can
	 * pass them to the adapter where `this` would mean the dialog listener itself.
	 */
	private OnADMilenioDigitalClickedListener _clickedListener = this;
	private OnAdapterImpreso _listener = this;
	/**
	 * The order matters: the long-press handler treats index 1 as delete and any other index as
	 * read.
	 */
	private String[] _items = {"Leer", "Borrar"};
	private Typeface _fuente, _fuenteSub;
	
	private ListView _listViewImpreso;
    private ADAdapterImpresoDescargas impAdapterDes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_premium_periodico_digital_fragment_descargadas_tableta, container,
				false);
		// Fonts are created from assets only while the fields are null, so a recreated view of the
		// same fragment instance reuses them.
		if (_fuente == null) {
			_fuente		= Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
			_fuenteSub	= Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}
		_txtNoEdiciones = (TextView)rootView.findViewById(R.id.txtNoEdiciones);
		_txtTitulo 		= (TextView)rootView.findViewById(R.id.txt_titulo_impreso);
		_txtFecha 		= (TextView)rootView.findViewById(R.id.fechaTexto);
		_txtedicion 	= (TextView)rootView.findViewById(R.id.edicion);
		_cerrarFrag 	= (ImageView)rootView.findViewById(R.id.cerrarFragment);
		_listViewImpreso= (ListView)rootView.findViewById(R.id.listViewImpreso);
		_btnBorrar 		= (Button)rootView.findViewById(R.id.btnDelete);
		_btnLeer 		= (Button)rootView.findViewById(R.id.btnRead);
		_imgPortada 	= (ImageView)rootView.findViewById(R.id.imgPortada);

		// Must run after the findViewById calls above, since it fills the list and toggles the
		// list and the empty-state text.
		mostrarDescargadas();

		
		// The cover's tag holds the PDF file name set by onSelectedImpreso; the menu acts on
		// whichever edition was last selected.
		_imgPortada.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(final View v) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

				dialog.setTitle("Selecciona una opción")
			           .setItems(_items, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int index) {
							if(index == 1){
								// v is the cover image, so its tag is the file name of the edition
								// currently shown.
								final String mFile = (String) v.getTag();
								new AlertDialog.Builder(getActivity())
								    .setIcon(android.R.drawable.ic_dialog_alert)
								    .setTitle("Eliminar Edición")
								    .setMessage("¿Desea eliminar esta edición?")
								    .setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
								    	@Override
								    	public void onClick(DialogInterface dialog, int which) {

										    File fImpreso = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/"+mFile);
										    fImpreso.delete();
										    // The cover copy is looked up under PortSaved with the
										    // PDF's own name, extension included.
										    File fPortada = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/PortSaved/"+mFile);
										    fPortada.delete();

								    		// A fresh folder scan drops the deleted entry;
								    		// getFolderContent always returns a new array.
								    		JSONArray array = getFolderContent();
							    			if(array != null){
							    				impAdapterDes = new ADAdapterImpresoDescargas(getActivity(), array, _clickedListener, _listener);
							    				_txtTitulo.setText("Ediciones Descargadas");
							    			}
							    			impAdapterDes.notifyDataSetChanged();
											_listViewImpreso.setAdapter(impAdapterDes);
								    	}
								    }).setNegativeButton("Cancelar", null).show();
							}else{
								File archivoI 	= new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/"+v.getTag());
								if(archivoI.exists()){
									leerEdicion(archivoI);
								}
							}
						}
					});
				dialog.show();

				// Returning false leaves the long press unconsumed.
				return false;
			}

		});
		_txtNoEdiciones.setTypeface(_fuente);
		_txtTitulo.setTypeface(_fuente);
		_txtFecha.setTypeface(_fuente);
		_txtedicion.setTypeface(_fuente);

		_btnBorrar.setTypeface(_fuenteSub);
		_btnLeer.setTypeface(_fuenteSub);
		
		return rootView;
	}

	private void mostrarDescargadas() {
		try {
			File f = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/");
			File file[] = f.listFiles();

            // With one folder entry or none, the list is hidden and the no-editions message is
            // shown.
            if(file.length <= 1){
                _listViewImpreso.setVisibility(View.GONE);
                _txtNoEdiciones.setVisibility(View.VISIBLE);
            }

			// The adapter is built only when at least one file name contains ".pdf"; otherwise a
			// toast reports the folder as empty.
			boolean contains = false;
			for(File f1 : file){
				String name = f1.getName();
				if(name.contains(".pdf")){
					contains = true;
					break;
				}
			}

			if(contains){

				_idActual = "descargados";

				JSONArray array = getFolderContent();

				impAdapterDes = new ADAdapterImpresoDescargas(getActivity(), array, this, _listener);
				_listViewImpreso.setAdapter(impAdapterDes);

				_txtTitulo.setText("Ediciones Descargadas");
				
			}else{
				Toast.makeText(getActivity(), "Archivo vacío", Toast.LENGTH_SHORT ).show();
			}
		
		} catch (Exception e) {

			Toast.makeText(getActivity(), "Error al cargar la lista", Toast.LENGTH_SHORT ).show();
		}
	}
	
	/**
	 * Builds one JSON object per matching file, deriving every field from its name. For
	 * "aa-bb-Nac.pdf": portada "aa-bb-Nac.png", fecha "aa-bb" (up to the last dash), edicion "Nac"
	 * (between the last dash and the last dot).
	 */
	private JSONArray getFolderContent(){

		JSONArray jsonImpreso = new JSONArray();

		File f = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/");		
		File []arrayArchivosDescargas = f.listFiles();

		for(File fImpreso : arrayArchivosDescargas ){

			// The check looks for "pdf" anywhere in the absolute path, not only in the extension.
			if(fImpreso.getAbsoluteFile().toString().contains("pdf")){
				JSONObject json	  = new JSONObject();
				try {
					String nombre 		= fImpreso.getName();
					String portada		= nombre.substring(0, nombre.lastIndexOf('.'))+".png";
					String fecha 		= nombre.substring(0, nombre.lastIndexOf('-'));
					String edicion 		= nombre.substring(nombre.lastIndexOf('-')+1, nombre.lastIndexOf('.'));
					json.put("pdf", nombre);
					json.put("portada", portada);
					json.put("fecha", fecha);
					json.put("edicion", edicion);
					
				} catch (JSONException e) {
					
					Log.e("JSON Archivo impreso","Error al crear JSON archivo impreso");
				}
				jsonImpreso.put(json);
			}
		}

		return jsonImpreso;
	}

	/**
	 * Called by the adapter's read action; the file is opened only if it still exists, otherwise
	 * nothing happens.
	 */
	@Override
	public void leerEdicion(String nfile) {
		
		File archivoI	= new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/"+nfile);
		
		if(archivoI.exists()){
			
			leerEdicion(archivoI);
		}

	}

	/**
	 * Asks for confirmation first; the deletion and list refresh run only when "Aceptar" is
	 * pressed, and "Cancelar" just closes the dialog.
	 */
	@Override
	public void borrarEdicion(String nfile) {

		final String mFile = nfile;

		new AlertDialog.Builder(getActivity())
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .setTitle("Eliminar Edición")
	    .setMessage("¿Desea eliminar esta edición?")
	    .setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int which) {
	    		
	    		File fImpreso = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/"+mFile);
	    		fImpreso.delete();
	    		File fPortada = new File(Environment.getExternalStorageDirectory()+"/MilenioEdiciones/PortSaved/"+mFile);
	    		fPortada.delete();
	    		
	    		JSONArray array = getFolderContent();
    			if(array != null){
    				// The field listeners are used because inside this anonymous class `this` is
    				// the dialog listener, not the fragment.
    				impAdapterDes = new ADAdapterImpresoDescargas(getActivity(), array, _clickedListener, _listener);
    				_listViewImpreso.setAdapter(impAdapterDes);
    				_txtTitulo.setText("Ediciones Descargadas");
    			}
    			
	    	}
	    }).setNegativeButton("Cancelar", null).show();
	}
	
	private void leerEdicion(File archivo) {
		
		// A file Uri typed as application/pdf lets any installed PDF viewer open it; when no app
		// handles the intent, ActivityNotFoundException is caught and a toast is shown.
		Uri path = Uri.fromFile(archivo);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		try {
			getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			
			Toast.makeText(getActivity(),"No hay aplicacion instalada para leer el PDF", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSelectedImpreso(JSONObject json) {

		// The cover is fetched from the remote portadas path using the PNG name derived in
		// getFolderContent, through the shared ImageLoader instance.
		String portada = json.optString("portada"); 
		String urlPortada = "http://portadas.example/archivos/portadas/"+portada;
		
		ImageLoader.getInstance().displayImage(urlPortada, _imgPortada);
		
		String edicion= json.optString("edicion");
		String fecha = json.optString("fecha");
        // Keeps only the first two dash-separated parts joined by a slash, so "aa-bb" becomes
        // "aa/bb"; fecha must contain at least one dash.
        String[] partes = fecha.split("-");
        fecha = partes[0]+"/"+partes[1];
		String titulo = regresaEdicion(edicion);
		
		_txtedicion.setText(titulo);
		_txtFecha.setText(fecha);
		// Storing the PDF name on the cover ties the long-press menu to this edition.
		_imgPortada.setTag(json.opt("pdf"));
		
	}
	
	/**
	 * Maps the three-letter edition code taken from the file name to its display name; any code
	 * not listed gives an empty string.
	 */
	private String regresaEdicion(String edicion){
		
		String titulo = "";
		
		if(edicion.equals("Nac"))titulo = "Nacional";
		else if(edicion.equals("Emx"))titulo = "Estado de México";
		else if(edicion.equals("Hgo"))titulo = "Hidalgo";
		else if(edicion.equals("Jal"))titulo = "Jalisco";
		else if(edicion.equals("Lag"))titulo = "Laguna";
		else if(edicion.equals("Leo"))titulo = "León";
		else if(edicion.equals("Mty"))titulo = "Monterrey";
		else if(edicion.equals("Pue"))titulo = "Puebla";
		else if(edicion.equals("Pac"))titulo = "Pacífico";
		else if(edicion.equals("Tam"))titulo = "Tampico";
		
		return titulo;
	}
}
