/*
 * Models an actor entry. A summary JSON object supplies the actor name, summary, title, place,
 * thumbnail and id, and the id then yields the actor's detail URI. A detail JSON object later adds
 * content, time, date, media, share URL and the list of declarations. Only the first constructor
 * stores an ADConfig and a label; the other two leave both null. Every extra field goes through a
 * Parcel in a fixed order that the Parcel constructor mirrors.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.iMenu.ADConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioActor extends ADNoticiaMilenio {

    /**
     * Config and label are assigned only after the base constructor returns, so they are still
     * null while that constructor runs.
     */
    public ADNoticiaMilenioActor(JSONObject noticia, ADTipoNoticia tipo, Map<String, Object> conversiones, String pubInterior, String idenPadre, ADConfig config, String etiqueta) {
        super(noticia, tipo, conversiones, pubInterior, idenPadre);
        set_config(config);
        _etiqueta = etiqueta;
    }

    public ADNoticiaMilenioActor(String idNoticia, ADTipoNoticia tipo) {
        super(idNoticia, tipo);
    }

    public ADNoticiaMilenioActor(String coleccion, ADTipoNoticia tipo, boolean ultima) {
        super(coleccion,tipo, ultima);
    }

    @Override
    protected void setNoticiaConConversion(JSONObject jsonObject) {

        setNoticiaValida(false);
        // The id is read as an int, so a missing or non-numeric "id" becomes "0" and a value like
        // 42 becomes "42".
        setIdNoticia(String.valueOf(jsonObject.optInt("id", 0)));
        set_actor(jsonObject.optString("actor",""));
        setResumen(jsonObject.optString("resumen",""));
        setTitulo(jsonObject.optString("titulo", ""));
        set_lugar(jsonObject.optString("lugar", ""));
        set_imagenActor(jsonObject.optString("thumbnail",""));
        // This must follow setIdNoticia because it reads the id that was just set.
        setUriNoticia(idNoticia());
    }



    @Override
    protected void setDetalleConConversion(JSONObject jsonObject) {

        setNoticiaValida(false);
        setTitulo(jsonObject.optString("titulo",""));
        setContenido(jsonObject.optString("contenido",""));
        setHoraPublicacion(jsonObject.optString("hora", ""));
        setMediaConConversion(jsonObject.optJSONArray("media"));
        _fechaPublicacion = jsonObject.optString("fecha", "");
        setUrlCompartir(jsonObject.optString("urlCompartir", ""));
        // A missing "declaraciones" array leaves an empty list rather than null.
        set_listaDeclaraciones(jsonObject.optJSONArray("declaraciones"));

    }

    private String _actor;
    private String _imagenActor;
    private String _lugar;
    private LinkedList<ADDeclaraciones> _listaDeclaraciones;
    private ADConfig _config;
    private String _etiqueta;

    private void set_imagenActor(String imagenActor) { _imagenActor = imagenActor; }

    public String get_imagenActor() {
        return _imagenActor;
    }

    @Override
    protected void setUriNoticia(String nUri) {
        try {
            // With id "42" this gives .../poligrafoe/actor/42.json. If the string is not a valid
            // URI, the exception is ignored and _uriNoticia keeps its previous value.
            _uriNoticia = new URI("http://www.milenio.com/milappservices/poligrafoe/actor/"+ nUri +".json");
        } catch (URISyntaxException e) {
        }
    }


    public String get_actor() { return _actor; }

    private void set_actor(String _actor) { this._actor = _actor; }

    public String get_lugar() {return _lugar;}

    private void set_lugar(String _lugar) {this._lugar = _lugar;}

    public LinkedList<ADDeclaraciones> get_listaDeclaraciones() {return _listaDeclaraciones;}

    private void set_listaDeclaraciones(JSONArray listaDeclaraciones) {

        // One list is reused across calls, and clearing it drops any earlier declarations, so the
        // list holds only the latest array.
        if (_listaDeclaraciones == null)
            _listaDeclaraciones = new LinkedList<>();

        _listaDeclaraciones.clear();
        if(listaDeclaraciones != null)
        {
            for(int s=0; s<listaDeclaraciones.length(); s++)
            {
                // An element that is not a JSON object reaches ADDeclaraciones as null.
                _listaDeclaraciones.add(new ADDeclaraciones(listaDeclaraciones.optJSONObject(s)));
            }
        }
    }

    public ADConfig get_config() {return _config;}

    private void set_config(ADConfig _config) {this._config = _config;}

    public String get_etiqueta(){return _etiqueta;}

    /**
     * The write order must match the Parcel constructor: base fields, image, actor, place, config,
     * declarations, then _etiqueta.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this._imagenActor);
        dest.writeString(this._actor);
        dest.writeString(this._lugar);
        dest.writeParcelable(this._config, flags);
        // A null declaration list is written as an empty typed list, so after a Parcel round trip
        // the list is empty rather than null.
        ArrayList<ADDeclaraciones> parcelables = new ArrayList<>();
        if (this._listaDeclaraciones != null)
        {
            for (int i =0 ; i < this._listaDeclaraciones.size() ; i++)
                parcelables.add(this._listaDeclaraciones.get(i));
        }
        dest.writeTypedList(parcelables);
        dest.writeString(this._etiqueta);
    }

    protected ADNoticiaMilenioActor(Parcel in) {
        super(in);
        this._imagenActor = in.readString();
        this._actor = in.readString();
        this._lugar = in.readString();
        this._config = (ADConfig) in.readParcelable(ADConfig.class.getClassLoader());
        ArrayList<ADDeclaraciones> arrayListDeclaraciones = new ArrayList<>();
        in.readTypedList(arrayListDeclaraciones, ADDeclaraciones.CREATOR);
        this._listaDeclaraciones = new LinkedList<>(arrayListDeclaraciones);
        this._etiqueta = in.readString();
    }

    public static final Parcelable.Creator<ADNoticiaMilenioActor> CREATOR = new Parcelable.Creator<ADNoticiaMilenioActor>() {
        @Override
        public ADNoticiaMilenioActor createFromParcel(Parcel source) {
            return new ADNoticiaMilenioActor(source);
        }

        @Override
        public ADNoticiaMilenioActor[] newArray(int size) {
            return new ADNoticiaMilenioActor[size];
        }
    };
}
