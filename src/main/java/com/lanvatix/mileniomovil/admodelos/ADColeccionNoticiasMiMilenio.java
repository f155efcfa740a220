/*
 * Builds a personalised news list from the user's saved choices and caches it for five minutes. It
 * reads three SharedPreferences files, keeps the keys whose stored value is 1, and turns them into
 * query parameters for one download run by ADDownloadThread. The JSON reply is then flattened into
 * a single list in which each group starts with a heading item. Callers pass a listener to
 * actualiza. That listener is kept in a field and gets either the list or a failure from whichever
 * step ends the run. caducar empties the cache so the next actualiza downloads again.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionMiMilenioFinished;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADColeccionNoticiasMiMilenio implements ADDownloadThread.ADListenerDownloadThreadFinished {
    /**
     * Reset by both actualiza and the download callback, so it only holds the time from the latest
     * call.
     */
    private Calendar _calendar;
    /**
     * Null means no valid cached list, either before the first successful download or after
     * caducar.
     */
    private Date _horaCaducidad;
    private Context _context;

    private String _url;
    private URI _uri;
    private SharedPreferences _sp;
    private String _tagSecciones = "mimilenio_secciones";
    private String _tagEdiciones = "mimilenio_ediciones";
    private String _tagFirmas = "mimilenio_firmas";

    private LinkedList<String> _listaSecciones;
    private LinkedList<String> _listaEdiciones;
    private LinkedList<String> _listaFirmas;
    /**
     * The same list instance is cleared and refilled on each download, so a listener holding it
     * sees later refreshes.
     */
    private LinkedList<? super ADNoticia> _listaNoticias;
    /**
     * Set only on a cache miss, so any earlier listener still gets the callbacks of a download
     * already running.
     */
    private ADListenerColeccionMiMilenioFinished _onADColeccionMiMilenioFinishedListener;

    public ADColeccionNoticiasMiMilenio(Context context){
        _context = context;
        _listaEdiciones = new LinkedList<String>();
        _listaSecciones = new LinkedList<String>();
        _listaFirmas = new LinkedList<String>();
        _listaNoticias = new LinkedList<ADNoticia>();
    }

    public void caducar() {
        _horaCaducidad = null;
    }

    public void actualiza(ADListenerColeccionMiMilenioFinished listener){
        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();
        // Cache hit when an expiry exists and now is not after it. For example, a download
        // finished at 10:00 sets expiry 10:05, so a call at 10:04 returns the stored list without
        // touching the network.
        if(_horaCaducidad != null && (actual.compareTo(_horaCaducidad) <= 0)){
            listener.onADColeccionMiMilenioSuccess(_listaNoticias);
        }else{
            _onADColeccionMiMilenioFinishedListener = listener;
            obtenerPersonalizado();
            // When all three lists are empty, obtenerPersonalizado has already reported failure,
            // so no download starts here.
            if(_listaSecciones.size() > 0 || _listaEdiciones.size() > 0 || _listaFirmas.size() > 0){
                descargaNotas();
            }
        }
    }

    private void descargaNotas(){
        // _uri stays null if building the URI threw, and that case is reported as a failure.
        if(_uri!=null){
            ADDownloadThread downloader = new ADDownloadThread(this);
            downloader.execute(_uri);
        }else{
            _onADColeccionMiMilenioFinishedListener.onADColeccionMiMilenioFailed();
        }
    }

    @Override
    public void onADDownloadThreadFinished(String res) {
        // A null result is treated as a failed download, and the cache expiry is left as it was.
        if (res == null) {
            _onADColeccionMiMilenioFinishedListener.onADColeccionMiMilenioFailed();
        } else {
            // The list is cleared once the body parses, so items from the previous download never
            // mix with the new ones.
            JSONObject mimilenio = null;
            try {
                mimilenio = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
                _onADColeccionMiMilenioFinishedListener.onADColeccionMiMilenioFailed();
            }
            // If parsing threw, failure was already reported above, and the old list and expiry
            // stay untouched.
            if (mimilenio != null) {
                _listaNoticias.clear();
                // Items are appended in a fixed order: every "seccion" group, then the "firma"
                // block, then the single "edicion" object.
                JSONArray secciones = mimilenio.optJSONArray("seccion");
                if (secciones != null) {
                    for (int i = 0; i < secciones.length(); i++) {
                        ponerColeccion(secciones.optJSONObject(i));
                    }
                }
                JSONArray firmas = mimilenio.optJSONArray("firma");
                if (firmas != null) {
                    ponerFirmas(firmas);
                }
                JSONObject edicion = mimilenio.optJSONObject("edicion");
                if (edicion != null) {
                    ponerColeccion(edicion);
                }
                // cached result expires in five minutes
                _calendar = Calendar.getInstance();
                _calendar.add(Calendar.MINUTE, 5);
                _horaCaducidad = _calendar.getTime();
                _onADColeccionMiMilenioFinishedListener.onADColeccionMiMilenioSuccess(_listaNoticias);
            }
        }
    }

    private void obtenerPersonalizado() {
        _url = "http://www.diario.example/appservices/personalizado.json?";
        _uri = null;
        // Reuses _sp for each of the three preference files in turn.
        _sp = _context.getSharedPreferences(_tagSecciones, Context.MODE_PRIVATE);
        _listaEdiciones.clear();
        _listaSecciones.clear();
        _listaFirmas.clear();
        // getAll returns every stored entry, and the cast to int expects each value to be stored
        // as an integer. Only entries equal to 1 count as selected.
        HashMap<String, Integer> _mapaGuardado = (HashMap<String, Integer>) _sp.getAll();
        Set<String> llaves = _mapaGuardado.keySet();
        Iterator<String> iterator = llaves.iterator();
        // Keys come out in the map's iteration order, so the order of values inside each parameter
        // is not the order the user picked them in.
        while (iterator.hasNext()) {
            String llave = iterator.next();
            int valor = (int) _mapaGuardado.get(llave);
            if (valor == 1) {
                _listaSecciones.add(llave);
            }
        }

        _sp = _context.getSharedPreferences(_tagEdiciones, Context.MODE_PRIVATE);
        _mapaGuardado = (HashMap<String, Integer>) _sp.getAll();
        llaves = _mapaGuardado.keySet();
        iterator = llaves.iterator();
        while (iterator.hasNext()) {
            String llave = iterator.next();
            int valor = (int) _mapaGuardado.get(llave);
            if (valor == 1) {
                _listaEdiciones.add(llave);
            }
        }

        _sp = _context.getSharedPreferences(_tagFirmas, Context.MODE_PRIVATE);
        _mapaGuardado = (HashMap<String, Integer>) _sp.getAll();
        llaves = _mapaGuardado.keySet();
        iterator = llaves.iterator();
        while (iterator.hasNext()) {
            String llave = iterator.next();
            // Saved signatures are also checked against ADCatalogosMilenio.firmaVigente, so a
            // selected one that fails that check is left out.
            if(ADCatalogosMilenio.firmaVigente(llave, _context)){
                int valor = (int) _mapaGuardado.get(llave);
                if (valor == 1) {
                    _listaFirmas.add(llave);
                }
            }
        }
        if(_listaSecciones.size() < 1 && _listaEdiciones.size() < 1 && _listaFirmas.size() < 1){
            _onADColeccionMiMilenioFinishedListener.onADColeccionMiMilenioFailed();
        }else{
            // Each list is joined with commas and ends with "&", except firmas, which ends with
            // nothing. For example, ediciones [a,b], secciones [x] and firmas [f] give
            // "?edicion=a,b&seccion=x&firma=f". With secciones [x] alone the URL ends
            // "?seccion=x&".
            if(_listaEdiciones.size() > 0){
                _url += "edicion=";
                for(int j = 0 ; j < _listaEdiciones.size() ; j++){
                    _url += _listaEdiciones.get(j);
                    _url += (j == _listaEdiciones.size() - 1) ? "&" : ",";
                }
            }
            if(_listaSecciones.size() > 0){
                _url += "seccion=";
                for(int j = 0 ; j < _listaSecciones.size() ; j++){
                    _url += _listaSecciones.get(j);
                    _url += (j == _listaSecciones.size() - 1) ? "&" : ",";
                }
            }
            if(_listaFirmas.size() > 0){
                _url += "firma=";
                for(int j = 0 ; j < _listaFirmas.size() ; j++){
                    _url += _listaFirmas.get(j);
                    _url += (j == _listaFirmas.size() - 1) ? "" : ",";
                }
            }
        }
        // The URI is built only when there is something to request. Otherwise it stays null from
        // the reset above.
        if(_listaEdiciones.size() > 0 || _listaFirmas.size() > 0 || _listaSecciones.size() > 0){
            try {
                _uri = new URI(_url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void ponerColeccion(JSONObject json) {
        JSONArray notas = json.optJSONArray("notas");
        // A group with no notes adds nothing, not even its heading.
        if (notas != null && notas.length() > 0) {
            ADNoticiaMilenio noticia = null;
            String titulo = json.optString("titulo", "");
            noticia = new ADNoticiaMilenio(titulo, ADTipoNoticia.ADTipoNoticiaTitulo);
            _listaNoticias.add(noticia);
            for (int j = 0; j < notas.length(); j++) {
                noticia = new ADNoticiaMilenio(notas.optJSONObject(j), ADTipoNoticia.ADTipoNoticiaMilenio,
                        ADConversiones.obtenerConversion("titularesNacional"),"", "mi_milenio");
                // Each note is tagged with the group title so the contextual menu can tell which
                // group it came from.
                noticia.setTipoContextual(ADMenuContextualTipo.ADMenuContextualTipoMiMilenioNoticias, titulo);
                _listaNoticias.add(noticia);
            }
        }
    }

    private void ponerFirmas(JSONArray array) {
        // The "Firmas" heading is added whenever the array is non-empty, even if none of its
        // entries is a JSON object. Non-object entries are skipped.
        if (array.length() > 0) {
            _listaNoticias.add(new ADNoticiaMilenio("Firmas", ADTipoNoticia.ADTipoNoticiaTitulo));
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.optJSONObject(j);
                if (object != null) {
                    ADNoticiaMilenioFirmas firmas = new ADNoticiaMilenioFirmas(array.optJSONObject(j), ADTipoNoticia.ADTipoNoticiaFirmas,
                            ADConversiones.obtenerConversion("firmasNacional"),"");
                    firmas.setTipoContextual(ADMenuContextualTipo.ADMenuContextualTippoMiMilenioFirmas,"Nacional");
                    _listaNoticias.add(firmas);
                }
            }
        }
    }
}
