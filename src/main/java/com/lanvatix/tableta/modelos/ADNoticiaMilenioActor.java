/*
 * Models one actor entry of a fact-check feed: the list JSON fills the id, actor name, summary,
 * title, place and thumbnail, and a later detail JSON adds content, times, media, share URL and a
 * list of ADDeclaraciones statements. The resource URI is rebuilt from the id each time the list
 * JSON is converted. Instances travel between Android components as Parcelables, with the subclass
 * fields appended after the superclass data, so the parcel constructor and writeToParcel must stay
 * in lockstep.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.menu.ADConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioActor extends ADNoticiaMilenio {
    private String _imagenActor;
    private String _actor;
    private String _lugar;
    /**
     * Statements parsed from the detail JSON; null until the detail JSON is converted or the item
     * is read from a parcel.
     */
    private LinkedList<ADDeclaraciones> _listaDeclaraciones;
    private String _etiqueta;

    protected void setNoticiaConConversion(JSONObject nueva) {
        setNoticiaValida(false);
        // optInt turns a missing or non-numeric id into 0, so the stored id is a decimal string
        // such as "42" or "0".
        setIdNoticia(String.valueOf(nueva.optInt("id", 0)));
        set_actor(nueva.optString("actor", ""));
        setResumen(nueva.optString("resumen", ""));
        setTitulo(nueva.optString("titulo", ""));
        set_lugar(nueva.optString("lugar", ""));
        set_imagenActor(nueva.optString("thumbnail", ""));
        // Must follow setIdNoticia, because the URI is built from the id just stored.
        setUriNoticia(idNoticia());
    }

    public ADNoticiaMilenioActor(JSONObject noticia, ADTipoNoticia tipoNoticia, ADConfig config, String pubInterior, String padre, String etiqueta, ADTageoAplicacion Apl) {
        super(noticia, tipoNoticia, config, pubInterior, padre, Apl);
        _etiqueta = etiqueta;
    }

    /**
     * The read order must match writeToParcel exactly: image, actor, place, config, the
     * statements list, then the tag.
     */
    protected ADNoticiaMilenioActor(Parcel in) {
        super(in);
        set_imagenActor(in.readString());
        set_actor(in.readString());
        set_lugar(in.readString());
        _config = in.<ADConfig>readParcelable(ADConfig.class.getClassLoader());
        ArrayList<ADDeclaraciones> lista = new ArrayList<ADDeclaraciones>();
        in.readTypedList(lista, ADDeclaraciones.CREATOR);
        // Because writeToParcel writes a null list as an empty one, the list is never null after
        // reading.
        _listaDeclaraciones = new LinkedList<>(lista);
        _etiqueta = in.readString();
    }

    public static final Parcelable.Creator<ADNoticiaMilenioActor> CREATOR = new Parcelable.Creator<ADNoticiaMilenioActor>() {
        @Override
        public ADNoticiaMilenioActor createFromParcel(Parcel p) {
            return new ADNoticiaMilenioActor(p);
        }

        @Override
        public ADNoticiaMilenioActor[] newArray(int i) {
            return new ADNoticiaMilenioActor[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(get_imagenActor());
        dest.writeString(get_actor());
        dest.writeString(get_lugar());
        dest.writeParcelable(_config, flags);
        // Copying into an ArrayList lets a null statement list be written as an empty typed list,
        // so the reader always finds a list to read.
        ArrayList<ADDeclaraciones> lista = new ArrayList<>();
        if (get_listaDeclaraciones() != null) {
            for (int i = 0; i < get_listaDeclaraciones().size(); i += 1) {
                lista.add(get_listaDeclaraciones().get(i));
            }
        }
        dest.writeTypedList(lista);
        dest.writeString(_etiqueta);
    }

    @Override
    protected void setDetalleConConversion(JSONObject detalle) {
        setNoticiaValida(false);
        setTitulo(detalle.optString("titulo", ""));
        setContenido(detalle.optString("contenido", ""));
        setHoraPublicacion(detalle.optString("hora", ""));
        setMediaConConversion(detalle.optJSONArray("media"));
        _fechaPublicacion = detalle.optString("fecha","");
        setUrlCompartir(detalle.optString("urlCompartir", ""));
        // Runs last and replaces the whole statement list, so a detail response without
        // declaraciones leaves the list empty instead of keeping older entries.
        set_listaDeclaraciones(detalle.optJSONArray("declaraciones"));
    }

    private void set_imagenActor(String thumb) {
        _imagenActor = thumb;
    }

    public String get_imagenActor() {
        return _imagenActor;
    }

    @Override
    protected void setUriNoticia(String nUri) {
        try {
            // For id 42 the path ends in 42.json; if the string is not a valid URI the previous
            // _uriNoticia is kept.
            _uriNoticia = new URI("http://www.diario.example/milappservices/poligrafoe/actor/" + nUri + ".json");
        }catch (URISyntaxException e) {}
    }

    public String get_actor() {
        return _actor;
    }

    private void set_actor(String _actor) {
        this._actor = _actor;
    }

    public String get_lugar() {
        return _lugar;
    }

    private void set_lugar(String _lugar) {
        this._lugar = _lugar;
    }

    public LinkedList<ADDeclaraciones> get_listaDeclaraciones() {
        return _listaDeclaraciones;
    }

    private void set_listaDeclaraciones(JSONArray declaraciones) {
        if(_listaDeclaraciones == null){
            _listaDeclaraciones = new LinkedList<>();
        }
        // Clearing before adding means repeated detail conversions replace, not append, the
        // statements; one ADDeclaraciones is built per array element, in array order.
        _listaDeclaraciones.clear();
        if (declaraciones != null) {
            for(int i = 0; i < declaraciones.length(); i += 1) {
                _listaDeclaraciones.add(new ADDeclaraciones(declaraciones.optJSONObject(i)));
            }
        }
    }

    public String get_etiqueta() {
        return _etiqueta;
    }
}
