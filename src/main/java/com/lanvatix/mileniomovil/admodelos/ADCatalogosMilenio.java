/*
 * Keeps process-wide static catalogues built from JSON web services and shared by the app's
 * screens: sections and editions, topics, printed-edition and supplement page lists,
 * personalization catalogues, moderated columnist categories, a set of ids held in _mapaFinancial
 * and full-screen ad settings. Each download method starts an ADDownloadThread, parses the text it
 * returns in the callback, stores the result in a static map or list and then, in most paths,
 * notifies the caller's listener. Lookup methods read those fields synchronously, so they return
 * null, "" or a default until the matching download, a DIGITAL_LISTENER callback or
 * recuperarEstado has filled them. The rest are pure helpers that map numbers and strings to enum
 * values, edition codes and cleaned text, plus Bundle save and restore of three collections and
 * small text caches in the app's files directory.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanvatix.mileniomovil.iMenu.ADListenerMilenioDigitalItems;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADTipoHeaderColeccion;
import com.lanvatix.mileniomovil.iMenu.ADTipoIconoMenu;
import com.lanvatix.mileniomovil.iMenu.ADTipoMenuShare;
import com.lanvatix.mileniomovil.iMenu.ADTipoMenuSuperior;
import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerCatalogoPersonalizar;
import com.lanvatix.mileniomovil.interfaces.ADListenerMilenioImpresoFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerSeccionesEdicionesFinished;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;
import com.lanvatix.mileniomovil.utils.ADDownloadThread.ADListenerDownloadThreadFinished;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the cached collections below are shared by all callers and live as
 * long as the process.
 */
public class ADCatalogosMilenio
{
    public static final int DIAS_ALERTA_PREMIUM = 7;
    /**
     * Service endpoints; the first three are only defaults, used by obtenerImpreso,
     * obtenerSuplementosConItemMenu and obtenerSuplementos when the caller passes a null or empty
     * URL, with query parameters appended. The last two are always used as they are.
     */
    private static final String URL_IMPRESO           = "http://servicios2.diario.example/mobile/impreso/obtener_datos.php";
    private static final String URL_SECED             = "http://www.diario.example/appservices/sections_editions.json";
    private static final String URL_SUPLEMENTOS       = "http://beta.services.epaper.diario.example/published_suplements.json";
    private static final String URL_SUPLEMENTOS_NUEVO = "http://beta.services.epaper.diario.example/newspaper.json";
    private static final String URL_TOPICOS           = "http://www.diario.example/appservices/temas/dia.json";

    /**
     * Menu lists filled by the DIGITAL_LISTENER callbacks. Most callbacks assign the list they
     * receive, replacing the field, so a reference taken earlier keeps pointing at the old list.
     */
    private static LinkedList<ADMainMenuItem> _listaDigitalSuplementos = new LinkedList<ADMainMenuItem>();
    private static LinkedList<ADMainMenuItem> _listaSecciones       = new LinkedList<ADMainMenuItem>();
    private static LinkedList<ADMainMenuItem> _listaDigital         = new LinkedList<ADMainMenuItem>();
    private static LinkedList<ADMainMenuItem> _listaLocales         = new LinkedList<ADMainMenuItem>();
    private static LinkedList<ADMainMenuItem> _listaMinuto          = new LinkedList<ADMainMenuItem>();
    private static LinkedList<ADMainMenuItem> _listaFirmas         = new LinkedList<ADMainMenuItem>();
    private static LinkedList<ADMainMenuItem> _listaRadio           = new LinkedList<ADMainMenuItem>();
    /**
     * Stays null until a valid id array has been downloaded; esFinancial answers false until then.
     */
    private static HashMap<String, String>    _mapaFinancial        = null;
    /**
     * URL templates whose '#' is replaced by an id in the obtenerBase* methods; the minuto, firmas
     * and fotos templates can be rewritten at runtime by DIGITAL_LISTENER, while the titulares
     * template is never rewritten here.
     */
    private static String                     URL_BASE_TITULARES    = "http://www.diario.example/appservices/headlines/#.json";
    private static String                     URL_BASE_FIRMAS       = "http://www.diario.example/appservices/firmas/#.json";
    private static String                     URL_BASE_FOTOS        = "http://www.diario.example/appservices/photogalleries/#.json";
    private static String                     URL_BASE_A_MINUTO     = "http://www.diario.example/appservices/a_tiempo/#.json";
    private static String                     URL_FINANCIAL         = "http://www.diario.example/appservices/a_tiempo/18000.json";
    /**
     * Ends in an open query parameter; the two launcher-ad methods append a device-type word to
     * it.
     */
    private static String                     URL_PUB_LAUNCHER      = "http://servicios2.diario.example/mobile/publicidadFullScreen/ADNuevaPublicidad.php?dispositivo=";
    /**
     * Set only by the itemsBusqueda callback; obtenerItemBusqueda returns null before that.
     */
    private static ADMainMenuItem             _itemBusqueda         = null;
    /**
     * Null until obtenerFirmasModeradas parses a valid array, from the network or from the saved
     * file; obtenerCategoriaFirma returns its default category while it is null.
     */
    private static LinkedList<ADCategoriaModeracion> _listaModeradas = null;

    /**
     * Keys used in this class are "secciones", "ediciones" and "topicos". Several methods create
     * the map lazily, but obtenerId reads it without a null check, so one of them must have run
     * first.
     */
    private static HashMap<String, LinkedList<ADSeccionEdicion>> _menuOpciones           = null;
    /**
     * Personalization catalogues keyed by identifier; the "firmas" entry comes from the columnist
     * download or from a restored Bundle, the others are built from _menuOpciones.
     */
    private static HashMap<String, LinkedList<ADPersonalizaItem>> _mapaPersonaliza       = null;
    /**
     * Page lists are stored under the idDigital code of the request, while lookups use the
     * caller's iden, so a later call reuses the cached list only when it passes that code as iden.
     */
    private static HashMap<String, LinkedList<ADMilenioImpresoItem>> _mapaImpreso        = null;
    private static HashMap<String, LinkedList<ADMilenioImpresoItem>> _mapaImpresoSuplementos = null;

    /**
     * Receives the topic list, or null when the download or the parse fails.
     */
    public interface OnADMenuOpcionesFinishedListener
    {
        public void onADMenuOpcionesFinishedListener(LinkedList<ADSeccionEdicion> listado);
    }

    /**
     * The callers in this class always pass "" for the four extra arguments; obtenerSuplementos
     * also passes ide and fecha, the other method passes "" for them too.
     */
    public interface OnADMilenioSuplementosFinishedListener
    {
        public void onADMilenioSuplementosError(String iden);
        public void onADMilenioSuplementosSucces(String iden, String titulo, LinkedList<ADMilenioImpresoItem> lista, String ide,
                                                 String fecha, String extra1, String extra2, String extra3, String extra4);
    }

    /**
     * Downloads the combined section/edition array, splits it by ADSeccionEdicion.tipo() into the
     * "secciones" and "ediciones" lists and then signals the listener, which receives no data and
     * must read the lists back through obtenerLista.
     */
    public static void obtenerSeccionesEdiciones(final ADListenerSeccionesEdicionesFinished listener)
    {
        if(_menuOpciones == null)
        {
            _menuOpciones = new HashMap<String, LinkedList<ADSeccionEdicion>>();
        }

        ADDownloadThread descarga = new ADDownloadThread(new ADListenerDownloadThreadFinished()
        {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                // A null result means the download produced no text; the parse is skipped and the
                // map keeps whatever it held before.
                if(res != null)
                {
                    JSONArray array = null;
                    try { array = new JSONArray(res); }
                    catch (JSONException e) { e.printStackTrace(); }

                    if(array != null)
                    {
                        LinkedList<ADSeccionEdicion> secciones = new LinkedList<ADSeccionEdicion>();
                        LinkedList<ADSeccionEdicion> ediciones = new LinkedList<ADSeccionEdicion>();

                        for(int i = 0; i < array.length(); i++)
                        {
                            JSONObject json = array.optJSONObject(i);
                            if(json != null)
                            {
                                ADSeccionEdicion secEd = new ADSeccionEdicion(json);
                                // Entries whose type is neither edition nor section are dropped.
                                if(secEd.tipo() == ADTipoSeccionEdicion.ADTipoEdicion) ediciones.add(secEd);
                                else if(secEd.tipo() == ADTipoSeccionEdicion.ADTipoSeccion) secciones.add(secEd);
                            }
                        }

                        // Both keys are replaced together, and only after a successful parse, so a
                        // failed refresh never leaves one list new and the other old.
                        _menuOpciones.put("secciones", secciones);
                        _menuOpciones.put("ediciones", ediciones);
                    }
                }

                // Runs on success and on failure alike, so a listener cannot tell them apart
                // except by finding old or missing lists.
                listener.onADSeccionesEdicionesSuccess();
            }
        });

        // If the URI is rejected, no download starts and the listener is never called.
        try { descarga.execute(new URI(URL_SECED)); }
        catch (URISyntaxException e) { e.printStackTrace(); }
    }

    /**
     * Downloads the topic array, wraps each object in ADTopicos, adds one extra entry at the end
     * and hands the list to the listener; a null download or an unparseable body yields null
     * instead.
     */
    public static void obtenerTopicos(final OnADMenuOpcionesFinishedListener listener)
    {
        if(_menuOpciones == null)
        {
            _menuOpciones = new HashMap<String, LinkedList<ADSeccionEdicion>>();
        }

        ADDownloadThread descarga = new ADDownloadThread(new ADListenerDownloadThreadFinished()
        {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                JSONArray array = null;

                if(res == null)
                {
                    listener.onADMenuOpcionesFinishedListener(null);
                }
                else
                {
                    try { array = new JSONArray(res); }
                    catch (JSONException e) { e.printStackTrace(); }

                    if(array != null)
                    {
                        LinkedList<ADSeccionEdicion> topicos = new LinkedList<ADSeccionEdicion>();

                        for(int i = 0; i < array.length(); i++)
                        {
                            JSONObject json = array.optJSONObject(i);
                            if(json != null)
                            {
                                ADTopicos top = new ADTopicos(json);
                                topicos.add(top);
                            }
                        }
                        // The synthetic entry with id "vermastopicos" is appended after the loop,
                        // so it is always the last element of the list the listener gets.
                        JSONObject json = new JSONObject();
                        try
                        {
                            json.put("id", "vermastopicos");
                        json.put("titulo", "Ver m\u00e1s temas");
                        }
                        catch (JSONException e)
                        {
                            json = null;
                            e.printStackTrace();
                        }
                        ADTopicos top = new ADTopicos(json);
                        topicos.add(top);

                        // Replaces any earlier topic list; obtenerLista("topicos") returns this
                        // same list afterwards.
                        _menuOpciones.put("topicos", topicos);

                        if(_menuOpciones.containsKey("topicos"))
                        {
                            listener.onADMenuOpcionesFinishedListener(_menuOpciones.get("topicos"));
                        }
                        else
                        {
                            listener.onADMenuOpcionesFinishedListener(null);
                        }
                    }
                    else
                    {
                        listener.onADMenuOpcionesFinishedListener(null);
                    }
                }
            }
        });

        try { descarga.execute(new URI(URL_TOPICOS)); }
        catch (URISyntaxException e) { e.printStackTrace(); }
    }

    /**
     * Returns the stored list for a key such as "secciones", "ediciones" or "topicos", or null
     * when the map was never created or the key was never filled.
     */
    public static LinkedList<ADSeccionEdicion> obtenerLista(String iden)
    {
        if(_menuOpciones != null && _menuOpciones.containsKey(iden))
        {
            return _menuOpciones.get(iden);
        }
        return null;
    }

    /**
     * Builds a comparison key: Html.fromHtml turns markup and entities into plain text, the listed
     * punctuation, quotes, brackets, '+' and every space are removed, accents are folded and the
     * result is lowercased. For example "¿Qué pasó, México?" loses "¿", ",", "?" and the spaces to
     * give "QuépasóMéxico", then "QuepasoMexico", then "quepasomexico".
     */
    public static String limpiarCadena(String in)
    {
        String res = in;
        return eliminarCaracteres(Html.fromHtml(res).toString().replace(".", "").replace(":", "").replace(";", "").replace("¿", "")
                .replace("?", "").replace("¡", "").replace("!", "").replace(",", "").replace("‘", "").replace("’", "")
                .replace("\"", "").replace("(", "").replace(")", "").replace("[", "").replace("]", "").replace("'", "")
                .replace("“", "").replace("”", "").replace(" ", "").replace("¡", "").replace("+", "")).toLowerCase();
    }

    /**
     * Same cleaning as limpiarCadena except that case is kept and '+' is not removed, so "Edición
     * Nacional" becomes "EdicionNacional".
     */
    public static String limpiarCadenaImpreso(String in)
    {
        String res = in;
        return eliminarCaracteres(Html.fromHtml(res).toString().replace(".", "").replace(":", "").replace(";", "").replace("¿", "")
                .replace("?", "").replace("¡", "").replace("!", "").replace(",", "").replace("‘", "").replace("’", "")
                .replace("\"", "").replace("(", "").replace(")", "").replace("[", "").replace("]", "").replace("'", "")
                .replace("“", "").replace("”", "").replace(" ", "").replace("¡", ""));
    }


    /**
     * The two strings are parallel, 34 characters each, so the character at index i of original is
     * replaced by the character at the same index of ascii; "ñ" becomes "n" and "Ç" becomes "C".
     * Accented letters not in the table, such as "â", pass through unchanged.
     */
    public static String eliminarCaracteres(String input)
    {
        String original = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
        String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
        String output = input;
        for (int i=0; i<original.length(); i++)
        {
            output = output.replace(original.charAt(i), ascii.charAt(i));
        }
        return output;
    }

    /**
     * Uppercases the first non-whitespace character of the string and each one that follows
     * whitespace, without lowercasing the rest: "hola  MUNDO x" becomes "Hola  MUNDO X".
     */
    public static String titleize(String source)
    {
        boolean cap = true;
        char[] out = source.toCharArray();
        int len = source.length();

        for(int i = 0; i < len; i++)
        {
            if(Character.isWhitespace(out[i])) cap = true;
            else if(cap)
            {
                out[i] = Character.toUpperCase(out[i]);
                cap = false;
            }
        }
        return new String(out);
    }

    /**
     * Returns the cached page list at once when iden is already a key; otherwise downloads the
     * object, takes its "data" array in reverse order, wraps each element in ADMilenioImpresoItem,
     * caches the list and calls the listener's success callback with the cache key in place of
     * iden. Every failure after the download starts reaches the error callback with that key.
     */
    public static void obtenerImpreso(String iden, String titulo, final ADListenerMilenioImpresoFinished listener, String url,
                                      final String ide)
    {
        if(_mapaImpreso == null)
        {
            _mapaImpreso = new HashMap<String, LinkedList<ADMilenioImpresoItem>>();
        }

        if(_mapaImpreso.containsKey(iden))
        {
            listener.onADMilenioImpresoSucces(iden, titulo, _mapaImpreso.get(iden));
        }
        else
        {
            // The key comes from ide, not iden: ide "3" gives "mty", and an ide outside "0" to "9"
            // gives "", so all such requests share the "" entry.
            final String idenImp = idDigital(ide);
            final ADListenerMilenioImpresoFinished mListener = listener;
            final String mTitulo = titulo;
            String urlImp = url;
            // Without a caller URL the default endpoint is used with ide as the id parameter.
            if(url == null || url.equals("")) urlImp = URL_IMPRESO+"?id="+ide;
            ADDownloadThread descarga = new ADDownloadThread(new ADListenerDownloadThreadFinished()
            {
                @Override
                public void onADDownloadThreadFinished(String res)
                {
                    JSONObject jsonObject = null;
                    if(res != null)
                    {
                        // A body that is not a JSON object reports the error and returns, so the
                        // code below never sees a partial parse.
                        try { jsonObject = new JSONObject(res); }
                        catch(JSONException e)
                        {
                            Log.e("DiarioImpreso", "---------JSONEXCEPTION------>>> " + e);
                            mListener.onADMilenooImpresoError(idenImp);
                            e.printStackTrace();
                            return;
                        }
                        if(jsonObject != null)
                        {
                            try
                            {
                                // getJSONArray throws when "data" is missing or is not an array,
                                // and jsonArrayReverse throws on any non-object element; both land
                                // in the catch below and report an error.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Server order [a, b, c] becomes [c, b, a] in the list handed to
                                // the listener.
                                jsonArray = jsonArrayReverse(jsonArray);
                                LinkedList<ADMilenioImpresoItem> lista = new LinkedList<ADMilenioImpresoItem>();
                                for(int i = 0; i < jsonArray.length(); i++)
                                {
                                    lista.add(new ADMilenioImpresoItem(jsonArray.optJSONObject(i)));
                                }
                                // put replaces any list stored earlier under the same code.
                                _mapaImpreso.put(idenImp, lista);

                                mListener.onADMilenioImpresoSucces(idenImp, mTitulo, _mapaImpreso.get(idenImp));
                            }
                            catch(JSONException e)
                            {
                                mListener.onADMilenooImpresoError(idenImp);
                                e.printStackTrace();
                            }
                        } else mListener.onADMilenooImpresoError(idenImp);
                    } else mListener.onADMilenooImpresoError(idenImp);
                }
            }, true);

            try { descarga.execute(new URI(urlImp)); }
            catch(URISyntaxException e) { e.printStackTrace(); }
        }
    }

    // services call with ADMainMenuItem as parameter
    public static void obtenerSuplementosConItemMenu(final ADMainMenuItem item, final OnADMilenioSuplementosFinishedListener listener)
    {
        if(_mapaImpresoSuplementos == null)
        {
            _mapaImpresoSuplementos = new HashMap<String, LinkedList<ADMilenioImpresoItem>>();
        }

        if(_mapaImpresoSuplementos.containsKey(item.identifier()))
        {
            listener.onADMilenioSuplementosSucces(item.identifier(), item.titulo(), _mapaImpresoSuplementos.get(item.identifier()),
                   "","","","","","");
        }
        else
        {
            final String idenImp = idDigital(item.identifier());
            final OnADMilenioSuplementosFinishedListener mListener = listener;
            final String mTitulo = item.titulo();
            String urlImp = item.url();
            // The default URL carries the code from idDigital as the edicion parameter, so an
            // identifier that idDigital does not know sends an empty value.
            if(urlImp == null || urlImp.equals("")) urlImp = URL_SUPLEMENTOS+"?edicion="+idenImp;
            ADDownloadThread descarga = new ADDownloadThread(new ADListenerDownloadThreadFinished()
            {
                @Override
                public void onADDownloadThreadFinished(String res)
                {
                    JSONArray array = null;
                            // A null download leaves array null and falls through to the error
                            // callback at the end instead of throwing.
                            try{
                        if(res != null) array = new JSONArray(res);

                            } catch (JSONException e)
                            {
                                mListener.onADMilenioSuplementosError(idenImp);
                                e.printStackTrace();
                                return;
                            }
                            // Only a parsed array reaches this branch; a null download or an empty
                            // body skips it.
                            if (array != null)
                            {
                                try
                                {
                                    array = jsonArrayReverse(array);
                                    LinkedList<ADMilenioImpresoItem> lista = new LinkedList<ADMilenioImpresoItem>();
                                    for(int i = 0; i < array.length(); i++)
                                    {
                                        lista.add(new ADMilenioImpresoItem(array.optJSONObject(i)));
                                    }
                                    _mapaImpresoSuplementos.put(idenImp, lista);
                                    mListener.onADMilenioSuplementosSucces(idenImp, mTitulo, _mapaImpresoSuplementos.get(idenImp),"","","","","","");
                                }
                                catch(JSONException e)
                                {
                                    mListener.onADMilenioSuplementosError(idenImp);
                                    e.printStackTrace();
                                }

                            }
                            else mListener.onADMilenioSuplementosError(idenImp);

                }
            }, true);

            try { descarga.execute(new URI(urlImp)); }
            catch(URISyntaxException e) { e.printStackTrace(); }
        }
    }


    /**
     * Downloads one day's supplements for an edition: the response object holds "data" with a
     * "label" and a "suplements" array, which is reversed, cached under idDigital(ide) and sent to
     * the listener together with ide and fecha.
     */
    public static void obtenerSuplementos(String iden, String fecha, String titulo, String url, String ide, final OnADMilenioSuplementosFinishedListener listener)
    {
        String urlImp = url+"?id="+ide+"&date="+fecha;
        Log.e("Suplementos","------------urlImp------------> "+urlImp);
        if(_mapaImpresoSuplementos == null)
        {
            _mapaImpresoSuplementos = new HashMap<String, LinkedList<ADMilenioImpresoItem>>();
        }

        // A cache hit returns the caller's titulo, while a fresh download returns the server's
        // label as the title.
        if(_mapaImpresoSuplementos.containsKey(iden))
        {
            listener.onADMilenioSuplementosSucces(iden, titulo, _mapaImpresoSuplementos.get(iden),ide,fecha,"","","","");
        }
        else
        {
            final String idenImp = idDigital(ide);
            final OnADMilenioSuplementosFinishedListener mListener = listener;

            if(url == null || url.equals("")) urlImp = URL_SUPLEMENTOS_NUEVO+"?id="+ide+"&date="+fecha;


            ADDownloadThread descarga = new ADDownloadThread(new ADListenerDownloadThreadFinished()
            {
                @Override
                public void onADDownloadThreadFinished(String res)
                {
                    JSONObject jsonObject = null;
                    try { if(res != null) jsonObject = new JSONObject(res); }
                    catch(JSONException e)
                    {
                        Log.e("JSONEXCEPTION", "----------Suplementos------>>> "+e);
                        mListener.onADMilenioSuplementosError(idenImp);
                        e.printStackTrace();
                        return;
                    }
                    if(jsonObject != null)
                    {
                        try
                        {
                            // optJSONObject and optString return null or "" rather than throwing,
                            // so missing fields change the values passed on instead of raising
                            // JSONException.
                            jsonObject = jsonObject.optJSONObject("data");
                            String label = jsonObject.optString("label");
                            JSONArray jsonArray = jsonObject.optJSONArray("suplements");
                            jsonArray = jsonArrayReverse(jsonArray);
                            LinkedList<ADMilenioImpresoItem> lista = new LinkedList<ADMilenioImpresoItem>();
                            for(int i = 0; i < jsonArray.length(); i++)
                            {
                                lista.add(new ADMilenioImpresoItem(jsonArray.optJSONObject(i)));
                            }
                            _mapaImpresoSuplementos.put(idenImp, lista);
                            mListener.onADMilenioSuplementosSucces(idenImp, label, _mapaImpresoSuplementos.get(idenImp),ide,fecha,"","","","");
                        }
                        catch(JSONException e)
                        {
                            mListener.onADMilenioSuplementosError(idenImp);
                            e.printStackTrace();
                        }
                    } else mListener.onADMilenioSuplementosError(idenImp);
                }
            }, true);

            try { descarga.execute(new URI(urlImp)); }
            catch(URISyntaxException e) { e.printStackTrace(); }
        }
    }

    /**
     * Builds a new array holding the same objects in the opposite order by reading indices
     * length-1 down to 0; with three elements it reads 2, 1, 0, and an empty input gives an empty
     * array. getJSONObject throws JSONException on a non-object element, which the callers catch
     * and report as an error.
     */
    private static JSONArray jsonArrayReverse(JSONArray json) throws JSONException
    {
        JSONArray arrayReverse = new JSONArray();
        for(int i = json.length(); i > 0; i--)
        {
            JSONObject jsonUnit = json.getJSONObject(i-1);
            arrayReverse.put(jsonUnit);
        }

        return arrayReverse;
    }

    /**
     * Maps an edition title to its key with buscaEdicion and returns the first news item in the
     * radio collection of ADModeloNoticias whose idNoticia equals that key, or null when the title
     * is unknown, the list is null or nothing matches.
     */
    public static ADNoticia tieneRadio(String iden)
    {
        String idenEd = buscaEdicion(iden);
        ADNoticia noticia = null;

        if(idenEd != null)
        {
            ADColeccionNoticias modelo = ADModeloNoticias.obtenerColeccionConIdentificadorActual("milenioRadio");
            // The unchecked cast requires lista() to return a LinkedList; any other list type
            // would throw ClassCastException here.
            LinkedList<ADNoticia> lista = (LinkedList<ADNoticia>) modelo.lista();
            if(lista != null)
            {
                String idNota;
                for(int k = 0; k < lista.size(); k++)
                {
                    idNota = lista.get(k).idNoticia();
                    if(idNota != null && idNota.equals(idenEd))
                    {
                        noticia = lista.get(k);
                        break;
                    }
                }
            }
        }
        return noticia;
    }

    /**
     * Compares titles case-insensitively and returns the key of the first matching edition, or
     * null when the editions are not loaded or none matches.
     */
    private static String buscaEdicion(String iden)
    {
        String valor = null;

        if(_menuOpciones != null && _menuOpciones.containsKey("ediciones"))
        {
            LinkedList<ADSeccionEdicion> listado = _menuOpciones.get("ediciones");
            for(int j = 0; j < listado.size(); j++)
            {
                if(iden.toLowerCase().equals(listado.get(j).titulo().toLowerCase()))
                {
                    valor = listado.get(j).key();
                    break;
                }
            }
        }
        return valor;
    }

    /**
     * Returns true when id is in the cached "firmas" catalogue. When the catalogue is loaded but
     * lacks id, the id is also removed from the columnist SharedPreferences file; with a null
     * context or no catalogue it returns false and touches nothing.
     */
    public static boolean firmaVigente(String id, Context context)
    {
        if(context == null) return false;
        if(_mapaPersonaliza != null && _mapaPersonaliza.containsKey("firmas"))
        {
            boolean isfind = false;
           // The loop has no break, so it scans the whole catalogue even after a match; the result
           // is the same.
           for(int i = 0; i < _mapaPersonaliza.get("firmas").size(); i++)
           {
               if(_mapaPersonaliza.get("firmas").get(i).idItem().equals(id))
               {
                   isfind = true;
               }
           }
            if(isfind)
            {
                return isfind;
            }
            else
            {
                SharedPreferences sp = context.getSharedPreferences("mimilenio_firmas", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(id);
                // commit writes synchronously on the calling thread.
                editor.commit();
            }
        }
        return false;
    }

    /**
     * Returns a cached catalogue when identifier is already a key; "firmas" is fetched from the
     * network, while any other identifier is built from the section or edition list stored in
     * _menuOpciones under that same key.
     */
    public static void obtenerListaPersonalizar(final String identifier, final ADListenerCatalogoPersonalizar listener)
    {
        if(_mapaPersonaliza == null)
        {
            _mapaPersonaliza = new HashMap<String, LinkedList<ADPersonalizaItem>>();
        }

        if(_menuOpciones == null)
        {
            _menuOpciones = new HashMap<String, LinkedList<ADSeccionEdicion>>();
        }

        if(_mapaPersonaliza.containsKey(identifier))
        {
            listener.onADCatalogoPersonalizarSuccess(_mapaPersonaliza.get(identifier));
        }
        else
        {
            if(identifier.equals("firmas"))
            {
                obtenerCatalogoFirmas(listener);
            }
            else
            {
                final LinkedList<ADPersonalizaItem> mlista = new LinkedList<ADPersonalizaItem>();
                if(_menuOpciones.containsKey(identifier))
                {
                    ADSeccionEdicion item;
                    LinkedList<ADSeccionEdicion> lista = _menuOpciones.get(identifier);
                    for(int j = 0; j < lista.size(); j++)
                    {
                        item = lista.get(j);
                        // Entries whose id is 1 are left out of the catalogue.
                        if(item.id() != 1)
                        {
                            // The numeric id becomes the item's string id, so id 12 gives "12".
                            mlista.add(new ADPersonalizaItem(String.valueOf(item.id()), item.titulo()));
                        }
                    }
                }
                else
                {
                    final String mIdentifier = identifier;
                    final ADListenerCatalogoPersonalizar mListener = listener;
                    // When the source list is not loaded yet, sections and editions are fetched
                    // first, and the catalogue is rebuilt in the callback and stored under the
                    // same key, replacing the earlier entry.
                    obtenerSeccionesEdiciones(new ADListenerSeccionesEdicionesFinished()
                    {
                        @Override
                        public void onADSeccionesEdicionesSuccess()
                        {
                            ADSeccionEdicion item;
                            final LinkedList<ADPersonalizaItem> mlista = new LinkedList<ADPersonalizaItem>();
                            LinkedList<ADSeccionEdicion> lista = _menuOpciones.get(mIdentifier);
                            // The null check covers an identifier that is absent even after the
                            // refresh, which yields an empty catalogue.
                            for(int j = 0; lista != null && j < lista.size(); j++)
                            {
                                item = lista.get(j);
                                if(item.id() != 1)
                                {
                                    mlista.add(new ADPersonalizaItem(String.valueOf(item.id()), item.titulo()));
                                }
                            }
                            _mapaPersonaliza.put(mIdentifier, mlista);
                            mListener.onADCatalogoPersonalizarSuccess(mlista);
                        }
                    });
                }
                _mapaPersonaliza.put(identifier, mlista);
                listener.onADCatalogoPersonalizarSuccess(_mapaPersonaliza.get(identifier));
            }
        }
    }

    /**
     * Downloads the columnist array, stores it under "firmas" and passes it to the listener. A
     * null download or an unparseable body calls no listener, while a rejected URI calls it with
     * an empty list.
     */
    private static void obtenerCatalogoFirmas(final ADListenerCatalogoPersonalizar listener)
    {
        final ADListenerCatalogoPersonalizar mlistener = listener;
        ADDownloadThread descarga = new ADDownloadThread(new ADListenerDownloadThreadFinished()
        {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                if(res != null)
                {
                    JSONArray array = null;
                    try { array = new JSONArray(res); } catch (JSONException e) { e.printStackTrace(); }

                    if(array != null)
                    {
                        LinkedList<ADPersonalizaItem> lista = new LinkedList<ADPersonalizaItem>();
                        for(int i = 0; i < array.length(); i++)
                        {
                            lista.add(new ADPersonalizaItem(array.optJSONObject(i)));
                        }
                        _mapaPersonaliza.put("firmas", lista);
                        mlistener.onADCatalogoPersonalizarSuccess(lista);
                    }
                }
            }
        });

        try { descarga.execute(new URI("http://www.diario.example/appservices/columnistas.json")); }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
            mlistener.onADCatalogoPersonalizarSuccess(new LinkedList<ADPersonalizaItem>());
            Log.e("Diario Movil", "Error URI catalogo firmas");
        }
    }

    /**
     * Returns the numeric id, as a string, of the first section whose prefijo plus identificador()
     * equals identificador, or else of the first such edition, or "" when none matches; with
     * prefijo "s", a section with identificador() "x" and id 5 matches "sx" and gives "5".
     */
    public static String obtenerId(String prefijo, String identificador)
    {
        String res = "";

        if(_menuOpciones.get("secciones") != null)
        {
            for(int j = 0; j < _menuOpciones.get("secciones").size(); j++)
            {
                String nIden = prefijo + _menuOpciones.get("secciones").get(j).identificador();
                if(nIden.equals(identificador))
                {
                    res = String.valueOf(_menuOpciones.get("secciones").get(j).id());
                    break;
                }
            }
        }

        // Editions are searched only when no section matched, so on a clash the section wins.
        if(res.equals("") && _menuOpciones.get("ediciones") != null)
        {
            for(int j = 0; j < _menuOpciones.get("ediciones").size(); j++)
            {
                String nIden = prefijo + _menuOpciones.get("ediciones").get(j).identificador();
                if(nIden.equals(identificador))
                {
                    res = String.valueOf(_menuOpciones.get("ediciones").get(j).id());
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Reverse of buscaEdicion: key to title, with "" when the editions are not loaded or the key
     * is absent.
     */
    public static String obtenerTituloEdicion(String key)
    {
        String titulo = "";
        if(_menuOpciones != null && _menuOpciones.containsKey("ediciones"))
        {
            LinkedList<ADSeccionEdicion> lista = _menuOpciones.get("ediciones");
            for(int i = 0; i < lista.size(); i++)
            {
                if(lista.get(i).key().equals(key))
                {
                    titulo = lista.get(i).titulo();
                    break;
                }
            }
        }
        return titulo;
    }

    /**
     * Maps the single-character ids "1" to "9" and "0" to three-letter codes, for example "1" to
     * "nac" and "0" to "pac"; any other string gives "".
     */
    private static String idDigital(String iden)
    {
        String res = "";
        if(iden.equals("1"))
        {
            res = "nac";
        }
        else if(iden.equals("2"))
        {
            res = "emx";
        }
        else if(iden.equals("3"))
        {
            res = "mty";
        }
        else if(iden.equals("4"))
        {
            res = "jal";
        }
        else if(iden.equals("5"))
        {
            res = "lag";
        }
        else if(iden.equals("6"))
        {
            res = "tam";
        }
        else if(iden.equals("7"))
        {
            res = "leo";
        }
        else if(iden.equals("8"))
        {
            res = "hgo";
        }
        else if(iden.equals("9"))
        {
            res = "pue";
        }
        else if(iden.equals("0"))
        {
            res = "pac";
        }

        return res;
    }

    /**
     * Maps the nine identifiers to "1" to "9", so idDigital(idEdicion("digitalMonterrey")) is
     * idDigital("3"), which is "mty". No identifier maps to "0", and unknown identifiers give "".
     */
    public static String idEdicion(String edicion)
    {
        String res = "";
        if(edicion.equals("digitalNacional"))
        {
            res = "1";
        }
        else if(edicion.equals("digitalEstadodeMexico"))
        {
            res = "2";
        }
        else if(edicion.equals("digitalMonterrey"))
        {
            res = "3";
        }
        else if(edicion.equals("digitalJalisco"))
        {
            res = "4";
        }
        else if(edicion.equals("digitalLaguna"))
        {
            res = "5";
        }
        else if(edicion.equals("digitalTamaulipas"))
        {
            res = "6";
        }
        else if(edicion.equals("digitalLeon"))
        {
            res = "7";
        }
        else if(edicion.equals("digitalHidalgo"))
        {
            res = "8";
        }
        else if(edicion.equals("digitalPuebla"))
        {
            res = "9";
        }

        return res;
    }

    /**
     * Same nine identifiers as idEdicion, mapped to display titles that keep their accents, such
     * as "León"; unknown identifiers give "".
     */
    public static String tituloDigitalIdentificador(String iden)
    {
        String res = "";
        if(iden.equals("digitalNacional"))
        {
            res = "Nacional";
        }
        else if(iden.equals("digitalEstadodeMexico"))
        {
            res = "Estado de México";
        }
        else if(iden.equals("digitalMonterrey"))
        {
            res = "Monterrey";
        }
        else if(iden.equals("digitalJalisco"))
        {
            res = "Jalisco";
        }
        else if(iden.equals("digitalLaguna"))
        {
            res = "Laguna";
        }
        else if(iden.equals("digitalTamaulipas"))
        {
            res = "Tamaulipas";
        }
        else if(iden.equals("digitalLeon"))
        {
            res = "León";
        }
        else if(iden.equals("digitalHidalgo"))
        {
            res = "Hidalgo";
        }
        else if(iden.equals("digitalPuebla"))
        {
            res = "Puebla";
        }

        return res;
    }

    /**
     * "all" matches any code; otherwise a three-letter code matches only the lowercase name that
     * idEpaper gives for it, so corresponde(idEpaper(c), c) is true for the nine codes idEpaper
     * knows. "pac" has no pair and matches only "all".
     */
    public static boolean corresponde(String epaper, String idenDigital)
    {
        boolean res = false;
        if(epaper.equals("all"))
        {
            res = true;
        }
        else if(idenDigital.equals("nac") && epaper.equals("nacional"))
        {
            res = true;
        }
        else if(idenDigital.equals("emx") && epaper.equals("estadodemexico"))
        {
            res = true;
        }
        else if(idenDigital.equals("mty") && epaper.equals("monterrey"))
        {
            res = true;
        }
        else if(idenDigital.equals("jal") && epaper.equals("jalisco"))
        {
            res = true;
        }
        else if(idenDigital.equals("lag") && epaper.equals("laguna"))
        {
            res = true;
        }
        else if(idenDigital.equals("tam") && epaper.equals("tamaulipas"))
        {
            res = true;
        }
        else if(idenDigital.equals("leo") && epaper.equals("leon"))
        {
            res = true;
        }
        else if(idenDigital.equals("hgo") && epaper.equals("hidalgo"))
        {
            res = true;
        }
        else if(idenDigital.equals("pue") && epaper.equals("puebla"))
        {
            res = true;
        }

        return res;
    }

    /**
     * Inverse of the name pairs in corresponde; "pac" and unknown codes give "".
     */
    public static String idEpaper(String idImp)
    {
        String res = "";
        if(idImp.equals("nac"))
        {
            res = "nacional";
        }
        else if(idImp.equals("emx"))
        {
            res = "estadodemexico";
        }
        else if(idImp.equals("mty"))
        {
            res = "monterrey";
        }
        else if(idImp.equals("jal"))
        {
            res = "jalisco";
        }
        else if(idImp.equals("lag"))
        {
            res = "laguna";
        }
        else if(idImp.equals("tam"))
        {
            res = "tamaulipas";
        }
        else if(idImp.equals("leo"))
        {
            res = "leon";
        }
        else if(idImp.equals("hgo"))
        {
            res = "hidalgo";
        }
        else if(idImp.equals("pue"))
        {
            res = "puebla";
        }

        return res;
    }

    /**
     * Reads the Wi-Fi MAC address; when Wi-Fi is off it turns it on to read the address and turns
     * it off again afterwards. The colons are removed, so "aa:bb:cc:dd:ee:ff" becomes
     * "aabbccddeeff"; a null address is returned as null.
     */
    public static String macAddress(Context _context)
    {
        WifiManager wifiManager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
        String res;
        if(wifiManager.isWifiEnabled())
        {
            WifiInfo info = wifiManager.getConnectionInfo();
            res = info.getMacAddress();
        }
        else
        {
            wifiManager.setWifiEnabled(true);
            WifiInfo info = wifiManager.getConnectionInfo();
            res = info.getMacAddress();
            wifiManager.setWifiEnabled(false);
        }
        if(res != null) res = res.replace(":", "");
        return res;
    }

    public static String nombre()
    {
        return Build.MODEL;
    }

    /**
     * Strips markup in three passes whose order matters, then decodes a few entities. For example,
     * "<p>Hola&nbsp;mundo</p>" gives " Hola mundo ". Null yields "".
     */
    public static String limpiarHTML(String in)
    {
        String out = in;

        if(in != null)
        {
            // Non-greedy, so "<b>x</b>" becomes " x " and no text between two tags is swallowed;
            // '.' stops at line ends, so a tag split across lines is not matched here.
            out = out.replaceAll("<(.*?)\\>"," ");
            // Takes a '<' with no closing '>' before the end of its line, together with that line
            // break, and replaces it with a space.
            out = out.replaceAll("<(.*?)\\\n"," ");
            // Only the first match is replaced: text up to the first '>' on a line, which removes
            // the tail of a tag cut off at the start, and also turns plain text such as "5 > 3"
            // into "  3".
            out = out.replaceFirst("(.*?)\\>", " ");
            out = out.replaceAll("&nbsp;"," ");
            // &amp; is decoded after &nbsp;, so "&amp;nbsp;" ends as the literal text "&nbsp;"
            // rather than a space.
            out = out.replaceAll("&amp;","&");
            // These entities are deleted rather than decoded, so "&quot;x&quot;" becomes "x".
            out = out.replaceAll("&apos;","");
            out = out.replaceAll("&quot;","");
            out = out.replaceAll("&lt;","");
            out = out.replaceAll("&lsquo;","");
            out = out.replaceAll("&rsquo;","");
            out = out.replaceAll("&frasl;","/");
        }
        else out = "";

        return out;
    }

    /**
     * Values 1 to 6 and -1 have their own background; 0 and every other value fall to the red
     * default.
     */
    public static ADTipoFondoMilenioMenu obtenerTipoFondo(int valor)
    {
        ADTipoFondoMilenioMenu dato;
        switch (valor)
        {
            case 1:
                dato = ADTipoFondoMilenioMenu.ADTipoFondoGris;
                break;
            case 2:
                dato = ADTipoFondoMilenioMenu.ADTipoFondoPremium;
                break;
            case 3:
                dato = ADTipoFondoMilenioMenu.ADTipoFondoVerde;
                break;
            case 4:
                dato = ADTipoFondoMilenioMenu.ADTipoFondoCustom;
                break;
            case 5:
                dato = ADTipoFondoMilenioMenu.ADTipoFondoVerdeCampeonato;
                break;
            case 6:
                dato = ADTipoFondoMilenioMenu.ADTipoFondoAzul;
                break;
            case -1:
                dato = ADTipoFondoMilenioMenu.ADTipoSinFondo;
                break;
            default:
                dato = ADTipoFondoMilenioMenu.ADTipoFondoRojo;
                break;
        }
        return dato;
    }

    /**
     * Only 0, 1 and 2 are mapped; any other value returns null, so callers must handle null.
     */
    public static ADTipoContenidoMenu obtenerTipoContenido(int valor)
    {
        ADTipoContenidoMenu res = null;
        switch (valor)
        {
            case 0:
                res = ADTipoContenidoMenu.TipoListado;
                break;
            case 1:
                res = ADTipoContenidoMenu.TipoCotenido;
                break;
            case 2:
                res = ADTipoContenidoMenu.TipoGrid;
                break;
        }
        return res;
    }

    /**
     * Covers 0 to 18 and 20; 19 and any other value keep the "not defined" type set before the
     * switch.
     */
    public static ADTipoNoticia obtenerTipoNoticia(int valor)
    {
        ADTipoNoticia tipo = ADTipoNoticia.ADTipoNoticiaNoDefinido;
        switch (valor)
        {
            case 0:
                tipo = ADTipoNoticia.ADTipoNoticiaMilenio;
                break;
            case 1:
                tipo = ADTipoNoticia.ADTipoNoticiaFirmas;
                break;
            case 2:
                tipo = ADTipoNoticia.ADTipoNoticiaVideo;
                break;
            case 3:
                tipo = ADTipoNoticia.ADTipoNoticiaRadio;
                break;
            case 4:
                tipo = ADTipoNoticia.ADTipoNoticiaATiempo;
                break;
            case 5:
                tipo = ADTipoNoticia.ADTipoNoticiaGaleria;
                break;
            case 6:
                tipo = ADTipoNoticia.ADTipoNoticiaDigital;
                break;
            case 7:
                tipo = ADTipoNoticia.ADTipoNoticiaAficion;
                break;
            case 8:
                tipo = ADTipoNoticia.ADTipoNoticiaVideoDemanda;
                break;
            case 9:
                tipo = ADTipoNoticia.ADTipoNoticiaVideoLaAficion;
                break;
            case 10:
                tipo = ADTipoNoticia.ADTipoNoticiaFirmasLaAficion;
                break;
            case 11:
                tipo = ADTipoNoticia.ADTipoNoticiaBellaAficion;
                break;
            case 12:
                tipo = ADTipoNoticia.ADTipoNoticiaMoneros;
                break;
            case 13:
                tipo = ADTipoNoticia.ADTipoNoticiaTopicos;
                break;
            case 14:
                tipo = ADTipoNoticia.ADTipoNoticiaTribuna;
                break;
            case 15:
                tipo = ADTipoNoticia.ADTipoNoticiaBusqueda;
                break;
            case 16:
                tipo = ADTipoNoticia.ADTipoNoticiaBlog;
                break;
            case 17:
                tipo = ADTipoNoticia.ADTipoNoticiaElPoligrafo;
                break;
            case 18:
                tipo = ADTipoNoticia.ADTipoNoticiaActor;
                break;
            case 20:
                tipo = ADTipoNoticia.ADTipoForos;
                break;
        }
       return tipo;
    }

    /**
     * Covers 0 to 16, 20, 38 and 39; every other value gives the no-icon type.
     */
    public static ADTipoIconoMenu obtenerTipoIcono(int numero)
    {
        ADTipoIconoMenu menu = ADTipoIconoMenu.ADTipoIconoSinIcono;
        ADTipoIconoMenu res;
        switch (numero)
        {
            case 0:
                res = ADTipoIconoMenu.ADTipoIconoPortada;
                break;
            case 1:
                res = ADTipoIconoMenu.ADTipoIconoMilenioPremium;
                break;
            case 2:
                res = ADTipoIconoMenu.ADTipoIconoSecciones;
                break;
            case 3:
                res = ADTipoIconoMenu.ADTipoIconoFirmas;
                break;
            case 4:
                res = ADTipoIconoMenu.ADTipoIconoMilenioTV;
                break;
            case 5:
                res = ADTipoIconoMenu.ADTipoIconoPeriodico;
                break;
            case 6:
                res = ADTipoIconoMenu.ADTipoIconoRadio;
                break;
            case 7:
                res = ADTipoIconoMenu.ADTipoIconoTemas;
                break;
            case 8:
                res = ADTipoIconoMenu.ADTipoIconoAlMinuto;
                break;
            case 9:
                res = ADTipoIconoMenu.ADTipoIconoLaAficion;
                break;
            case 10:
                res = ADTipoIconoMenu.ADTipoIconoFotogalerias;
                break;
            case 11:
                res = ADTipoIconoMenu.ADTipoIconoMoneros;
                break;
            case 12:
                res = ADTipoIconoMenu.ADTipoIconoAcerca;
                break;
            case 13:
                res = ADTipoIconoMenu.ADTipoIconoCustom;
                break;
            case 14:
                res = ADTipoIconoMenu.ADTipoIconoTribuna;
                break;
            case 15:
                res = ADTipoIconoMenu.ADTipoIconoBlog;
                break;
            case 16:
                res = ADTipoIconoMenu.ADTipoIconoPoligrafo;
                break;
            case 20:
                res = ADTipoIconoMenu.ADTipoRio;
                break;
            case 38:
                res = ADTipoIconoMenu.ADTipoForos;
                break;
            case 39:
                res = ADTipoIconoMenu.ADTipoCuadrante;
                break;
            default:
                res = ADTipoIconoMenu.ADTipoIconoSinIcono;
                break;
        }
        return res;
    }

    /**
     * File name, in the app's files directory, that keeps the last valid moderation JSON.
     */
    private static final String FILE_MOD = "firMod";

    /**
     * Copies three collections into ArrayLists, the type putParcelableArrayList takes; a null list
     * or a missing "firmas" catalogue is written as an empty list, so all three keys are always
     * present for recuperarEstado.
     */
    public static void guardarEstado(Bundle outState)
    {
        ArrayList<ADMainMenuItem> listaDig = new ArrayList<ADMainMenuItem>();
        if(_listaDigital != null)
        {
            for(int i = 0; i < _listaDigital.size(); i++)
            {
                listaDig.add(_listaDigital.get(i));
            }
        }
        outState.putParcelableArrayList("digital", listaDig);

        ArrayList<ADMainMenuItem> listaRad = new ArrayList<ADMainMenuItem>();
        if(_listaRadio != null)
        {
            for(int j = 0; j < _listaRadio.size(); j++)
            {
                listaRad.add(_listaRadio.get(j));
            }
        }
        outState.putParcelableArrayList("radio", listaRad);

        ArrayList<ADPersonalizaItem> listaFir = new ArrayList<ADPersonalizaItem>();
        if(_mapaPersonaliza != null && _mapaPersonaliza.containsKey("firmas"))
        {
            for(int k = 0; k < _mapaPersonaliza.get("firmas").size(); k++)
            {
                listaFir.add(_mapaPersonaliza.get("firmas").get(k));
            }
        }
        outState.putParcelableArrayList("firmas", listaFir);
    }

    /**
     * Restores what guardarEstado wrote; the Bundle must hold all three keys, since a missing one
     * gives a null list and the size() calls below throw.
     */
    public static void recuperarEstado(Bundle in)
    {
        ArrayList<ADMainMenuItem> lista = in.getParcelableArrayList("digital");
        ArrayList<ADMainMenuItem> listaR = in.getParcelableArrayList("radio");
        ArrayList<ADPersonalizaItem> listaF = in.getParcelableArrayList("firmas");

        if(_listaDigital == null) _listaDigital = new LinkedList<ADMainMenuItem>();
        if(_listaRadio == null) _listaRadio = new LinkedList<ADMainMenuItem>();
        if(_mapaPersonaliza == null)
        {
            _mapaPersonaliza = new HashMap<String, LinkedList<ADPersonalizaItem>>();
        }
        if(!_mapaPersonaliza.containsKey("firmas"))
        {
            _mapaPersonaliza.put("firmas", new LinkedList<ADPersonalizaItem>());
        }

        // The lists are cleared and refilled in place instead of being replaced, so references
        // taken earlier see the restored contents.
        _listaDigital.clear();
        _listaRadio.clear();
        _mapaPersonaliza.get("firmas").clear();

        for(int i = 0; i < lista.size(); i++)
        {
            _listaDigital.add(lista.get(i));
        }
        for(int j = 0; j < listaR.size(); j++)
        {
            _listaRadio.add(listaR.get(j));
        }
        for(int k = 0; k < listaF.size(); k++)
        {
            _mapaPersonaliza.get("firmas").add(listaF.get(k));
        }
    }

    /**
     * Null until the itemsBusqueda callback has run.
     */
    public static ADMainMenuItem obtenerItemBusqueda()
    {
        return _itemBusqueda;
    }

    /**
     * Single callback object handed out by listenerItems; its methods replace the menu lists and
     * the three URL templates, so the lookups below return data only after it has been called.
     */
    private static ADListenerMilenioDigitalItems DIGITAL_LISTENER = new ADListenerMilenioDigitalItems()
    {
        @Override
        public void itemsDigital(JSONObject json)
        {
            // The old list is cleared before the field is replaced, so a caller still holding it
            // sees it emptied.
            _listaDigital.clear();
            ADMainMenuItem item = new ADMainMenuItem(json, "milenioDigital");
            _listaDigital = item.items();
        }

        @Override
        public void itemsDigitalSuplementos(JSONObject json)
        {
            _listaDigitalSuplementos.clear();
            ADMainMenuItem item = new ADMainMenuItem(json, "milenioDigitalSuplementos");
            _listaDigitalSuplementos = item.items();
        }

        @Override
        public void itemsRadio(LinkedList<ADMainMenuItem> lista)
        {
            _listaRadio = lista;
        }

        @Override
        public void urlBaseMinuto(String urlbase)
        {
            // The last path segment without ".json" becomes '#': "base/123.json" gives cadena
            // "123" and the template "base/#.json". String.replace changes every occurrence of
            // cadena in the URL, not only the last segment.
            String cadena = urlbase.substring(urlbase.lastIndexOf("/") + 1).replace(".json", "");
            URL_BASE_A_MINUTO = urlbase.replace(cadena, "#");
        }

        @Override
        public void urlBaseFirmas(String urlbase)
        {
            String cadena = urlbase.substring(urlbase.lastIndexOf("/") + 1).replace(".json", "");
            URL_BASE_FIRMAS = urlbase.replace(cadena, "#");
        }

        @Override
        public void urlBaseFotos(String urlbase)
        {
            String cadena = urlbase.substring(urlbase.lastIndexOf("/") + 1).replace(".json", "");
            URL_BASE_FOTOS = urlbase.replace(cadena, "#");
        }

        @Override
        public void itemsAlMinuto(LinkedList<ADMainMenuItem> lista)
        {
            // The field keeps the caller's own list object, so later changes made by the caller
            // show up here.
            _listaMinuto = lista;
        }

        @Override
        public void itemsEdiciones(LinkedList<ADMainMenuItem> lista)
        {
            _listaLocales = lista;
        }

        @Override
        public void itemsFirmas(LinkedList<ADMainMenuItem> lista)
        {
            _listaFirmas = lista;
        }

        @Override
        public void itemsSecciones(LinkedList<ADMainMenuItem> lista)
        {
            _listaSecciones = lista;
        }

        @Override
        public void itemsBusqueda(ADMainMenuItem item)
        {
            _itemBusqueda = item;
        }
    };
    /**
     * Always the same instance, so every caller fills the same static fields.
     */
    public static ADListenerMilenioDigitalItems listenerItems()
    {
        return DIGITAL_LISTENER;
    }

    /**
     * Returns the item whose identifier equals iden; if none does, it falls back to the last item
     * whose identifier contains "Nacional", and to null when there is none. With [digitalNacional,
     * digitalJalisco] and iden "x" the result is digitalNacional.
     */
    public static ADMainMenuItem obtenerPeriodico(String iden)
    {
        ADMainMenuItem item = null, aux = null;
        for(int i = 0; i < _listaDigital.size(); i++)
        {
            if(_listaDigital.get(i).identifier().equals(iden))
            {
                item = _listaDigital.get(i);
                break;
            }
            else if(_listaDigital.get(i).identifier().contains("Nacional"))
            {
                aux = _listaDigital.get(i);
            }
        }
        if(item == null) item = aux;
        return item;
    }

    /**
     * First exact identifier match, or null.
     */
    public static ADMainMenuItem obtenerMinuto(String iden)
    {
        for(int i = 0; i < _listaMinuto.size(); i++)
        {
            if(_listaMinuto.get(i).identifier().equals(iden))
            {
                return _listaMinuto.get(i);
            }
        }
        return null;
    }

    public static ADMainMenuItem obtenerRadio(String iden)
    {
        for(int i = 0; i < _listaRadio.size(); i++)
        {
            if(_listaRadio.get(i).identifier().equals(iden))
            {
                return _listaRadio.get(i);
            }
        }
        return null;
    }

    /**
     * Fills every '#' of the current template with iden: "base/#.json" with "42" gives
     * "base/42.json". The same holds for the three methods below.
     */
    public static String obtenerBaseFirmas(String iden)
    {
        String res = URL_BASE_FIRMAS;
        res = res.replace("#", iden);
        return res;
    }

    public static String obtenerBaseFotos(String iden)
    {
        String res = URL_BASE_FOTOS;
        res = res.replace("#", iden);
        return res;
    }

    public static String obtenerBaseMinuto(String iden)
    {
        String res = URL_BASE_A_MINUTO;
        res = res.replace("#", iden);
        return res;
    }

    public static String obtenerBaseTitulares(String iden)
    {
        String res = URL_BASE_TITULARES;
        res = res.replace("#",iden);
        return res;
    }
    public static LinkedList<ADMainMenuItem> obtenerLocales()
    {
        return _listaLocales;
    }

    /**
     * Searches the local editions first and the sections only when no edition matched; the loops
     * have no break, so within one list the last match wins.
     */
    public static ADMainMenuItem obtenerItemLocales(String iden)
    {
        ADMainMenuItem item = null;
        if(_listaLocales != null)
        {
            for(int i = 0; i < _listaLocales.size(); i++)
            {
                if(_listaLocales.get(i).identifier().equals(iden))
                {
                    item = _listaLocales.get(i);
                }
            }
        }
        if(item == null && _listaSecciones != null)
        {
            for(int i = 0; i < _listaSecciones.size(); i++)
            {
                if(_listaSecciones.get(i).identifier().equals(iden))
                {
                    item = _listaSecciones.get(i);
                }
            }
        }
        return item;
    }


    /**
     * Same search as the other overload, but when the section list is scanned every section has
     * hacerVigente() called on it, matched or not; when a local edition matches, no section is
     * touched.
     */
    public static ADMainMenuItem obtenerItemLocales(String iden, boolean bandera)
    {
        ADMainMenuItem item = null;
        if(_listaLocales != null)
        {
            for(int i = 0; i < _listaLocales.size(); i++)
            {
                if(_listaLocales.get(i).identifier().equals(iden))
                {
                    item = _listaLocales.get(i);
                }
            }
        }
        if(item == null && _listaSecciones != null)
        {
            for(int i = 0; i < _listaSecciones.size(); i++)
            {
                _listaSecciones.get(i).hacerVigente();
                if(_listaSecciones.get(i).identifier().equals(iden))
                {
                    item = _listaSecciones.get(i);
                }
            }
        }
        return item;
    }

    public static ADMainMenuItem obtenerFirmas(String iden)
    {
        if(_listaFirmas != null)
        {
            for(int i = 0; i < _listaFirmas.size(); i++)
            {
                if(_listaFirmas.get(i).identifier().equals(iden))
                {
                    return _listaFirmas.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Parses fecha as "yyyy/MM/dd" and returns the first category string only for dates strictly
     * after the fixed cutoff in the code; the cutoff day itself, earlier dates and unparseable
     * text return the default.
     */
    public static String obtenerCategoriaTribuna(String fecha)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try
        {
            Date publicado = format.parse(fecha);
            Date fechaComp = format.parse("2014/08/10");
            if(publicado.after(fechaComp)) return "TribunaMilenio";
        }
        catch (ParseException pe) {}

        return "milenio";
    }

    /**
     * Checks every moderation entry with this id, and since there is no break the last entry whose
     * window fits decides the category. With both bounds the date must lie strictly between them,
     * with only an end it must be before the end, with only a start after the start, and with
     * neither the entry always applies.
     */
    public static String obtenerCategoriaFirma(String id, Date fecha)
    {
        String cat = "milenio";
        if(fecha == null) return cat;
        if(_listaModeradas == null) return cat;
        for(int i = 0; i < _listaModeradas.size(); i++)
        {
            if(id.equals(_listaModeradas.get(i).id()))
            {
                if(_listaModeradas.get(i).fIni() != null && _listaModeradas.get(i).fFin() != null)
                {
                    if(fecha.before(_listaModeradas.get(i).fFin()) && fecha.after(_listaModeradas.get(i).fIni()))
                    {
                        cat = _listaModeradas.get(i).categoria();
                    }
                }
                else if(_listaModeradas.get(i).fIni() == null)
                {
                    if(_listaModeradas.get(i).fFin() == null || fecha.before(_listaModeradas.get(i).fFin()))
                    {
                        cat = _listaModeradas.get(i).categoria();
                    }
                }
                else if(_listaModeradas.get(i).fFin() == null)
                {
                    if(fecha.after(_listaModeradas.get(i).fIni()))
                    {
                        cat = _listaModeradas.get(i).categoria();
                    }
                }
            }
        }
        return cat;
    }

    /**
     * Returns the saved text with its lines joined without separators, or null when the file
     * cannot be opened or read; that null is what lets the caller skip the parse.
     */
    private static String leerFirmasModeradas(Context context)
    {
        String todo = null;
        File documento = context.getFilesDir();
        File file = new File(documento.getAbsolutePath(), FILE_MOD);
        try
        {
            FileInputStream fin = new FileInputStream(file);
            InputStreamReader archivo = new InputStreamReader(fin);
            BufferedReader br = new BufferedReader(archivo);
            String linea = br.readLine();
            todo = "";
            while(linea != null)
            {
                todo += linea;
                linea = br.readLine();
            }
            br.close();
            archivo.close();
        }
        catch(IOException e) {}
        return todo;
    }

    /**
     * Overwrites the file; write errors are ignored.
     */
    private static void guardarFirmasModeradas(String info, Context context)
    {
        File documento = context.getFilesDir();
        File file = new File(documento.getAbsolutePath(), FILE_MOD);
        try
        {
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file));
            out.write(info);
            out.flush();
            out.close();
        }
        catch(IOException e) {}
    }

    private static final String FILE_PUB_LAUNCHER = "pubLauncher";
    /**
     * Parses the downloaded moderation array, falling back to the copy saved on disk when the
     * download is null, empty or invalid. Whichever copy parses is saved and becomes a new
     * _listaModeradas, and the success callback runs in every case once the download has finished.
     */
    public static void obtenerFirmasModeradas(final ADFirmasModeracionInterface moderacionInt, final Context context)
    {
        final ADFirmasModeracionInterface mModeracionInt = moderacionInt;
        final Context mContext = context;
        ADDownloadThread descargaMod = new ADDownloadThread(new ADListenerDownloadThreadFinished()
        {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                String info = "";
                // A null or empty download leaves info as "", which fails to parse and so takes
                // the file fallback.
                if(res != null && !res.isEmpty())
                {
                    info = res;
                }

                JSONArray array = null;
                try { array = new JSONArray(info); }
                catch (JSONException e) {}

                // Si la descarga no es valida se usa la copia guardada
                if(array == null)
                {
                    info = leerFirmasModeradas(mContext);
                    try{ if(info != null) array = new JSONArray(info); }
                    catch (JSONException e) {}
                }

                if(array != null)
                {
                    // When the array came from the file, the same text is written back unchanged.
                    guardarFirmasModeradas(info, mContext);
                    // A new list replaces the old one only when some array parsed; otherwise the
                    // previous list is kept.
                    _listaModeradas = new LinkedList<ADCategoriaModeracion>();
                    for(int i = 0; i < array.length(); i++)
                    {
                        _listaModeradas.add(new ADCategoriaModeracion(array.optJSONObject(i)));
                    }
                }
                mModeracionInt.moderacionFirmasSuccess();
            }
        });

        URI uriMod = null;
        try { uriMod = new URI("http://servicios2.diario.example/mobile/json_moderacion.php"); }
        catch(URISyntaxException e) {}

        // If the URI cannot be built, success is signalled without any data being loaded.
        if(uriMod != null) descargaMod.execute(uriMod);
        else moderacionInt.moderacionFirmasSuccess();
    }

    public interface ADFirmasModeracionInterface
    {
        public void moderacionFirmasSuccess();
        public void moderacionFirmasError();
    }

    public static void obtenerNoticiasFinancialTimes(final ADFinancialTimesInterface financial)
    {
        final ADFinancialTimesInterface mFinancialInterfase = financial;
        URI uriFin = null;
        try { uriFin = new URI(URL_FINANCIAL); }
        catch(URISyntaxException e) {}
        ADDownloadThread descargaFin = new ADDownloadThread(new ADListenerDownloadThreadFinished()
        {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                if(res != null && !res.isEmpty())
                {
                    JSONArray array = null;
                    try { array = new JSONArray(res); }
                    catch (JSONException e) {}

                    if(array == null)
                    {
                        String s = "";

                        try{ array = new JSONArray(s); }
                        catch (JSONException e) {}
                    }

                    // Each element's "id" becomes a key with its "titulo" as value; a repeated id
                    // keeps the later title.
                    if(array != null)
                    {
                        _mapaFinancial = new HashMap<String, String>();
                        for(int i = 0; i < array.length(); i++)
                        {
                            _mapaFinancial.put(array.optJSONObject(i).optString("id", ""), array.optJSONObject(i).optString("titulo", ""));
                        }
                    }
                    else mFinancialInterfase.financialSucces();
                }
            }
        });

        if(uriFin != null) descargaFin.execute(uriFin);
        else mFinancialInterfase.financialSucces();
    }

    public interface ADFinancialTimesInterface
    {
        public void financialSucces();
    }

    /**
     * False until the map exists, then a plain key lookup on the downloaded ids.
     */
    public static boolean esFinancial(String id)
    {
        return (_mapaFinancial != null && _mapaFinancial.containsKey(id));
    }

    /**
     * Downloads the phone launcher-ad JSON; a body that parses is saved to FILE_PUB_LAUNCHER, one
     * that does not is replaced by the saved copy, and the listener gets the object or null. A
     * null download calls no listener; a rejected URI reads the saved copy directly.
     */
    public static void obtenerPublicidadLauncher(final ADPublicidadLauncherListener pubListener, final Context context)
    {
        final ADPublicidadLauncherListener mPubListener = pubListener;
        final Context mContext = context;
        URI uriPub = null;
        try { uriPub = new URI(URL_PUB_LAUNCHER+"androidTelefono"); }
        catch(URISyntaxException e) {}

        ADDownloadThread descargaPub = new ADDownloadThread(new ADListenerDownloadThreadFinished()
        {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                if(res != null)
                {
                    JSONObject json = null;
                    try { json = new JSONObject(res); }
                    catch(JSONException e)
                    {
                        res = leerArchivo(mContext, FILE_PUB_LAUNCHER);
                        try { json = new JSONObject(res); }
                        catch(JSONException e2) {}
                    }
                    if(json != null)
                    {
                        // When res came from the file it is written back as it was; only text that
                        // parsed as an object is ever saved.
                        guardarArchivo(res, mContext, FILE_PUB_LAUNCHER);
                    }
                    mPubListener.publicidadSucces(json);
                }
            }
        });

        if(uriPub != null) descargaPub.execute(uriPub);
        else
        {
            JSONObject json = null;
            String res = leerArchivo(mContext, FILE_PUB_LAUNCHER);
            try { json = new JSONObject(res); }
            catch(JSONException e1) {}
            mPubListener.publicidadSucces(json);
        }
    }

    public interface ADPublicidadLauncherListener
    {
        public void publicidadSucces(JSONObject json);
    }

    /**
     * Same flow as obtenerPublicidadLauncher with the tablet device word, and it uses the same
     * FILE_PUB_LAUNCHER file, so the phone and tablet variants overwrite each other's saved copy.
     */
    public static void obtenerPublicidadLauncherTableta(final ADPublicidadLauncherListener pubListener, final Context context)
    {
        final ADPublicidadLauncherListener mPubListener = pubListener;
        final Context mContext = context;
        URI uriPub = null;
        try { uriPub = new URI(URL_PUB_LAUNCHER+"androidTablet"); }
        catch(URISyntaxException e) {}

        ADDownloadThread descargaPub = new ADDownloadThread(new ADListenerDownloadThreadFinished()
        {
            @Override
            public void onADDownloadThreadFinished(String res)
            {
                if(res != null)
                {
                    JSONObject json = null;
                    try { json = new JSONObject(res); }
                    catch(JSONException e)
                    {
                        res = leerArchivo(mContext, FILE_PUB_LAUNCHER);
                        try { json = new JSONObject(res); }
                        catch(JSONException e2) {}
                    }
                    if(json != null)
                    {
                        guardarArchivo(res, mContext, FILE_PUB_LAUNCHER);
                    }
                    mPubListener.publicidadSucces(json);
                }
            }
        });

        if(uriPub != null) descargaPub.execute(uriPub);
        else
        {
            JSONObject json = null;
            String res = leerArchivo(mContext, FILE_PUB_LAUNCHER);
            try { json = new JSONObject(res); }
            catch(JSONException e1) {}
            mPubListener.publicidadSucces(json);
        }
    }

    /**
     * Generic form of guardarFirmasModeradas for any file name in the files directory; write
     * errors are ignored.
     */
    private static void guardarArchivo(String info, Context context, String nombre)
    {
        File documento = context.getFilesDir();
        File file = new File(documento.getAbsolutePath(), nombre);
        try
        {
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file));
            out.write(info);
            out.flush();
            out.close();
        }
        catch(IOException e) {}
    }

    /**
     * Unlike leerFirmasModeradas it returns "" when the file cannot be read, so new JSONObject("")
     * throws and the callers end up with null.
     */
    private static String leerArchivo(Context context, String nombre)
    {
        String todo = "";
        File documento = context.getFilesDir();
        File file = new File(documento.getAbsolutePath(), nombre);
        try
        {
            FileInputStream fin = new FileInputStream(file);
            InputStreamReader archivo = new InputStreamReader(fin);
            BufferedReader br = new BufferedReader(archivo);
            String linea = br.readLine();
            todo = "";
            while(linea != null)
            {
                todo += linea;
                linea = br.readLine();
            }
            br.close();
            archivo.close();
        }
        catch(IOException e) {}
        return todo;
    }

    /**
     * 1 to 4 and -1 have their own style; every other value gives the red default.
     */
    public static ADTipoMenuSuperior obtenerTipoMenuSuperior(int opc)
    {
        ADTipoMenuSuperior superior = ADTipoMenuSuperior.TipoMenuSuperiorRojo;
        ADTipoMenuSuperior res;
        switch (opc)
        {
            case 1:
                res = ADTipoMenuSuperior.TipoMenuSuperiorVerde;
                break;
            case 2:
                res = ADTipoMenuSuperior.TipoMenuSuperiorGris;
                break;
            case 3:
                res = ADTipoMenuSuperior.TipoMenuSuperiorAzul;
                break;
            case 4:
                res = ADTipoMenuSuperior.TipoMenuSuperiorGrisOscuro;
                break;
            case -1:
                res = ADTipoMenuSuperior.TipoMenuSuperiorCustom;
                break;
            default:
                res = ADTipoMenuSuperior.TipoMenuSuperiorRojo;
                break;
        }
        return res;
    }

    /**
     * Same number-to-colour scheme as obtenerTipoMenuSuperior.
     */
    public static ADTipoMenuShare obtenerTipoShare(int opc)
    {
        ADTipoMenuShare share = ADTipoMenuShare.TipoMenuShareRojo;
        ADTipoMenuShare res;
        switch (opc)
        {
            case 1:
                res = ADTipoMenuShare.TipoMenuShareVerde;
                break;
            case 2:
                res = ADTipoMenuShare.TipoMenuShareGris;
                break;
            case 3:
                res = ADTipoMenuShare.TipoMenuShareAzul;
                break;
            case 4:
                res = ADTipoMenuShare.TipoMenuShareGrisOscuro;
                break;
            case -1:
                res = ADTipoMenuShare.TipoMenuShareCustom;
                break;
            default:
                res = ADTipoMenuShare.TipoMenuShareRojo;
                break;
        }
        return res;
    }

    /**
     * Same scheme as the two methods above, plus 5 for one more header type.
     */
    public static ADTipoHeaderColeccion obtenerTipoHeader(int opc)
    {
        ADTipoHeaderColeccion coleccion = ADTipoHeaderColeccion.TipoHeaderRojo;
        ADTipoHeaderColeccion res;
        switch (opc)
        {
            case 1:
                res = ADTipoHeaderColeccion.TipoHeaderVerde;
                break;
            case 2:
                res = ADTipoHeaderColeccion.TipoHeaderGris;
                break;
            case 3:
                res = ADTipoHeaderColeccion.TipoHeaderAzul;
                break;
            case 4:
                res = ADTipoHeaderColeccion.TipoHeaderGrisOscuro;
                break;
            case -1:
                res = ADTipoHeaderColeccion.TipoHeaderCustom;
                break;
            case 5:
                res = ADTipoHeaderColeccion.TipoHeaderHey;
                break;
            default:
                res = ADTipoHeaderColeccion.TipoHeaderRojo;
                break;
        }
        return res;
    }

    /**
     * Substring tests run in order and the first hit wins, so "NWSFIR" is a news item. "DEBID" is
     * tested before "DEB" because any string containing "DEBID" also contains "DEB". "PBL" and
     * "CHR" both give the advertising type, any other non-null code gives the news type, and null
     * gives null.
     */
    public static ADTipoNoticiaWidget obtenerTipoNoticiaWidget(String tipo)
    {
        ADTipoNoticiaWidget tipoNoticia = null;
        if(tipo != null)
        {
            if(tipo.contains("NWS"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoNoticia;
            }
            else if(tipo.contains("PGL"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoFotogaleria;
            }
            else if(tipo.contains("FIR"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoFirma;
            }
            else if(tipo.contains("VID"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoVideo;
            }
            else if(tipo.contains("PBL"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoPublicidad;
            }
            else if(tipo.contains("ENT"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoEntrevista;
            }
            else if(tipo.contains("CHR"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoPublicidad;
            }
            else if(tipo.contains("PLG"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoPoligrafo;
            }
            else if(tipo.contains("POS"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoBlog;
            }
            else if(tipo.contains("CRT"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoMonero;
            }
            else if(tipo.contains("RPG"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoReportaje;
            }
            else if(tipo.contains("FIL"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoArchivo;
            }
            else if(tipo.contains("DEBID"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoTribuna;
            }
            else if(tipo.contains("DEB"))
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoDebate;
            }
            else
            {
                tipoNoticia = ADTipoNoticiaWidget.WTipoNoticia;
            }
        }

        return tipoNoticia;
    }

    /**
     * Empties the image loader's memory and disk caches and then asks for garbage collection,
     * which the JVM may ignore.
     */
    public static void manejarMemoria()
    {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();
    }

    /**
     * Width of the activity's default display in pixels, returned as a float.
     */
    public static float getAnchoPantalla(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
