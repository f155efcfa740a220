/*
 * A news item model built from a JSON entry, which works out its kind from keys in its id and from
 * its template, and derives the URI of its detail service from that kind. The constructor has to
 * set the template before the kind, and the kind before the URI, because each step reads the field
 * set by the one before. A five-minute validity window is kept by actualizaVigencia and checked by
 * vigente. Eleven fields travel through a Parcel, written and read back in the same fixed order.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.gigya.ADComentariosGigya;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.menu.ADMenuCompartir;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ADNoticiaTPL implements Parcelable {
    /**
     * Raw entry the item was built from; it is not written to the Parcel, so it is null after
     * unparceling.
     */
    private JSONObject _jsonObject;
    protected String _id;
    private String _titulo;
    protected URI _uriNoticia;
    private ADTipoNoticia _tipoNoticia;
    private String _tipoString;
    private String _identificadorMilenio, _identificadorPadre;
    private String _tituloColeccionPadre;
    private String _publicidadInterna;
    private String _marcarComscore;
    private String _marcarAnalatyc;
    private ADNoticiaPlantilla _plantilla;
    private String _idDebate;
    /**
     * Stays null until actualizaVigencia runs, and vigente treats null as expired.
     */
    private Date _horaCaducidad;
    private Calendar _calendar;
    private ADTageoAplicacion _aplicacion;
    private ADConfig _config;
    /**
     * Created on the first call to mostrarComentarios and then reused.
     */
    private ADComentariosGigya _comentarios;
    
    public ADNoticiaTPL(){
    }
    
    /**
     * A missing "id" becomes "", so the kind falls to ADTipoNoticiaMilenio with no label, and a
     * missing "plantilla" reaches the catalogue lookup as -1.
     */
    public ADNoticiaTPL(JSONObject json,
            String publicidadInterna,String idenPadre, String idenMil, String tituloPadre,ADConfig nConfig,ADTageoAplicacion aplicacion) {
        
        setId(json.optString("id", ""));
        _jsonObject = json;
        setTitulo(json.optString("titulo", ""));
        // Must come before setTipoNoticia, whose "NWS" branch reads _plantilla to choose between
        // FinancialTimes, Aficion and Milenio.
        setPlantilla(json.optInt("plantilla", -1));
        setTipoNoticia();
        // Must follow setTipoNoticia, because the base path depends on _tipoNoticia.
        setUriNoticia();
        setPublicidadInterna(publicidadInterna);
        setIdenPadre(idenPadre);
        setIdenMilenio(idenMil);
        setTituloPadre(tituloPadre);
        setConfig(nConfig);
        set_aplicacion(aplicacion);
    }
    
    /**
     * Returns true only when an expiry has been set and the current time is not past it; for
     * example, a refresh at 10:00 gives 10:05, so a check at 10:05:01 returns false.
     */
    protected boolean vigente(){
        boolean res = true;
        _calendar = Calendar.getInstance();
        
        Date actual = _calendar.getTime();
        
        if(_horaCaducidad == null){
            res = false;
        }
        else if( actual.compareTo(_horaCaducidad) > 0){
            res = false;
        }
        
        return res;
    }
    
    /**
     * Rebuilds the URI from the new id but keeps the current _tipoNoticia, so the base path comes
     * from the kind already set.
     */
    public void setIdForWidget(String id){
        _id = id;
        setUriNoticia();
    }
    
    /**
     * Firmas, ElPoligrafo and Tribuna each have their own base path, and every other kind uses the
     * general one; the result is base + id + ".json".
     */
    private void setUriNoticia(){
        String urlBase = "http://www.noticias.example/appservices/new_ws/contente/";
        
        if(_tipoNoticia == ADTipoNoticia.ADTipoNoticiaFirmas){
            urlBase = "http://www.noticias.example/appservices/firma/";
        }
        if(_tipoNoticia == ADTipoNoticia.ADTipoNoticiaElPoligrafo){
            urlBase = "http://www.noticias.example/appservices/poligrafo/";
        }
        if(_tipoNoticia == ADTipoNoticia.ADTipoNoticiaTribuna){
            urlBase = "http://www.noticias.example/appservices/tribuna/debatedetail/";
        }
        
        // If the joined text is not a valid URI, the exception is caught and _uriNoticia keeps its
        // previous value.
        try {
            _uriNoticia = new URI(urlBase+ _id+".json");

        } catch (URISyntaxException e) {
        }
    }
    
    /**
     * Sets the expiry to five minutes from the moment of the call, and replaces _calendar with a
     * fresh instance.
     */
    protected void actualizaVigencia(){
        _calendar = Calendar.getInstance();
         
        _calendar.add(Calendar.MINUTE, 5);
        
        _horaCaducidad = _calendar.getTime();
    }
    
    /**
     * Never returns null, and writeToParcel relies on this, so a null identifier comes back as ""
     * after unparceling.
     */
    public String identificadorMilenio(){
        return _identificadorMilenio != null ? _identificadorMilenio: "";
    }
    
    // El tipo de noticia se deduce de la clave contenida en el identificador
    private void setTipoNoticia(){
        
        
        // Each test is a substring check taken in order, and the first match wins; an id holding
        // both "NWS" and "ENT" is treated as NWS, for example.
        if(_id.contains("NWS")){
            if(_plantilla == ADNoticiaPlantilla.PlantillaFinancial){
                _tipoNoticia =  ADTipoNoticia.ADTipoNoticiaFinancialTimes;                
            }
            else if(_plantilla == ADNoticiaPlantilla.PlantillaLaAficion){
                _tipoNoticia = ADTipoNoticia.ADTipoNoticiaAficion;                
            }
            else{
                _tipoNoticia = ADTipoNoticia.ADTipoNoticiaMilenio;                
            }
            // This is the label placed before the title; every NWS kind shares it, whatever the
            // template.
            _tipoString = "MÁS DEL TEMA: ";
        }
        else if(_id.contains("ENT")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaEntrevista;
            _tipoString = "ENTREVISTA: ";            
        }
        else if(_id.contains("CHR")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaCronica;
            _tipoString = "CRÓNICA: ";
        }
        else if(_id.contains("PGL")) {
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaGaleria;
            _tipoString = "GALERÍA: ";        
        }
        else if(_id.contains("PLG")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaElPoligrafo;
            _tipoString = "POLIGRAFO: ";        
        }
        else if(_id.contains("POS")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaBlog;
            _tipoString = "BLOG: ";        
        }
        else if(_id.contains("CRT")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaMoneros;
            _tipoString = "MONERO: ";        
        }
        else if(_id.contains("VID")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaVideo;
            _tipoString = "VIDEO: ";
        }
        else if(_id.contains("RPG")) {
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaReportaje;
            _tipoString = "REPORTAJE: ";
        }
        else if(_id.contains("FIR")) {
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaFirmas;
            _tipoString = "FIRMA: ";
        }
        else if(_id.contains("FIL")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaArchivo;
            _tipoString = "ARCHIVO: ";
        }
        else if(_id.contains("DEBID")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaTribuna;
            _tipoString = "DEBATE: ";
        }
        else{
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaMilenio;
        }
    }
    
    /**
     * Replaces the id and sets the kind again using the current _plantilla, but does not rebuild
     * the URI. It differs from setTipoNoticia in three ways: "PLG" is tested after "VID", the
     * "DEBID" label is "TRIBUNA: ", and when no key matches, the previous kind and label are kept.
     */
    public void setTipoNoticiaFromWidget(String iden){
        _id = iden;
        if(iden.contains("NWS")){
            if(_plantilla == ADNoticiaPlantilla.PlantillaFinancial){
                _tipoNoticia =  ADTipoNoticia.ADTipoNoticiaFinancialTimes;                
            }
            else if(_plantilla == ADNoticiaPlantilla.PlantillaLaAficion){
                _tipoNoticia = ADTipoNoticia.ADTipoNoticiaAficion;                
            }
            else{
                _tipoNoticia = ADTipoNoticia.ADTipoNoticiaMilenio;                
            }
            _tipoString = "MÁS DEL TEMA: ";
        }
        else if(_id.contains("ENT")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaEntrevista;
            _tipoString = "ENTREVISTA: ";            
        }
        else if(_id.contains("CHR")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaCronica;
            _tipoString = "CRÓNICA: ";
        }
        else if(_id.contains("PGL")) {
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaGaleria;
            _tipoString = "GALERÍA: ";        
        }
        else if(_id.contains("POS")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaBlog;
            _tipoString = "BLOG: ";        
        }
        else if(_id.contains("CRT")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaMoneros;
            _tipoString = "MONERO: ";        
        }
        else if(_id.contains("VID")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaVideo;
            _tipoString = "VIDEO: ";
        }
        else if(_id.contains("PLG")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaElPoligrafo;
            _tipoString = "POLIGRAFO: ";        
        }
        else if(_id.contains("RPG")) {
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaReportaje;
            _tipoString = "REPORTAJE: ";
        }
        else if(_id.contains("FIR")) {
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaFirmas;
            _tipoString = "FIRMA: ";
        }
        else if(_id.contains("FIL")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaArchivo;
            _tipoString = "ARCHIVO: ";
        }
        else if(_id.contains("DEBID")){
            _tipoNoticia = ADTipoNoticia.ADTipoNoticiaTribuna;
            _tipoString = "TRIBUNA: ";
        }
    }
    
    public void completaCadenasNotica(){
    }
    
    public ADTageoAplicacion get_aplicacion() {
        return _aplicacion;
    }

    public void set_aplicacion(ADTageoAplicacion _aplicacion) {
        this._aplicacion = _aplicacion;
    }
    
    public ADConfig configuracion(){
        return _config;
    }

    protected void setConfig(ADConfig nConfig) {
        _config = nConfig;
    }
    

    private void setTituloPadre(String nTitulo){
        _tituloColeccionPadre = nTitulo;
    }
    
    private void setIdenPadre(String nId){
        _identificadorPadre = nId;
    }
    
    private void setIdenMilenio(String nId){
        _identificadorMilenio = nId;
    }
    
    public String identificadorPadre(){
        return _identificadorPadre;
    }
    
    public String tituloPadre(){
        return _tituloColeccionPadre;
    }
    
    private void setPublicidadInterna(String nPub){
        _publicidadInterna = nPub;
    }
    
    public String publicidadInterna(){
        return _publicidadInterna;
    }

    protected void setId(String nId){
        _id = nId;
    }
    
    public String id(){
        return _id;
    }

    private void setTitulo(String nTitulo){
        _titulo = nTitulo;
    }
    
    public String titulo(){
        return _titulo;
    }
    
    
    public ADTipoNoticia obtenerTipo(){
        return _tipoNoticia;
    }


    /**
     * Overwrites the kind without changing _tipoString or the URI; the Parcel constructor uses it
     * to restore the kind as it was written.
     */
    public void modificaTipo(ADTipoNoticia nTipo){
        _tipoNoticia = nTipo;
    }
    
    private void setTipoNoticiaString(String nTipo){
        _tipoString = nTipo;
    }
    

    /**
     * 
     * @return
     * Cadena para la medicion de analatyc
     */
    public String get_marcarAnalatyc() {
        return _marcarAnalatyc;
    }

    /**
     * 
     * @param _marcarAnalatyc
     * Cadena a asignar para la medicion de analatyc
     */
    public void set_marcarAnalatyc(String _marcarAnalatyc) {
        this._marcarAnalatyc = _marcarAnalatyc;
    }

    /**
     * 
     * @return
     * Obetner le cadena para realizar la medicion con comscore
     */
    public String get_marcarComscore() {
        return _marcarComscore;
    }
    
    /**
     * 
     * @param _marcarComscore
     * Asignar cadena para comscore
     */
    public void set_marcarComscore(String _marcarComscore) {
        this._marcarComscore = _marcarComscore;
    }

    
    
    
    /**
     * Las noticias de foros tienen su propio tipo
     */
    public void setTipoNoticiaForo(){
        // Changes only the kind, leaving the label and the URI as they were.
        _tipoNoticia = ADTipoNoticia.ADTipoNoticiasForos;
    }
    
    
    /**
     * Used only when rebuilding from a Parcel; a string that fails to parse leaves _uriNoticia
     * unchanged.
     */
    private void setUrlNoticia(String nUrl){
        try {
            _uriNoticia = new URI(nUrl);
        } catch (URISyntaxException e) {
           
        }
    }
    
    public URI uri(){
        return _uriNoticia;
    }
    
    public String tipoString(){
        return _tipoString;
    }

    private void setPlantilla(int nPlatilla){
        
        // Maps the numeric template code from the JSON to its catalogue value.
        _plantilla = ADCatalogosMilenio.obtenerPlantilla(nPlatilla);
    }
    private void setPlantilla(ADNoticiaPlantilla nPlantilla){
        _plantilla = nPlantilla;
    }
    
    public ADNoticiaPlantilla plantilla(){
        return _plantilla;
    }

    public JSONObject get_jsonObject() {
        return _jsonObject;
    }

    public void set_jsonObject(JSONObject _jsonObject) {
        this._jsonObject = _jsonObject;
    }
    
    /**
     * The comments object is tied to the id held at the first call, so changing the id later does
     * not rebind it.
     */
    public void mostrarComentarios(OnADGigyaComentariosListener gigyaListener,ADMenuCompartir.ADTocoMenuInferior ctx){

        if(_comentarios == null){
            _comentarios = new ADComentariosGigya(id(), null);
        }
        
        _comentarios.mostrar(gigyaListener,ctx);
    }

    public String get_idDebate() {
        return _idDebate;
    }

    protected void set_idDebate(String _idDebate) {
        this._idDebate = _idDebate;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The write order here must match the read order in the Parcel constructor exactly.
     * _jsonObject, _aplicacion, _horaCaducidad, _idDebate and both tracking strings are not
     * written, so they are unset in the rebuilt copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeString(titulo());
        dest.writeParcelable(obtenerTipo(), flags);
        // A null URI is written as an empty string, so the reader always gets a string in this
        // position.
        dest.writeString(_uriNoticia != null ? _uriNoticia.toString(): "");
        dest.writeString(tipoString());
        dest.writeParcelable(plantilla(), flags);
        dest.writeString(publicidadInterna());
        dest.writeString(identificadorPadre());
        dest.writeString(identificadorMilenio());
        dest.writeString(tituloPadre());
        // The config is written last and must be read back last, using ADConfig's class loader.
        dest.writeParcelable(_config, flags);
    }

    public static final Parcelable.Creator<ADNoticiaTPL> CREATOR = new Parcelable.Creator<ADNoticiaTPL>() {
        @Override
        public ADNoticiaTPL createFromParcel(Parcel source) {
            return new ADNoticiaTPL(source);
        }

        @Override
        public ADNoticiaTPL[] newArray(int size) {
            return new ADNoticiaTPL[size];
        }
    };

    /**
     * Rebuilds the item from stored fields rather than from JSON, so neither setTipoNoticia nor
     * setUriNoticia runs. The kind, label and URI are restored as they were written.
     */
    protected ADNoticiaTPL(Parcel in) {
        setId(in.readString());
        setTitulo(in.readString());
        ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
        modificaTipo(tipo);
        // This is the string written in fourth position, which is the URI text or "".
        setUrlNoticia(in.readString());
        setTipoNoticiaString(in.readString());
        ADNoticiaPlantilla plantilla = in.readParcelable(ADNoticiaPlantilla.class.getClassLoader());
        setPlantilla(plantilla);
        setPublicidadInterna(in.readString());
        setIdenPadre(in.readString());
        setIdenMilenio(in.readString());
        setTituloPadre(in.readString());
        ADConfig config = in.readParcelable(ADConfig.class.getClassLoader());
        setConfig(config);
    }
}
