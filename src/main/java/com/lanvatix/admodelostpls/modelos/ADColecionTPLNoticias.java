/*
 * Loads the news collection for one menu entry and keeps it for five minutes. actualizarColeccion
 * either answers at once from the cached list or downloads JSON from the collection URI. The
 * download callback passes the text to obtenerNoticias, which builds one news item per array
 * element, then requests the collection's widgets and splices them into the same list before
 * reporting success. The callback interface stored in _coleccionInterfase is shared by these
 * asynchronous steps and receives their outcome. Parcelling keeps the raw JSON and the parsed news
 * items, but not the widgets.
 */
package com.lanvatix.admodelostpls.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.admodelostpls.mileniowidgets.ADColeccionWidgets;
import com.lanvatix.admodelostpls.mileniowidgets.ADWidgetNoticias;
import com.lanvatix.admodelostpls.mileniowidgets.OnADColeccionWidgets;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class ADColecionTPLNoticias implements Parcelable {

    private String _id, _titulo, _publicidadColeccion[], _publicidadInterior, _publicidadFija, _publicidadPantallaCompleta,_identificadorMilenio, _identificadorPadre, _jsonNoticias;
    private LinkedList<Object> _listaNoticias;
    private URI _uriColeccion;
    private Calendar _calendar;
    private Date _horaCaducidad;
    private ADColeccionInterface _coleccionInterfase;
    private ADConfig _config;
    private ADMainMenuItem _item;

    /**
     * Every field is taken from the menu item; the short identifier is derived from the same URL
     * that becomes the download URI.
     */
    public ADColecionTPLNoticias(ADMainMenuItem item) {
        setId(item.identifier());
        setTitulo(item.titulo());
        setUri(item.url());
        setIdentificadorMilenio(item.url());
        setPublicidadFija(item.publicidadFija());
        setPublicidadInterior(item.publicidadinterior());
        setPublicidadColeccion(item.publicidadColeccion());
        setPublicidadPantallaCompleta(item.publicidadPantallaCompleta());
        setIdentificadorPadre(item.identificadorPadre());
        setConfig(item.configuracion());
        set_item(item);
    }

    public void actualizarColeccion(boolean forzar, ADColeccionInterface coleccionInterfase){
        // With forzar false and an unexpired list, the caller gets success at once, with no
        // download and without replacing the stored callback.
        if (forzar == false && vigente()){
            coleccionInterfase.coleccionSuccess(this);
        }else {
            // The callback is kept in a field because the result arrives later through the
            // download and widget callbacks, which report to whichever interface was stored last.
            _coleccionInterfase = coleccionInterfase;
            obtenerColeccion();
        }
    }

    private void obtenerColeccion(){
        ADDownloadThread descarga = new ADDownloadThread(new ADDownloadThread.ADListenerDownloadThreadFinished() {
            @Override
            public void onADDownloadThreadFinished(String res) {
                // A null or empty response is reported as an error. Any non-empty text is kept in
                // _jsonNoticias so it can be parcelled and parsed again.
                if (res!=null && res.isEmpty()==false) {
                    _jsonNoticias=res;
                    obtenerNoticias(_jsonNoticias);
                } else {
                    _coleccionInterfase.coleccionError();
                }
            }
        });
        descarga.execute(_uriColeccion);
    }

    private void obtenerNoticias(String nJson){
        JSONArray jsonArray = null;
        boolean cambiarAficion = false;
        // The check ignores case: an id such as "TitularesAficion" turns on retagging, while one
        // that contains only "titulares" does not.
        if (id().toLowerCase().contains("titulares") && id().toLowerCase().contains("aficion")){
            cambiarAficion=true;
        }
        try{
            // Text that is not a JSON array leaves jsonArray null and ends in the error branch
            // below.
            jsonArray = new JSONArray(nJson);
        }catch (JSONException e){

        }

        if (jsonArray!=null && jsonArray.length()>0){
            _listaNoticias=new LinkedList<>();
            for (int i=0;i<jsonArray.length();i++){
                // Items of a forum collection are built the same way and then switched to the
                // forum type. get(i) finds the item just added because the list is rebuilt from
                // empty on each parse.
                if (get_item()!=null && get_item().tipoNoticia()==ADTipoNoticia.ADTipoForos){
                _listaNoticias.add(new ADNoticiaTPLMilenio(jsonArray.optJSONObject(i),publicidadInterior(), id(), identificadorMilenio(), titulo(),configuracion()));
                ( (ADNoticiaTPLMilenio) _listaNoticias.get(i)).setTipoNoticiaForo();
            }else{
                _listaNoticias.add(new ADNoticiaTPLMilenio(jsonArray.optJSONObject(i),publicidadInterior(), id(), identificadorMilenio(), titulo(),configuracion()));
            }

                // In a qualifying collection, each item whose id contains "NWS" is retyped to the
                // aficion news type.
                if (cambiarAficion && ((ADNoticiaTPL) _listaNoticias.get(_listaNoticias.size()-1)).id().contains("NWS")){
                    ((ADNoticiaTPL) _listaNoticias.get(_listaNoticias.size()-1)).modificaTipo(ADTipoNoticia.ADTipoNoticiaAficion);
                }
            }
            // Without a stored callback, as when the object is rebuilt from a Parcel, the items
            // are built but no widgets are requested.
            if (_coleccionInterfase!=null){
                final ADColecionTPLNoticias noticias = this;
                ADModeloTPLNoticias.obtenerColeccionWidgets(id(), titulo(), "", new OnADColeccionWidgets() {
                    @Override
                    public void onColeccionWidgetsSuccess(ADColeccionWidgets coleccionWidget) {
                       // Widgets are inserted only when at least one arrived. Success is reported
                       // in every outcome of the widget request, so a widget failure never holds
                       // back the news list.
                       if (coleccionWidget!=null && coleccionWidget.get_listaWidgets()!=null && coleccionWidget.get_listaWidgets().size()>0){

                           insertarWidgets(coleccionWidget.get_listaWidgets());
                            _coleccionInterfase.coleccionSuccess(noticias);
                       }else {
                                _coleccionInterfase.coleccionSuccess(noticias);
                        }
                    }

                    @Override
                    public void onColeccionWidgetsFailed() {
                        _coleccionInterfase.coleccionSuccess(noticias);
                    }
                });
            }
            // The five-minute expiry starts here, right after the widget request is made, not when
            // its answer comes back.
            actualizaVigencia();
        }else if (_coleccionInterfase!=null){
            _coleccionInterfase.coleccionError();
        }
    }

    private void insertarWidgets(LinkedList<Object> lista){
        if (lista!=null && lista.size()>0){
            for (int i=0;i<lista.size();i++){
                // Each widget goes at the position it declares, kept within the bounds of the list
                int posicion = ((ADWidgetNoticias) lista.get(i)).get_posicion();
                // Clamping lets an out-of-range position still insert: with 10 items, 15 becomes
                // 10 (appended) and -3 becomes 0. Widgets are placed in list order, so each
                // position counts the widgets inserted before it.
                posicion = Math.max(0, Math.min(posicion, _listaNoticias.size()));
                _listaNoticias.add(posicion,lista.get(i));
            }
        }
    }

    private void setConfig(ADConfig nConfig){
        // Null is replaced by a default ADConfig, so configuracion() never returns null once this
        // has run.
        if(nConfig!=null){
            _config=nConfig;
        }else {
            _config = new ADConfig();
        }
    }

    public ADMainMenuItem get_item() {
        return _item;
    }

    public void set_item(ADMainMenuItem _item) {
        this._item = _item;
    }

    public ADConfig configuracion(){ return _config;}

    public String identificadorMilenio(){
        return _identificadorMilenio !=null? _identificadorMilenio:"";
    }
    private void setId(String nId){
        _id=nId;
    }

    private void setTitulo(String nTitulo){
        _titulo = nTitulo;
    }

    /**
     * A malformed URI is ignored and leaves _uriColeccion unchanged, which is null on a new
     * instance.
     */
    private void setUri(String nUri){
        try {
            _uriColeccion = new URI(nUri);
        } catch (URISyntaxException e) {

        }
    }

    private void setPublicidadFija(String nPub){
        _publicidadFija = nPub;
    }

    private void setPublicidadInterior(String nPub){
        _publicidadInterior = nPub;
    }

    private void setPublicidadColeccion(String[] nPub){
        _publicidadColeccion = nPub;
    }

    private void setPublicidadPantallaCompleta(String nPub){
        _publicidadPantallaCompleta = nPub;
    }

    private void setIdentificadorMilenio(String url){
        // Keeps the last path segment up to its first dot. "a/b/portada.json" gives "portada" and
        // "v1.2.json" gives "v1"; a string with no slash is used whole before that trimming.
        _identificadorMilenio=url.substring(url.lastIndexOf("/")+1);
        if (_identificadorMilenio.contains(".")){
            _identificadorMilenio=_identificadorMilenio.substring(0,_identificadorMilenio.indexOf("."));
        }
    }

    private void setIdentificadorPadre(String nIden){
        _identificadorPadre=nIden;
    }

    public String identificadorPadre(){
        return _identificadorPadre;
    }

    public String id() {
        return _id;
    }

    public String titulo() {
        return _titulo;
    }

    public LinkedList<Object> listaNoticias() {
        return _listaNoticias;
    }

    public String publicidadInterior() {
        return _publicidadInterior;
    }

    public String[] publicidadColeccion() {
        return _publicidadColeccion;
    }

    public String publicidadPantallaCompleta() {
        return _publicidadPantallaCompleta;
    }

    public String publicidadFija(){
        return _publicidadFija;
    }

    // The loaded collection stays valid for five minutes
    private void actualizaVigencia(){
        _calendar=Calendar.getInstance();
        _calendar.add(Calendar.MINUTE,5);
        _horaCaducidad=_calendar.getTime();
    }

    public boolean vigente(){
        // Returns false before the first successful parse, while _horaCaducidad is still null. A
        // list with an expiry of 10:05:00 is still valid at exactly that moment and invalid one
        // millisecond later, since only a later time compares greater than 0.
        boolean valor = true;
        _calendar=Calendar.getInstance();
        Date actual = _calendar.getTime();
        if (_horaCaducidad==null || actual.compareTo(_horaCaducidad)>0){
            valor = false;
        }
        return valor;
    }

    /**
     * Reads must mirror writeToParcel: id, title, URI, short identifier, parent identifier, fixed,
     * interior, full-screen and collection ads, JSON, config, then the news list.
     */
    private ADColecionTPLNoticias(Parcel in) {
        setId(in.readString());
        setTitulo(in.readString());
        setUri(in.readString());
        setIdentificadorMilenio(in.readString());
        setIdentificadorPadre(in.readString());
        setPublicidadFija(in.readString());
        setPublicidadInterior(in.readString());
        setPublicidadPantallaCompleta(in.readString());
        setPublicidadColeccion(in.createStringArray());
        _jsonNoticias = in.readString();
        // _coleccionInterfase is null on this path, so the parse builds items and sets a new
        // five-minute expiry without any callback. The list it builds is then replaced by the
        // parceled list below.
        obtenerNoticias(_jsonNoticias);
        ADConfig config = in.readParcelable(ADConfig.class.getClassLoader());
        setConfig(config);
        ArrayList<ADNoticiaTPLMilenio> list = new ArrayList<>();
        in.readTypedList(list, ADNoticiaTPLMilenio.CREATOR);
        _listaNoticias = new LinkedList<Object>(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeString(titulo());
        // Null strings are written as "" so the reader finds a value in each slot. The collection
        // ads go through writeStringArray, which also accepts a null array.
        dest.writeString(_uriColeccion!=null?_uriColeccion.toString():"");
        dest.writeString(identificadorMilenio()!=null? identificadorMilenio():"");
        dest.writeString(identificadorPadre()!=null? identificadorPadre():"");
        dest.writeString(publicidadFija()!=null? publicidadFija():"");
        dest.writeString(publicidadInterior()!=null? publicidadInterior():"");
        dest.writeString(publicidadPantallaCompleta()!=null? publicidadPantallaCompleta():"");
        dest.writeStringArray(_publicidadColeccion);
        dest.writeString(_jsonNoticias!=null?_jsonNoticias:"");
        dest.writeParcelable(_config,flags);
        if (_listaNoticias != null && _listaNoticias.size() > 0) {
            ArrayList<ADNoticiaTPLMilenio> arrayList = new ArrayList<>();
            for (int i = 0; i < _listaNoticias.size(); i++) {
                // Only parsed news items are written. Widgets spliced into the list are dropped
                // here, so a restored collection holds the news without its widgets.
                if (_listaNoticias.get(i)!= null && _listaNoticias.get(i) instanceof ADNoticiaTPLMilenio){
                    arrayList.add((ADNoticiaTPLMilenio) _listaNoticias.get(i));
                }
            }
            dest.writeTypedList(arrayList);
        } else {
            // An empty list is written in place of none so that readTypedList in the Parcel
            // constructor finds a count.
            dest.writeTypedList(new ArrayList<ADNoticiaTPLMilenio>());
        }

    }

    public static final Creator<ADColecionTPLNoticias> CREATOR = new Creator<ADColecionTPLNoticias>() {
        @Override
        public ADColecionTPLNoticias createFromParcel(Parcel source) {
            return new ADColecionTPLNoticias(source);
        }

        @Override
        public ADColecionTPLNoticias[] newArray(int size) {
            return new ADColecionTPLNoticias[size];
        }
    };

    /**
     * Receives the result of actualizarColeccion: the collection itself on success, or a bare
     * error call.
     */
    public interface ADColeccionInterface {
        void coleccionSuccess(ADColecionTPLNoticias coleccion);
        void coleccionError();
    }
}
