/*
 * Keeps process-wide static caches of news collections and single news items, keyed by identifier,
 * and hands callers results through listener callbacks. Each entry point lazily creates the map it
 * needs, creates and caches the collection or item on first request only, then asks the cached
 * object to refresh or download with the caller's listener. Later calls with the same key reuse
 * the first object, so constructor arguments passed on those calls are ignored. The separate
 * personal collection is held in its own field, and expiry calls only mark objects that already
 * exist.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.util.Log;

import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionMiMilenioFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

public class ADModeloNoticias {
	/**
	 * Collections keyed by menu identifier or, for searches, by the search text itself.
	 */
	private static HashMap<String,ADColeccionNoticias> _coleccionesNoticias;
    /**
     * Single news items not tied to a collection; shared by the identifier, menu-item and topic
     * lookups, so one key may hold an item created by any of them.
     */
    private static HashMap<String, ?super ADNoticia> _noticiasSinColeccion;
	private static ADColeccionNoticiasMiMilenio _miMilenio;

	/**
	 * Expects the collections map to exist and to hold iden already; unlike the static lookups it
	 * does not call verificaColecciones.
	 */
	public LinkedList<?super ADNoticia> getLista(String iden){
		return _coleccionesNoticias.get(iden).lista();
	}

    /**
     * menuItem and con shape the collection only when it is first created; every call, new or
     * cached, then refreshes it with this call's menuItem and listener.
     */
    public static void obtenerColeccionConIdentificadorMenuItem(String identificador,Object menuItem,ADListenerColeccionFinished listener,Context con){
        verificaColecciones(true);
        if(!_coleccionesNoticias.containsKey(identificador)){
            ADColeccionNoticias coleccion = new ADColeccionNoticias(menuItem,con);
            _coleccionesNoticias.put(identificador,coleccion);
        }
        ADColeccionNoticias cNoticias = _coleccionesNoticias.get(identificador);
        cNoticias.actualizarColeccion(listener,menuItem);
    }

    public static void obtenerColeccionMasTemas(String identificador,ADListenerColeccionFinished listener, ADMainMenuItem menu,Context con){
        verificaColecciones(true);
        if(!_coleccionesNoticias.containsKey(identificador)){
            // Same cache as the menu-item collections, but this variant is built from the menu and
            // refreshed without a menu item.
            ADColeccionNoticias coleccion = new ADColeccionNoticiasMasTopicos(identificador,menu,con);
            _coleccionesNoticias.put(identificador,coleccion);
        }
        ADColeccionNoticias cNoticias = _coleccionesNoticias.get(identificador);
        cNoticias.actualizarColeccion(listener, null);
    }

    public static void obtenerNoticiaConItemMenu(Object menuItem,ADListenerNoticiaFinished noticiaListener){
        // The cast throws if menuItem is not an ADMainMenuItem.
        ADMainMenuItem item = (ADMainMenuItem) menuItem;
        ADTipoNoticia tipoNoticia = item.tipoNoticia();
        String identificador = "";
        if(tipoNoticia == ADTipoNoticia.ADTipoNoticiaRadio){
            identificador = item.url();
        }
        else
            identificador = item.identifier();
        verificaColecciones(false);
        // An empty key or a missing type fails at once without touching the cache.
        if(!identificador.equals("") && tipoNoticia != null){
            if(!_noticiasSinColeccion.containsKey(identificador)){
                switch (tipoNoticia) {
                    case ADTipoNoticiaRadio: {
                        ADNoticiaMilenioRadio noticia = new ADNoticiaMilenioRadio(menuItem);
                        _noticiasSinColeccion.put(identificador, noticia);
                    }
                    break;
                    case ADTipoNoticiaFirmas: {
                        ADNoticiaMilenioFirmas noticia = new ADNoticiaMilenioFirmas(identificador, tipoNoticia);
                        _noticiasSinColeccion.put(identificador, noticia);
                    }
                    break;
                    case ADTipoNoticiaMilenio:
                    case ADTipoNoticiaAficion:
                    case ADTipoNoticiaGaleria:
                        {
                            ADNoticiaMilenio noticia = new ADNoticiaMilenio(identificador, tipoNoticia, true);
                            _noticiasSinColeccion.put(identificador, noticia);
                        }
                        break;
                    // Unsupported types are reported as failures and, because of the return, never
                    // cached.
                    default:
                        noticiaListener.onADNoticiaFinishedFailed();
                        return;
                }
            }
            if(_noticiasSinColeccion.containsKey(identificador)){
                // The type is read back from the cached object, so an item stored earlier under
                // the same key by another lookup decides the branch.
                tipoNoticia = ((ADNoticia)_noticiasSinColeccion.get(identificador)).tipo();
                switch(tipoNoticia){
                    case ADTipoNoticiaRadio:{
                        // Radio items are handed to the listener as they are, with no download.
                        noticiaListener.onADNoticiaFinishedSucces(_noticiasSinColeccion.get(identificador));
                    }
                    break;
                    case ADTipoNoticiaMilenio:
                    case ADTipoNoticiaFirmas:
                    case ADTipoNoticiaAficion:
                    case ADTipoNoticiaGaleria:
                    {
                        ((ADNoticiaMilenio)_noticiasSinColeccion.get(identificador)).descargaNoticia(noticiaListener);
                    }
                    break;
                    // Cached items of other types, such as crónica or video entries stored by
                    // obtenerNoticiaConIdentificador, are reported as failures here.
                    default:
                        noticiaListener.onADNoticiaFinishedFailed();
                        break;
                }
            }
            else{
                noticiaListener.onADNoticiaFinishedFailed();
            }
        }
        else{
            noticiaListener.onADNoticiaFinishedFailed();
        }
    }

    /**
     * Here the key is always iden, and url is used only for video. Types outside the listed cases
     * are not cached and are reported to the listener as a failure.
     */
    public static void obtenerNoticiaConIdentificador(String iden, int tipo,String url,ADListenerNoticiaFinished noticiaListener){
        verificaColecciones(false);
        if(!_noticiasSinColeccion.containsKey(iden)){
            // The numeric tipo is mapped to an ADTipoNoticia only when the item is not cached yet.
            ADTipoNoticia tipoN = ADCatalogosMilenio.obtenerTipoNoticia(tipo);
            switch(tipoN){
                case ADTipoNoticiaMilenio:
                case ADTipoNoticiaCronica:
                case ADTipoNoticiaEntrevista:
                case ADTipoNoticiaReportaje:
                {
                    // Each new item is put in the cache before its download starts, so a second
                    // call for the same iden takes the cached branch even while the first download
                    // runs.
                    ADNoticiaMilenio noticia = new ADNoticiaMilenio(iden,tipoN,true);
                    _noticiasSinColeccion.put(iden, noticia);
                    noticia.descargaNoticia(noticiaListener);
                }
                break;
                case ADTipoNoticiaFirmas:
                {
                    ADNoticiaMilenioFirmas noticia = new ADNoticiaMilenioFirmas(iden, tipoN);
                    _noticiasSinColeccion.put(iden, noticia);
                    noticia.descargaNoticia(noticiaListener);
                }
                break;
                case ADTipoNoticiaElPoligrafo:
                {
                    ADNoticiaMilenioElPoligrafo noticia = new ADNoticiaMilenioElPoligrafo(iden, tipoN,true);
                    _noticiasSinColeccion.put(iden, noticia);
                    noticia.descargaNoticia(noticiaListener);
                }
                break;
                case ADTipoNoticiaVideo:
                {
                    Log.e("URI--->", " + " + iden);
                    // url reaches the video item only here, on first creation.
                    ADNoticiaMilenioVideo noticia = new ADNoticiaMilenioVideo(iden, tipoN,url);
                    _noticiasSinColeccion.put(iden, noticia);
                    noticia.descargaNoticia(noticiaListener);
                }
                break;
                default:
                    noticiaListener.onADNoticiaFinishedFailed();
                break;
            }
        }
        else{
            // For cached items the listener is served by the item's own descargaNoticia, whichever
            // branch is taken.
            if(_noticiasSinColeccion.get(iden) instanceof ADNoticiaMilenio){
                ((ADNoticiaMilenio)_noticiasSinColeccion.get(iden)).descargaNoticia(noticiaListener);
            }
            else{
                ((ADNoticia)_noticiasSinColeccion.get(iden)).descargaNoticia(noticiaListener);
            }
        }
    }

    public static void obtenerTopicoConIdentificador(String iden, ADListenerNoticiaFinished noticiaListener, JSONObject json,ADMainMenuItem menuItem){
        verificaColecciones(false);
        if(!_noticiasSinColeccion.containsKey(iden)){
            // json, the topics conversion and the menu item's interior ad are used only on the
            // first call for this iden. Later calls reuse the cached topic and ignore them.
            ADNoticiaMilenioTopico noticia = new ADNoticiaMilenioTopico(json,ADTipoNoticia.ADTipoNoticiaTopicos,ADConversiones.obtenerConversion("topicos"),menuItem.publicidadinterior());
            _noticiasSinColeccion.put(iden, noticia);
        }
        // The cast throws if another lookup already stored a non-topic item under this iden.
        ADNoticiaMilenioTopico n = (ADNoticiaMilenioTopico)_noticiasSinColeccion.get(iden);
        n.descargaNoticia(noticiaListener);
    }

    public static void obtenerColeccionBusqueda(String cadena,ADListenerColeccionFinished listener,ADMainMenuItem menu,Context con){
        verificaColecciones(true);
        if(!_coleccionesNoticias.containsKey(cadena)){
            // The search text serves both as cache key and as the query, so repeating a search
            // reuses and refreshes the same collection.
            ADColeccionNoticias coleccion = new ADColeccionNoticiasBusqueda(cadena,ADTipoSeccionEdicion.ADTipoEdicion,cadena,ADMilenioTipoContenido.ContenidoBusqueda,menu,con,ADTipoNoticia.ADTipoNoticiaBusqueda);
            _coleccionesNoticias.put(cadena,coleccion);
        }
        ADColeccionNoticias cNoticias = _coleccionesNoticias.get(cadena);
        cNoticias.actualizarColeccion(listener, null);
    }

    // true: inicializa el mapa de colecciones; false: el de noticias sin colección
    private static void verificaColecciones(boolean val){
        // Each call prepares only the map chosen by val; a caller that reads the other map must
        // pass the matching value.
        if(val){
            if(_coleccionesNoticias == null)
                _coleccionesNoticias = new HashMap<>();
        }
        else if(_noticiasSinColeccion == null){
            _noticiasSinColeccion = new HashMap<>();
        }
    }

    public static ADColeccionNoticias obtenerColeccionConIdentificadorActual(String iden){
        verificaColecciones(true);
        // Returns null for unknown identifiers and never creates a collection.
        return _coleccionesNoticias.containsKey(iden) ? _coleccionesNoticias.get(iden) : null;
    }

    public static void obtenerMiMilenio(Context con,ADListenerColeccionMiMilenioFinished listener){
        // The context from the first call builds the collection; later contexts are not used.
        if(_miMilenio == null)
            _miMilenio = new ADColeccionNoticiasMiMilenio(con);
        _miMilenio.actualiza(listener);
    }

    /**
     * Unknown identifiers are ignored; only an existing collection is marked as expired, and it
     * stays in the map.
     */
    public static void caducarColeccionConIdentificador(String identifier){
        verificaColecciones(true);
        if(_coleccionesNoticias.containsKey(identifier)){
            _coleccionesNoticias.get(identifier).caducarColeccion();
        }
    }

    public static void caducarMiMilenio(){
        // Does nothing before the first obtenerMiMilenio call.
        if(_miMilenio != null)
            _miMilenio.caducar();
    }
}
