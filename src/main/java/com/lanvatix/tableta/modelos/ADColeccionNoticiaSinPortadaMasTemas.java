/*
 * Builds a topics collection from two fixed feeds, recent topics and featured topics, and ignores
 * the URI passed to setUri. obtenerColeccion downloads the recent feed; on success it starts the
 * featured download and then parses the recent text. Each feed is parsed through obtenerNotas,
 * which adds a heading item before that feed's news. Unlike the parent, obtenerNoticias here
 * appends without clearing, so the headings and both feeds collect in one list, and the listener
 * hears of success once per parsed feed. Both download callbacks overwrite the shared jsonNoticias
 * text before parsing it.
 */
package com.lanvatix.tableta.modelos;

import com.lanvatix.tableta.utilis.ADDownloadThread;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADColeccionNoticiaSinPortadaMasTemas extends ADColeccionNoticiaSinPortada {
    /**
     * Address of the featured feed, set only by setUri.
     */
    private URI _uriDestacados;
    private ADTipoNoticia _tipo;

    public ADColeccionNoticiaSinPortadaMasTemas(ADMainMenuParentItem item){
        super(item);
        this._tipo = item.get_tipoClase();
    }

    /**
     * Sets the recent feed as the collection URI and the featured feed as _uriDestacados; nUri is
     * not used. If either URI failed to parse, it would only print a stack trace and leave that
     * field unchanged.
     */
    @Override
    protected void setUri(String nUri) {
        try {
            this.set_uriColeccion(new URI("http://www.noticias.example/appservices/temas/recientes.json"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        try {
            this._uriDestacados = new URI("http://www.noticias.example/appservices/temas/destacados.json");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty result is stored and parsed as the featured block, and a null or empty one is
     * reported through coleccionError.
     */
    private void obtenerDestacados(){
        ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                if(res != null && !res.isEmpty()){
                    set_jsonNoticias(res);
                    obtenerNotas(get_jsonNoticias(), true);
                }
                else _coleccionInterfase.coleccionError();
            }
        });

        descarga.execute(_uriDestacados);
    }

    /**
     * Downloads the recent feed; a null or empty result is reported through coleccionError, and
     * nothing else is fetched.
     */
    @Override
    protected void obtenerColeccion() {
        com.lanvatix.tableta.utilis.ADDownloadThread descarga = new com.lanvatix.tableta.utilis.ADDownloadThread(new com.lanvatix.tableta.utilis.ADDownloadThread.OnADDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                if(res != null && !res.isEmpty()){
                    set_jsonNoticias(res);
                    // The featured download starts before the recent text is parsed. The featured
                    // block stays in the list only if its parse runs after the recent one, because
                    // the recent parse starts a new list.
                    obtenerDestacados();
                    obtenerNotas(get_jsonNoticias(), false);
                }
                else _coleccionInterfase.coleccionError();
            }
        });
        descarga.execute(get_uriColeccion());
    }

    /**
     * indicador true means the featured block: the heading is "Destacados", and the current list
     * is kept, being created only when null. false means the recent block: the heading is
     * "Recientes", and the list starts fresh. For example, 3 recent items and then 2 featured
     * items give 7 entries: Recientes, 3 items, Destacados, 2 items.
     */
    private void obtenerNotas(String nJson, boolean indicador){
        String titulo = indicador ? "Destacados" : "Recientes";
        if (listaNoticias() == null || !indicador) {
            set_listaNoticias(new LinkedList<Object>());
        }
        // The heading goes straight into the list, so the id filter in obtenerNoticias never
        // applies to it.
        listaNoticias().add(new ADNoticiaMilenio(titulo, ADTipoNoticia.ADTipoNoticiaTitulo, get_item().getTageoAplicacion()));
        obtenerNoticias(nJson);
    }

    /**
     * Parses like the parent, except that it neither creates nor clears the list, and it parses
     * the topics type as plain news. It must be reached through obtenerNotas, which makes sure the
     * list exists.
     */
    @Override
    protected void obtenerNoticias(String nJson) {
        JSONArray obj;
        // Same array lookup as the parent: a bare array, else "videos" for the video type or
        // "results" for the search type, else no items.
        try {
            obj = new JSONArray(nJson);
        } catch (JSONException e){
            obj = new JSONArray ();
            if(_tipo == ADTipoNoticia.ADTipoNoticiaVideo){
                try {
                    obj = new JSONObject(nJson).optJSONArray("videos");
                } catch (JSONException e1) {
                }
            }
            else if(_tipo == ADTipoNoticia.ADTipoNoticiaBusqueda){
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

        for (int j = 0; j < obj.length(); j++)
        {
            ADNoticia noticia = null;
            // Cases with no constructor, and types not listed, add nothing for the element.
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
                case ADTipoNoticiaTopicos:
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
                // Keeps only items whose id is non-empty and is not "null" in any letter case.
                if (noticia.idNoticia() != null && !noticia.idNoticia().isEmpty() && !noticia.idNoticia().toLowerCase().equals("null")) {
                    listaNoticias().add(noticia);
                }
            }
        }

        // Runs for every parsed feed, so a full load with both feeds calls coleccionSuccess twice,
        // each time before the tag strings are set.
        if (_coleccionInterfase != null) {
            _coleccionInterfase.coleccionSuccess(this);
        }

        completaCadenasNotica();
        actualizaVigencia();
    }

    /**
     * Same as the parent: copies the analytics and comScore listing strings into the collection
     * only when the tag and its string are both present.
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
