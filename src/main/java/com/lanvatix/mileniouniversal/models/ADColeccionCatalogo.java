/*
 * Holds one job-board catalog: an identifier, the request parameters, the catalog type and the
 * list of downloaded items. A caller creates it with an identifier and parameters, which also fix
 * the type, and then calls actualizarColeccion with a listener. That call starts a download with
 * the parameters, and the response is parsed into a fresh item list before the listener hears of
 * success or failure. The object can be passed between Android components as a Parcel, so
 * writeToParcel and the Parcel constructor must keep the same field order; Java serialization
 * skips the listener.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniouniversal.enums.ADTipoCatalogoBolsaTrabajo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADColeccionCatalogo implements Parcelable, Serializable {

    /**
     * Set by actualizarColeccion and read only when a download ends, so whichever listener is in
     * place at that moment is the one notified; transient keeps it out of Java serialization, and
     * it is not written to the Parcel either.
     */
    private transient ListenerADColeccionCatalogo _listenerADColeccionCatalogo ;
    /**
     * Replaced by a new list on each successful parse and never cleared, so a list obtained
     * earlier through get_listaCatalogo keeps its old items.
     */
    private LinkedList<ADCatalogoBolsaTrabajo> _listaCatalogo = new LinkedList<>() ;
    /**
     * Sent with every download; the constructor stores the caller's map itself, so changes the
     * caller makes afterwards reach the next request.
     */
    private HashMap<String, String> _mapParameters = new HashMap<>() ;
    private ADTipoCatalogoBolsaTrabajo _tipoCatalogoBolsaTrabajo;
    private String _identificador ;

    public ADColeccionCatalogo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: identifier, entry count, key/value pairs,
     * typed item list, then the type; a count of 0 leaves the map empty.
     */
    protected ADColeccionCatalogo(Parcel in) {
        _identificador = in.readString() ;
        int size = in.readInt() ;
        for (int i = 0; i < size; i++) {
            String cadKey = in.readString() ;
            String cadValue = in.readString() ;
            _mapParameters.put(cadKey, cadValue) ;
        }
        ArrayList<ADCatalogoBolsaTrabajo> lisItemCatalogo = new ArrayList<>() ;
        in.readTypedList(lisItemCatalogo, ADCatalogoBolsaTrabajo.CREATOR) ;
        _listaCatalogo = new LinkedList<>(lisItemCatalogo) ;
        _tipoCatalogoBolsaTrabajo = in.readParcelable(ADTipoCatalogoBolsaTrabajo.class.getClassLoader()) ;
    }

    /**
     * The raw HashMap is stored without copying, and its entries must be Strings because
     * writeToParcel reads them as Strings. setTipoCatalogo switches on the identifier, so a null
     * identifier throws a NullPointerException here.
     */
    public ADColeccionCatalogo(String cadIdentificador, HashMap mapParameters) {
        set_identificador(cadIdentificador);
        setTipoCatalogo(cadIdentificador);
        _mapParameters = mapParameters ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_identificador) ;
        // The size goes first so the Parcel constructor knows how many key/value pairs to read
        // back.
        dest.writeInt(_mapParameters.size()) ;
        for (Map.Entry<String, String> entry : _mapParameters.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // Items are copied one by one, in list order, into an ArrayList and written as a typed
        // list, which the Parcel constructor reads back through ADCatalogoBolsaTrabajo.CREATOR.
        ArrayList<ADCatalogoBolsaTrabajo> lisItemCatalogo = new ArrayList<>() ;
        for (int i = 0; i < _listaCatalogo.size(); i++) {
            lisItemCatalogo.add(_listaCatalogo.get(i)) ;
        }
        dest.writeTypedList(lisItemCatalogo);
        dest.writeParcelable(_tipoCatalogoBolsaTrabajo, flags);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create arrays of them.
     */
    public static final Creator<ADColeccionCatalogo> CREATOR = new Creator<ADColeccionCatalogo>() {
        @Override
        public ADColeccionCatalogo createFromParcel(Parcel in) {
            return new ADColeccionCatalogo(in);
        }

        @Override
        public ADColeccionCatalogo[] newArray(int size) {
            return new ADColeccionCatalogo[size];
        }
    };

    /**
     * Each call replaces the stored listener before starting a new download, so the result of any
     * download still running is reported to the newest listener.
     */
    public void actualizarColeccion(ListenerADColeccionCatalogo listenerCatalogo){
        this._listenerADColeccionCatalogo = listenerCatalogo ;
        obtenerColeccion();
    }

    private void obtenerColeccion(){
        ADHiloDescarga hiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String response) {
                // A null response is treated as a failed download, which the manager's cache does
                // not keep, so the next request for this catalog downloads it again.
                if(response != null) {
                    obtenerCatalogos(response);
                } else{
                    ADCatalogosBolsaTrabajoManager.get_mapCatalogos().remove(_identificador);
                    _listenerADColeccionCatalogo.onColeccionFail();
                }
            }
        }, _mapParameters);
        // The request parameters went to the ADHiloDescarga constructor above; execute receives
        // only the fixed endpoint.
        hiloDescarga.execute(URI.create("http://catalogos.example/bolsadetrabajo/api.php")) ;

    }

    /**
     * Accepts "data" either as an array, giving one item per element, or as a single object,
     * giving a one-item list; for example {"data":{...}} yields a list of size 1. An empty array,
     * a missing or non-container "data", or unparsable text all report failure, and in those cases
     * the previous item list stays in place.
     */
    private void obtenerCatalogos(String responseString){

        try {
            JSONObject jobjRespuesta = new JSONObject(responseString) ;

            if(jobjRespuesta.optJSONArray("data") != null){
                JSONArray jsoArrCatalogo = jobjRespuesta.optJSONArray("data");
                if(jsoArrCatalogo != null && jsoArrCatalogo.length() > 0) {
                    _listaCatalogo = new LinkedList<ADCatalogoBolsaTrabajo>() ;
                    for (int i = 0; i < jsoArrCatalogo.length(); i++) {
                        JSONObject jsoItemCatalogo = jsoArrCatalogo.optJSONObject(i);
                        ADCatalogoBolsaTrabajo itemCatalogo = new ADCatalogoBolsaTrabajo(jsoItemCatalogo);
                        _listaCatalogo.add(itemCatalogo) ;
                    }
                    if(_listenerADColeccionCatalogo != null){
                        _listenerADColeccionCatalogo.onColeccionSuccess(this);
                    }
                } else{
                    this._listenerADColeccionCatalogo.onColeccionFail();
                }
            } else if(jobjRespuesta.optJSONObject("data") != null){
                JSONObject jsoItemCatalogo = jobjRespuesta.optJSONObject("data") ;

                _listaCatalogo = new LinkedList<>() ;
                _listaCatalogo.add(new ADCatalogoBolsaTrabajo(jsoItemCatalogo)) ;
                if(_listenerADColeccionCatalogo != null){
                    _listenerADColeccionCatalogo.onColeccionSuccess(this);
                }

            } else{
                if(this._listenerADColeccionCatalogo != null) {
                    this._listenerADColeccionCatalogo.onColeccionFail();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            this._listenerADColeccionCatalogo.onColeccionFail();
        }
    }

    public String get_identificador() {
        return _identificador;
    }

    private void set_identificador(String cadIdentificador) {
        this._identificador = cadIdentificador;
    }

    /**
     * Returns the live parameter map, not a copy; edits change the next download and what
     * writeToParcel writes.
     */
    public HashMap<String, String> get_hashMap() {
        return _mapParameters;
    }

    private void set_hashMap(HashMap hashMap) {
        this._mapParameters = hashMap;
    }

    /**
     * Returns the current list object; after a later successful download this reference is no
     * longer the one the object holds.
     */
    public LinkedList<ADCatalogoBolsaTrabajo> get_listaCatalogo() {
        return _listaCatalogo;
    }

    private void set_listaCatalogo(LinkedList<ADCatalogoBolsaTrabajo> listaCatalogo) {
        this._listaCatalogo = listaCatalogo;
    }

    public ADTipoCatalogoBolsaTrabajo get_tipoCatalogoBolsaTrabajo() {
        return _tipoCatalogoBolsaTrabajo;
    }

    private void set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo tipoCatalogoBolsaTrabajo) {
        this._tipoCatalogoBolsaTrabajo = tipoCatalogoBolsaTrabajo;
    }

    /**
     * Maps the numeric identifier string to a catalog type; for example "5" gives
     * TipoCatalogoSubareas. Any string not listed, such as "0" or "23", matches no case and leaves
     * the type unchanged, which after construction means null.
     */
    private void setTipoCatalogo(String identificador) {

        switch (identificador){
            case "1" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoDisponibilidad);
                break;
            case "2" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoAreasInteres);
                break;
            case "3" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoIdiomas);
                break;
            case "4" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoAreas);
                break;
            case "5" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoSubareas);
                break;
            case "6" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoPaquete);
                break;
            case "7" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoEquipos);
                break;
            case "8" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoEstados);
                break;
            case "9" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoLicencia);
                break;
            case "10" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoSexo);
                break;
            case "11" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoEstadoCivil);
                break;
            case "12" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoMunicipios);
                break;
            case "13" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoMedioEnterado);
                break;
            case "14" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoNacionalidad);
                break;
            case "15" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoNivelDominio);
                break;
            case "16" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoGradoAcademico);
                break;
            case "17" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoProfesion);
                break;
            case "18" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoInstituto);
                break;
            case "19" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoTituloRecibido);
                break;
            case "20" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoSalario);
                break;
            case "21" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoPublicidad);
                break;
            case "22" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoTipoEmpleo);
                break;
            case "24" :
                set_tipoCatalogoBolsaTrabajo(ADTipoCatalogoBolsaTrabajo.TipoCatalogoTipoSangre);
                break;
        }

    }
}
