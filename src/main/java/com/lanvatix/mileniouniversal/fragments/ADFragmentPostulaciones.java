/*
 * Lists the user's job applications and opens a detail screen for the one tapped.
 * onActivityCreated requests step "17" with action "read" through ADStepsBolsaTrabajoManager, and
 * the callbacks either fill an ADAdapterPostulaciones or show the empty-results text; both paths
 * hide the loading overlay started in onCreateView. On a tap the row's tag is read as an
 * ADStepPostulacionesBolsaTrabajo, its fields are copied into an
 * ADStepBusquedaVacantesBolsaTrabajo, and that object is handed to the host to open
 * "PostulacionDetalle". The catalog map of ADCatalogosBolsaTrabajoManager is saved to and restored
 * from the instance state.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.lanvatix.mileniouniversal.adapters.ADAdapterPostulaciones;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepPostulacionesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentPostulaciones extends ADFragment   {
   
    private ListenerADPantallaChange _listenerPantalla;
    private  ADAdapterPostulaciones _adAdapterPostulaciones;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    private ListView _listViewPostulaciones;
    TextView _textSinResultados;
    /**
     * Created once per onCreateView and overwritten on each tap, so the same instance is passed
     * for every detail screen opened from this view.
     */
    private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantes;
    
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        
        if(savedInstance!=null){
            // Restores the shared catalog map stored under the same key in onSaveInstanceState.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap)savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
        }
    }//--------- onCreate
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_postulaciones, container,false);

        // The hosting context must implement ListenerADPantallaChange, otherwise this cast throws
        // ClassCastException.
        _listenerPantalla=(ListenerADPantallaChange) rootView.getContext();
        _listViewPostulaciones = (ListView) (rootView.findViewById(R.id.listViewResultadoBusqueda));
        _textSinResultados = (TextView) rootView.findViewById(R.id.textSinResultados);
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);
        
        _adStepBusquedaVacantes = new ADStepBusquedaVacantesBolsaTrabajo();
        
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // Valid only because the animation resource was set as background on the line above;
        // setAnimationReproduction needs this field.
        _animationDrawable=(AnimationDrawable) imgViewCargar.getBackground();
        
        // The overlay stays up until a read callback hides it.
        setAnimationReproduction(true);
        
        _listViewPostulaciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The cast needs each row's tag to be an ADStepPostulacionesBolsaTrabajo; any
                // other tag type throws ClassCastException.
                ADStepPostulacionesBolsaTrabajo obtenerPostulacion = (ADStepPostulacionesBolsaTrabajo) view.getTag();
                // Copies every field of the application one by one, starting with its posVacId, in
                // the order setBusquedaVacantes takes them.
                _adStepBusquedaVacantes.setBusquedaVacantes(obtenerPostulacion.get_posVacId(),obtenerPostulacion.get_localidad(),obtenerPostulacion.get_localidadDescripcion(),
                                                            obtenerPostulacion.get_nombre(),obtenerPostulacion.get_fecha(),obtenerPostulacion.get_area(),
                                                            obtenerPostulacion.get_areaDescripcion(),obtenerPostulacion.get_detalle(),obtenerPostulacion.get_empresa(),
                                                            obtenerPostulacion.get_telefono(),obtenerPostulacion.get_correo(),obtenerPostulacion.get_tipoEmpleo(),
                                                            obtenerPostulacion.get_tipoEmpleoDescripcion(),obtenerPostulacion.get_subarea(),obtenerPostulacion.get_subareaDescripcion());
                if(_listenerPantalla!=null){
                    // The detail screen receives the shared vacancy object, not the row's own
                    // application object.
                    _listenerPantalla.onChangePantalla("PostulacionDetalle",_adStepBusquedaVacantes, "");
                }
            }
        });
        
        return rootView;
    }//--------- onCreateView
    
    
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        
        // The request starts once the list view and empty-results text exist, since the callbacks
        // write into them.
        obtenerStepPostulaciones();
    }//------- onActivityCreated
 
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
    }//------- onSaveInstanceState
    
    
    /** 
     * Implementa el Gestor de Steps ADStepsBolsaTrabajoManager para recuperar
     * las postulaciones.
     */
    public void obtenerStepPostulaciones(){
        HashMap<String, String> parametros = new HashMap<String, String>();
        parametros.put("step", "17");
        parametros.put("action", "read");
        // Step "17" is passed both in the parameter map and as a literal third argument; the two
        // must match.
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                if(coleccionStep != null){
                    if(coleccionStep.get_listaStep()!= null){
                        // A new adapter is built on each load, with no listeners attached to it,
                        // unlike the notifications list.
                        _adAdapterPostulaciones = new ADAdapterPostulaciones();
                        _adAdapterPostulaciones.setLista(coleccionStep.get_listaStep());
                        _listViewPostulaciones.setAdapter(_adAdapterPostulaciones);
                        // A non-null but empty list still gets an adapter, with the empty-results
                        // text shown over it.
                        if(coleccionStep.get_listaStep().size() <= 0){
                            _textSinResultados.setVisibility(TextView.VISIBLE);
                        }
                    }
                    
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = "+coleccionStep.get_tipoStepBolsaTrabajo());
                }else{
                    // A null collection is handled the same as an empty one.
                    _textSinResultados.setVisibility(TextView.VISIBLE);
                    setAnimationReproduction(false);
                }
            }

            @Override
            public void onColeccionFail() {
                // On failure the list is left as it was and only the empty-results text is shown.
                _textSinResultados.setVisibility(TextView.VISIBLE);
                setAnimationReproduction(false);
                Log.e("StepManager", "---------coleccionFail----->> ");
            }
        }, parametros, "17");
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
}
