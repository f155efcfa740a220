/*
 * Shows the user's notifications in a list, lets them tick rows and deletes all ticked ones in a
 * single request, then reloads the list. onCreateView wires the views and starts the loading
 * overlay, and onActivityCreated sends a read request (step "19", action "read") through
 * ADStepsBolsaTrabajoManager; its callbacks either fill a new ADAdapterNotificaciones or show the
 * empty-results text, and both paths hide the overlay. The adapter reports ticked ids back through
 * onCheckBoxChanged. The delete button joins those ids and posts them with action "delete" through
 * ADHiloDescarga, and when that finishes the selection is cleared and the read runs again.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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

import com.lanvatix.mileniomovil.fragments.ADFragment;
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

public class ADFragmentListaNotificaciones extends ADFragment implements View.OnClickListener , ListenerADCheckBoxEquiposPaquetes {
    
    /**
     * Keeps a reference to this fragment as the checkbox listener so the anonymous read callback
     * can hand it to the adapter, since inside that callback "this" is the callback object.
     */
    private ListenerADCheckBoxEquiposPaquetes _listenerADCheckBoxEquiposPaquetes = this;
    /**
     * Ids of the ticked notifications as last reported by the adapter; replaced whole on each
     * report and reset to an empty list after a delete finishes.
     */
    private ArrayList<String> _arrayNotificaciones = new ArrayList<String>();
    private ADAdapterNotificaciones _adapterListaNotificaciones;
    private ListenerADPantallaChange _listenerPantalla;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    private ListView _listaNotificaciones;
    private ImageView _imageEliminar;
    TextView _textSinResultados;
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if(savedInstance!=null){
            // Puts back the shared catalog map that onSaveInstanceState stored under the same key,
            // so the static manager holds it again when the fragment is recreated.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap)savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
        }
    }//--------- onCreate
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_lista_notificaciones, container,false);

        // The hosting context must implement ListenerADPantallaChange, otherwise this cast throws
        // ClassCastException.
        _listenerPantalla=(ListenerADPantallaChange) rootView.getContext();
        _listaNotificaciones = (ListView) rootView.findViewById(R.id.lista_notificaciones);
        _textSinResultados = (TextView) rootView.findViewById(R.id.textSinResultados);
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _imageEliminar = (ImageView) rootView.findViewById(R.id.imageEliminar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);
        
        // The animation resource must be set as background before getBackground can be cast to
        // AnimationDrawable; setAnimationReproduction depends on this field, so it only works once
        // onCreateView has run.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable=(AnimationDrawable) imgViewCargar.getBackground();
        _imageEliminar.setOnClickListener(this);
        
        // The overlay stays visible until one of the read callbacks hides it.
        setAnimationReproduction(true);
        
        _listaNotificaciones.setOnItemClickListener(_itemClickNotificaciones);
        
        return rootView;
    }//--------- onCreateView
    
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        
        // Loading starts here rather than in onCreate because the callbacks write into the
        // ListView and the empty-results text created in onCreateView.
        getListaNotificaciones();
    }//------- onActivityCreated
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
    }//------- onSaveInstanceState
    
    /** 
     * Obtiene la lista de notificaciones mediante el Manager
     * ADStepsBolsaTrabajoManager.
     */
    private void getListaNotificaciones(){
        HashMap<String, String> parametros = new HashMap<String, String>();
        parametros.put("step", "19");
        parametros.put("action", "read");
        // The same map is sent as request parameters and its "step" value, "19", is passed as the
        // step identifier.
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                if(coleccionStep != null){
                    if(coleccionStep.get_listaStep()!= null){
                        // A new adapter is built on every load, so after a delete the list shows
                        // only the freshly read data; row checkboxes report to this fragment and
                        // row actions to the host.
                        _adapterListaNotificaciones = new ADAdapterNotificaciones();
                        _adapterListaNotificaciones.setLista(coleccionStep.get_listaStep());
                        _adapterListaNotificaciones.setListener(_listenerPantalla);
                        _adapterListaNotificaciones.setListenerCheckBox(_listenerADCheckBoxEquiposPaquetes);
                        _listaNotificaciones.setAdapter(_adapterListaNotificaciones);
                        // An empty but non-null list still gets an adapter, and the empty-results
                        // text is shown over it.
                        if(coleccionStep.get_listaStep().size() <= 0){
                            _textSinResultados.setVisibility(TextView.VISIBLE);
                        }
                    }
                    setAnimationReproduction(false);

                    Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = "+coleccionStep.get_tipoStepBolsaTrabajo());
                }else{
                    // A null collection is treated the same as no results.
                    _textSinResultados.setVisibility(TextView.VISIBLE);
                    setAnimationReproduction(false);
                }
            }

            @Override
            public void onColeccionFail() {
                // Sin notificaciones (también tras borrar la última): no quedan filas ya borradas.
                _listaNotificaciones.setAdapter(null);
                _textSinResultados.setVisibility(TextView.VISIBLE);
                setAnimationReproduction(false);
                Log.e("StepManager", "---------coleccionFail----->> ");
            }
        }, parametros, parametros.get("step"));
    }
    
    
    private void eliminarNotificaciones(ArrayList<String> arraNotificaciones){
        // Ids are sent as one comma-separated value, for example ["4", "7"] becomes not_id "4,7".
        String stringNotificaciones = TextUtils.join(",",arraNotificaciones );
        
        HashMap<String, String> _map = new HashMap<String, String>();
        _map.put("step", "19");
        _map.put("action", "delete");
        _map.put("not_id", stringNotificaciones);

        ADHiloDescarga _hiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            
            @Override
            public void onDownlandFinished(String result) {
                // The selection is cleared before reloading so a later tap on delete does not send
                // ids that were just removed.
                _arrayNotificaciones = new ArrayList<String>();
                // The list is read again whatever the result holds; the result is only logged.
                getListaNotificaciones();
                Log.e("------", ""+result);
            }
        },_map);
        _hiloDescarga.execute(URI.create("http://api.example/bolsadetrabajo/api.php"));
    }
   
    private AdapterView.OnItemClickListener _itemClickNotificaciones = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            if(_listenerPantalla!=null){
                // The tapped row view's tag is passed as the payload for the "DetalleNotificacion"
                // screen.
                _listenerPantalla.onChangePantalla("DetalleNotificacion", view.getTag(),"");
            }
        }
    };
    
    
    @Override
    public void onClick(View v) {
        if(v==_imageEliminar){
            // A delete is sent only when at least one id is ticked; with none, an alert is shown
            // instead.
            if(_arrayNotificaciones != null && _arrayNotificaciones.size() > 0){
                eliminarNotificaciones(_arrayNotificaciones);
                Log.e("Notificaciones", "Notificaciones - Size = "+_arrayNotificaciones.size()+" Notificaciones = "+_arrayNotificaciones.toString());
            }else{
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                .setMessage(R.string.bolsadetrabajo_error_eliminarnotificacion)
                .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {}
                });
                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
            }
        }
    }
    
    /**
     * True starts the animation and shows the overlay; false hides the overlay and stops the
     * animation.
     */
    private void setAnimationReproduction(boolean reproductionStatus) {
        if(reproductionStatus){
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(FrameLayout.VISIBLE);
        }else{
            _frameLayoutCargar.setVisibility(FrameLayout.GONE);
            _animationDrawable.stop();
        }
    }


    @Override
    public void onCheckBoxChanged(ArrayList<String> arraNotificaciones) {
        if(_arrayNotificaciones == null )
            _arrayNotificaciones = new ArrayList<String>();
        
        // Stores the given list reference itself, so the field reflects whatever list object the
        // adapter passed last.
        _arrayNotificaciones = arraNotificaciones;
        Log.e("Notificaciones", "Notificaciones - Size = "+_arrayNotificaciones.size()+" Notificaciones = "+_arrayNotificaciones.toString());
        
    }
}
