package com.lanvatix.mileniouniversal.models;

import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;

import java.util.HashMap;

/**
 * Keeps one ADColeccionStep per key for the life of the process. The static map is created on
 * first use.
 */
public class ADStepsBolsaTrabajoManager {

    private static HashMap<String,ADColeccionStep> _mapSteps;


    public static void obtenerStep(  ListenerADColeccionStep listenerADStep , HashMap<String,String> paramsHash, String key){

        ADColeccionStep step = null;

        verificaColecciones();

        if(_mapSteps.containsKey(key)){
            step = _mapSteps.get(key);

            // Estos pasos se vuelven a crear en cada consulta
            if(key.equals("14") || key.equals("18") || key.equals("16")){
                _mapSteps.remove(key);
                step = new ADColeccionStep(key,paramsHash);
                _mapSteps.put(key,step);
            }

        }else{
            // paramsHash is read only when a step is created. For any key other than 14, 16 and
            // 18, later calls ignore new links.
            step = new ADColeccionStep(key,paramsHash);
            _mapSteps.put(key,step);
        }

        if(step != null){
            step.actualizarColeccion(listenerADStep);

        }
    }

    private static void verificaColecciones(){
        if(_mapSteps == null){
            _mapSteps = new HashMap<String, ADColeccionStep>();
        }
    }
}
