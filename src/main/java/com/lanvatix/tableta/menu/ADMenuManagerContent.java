/*
 * Loads the menu JSON once and keeps it in static lists shared by the whole process. Callers
 * register a listener with an optional item identifier. While nothing is loaded, the first call
 * starts a download and queues the listener. The download callback falls back to the cached file
 * in internal storage and then to the bundled asset, parses the "barraMilenio", "menuMilenio" and
 * "menuWidgets" arrays, and answers every queued listener. Once the lists exist, later calls are
 * answered at once from memory. MODO_CLASICO picks the file name used for both the cache and the
 * asset.
 */
package com.lanvatix.tableta.menu;

import android.content.Context;

import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADMenuManagerContent {
    /**
     * Read each time a cache or asset file name is chosen, so changing it switches the file used
     * by the next read or write.
     */
    public static boolean MODO_CLASICO = false;
    /**
     * Appended to URLMENU to form the request URI, so the version is sent as the "version" query
     * parameter.
     */
    private static String MENU_VERSION = "1.3";
    private static String URLMENU = "https://menu.example/mobile/servicioMenuTabletaAndroid/menu.php?version=";
    private static final String ARCHIVO = "ADMenuTableta";
    private static final String ARCHIVO_CLASSIC = "ADMenuClsassic";
    /**
     * Parallel to _listaOpciones: the listener at index i is answered using the identifier at the
     * same index.
     */
    private static LinkedList<ADMenuContentListener> _listaInterfaces;
    /**
     * A null entry means its listener wants the whole menu, not a single item.
     */
    private static LinkedList<String> _listaOpciones;
    private static LinkedList<ADMainMenuParentItem> mListaSuperior;
    private static LinkedList<ADMainMenuParentItem> mListaInferior;
    private static LinkedList<ADMainMenuParentItem> mListaWidget;

    public static LinkedList<ADMainMenuParentItem> getmListaWidget() {
        return mListaWidget;
    }

    /**
     * The listener and identifier are always queued first. A download starts only when both the
     * upper and lower lists are still null; otherwise the listener is answered synchronously.
     */
    public static void obtenerMenuContenido(final Context context, String indentidenItem, ADMenuContentListener listener) {
        if (_listaInterfaces == null) {
            _listaInterfaces = new LinkedList<>();
        }
        if (_listaOpciones == null) {
            _listaOpciones = new LinkedList<>();
        }
        _listaInterfaces.add(listener);
        _listaOpciones.add(indentidenItem);
        if (mListaSuperior == null && mListaInferior == null) {
            if (context != null) {
                final Context mContext = context;
                try {
                    URI uriMenu = new URI(URLMENU + MENU_VERSION);
                    ADDownloadThread downloadthread = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
                        @Override
                        public void onADDownloadThreadFinished(String res) {
                            // Si la descarga falla, se usa la copia guardada o la incluida en assets
                            JSONObject jsonS = null;
                            // When a download result does not parse, only the cached file is
                            // tried. Every queued listener gets menuContextError if the cache is
                            // missing or also fails to parse.
                            if (res != null) {
                                try {
                                    jsonS = new JSONObject(res);
                                } catch (JSONException e) {
                                    res = lecturaArchivo(mContext);
                                    if (res != null) {
                                        try {
                                            jsonS = new JSONObject(res);
                                        } catch (JSONException e1) {
                                            for (int i = 0; i < _listaInterfaces.size(); i++) {
                                                _listaInterfaces.get(i).menuContextError();
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < _listaInterfaces.size(); i++) {
                                            _listaInterfaces.get(i).menuContextError();
                                        }
                                    }
                                }
                            } else {
                                // With no download result, the cached copy is tried first.
                                res = lecturaArchivo(mContext);
                                if (res != null) {
                                    try {
                                        jsonS = new JSONObject(res);
                                    } catch (JSONException e) {
                                        res = lecturaArchivoAsssert(mContext);
                                    }
                                } else {
                                    // Either the cache could not be read or it failed to parse.
                                    // The listeners are told of an error only when neither the
                                    // cache nor the asset can be read.
                                    res = lecturaArchivoAsssert(mContext);
                                    if (res != null) {
                                        try {
                                            jsonS = new JSONObject(res);
                                        } catch (JSONException e1) {
                                            res = lecturaArchivoAsssert(mContext);
                                        }
                                    } else {
                                        for (int i = 0; i < _listaInterfaces.size(); i++) {
                                            _listaInterfaces.get(i).menuContextError();
                                        }
                                    }
                                }
                            }
                            // Only JSON with a non-empty "barraMilenio" array is cached and
                            // applied. For example, if the download fails and the asset parses,
                            // the asset text becomes the new cache. With an empty array, no queued
                            // listener gets a callback.
                            if (jsonS != null) {
                                JSONArray arreglo = jsonS.optJSONArray("barraMilenio");
                                JSONArray inferior = jsonS.optJSONArray("menuMilenio");
                                JSONArray widget = jsonS.optJSONArray("menuWidgets");
                                if (arreglo != null && arreglo.length() > 0) {
                                    escrituraArchivo(mContext, res);
                                    regresaLista(arreglo, inferior, widget);
                                }
                            }
                        }
                    });
                    // The callback runs after the download finishes, so this method returns before
                    // the queued listeners are answered.
                    downloadthread.execute(uriMenu);
                } catch (URISyntaxException ignored) {

                }
            } else {
                // With no context, only the current listener gets the error, and it stays in the
                // queue.
                listener.menuContextError();
            }
        } else {
            if (indentidenItem != null) {
                // Returns null to the listener when no item matches the identifier.
                listener.menuContentItem(obtenerObjeto(indentidenItem));
            } else {
                listener.menuContentSucces(mListaInferior, mListaSuperior);
            }
        }
    }

    /**
     * Searches the upper list, then the lower list, then the widget list. Within each list it
     * checks every top-level item and then that item's direct children, so nothing deeper than one
     * level is searched. The first match wins, so a duplicate identifier resolves to the earliest
     * occurrence. All three lists must be non-null, which holds because regresaLista creates them
     * together.
     */
    private static Object obtenerObjeto(String ide) {
        for (int i = 0; i < mListaSuperior.size(); i++) {
            if (mListaSuperior.get(i).identifier().equals(ide)) {
                return mListaSuperior.get(i);
            } else {
                if (mListaSuperior.get(i).items() != null) {
                    for (int j = 0; j < mListaSuperior.get(i).items().size(); j++) {
                        if (mListaSuperior.get(i).items().get(j).identifier().equals(ide)) {
                            return mListaSuperior.get(i).items().get(j);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < mListaInferior.size(); i++) {
            if (mListaInferior.get(i).identifier().equals(ide)) {
                return mListaInferior.get(i);
            } else {
                if (mListaInferior.get(i).items() != null) {
                    for (int j = 0; j < mListaInferior.get(i).items().size(); j++) {
                        if (mListaInferior.get(i).items().get(j).identifier().equals(ide)) {
                            return mListaInferior.get(i).items().get(j);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < mListaWidget.size(); i++) {
            if (mListaWidget.get(i).identifier().equals(ide)) {
                return mListaWidget.get(i);
            } else {
                if (mListaWidget.get(i).items() != null) {
                    for (int j = 0; j < mListaWidget.get(i).items().size(); j++) {
                        if (mListaWidget.get(i).items().get(j).identifier().equals(ide)) {
                            return mListaWidget.get(i).items().get(j);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Overwrites the cache file in the app's internal files directory with the default charset.
     * Write failures are only logged, so the in-memory menu is still used.
     */
    private static void escrituraArchivo(Context context, String res) {
        if (res != null && context != null) {
            File documento = context.getFilesDir();
            String absolutePath = documento.getAbsolutePath();
            String nombreArchivo;
            if (MODO_CLASICO) {
                nombreArchivo = ARCHIVO_CLASSIC;
            } else {
                nombreArchivo = ARCHIVO;
            }
            File file = new File(absolutePath, nombreArchivo);
            try {
                FileOutputStream stream = new FileOutputStream(file);
                OutputStreamWriter out = new OutputStreamWriter(stream);
                out.write(res);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lines are joined without separators, so "{\"a\":" and "1}" become "{\"a\":1}", which is
     * still valid JSON. Returns null only when the file cannot be opened or read; an empty file
     * gives "". The context must not be null.
     */
    private static String lecturaArchivo(Context context) {
        String todo = null;
        File documento = context.getFilesDir();
        String absolutePath = documento.getAbsolutePath();
        String nombreArchivo;
        if (MODO_CLASICO) {
            nombreArchivo = ARCHIVO_CLASSIC;
        } else {
            nombreArchivo = ARCHIVO;
        }
        File file = new File(absolutePath, nombreArchivo);
        try {
            FileInputStream fin = new FileInputStream(file);
            InputStreamReader archivo = new InputStreamReader(fin);
            BufferedReader br = new BufferedReader(archivo);
            String linea = br.readLine();
            todo = "";
            while (linea != null) {
                todo = todo + linea;
                linea = br.readLine();
            }
            br.close();
            archivo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return todo;
    }

    /**
     * Reads the asset with the same name as the cache file, joining lines the same way. Returns
     * null if the asset cannot be read.
     */
    private static String lecturaArchivoAsssert(Context context) {
        String todo = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(MODO_CLASICO ? ARCHIVO_CLASSIC : ARCHIVO)));
            BufferedReader br = new BufferedReader(reader);
            String linea = br.readLine();
            todo = "";
            while (linea != null) {
                todo = todo + linea;
                linea = br.readLine();
            }
            br.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return todo;
    }

    /**
     * The lists are created once and then cleared and refilled, so references handed out earlier
     * see the new content. If any of the three arrays is missing, the lists stay created but
     * empty. Later calls then skip loading and are answered from those empty lists.
     */
    private static void regresaLista(JSONArray superior, JSONArray inferior, JSONArray widget) {
        if (mListaSuperior == null) {
            mListaSuperior = new LinkedList<>();
        }
        if (mListaInferior == null) {
            mListaInferior = new LinkedList<>();
        }
        if (mListaWidget == null) {
            mListaWidget = new LinkedList<>();
        }
        if (superior != null && inferior != null && widget != null) {
            mListaSuperior.clear();
            mListaInferior.clear();
            mListaWidget.clear();
            for (int i = 0; i < superior.length(); i++) {
                mListaSuperior.add(new ADMainMenuParentItem(superior.optJSONObject(i)));
            }
            for (int i = 0; i < inferior.length(); i++) {
                mListaInferior.add(new ADMainMenuParentItem(inferior.optJSONObject(i)));
            }
            for (int i = 0; i < widget.length(); i++) {
                mListaWidget.add(new ADMainMenuParentItem(widget.optJSONObject(i)));
            }
            // An identifier that matches no item gets menuContextError instead of a null item.
            if (_listaInterfaces != null) {
                for (int i = 0; i < _listaInterfaces.size(); i++) {
                    if (_listaOpciones.get(i) != null) {
                        Object obj = obtenerObjeto(_listaOpciones.get(i));
                        if (obj != null) {
                            _listaInterfaces.get(i).menuContentItem(obj);
                        } else {
                            _listaInterfaces.get(i).menuContextError();
                        }
                    } else {
                        _listaInterfaces.get(i).menuContentSucces(mListaInferior, mListaSuperior);
                    }
                }
            }
            // Dropping both queues makes the next registration start a fresh pair of lists.
            _listaOpciones = null;
            _listaInterfaces = null;
        }
    }

    /**
     * A synchronous read with no network access. It tries the cache, or the asset if the cache
     * cannot be opened, and returns only the upper-bar items. An empty cache file gives "", which
     * is not null, so the asset is skipped; parsing fails, an empty object is used, and the result
     * is null. The result is also null when either "barraMilenio" or "menuMilenio" is missing.
     */
    public static LinkedList<ADMainMenuParentItem> verificar(Context contex){
        String cad = lecturaArchivo(contex);
        if (cad == null) {
            cad = lecturaArchivoAsssert(contex);
        }
        JSONObject obj;
        try {
            obj = new JSONObject(cad);
        } catch (JSONException e1) {
            obj = new JSONObject();
        }
        JSONArray superior = obj.optJSONArray("barraMilenio");
        JSONArray inferior = obj.optJSONArray("menuMilenio");
        LinkedList<ADMainMenuParentItem> objLista = null;
        if (inferior != null && superior != null) {
            objLista = new LinkedList<>();
            for (int i = 0; i < superior.length(); i++) {
                objLista.add(new ADMainMenuParentItem(superior.optJSONObject(i)));
            }
        }
        return objLista;
    }

    /**
     * menuContentItem answers identifier lookups. menuContentSucces receives the lower list first
     * and the upper list second. menuContextError reports a failed load or an unknown identifier.
     */
    public interface ADMenuContentListener {
        public void menuContentItem(Object item);
        public void menuContentSucces(LinkedList<ADMainMenuParentItem> inferior,LinkedList<ADMainMenuParentItem> superior);
        public void menuContextError();
    }
}
