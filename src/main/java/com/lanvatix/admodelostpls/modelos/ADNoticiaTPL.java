/*
 * Models one news item built from a JSON object. It takes the item's id, title and layout
 * template, classifies its kind by searching the id for code fragments, and builds the URI of its
 * detail JSON from that kind. The constructor's call order matters because classification reads
 * the id and template, and URI building reads the kind and may rewrite the id. A comments view is
 * created lazily on demand, a five-minute validity window is kept for subclasses, and the object
 * can be written to and rebuilt from an Android Parcel.
 */
package com.lanvatix.admodelostpls.modelos;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.admodelostpls.utils.ADModelosTPLSCatalog;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;
import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import static com.lanvatix.mileniomovil.admodelos.ADTipoNoticia.*;

public class ADNoticiaTPL implements Parcelable {

    protected String _id;
    private String _titulo;
    private String _idDebate;
    protected ADTipoNoticia _tipoNoticia;
    private ADNoticiaPlantilla _plantilla;
    protected URI _uriNoticia;
    private String _tipoString;
    private String _publicidadInterna;
    private String _identificadorMilenio;
    private String _tituloColeccionPadre;
    private String _identificadorPadre;
    private  ADConfig _config;
    /**
     * Expiry instant set by actualizaVigencia; while it is null the item counts as expired.
     */
    private Date _horaCaducidad;
    private Calendar _calendar;
    private JSONObject _jsonObject;

    /**
     * Created on the first mostrarComentarios call and reused afterwards.
     */
    private ADComentariosGigya _comentarios;

    public ADNoticiaTPL(){

    }

    public ADNoticiaTPL(JSONObject json,String publicidadInterna,String idenPadre,String idenMil,String tituloPadre, ADConfig nConfig){
        // Uses "id" when that key exists, otherwise "idDebate", with an empty string as the
        // default, so setTipoNoticia receives a non-null id.
        this.setId(json.has("id")?json.optString("id", ""):json.optString("idDebate", ""));
        _jsonObject = json;
        this.setTitulo(json.optString("titulo", ""));
        // A missing "plantilla" key passes -1 to the catalog lookup; the template has to be set
        // before setTipoNoticia, which reads it for NWS ids.
        this.setPlantilla(json.optInt("plantilla",-1));
        this.setTipoNoticia();
        // Must follow setTipoNoticia because the base address depends on the kind, and it may
        // strip "DEBID" from _id.
        this.setUriNoticia();
        this.setPublicidadInterna(publicidadInterna);
        this.setIdenPadre(idenPadre);
        this.setIdenMilenio(idenMil);
        this.setTituloPadre(tituloPadre);
        this.setConfig(nConfig);
    }

    public String identificadorMilenio(){
        return (_identificadorMilenio!=null)?_identificadorMilenio:"";
    }
    /**
     * Returns true only when an expiry has been set and the current time is not past it; for
     * example, right after actualizaVigencia it stays true for the next five minutes.
     */
    protected boolean vigente(){
        boolean res = true;
        _calendar = Calendar.getInstance();

        Date actual = _calendar.getTime();
        if(_horaCaducidad==null || actual.compareTo(_horaCaducidad) > 0){
            res=false;
        }
        return res;
    }
    /**
     * Sets the expiry to now plus five minutes, so each call restarts the window from the current
     * time.
     */
    protected void actualizaVigencia(){
        _calendar = Calendar.getInstance();
        _calendar.add(Calendar.MINUTE,5);
        _horaCaducidad = _calendar.getTime();
    }
    /**
     * Replaces _id with iden and classifies it with the same rules as setTipoNoticia, but leaves
     * the URI unchanged; iden must be non-null, and the template must already be set for NWS ids
     * to reach the Financial or Aficion kinds.
     */
    public void setTipoNoticiaFromWidget(String iden){
        _id = iden;

        if(iden.contains("NWS")){
            if(_plantilla==ADNoticiaPlantilla.PlantillaFinancial){
                _tipoNoticia = ADTipoNoticiaFinancialTimes;
            }else if(_plantilla==ADNoticiaPlantilla.PlantillaLaAficion){
                _tipoNoticia = ADTipoNoticiaAficion;
            }else{
                _tipoNoticia = ADTipoNoticiaMilenio;
            }

            _tipoString = "MÁS DEL TEMA: ";

        }else if(_id.contains("ENT")){
            _tipoNoticia = ADTipoNoticiaEntrevista;
            _tipoString = "ENTREVISTA: ";

        }else if(_id.contains("CHR")){
            _tipoNoticia = ADTipoNoticiaCronica;
            _tipoString = "CRÓNICA: ";

        }else if(_id.contains("PGL")){
            _tipoNoticia = ADTipoNoticiaGaleria;
            _tipoString = "GALERÍA: ";

        }else if(_id.contains("POS")){
            _tipoNoticia = ADTipoNoticiaBlog;
            _tipoString = "BLOG: ";

        }else if(_id.contains("CRT")){
            _tipoNoticia = ADTipoNoticiaMoneros;
            _tipoString = "MONERO: ";

        }else if(_id.contains("VID")){
            _tipoNoticia = ADTipoNoticiaVideo;
            _tipoString = "VIDEO: ";

        }else if(_id.contains("PLG")){
            _tipoNoticia = ADTipoNoticiaElPoligrafo;
            _tipoString = "POLIGRAFO: ";

        }else if(_id.contains("RPG")){
            _tipoNoticia = ADTipoNoticiaReportaje;
            _tipoString = "REPORTAJE: ";

        }else if(_id.contains("FIR")){
            _tipoNoticia = ADTipoNoticiaFirmas;
            _tipoString = "FIRMA: ";

        }else if(_id.contains("FIL")){
            _tipoNoticia = ADTipoNoticiaArchivo;
            _tipoString = "ARCHIVO: ";

        }else if(_id.contains("DEBID")){
            _tipoNoticia = ADTipoNoticiaTribuna;
            _tipoString = "TRIBUNA: ";

        }else if(_id.contains("INF")){
            _tipoNoticia = ADTipoNoticiaGaleria;
            _tipoString = "INFOGRAFIA: ";

        }
    }

    /**
     * Tests the id for each code fragment in a fixed order and stops at the first hit, so an id
     * containing both "NWS" and "VID" takes the NWS branch. If nothing matches, the kind and label
     * keep their previous values, which are null on a freshly built object. Example: "NWS123" with
     * template PlantillaFinancial becomes ADTipoNoticiaFinancialTimes with label "MÁS DEL TEMA: ".
     */
    public void setTipoNoticia(){
        if(_id.contains("NWS")){
            if(_plantilla==ADNoticiaPlantilla.PlantillaFinancial){
                _tipoNoticia = ADTipoNoticiaFinancialTimes;
            }else if(_plantilla==ADNoticiaPlantilla.PlantillaLaAficion){
                _tipoNoticia = ADTipoNoticiaAficion;
            }else{
                _tipoNoticia = ADTipoNoticiaMilenio;
            }

            _tipoString = "MÁS DEL TEMA: ";

        }else if(_id.contains("ENT")){
            _tipoNoticia = ADTipoNoticiaEntrevista;
            _tipoString = "ENTREVISTA: ";

        }else if(_id.contains("CHR")){
            _tipoNoticia = ADTipoNoticiaCronica;
            _tipoString = "CRÓNICA: ";

        }else if(_id.contains("PGL")){
            _tipoNoticia = ADTipoNoticiaGaleria;
            _tipoString = "GALERÍA: ";

        }else if(_id.contains("POS")){
            _tipoNoticia = ADTipoNoticiaBlog;
            _tipoString = "BLOG: ";

        }else if(_id.contains("CRT")){
            _tipoNoticia = ADTipoNoticiaMoneros;
            _tipoString = "MONERO: ";

        }else if(_id.contains("VID")){
            _tipoNoticia = ADTipoNoticiaVideo;
            _tipoString = "VIDEO: ";

        }else if(_id.contains("PLG")){
            _tipoNoticia = ADTipoNoticiaElPoligrafo;
            _tipoString = "POLIGRAFO: ";

        }else if(_id.contains("RPG")){
            _tipoNoticia = ADTipoNoticiaReportaje;
            _tipoString = "REPORTAJE: ";

        }else if(_id.contains("FIR")){
            _tipoNoticia = ADTipoNoticiaFirmas;
            _tipoString = "FIRMA: ";

        }else if(_id.contains("FIL")){
            _tipoNoticia = ADTipoNoticiaArchivo;
            _tipoString = "ARCHIVO: ";

        }else if(_id.contains("DEBID")){
            _tipoNoticia = ADTipoNoticiaTribuna;
            _tipoString = "TRIBUNA: ";

        }else if(_id.contains("INF")){
            _tipoNoticia = ADTipoNoticiaGaleria;
            _tipoString = "INFOGRAFIA: ";
        }

    }

    /**
     * The comments helper is keyed by the id at the first call; a later change of id does not
     * rebuild it.
     */
    public void mostrarComentarios(ADListenerGigyaComentarios gigyaListener,Context ctx){
        if(_comentarios==null){
            _comentarios = new ADComentariosGigya(id(),null);
        }
        _comentarios.mostrar(gigyaListener,ctx);

    }

    /**
     * Picks one of four base addresses by kind and appends the id plus ".json". Example: id
     * "DEBID42" was classified as Tribuna, so the debate-detail base is chosen, _id becomes "42"
     * and the URI ends in "42.json"; id() also returns "42" afterwards. If the string does not
     * parse, the previous URI stays in place.
     */
    protected void setUriNoticia(){
        String urlBase;
        if(_tipoNoticia==ADTipoNoticiaFirmas){
            urlBase ="http://www.portal-noticias.example/appservices/firma/";
        }else if(_tipoNoticia == ADTipoNoticiaElPoligrafo){
            urlBase = "http://www.portal-noticias.example/appservices/poligrafo/";
        }else if(_tipoNoticia == ADTipoNoticiaTribuna){
            urlBase = "http://www.portal-noticias.example/appservices/tribuna/debatedetail/";
        }else{
            urlBase ="http://www.portal-noticias.example/appservices/new_ws/contente/";
        }
        try {
            // Removes every occurrence of "DEBID" so the marker does not appear in the address.
            if(_id.contains("DEBID")){
                _id = _id.replace("DEBID", "");

                _uriNoticia = new URI(urlBase+_id+".json");
            }else{
                _uriNoticia = new URI(urlBase+_id+".json");
            }

        } catch (URISyntaxException e) {
        }
    }

    /**
     * A string that fails to parse leaves the current URI unchanged.
     */
    public void setUrlNoticia(String nUrl){
        try {
            _uriNoticia = new URI(nUrl);
        } catch (URISyntaxException e) {

        }
    }
    public URI get_uriNoticia() {
        return _uriNoticia;
    }

    /**
     * Overrides whatever kind the id produced, without rebuilding the URI.
     */
    public void setTipoNoticiaForo(){
        _tipoNoticia = ADTipoNoticia.ADTipoForos;
    }

    public ADConfig configuracion(){
        return _config;
    }

    protected void setConfig(ADConfig nConfig){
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
    public void modificaTipo(ADTipoNoticia nTipo){
        _tipoNoticia = nTipo;
    }
    private void setTipoNoticiaString(String nTipo){
        _tipoString = nTipo;
    }
    protected URI uri(){
        return _uriNoticia;
    }
    public String tipoString(){
        return _tipoString;
    }
    private void setPlantilla(int nPlatilla){
        _plantilla = ADModelosTPLSCatalog.obtenerPlantilla(nPlatilla);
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

    private void set_jsonObject(JSONObject _jsonObject) {
        this._jsonObject = _jsonObject;
    }

    public String get_idDebate() {
        return _idDebate;
    }

    protected void set_idDebate(String _idDebate) {
        this._idDebate = _idDebate;
    }

    //PARCELABLE
    public static final Parcelable.Creator<ADNoticiaTPL> CREATOR = new Parcelable.Creator<ADNoticiaTPL>() {
        // Delegates to the Parcel constructor, which must read values in exactly the order
        // writeToParcel writes them.
        public ADNoticiaTPL createFromParcel(Parcel in) {
            return new ADNoticiaTPL(in);
        }

        public ADNoticiaTPL[] newArray(int size) {
            return new ADNoticiaTPL[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in a fixed order. The JSON object, debate id, expiry and comments
     * helper are not written, so a rebuilt item has them null and vigente returns false for it.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id());
        out.writeString(titulo());
        out.writeParcelable(obtenerTipo(), flags);
        // A null URI is written as an empty string so the reader always finds a string in this
        // slot.
        out.writeString((_uriNoticia!=null)?_uriNoticia.toString():"");
        out.writeString(tipoString());
        out.writeParcelable(plantilla(), flags);
        out.writeString(publicidadInterna());
        out.writeString(identificadorPadre());
        out.writeString(identificadorMilenio());
        out.writeString(tituloPadre());
        out.writeParcelable(_config,flags);

    }

    /**
     * Restores fields through setters rather than the JSON constructor, so the kind, label and URI
     * come back as stored instead of being derived again from the id.
     */
    protected ADNoticiaTPL(Parcel in){
        this.setId(in.readString());
        this.setTitulo(in.readString());
        ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
        this.modificaTipo(tipo);
        // setUrlNoticia parses the stored string again; if that fails, the URI stays null.
        this.setUrlNoticia(in.readString());
        this.setTipoNoticiaString(in.readString());
        ADNoticiaPlantilla plantilla = in.readParcelable(ADNoticiaPlantilla.class.getClassLoader());
        this.setPlantilla(plantilla);
        this.setPublicidadInterna(in.readString());
        this.setIdenPadre(in.readString());
        this.setIdenMilenio(in.readString());
        this.setTituloPadre(in.readString());
        ADConfig config = in.readParcelable(ADConfig.class.getClassLoader());
        this.setConfig(config);
    }


}
