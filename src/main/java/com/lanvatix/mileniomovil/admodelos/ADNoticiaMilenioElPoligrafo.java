/*
 * Models a fact-check ("poligrafo") news item, with a verdict image and label picked from a code
 * in the feed. setNoticiaConConversion reads the list JSON with fixed keys. It maps
 * "tipoPoligrafo" first to a case index and then to a coloured drawable, a white drawable and a
 * text label, and builds the item's URI. setDetalleConConversion fills the detail fields and
 * rebuilds related items as new instances that share this item's config and etiqueta. The extra
 * fields travel through Parcel in a fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioElPoligrafo extends ADNoticiaMilenio{

    /**
     * Raw "tipoPoligrafo" code from the list JSON, such as "9" or "14_2". Both switches in
     * setNoticiaConConversion are driven by it, and it is parceled as is.
     */
    private String _status;
    /**
     * Text label chosen for the code, e.g. "verdad_a_medias" for code "7". It stays null when the
     * code matches no case.
     */
    private String _statusMarcar;
    private String _actor;
    private String _lugar;
    /**
     * Drawable id of the coloured verdict image. It is 0 until a known code assigns it.
     */
    private int _idImagene;
    /**
     * Drawable id of the white variant of the same verdict. It is set in the same case as
     * _idImagene, so the two always describe the same verdict.
     */
    private int _blanco;

    /**
     * Passed on unchanged to every related item built in setRelacionadas, and parceled as a nested
     * Parcelable.
     */
    private ADConfig _config;
    private String _etiqueta;//etiqueta para determinar a que tema pertenece en el poligrafo

    /**
     * Android uses this to rebuild the object from a Parcel, through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ADNoticiaMilenioElPoligrafo> CREATOR = new Parcelable.Creator<ADNoticiaMilenioElPoligrafo>() {
        @Override
        public ADNoticiaMilenioElPoligrafo createFromParcel(Parcel parcel) {
            return new ADNoticiaMilenioElPoligrafo(parcel);
        }

        @Override
        public ADNoticiaMilenioElPoligrafo[] newArray(int i) {
            return new ADNoticiaMilenioElPoligrafo[i];
        }
    };

    /**
     * Builds an item from an id only. Status, images and label stay unset until a JSON is parsed.
     */
    public ADNoticiaMilenioElPoligrafo(String nId, ADTipoNoticia nTipo) {
        super(nId, nTipo);
    }

    /**
     * Config and etiqueta are stored after the base constructor returns. setRelacionadas then
     * hands them to each related item.
     */
    public ADNoticiaMilenioElPoligrafo(JSONObject jsonObject, ADTipoNoticia nTipo, Map<String, Object> conversiones, String pubInterior, String idenPad, ADConfig config, String etiq) {
        super(jsonObject, nTipo, conversiones, pubInterior, idenPad);

        set_config(config);
        _etiqueta=etiq;
    }

    /**
     * Delegates entirely to the base class. Like the id-only constructor, it leaves the poligrafo
     * fields unset.
     */
    public ADNoticiaMilenioElPoligrafo(String nUri, ADTipoNoticia nTipo, boolean nRelacionada) {
        super(nUri, nTipo, nRelacionada);
    }

    /**
     * Returns the coloured drawable id chosen by setNoticiaConConversion.
     */
    public int getImagen(){
        return _idImagene;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: status, actor, lugar,
     * idImagene, blanco, config, etiqueta, statusMarcar. Change both methods together.
     */
    protected ADNoticiaMilenioElPoligrafo(Parcel in) {
        super(in);
        _status=in.readString();
        _actor=in.readString();
        _lugar=in.readString();
        _idImagene=in.readInt();
        _blanco=in.readInt();
        // The ADConfig class loader is needed so the Parcel can find that type's CREATOR when
        // unmarshalling the nested object.
        _config=in.readParcelable(ADConfig.class.getClassLoader());
        _etiqueta=in.readString();
        _statusMarcar=in.readString();
    }

    /**
     * The base fields are written first, so that super(in) in the Parcel constructor consumes them
     * before the subclass fields are read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(_status);
        dest.writeString(_actor);
        dest.writeString(_lugar);
        dest.writeInt(_idImagene);
        dest.writeInt(_blanco);
        dest.writeParcelable(_config,flags);
        dest.writeString(_etiqueta);
        dest.writeString(_statusMarcar);

    }

    private void set_status(String satus) {
        _status = satus;
    }

    /**
     * Parses a list entry with fixed key names rather than the conversion tables, then resolves
     * the verdict code into images and a label.
     */
    @Override
    protected void setNoticiaConConversion(JSONObject jsonObject) {


        // The item starts as invalid, and nothing in this method marks it valid.
        setNoticiaValida(false);

        setIdNoticia(jsonObject.optString("id",""));
        set_actor(jsonObject.optString("actor",""));
        setTitulo(jsonObject.optString("titulo",""));
        setResumen(jsonObject.optString("resumen",""));

        set_lugar(jsonObject.optString("lugar",""));
        // A missing key yields "", which matches no case below, so caso stays -1.
        set_status(jsonObject.optString("tipoPoligrafo",""));

        Log.e("noticia poligrafo", "------------<><>"+_status);

        // -1 means "no known code". The second switch has no case for it.
        int caso=-1;

        // Maps the code string to a case index. The indices do not follow code order: "9" gives 0,
        // "4" gives 1 and "13_1" gives 9.
        switch (_status) {
            //cuento chino
            case "4":
                caso= 1;
                break;
            //falso
            case "5":
                caso= 2;
                break;
            //mayor mente falso
            case "6":
                caso= 5;
                break;
            //verdad a medias
            case "7":
                caso= 4;
                break;
            //mayor mente cierto
            case "8":
                caso= 3;
                break;
            //cierto
            case "9":
                caso= 0;
                break;
            //firme
            case "10":
                caso= 7;
                break;
            //flexible
            case "11":
                caso= 8;
                break;
            //bandazo
            case "12":
                caso= 6;
                break;
            //promesa rota al cero
            case "13_1":
                caso= 9;
                break;
            //promesa rota al 50
            case "13_2":
                caso= 10;
                break;
            //promesa rota al 75
            case "13_3":
                caso= 11;
                break;
            //promesa proceso cero
            case "14_1":
                caso= 12;
                break;
            //promesa proceso 50
            case "14_2":
                caso= 13;
                break;
            //promesa proceso 75
            case "14_3":
                caso= 14;
                break;
            //promesa estancada cero
            case "15_1":
                caso= 15;
                break;
            //promesa estancada 50
            case "15_2":
                caso= 16;
                break;
            //promesa estancada 75
            case "15_3":
                caso= 17;
                break;
            //promesa cumplida
            case "16":
                caso= 18;
                break;


        }


        // Picks both drawables and the label for the index. For example, "14_3" gives 14, which
        // selects promesa_en_proceso_setentaycinco_azul, its _blanco twin and "en_proceso_75".
        // Index -1 assigns nothing, so the three fields keep their earlier values.
        switch(caso)
        {

            case 0:
                //cierto
                _idImagene=R.drawable.poligrafo_cierto;
                //imagen blanco negro
                _blanco=R.drawable.poligrafo_cierto_blanco;
                _statusMarcar="cierto";
                break;
            case 1:
                //cuento chino
                _idImagene=R.drawable.poligrafo_cuentochino;
                _blanco=R.drawable.poligrafo_cuentochino_blanco;
                _statusMarcar="cuento_chino";
                break;
            case 2:
                //falso
                _idImagene=R.drawable.poligrafo_falso;
                _blanco=R.drawable.poligrafo_falso_blanco;
                _statusMarcar="falso";
                break;
            case 3:
                //mayormente cierto
                _idImagene=R.drawable.poligrafo_mayormentecierto;
                //imagen blanco negro
                _blanco=R.drawable.poligrafo_mayormentecierto_blanco;
                _statusMarcar="mayor_mente_cierto";
                break;
            case 4:
                //verdad a medias
                _idImagene=R.drawable.poligrafo_verdadamedias;
                //imagen blanco negro
                _blanco=R.drawable.poligrafo_verdadamedias_blanco;
                _statusMarcar="verdad_a_medias";
                break;
            case 5:
                //mayormente falso
                _idImagene=R.drawable.poligrafo_mayormentefalso;
                _blanco=R.drawable.poligrafo_mayormentefalso_blanco;
                _statusMarcar="mayor_mente_falso";
                break;
            case 6:
                //postura bandazo
                _idImagene=R.drawable.postura_bandazo;
                //imagen blanco negro
                _blanco=R.drawable.postura_bandazo_blanco;
                _statusMarcar="bandazo";
                break;
            case 7:
                //postura firme
                _idImagene=R.drawable.postura_firme;
                //imagen blanco negro
                _blanco=R.drawable.postura_firme_blanco;
                _statusMarcar="firme";
                break;
            case 8:
                //postura flexible
                _idImagene=R.drawable.postura_flexible;
                //imagen blanco negro
                _blanco=R.drawable.postura_flexible_blanco;
                _statusMarcar="flexible";
                break;
            case 9:
                //promesa rota  al 0
                _idImagene=R.drawable.promesa_rota_cero_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_rota_cero_blanco;
                _statusMarcar="rota_0";
                break;
            case 10:
                //promesa rota  al 50
                _idImagene=R.drawable.promesa_rota_cincuenta_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_rota_cincuenta_blanco;
                _statusMarcar="rota_50";
                break;
            case 11:
                //promesa rota  al 75
                _idImagene=R.drawable.promesa_rota_setentaycinco_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_rota_setentaycinco_blanco;
                _statusMarcar="rota_75";
                break;
            case 12:
                //promesa en proceso  al 0
                _idImagene=R.drawable.promesa_en_proceso_cero_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_en_proceso_cero_blanco;
                _statusMarcar="en_proceso_0";
                break;
            case 13:
                //promesa en proceso  al 50
                _idImagene=R.drawable.promesa_en_proceso_cincuenta_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_en_proceso_cincuenta_blanco;
                _statusMarcar="en_proceso_50";
                break;
            case 14:
                //promesa en proceso  al 75
                _idImagene=R.drawable.promesa_en_proceso_setentaycinco_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_en_proceso_setentaycinco_blanco;
                _statusMarcar="en_proceso_75";
                break;
            case 15:
                //promesa estancada en 0
                _idImagene=R.drawable.promesa_estancada_cero_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_estancada_cero_blanco;
                _statusMarcar="estancada_cero";
                break;
            case 16:
                //promesa estancada en 50
                _idImagene=R.drawable.promesa_estancada_cincuenta_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_estancada_cincuenta_blanco;
                _statusMarcar="estancada_50";
                break;
            case 17:
                //promesa estancada en 75
                _idImagene=R.drawable.promesa_estancada_setentaycinco_azul;
                //imagen blanco negro
                _blanco=R.drawable.promesa_estancada_setentaycinco_blanco;
                _statusMarcar="estancada_75";
                break;
            case 18:
                //promesa cumplida
                _idImagene=R.drawable.promesa_cumplida;
                //imagen blanco negro
                _blanco=R.drawable.promesa_cumplida_blanco;
                _statusMarcar="cumplida";
                break;

        }



        // The URI is built last, from the id read above. An empty id still yields an address
        // ending in "/.json".
        setUriNoticia(idNoticia());
    }




    /**
     * The id is concatenated into a fixed service address without escaping. If URISyntaxException
     * is thrown, _uriNoticia keeps whatever it held.
     */
    @Override
    protected void setUriNoticia(String nId) {
        try {
            _uriNoticia=new URI("http://www.diario.example/appservices/poligrafoe/"+nId+".json");
        } catch (URISyntaxException e) {
        }
    }




    /**
     * Returns the raw feed code, not the label held in _statusMarcar.
     */
    public String get_status() {
        return _status;

    }


    /**
     * Fills the detail view from fixed keys. The title read here replaces the one from the list
     * entry.
     */
    @Override
    protected void setDetalleConConversion(	JSONObject jsonObject)
    {
        setNoticiaValida(false);


        setTitulo(jsonObject.optString("titulo",""));

        setContenido(jsonObject.optString("contenido",""));

        // optJSONArray returns null when "media" is absent or is not an array, and that null is
        // passed on as is.
        setMediaConConversion(jsonObject.optJSONArray("media"));

        setHoraPublicacion(jsonObject.optString("hora",""));

        // The date is written straight into the base field, with no setter involved.
        _fechaPublicacion=jsonObject.optString("fecha","");

        setUrlCompartir(jsonObject.optString("urlCompartir",""));

        // Related entries are rebuilt as poligrafo items by the override below.
        setRelacionadas(jsonObject.optJSONArray("relacionadas"));


        setSeccion(jsonObject.optString("seccion",""));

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


    /**
     * Returns the white-variant drawable id that was chosen together with _idImagene.
     */
    public int get_blanco() {
        return _blanco;
    }

    private void set_blanco(int _blanco) {
        this._blanco = _blanco;
    }

    /**
     * Rebuilds the related list from a JSON array. Each entry becomes a new poligrafo item.
     */
    @Override
    protected void setRelacionadas(JSONArray array)
    {
        // An existing list is cleared rather than replaced, so repeated detail loads do not
        // accumulate entries.
        if(_relacionadas==null)
            this._relacionadas=new LinkedList<>();
        else
            this._relacionadas.clear();

        // A null array leaves the list empty but non-null.
        if(array!=null)
        {
            for(int s=0;s<array.length();s++)
            {
                // Each related item gets the "titulares" conversion, an empty idenPad, and this
                // item's config and etiqueta. A non-object entry reaches the constructor as null
                // from optJSONObject.
                ADNoticiaMilenioElPoligrafo nRel=new ADNoticiaMilenioElPoligrafo(array.optJSONObject(s),ADTipoNoticia.ADTipoNoticiaElPoligrafo,ADConversiones.obtenerConversion("titulares"),_pubInterior,"",get_config(),_etiqueta);
                this.agregaRelacionada(nRel);
            }

            // The parent collection is set only after all items are added, so each related item
            // points to this item's _coleccionPadre.
            for(int t=0;t<_relacionadas.size();t++)
            {
                ((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(_coleccionPadre);
            }
        }


    }

    public ADConfig get_config() {
        return _config;
    }

    public void set_config(ADConfig _config) {
        this._config = _config;
    }

    public String get_etiqueta() {
        return _etiqueta;
    }

    /**
     * Returns the verdict label, e.g. "cierto" for code "9". It is null when the code was unknown.
     */
    public String get_statusMarcar() {
        return _statusMarcar;
    }
}
