package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.mileniomovil.adapters.ADColeccionBaseAdapter;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADMilenioTipoContenido;
import com.lanvatix.mileniomovil.admodelos.ADTipoSeccionEdicion;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerListaColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.lanvatix.mileniomovil.utils.StatusRed;

/**
 * Esta clase es un framgmento principal para desplegar una lista de noticias
 * Aqui se tiene el objeto de ADColeccionNoticias que se encarga de la actualizacion y reporte
 * de las noticias
 *
 */
public class ADFragmentColeccion extends ADFragment implements
        ADListenerListaColeccionFinished {

	//-------------------------------------------------------------------
	//----------------------------Propiedades----------------------------
	//-------------------------------------------------------------------

	/**
	 * Titulo del fragmento de coleccion
	 */
	protected String _titulo;
	
	/**
	 * El listener del click en una noticia.
	 */
	protected ADListenerNoticiaClicked _onADNoticiaClickedListener;
	
	/**
	 * La lista de noticias que mostrar en esta coleccion
	 */
	protected ADColeccionNoticias _coleccion;
	
	/**
	 * El adaptador de la coleccion.
	 */
	protected ADColeccionBaseAdapter _adapter;
	
	/**
	 *  El listview para mostrar las noticias.
	 */
	protected ListView _listaColeccion;
	
	/**
	 * Texto para desplegar el titulo de la seccion edicion
	 */
	protected TextView _txtTituloSecEd;
	
	/**
	 * El tipo de seccion edicion de la coleccion seleccionada.
	 */
	protected ADTipoSeccionEdicion _tipoSeccionEdicion;
	
	/**
	 * Titulo de la colección de noticias.
	 */
	protected String _tituloColeccion;

	/**
	 * El tipo de contenido de la coleccion
	 */
	protected ADMilenioTipoContenido _tipoContenido;

	/**
	 * El item del menu de la coleccion, recuperado del estado guardado
	 */
	private ADMainMenuItem _item;

	//-------------------------------------------------------------------
	//----------------------------Miembros de Fragment----------------------------
	//-------------------------------------------------------------------
	/*
	 * Recupera la coleccion de los argumentos del fragment
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);

		// "iden" supplies the identifier and "coleccion" the collection. A parcelable of another
		// type is ignored, leaving _coleccion null until verificarColeccion builds one.
		Bundle b = getArguments();
		if (b != null) {
			_identifier = b.getString("iden");

			if(b.getParcelable("coleccion") != null ){
				if(b.getParcelable("coleccion") instanceof  ADColeccionNoticias ){
                    _coleccion = (ADColeccionNoticias) b.getParcelable("coleccion");
                    if(_coleccion != null){
                        // Copies the type, title and content type so that guardarEstado can save
                        // them.
                        _tipoSeccionEdicion = _coleccion.tipoSeccionEdicion();
                        _tituloColeccion = _coleccion.tituloColeccion();
                        _tipoContenido = _coleccion.tipoContenido();
                    }
                }

			}
		}

	}

	/*
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The base class inflates no view. Subclasses inflate their own layout and build _adapter.
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Muestra el boton para compartir en la app.
		ADMenuSuperior.shareAplicacion();

		// Recarga el contenido.
		// ----------------------------------------
		// Verifica si el estatus de red sea correcto.
		if (StatusRed.enlinea(getActivity())) {

			// Only refetches when the collection reports it is stale. _coleccion, _context and _pd
			// must already be set by the time onResume runs.
			if (_coleccion.vigente() == false) {
				
				// Ejecuta el dialogo de progreso.
				((Activity) _context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Skips showing the dialog while the activity is finishing. Showing a
						// dialog on a finishing window can throw BadTokenException.
						if (!((((Activity) _context)).isFinishing()))
							_pd.show();
					}
				});
				// ----------------------------------------

				_coleccion.actualiza(this);
			}

		} else {
			/* Mostrar mensaje de que no hay conexion */
			mostrarMensajeError();
		}

		// Ocultara el boton de compartir pues es para fragments que muestren un webview
		ADMenuCompartir.ocultar();
	}

	// -------------------------------------------------------------
	// ------------Miembros de ADListenerListaColeccionFinished-----
	// -------------------------------------------------------------
	@Override
	public void onADListaColeccionUpdateSuccess() {
		// La coleccion se ha actualizado satisfactoriamente
		if (_adapter != null) {
			// The adapter is null when no subclass built one. The dialog is dismissed either way.
			_adapter.actualizaAdapter(_coleccion.lista());
		}

		// All three update callbacks dismiss the dialog that onResume showed before calling
		// actualiza.
		_pd.dismiss();
	}

	@Override
	public void onADListaColeccionOnUpdated() {
		_pd.dismiss();
	}


	@Override
	public void onADListaColeccionUpdateFailed() {
		_pd.dismiss();
	}

	// -------------------------------------------------------------
	// ----------------Miembros de ADFragment-----------------------
	// -------------------------------------------------------------
	
	/*
	 * Metodo para sobrecargar y guardar datos DEL FRAGMENT
	 */
	@Override
	protected void guardarEstado(Bundle datos) {
		super.guardarEstado(datos);

		// Keys must match those read in reestablecerEstado. "item" is taken from _coleccion, so
		// _coleccion must be non-null when state is saved.
		datos.putParcelable("tipo", _tipoSeccionEdicion);
		datos.putString("titulo", _tituloColeccion);
		datos.putParcelable("contenido", _tipoContenido);
		datos.putParcelable("item", _coleccion.item());
	}

	/*
	 * Metodo para sobrecargar y reestablecer datos
	 * 
	 * @see com.lanvatix.mileniomovil.fragments.ADFragment#reestablecerEstado(android.os.Bundle)
	 */
	@Override
	protected void reestablecerEstado(Bundle datos) {
		super.reestablecerEstado(datos);

		// verificarColeccion uses _item to rebuild the collection when none came from the
		// arguments.
		_item = (ADMainMenuItem) datos.getParcelable("item");
		_tipoSeccionEdicion = (ADTipoSeccionEdicion) datos.getParcelable("tipo");
		_tituloColeccion = datos.getString("titulo");
		_tipoContenido = (ADMilenioTipoContenido) datos.getParcelable("contenido");

	}
	
	/**
	 * Verifica si la a coleccion se ha instanciado para crear el adaptador.
	 * @param context - El contexto del activity.
	 */
	protected void verificarColeccion(Context context){
		
		// The context must implement ADListenerNoticiaClicked, or this cast throws
		// ClassCastException.
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) context;

		// Only the first call creates the collection, the dialog and the adapter. When a
		// collection already exists, the dialog and context are not set here.
		if (_coleccion == null) {
			_context = context;
			_coleccion = new ADColeccionNoticias(_item, context);
			_pd = new ADCustomProgressDialog(context);
			_pd.setCancelable(false);
			_pd.setTitle("Cargando...");

			inicializaAdapter();
		}
	}
	
	/**
	 * Inicializa el adapter del listview para las noticias de cada seccion.
	 */
	protected void inicializaAdapter() {

	}

	// -----------------------------------------------------------------------
	// -------------------Metodos para Errores-----------------------
	// ---------------------------------------------------------------------

	/**
	 * Despliega un mensaje de error generico (para cualquier error)
	 */
	private void mostrarMensajeError() {
		// Called from onResume, while getActivity() is attached.
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setTitle("Lo sentimos");
		dlg.setMessage("La aplicacion necesita conexi\u00f3n a internet para funcionar adecuadamente, verifica tu conexi\u00f3n o reintenta.");
		dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cerrar",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		dlg.show();
	}
	
	// --------------------------------------------------------------------
	// ------------------------Metodos para Google------------------------
	// --------------------------------------------------------------------

	@Override
	protected void marcarGoogle() {
	// Nothing is tracked until a collection exists.
	if(_coleccion != null){
		ADTracker.marcarVista(_context, _coleccion.identifier());
	}
	}
	

}
