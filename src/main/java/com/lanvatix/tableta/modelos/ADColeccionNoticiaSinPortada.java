/*
 * Turns a downloaded JSON text into news objects for a collection without a cover page, choosing
 * the news class from the type taken from the menu item. obtenerNoticias replaces the inherited
 * list with the parsed items and tells the collection listener it succeeded. It then sets the
 * analytics and comScore listing strings and refreshes validity. The type decides both where the
 * array is found in the JSON and which constructor and arguments each element gets.
 */
package com.lanvatix.tableta.modelos;

import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADColeccionNoticiaSinPortada extends ADColecionTPLNoticias {
    private ADTipoNoticia _tipo;

    /**
     * The type is copied once here, so later parsing always uses the value the menu item had at
     * construction.
     */
    public ADColeccionNoticiaSinPortada(ADMainMenuParentItem item){
        super(item);
        this._tipo = item.get_tipoClase();
    }

    @Override
    protected void obtenerNoticias(String nJson)
    {
        // The list is reused and cleared, so each call replaces whatever a previous parse left.
        if (listaNoticias() == null) {
            set_listaNoticias(new LinkedList<Object>());
        }
        listaNoticias().clear();
        
        JSONArray obj;
        // A bare JSON array is used as is. Otherwise only the video type reads the array under
        // "videos", and only the search type reads the one under "results". Any other type, or
        // text that is neither form, yields no items; for example, {"videos":[...]} with the
        // search type gives an empty list.
        try {
            obj = new JSONArray(nJson);
        } catch (JSONException e)
        {
            obj = new JSONArray ();
            if(_tipo == ADTipoNoticia.ADTipoNoticiaVideo)
            {
                try {
                    obj = new JSONObject(nJson).optJSONArray("videos");
                } catch (JSONException e1) {
                }
            }
            else
            if(_tipo == ADTipoNoticia.ADTipoNoticiaBusqueda)
            {
                try {
                    obj = new JSONObject(nJson).optJSONArray("results");
                } catch (JSONException e1) {
                }
            }
        }
        // optJSONArray returns null when the key is missing
        if (obj == null) {
            obj = new JSONArray();
        }
        
        // optJSONObject returns null for an element that is not a JSON object, and that null is
        // what the chosen constructor receives.
        for (int j = 0; j < obj.length(); j++)
        {
            ADNoticia noticia = null;
            // _tipo must be non-null, because switching on a null enum throws
            // NullPointerException. Types with an empty case, and any type not listed, add nothing
            // for the element.
            switch (_tipo)
            {
                case ADTipoNoticiaFirmas:
                case ADTipoNoticiaFirmasLaAficion:
                    noticia =  new ADNoticiaMilenioFirmas(obj.optJSONObject(j), _tipo,
                            get_item().get_configuracion(), get_item().get_publicidadInterna()
                            ,get_tageoAplicacion());
                    break;
                case ADTipoNoticiaATiempo:
                case ADTipoNoticiaATiempoLaAficion:
                    noticia = new ADNoticiaMilenioAtiempo(obj.optJSONObject(j), _tipo, get_item().get_configuracion(), get_item().get_publicidadInterna(),get_tageoAplicacion());
                    break;
                case ADTipoNoticiaMilenio:
                case ADTipoNoticiaGaleria:
                case ADTipoNoticiaAficion:
                case ADTipoNoticiaBusqueda:
                case ADTipoNoticiaFinancialTimes:

                    noticia =  new ADNoticiaMilenio(obj.optJSONObject(j),_tipo,get_item().get_configuracion(),get_item().get_publicidadInterna(),get_item().identifier(),get_tageoAplicacion());
                    break;
                case ADTipoNoticiaVideo:
                case ADTipoNoticiaVideoLaAficion:
                    noticia =  new ADNoticiaMilenioVideo(obj.optJSONObject(j),_tipo,get_tageoAplicacion(),null);
                    break;
                case ADTipoNoticiaMoneros:
                    noticia =  new ADNoticiaMilenioMoneros(obj.optJSONObject(j),_tipo,get_tageoAplicacion());
                    break;
                case ADTipoNoticiaRadio:
                    noticia =  new ADNoticiaMilenioRadio(obj.optJSONObject(j),_tipo,get_tageoAplicacion());
                    break;
                case ADTipoNoticiaVideoDemanda:
                    noticia =  new ADNoticiaMilenioVideoDemanda(obj.optJSONObject(j),_tipo,get_tageoAplicacion());
                    break;
                case ADTipoNoticiaTribuna:
                    noticia = new ADNoticiaMilenioTribuna(obj.optJSONObject(j),_tipo, get_item().get_configuracion(),get_item().get_publicidadInterna(),get_item().get_publicidadInterna(),get_tageoAplicacion());
                    break;
                case ADTipoNoticiaBlog:
                    noticia =  new ADNoticiaMilenioBlog(obj.optJSONObject(j),_tipo,get_item().get_configuracion(),get_item().get_publicidadInterna(),get_item().identifier(),get_tageoAplicacion());
                    break;
                case ADTipoNoticiaElPoligrafo:
                    noticia =  new ADNoticiaMilenioElPoligrafo(obj.optJSONObject(j),_tipo,get_item().get_configuracion(),get_item().get_publicidadInterna(), get_item().identifier(), get_item().etiqueta(),get_tageoAplicacion());
                    break;
                case ADTipoNoticiaActor:
                    noticia = new ADNoticiaMilenioActor(obj.optJSONObject(j),_tipo, get_item().get_configuracion(),get_item().get_publicidadInterna(), get_item().identifier(), get_item().etiqueta(),get_tageoAplicacion());
                    break;
                case ADTipoNoticiaGraficos:
                    break;
                case ADTipoNoticiaCartonTitulo:
                    break;
                case ADTipoNoticiaInfo:
                    break;
            }
            if (noticia != null)
            {
                // Only items whose id is non-empty and is not the text "null" in any letter case
                // are kept, so an id of "NULL" is dropped too.
                if (noticia.idNoticia() != null && !noticia.idNoticia().isEmpty() && !noticia.idNoticia().toLowerCase().equals("null")) {                
                listaNoticias().add(noticia);
                }
            }
        }
        
        // The listener is called before the tag strings are set and validity is refreshed, so at
        // that moment it sees the filled list but not those updates.
        if (_coleccionInterfase != null) {
                _coleccionInterfase.coleccionSuccess(this);
            }
        
        completaCadenasNotica();
        actualizaVigencia();
    }
    
    /**
     * Copies the listing strings of the analytics and comScore tags into the collection. A missing
     * tag or a null string leaves the matching value as it was.
     */
    @Override
    public void completaCadenasNotica()
    {
        ADTageoAplicacion tag = get_tageoAplicacion();
        if ( tag != null )
        {
            ADTag tagAnalytics = tag.get_analytics(), tagComscore = tag.get_comscore();
    
            if ( tagAnalytics != null )
            {
                String cadenaMarcar = tagAnalytics.get_listado();
                
                if ( cadenaMarcar != null )
                {
                    set_marcarAnalatyc(cadenaMarcar);
                }
            }
    
            if ( tagComscore != null )
            {
                String cadenaMarcar = tagComscore.get_listado();
            
                if ( cadenaMarcar != null )
                {
                    set_marcarComscore(cadenaMarcar);
                }
            }
        }
    }
    
}
