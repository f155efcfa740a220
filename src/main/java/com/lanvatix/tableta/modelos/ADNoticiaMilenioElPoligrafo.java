/*
 * Models a fact-check item whose list JSON carries an actor, a place, a summary and a
 * tipoPoligrafo code. Converting the list JSON maps that code through a switch to two drawable
 * resource ids and a tracking label, all kept as fields the UI reads through getters. The detail
 * JSON adds content, media, times, share URL, section and related items, each related item being
 * another ADNoticiaMilenioElPoligrafo that shares this one's etiqueta and parent collection. State
 * travels through Parcels with the subclass fields written after the superclass's.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.menu.ADConfig;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioElPoligrafo extends ADNoticiaMilenio{

    /**
     * Raw tipoPoligrafo code; codes such as "13_2" are not numbers, which is why the switch
     * compares strings.
     */
    private String _status;
    private String _actor;
    private String _lugar;
    /**
     * Drawable resource ids chosen by the switch; they stay 0 on a new object when no case
     * matches.
     */
    private int _idImagene;
    private int _blanco;
    /**
     * Tracking label chosen alongside the icons; null until a recognised code is converted.
     */
    private String _statusMarcar;
    private String _etiqueta;

    /**
     * Stores etiqueta once the superclass constructor has returned; related items built in
     * setRelacionadas receive the same value.
     */
    public ADNoticiaMilenioElPoligrafo(JSONObject noticia, ADTipoNoticia tipoNoticia, ADConfig config, String pubInterior, String padre, String etiqueta, ADTageoAplicacion Apl) {
        super(noticia, tipoNoticia, config, pubInterior, padre, Apl);
        _etiqueta = etiqueta;
    }

    /**
     * Builds an item from an id alone; no list JSON is converted here, so the code, icons and
     * label keep their defaults.
     */
    public ADNoticiaMilenioElPoligrafo(String id, ADTipoNoticia tipoNoticia, boolean leida, ADTageoAplicacion Apl) {
        super(id, tipoNoticia, leida, Apl);
    }

    public  int getImagen(){
        return _idImagene;
    }

    /**
     * The read order must match writeToParcel: status, actor, place, both icon ids, config,
     * etiqueta, tracking label.
     */
    protected ADNoticiaMilenioElPoligrafo(Parcel in) {
        super(in);
        set_status(in.readString());
        set_actor(in.readString());
        set_lugar(in.readString());
        // Icon ids are restored as the raw ints written, not recomputed from the status code.
        _idImagene = in.readInt();
        set_blanco(in.readInt());
        _config = in.<ADConfig>readParcelable(ADConfig.class.getClassLoader());
        _etiqueta = in.readString();
        _statusMarcar = in.readString();
    }

    public static final Parcelable.Creator<ADNoticiaMilenioElPoligrafo> CREATOR = new Parcelable.Creator<ADNoticiaMilenioElPoligrafo>() {
        @Override
        public ADNoticiaMilenioElPoligrafo createFromParcel(Parcel p) {
            return new ADNoticiaMilenioElPoligrafo(p);
        }

        @Override
        public ADNoticiaMilenioElPoligrafo[] newArray(int i) {
            return new ADNoticiaMilenioElPoligrafo[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write in the same order the parcel constructor reads; adding a field means changing
        // both.
        super.writeToParcel(dest, flags);
        dest.writeString(get_status());
        dest.writeString(get_actor());
        dest.writeString(get_lugar());
        dest.writeInt(_idImagene);
        dest.writeInt(get_blanco());
        dest.writeParcelable(_config,flags);
        dest.writeString(_etiqueta);
        dest.writeString(_statusMarcar);
    }

    private void set_status(String satus) {
        this._status = satus;
    }

    @Override
    protected void setNoticiaConConversion(JSONObject nueva) {
        setNoticiaValida(false);
        // optString falls back to an empty string when a key is absent, so _status is non-null and
        // an absent code reaches the default branch.
        setIdNoticia(nueva.optString("id", ""));
        set_actor(nueva.optString("actor", ""));
        setTitulo(nueva.optString("titulo", ""));
        setResumen(nueva.optString("resumen", ""));
        set_lugar(nueva.optString("lugar", ""));
        set_status(nueva.optString("tipoPoligrafo", ""));

        // Each verdict type picks its icons and tracking label
        switch (_status){
            case "4":
                _idImagene = R.drawable.poligrafo_cuentochino_tableta;
                set_blanco(R.drawable.poligrafo_cuentochino_blanco_tableta);
                _statusMarcar = "cuento_chino";
               break;
            case "5":
                _idImagene = R.drawable.poligrafo_falso_tableta;
                set_blanco(R.drawable.poligrafo_falso_blanco_tableta);
                _statusMarcar = "falso";
               break;
            case "6":
                _idImagene = R.drawable.poligrafo_mayormentefalso_tableta;
                set_blanco(R.drawable.poligrafo_mayormentefalso_blanco_tableta);
                _statusMarcar = "mayor_mente_falso";
               break;
            case "7":
                _idImagene = R.drawable.poligrafo_verdadamedias_tableta;
                set_blanco(R.drawable.poligrafo_verdadamedias_blanco_tableta);
                _statusMarcar = "verdad_a_medias";
               break;
            case "8":
                _idImagene = R.drawable.poligrafo_mayormentecierto_tableta;
                set_blanco(R.drawable.poligrafo_mayormentecierto_blanco_tableta);
                _statusMarcar = "mayor_mente_cierto";
               break;
            case "9":
                _idImagene = R.drawable.poligrafo_cierto_tableta;
                set_blanco(R.drawable.poligrafo_cierto_blanco_tableta);
                _statusMarcar = "cierto";
                break;
            case "10":
                _idImagene = R.drawable.postura_firme_tableta;
                set_blanco(R.drawable.postura_firme_blanco_tableta);
                _statusMarcar = "firme";
               break;
            case "11":
                _idImagene = R.drawable.postura_flexible_tableta;
                set_blanco(R.drawable.postura_flexible_blanco_tableta);
                _statusMarcar = "flexible";
               break;
            case "12":
                _idImagene = R.drawable.postura_bandazo_tableta;
                set_blanco(R.drawable.postura_bandazo_blanco_tableta);
                _statusMarcar = "bandazo";
               break;
            case "16":
                _idImagene = R.drawable.promesa_cumplida_tableta;
                set_blanco(R.drawable.promesa_cumplida_blanco_tableta);
                _statusMarcar = "cumplida";
               break;
            // Codes 13, 14 and 15 carry a suffix _1, _2 or _3; for example "13_2" selects the
            // promesa_rota_cincuenta pair and the label rota_50.
            case "13_3":
                _idImagene = R.drawable.promesa_rota_setentaycinco_azul_tableta;
                set_blanco(R.drawable.promesa_rota_setentaycinco_blanco_tableta);
                _statusMarcar = "rota_75";
               break;
            case "13_2":
                _idImagene = R.drawable.promesa_rota_cincuenta_azul_tableta;
                set_blanco(R.drawable.promesa_rota_cincuenta_blanco_tableta);
                _statusMarcar = "rota_50";
               break;
            case "13_1":
                _idImagene = R.drawable.promesa_rota_cero_azul_tableta;
                set_blanco(R.drawable.promesa_rota_cero_blanco_tableta);
                _statusMarcar = "rota_0";
               break;
            case "14_3":
                _idImagene = R.drawable.promesa_en_proceso_setentaycinco_azul_tableta;
                set_blanco(R.drawable.promesa_en_proceso_setentaycinco_blanco_tableta);
                _statusMarcar = "en_proceso_75";
               break;
            case "14_2":
                _idImagene = R.drawable.promesa_en_proceso_cincuenta_azul_tableta;
                set_blanco(R.drawable.promesa_en_proceso_cincuenta_blanco_tableta);
                _statusMarcar = "en_proceso_50";
               break;
            case "14_1":
                _idImagene = R.drawable.promesa_en_proceso_cero_azul_tableta;
                set_blanco(R.drawable.promesa_en_proceso_cero_blanco_tableta);
                _statusMarcar = "en_proceso_0";
               break;
            case "15_3":
                _idImagene = R.drawable.promesa_estancada_setentaycinco_azul_tableta;
                set_blanco(R.drawable.promesa_estancada_setentaycinco_blanco_tableta);
                _statusMarcar = "estancada_75";
               break;
            case "15_2":
                _idImagene = R.drawable.promesa_estancada_cincuenta_azul_tableta;
                set_blanco(R.drawable.promesa_estancada_cincuenta_blanco_tableta);
                _statusMarcar = "estancada_50";
               break;
            case "15_1":
                _idImagene = R.drawable.promesa_estancada_cero_azul_tableta;
                set_blanco(R.drawable.promesa_estancada_cero_blanco_tableta);
                _statusMarcar = "estancada_cero";
               break;
            // An unknown code, for example "3" or "", changes nothing, so a reused object keeps
            // the icons and label from an earlier conversion.
            default:
                break;
        }
        // Runs after the switch and reads the id stored at the top of this method.
        setUriNoticia(idNoticia());
    }

    @Override
    protected void setUriNoticia(String nUri) {
        try {
            // For id 42 the URI path ends in 42.json; on URISyntaxException the previous URI is
            // kept.
            _uriNoticia = new URI("http://www.diario.example/milappservices/poligrafoe/" + nUri + ".json");
        }catch (URISyntaxException e) {}
    }

    public String get_status() {
        return _status;
    }

    @Override
    protected void setDetalleConConversion(JSONObject detalle) {

        // The status code and icons are not read here, so they always come from the list JSON or a
        // parcel.
        setNoticiaValida(false);
        setTitulo(detalle.optString("titulo", ""));
        setContenido(detalle.optString("contenido", ""));
        setMediaConConversion(detalle.optJSONArray("media"));
        setHoraPublicacion(detalle.optString("hora", ""));
        _fechaPublicacion = detalle.optString("fecha", "");
        setUrlCompartir(detalle.optString("urlCompartir", ""));
        setRelacionadas(detalle.optJSONArray("relacionadas"));
        // Section comes from the detail JSON here, while the list-level conversion does not read
        // it.
        setSeccion(detalle.optString("seccion", ""));
    }

    public String get_lugar() {
        return _lugar;
    }

    private void set_lugar(String _lugar) {
        this._lugar = _lugar;
    }

    public String get_actor() {
        return _actor;
    }

    private void set_actor(String _actor) {
        this._actor = _actor;
    }

    public int get_blanco() {
        return _blanco;
    }

    private void set_blanco(int _blanco) {
        this._blanco = _blanco;
    }

    @Override
    protected void setRelacionadas(JSONArray relacionadas) {
        if (_relacionadas == null) {
            _relacionadas = new LinkedList<>();
        } else {
            // Clearing an existing list means each detail conversion replaces the related items
            // rather than appending.
            _relacionadas.clear();
        }
        if(relacionadas != null) {
            for(int s = 0; s < relacionadas.length(); s += 1) {
                // Each related item gets the ElPoligrafo type, this item's etiqueta and tracking
                // object, an empty parent string, and a fresh ADConfig when _config is null.
                ADNoticiaMilenioElPoligrafo nRel = new ADNoticiaMilenioElPoligrafo(relacionadas.optJSONObject(s), ADTipoNoticia.ADTipoNoticiaElPoligrafo, _config == null?new ADConfig():_config, _pubInterior, "", _etiqueta, _tageoAplicacion);
                agregaRelacionada(nRel);
            }
            // Runs after all additions so every related entry points at this item's parent
            // collection.
            for(int t = 0; t < _relacionadas.size(); t += 1) {
                ((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(_coleccionPadre);
            }
        }
    }

    public String get_etiqueta() {
        return _etiqueta;
    }

    /**
     * Returns the label chosen by the switch, for example "falso" for code "5"; null if no
     * recognised code was ever converted.
     */
    public String get_statusMarcar() {
        return _statusMarcar;
    }
}
