/*
 * Models a guest post inside a debate. The header holds the id, credit and title, and the detail
 * adds related posts, content, share URL, hour and summary before filling the tag strings. The
 * debate title comes from the constructor and feeds the tag strings, and related posts receive
 * this post's title as their debate title. Only base data travels through the parcel, so a
 * restored instance has no debate title.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.menu.ADConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioInvitadoEspecial extends ADNoticiaMilenio {
    public static final Parcelable.Creator<ADNoticiaMilenioInvitadoEspecial> CREATOR = new Parcelable.Creator<ADNoticiaMilenioInvitadoEspecial>()
    {
        @Override
        public ADNoticiaMilenioInvitadoEspecial createFromParcel(Parcel source){
            return new ADNoticiaMilenioInvitadoEspecial(source);
        }
        @Override
        public ADNoticiaMilenioInvitadoEspecial[] newArray(int size){
            return new ADNoticiaMilenioInvitadoEspecial[size];
        }
    };

    /**
     * Title of the enclosing debate; it is set after the base constructor and is not restored from
     * a parcel.
     */
    private  String _tituloDebate;

    public ADNoticiaMilenioInvitadoEspecial(JSONObject json,ADTipoNoticia tipo,String pubInt,ADTageoAplicacion tageoAplicacion, String tituloDebate){
        super(json,tipo,new ADConfig(),pubInt,"", tageoAplicacion);
        this._tituloDebate = tituloDebate;
    }

    @Override
    protected void setNoticiaConConversion(JSONObject json){
        setNoticiaValida(false);
        setIdNoticia(json.optString("id",""));
        setCredito(json.optString("credito", ""));
        setTitulo(json.optString("titulo",""));
        setUriNoticia(super.idNoticia());
    }

    @Override
    protected void setUriNoticia(String nUri)
    {
        // A malformed id leaves the previous URI unchanged, and the error is swallowed.
        try {
            _uriNoticia = new URI("http://api.diario.example/appservices/tribuna/postdetail/"+nUri+ ".json");
        }
        catch (URISyntaxException e) {}
    }

    @Override
    protected void setDetalleConConversion(JSONObject json) {
        // Related posts are built first, then the remaining detail fields, and the tag strings
        // last so they see the final title.
        setRelacionadas(json.optJSONArray("relacionadas"));

        setContenido(json.optString("contenido",""));
        setUrlCompartir(json.optString("urlCompartir", ""));
        setHoraPublicacion(json.optString("pubTimeStr", ""));


        setResumen(json.optString("resumen",""));
        completaCadenasNotica();
    }

    @Override
    protected void setRelacionadas(JSONArray array)
    {
        ADNoticiaMilenio nRel;

        if(_relacionadas==null)
            _relacionadas = new LinkedList<ADNoticia>();
        else
            _relacionadas.clear();

        if(array!=null)
        {
            for(int s=0;s < array.length();s++)
            {
                // Every related post gets the guest type regardless of this post's type, and takes
                // this post's title as its debate title.
                nRel = new ADNoticiaMilenioInvitadoEspecial(array.optJSONObject(s),ADTipoNoticia.ADTipoNoticiaTribunaInvitado,_pubInterior,_tageoAplicacion, titulo());
                agregaRelacionada(nRel);
            }

            // The parent collection is set in a second pass over the whole list, after all posts
            // are added.
            for(int t=0;t<_relacionadas.size();t++)
                ((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(_coleccionPadre);
        }
    }

    /**
     * Restores only base-class data.
     */
    protected ADNoticiaMilenioInvitadoEspecial(Parcel in){
        super(in);
    }

    @Override
    public void completaCadenasNotica(){
        ADTageoAplicacion tag = _tageoAplicacion;
        if(tag!=null){
            ADTag tagAnalytics = tag.get_analytics();
            ADTag tagComscore = tag.get_comscore();
            if(tagAnalytics!=null){
                String cadenaMarcar = tagAnalytics.get_detalle();
                // The analytics string is stored only when its template contains "#idNoticia".
                if(cadenaMarcar!=null && (cadenaMarcar.contains("#idNoticia"))){
                    cadenaMarcar = cadenaMarcar.replace("#idNoticia", idNoticia());
                    set_marcarAnalatyc(cadenaMarcar);
                }
            }

            if(tagComscore!=null){
                String cadenaMarcar = tagComscore.get_detalle();
                if(cadenaMarcar!=null){
                     // "#titulo" takes the debate title and "#debatetitulo" takes this post's own
                     // title. Each is removed with its leading dot when its source is empty, and
                     // spaces turn into underscores before the catalog cleanups.
                     if(cadenaMarcar.contains("#titulo") && _tituloDebate!=null && !_tituloDebate.equals(""))
                        cadenaMarcar = cadenaMarcar.replace("#titulo", ADCatalogosMilenio.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena(_tituloDebate.replace(" ","_"))));
                    else
                        cadenaMarcar = cadenaMarcar.replace(".#titulo", "");
                    if(cadenaMarcar.contains("#debatetitulo") && titulo()!=null && !titulo().equals(""))
                        cadenaMarcar = cadenaMarcar.replace("#debatetitulo", ADCatalogosMilenio.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena(titulo().replace(" ","_"))));
                    else
                        cadenaMarcar = cadenaMarcar.replace(".#debatetitulo", "");

                    set_marcarComscore(cadenaMarcar);
                }
            }
        }
    }
}
