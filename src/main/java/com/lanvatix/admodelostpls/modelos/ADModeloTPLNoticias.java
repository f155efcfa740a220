/*
 * Keeps process-wide caches of news collections and widget collections keyed by identifier, so
 * repeated requests for the same menu item or widget reuse one object and only ask it to refresh.
 * Each public method first calls verificaColecciones to create the maps lazily, then finds or
 * creates the entry and passes the caller's callback to its refresh.
 */
package com.lanvatix.admodelostpls.modelos;

import com.lanvatix.admodelostpls.mileniowidgets.ADColeccionWidgets;
import com.lanvatix.admodelostpls.mileniowidgets.OnADColeccionWidgets;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoEstado;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import java.util.HashMap;
import java.util.LinkedList;

public class ADModeloTPLNoticias {

    private static HashMap<String,LinkedList<ADCuadrantePoliticoEstado>> _coleccionCPEstados;
    private static HashMap<String,ADColecionTPLNoticias> _colecciones;
    private static HashMap<String,ADColeccionWidgets> _coleccionWidgets;

    /**
     * Does nothing when item is null, so the callback is not passed on. The collection is built
     * from the item only on the first request for its identifier; later calls reuse it and refresh
     * with false.
     */
    public static void obtenerColeccionNoticiasConItem(ADMainMenuItem item, ADColecionTPLNoticias.ADColeccionInterface minterface){

        verificaColecciones();
        if(item!=null){
            ADColecionTPLNoticias coleccion;
            if(_colecciones.containsKey(item.identifier())){
                coleccion = _colecciones.get(item.identifier());
            }else{
                coleccion = new ADColecionTPLNoticias(item);
                _colecciones.put(item.identifier(),coleccion);
            }
            coleccion.actualizarColeccion(false, minterface);

        }
    }

    /**
     * Titulo and publicidadInterna are used only when the identifier is first seen, so a later
     * call with different values still gets the cached widgets, refreshed with true.
     */
    public static void obtenerColeccionWidgets(String identificador, String titulo,String publicidadInterna, OnADColeccionWidgets interfaceWidgets){

        verificaColecciones();
        if(identificador!=null){
            ADColeccionWidgets widgetNoticias;
            if(_coleccionWidgets.containsKey(identificador)){
                widgetNoticias = _coleccionWidgets.get(identificador);
            }else{
                widgetNoticias = new ADColeccionWidgets(identificador, titulo, publicidadInterna);
                _coleccionWidgets.put(identificador, widgetNoticias);
            }
            widgetNoticias.actualizarWidgets(true, interfaceWidgets);

        }
    }
    private static void verificaColecciones(){
        if(_colecciones==null){
            _colecciones = new HashMap<>();
        }
        if(_coleccionWidgets==null){
            _coleccionWidgets = new HashMap<>();
        }
        if(_coleccionCPEstados==null){
            _coleccionCPEstados = new HashMap<>();
        }
    }
}
