/*
 * A tablet fragment that shows print editions of the paper in a ViewPager and lets the user switch
 * between catalog editions, downloaded PDF editions, supplement dialogs and a paywall dialog.
 * Editions load asynchronously: onResume or a side-menu tap calls
 * ADCatalogosMilenio.obtenerImpreso, and the result comes back in onADMilenioImpresoSucces, which
 * fills the shared adapter and hides the loading overlay. _idActual decides which mode onResume
 * restores: null or "descargados" shows the downloaded PDFs, and any other value reloads the
 * catalog. The current title, id, edition and both URLs survive recreation through
 * onSaveInstanceState and onCreate, while the adapter and fonts survive because the instance is
 * retained.
 */
package com.lanvatix.tableta.impreso;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.adaptador.ADAdapterImpresoDescargas;
import com.lanvatix.tableta.adaptador.ADMilenioImpresoPagerAdapterTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.fragmento.ADFragmentDialogSuplementos;
import com.lanvatix.tableta.marcarapp.ComScore;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.calvidex.Milenio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for side-menu entries, whose view tags must be
 * ADMainMenuParentItem objects. It also acts as the load callback, the paywall trigger and the
 * supplement-drawing listener the adapter calls back.
 */
public class ADFragmentPremiumPeriodicoDigital extends Fragment implements View.OnClickListener, OnADMilenioImpresoFinishedListener, OnADPayWall, ADAdapterImpresoDescargas.OnADMilenioDigitalClickedListener, ADMilenioImpresoPagerAdapterTableta.OnDrawFragmentSuplementos {
	
	private ViewPager _viewPager;
	private ADMilenioImpresoPagerAdapterTableta _adapter;
	private ADMenuDesplegableMilenioDigital _menu;
	/**
	 * _urlImpreso is the URL sent to the catalog request, and _urlBase is the URL handed to the
	 * adapter. Both end in "?id=" plus the edition suffix.
	 */
	private String _urlImpreso, _urlBase, _edition, _tituloActual,_idActual;
	private Context _context;
	private FrameLayout _vistacont;
	private TextView _txtTitulo;
	/**
	 * Overlay holding the progress animation; it is made visible while a load is pending and
	 * hidden once editions or a supplement dialog are shown.
	 */
	private FrameLayout _contAll;
	private ADFragmentPremiumPeriodicoDescargados fragDescargado;
	
	// fuente
	private Typeface _fuente;
	private Typeface _fuenteStrong;
	private Dialog _paywallDialog;
	
	// Items configurables
	private ADMainMenuParentItem _item;
	// Listener para los widgets
	private ADMilenioImpresoPagerAdapterTableta.OnDrawFragmentSuplementos _listenerDraw = this;
	
	// tageos en los distintos niveles
	private String _analyticListado;
	/**
	 * Listing tags are fired once a list loads, and detail tags are handed to the adapter. Each
	 * kind has a separate string for each of the two trackers.
	 */
	private String _comscoreListado;
	private String _analyticDetalle;
	private String _comscoreDetalle;
	
	/**
	 * The supplement tags come from the first child of the active edition entry and are forwarded
	 * only to the supplement dialog.
	 */
	private String _analyticListadoSuplemento;
	private String _comscoreListadoSuplemento;
	private String _analyticDetalleSuplemento;
	private String _comscoreDetalleSuplemento;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps _adapter and the fonts alive across configuration changes,
		// which is why onCreateView only creates them when they are null.
		setRetainInstance(true);
		Bundle datos = getArguments();
		if (datos != null) {
			_item = datos.getParcelable("item");
			if(_item!=null){
				if(_item.items()!=null){
					if(_item.items().size()>0){
						// The first child of the menu item is the default edition, and its id is
						// hard-coded to the national one.
						_idActual = "digitalNacional";
						_tituloActual =  "Nacional";
						String identify = _item.items().getFirst().identifier();
						// The edition is the text after the first hyphen, so "abc-12" gives "12".
						// With no hyphen, indexOf returns -1 and the whole identifier is kept.
						_edition =  identify.substring(identify.indexOf("-")+1);
						_urlImpreso = _item.items().getFirst().getUrlBase()+ "?id="+_edition;
						// The adapter URL is taken from the grandchild entry, while _urlImpreso
						// comes from the child.
						_urlBase = _item.items().getFirst().items().getFirst().getUrlBase()+ "?id="+_edition;
						_analyticListado = _item.items().getFirst().getTageoAplicacion().get_analytics().get_listado();
						_comscoreListado = _item.items().getFirst().getTageoAplicacion().get_comscore().get_listado();
						_analyticDetalle = _item.items().getFirst().getTageoAplicacion().get_analytics().get_detalle();
						_comscoreDetalle = _item.items().getFirst().getTageoAplicacion().get_comscore().get_detalle();
						
						_analyticListadoSuplemento = _item.items().getFirst().items().getFirst().getTageoAplicacion().get_analytics().get_listado();
						_comscoreListadoSuplemento = _item.items().getFirst().items().getFirst().getTageoAplicacion().get_comscore().get_listado();
						_analyticDetalleSuplemento = _item.items().getFirst().items().getFirst().getTageoAplicacion().get_analytics().get_detalle();
						_comscoreDetalleSuplemento = _item.items().getFirst().items().getFirst().getTageoAplicacion().get_comscore().get_detalle();
					}
				}
				
			}
		}
		
		// Saved values override the ones just derived from the arguments. The tracker strings are
		// not saved, so they keep their argument-derived values.
		if (savedInstanceState != null) {
			_tituloActual =  savedInstanceState.getString("tituloActual");
			_idActual = savedInstanceState.getString("idActual");
			_edition =  savedInstanceState.getString("edition");
			_urlBase = savedInstanceState.getString("urlBase");
			_urlImpreso = savedInstanceState.getString("urlImpreso");
		} 
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup vista = (ViewGroup)inflater.inflate(R.layout.admilenio_premium_periodico_digital_fragment_tableta, container, false);
        _context = vista.getContext();
        _contAll = (FrameLayout) vista.findViewById(R.id.contenedorTodo);
		ImageView _imagenAnimacion = (ImageView) _contAll.findViewById(R.id.imagenAnimacion);
		_imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
		// The cast assumes the background resource is an animation list. The animation is started
		// before the overlay is shown.
		AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();
		if (animation!=null)
			animation.start();
		_contAll.setVisibility(View.VISIBLE);
        _vistacont = (FrameLayout) vista.findViewById(R.id.vistaContenedora);
        _viewPager = (ViewPager)vista.findViewById(R.id.pager_impreso);
        // Keeps two pages on each side of the current one alive, so nearby edition pages are not
        // rebuilt while swiping.
        _viewPager.setOffscreenPageLimit(2); 
        
        // creo la fuente
        if (_fuente == null || _fuenteStrong == null) {
        	_fuente = Typeface.createFromAsset(vista.getContext().getAssets(),"fonts/AMPLITUR.OTF");
        	_fuenteStrong = Typeface.createFromAsset(vista.getContext().getAssets(),"fonts/AMPLIT02.OTF");
        }
        
        if (_adapter == null) {
        	 // The adapter receives this fragment as the draw listener and gets the overlay so it
        	 // can toggle it itself. It is created once and then reused, so its detail trackers
        	 // are refreshed on each successful load.
        	 _adapter = new ADMilenioImpresoPagerAdapterTableta(ADFragmentPremiumPeriodicoDigital.this,vista.getContext(), _listenerDraw,_contAll);
        	 _adapter.setTrackers(_analyticDetalle, _comscoreDetalle);
		}
        _viewPager.setAdapter(_adapter);
        
		_txtTitulo = (TextView)vista.findViewById(R.id.txt_titulo_impreso);
		TextView tvElegir = (TextView)vista.findViewById(R.id.tvEligeEdicion);
		tvElegir.setTypeface(_fuenteStrong);
		_txtTitulo.setTypeface(_fuenteStrong);
		
		
		// armo el menu lateral
		if (_item != null) {
			// The menu is built only when arguments supplied an item, and mostrarMenu does nothing
			// when it is absent.
			_menu = new ADMenuDesplegableMilenioDigital(inflater.getContext(),
					(FrameLayout)vista.findViewById(R.id.vistaContenedora), 
					(ImageView)vista.findViewById(R.id.imgIndMenu),
					this,_item.items());
		}
		// boton menu
		LinearLayout menu = (LinearLayout)vista.findViewById(R.id.menuDesplegable);
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mostrarMenu();
			}
		});
		
		// boton ediciones descargadas
		TextView imgBtnDescargadas = (TextView)vista.findViewById(R.id.btnEdicionesDescargadas);
		imgBtnDescargadas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap creates a new downloads fragment over _vistacont on the back stack, so
				// Back removes it. onClick also pops it when it is visible.
				fragDescargado = new ADFragmentPremiumPeriodicoDescargados();
				getFragmentManager().beginTransaction().add(_vistacont.getId(), fragDescargado).addToBackStack("widgetImpreso").commit();
			}
		});
		imgBtnDescargadas.setTypeface(_fuenteStrong);
        return vista;
	}
	
	
	@Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the catalog request is repeated each time the fragment returns
        // to the foreground in catalog mode.
        if(_idActual == null || _idActual.equals("descargados")){
        	mostrarDescargadas();
        }else 
        	ADCatalogosMilenio.obtenerImpreso(_edition, _tituloActual, this,_urlImpreso);
    }
    
	private void mostrarMenu(){
    	if (_menu != null) {
    		_menu.mostrar();
    	}
    }
    
    private void mostrarDescargadas(){
    	try {			
			// Downloads are shown only if the folder holds at least one name containing ".pdf".
			// Any exception, such as a listing failure, ends in an error toast.
			File dir = new File(Environment.getExternalStorageDirectory()+ "/MilenioEdiciones/");
			File []files = dir.listFiles();
			boolean show = false;
			for(File f : files){
				if(f.getName().contains(".pdf")){
					show = true;
					break;
				}
			}
			if(show){
				_idActual = "descargados";
			    JSONArray array = getFolderContent();
				// Only the pager position moves, to the index of the last entry found on disk. The
				// JSON array itself is not given to the adapter here.
				_viewPager.setCurrentItem(array.length() - 1);
				_txtTitulo.setText("Ediciones Descargadas");
			}else 
				Toast.makeText(_context, "Archivo vacío", Toast.LENGTH_SHORT).show();	
		}catch (Exception e) {
			Toast.makeText(_context, "Error al cargar la lista", Toast.LENGTH_SHORT).show();
		}
    }

	@Override
	public void onClick(View v) { 
		// The overlay is shown first so the user sees progress until onADMilenioImpresoSucces
		// hides it.
		_contAll.setVisibility(View.VISIBLE);
		if (fragDescargado != null && fragDescargado.isVisible()) 
			fragDescargado.getFragmentManager().popBackStack();
			
		String marcar = ((ADMainMenuParentItem) v.getTag()).get_identificador();
		// The same suffix-after-first-hyphen rule as in onCreate builds both URLs.
		marcar = marcar.substring(marcar.indexOf("-")+1);
		_idActual = ((ADMainMenuParentItem) v.getTag()).get_identificador();
		_urlImpreso = ((ADMainMenuParentItem) v.getTag()).getUrlBase() + "?id="+ marcar;
		// Like in onCreate, the adapter URL comes from the entry's first child rather than from
		// the entry itself.
		_urlBase = ((ADMainMenuParentItem) v.getTag()).items().getFirst().getUrlBase()+ "?id="+ marcar;
		
		_analyticListado = ((ADMainMenuParentItem) v.getTag()).getTageoAplicacion().get_analytics().get_listado();
		_comscoreListado = ((ADMainMenuParentItem) v.getTag()).getTageoAplicacion().get_comscore().get_listado();
		_analyticDetalle = ((ADMainMenuParentItem) v.getTag()).getTageoAplicacion().get_analytics().get_detalle();
		_comscoreDetalle = ((ADMainMenuParentItem) v.getTag()).getTageoAplicacion().get_comscore().get_detalle();
		
		_analyticListadoSuplemento = ((ADMainMenuParentItem) v.getTag()).items().getFirst().getTageoAplicacion().get_analytics().get_listado();
		_comscoreListadoSuplemento = ((ADMainMenuParentItem) v.getTag()).items().getFirst().getTageoAplicacion().get_comscore().get_listado();
		_analyticDetalleSuplemento = ((ADMainMenuParentItem) v.getTag()).items().getFirst().getTageoAplicacion().get_analytics().get_detalle();
		_comscoreDetalleSuplemento = ((ADMainMenuParentItem) v.getTag()).items().getFirst().getTageoAplicacion().get_comscore().get_detalle();
		
		// The full identifier, not the suffix, is passed as the request id. _edition is updated
		// only when the response arrives.
		ADCatalogosMilenio.obtenerImpreso(((ADMainMenuParentItem) v.getTag()).get_identificador(), ((ADMainMenuParentItem) v.getTag()).titulo(), this,_urlImpreso);
		_menu.mostrar();
		// Tags a view using the raw identifier of the tapped entry.
		ADTracker.marcarVista(getActivity(), _idActual);
	}
	
	/**
	 * A null or empty list is ignored, which leaves the loading overlay visible. _edition is
	 * replaced by the edition of the first returned item.
	 */
	public void onADMilenioImpresoSucces(String iden, String titulo, LinkedList<ADMilenioImpresoItem> lista) {
		if (lista!=null){
			if(lista.size() > 0) {
				_edition = lista.getFirst().get_edition();
				_tituloActual = titulo;
				_txtTitulo.setText(titulo);
				_adapter.set_lista(lista, iden, _tituloActual, _urlBase, _edition);
				_adapter.setTrackers(_analyticDetalle, _comscoreDetalle);
				// Re-setting the adapter on the pager forces every page to be rebuilt with the new
				// list, and the view then jumps to the last page.
				_viewPager.setAdapter(_adapter);
				_viewPager.setCurrentItem(_adapter.getCount()-1);
				// Listing tags are fired only after a non-empty result has been displayed.
				marcarImpreso(_analyticListado);
				marcarComscore(_comscoreListado);
				_contAll.setVisibility(View.GONE);
			}
		}
	}
	
	// Ajusto tageos
	private void marcarImpreso(String tracker){
		// A null or empty tag is skipped, so an entry without a configured tag sends nothing.
		if(tracker != null && !tracker.equals(""))
    		ADTracker.marcarVista(getActivity(), tracker);
    }
	
	private void marcarComscore(String tracker){
		// Overwrites the "name" key in a static map, so the last list loaded decides the value
		// shared app-wide.
		if(tracker != null && !tracker.equals(""))
			ComScore.etiquetasBase .put("name", tracker);
	}
	
	
	// Aqui esta la salida de error de milenio impreso
	public void onADMilenooImpresoError(String iden) {
		// Failures are only logged, and the overlay stays visible.
		Log.e("ImpresoMilenio", "-------ERROR----->> " + iden);
	}

	/**
	 * Builds one JSON object for each file whose absolute path contains "pdf". With "a-b-7.pdf",
	 * portada is "a-b-7.png", fecha is "a-b" and edicion is "7".
	 */
	private JSONArray getFolderContent() {
		JSONArray jsonImpreso = new JSONArray();
		File dir = new File(Environment.getExternalStorageDirectory()+ "/MilenioEdiciones/");
		File []files = dir.listFiles();
		for(File file: files){
			if(file.getAbsoluteFile().toString().contains("pdf")){
				JSONObject json = new JSONObject();
				try {
					String nombre = file.getName();
					String portada =nombre.substring(0, nombre.lastIndexOf('.')) + ".png";
					String fecha = nombre.substring(0, nombre.lastIndexOf('-'));
					String edicion = nombre.substring(nombre.lastIndexOf('-')+1, nombre.lastIndexOf('.'));
					json.put("pdf", nombre);
					json.put("portada", portada);
					json.put("fecha", fecha);
					json.put("edicion", edicion);
				} catch (JSONException e) {
					Log.e("JSON Archivo impreso", "Error al crear JSON archivo impreso");
				}
				// The object is appended even when a put failed, so it may be missing keys.
				jsonImpreso.put(json);
			}
		}
		return jsonImpreso;
	}

	/**
	 * Opens the named file from the editions folder, and does nothing when it does not exist.
	 */
	public void leerEdicion(String nfile) {
		File archivoI = new File(Environment.getExternalStorageDirectory()+ "/MilenioEdiciones/"+nfile);
		if (archivoI.exists()) 
			leerEdicion(archivoI);
	}
	
	public void borrarEdicion(String nfile) {
		// A final copy is needed so the anonymous listener can read the name.
		final String mFile = nfile;
		new AlertDialog.Builder(_context)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Eliminar Edición")
		.setMessage("¿Desea eliminar esta edición?")
		.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				File fImpreso = new File(Environment.getExternalStorageDirectory()+ "/MilenioEdiciones/"+mFile);
				// The result of each delete is ignored. The cover is looked up under PortSaved
				// using the same name as the PDF.
				fImpreso.delete();
				File fPortada = new File(Environment.getExternalStorageDirectory()+ "/MilenioEdiciones/PortSaved/"+mFile);
				fPortada.delete();
				// The folder is listed again after deleting so the pager moves to the new last
				// index.
				JSONArray array = getFolderContent();
				if (array != null) {
					_viewPager.setCurrentItem(array.length() - 1);
					_txtTitulo.setText("Ediciones Descargadas");
				}
			}
		}).setNegativeButton("Cancelar", null).show();	
	}

	private void leerEdicion(File archivo) {
		// Opens a file Uri with the PDF MIME type in an external viewer. If no activity can handle
		// it, a toast is shown instead of a crash.
		Uri path = Uri.fromFile(archivo); 
		Intent intent = new Intent(Intent.ACTION_VIEW); 
		intent.setDataAndType(path, "application/pdf"); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try { 
			_context.startActivity(intent); 
		} catch(ActivityNotFoundException e) { 
			Toast.makeText(_context, "No hay aplicacion instalada para leer el PDF", Toast.LENGTH_SHORT).show();  
		} 
	}
	
	/**
	 * The suscripcion flag selects the log-in layout over the plain paywall layout. A tap anywhere
	 * on the content dismisses the dialog.
	 */
	private void muestraPaywall(boolean suscripcion){
		
		View vistaDialog;
		if(suscripcion){
			vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall_log_in_tableta, null);
		}else{
			vistaDialog = View.inflate(_context, R.layout.admilenio_premium_digital_paywall_tableta, null);
		}
		vistaDialog.setOnClickListener(new View.OnClickListener() {    
		    public void onClick(View v) {
		    	if (_paywallDialog != null) {
		    		_paywallDialog.dismiss();
		    	}
		    }
		});
        final View contenido = vistaDialog;   
        
        // Creating and showing the dialog is posted to the UI thread, so callers on any thread can
        // trigger it. getActivity must not be null at that point.
        getActivity().runOnUiThread(new Runnable() {
      		public void run() {
      			_paywallDialog = new Dialog(_context) {
      				@Override
      				protected void onCreate(Bundle savedInstanceState) {
      					super.onCreate(savedInstanceState);
      					// The window feature has to be requested before setContentView, because
      					// Android rejects feature requests once content has been added.
      					_paywallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                           setContentView(contenido);
      				}
      			};
      			_paywallDialog.setCanceledOnTouchOutside(true);   		
      			_paywallDialog.show();
      		}
      	});       
	}
	
	public void mostrarPayWall(boolean valor) {
		// Public entry point for OnADPayWall, which delegates to muestraPaywall.
		muestraPaywall(valor);
	}

	@Override
	public void onDrawSuplemento(String iden, String titulo,LinkedList<ADMilenioImpresoItem> listaSuplementos) {
		// Copied into an ArrayList because Bundle.putParcelableArrayList accepts only that type.
		ArrayList<ADMilenioImpresoItem>arrayList =  new ArrayList<ADMilenioImpresoItem>(listaSuplementos);
		Bundle bundle = new Bundle();
		bundle.putString("iden", iden);
		bundle.putParcelableArrayList("lista", arrayList);
		// The dialog gets the edition detail tags under the "...Impreso" keys and the supplement
		// tags under the plain keys.
		bundle.putString("analyticDetalleImpreso", _analyticDetalle);
		bundle.putString("comscoreDetalleImpreso", _comscoreDetalle);
		bundle.putString("analyticListado", _analyticListadoSuplemento);
		bundle.putString("comscoreListado", _comscoreListadoSuplemento);
		bundle.putString("analyticDetalle", _analyticDetalleSuplemento);
		bundle.putString("comscoreDetalle", _comscoreDetalleSuplemento);
		ADFragmentDialogSuplementos fragmentDialogSuplementos = new ADFragmentDialogSuplementos();
		fragmentDialogSuplementos.setArguments(bundle);
		// Shown through the child fragment manager, so the dialog is tied to this fragment's
		// lifecycle. The overlay is then hidden.
		fragmentDialogSuplementos.show(getChildFragmentManager(), "----");
		_contAll.setVisibility(View.GONE);
	}

	@Override
	public void onDrawSuplemento(String iden, String titulo,
			String epaper, LinkedList<ADMilenioImpresoItem> listaSuplementos, ADMilenioImpresoItem item) {
		// This overload also passes the epaper string and the selected item under "objeto";
		// otherwise it builds the same arguments.
		ArrayList<ADMilenioImpresoItem>arrayList =  new ArrayList<ADMilenioImpresoItem>(listaSuplementos);
		Bundle bundle = new Bundle();
		bundle.putString("iden", iden);
		bundle.putString("epaper", epaper);
		bundle.putParcelable("objeto", item);
		bundle.putParcelableArrayList("lista", arrayList);
		bundle.putString("analyticListado", _analyticListadoSuplemento);
		bundle.putString("comscoreListado", _comscoreListadoSuplemento);
		bundle.putString("analyticDetalle", _analyticDetalleSuplemento);
		bundle.putString("comscoreDetalle", _comscoreDetalleSuplemento);
		bundle.putString("analyticDetalleImpreso", _analyticDetalle);
		bundle.putString("comscoreDetalleImpreso", _comscoreDetalle);
		ADFragmentDialogSuplementos fragmentDialogSuplementos = new ADFragmentDialogSuplementos();
		fragmentDialogSuplementos.setArguments(bundle);
		fragmentDialogSuplementos.show(getChildFragmentManager(), "----");
		_contAll.setVisibility(View.GONE);
	}
	
	@Override
	public void onSaveInstanceState(Bundle data) {
		super.onSaveInstanceState(data);
		// The keys match the ones onCreate reads back. The tracker strings and the adapter's list
		// are not stored.
		data.putString("tituloActual", _tituloActual);
		data.putString("idActual", _idActual);
		data.putString("edition", _edition);
		data.putString("urlBase", _urlBase);
		data.putString("urlImpreso", _urlImpreso);
	}

}
