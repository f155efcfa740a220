/*
 * Shows a list of notifications fetched from the server as step "19" with action "read", and lets
 * the user delete the checked ones with action "delete". The load starts in onActivityCreated.
 * Each response builds a new adapter, which reports checkbox changes back to this fragment through
 * onCheckBoxChanged, and those calls keep the selected ids in _arrayNotificaciones. Tapping the
 * delete image sends those ids. When that request finishes, the selection is cleared and the list
 * is fetched again. Tapping a row asks the hosting context to switch to the notification detail
 * screen.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterNotificaciones;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxEquiposPaquetes;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

public class ADFragmentListaNotificaciones extends Fragment implements
		View.OnClickListener,ListenerADCheckBoxEquiposPaquetes {

	private ListView _listaNotificaciones;
	private ADAdapterNotificaciones _adapterListaNotificaciones;
	private ListenerADPantallaChange _listenerPantalla;
	private FrameLayout _frameLayoutCargar;
	private ImageView _imageEliminar;
	private AnimationDrawable _animationDrawable;
	/**
	 * The fragment itself is handed to each adapter as its checkbox listener, so checkbox changes
	 * in the rows arrive in onCheckBoxChanged.
	 */
	private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes = this;
	/**
	 * Holds the ids of the currently checked notifications. onCheckBoxChanged replaces it
	 * wholesale, and it is reset to empty after a delete finishes.
	 */
	private ArrayList<String> _arrayNotificaciones = new ArrayList<String>();
	TextView _textSinResultados;
	
	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		
		if(savedInstance != null) {
			
			// Restores the static catalog map saved by onSaveInstanceState under the same key.
			// This runs before onCreateView, so the map is back in place before the list is
			// requested again.
			ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap)savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
		}
		
	}
	
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		 ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.ad_fragment_bolsatrabajo_lista_notificaciones, container, false);
		 
		// The cast throws ClassCastException if the inflated view's context does not implement
		// ListenerADPantallaChange.
		_listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
		 
		_listaNotificaciones = (ListView)rootView.findViewById(R.id.lista_notificaciones);
		_textSinResultados = (TextView)rootView.findViewById(R.id.textSinResultados);
		 ImageView imgViewCargar = (ImageView)rootView.findViewById(R.id.imgViewCargar);
		_imageEliminar = (ImageView)rootView.findViewById(R.id.imageEliminar);
		_frameLayoutCargar = (FrameLayout)rootView.findViewById(R.id.frameLayoutCargar);
		
		imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
		 
		// The cast only succeeds because the background set on the line above is an animation
		// drawable resource.
		_animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
		_imageEliminar.setOnClickListener(this);
		// The loading frame is visible from the start, and the first read response hides it.
		setAnimationReproduction(true);
         _listaNotificaciones.setOnItemClickListener(_itemClickNotificaciones);
		return rootView;
	 }
	 
	 @Override
	 public void onActivityCreated(Bundle savedInstance){
		 super.onActivityCreated(savedInstance);
		 
		 // The fetch runs here rather than in onCreate because its callbacks use the list, text
		 // and loading views assigned in onCreateView.
		 getListaNotificaciones();

	 }
	 
	 @Override
	 public void onSaveInstanceState(Bundle outState){
		 
		 super.onSaveInstanceState(outState);
		 
		 // The key must match the one read in onCreate.
		 outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
	 }
	 
	 private void getListaNotificaciones(){
		 
		 HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("step", "19");
			hashMap.put("action", "read");
			
			// The parameter map and the step id "19" taken from it are passed to the step manager.
			// Exactly one of the two callbacks below ends the load.
			ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
			
			@Override
			public void onColeccionSuccess(ADColeccionStep coleccionStep) {
				
				if(coleccionStep != null){
					
				if(coleccionStep.get_listaStep() != null){
					
					// A fresh adapter is built on every response, so a reload after a delete
					// replaces all rows and their checkbox state.
					_adapterListaNotificaciones = new ADAdapterNotificaciones();
					_adapterListaNotificaciones.setLista(coleccionStep.get_listaStep());
                    _adapterListaNotificaciones.setListener(_listenerPantalla);
                    _adapterListaNotificaciones.setListenerCheckBox(_listenerADCheckBoxEquiposPaquetes);
                    _listaNotificaciones.setAdapter(_adapterListaNotificaciones);

                    // An empty list still gets an adapter with no rows and also shows the "no
                    // results" text.
                    if(coleccionStep.get_listaStep().size() <= 0) {
						_textSinResultados.setVisibility(View.VISIBLE);
					}
				}
				setAnimationReproduction(false);
				Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = "+coleccionStep.get_tipoStepBolsaTrabajo());
				} else {

					// A null collection is treated like an empty result.
					_textSinResultados.setVisibility(View.VISIBLE);
					setAnimationReproduction(false);
					
				}
				
			}
			
			@Override
			public void onColeccionFail() {
				// Sin notificaciones (también tras borrar la última): no quedan filas ya borradas.
				_listaNotificaciones.setAdapter(null);
				_textSinResultados.setVisibility(View.VISIBLE);
				setAnimationReproduction(false);
				Log.e("StepManager", "---------coleccionFail----->> ");
			}
		}, hashMap, hashMap.get("step"));
		 
	 }

    /**
     * Joins the ids with commas for the single not_id parameter; for example, ["4", "9"] becomes
     * "4,9".
     */
    private void eliminarNotificaciones(ArrayList<String> arrayNotificaciones) {

        String notificaciones = TextUtils.join(",",arrayNotificaciones);

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("step", "19");
        hashMap.put("action", "delete");
        hashMap.put("not_id",notificaciones);

        ADHiloDescarga hiloDescarga = new ADHiloDescarga(
                new ListenerADConnectionFinished() {

                    @Override
                    public void onDownlandFinished(String resultado) {

                        // The list is reloaded whatever the response says, so the screen reflects
                        // the server's state. The deleted ids are no longer selected.
                        _arrayNotificaciones = new ArrayList<String>();
                        getListaNotificaciones();
                        Log.e("------", ""+resultado);

                    }
                }, hashMap);

        // The request target is passed to execute, and onDownlandFinished above runs when the
        // download completes.
        hiloDescarga.execute(URI
				.create("http://jobs-api.example/bolsadetrabajo/api.php"));

    }

	@Override
	public void onClick(View view) {

		if (view == _imageEliminar) {

			// A delete is only sent with at least one checked id. Otherwise a dialog explains that
			// nothing is selected.
			if(_arrayNotificaciones != null && _arrayNotificaciones.size() > 0) {

                eliminarNotificaciones(_arrayNotificaciones);
                Log.e("Notificaciones", "Notificaciones - Size = " + _arrayNotificaciones.size() + " Notificaciones = " + _arrayNotificaciones.toString());

            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_eliminarnotificacion)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {

                            // No action is needed here, because an AlertDialog button dismisses
                            // the dialog by itself.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

		}

	}

    /**
     * true starts the animation and shows the covering frame; false hides the frame and stops the
     * animation.
     */
    private void setAnimationReproduction(boolean reproductionStatus) {

        if(reproductionStatus == true) {

            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {

            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    @Override
    public void onCheckBoxChanged(ArrayList<String> arrayNotificaciones) {

        if(_arrayNotificaciones == null){

            _arrayNotificaciones = new ArrayList<String>();
        }

        // The adapter's list is stored by reference, and the delete sends whatever this list holds
        // at click time.
        _arrayNotificaciones = arrayNotificaciones;

        Log.e("Notificaciones", "Notificaciones - Size = "+_arrayNotificaciones.size() + " Notificaciones = "+_arrayNotificaciones.toString());

    }

    private AdapterView.OnItemClickListener _itemClickNotificaciones = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


            if(_listenerPantalla != null) {

                // The row view's tag is passed as the detail payload, with an empty string as the
                // third argument.
                _listenerPantalla.onChangePantalla("DetalleNotificacion", view.getTag(),"");

            }
        }

    };

}
