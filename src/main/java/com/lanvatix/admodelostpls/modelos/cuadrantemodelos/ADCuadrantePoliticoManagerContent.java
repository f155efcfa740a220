/*
 * Downloads and caches, per identifier, two kinds of data for a political quadrant: a list of
 * state entries parsed from a JSON array and an information object parsed from a JSON object. Both
 * results sit in static maps shared by the whole process. The listener only reports success or
 * failure, so callers read the data afterwards through the matching getter with the same
 * identifier. A cache hit reports success at once without downloading. The class also maps an
 * index to a color from a fixed nine-entry table and to a letter A to Z, wrapping around.
 */
package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

import android.graphics.Color;
import android.util.Log;

import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADCuadrantePoliticoManagerContent {

    /**
     * Created on the first call to obtenerColeccionCuadrantePoliticoEstados and keyed by the
     * identifier passed there.
     */
    private static HashMap<String, LinkedList<ADCuadrantePoliticoEstado>> _coleccionCPEstados;
    private static HashMap<String, ADCuadranteInformacion> _coleccionCuadranteInformacion;

    private static int[] _colores;
    private static String _abecedario;


    /**
     * Does nothing at all, and calls neither listener method, when identificador is null, empty or
     * the text "null". Otherwise an identifier already cached reports success without fetching
     * again, and a new one is downloaded from url.
     */
    public static void obtenerColeccionCuadrantePoliticoEstados(final ADListenerCuadranteFinished listenerCuadrantePoliticoEstados, final String identificador, String url){
        if (_coleccionCPEstados == null){
            _coleccionCPEstados = new HashMap<>();
        }

        if (identificador != null && !identificador.equals("") && !identificador.equals("null")) {
            if (_coleccionCPEstados.containsKey(identificador)) {
                LinkedList<ADCuadrantePoliticoEstado> list = _coleccionCPEstados.get(identificador);
                listenerCuadrantePoliticoEstados.ADCuadranteSuccess();
            } else {
                ADDownloadThread downloadThread = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
                    @Override
                    public void onADDownloadThreadFinished(String res) {
                        // A null or empty response, an empty JSON array or unparseable JSON each
                        // report failure without caching, so a later call with the same identifier
                        // downloads again.
                        if (res != null && !res.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(res);
                                LinkedList<ADCuadrantePoliticoEstado> listaEstadosCP = new LinkedList<ADCuadrantePoliticoEstado>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each array element becomes one entry, in array order;
                                        // optJSONObject gives null for an element that is not a
                                        // JSON object.
                                        listaEstadosCP.add(new ADCuadrantePoliticoEstado(jsonArray.optJSONObject(i)));
                                    }

                                    // Stored before the success callback, so the listener can read
                                    // it at once through get_coleccionCPEstados.
                                    _coleccionCPEstados.put(identificador, listaEstadosCP);
                                    listenerCuadrantePoliticoEstados.ADCuadranteSuccess();

                                } else {
                                    listenerCuadrantePoliticoEstados.ADCuadranteFailed();
                                }
                            } catch (JSONException e) {
                                Log.e("MilenioException", "--------Exception-Cuadrante-Politico-----------> " + e);
                                listenerCuadrantePoliticoEstados.ADCuadranteFailed();
                                e.printStackTrace();
                            }
                        } else {
                            listenerCuadrantePoliticoEstados.ADCuadranteFailed();
                        }
                    }
                });

                try {
                    // A malformed url is reported as failure straight away and nothing is
                    // downloaded.
                    downloadThread.execute(new URI(url));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    listenerCuadrantePoliticoEstados.ADCuadranteFailed();
                }
            }
        }
    }

    /**
     * Unlike the states method, the identifier is not checked, so even null is used as a map key
     * as it stands. The download callback is built first but only run on a cache miss.
     */
    public static void obtenerInformacionCuadrante(final ADListenerCuadranteFinished listener, final String identicador, String url) {
        if (_coleccionCuadranteInformacion==null){
            _coleccionCuadranteInformacion = new HashMap<>();
        }

        ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                Log.e("Esta es la infor", "" + res);
                JSONObject jsonObject = null;
                try {
                    jsonObject = res != null ? new JSONObject(res) : null;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                if (jsonObject != null) {
                    // Replaces any earlier entry for the same identifier, and goes in before
                    // success is signalled.
                    _coleccionCuadranteInformacion.put(identicador, new ADCuadranteInformacion(jsonObject, identicador));
                    listener.ADCuadranteSuccess();
                } else {
                    listener.ADCuadranteFailed();
                }
            }
        });

        if (_coleccionCuadranteInformacion.containsKey(identicador) && !_coleccionCuadranteInformacion.get(identicador).equals(null)) {
            ADCuadranteInformacion informacion = _coleccionCuadranteInformacion.get(identicador);
            listener.ADCuadranteSuccess();
        } else {
            try {
                descarga.execute(new URI(url));
            } catch (URISyntaxException e) {
                e.printStackTrace();
                listener.ADCuadranteFailed();
            }
        }
    }

    /**
     * Returns null for an unknown identifier. Expects obtenerColeccionCuadrantePoliticoEstados to
     * have run at least once, since the map is only created there.
     */
    public static LinkedList<ADCuadrantePoliticoEstado> get_coleccionCPEstados(String identificador){
        return _coleccionCPEstados.containsKey(identificador)?
                _coleccionCPEstados.get(identificador)
                :
                null;
    }

    /**
     * Same contract as get_coleccionCPEstados, relying on obtenerInformacionCuadrante having
     * created the map first.
     */
    public static ADCuadranteInformacion get_CuadranteInformacion(String identificador){
        Log.e("++++"+identificador," - "+_coleccionCuadranteInformacion.containsKey(identificador));
        return _coleccionCuadranteInformacion.containsKey(identificador)?
                _coleccionCuadranteInformacion.get(identificador)
                :
                null;
    }

    /**
     * The table is built on first use and the index wraps modulo 9, e.g. indice 10 gives 10 % 9 =
     * 1, the second color. indice must not be negative: Java's % keeps the sign, so -1 would give
     * array index -1.
     */
    public static int get_colorConIndice(int indice){
        if (_colores==null){
            _colores = new int[9];
            _colores[0] = Color.rgb(237, 28, 36);
            _colores[1] = Color.rgb(245, 130, 32);
            _colores[2] = Color.rgb(0, 174, 239);
            _colores[3] = Color.rgb(0, 125, 197);
            _colores[4] = Color.rgb(196, 0, 117);
            _colores[5] = Color.rgb(0, 255, 102);
            _colores[6] = Color.rgb(255, 255, 51);
            _colores[7] = Color.rgb(0, 153, 51);
            _colores[8] = Color.rgb(102, 0, 255);
        }
        return _colores[indice%9];
    }

    /**
     * Wraps modulo 26 over the alphabet, e.g. 0 gives "A" and 27 gives 27 % 26 = 1, so "B"; as
     * with the colors, a negative indice gives a negative position.
     */
    public static String get_letraConIndice(int indice){
        int nIndice;
        if (_abecedario==null){
            _abecedario = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        nIndice = (indice % _abecedario.length());

        return String.valueOf(_abecedario.charAt(nIndice));
    }

}
