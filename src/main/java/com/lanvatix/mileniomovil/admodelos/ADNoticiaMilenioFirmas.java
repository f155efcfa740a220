/*
 * Models an opinion column ("firma") with its column name and author id. The list parse uses the
 * equivalence table, and the detail parse uses the detail table. When _setCompleta is set, the
 * detail parse also replays the list parse. Related columns are built as new instances that copy
 * this one's thumbnail, column and credit. The column and author id are parceled after the base
 * fields. The author id and the publication date choose the category used when the comments view
 * is created.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;
import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioFirmas extends ADNoticiaMilenio{

    /**
     * Column name read from the list entry. It is also copied onto every related item.
     */
    private String _columna;
    /**
     * Author id. Only the detail parse sets it, and mostrarComentarios uses it to pick the comment
     * category.
     */
    private String _idAutor;
    public static final Parcelable.Creator<ADNoticiaMilenioFirmas> CREATOR = new Parcelable.Creator<ADNoticiaMilenioFirmas>() {
        @Override
        public ADNoticiaMilenioFirmas createFromParcel(Parcel parcel) {
            return new ADNoticiaMilenioFirmas(parcel);
        }

        @Override
        public ADNoticiaMilenioFirmas[] newArray(int i) {
            return new ADNoticiaMilenioFirmas[i];
        }
    };

    /**
     * Builds a column from an id alone. _setCompleta is set first, so that a later
     * setDetalleConConversion also fills the list fields. The "firmasNacional" conversions and
     * their equivalence tables are loaded here because no list JSON supplied them.
     */
    public ADNoticiaMilenioFirmas(String nId, ADTipoNoticia nTipo) {
        super(nId, nTipo);

        _setCompleta=true;

        setUriNoticia(nId);

        setConversiones(ADConversiones.obtenerConversion("firmasNacional"));

        setEquivalencias();

        setConversionesMedia();

        setEquivalenciasDetalle();

    }

    public ADNoticiaMilenioFirmas(JSONObject jsonObject, ADTipoNoticia nTipo,Map<String, Object> conversiones, String pubInt) {
        super(jsonObject, nTipo, conversiones, pubInt, "");
    }

    /**
     * Reads id, credit, column and title through the list equivalence table, then the URI and the
     * thumbnail.
     */
    @Override
    protected void setNoticiaConConversion(JSONObject jsonObject)
    {

        setNoticiaValida(false);

        setIdNoticia(jsonObject.optString(equivalencias().get("idNoticia"),""));

        setCredito(jsonObject.optString(equivalencias().get("credito"),""));


        setColumna(jsonObject.optString(equivalencias().get("columna"),""));

        setTitulo(jsonObject.optString(equivalencias().get("titulo"),""));


        setUriNoticia(idNoticia());

        // The same thumbnail value is passed as both the second and third argument, with the flag
        // set to true.
        setThumbnail(new ADMediaNoticia(this.titulo(), jsonObject.optString(equivalencias().get("thumbnail"),""),jsonObject.optString(equivalencias().get("thumbnail"),""),true));

    }





    @Override
    protected void setUriNoticia(String nId) {

        if(_setCompleta)
            try {
                _uriNoticia=new URI("http://www.diario.example/appservices/firmae/"+nId+".json");
            } catch (URISyntaxException e) {
            }
        else
            try {
                _uriNoticia=new URI("http://www.diario.example/appservices/firmae/"+nId+".json");
            } catch (URISyntaxException e) {
            }
    }


    /**
     * Replaces any earlier media list with exactly one item, built from the given object.
     */
    @Override
    protected void setMediaConConversion(JSONObject jsonArray) {
        this._listaMedia=new LinkedList<>();

        _listaMedia.add(new ADMediaNoticia(jsonArray, converMedia(), this.tipo()));


    }


    /**
     * Fills the detail fields through the detail equivalence table, and optionally the list fields
     * first.
     */
    @Override
    protected void setDetalleConConversion(	JSONObject jsonObject)
    {



        // This is true only for columns built from an id. Their list fields are then taken from
        // the detail JSON.
        if(_setCompleta)
            this.setNoticiaConConversion(jsonObject);

        setHoraPublicacion(jsonObject.optString(equivalenciasDetalle().get("pubTime"),""));

        setContenido(jsonObject.optString(equivalenciasDetalle().get("contenido"),""));

        setUrlCompartir(jsonObject.optString(equivalenciasDetalle().get("urlCompartir"),""));

        setRelacionadas(jsonObject.optJSONArray(equivalenciasDetalle().get("relacionadas")));


        // Read with a fixed key, not through equivalencias. It is kept in the parcel.
        _idAutor=jsonObject.optString("autorId", "");

    }

    public void setColumna(String nColumna) {
        _columna = nColumna;
    }


    /**
     * Rebuilds the related list. Each entry is a new column built with this item's type,
     * conversions and pubInterior.
     */
    @Override
    protected void setRelacionadas(JSONArray array)
    {
        // The list is cleared or created before filling, so a null array leaves it empty.
        if(_relacionadas==null)
            this._relacionadas=new LinkedList<>();
        else
            this._relacionadas.clear();


        if(array!=null)
            for(int s=0;s<array.length();s++)
            {
                ADNoticiaMilenioFirmas nRel=new ADNoticiaMilenioFirmas(array.optJSONObject(s), tipo(), conversiones(), _pubInterior);
                nRel.setColeccionpadre(_coleccionPadre);
                // Related items reuse this item's thumbnail, column and credit instead of reading
                // their own.
                nRel.setThumbnail(thumbnail());//La imagene es repetida
                nRel.setColumna(columna());
                nRel.setCredito(credito());
                this.agregaRelacionada(nRel);
            }

    }

    public String columna() {
        return _columna;
    }

    /**
     * Builds a multi-line debug text from the main fields. A placeholder line is used when there
     * is no thumbnail.
     */
    @Override
    public String descripcion()
    {
        String info="";


        info+=" \n/ ----------------------------- Noticia ------------------------------- /";
        info+=  " \n/ id:"+this.idNoticia();
        info+=  " \n/ urlnoticia:"+this.uriNoticia();
        info+=  " \n/ urlcompartir:"+this.urlCompartir();

        info+=  " \n/ titulo:"+this.titulo();

        info+=  " \n/ resumen:"+this.resumen();
        info+=  " \n/ horaPublicacion:"+this.horaPublicacion();

        info+=  " \n/ edicion:"+this.edicion();
        info+=  " \n/ seccion:"+this.seccion();

        info+=  " \n/ columna:"+this.columna();




        info+=   thumbnail()!=null?thumbnail().descripcion():" \n/ No tiene thumbnail";


        return info;
    }

    /**
     * The column and the author id are read after the base fields. It must match writeToParcel.
     */
    private ADNoticiaMilenioFirmas(Parcel in) {
        super(in);
        setColumna(in.readString());
        _idAutor=in.readString();

    }


    /**
     * The base fields go first, then column and author id, matching the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(columna());
        dest.writeString(_idAutor);


    }





    /**
     * Shows the comments view. The comments object is created once, with a category derived from
     * the author and the date.
     */
    @Override
    public void mostrarComentarios(ADListenerGigyaComentarios gigyaListener, Context ctx) {


        // Only the leading yyyy-MM-dd part is parsed. For example, "2020-01-05 10:00" yields that
        // day.
        SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
        Date fechaPub= null;
        try {
            // A ParseException leaves fechaPub null, and the null is still passed to the category
            // lookup.
            fechaPub = sd.parse(this.horaPublicacion());
        } catch (ParseException e) {
        }
        String cat=ADCatalogosMilenio.obtenerCategoriaFirma(_idAutor,fechaPub);


        // The comments object is created only on the first call, so later calls reuse its category
        // even if the date changed.
        if(_comentarios==null)
            _comentarios= new ADComentariosGigya(_idNoticia,cat);


        _comentarios.mostrar(gigyaListener, ctx);

    }



}
