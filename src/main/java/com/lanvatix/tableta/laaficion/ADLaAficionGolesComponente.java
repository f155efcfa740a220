package com.lanvatix.tableta.laaficion;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds and refreshes the screen for one match feed. mostrar asks ADModeloGoles for the shared
 * data component, whose callback refreshes the current item. It then builds the layout for the
 * identifier ("porfecha", "porequipo" or "portabla") and hands the view to the owner's listener.
 * The builders keep the list, title, image and adapter in fields. The left and right arrows move
 * the data cursor and call back into onADGolesItenFinished, which refreshes whichever view was
 * built last. Data must arrive before any builder runs, since each one reads _datos.
 */
public class ADLaAficionGolesComponente implements OnADGolesDatosComponenteListener, OnADGolesItemListener, OnADGolesDialogItemSelected{
	
	
	
	private FragmentManager _fragmentManager;
	private Context _context;
	private String _identifier;
	private OnADGolesComponenteListener _onADGolesComponenteListener;
	/**
	 * This is set only in onADGolesDatosComponenteFinished. The builders, the arrows and the
	 * refresh callback all dereference it.
	 */
	private ADLaAficionDatosComponente _datos;
	private ADGolesBaseAdapter _adapter;
	private ListView _lista;
	private TextView _txtFecha;
	private ImageView _imgEquipo;
	private ImageView _btnIzq;
	private ImageView _btnDer;
	/**
	 * This adapter backs the overlay list of all items that construirPorEquipo shows when the data
	 * area is tapped.
	 */
	private ADGolesDialogBaseAdapter _adapterlistado;
    
	// Constructor

	public ADLaAficionGolesComponente(Context context, String identifier, OnADGolesComponenteListener listener, FragmentManager manager) {
		_context = context;
		_identifier = identifier;
		_onADGolesComponenteListener = listener;
		_fragmentManager = manager;
	}
	
	// Logica para Fecha
	
	private void construirPorFecha(){
		
		// The view starts with the main panel visible and the listing panel hidden. The title and
		// rows come from the item at the data cursor.
		View vista = View.inflate(_context, R.layout.admilenio_laaficion_goles_porfecha_vista, null);
		
		LinearLayout conetenedorAficion 		= (LinearLayout) vista.findViewById(R.id.conetenedorAficion);
		LinearLayout conetenedorAficionListado 	= (LinearLayout) vista.findViewById(R.id.conetenedorAficionListado);
		
		conetenedorAficion.setVisibility(ImageView.VISIBLE);
		conetenedorAficionListado.setVisibility(ImageView.GONE);
	
		_lista = (ListView) vista.findViewById(R.id.goles_lista);
		_txtFecha = (TextView) vista.findViewById(R.id.txt_nfecha);
		
		_btnIzq = (ImageView) vista.findViewById(R.id.btnLeft);
		_btnDer = (ImageView) vista.findViewById(R.id.btnRight);
		
		_txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());
		
		_adapter = new ADGolesPorFechaListAdapter();
		_adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
		_lista.setAdapter(_adapter);
		
		_btnIzq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADLaAficionGolesComponente.this.moverIzq();
			}
		});
		
		_btnDer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADLaAficionGolesComponente.this.moverDer();
			}
		});
		
		// The finished view is passed out through the owner's listener rather than attached here.
		_onADGolesComponenteListener.onADGolesComponenteFinished(vista);
	}
		
		
	// Logica para Equipo
	private void construirPorEquipo(){
			
		View vista = View.inflate(_context, R.layout.admilenio_laaficion_goles_porequipo_vista, null);
		
		
		
		LinearLayout cont = (LinearLayout) vista.findViewById(R.id.contenedorDatos);
		
		final LinearLayout conetenedorAficion = (LinearLayout) vista.findViewById(R.id.conetenedorAficion);
		
		final LinearLayout conetenedorAficionListado = (LinearLayout) vista.findViewById(R.id.conetenedorAficionListado);
		final ListView listaItems = (ListView) vista.findViewById(R.id.listaItems);
		
		conetenedorAficion.setVisibility(ImageView.VISIBLE);
		conetenedorAficionListado.setVisibility(ImageView.GONE);
		
		cont.setOnClickListener(null);
		
		// Tapping the data area swaps the main panel for a list of every item. Picking position p
		// moves the cursor to p. Once that item reports back, the main panel is restored and the
		// title, team image and rows are refreshed.
		cont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(_identifier.equals("porequipo")){
					_adapterlistado = new ADGolesEquiposDialogBaseAdapter(_datos.lista());
				} else {
					_adapterlistado = new ADGolesDialogBaseAdapter(_datos.lista());
				}
				
				conetenedorAficion.setVisibility(ImageView.GONE);
				conetenedorAficionListado.setVisibility(ImageView.VISIBLE);
				
				listaItems.setAdapter(_adapterlistado);
				listaItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// This anonymous listener does the same refresh as onADGolesItenFinished
						// and also restores the panels, which the shared callback does not touch.
						_datos.mostrarElemento(position, new OnADGolesItemListener() {
							
							@Override
							public void onADGolesItenFinished() {
								
								conetenedorAficion.setVisibility(ImageView.VISIBLE);
								conetenedorAficionListado.setVisibility(ImageView.GONE);
								
								_txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());
								
								if (_identifier.equals("porequipo")) {
									if(_imgEquipo != null){
										ImageLoader.getInstance().displayImage(_datos.lista().get(_datos.indiceActual()).urlThumb(), _imgEquipo);
									}
								}

								_adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
							}
						});
					}
				});
			}
		});
		
		_lista = (ListView) vista.findViewById(R.id.goles_lista);
		// In this layout the title field shows the team name, and _imgEquipo gets the item's
		// thumbnail through the shared ImageLoader. The other builders never set _imgEquipo.
		_imgEquipo = (ImageView) vista.findViewById(R.id.img_equipo);
		_txtFecha = (TextView) vista.findViewById(R.id.txt_equipo);
		
		_imgEquipo = (ImageView) vista.findViewById(R.id.img_equipo);
		
		_txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());
		
		_adapter = new ADGolesPorEquipoListAdapter();
		
		ImageLoader.getInstance().displayImage(_datos.lista().get(_datos.indiceActual()).urlThumb(), _imgEquipo);
		
		_adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
		
		_lista.setAdapter(_adapter);
		
		_btnIzq = (ImageView) vista.findViewById(R.id.btnLeft);
		_btnIzq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADLaAficionGolesComponente.this.moverIzq();
			}
		});
		
		_btnDer = (ImageView) vista.findViewById(R.id.btnRight);
		_btnDer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADLaAficionGolesComponente.this.moverDer();
			}
		});
		
		_onADGolesComponenteListener.onADGolesComponenteFinished(vista);
	}
	
		
	// Logica para Tabla
	private void construirPorTabla(){
		// This builds the standings view. Rows are drawn by ADGolesTablaListAdapter, which casts
		// each entry, so the current item's list must hold ADGolesTablaRow objects.
		View vista = View.inflate(_context, R.layout.admilenio_laaficion_goles_tabla_gral_vista_tableta, null);
		
		_lista = (ListView) vista.findViewById(R.id.goles_lista);
		_txtFecha = (TextView) vista.findViewById(R.id.txt_nfecha);
		
		_txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());
		
		_adapter = new ADGolesTablaListAdapter();
		_adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
		_lista.setAdapter(_adapter);
		
		_btnIzq = (ImageView) vista.findViewById(R.id.btnLeft);
		_btnIzq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADLaAficionGolesComponente.this.moverIzq();
			}
		});
		
		_btnDer = (ImageView) vista.findViewById(R.id.btnRight);
		_btnDer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADLaAficionGolesComponente.this.moverDer();
			}
		});
		
		_onADGolesComponenteListener.onADGolesComponenteFinished(vista);
	}
	
	// Funciones delegadas
	
	@Override
	public void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos) {
		_datos = datos;
		// The item at the cursor is refreshed before any view is built. If the list is empty,
		// mostrarElemento returns without calling back, so no view is delivered to the owner.
		_datos.mostrarElemento(_datos.indiceActual(), new OnADGolesItemListener() {
			
			@Override
			public void onADGolesItenFinished() {
				if (_identifier.equals("porfecha")) {
					ADLaAficionGolesComponente.this.construirPorFecha();
				} 
				else if (_identifier.equals("porequipo")) {
					ADLaAficionGolesComponente.this.construirPorEquipo();
				} 
		       else if (_identifier.equals("portabla")) {
					ADLaAficionGolesComponente.this.construirPorTabla();
				}
				
			}
		});
	}
	
	@Override
	public void onADGolesItenFinished() {
		// This runs after each arrow move. The team image is reloaded only for "porequipo", and
		// only once a view with an image has been built.
		_txtFecha.setText(_datos.lista().get(_datos.indiceActual()).titulo());
		
		if (_identifier.equals("porequipo")) {
			if(_imgEquipo != null){
				ImageLoader.getInstance().displayImage(_datos.lista().get(_datos.indiceActual()).urlThumb(), _imgEquipo);
			}
		}
		
		_adapter.setData(_datos.lista().get(_datos.indiceActual()).lista());
	}

	@Override
	public void onItemSelect(int indice) {
	}
	
	
    // Movimientos para la lista
	private void moverIzq() {
		// anterior moves the cursor with wrap-around and returns the new index. mostrarElemento
		// then shows that item with this object as the callback.
		_datos.mostrarElemento(_datos.anterior(), this);
	}
	
	private void moverDer() {
		_datos.mostrarElemento(_datos.siguiente(), this);
	}
	
	
	
	public void mostrar() {
		// Data may come back synchronously, when cached data is still fresh, or later, after a
		// download finishes.
		ADModeloGoles.obtenerComponenteConIdentificador(_identifier, this);
	}
	
}
