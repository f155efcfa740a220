/*
 * Models one news story for the app: it is filled from a summary JSON object or from a parcel, can
 * later download its full detail JSON, and can be passed between Android components as a
 * Parcelable. Summary and detail fields are read through key tables (equivalencias,
 * equivalenciasDetalle, converMedia) from the base class, so those tables must be loaded before
 * parsing. descargaNoticia either answers from a five-minute cache or starts ADDownloadThread,
 * whose result returns through onADDownloadThreadFinished, which parses the detail, refreshes the
 * expiry and notifies the stored listener. The story type and label come from verificarTipo, and a
 * media-kind summary comes from setMediaConConversion.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own download callback, so only one download result is handled per stored listener; a
 * new descargaNoticia call replaces that listener.
 */
public class ADNoticiaMilenio extends ADNoticia implements ADDownloadThread.ADListenerDownloadThreadFinished, Parcelable {
    
    /**
     * When true, setDetalleConConversion also re-reads the summary fields from the detail JSON;
     * only the id-based constructor sets it, because that story starts with no summary data.
     */
    protected boolean _setCompleta = false;
    protected ADListenerNoticiaFinished _onADNoticiaFinishedListener;
    protected URI _uriNoticia;
    protected String _urlCompartir;
    /**
     * Expiry of the downloaded detail; null means it was never downloaded, so vigente() returns
     * false and a download is started.
     */
    protected Date _horaCaducidad;
    
    private String _titulo;
    private String _resumen;
    private String _horaPublicacion;
    private String _edicion;
    private String _seccion;
    private String _seccion2;
    private String _contenido;
    private String _lugarPublicacion;
    protected String _fechaPublicacion;
    private String _subTitulo;
    
    private String _etiquetaContenido;
    private String _nombreEntrevistado;
    private String _profEntrevistado;
    
    private String _credito;
    /**
     * Set from outside by reference through setHermanas; this class never fills or changes it.
     */
    protected LinkedList<ADNoticia> _hermanas;
    protected LinkedList<ADNoticia> _relacionadas;
    protected LinkedList<ADMediaNoticia> _listaMedia;
    protected ADColeccionNoticias _coleccionPadre;
    private ADTipoMediaNoticia _tipoMediaNoticia;
    private SimpleDateFormat _sdf;
    protected Calendar _calendar;
    
    /**
     * Lets Android rebuild instances from a Parcel by calling the Parcel constructor below.
     */
    public static final Creator<ADNoticiaMilenio> CREATOR = new Creator<ADNoticiaMilenio>() {
        public ADNoticiaMilenio createFromParcel(Parcel source) {
            return new ADNoticiaMilenio(source);}
        
        public ADNoticiaMilenio[] newArray(int size) {
            return new ADNoticiaMilenio[size];}
    };
    
    /**
     * Reads values in exactly the order writeToParcel writes them after the base class fields;
     * adding, removing or reordering a field in one method without the other shifts every later
     * value.
     */
    public ADNoticiaMilenio(Parcel in) {
        super(in);
        String uri = in.readString();
        // An empty string stands for "no URI" in the parcel, so _uriNoticia stays null; a
        // malformed URI is dropped silently and also leaves it null.
        if (uri != null && !uri.equals("")) {
            try {
                _uriNoticia = new URI(uri);
            } catch (URISyntaxException e) {
            }
        }
        // A null or empty value leaves _urlCompartir unset and appends an error through setErrores
        // instead.
        setUrlCompartir(in.readString());
        ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
        setTipo(tipo);
        setTitulo(in.readString());
        setResumen(in.readString());
        setEdicion(in.readString());
        setContenido(in.readString());
        setCredito(in.readString());
        setHoraPublicacion(in.readString());
        
        // readTypedList needs a List to fill, so the media go into a temporary ArrayList and are
        // then copied into the LinkedList this class keeps.
        ArrayList<ADMediaNoticia> lista = new ArrayList<ADMediaNoticia>();
        in.readTypedList(lista,ADMediaNoticia.CREATOR);
        _listaMedia = new LinkedList<ADMediaNoticia>(lista);
        setFechaPublicacion(in.readString());
        setLugarPublicacion(in.readString());
        setNombreEntrevistado(in.readString());
        setProfesionEntrevistado(in.readString());
        setEtiquetaContenido(in.readString());
        // Assigned directly because setSubtitulo takes a JSONObject, not a string.
        _subTitulo = in.readString();
        _pubInterior = in.readString();
        setSeccion2(in.readString());
    }
    
    public ADNoticiaMilenio(String titulo, ADTipoNoticia tipo) {
        super(tipo);
        setTitulo(titulo);
    }
    
    /**
     * Builds a story known only by its id: the URI comes from the id, and the "titularesNacional"
     * conversion, summary and detail key tables and media conversions are loaded here because
     * setDetalleConConversion and setMediaConConversion read them when the download finishes.
     */
    public ADNoticiaMilenio(String iden, ADTipoNoticia tipo, boolean ind) {
        super(tipo);
        this._setCompleta = true;
        setIdNoticia(iden);
        setUriNoticia(iden);
        setConversiones(ADConversiones.obtenerConversion("titularesNacional"));
        setEquivalencias();
        setConversionesMedia();
        setEquivalenciasDetalle();
    }
    
    protected String _pubInterior;
    public String pubInterior(){
        return _pubInterior;
    }
    
    private String _idenPadre;
    public String idenPadre(){
        return _idenPadre;
    }
    
    /**
     * _idenPadre is assigned before setNoticiaConConversion because verificarTipo reads it to
     * detect Financial Times stories; _pubInterior is only set afterwards and is not read during
     * parsing.
     */
    public ADNoticiaMilenio(JSONObject json, ADTipoNoticia tipo,Map<String,Object> conversiones,String pubInterior,String idenPadre) {
        super(json, tipo, conversiones);
        this._idenPadre=idenPadre;
        setNoticiaConConversion(json);
        _pubInterior=pubInterior;
    }
    
    
    /**
     * The URI is the id placed between a fixed service prefix and ".json", so an id "ABC" gives
     * ".../ABC.json". If the result is not a valid URI, the exception is swallowed and any earlier
     * _uriNoticia stays in place.
     */
    protected void setUriNoticia(String nUri) {
        try {
            _uriNoticia = new URI("http://api.noticias.example/appservices/new_ws/contente/" + nUri + ".json");
        } catch (URISyntaxException e) {
        }
    }
    
    /**
     * Replaces the URI as given, bypassing the id-based template used by setUriNoticia.
     */
    public void setUriForDebate(URI uri){
        _uriNoticia=uri;
    }
    
    public URI uriNoticia() {
        return _uriNoticia;
    }
    
    /**
     * Only a non-empty value is stored; null or "" keeps the earlier value and records an error
     * message.
     */
    protected void setUrlCompartir(String nUrlCompartir) {
        if (nUrlCompartir != null && !nUrlCompartir.equals("")) {
            _urlCompartir = nUrlCompartir;
        } else {
            setErrores(" No tiene url compartir#");
        }
    }
    
    public String urlCompartir() {
        return _urlCompartir;
    }
    
    /**
     * The title is passed through limpiarHTML before it is stored, so titulo() returns the cleaned
     * text.
     */
    protected void setTitulo(String nTitulo) {
        _titulo = ADCatalogosMilenio.limpiarHTML(nTitulo);
    }
    
    public String titulo() {
        return _titulo;
    }
    
    protected void setResumen(String nResumen) {
        _resumen = ADCatalogosMilenio.limpiarHTML(nResumen);
    }
    
    public String resumen() {
        return _resumen;
    }
    
    protected void setSeccion2(String nSeccion){
        _seccion2=nSeccion;
    }
    
    protected void setSeccion(String nSeccion) {
        _seccion = nSeccion;

    }
    
    public String seccion() {
        return _seccion;
    }
    
    public String seccion2(){
        return _seccion2;
    }
    
    protected void setEdicion(String nEdicion) {
        _edicion = nEdicion;
    }
    
    public String edicion() {
        return _edicion;
    }
    
    protected void setContenido(String nContenido) {
        _contenido = nContenido;
    }
    
    public String contenido() {
        return _contenido;
    }
    
    public void setCredito(String nCredito) {
        _credito = nCredito;
    }
    
    public String credito() {
        return _credito;
    }
    
    /**
     * Reuses and clears the existing list, so each call replaces the previous related stories; a
     * null array leaves an empty list. Each item is built with the "titulares" conversion, this
     * story's _pubInterior and an empty parent id, so parent-id Financial Times detection never
     * matches for them.
     */
    protected void setRelacionadas(JSONArray array) {
        if (_relacionadas == null) {
            _relacionadas = new LinkedList<ADNoticia>();
        } else {
            _relacionadas.clear();
        }
        if (array != null) {
            for (int s = 0; s < array.length(); s++) {
                ADNoticiaMilenio nRel = new ADNoticiaMilenio(array.optJSONObject(s), ADTipoNoticia.ADTipoNoticiaMilenio, ADConversiones.obtenerConversion("titulares"),_pubInterior,"");
                agregaRelacionada(nRel);
            }
            // Runs after all items are built, giving each related story the same parent collection
            // as this one; if _coleccionPadre is still null they get null as well.
            for (int t = 0; t < _relacionadas.size(); t++) {
                ((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(_coleccionPadre);
            }
        }
    }
    
    /**
     * Assumes _relacionadas already exists; setRelacionadas creates it before calling this.
     */
    protected void agregaRelacionada(ADNoticia nRel) {
        _relacionadas.add(nRel);
    }
    
    public List<ADNoticia> relacionadas() {
        return _relacionadas;
    }
    
    protected void setHoraPublicacion(String nHoraPublicacion) {
        _horaPublicacion = nHoraPublicacion;
    }
    
    public String horaPublicacion() {
        return _horaPublicacion;
    }
    
    protected void setDateFormat(SimpleDateFormat nSDF) {
        _sdf = nSDF;
    }
    
    protected SimpleDateFormat dateFormat () {
        return _sdf;
    }
    
    public LinkedList<ADMediaNoticia> media(){
        return _listaMedia;
    }
    
    private void setTipoMediaNoticia(ADTipoMediaNoticia nTipo){
        _tipoMediaNoticia=nTipo;
    }
    
    public ADTipoMediaNoticia tipoMediaNoticia() {
        return _tipoMediaNoticia;
    }
    
    /**
     * Marks the story invalid first; key names are looked up through equivalencias(), so the same
     * JSON can be read with different server field names.
     */
    protected void setNoticiaConConversion(JSONObject json) {
        setNoticiaValida(false);
        setIdNoticia(json.optString(equivalencias().get("idNoticia"), "")); // Identificador de la noticia
        // optInt gives 0 for a missing key, so a story without a media type gets the first
        // ADTipoMediaNoticia constant; a number at or above the constant count throws
        // ArrayIndexOutOfBoundsException.
        setTipoMediaNoticia(ADTipoMediaNoticia.values()[json.optInt(equivalencias().get("tipoMedia"))]);
        
        JSONObject infoThumb=json.optJSONObject(equivalencias().get("thumbnail"));
        
        if(infoThumb!=null){
            // A thumbnail is created only when the mapped key holds an object; its "thumbnail" and
            // "medium" fields become the two image URLs.
            setThumbnail(new ADMediaNoticia("",infoThumb.optString("thumbnail"),infoThumb.optString("medium"),true));
        }
        
        setTitulo(json.optString(equivalencias().get("titulo"), ""));
        setResumen(json.optString(equivalencias().get("resumen"), ""));
        setSeccion(json.optString(equivalencias().get("seccion"), ""));
        // Read with a literal key, not through equivalencias(), unlike the other fields.
        setSeccion2(json.optString("seccion2", ""));
        // Rebuilds the URI from the id just read, so the id must be set before this line.
        setUriNoticia(idNoticia());
        
        // Runs last because it reads the id, _seccion and _seccion2 set above.
        verificarTipo(json);
    }
    
    /**
     * Picks the story type from the "tipoContenido" code or from a marker in the id. Checks run
     * chronicle, then interview, then report, so an id containing both "CHR" and "ENT" becomes a
     * chronicle. The label comes from "tipoTexto", falling back to a fixed Spanish word when that
     * is empty.
     */
    protected void verificarTipo(JSONObject json){
        if(json!=null){
            String tipo=json.optString("tipoContenido","");
            if((tipo != null) && (idNoticia()!=null)) {
                if (tipo.equals("chr") || idNoticia().contains("CHR")) {
                    setTipo(ADTipoNoticia.ADTipoNoticiaCronica);
                    setEtiquetaContenido(json.optString("tipoTexto", ""));
                    if (etiquetaContenido().equals("")) {
                        setEtiquetaContenido("CRÓNICA");
                    }
                } else if (tipo.equals("ent") || idNoticia().contains("ENT")) {
                    setTipo(ADTipoNoticia.ADTipoNoticiaEntrevista);
                    setEtiquetaContenido(json.optString("tipoTexto", ""));
                    if (etiquetaContenido().equals("")) {
                        setEtiquetaContenido("ENTREVISTA");
                    }
                    
                    // Interviewee name and profession come from the "infoExtra" object; without it
                    // both getters return "".
                    JSONObject infoAdicional=json.optJSONObject("infoExtra");
                    if(infoAdicional!=null){
                        setNombreEntrevistado(infoAdicional.optString("entrevistado",""));
                        setProfesionEntrevistado(infoAdicional.optString("profesion",""));
                    }
                } else if (tipo.equals("rpg") || idNoticia().contains("RPG")) {
                    setTipo(ADTipoNoticia.ADTipoNoticiaReportaje);
                    setEtiquetaContenido(json.optString("tipoTexto", ""));
                    if (etiquetaContenido().equals("")) {
                        setEtiquetaContenido("REPORTAJE");
                    }
                } else{
                    // For other types, a parent id containing "financial" in any letter case, or a
                    // seccion2 that contains "financial" after spaces are removed and
                    // limpiarCadena is applied, marks the story Financial Times.
                    if(_idenPadre!=null && _idenPadre.toLowerCase().contains("financial")){
                        setEtiquetaContenido("FINANCIAL TIMES");
                        setTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
                    }else if(_seccion2 != null &&  ADCatalogosMilenio.limpiarCadena(_seccion2.replace(" ","")).contains("financial")) {
                        setEtiquetaContenido("FINANCIAL TIMES");
                        setTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
                    }
                }
                
                // This section check runs after every branch, so it can override a chronicle,
                // interview or report: a chronicle whose section matches ends up typed Financial
                // Times with the label "FINANCIAL TIMES".
                if(_seccion!=null && tipo() != ADTipoNoticia.ADTipoNoticiaFinancialTimes){
                    if(ADCatalogosMilenio.limpiarCadena(_seccion.replace(" ", "")).contains("financial")){
                        setEtiquetaContenido("FINANCIAL TIMES");
                        setTipo(ADTipoNoticia.ADTipoNoticiaFinancialTimes);
                    }
                }
            }
            
        }
    }
    
    private void setProfesionEntrevistado(String pro){
        _profEntrevistado=pro;
    }
    
    /**
     * Returns "" instead of null, so callers and writeToParcel can use the value directly.
     */
    public String profesionEntrevistado(){
        return (_profEntrevistado!=null)?_profEntrevistado:"";
    }
    
    /**
     * The name is stored upper-cased; the argument must not be null, since toUpperCase on null
     * throws a NullPointerException.
     */
    private void setNombreEntrevistado(String nombre){
        _nombreEntrevistado=nombre.toUpperCase();
    }
    
    public String nombreEntrevistado(){
        return(_nombreEntrevistado!=null)?_nombreEntrevistado:"";
    }
    
    private void setEtiquetaContenido(String nEtiqueta){
        _etiquetaContenido=nEtiqueta;
    }
    
    public String etiquetaContenido(){
        return(_etiquetaContenido!=null)?_etiquetaContenido:"";
    }
    
    private void setFechaPublicacion(String nFecha){
        _fechaPublicacion=nFecha;
    }
    
    public String fechaPublicacion(){
        return _fechaPublicacion;
    }
    
    private void setLugarPublicacion(String nLugar){
        _lugarPublicacion=nLugar;
    }
    
    public String lugarPublicacion(){
        return _lugarPublicacion;
    }
    
    /**
     * The subtitle is upper-cased from "infoExtra.subtitulo"; a missing infoExtra object gives "".
     */
    private void setSubtitulo(JSONObject json){
        if(json!=null)
            _subTitulo=json.optString("subtitulo","").toUpperCase();
        else
            _subTitulo="";
        
    }
    
    public String subTitulo(){
        return _subTitulo;
    }
    
    /**
     * Applies the detail JSON. For id-only stories the summary fields are parsed first, so the
     * detail resumen read next overwrites the summary resumen. This uses the JSONArray overload of
     * setMediaConConversion, which does not change tipoMediaNoticia.
     */
    protected void setDetalleConConversion(JSONObject json) {
        if (_setCompleta)
            setNoticiaConConversion(json);
        setContenido(json.optString(equivalenciasDetalle().get("contenido"), ""));
        setResumen(json.optString(equivalenciasDetalle().get("resumen"), ""));
        setHoraPublicacion(json.optString(equivalenciasDetalle().get("pubTimeStr"),""));
        setCredito(json.optString(equivalenciasDetalle().get("credito"), ""));
        setMediaConConversion(json.optJSONArray(equivalenciasDetalle().get("media")));
        setUrlCompartir(json.optString(equivalenciasDetalle().get("urlCompartir"), ""));
        // setRelacionadas gives each related story this story's current _coleccionPadre and
        // _pubInterior, so those should be set before the download finishes.
        setRelacionadas(json.optJSONArray(equivalenciasDetalle().get("relacionadas"))); // Noticias relacionadas
        setFechaPublicacion(json.optString("fecha",""));
        setLugarPublicacion(json.optString("lugar", ""));
        setSubtitulo(json.optJSONObject("infoExtra"));
    }

    @Override
    public String descripcion(){
        // Builds a multi-line debug text; null fields print as "null" through string
        // concatenation.
        String info = "";
        info += " \n/ ----------------------------- Noticia ------------------------------ /";
        info += " \n/ id:" + idNoticia();
        info += " \n/ urlnoticia:" + uriNoticia();
        info += " \n/ urlcompartir:" + urlCompartir();
        info += " \n/ titulo:" + titulo();
        info += " \n/ resumen:" + resumen();
        info += " \n/ horaPublicacion:" + horaPublicacion();
        info += " \n/ edicion:" + edicion();
        info += " \n/ seccion:" + seccion();
        info += " \n/ contenido:" + contenido();
        return info;
    }
    
    @Override
    public void descargaNoticia(ADListenerNoticiaFinished listener) {
        _onADNoticiaFinishedListener = listener;
        if(tipo()!=ADTipoNoticia.ADTipoNoticiaMoneros
                && tipo()!=ADTipoNoticia.ADTipoNoticiaBellaAficion
                && tipo()!=ADTipoNoticia.ADTipoNoticiaRadio
                && tipo()!=ADTipoNoticia.ADTipoNoticiaVideo){
            // A detail downloaded less than five minutes ago is reported as a success at once, on
            // the calling thread, with no new request.
            if (vigente()) {
                _onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
            }else {
                // The thread calls back onADDownloadThreadFinished with the response text, or null
                // on failure.
                ADDownloadThread _hiloDescarga = new ADDownloadThread(this);
                Log.e("URL NOTICIA---->","URL DE LA NOTICIA ES: "+uriNoticia());
                _hiloDescarga.execute(uriNoticia());
            }
        }
    }
    
    /**
     * Builds a flat JSON object keyed by the mapped key names. A key that has a non-empty value,
     * or contains "http", is copied as it is. Otherwise a dotted key is resolved step by step,
     * taking the first element whenever an array is met.
     */
    protected JSONObject obtenerJsonConConversiones(JSONObject nJson) {
        JSONObject jsonObj = new JSONObject();
        Collection<String> llaves = equivalencias().values();
        Iterator it = llaves.iterator();
        while (it.hasNext()) {
            String llave = (String) it.next();
            if (nJson.optString(llave, "").equals("") && !llave.contains("http")) {
                // Llave anidada con puntos: se recorre el JSON nivel por nivel
                String[] nLlaves = llave.split("\\.");
                Object val = null;
                String nVal = "";
                // Example for "a.b.c": step 0 sets val to nJson's "a" (its first element if it is
                // an array), step 1 sets val to val's "b" object, and step 2 reads val's "c"
                // string. A single-part key with an empty value gets no entry at all.
                if (nLlaves.length > 1) {
                    for (int k = 0; k < nLlaves.length; k++) {
                        if (k == nLlaves.length - 1) {
                            if (val != null)
                                nVal = ((JSONObject) val).optString(nLlaves[k]);
                        } else {
                            if (val == null) {
                                val = nJson.opt(nLlaves[k]);
                                if (val instanceof JSONArray)
                                    val = ((JSONArray) val).opt(0);
                            } else {
                                if (val instanceof JSONArray)
                                    val = ((JSONArray) val).opt(0);
                                else if (val instanceof JSONObject) {
                                    val = ((JSONObject) val).optJSONObject(nLlaves[k]);
                                }
                            }
                        }
                        // putOpt runs on every step, so the value left after the last step, the
                        // resolved string, is the one kept under the dotted key.
                        try {
                            jsonObj.putOpt(llave, nVal);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setErrores("Error al parsear nuevo JSON anidado#");
                        }
                    }
                }
            } else {
                try {
                    jsonObj.putOpt(llave, nJson.opt(llave));
                } catch (JSONException e) {
                    e.printStackTrace();
                    setErrores("Error al parsear nuevo JSON#");
                }
            }
        }
        return jsonObj;
    }
    
    /**
     * Tries to make the story usable when the id or the URI is missing; when both are missing, it
     * is marked invalid and the method returns early.
     */
    protected void excepcionesNoticiaMilenio() {
        if (idNoticia() == null || idNoticia().equals("")) {
            if (uriNoticia() == null) {
                setErrores("Noticia sin id o sin link#");
                setNoticiaValida(false);
                return;
            } else {
                String[] liga = uriNoticia().toString().split("\\/");
                if (liga.length > 7) {
                    setIdNoticia(liga[6]);
                    setErrores("Error al obtener ID de URL#");
                }
            }
        } if (uriNoticia() == null) {
            if (idNoticia() == null || idNoticia().equals("")) {
                setErrores("Noticia sin id o sin link#");
                setNoticiaValida(false);
                return;
            } else {
                // With an id but no URI, both the URI and the share URL are built from the id
                // template.
                setUriNoticia(idNoticia());
                setUrlCompartir(uriNoticia().toString());
                setNoticiaValida(true);
            }
        }
        setNoticiaValida(true);
    }
    
    /**
     * Rebuilds the media list from the array, with an empty list for null; this overload does not
     * update tipoMediaNoticia.
     */
    protected void setMediaConConversion(JSONArray array){
        _listaMedia = new LinkedList<ADMediaNoticia>();
        if (array != null) {
            for (int n = 0; n < array.length(); n++){
                _listaMedia.add(new ADMediaNoticia(array.optJSONObject(n), converMedia(), tipo()));
            }
        }
    }
    
    /**
     * Reads "media" from the object, fills the list and summarises its kinds into
     * tipoMediaNoticia.
     */
    protected void setMediaConConversion(JSONObject json){
        JSONArray medias=json.optJSONArray("media");
        _listaMedia = new LinkedList<ADMediaNoticia>();
        boolean img=false;
        boolean vid=false;
        boolean aud=false;
        if (medias != null) {
            for (int n = 0; n < medias.length(); n++){
                ADMediaNoticia media= new ADMediaNoticia(medias.optJSONObject(n), converMedia(), tipo());
                _listaMedia.add(media);
                
                if(media.tipoMedia()== ADTipoMedia.ADTipoMediaImagen)
                    img=true;
                else if(media.tipoMedia()==ADTipoMedia.ADTipoMediaSonido)
                    aud=true;
                else if(media.tipoMedia()==ADTipoMedia.ADTipoMediaVideo)
                    vid=true;
            }
            
            // Any two kinds present give Multimedia, for example images plus audio; only one kind
            // gives that kind; entries of none of the three kinds, or a missing array, give
            // SinMedia.
            if((img && vid && aud) || (img && vid) || (img && aud) || (aud && vid))
                setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaMultimedia);
            else if(img)
                setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaImagen);
            else if(aud)
                setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaAudio);
            else if(vid)
                setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaVideo);
            else
                setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia);
        }else{
            setTipoMediaNoticia(ADTipoMediaNoticia.ADTipoMediaNoticiaSinMedia);
        }
    }
    
    /**
     * A null response or text that is not a JSON object reports failure; otherwise the detail is
     * applied, the cache expiry is moved forward, and the stored listener gets a success.
     */
    public void onADDownloadThreadFinished(String res) {
        if (res == null) {
            onError();
        }else {
            JSONObject json = null;
            try {
                json = new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
                onError();
                return;
            }
            if (json != null) {
                setDetalleConConversion(json);
                actualizaVigencia();
                _onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
            }
            else {
                onError();
            }
        }
    }
    
    protected void onError(){
        _onADNoticiaFinishedListener.onADNoticiaFinishedFailed();
    }
    
    /**
     * Returns false when there has been no download yet or the expiry has passed; a current time
     * exactly equal to the expiry still counts as valid.
     */
    protected boolean vigente(){
        boolean res=true;
        _calendar = Calendar.getInstance();
        Date actual=_calendar.getTime();
        if (_horaCaducidad == null || actual.compareTo(_horaCaducidad) > 0)
            res=false;
        return res;
    }
    
    /**
     * Sets the expiry to five minutes after now, which is how long descargaNoticia reuses the
     * downloaded detail.
     */
    protected void actualizaVigencia() {
        _calendar = Calendar.getInstance();
        _calendar.add(Calendar.MINUTE, 5);
        _horaCaducidad = _calendar.getTime();
    }
    
    /**
     * Stores the caller's list itself, so later changes to that list are seen here.
     */
    public void setHermanas(LinkedList<ADNoticia> hermanas) {
        _hermanas = hermanas;
    }
    
    public LinkedList<ADNoticia> hermanas() {
        return _hermanas;
    }
    
    public void setColeccionpadre(ADColeccionNoticias coleccion) {
        _coleccionPadre = coleccion;
    }
    
    public ADColeccionNoticias padre() {
        return _coleccionPadre;
    }
    
    protected ADMenuContextualTipo _tipoContextual;
    
    protected String _identificadorContextual;
    
    /**
     * Stores the context-menu type and its identifier together; both getters return null until
     * this is called.
     */
    public void setTipoContextual(ADMenuContextualTipo tipoContextual, String identifier){
        _tipoContextual=tipoContextual;
        _identificadorContextual=identifier;
    }
    
    public ADMenuContextualTipo tipoContextual(){
        return _tipoContextual;
    }
    
    public String identificadorContextual(){
        return _identificadorContextual;
    }
    
    /**
     * Must write values in the same order the Parcel constructor reads them. Null strings are
     * written as "", except urlCompartir, which is written as it is. Only the fields written here
     * survive the round trip: seccion, the parent id, related and sister stories, tipoMediaNoticia
     * and the expiry come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null URI is written as "", which the Parcel constructor reads back as a null URI.
        dest.writeString((uriNoticia()!=null)?uriNoticia().toString():"");
        dest.writeString(urlCompartir());
        // The type is written here as well as whatever the base class writes, and the Parcel
        // constructor reads it back and applies it with setTipo.
        dest.writeParcelable(tipo(), flags);
        dest.writeString((titulo()!=null)?titulo():"");
        dest.writeString((resumen()!=null)?resumen():"");
        dest.writeString((edicion()!=null)?edicion():"");
        dest.writeString((contenido()!=null)?contenido():"");
        dest.writeString((credito()!=null)?credito():"");
        dest.writeString((horaPublicacion()!=null)?horaPublicacion():"");
        // writeTypedList takes a List, so the media are copied into an ArrayList; a null media
        // list is written as an empty list.
        ArrayList<ADMediaNoticia> lista=new ArrayList<ADMediaNoticia>();
        if(_listaMedia!=null)
            for(int i=0;i<_listaMedia.size();i++)
                lista.add(_listaMedia.get(i));
        dest.writeTypedList(lista);
        dest.writeString((fechaPublicacion()!=null)?fechaPublicacion():"");
        dest.writeString((lugarPublicacion()!=null)?lugarPublicacion():"");
        dest.writeString((nombreEntrevistado()!=null)?nombreEntrevistado():"");
        dest.writeString((profesionEntrevistado()!=null)?profesionEntrevistado():"");
        dest.writeString((etiquetaContenido()!=null)?etiquetaContenido():"");
        dest.writeString((subTitulo()!=null)?subTitulo():"");
        dest.writeString((pubInterior()!=null)?pubInterior():"");
        dest.writeString((seccion2()!=null)?seccion2():"");
    }
}
