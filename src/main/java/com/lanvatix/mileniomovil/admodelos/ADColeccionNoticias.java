/*
 * Holds the news items of one menu section. It downloads them from a URI taken from the conversion
 * data or the menu item, and treats them as current for five minutes after a successful parse.
 * Constructors set the identifier or item and end in aplicarConversiones, which fills the URI,
 * news type and keys. The update methods call descargaNotas, which stores a list listener and
 * hands _uri to an ADDownloadThread with this object as callback. onADDownloadThreadFinished
 * passes the text to getInfoList, which finds a JSON array, turns it into typed items in
 * obtenerNotas and reports through the stored listeners, with _inside deciding which ones onError
 * tells. The collection is also Parcelable.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerListaColeccionFinished;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADColeccionNoticias implements Parcelable,ADDownloadThread.ADListenerDownloadThreadFinished {

    /**
     * Elements are ADNoticia subtypes. writeToParcel casts each one back to ADNoticia, so anything
     * added must be an ADNoticia.
     */
    protected LinkedList<? super ADNoticia>   _listaNoticias;
    private ADTipoSeccionEdicion _tipoSeccionEdicion;
    private ADMilenioTipoContenido _tipoContenido;
    private String _identificadorMilenio;
    private String _identificadorPadre;
    private String _tituloColeccion;
    protected ADMainMenuItem _item;
    private ADTipoNoticia   _tipo;
    private String _identifier;
    private ADConfig _config;
    protected URI _uri;
    /**
     * Null means expired. It is set only by actualizaVigencia, cleared by caducarColeccion, and
     * not carried through a Parcel.
     */
    private Date _horaCaducidad;

    protected ADListenerColeccionFinished _onADColeccionFinishedListener;
    protected ADListenerListaColeccionFinished _onADListaColeccionFinishedListener;

    protected Map<String,Object> _conversiones;
    private Calendar _calendar;
    private Context _context;
    private List<String> _keys;

    /**
     * When true, onError skips the list listener and only the collection listener hears of a
     * failure. actualizarColeccion sets it; actualiza and forzarActualizar clear it.
     */
    private boolean _inside = false;



    public ADColeccionNoticias(String iden, ADTipoSeccionEdicion tipo, String titulo, ADMilenioTipoContenido tipoContenido, Context context)
    {
        _context = context;
        _identifier = iden;
        _tituloColeccion = titulo;
        _tipoSeccionEdicion = tipo;
        // Conversions are looked up by identifier. aplicarConversiones then derives the URI, the news
        // type and the keys from them.
        _conversiones = ADConversiones.obtenerConversion(_identifier);
        _tipoContenido = tipoContenido;
        _listaNoticias = new LinkedList<>();
        // Runs last so that an override in a subclass already sees the identifier, title and
        // conversion map; the search subclass reads the title there.
        aplicarConversiones();
    }

    public ADColeccionNoticias(String iden, ADTipoSeccionEdicion tipo, String titulo, ADMilenioTipoContenido tipoContenido, Context context,ADTipoNoticia tipoNoticia)
    {
        _context = context;
        _identifier = iden;
        _tituloColeccion = titulo;
        _tipoSeccionEdicion = tipo;
        _conversiones = ADConversiones.obtenerConversion(_identifier);
        _tipoContenido = tipoContenido;
        _listaNoticias = new LinkedList<>();
        // _tipo is set before aplicarConversiones, so a "tipo" entry in the conversions replaces
        // the type passed in.
        _tipo = tipoNoticia;
        aplicarConversiones();
    }

    public ADColeccionNoticias(String iden,Context context) {
        _context = context;
        _identifier = iden;
        // _identificadorMilenio has not been assigned yet, so the lookup receives null as its
        // second argument.
        _conversiones = ADConversiones.obtenerConversion(_identifier,_identificadorMilenio);
        _listaNoticias = new LinkedList<>();
        aplicarConversiones();
    }

    public ADColeccionNoticias(Object obj,Context context) {
        _context = context;
        // setItemInfo runs before the lookup, so the identifier and Milenio id from the item drive
        // it. aplicarConversiones then keeps the item's URI when one was parsed.
        setItemInfo(obj);
        _conversiones = ADConversiones.obtenerConversion(_identifier,_identificadorMilenio);
        aplicarConversiones();
        _listaNoticias = new LinkedList<>();
    }

    public String identificadorMilenio()
    {
        // Gives an empty string instead of null when no URL has been seen.
        return _identificadorMilenio != null ? _identificadorMilenio : "";
    }

    public String identificadorPadre()
    {
        return _identificadorPadre != null ? _identificadorPadre : "";
    }

    /**
     * The list itself is returned. obtenerNotas clears and refills it in place, so callers holding
     * it see each refresh.
     */
    public LinkedList<? super ADNoticia> lista()
    {
        return _listaNoticias;
    }

    public String identifier()
    {
        return _identifier;
    }

    public String tituloColeccion()
    {
        return _tituloColeccion;
    }

    public ADMilenioTipoContenido tipoContenido()
    {
        return _tipoContenido;
    }

    public ADTipoSeccionEdicion tipoSeccionEdicion()
    {
        return _tipoSeccionEdicion;
    }

    /**
     * The listener must be stored before the download starts, because getInfoList and onError
     * report to whatever is stored here when the thread finishes.
     */
    protected void descargaNotas(ADListenerListaColeccionFinished listener)
    {
        _onADListaColeccionFinishedListener = listener;
        descargaInfo();

    }

    /**
     * The URI is filled only while it is still unset or empty, so one set earlier, for example by
     * setItemInfo, is kept. "tipo" and "llaves" always overwrite. "tipo" is an index into
     * ADTipoNoticia.values(): 0 picks the first constant, and an index past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    protected  void aplicarConversiones(){
        if ( _conversiones != null) {
            if(_uri==null || _uri.toString().equals(""))
            {
                if(_conversiones.containsKey("url"))
                {
                    String url = (String)_conversiones.get("url");
                    // Example: a URL ending in "/seccion.json" gives "seccion", which is the text
                    // after the last slash with ".json" removed. With no slash, lastIndexOf
                    // returns -1, so the whole URL is used.
                    _identificadorMilenio = url.substring(url.lastIndexOf("/") + 1);
                    _identificadorMilenio = _identificadorMilenio.replace(".json","");
                    try {

                        _uri = new URI(url);
                    } catch (URISyntaxException e) {
                        // A malformed URL leaves _uri as it was, while the Milenio id above has
                        // already been replaced.
                        e.printStackTrace();
                    }
                }
            }
            if(_conversiones.containsKey("tipo"))
            {
                int numero = (Integer)_conversiones.get("tipo");
                _tipo = ADTipoNoticia.values()[numero];
            }

            if(_conversiones.containsKey("llaves"))
            {
                _keys = (List<String>)_conversiones.get("llaves");
            }
        }
    }


    /**
     * Tries the shapes of the downloaded text in this order: a top-level array; an object with a
     * "results" array; an object whose entries are gathered by the "llaves" keys; an object with a
     * non-empty "videos" array. Only the array path renews the expiry time. A null text, or no
     * usable shape, ends in onError.
     */
    private void getInfoList(String json)
    {
        Log.e("descargue--->","si descargue"+json);
        if (json == null) {

            onError();

        } else {
            JSONArray array = null;
            try {
                // A top-level array is used as it is. Any other text throws here and moves on to
                // the object handling.
                array = new JSONArray(json);

            } catch (JSONException e1) {
                e1.printStackTrace();

                try {
                    JSONObject jsonObj = new JSONObject(json);

                    // Without "results", items are gathered key by key in "llaves" order, visiting
                    // every top-level entry for each key. An entry named like the key has its
                    // array items appended. Any other entry is searched by separaNotas. Example:
                    // llaves ["notas"] and {"notas":[a,b],"extra":{"notas":[c]}} collect a, b and
                    // c.
                    if(jsonObj.optJSONArray("results") == null){
                        // Re-read from the conversions. With no "llaves" entry the array stays
                        // null and the "videos" fallback below is tried.
                        _keys = (List<String>) _conversiones.get("llaves");
                        if(_keys != null){
                            array = new JSONArray();
                            for(int i = 0; i < _keys.size(); i++){
                                Iterator<String> jsonLlaves = jsonObj.keys();
                                while (jsonLlaves.hasNext()) {
                                    String llaveAct = jsonLlaves.next();
                                    if(llaveAct.equals(_keys.get(i))){
                                        JSONArray nArray = jsonObj.optJSONArray(llaveAct);
                                        for(int j = 0; j < nArray.length(); j++){
                                            array.put(nArray.get(j));
                                        }
                                    }else{
                                        JSONArray pArray = separaNotas(jsonObj.opt(llaveAct), _keys.get(i));
                                        for(int k = 0; k < pArray.length(); k++){
                                            array.put(pArray.get(k));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-empty "results" array switches the type to search results. An
                        // empty one is reported once, as a success with an empty list.
                        array = jsonObj.getJSONArray("results");
                        if (array != null && array.length() > 0) {
                            obtenerNotas(array);
                            _tipo =  ADTipoNoticia.ADTipoNoticiaBusqueda;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached with a top-level array, a keyed collection (which may be empty) or a
            // "results" array. The expiry is set before success is reported, so a listener that
            // checks vigente sees the collection as current.
            if(array != null){
                obtenerNotas(array);
                actualizaVigencia();
                _onADListaColeccionFinishedListener.onADListaColeccionUpdateSuccess();
            } else {
                try {
                    // Last resort: items under "videos". An absent or empty array, or text that is
                    // not an object, counts as a failure.
                    JSONObject jsonObjVideos = new JSONObject(json);
                    JSONArray jsonAVideos = jsonObjVideos.optJSONArray("videos");
                    if (jsonAVideos != null && jsonAVideos.length() > 0) {
                        obtenerNotas(jsonAVideos);
                        _onADListaColeccionFinishedListener.onADListaColeccionUpdateSuccess();
                    }else{
                        onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError();
                }
            }
        }
    }
    /**
     * Walks arrays recursively. In an object it takes only the array under llave, without going
     * deeper. Example: [{"notas":[a]},[{"notas":[b]}]] with llave "notas" gives [a, b]. Any other
     * value, and an object without the key, gives an empty array.
     */
    private JSONArray separaNotas(Object obj, String llave){
        JSONArray res = new JSONArray();

        if(obj instanceof JSONArray){
            JSONArray nArray = (JSONArray)obj;
            for(int p = 0; p < nArray.length(); p++){
                JSONArray oArray = separaNotas(nArray.opt(p), llave);
                for(int r = 0; r < oArray.length(); r++){
                    res.put(oArray.optJSONObject(r));
                }
            }
        }else if(obj instanceof JSONObject){
            JSONObject nObj = (JSONObject) obj;
            Iterator<String> jsonLlaves = nObj.keys();
            while (jsonLlaves.hasNext()) {
                String llaveAct = jsonLlaves.next();
                if(llaveAct.equals(llave)){
                    JSONArray arrayNotas = nObj.optJSONArray(llave);
                    for(int q = 0; q < arrayNotas.length(); q++){
                        res.put(arrayNotas.optJSONObject(q));
                    }
                }
            }
        }
        return res;
    }

    /**
     * Replaces the list contents with one item per JSON object, choosing the class from _tipo,
     * which must be set. Every case except radio, video, Moneros, BellaAficion and VideoDemanda
     * reads _item, so _item must be set for them. Search, tribune, blog, El Poligrafo and actor
     * items use fixed conversion tables instead of _conversiones. A type without a case adds
     * nothing.
     */
    private void obtenerNotas(JSONArray obj)
    {
        _listaNoticias.clear();

        for(int j = 0; j < obj.length(); j++)
        {
            ADNoticia noticia = null;
            switch (_tipo)
            {
                case ADTipoNoticiaMilenio:
                case ADTipoNoticiaGaleria:
                case ADTipoNoticiaAficion:
                    noticia = new ADNoticiaMilenio(obj.optJSONObject(j),_tipo,_conversiones,_item.publicidadinterior(), _item.identifier());
                    break;
                case ADTipoNoticiaATiempo:
                case ADTipoNoticiaATiempoLaAficion:
                    noticia = new ADNoticiaMilenioAtiempo(obj.optJSONObject(j),_tipo,_conversiones,_item.publicidadinterior());
                    break;
                case ADTipoNoticiaFirmas:
                case ADTipoNoticiaFirmasLaAficion:
                    noticia = new ADNoticiaMilenioFirmas(obj.optJSONObject(j),_tipo,_conversiones,_item.publicidadinterior());
                    break;
                case ADTipoNoticiaRadio:
                    noticia = new ADNoticiaMilenioRadio(obj.optJSONObject(j),_tipo,_conversiones);
                    break;
                case ADTipoNoticiaVideo:
                case ADTipoNoticiaVideoLaAficion:
                    noticia = new ADNoticiaMilenioVideo(obj.optJSONObject(j),_tipo,_conversiones);
                    break;
                case ADTipoNoticiaMoneros:
                    noticia = new ADNoticiaMilenioMoneros(obj.optJSONObject(j),_tipo,_conversiones);
                    break;
                case ADTipoNoticiaBellaAficion:
                    noticia = new ADNoticiaMilenioBellaAficion(obj.optJSONObject(j),_tipo,_conversiones);
                    break;
                case ADTipoNoticiaVideoDemanda:
                    noticia = new ADNoticiaMilenioVideoDemanda(obj.optJSONObject(j),_tipo,_conversiones);
                    break;
                case ADTipoNoticiaBusqueda:
                    noticia = new ADNoticiaMilenio(obj.optJSONObject(j),_tipo,ADConversiones.obtenerConversion("milenioBusqueda"),_item.publicidadinterior(), _item.identifier());
                    break;
                case ADTipoNoticiaTribuna:
                    noticia = new ADNoticiaMilenioTribuna(obj.optJSONObject(j),_tipo,ADConversiones.obtenerConversion("milenioTribuna"),_item.publicidadinterior());
                    break;
                case ADTipoNoticiaBlog:
                    noticia = new ADNoticiaMilenioBlog(obj.optJSONObject(j),_tipo,ADConversiones.obtenerConversion("titularesNacional"),_item.publicidadinterior(), _item.identifier());
                    break;
                case ADTipoNoticiaElPoligrafo:
                    noticia = new ADNoticiaMilenioElPoligrafo(obj.optJSONObject(j),_tipo,ADConversiones.obtenerConversion("titularesNacional"),_item.publicidadinterior(), _item.identifier(),configuracion(), _item.etiqueta());
                    break;
                case ADTipoNoticiaActor:
                    noticia = new ADNoticiaMilenioActor(obj.optJSONObject(j),_tipo,ADConversiones.obtenerConversion("titularesNacional"),_item.publicidadinterior(), _item.identifier(),configuracion(), _item.etiqueta());
                    break;
                default:
                    break;
            }

            // Items whose id is null, empty or the text "null" in any letter case are dropped, so
            // the list can be shorter than the JSON array.
            if(noticia != null && noticia.idNoticia() != null && !noticia.idNoticia().isEmpty() && !noticia.idNoticia().toLowerCase().equals("null")){
                _listaNoticias.add( noticia );
            }
        }
        //Asignar esta colección como padre de cada noticia
        for(int k = 0; k < _listaNoticias.size(); k++){
            // Only ADNoticiaMilenio instances, subclasses included, get the back reference to this
            // collection.
            if(_listaNoticias.get(k) instanceof ADNoticiaMilenio){
                ((ADNoticiaMilenio)_listaNoticias.get(k)).setColeccionpadre(this);
            }
        }

    }

    public static final Parcelable.Creator<ADColeccionNoticias> CREATOR = new Parcelable.Creator<ADColeccionNoticias>() {

        @Override
        public ADColeccionNoticias createFromParcel(Parcel source) {
            return new ADColeccionNoticias(source);
        }

        @Override
        public ADColeccionNoticias[] newArray(int size) {
            return new ADColeccionNoticias[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them, so both must change
     * together. An empty list gives an empty _listaNoticias. Conversions, context, listeners and the
     * expiry time are not restored.
     */
    public ADColeccionNoticias(Parcel parcel)
    {
        ArrayList<ADNoticia> arrayList = new ArrayList<>();
        _listaNoticias = new LinkedList<>();
        parcel.readTypedList(arrayList, ADNoticia.CREATOR);
        if(arrayList.size() > 0)
        {
            _listaNoticias = new LinkedList<>();
            for(int i = 0; i < arrayList.size(); i ++)
            {
               _listaNoticias.add(arrayList.get(i));
            }
        }
        _tipoSeccionEdicion = parcel.readParcelable(ADTipoSeccionEdicion.class.getClassLoader());
        _tipoContenido = parcel.readParcelable(ADMilenioTipoContenido.class.getClassLoader());
        _identificadorMilenio = parcel.readString();
        _identificadorPadre  = parcel.readString();
        _tituloColeccion = parcel.readString();
        _item = parcel.readParcelable(ADMainMenuItem.class.getClassLoader());
        _tipo = parcel.readParcelable(ADTipoNoticia.class.getClassLoader());
        _identifier = parcel.readString();
        _config = parcel.readParcelable(ADConfig.class.getClassLoader());
        _uri = URI.create(parcel.readString());
    }

    /**
     * A non-null obj must be an ADMainMenuItem and replaces identifier, type, URI and config; the
     * expiry is kept. A current collection answers the listener at once, in this call. Otherwise
     * _inside is set so that a failure reaches the caller only as coleccionFinishedError, and both
     * update outcomes return this collection.
     */
    public void actualizarColeccion(ADListenerColeccionFinished listener, Object obj)
    {
        if(obj != null)
        {
            setItemInfo(obj);
        }
        if ( vigente() )
        {
            listener.coleccionFinishedSuccess(this);
        }
        else
            {
                _inside = true;
                _onADColeccionFinishedListener = listener;
                descargaNotas(new ADListenerListaColeccionFinished() {
                    @Override
                    public void onADListaColeccionUpdateSuccess() {
                        regresarColeccion();
                    }

                    @Override
                    public void onADListaColeccionOnUpdated() {
                        regresarColeccion();
                    }

                    @Override
                    public void onADListaColeccionUpdateFailed() {
                        onError();
                    }
                });
            }
    }

    /**
     * A current collection answers with onADListaColeccionOnUpdated and downloads nothing.
     * Otherwise a failure reaches this listener through onADListaColeccionUpdateFailed. A
     * collection listener left by an earlier actualizarColeccion is told as well.
     */
    public void actualiza( final ADListenerListaColeccionFinished listener)
    {
        if ( vigente() )
        {
            listener.onADListaColeccionOnUpdated();
        }
        else
        {
            _inside = false;
            descargaNotas(listener);
        }

    }

    /**
     * Downloads whatever the expiry time.
     */
    public void forzarActualizar( final ADListenerListaColeccionFinished listener)
    {
        _inside = false;
        descargaNotas(listener);
    }

    protected void regresarColeccion()
    {
        // Needs the listener stored by actualizarColeccion.
        _onADColeccionFinishedListener.coleccionFinishedSuccess(this);
    }

    protected URI uri()
    {
        return _uri;
    }

    /**
     * The text comes back through onADDownloadThreadFinished on this object. Subclasses override
     * this to change the source or the parsing.
     */
    protected void descargaInfo()
    {
        Log.e("URI BUSQUEDA**--->",  "----"+_uri);
        ADDownloadThread downloader = new ADDownloadThread(this);
        downloader.execute(_uri);
    }

    public ADTipoNoticia tipo()
    {
        return _tipo;
    }

    /**
     * The next vigente call returns false, so the next actualiza or actualizarColeccion downloads
     * again.
     */
    public void caducarColeccion()
    {
        _horaCaducidad = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onADDownloadThreadFinished(String res) {
        // A null result counts as a failed download.
        if (res != null) {
            getInfoList(res);
        } else {
            onError();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Items are copied into an ArrayList for writeTypedList, and the cast requires every
        // element to be an ADNoticia.
        ArrayList<ADNoticia> arrayList = new ArrayList<>();
        for(int i = 0; i < _listaNoticias.size(); i ++)
        {
            arrayList.add((ADNoticia) _listaNoticias.get(i));
        }
        dest.writeTypedList(arrayList);
        dest.writeParcelable(_tipoSeccionEdicion,flags);
        dest.writeParcelable(_tipoContenido,flags);
        dest.writeString(_identificadorMilenio);
        dest.writeString(_identificadorPadre);
        dest.writeString(_tituloColeccion);
        dest.writeParcelable(_item,flags);
        dest.writeParcelable(_tipo,flags);
        dest.writeString(_identifier);
        dest.writeParcelable(_config,flags);
        // String.valueOf turns a null URI into the text "null", which the Parcel constructor
        // parses back with URI.create.
        dest.writeString(String.valueOf(_uri));
    }

    /**
     * Overwrites the app-private file "EdgeFeeds" with res. Errors are only printed.
     */
    private void fileProvider(String res){
        String filename =  "EdgeFeeds";
        try {
            FileOutputStream outputStream = _context.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write( res.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The collection stays current for five minutes from this call.
     */
    protected void actualizaVigencia()
    {
        _calendar = Calendar.getInstance();
        _calendar.add(Calendar.MINUTE, 5);

        _horaCaducidad = _calendar.getTime();
    }

    /**
     * Current only while now is not past the expiry, so the exact expiry instant still counts. A
     * null expiry, as in a new or parcelled collection, never counts.
     */
    public boolean vigente()
    {
        boolean valor = true;

        _calendar = Calendar.getInstance();
        Date actual = _calendar.getTime();

        if ( _horaCaducidad == null || actual.compareTo( _horaCaducidad ) > 0 )
        {
            valor = false;
        }

        return valor;
    }

    /**
     * The list listener is told only when _inside is false. The collection listener is told
     * whenever one is stored, so one failure can reach both.
     */
    protected void onError()
    {
        if (_onADListaColeccionFinishedListener != null && !_inside )
        {
            _onADListaColeccionFinishedListener.onADListaColeccionUpdateFailed();
            _inside = false;
        }
        if ( _onADColeccionFinishedListener != null )
        {
            _onADColeccionFinishedListener.coleccionFinishedError();
        }
    }

    public ADMainMenuItem item() {
        return _item;
    }

    /**
     * obj must be an ADMainMenuItem or the cast throws ClassCastException. A null URL keeps the
     * previous URI and Milenio id. A malformed one keeps the previous URI, but the id has already
     * been replaced.
     */
    public void setItemInfo(Object obj)
    {
        _item = (ADMainMenuItem)obj;
        _identifier = _item.identifier();
        _tituloColeccion = _item.titulo();
        _tipo = _item.tipoNoticia();
        _identificadorPadre = _item.identificadorPadre();

        String url = _item.url();
        if(url != null)
        {
            _identificadorMilenio = url.substring(url.lastIndexOf("/") + 1);
            _identificadorMilenio = _identificadorMilenio.replace(".json","");
            try {
                _uri = new URI(url);
            } catch (URISyntaxException ignored) {
            }
        }
        _config = _item.configuracion();
    }

    public ADConfig configuracion() {
        return _config;
    }


}
