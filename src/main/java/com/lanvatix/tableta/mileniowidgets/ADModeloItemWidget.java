/*
 * Builds a widget item from a JSON object: it picks an identifier and item type from
 * debate-related keys, derives a detail-feed URI from them, and recursively builds the items
 * listed under "relacionadas". descargarNoticiaWidget then fetches that detail feed and hands the
 * parsed JSON, the type and the ids to a listener. The type must be chosen before the URI is
 * derived, because the base address depends on it. The parcel carries the plain string fields, the
 * type and the related items. The detail URI, raw JSON and current debate id are not written, so
 * they are rebuilt or come back null.
 */
package com.lanvatix.tableta.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.admodelostpls.mileniowidgets.ADListenerNoticiaWidget;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioTribuna;
import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADModeloItemWidget implements Parcelable {

    private String _plantilla;
    private String _tipoMedia;
    private String _urlImagen;
    private String _tipoContenido;
    private String _cintillo;
    private String _entrevistado;
    private String _titulo;
    private String _resumen;
    private String _seccion;
    /**
     * Detail-feed address built by setUriDefinitivo. It stays null if URI building threw, and then
     * descargarNoticiaWidget reports failure instead of starting a download.
     */
    private String _uriNoticiaDetalle;
    private String _urlNoticia;
    private String _identificador;
    /**
     * Set only when idDebatePapa is present: it holds the item's own id while _identificador holds
     * the parent id. It is passed through to descargaSuccess.
     */
    private String _idDebateActual;
    private String _urlThumbnail;
    private ADTipoNoticiaWidget _tipoNoticiaWidget;
    /**
     * Starts as the constructor's source object and is replaced by the downloaded detail JSON
     * after a successful, parsable fetch.
     */
    private JSONObject _jsonObject;

    /**
     * Null when the source had no non-empty relacionadas array; after unparceling it is an empty
     * list instead.
     */
    private LinkedList<ADModeloItemWidget> _listaRelacionadas;
    private LinkedList<ADNoticiaMilenioTribuna> _listaTribunas;
    private ADListenerNoticiaWidget _listenerDescargarNoticia;


    /**
     * idDocumento, tituloSeccion and rutaPublicidad are not read here; they are only handed down
     * to each related item.
     */
    public ADModeloItemWidget(JSONObject nJsonObject, String idDocumento, String tituloSeccion, String rutaPublicidad){

        // Identity is chosen three ways. A non-empty idDebatePapa gives the parent id as
        // identifier, keeps the own id apart and fixes the type to debate. Otherwise a non-empty
        // idDebate, or finally id, becomes the identifier and the type is looked up from it.
        // Example: {idDebatePapa:"7", id:"9"} gives identificador "7" and idDebateActual "9".
        if(!nJsonObject.optString("idDebatePapa","").equals("")){
            set_identificador(nJsonObject.optString("idDebatePapa",""));
            set_idDebateActual(nJsonObject.optString("id",""));

            set_tipoNoticia(ADTipoNoticiaWidget.WTipoDebate);
        }
        else if(nJsonObject.optString("idDebate") != null && !nJsonObject.optString("idDebate").equals("")){
            set_identificador(nJsonObject.optString("idDebate",""));

            set_tipoNoticia(ADCatalogosMilenio.obtenerTipoNoticiaWidget(get_identificador()));

        }
        else{
            set_identificador(nJsonObject.optString("id"));
            set_tipoNoticia(ADCatalogosMilenio.obtenerTipoNoticiaWidget(get_identificador()));
        }

        set_jsonObject(nJsonObject);

        // Must come after the type choice above, since setUriDefinitivo picks its base path from
        // get_tipoNoticia().
        setUriDefinitivo(get_identificador());
        set_plantilla(nJsonObject.optString("plantilla",""));
        set_tipoMedia(nJsonObject.optString("tipoMedia",""));
        set_urlImagen(nJsonObject.optString("imagen",""));
        set_urlThumbnail(nJsonObject.optString("thumbnail"));
        set_tipoContenido(nJsonObject.optString("tipoContenido",""));
        set_cintillo(nJsonObject.optString("cintillo", ""));
        set_entrevistado(nJsonObject.optString("entrevistado",""));
        set_titulo(nJsonObject.optString("titulo",""));
        set_resumen(nJsonObject.optString("resumen",""));
        set_seccion(nJsonObject.optString("seccion",""));
        set_urlNoticia(nJsonObject.optString("url",""));

        // Each related entry is built with this base constructor, never a subclass, and gets the
        // same three context arguments. With no array, or an empty one, the list stays null.
        JSONArray arregloRelacionados = nJsonObject.optJSONArray("relacionadas");
        if(arregloRelacionados != null && arregloRelacionados.length() > 0){
            _listaRelacionadas = new LinkedList<>();
            for(int z=0; z<arregloRelacionados.length(); z++){
                _listaRelacionadas.add(new ADModeloItemWidget(arregloRelacionados.optJSONObject(z),idDocumento, tituloSeccion, rutaPublicidad));
            }
        }

    }

    /**
     * A non-empty response that parses replaces _jsonObject and goes to descargaSuccess with type,
     * identifier and current debate id. A null, empty or unparsable response, or a missing detail
     * URI, goes to descargaFailed.
     */
    public void descargarNoticiaWidget(final ADListenerNoticiaWidget nListenerNoticia){
        // The callback reads this field when it finishes, not the parameter, so a second call made
        // before the first finishes sends both results to the second listener.
        _listenerDescargarNoticia = nListenerNoticia;

        ADDownloadThread hiloDescarga = new ADDownloadThread(new ADDownloadThread.OnADDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String nRespuesta) {

                // A null or empty response calls descargaFailed.
                if(nRespuesta != null && !nRespuesta.isEmpty()){
                    try {
                        _jsonObject = new JSONObject(nRespuesta);
                        _listenerDescargarNoticia.descargaSuccess(_jsonObject, _tipoNoticiaWidget, _identificador, _idDebateActual);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        _listenerDescargarNoticia.descargaFailed();
                    }
                } else {
                    _listenerDescargarNoticia.descargaFailed();
                }
            }
        });

        // The detail URI is not parceled, so it is rebuilt from the identifier when missing.
        if(get_uriNoticiaDetalle() == null && get_identificador() != null){
            setUriDefinitivo(get_identificador());
        }
        // Still null when no identifier was available or URI building threw; the thread built
        // above is then never started.
        if(get_uriNoticiaDetalle() == null){
            _listenerDescargarNoticia.descargaFailed();
            return;
        }
        // The string came from a URI that already parsed, so URI.create re-parses a known-valid
        // form.
        hiloDescarga.execute(URI.create(get_uriNoticiaDetalle()));

    }

    /**
     * Debate and tribuna types use the debate-detail base and every other type uses the content
     * base, each followed by the identifier and ".json". Example: a plain id "abc" gives the
     * content base plus "abc.json".
     */
    private void setUriDefinitivo(String ruta) {
        if(get_tipoNoticia() != ADTipoNoticiaWidget.WTipoDebate && get_tipoNoticia() != ADTipoNoticiaWidget.WTipoTribuna){

            String uri =  "http://www.diario.example/appservices/new_ws/content/";
            try {
                // On URISyntaxException the previous value is kept, which on a new item is null.
                set_uriNoticiaDetalle(String.valueOf(new URI(uri+ruta+".json")));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            String uriTribuna =  "http://www.diario.example/appservices/tribuna/debatedetail/";

            try{
                // El detalle del debate se pide sin el prefijo DEBID
                if(ruta.contains("DEBID")){
                    // replace removes every occurrence, not only a leading one: "DEBID42" becomes
                    // "42", giving the debate base plus "42.json".
                    String nuevoIdentificador = ruta.replace("DEBID","");
                    set_uriNoticiaDetalle(String.valueOf(new URI(uriTribuna + nuevoIdentificador + ".json")));
                }
                else{
                    set_uriNoticiaDetalle(String.valueOf(new URI(uriTribuna+ruta+".json")));
                }
            } catch (URISyntaxException e) {
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change must be mirrored
     * there and in subclasses that append after super. _uriNoticiaDetalle, _idDebateActual,
     * _jsonObject and _listaTribunas are not restored and start null.
     */
    protected ADModeloItemWidget(Parcel in) {
        _identificador = in.readString();
        _plantilla = in.readString();
        _tipoMedia = in.readString();
        _urlImagen = in.readString();
        _urlThumbnail = in.readString();
        _tipoContenido = in.readString();
        _cintillo = in.readString();
        _entrevistado = in.readString();
        _titulo = in.readString();
        _resumen = in.readString();
        _seccion = in.readString();
        _urlNoticia = in.readString();
        _tipoNoticiaWidget = in.readParcelable(ADTipoNoticiaWidget.class.getClassLoader());
        // readTypedList fills an existing list, so an empty ArrayList is created first. It is then
        // copied into a LinkedList to match the field, which leaves an empty list rather than null
        // when there were no related items.
        ArrayList<ADModeloItemWidget> lista = new ArrayList<>();
        in.readTypedList(lista, ADModeloItemWidget.CREATOR);
        _listaRelacionadas = new LinkedList<>(lista);
    }

    public static final Creator<ADModeloItemWidget> CREATOR = new Creator<ADModeloItemWidget>() {
        @Override
        public ADModeloItemWidget createFromParcel(Parcel in) {
            return new ADModeloItemWidget(in);
        }

        @Override
        public ADModeloItemWidget[] newArray(int size) {
            return new ADModeloItemWidget[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(_identificador);
        dest.writeString(_plantilla);
        dest.writeString(_tipoMedia);
        dest.writeString(_urlImagen);
        dest.writeString(_urlThumbnail);
        dest.writeString(_tipoContenido);
        dest.writeString(_cintillo);
        dest.writeString(_entrevistado);
        dest.writeString(_titulo);
        dest.writeString(_resumen);
        dest.writeString(_seccion);
        dest.writeString(_urlNoticia);
        // writeParcelable records the value's class so the reader can restore it with the given
        // class loader.
        dest.writeParcelable(_tipoNoticiaWidget, flags);

        ArrayList<ADModeloItemWidget> arrayList = new ArrayList<>();
        if(_listaRelacionadas!=null && _listaRelacionadas.size()>0) {
            for(int i=0; i<_listaRelacionadas.size(); i++){
                if(_listaRelacionadas.get(i)!=null){
                    arrayList.add(_listaRelacionadas.get(i));
                }
            }
        }
        dest.writeTypedList(arrayList);
    }

    public String get_plantilla() {
        return _plantilla;
    }

    protected void set_plantilla(String _plantilla) {
        this._plantilla = _plantilla;
    }

    public String get_tipoMedia() {
        return _tipoMedia;
    }

    protected void set_tipoMedia(String _tipoMedia) {
        this._tipoMedia = _tipoMedia;
    }

    public String get_urlImagen() {
        return _urlImagen;
    }

    protected void set_urlImagen(String _urlImagen) {
        this._urlImagen = _urlImagen;
    }

    public String get_tipoContenido() {
        return _tipoContenido;
    }

    protected void set_tipoContenido(String _tipoContenido) {
        this._tipoContenido = _tipoContenido;
    }

    public String get_cintillo() {
        return _cintillo;
    }

    protected void set_cintillo(String _cintillo) {
        this._cintillo = _cintillo;
    }

    public String get_entrevistado() {
        return _entrevistado;
    }

    protected void set_entrevistado(String _entrevistado) {
        this._entrevistado = _entrevistado;
    }

    public String get_titulo() {
        return _titulo;
    }

    protected void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    public String get_resumen() {
        return _resumen;
    }

    protected void set_resumen(String _resumen) {
        this._resumen = _resumen;
    }

    public String get_seccion() {
        return _seccion;
    }

    protected void set_seccion(String _seccion) {
        this._seccion = _seccion;
    }

    public String get_urlNoticia() {
        return _urlNoticia;
    }

    protected void set_urlNoticia(String _urlNoticia) {
        this._urlNoticia = _urlNoticia;
    }

    public LinkedList<ADModeloItemWidget> get_listaRelacionadas() {
        return _listaRelacionadas;
    }

    protected void set_listaRelacionadas(LinkedList<ADModeloItemWidget> _listaRelacionadas) {
        this._listaRelacionadas = _listaRelacionadas;
    }

    public String get_identificador() {
        return _identificador;
    }

    protected void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }

    protected void set_idDebateActual(String nId){
        _idDebateActual = nId;
    }

    public String get_idDebateActual(){
        return _idDebateActual;
    }

    public String get_urlThumbnail() {
        return _urlThumbnail;
    }

    protected void set_urlThumbnail(String _urlThumbnail) {
        this._urlThumbnail = _urlThumbnail;
    }

    public ADTipoNoticiaWidget get_tipoNoticia() {
        return _tipoNoticiaWidget;
    }

    /**
     * Private, so outside the parcel constructor only the constructor sets the type, keeping it
     * consistent with the detail URI derived from it.
     */
    private void set_tipoNoticia(ADTipoNoticiaWidget _tipoNoticia) {
        this._tipoNoticiaWidget = _tipoNoticia;
    }

    public LinkedList<ADNoticiaMilenioTribuna> get_listaTribunas() {
        return _listaTribunas;
    }

    private void set_listaTribunas(LinkedList<ADNoticiaMilenioTribuna> _listaTribunas) {
        this._listaTribunas = _listaTribunas;
    }

    public String get_uriNoticiaDetalle() {
        return _uriNoticiaDetalle;
    }

    private void set_uriNoticiaDetalle(String _uriNoticiaDetalle) {
        this._uriNoticiaDetalle = _uriNoticiaDetalle;
    }

    public JSONObject get_jsonObject() {
        return _jsonObject;
    }

    /**
     * Unlike most setters this one is public; replacing the object does not change the identifier
     * or the detail URI.
     */
    public void set_jsonObject(JSONObject _jsonObject) {
        this._jsonObject = _jsonObject;
    }

}
