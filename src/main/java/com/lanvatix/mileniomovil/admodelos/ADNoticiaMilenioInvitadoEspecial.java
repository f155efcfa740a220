/*
 * Models a guest-writer ("tribuna invitado") post. The list parse reads id, credit and title
 * through the equivalence table and builds the post-detail URI. The detail parse reads related
 * posts, content, share link, time and summary through the detail table. Related posts are rebuilt
 * as guest posts with a fixed type and the "invitadosTribuna" conversion. The class adds no fields
 * of its own, so its Parcel support only goes through the base class.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioInvitadoEspecial extends ADNoticiaMilenio{

    public static final Parcelable.Creator<ADNoticiaMilenioInvitadoEspecial> CREATOR = new Parcelable.Creator<ADNoticiaMilenioInvitadoEspecial>() {
        @Override
        public ADNoticiaMilenioInvitadoEspecial createFromParcel(Parcel parcel) {
            return new ADNoticiaMilenioInvitadoEspecial(parcel);
        }

        @Override
        public ADNoticiaMilenioInvitadoEspecial[] newArray(int i) {
            return new ADNoticiaMilenioInvitadoEspecial[i];
        }
    };

    public ADNoticiaMilenioInvitadoEspecial(String nId, ADTipoNoticia nTipo,
                                            boolean nRelacionada) {
        super(nId, nTipo, nRelacionada);
    }

    public ADNoticiaMilenioInvitadoEspecial(String nId, ADTipoNoticia nTipo) {
        super(nId, nTipo);
    }

    public ADNoticiaMilenioInvitadoEspecial(JSONObject jsonObject,
                                            ADTipoNoticia nTipo, Map<String, Object> conversiones,
                                            String pubInt) {
        super(jsonObject, nTipo, conversiones, pubInt, "");
    }

    /**
     * Each looked-up key must exist in the equivalence table, or toString() throws
     * NullPointerException.
     */
    @Override
    protected void setNoticiaConConversion(JSONObject jsonObject) {
        setNoticiaValida(false);

        setIdNoticia(jsonObject.optString(equivalencias().get("idNoticia").toString(),""));

        setCredito(jsonObject.optString(equivalencias().get("credito").toString(),""));

        setTitulo(jsonObject.optString(equivalencias().get("titulo").toString(),""));


        // The URI is built from the id set just above.
        setUriNoticia(super.idNoticia());
    }

    /**
     * The related list is rebuilt first, then the text fields. The time comes from the
     * "pubTimeStr" entry.
     */
    @Override
    protected void setDetalleConConversion(JSONObject jsonObject) {
        setRelacionadas(jsonObject.optJSONArray(equivalenciasDetalle().get("relacionadas").toString()));

        setContenido(jsonObject.optString(equivalenciasDetalle().get("contenido").toString(),""));

        setUrlCompartir(jsonObject.optString(equivalenciasDetalle().get("urlCompartir").toString(),""));

        setHoraPublicacion(jsonObject.optString(equivalenciasDetalle().get("pubTimeStr").toString(),""));


        setResumen(jsonObject.optString(equivalenciasDetalle().get("resumen").toString(),""));

    }


    /**
     * The id is concatenated into the post-detail address. If URISyntaxException is thrown,
     * _uriNoticia keeps its previous value.
     */
    @Override
    protected void setUriNoticia(String nId) {
        try {
            _uriNoticia=new URI("http://www.diario.example/appservices/tribuna/postdetail/"+nId+".json");
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Reads only the base fields, matching the inherited writeToParcel, because this class adds
     * none.
     */
    protected ADNoticiaMilenioInvitadoEspecial(Parcel in) {
        super(in);

    }

    /**
     * An existing list is cleared rather than replaced, and a null array leaves it empty.
     */
    @Override
    protected void setRelacionadas(JSONArray array)
    {
        if(_relacionadas==null)
            this._relacionadas=new LinkedList<>();
        else
            this._relacionadas.clear();

        if(array!=null)
        {
            for(int s=0;s<array.length();s++)
            {
                // Each entry gets the fixed guest type and the "invitadosTribuna" conversion, not
                // this item's own.
                ADNoticiaMilenio nRel=new ADNoticiaMilenioInvitadoEspecial(array.optJSONObject(s),ADTipoNoticia.ADTipoNoticiaTribunaInvitado,ADConversiones.obtenerConversion("invitadosTribuna"), _pubInterior);
                this.agregaRelacionada(nRel);
            }

            // After all entries are added, each one is pointed to this item's parent collection.
            for(int t=0;t<_relacionadas.size();t++)
            {
                ((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(_coleccionPadre);
            }
        }
    }
}
