/*
 * Models a debate from the tribune section. Ids are stored with a "DEBID" prefix, while the detail
 * URI is built from the bare id on a fixed debate-detail endpoint. Detail parsing can refill the
 * basic fields and loads the related guests as ADNoticiaMilenioInvitadoEspecial items. Those
 * guests are also written to and read from the Parcel after the superclass data. Comments are
 * shown through a Gigya object created on first use, with a category derived from the publication
 * time.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;
import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioTribuna extends ADNoticiaMilenio {

    private String _idDebate;

    public ADNoticiaMilenioTribuna(JSONObject dato, ADTipoNoticia nTipoNoticia, Map<String, Object> equivalencias, String pubInt) {
        super(dato, nTipoNoticia, equivalencias, pubInt, "");
    }

    public ADNoticiaMilenioTribuna(String titulo, ADTipoNoticia tipo) {
        super(titulo, tipo);
    }

    public ADNoticiaMilenioTribuna(String iden, ADTipoNoticia tipo, boolean ind) {
        super(iden, tipo, ind);
    }

    @Override
    protected void setNoticiaConConversion(JSONObject dato) {
        setNoticiaValida(false);
        setIdNoticia(dato.optString(equivalencias().get("idNoticia"),
                ""));
        setTitulo(dato.optString(equivalencias().get("titulo"), ""));
        setContenido(dato.optString(equivalencias().get("contenido"),
                ""));
        // The same mapped thumbnail value fills both image fields.
        ADMediaNoticia thumbnail = new ADMediaNoticia("", dato.optString(
                equivalencias().get("thumbnail"), ""), dato.optString(
                equivalencias().get("thumbnail"), ""), false);
        setThumbnail(thumbnail);
        // This first URI uses the raw mapped id. It is replaced below once setIdNoticia has added
        // the prefix.
        setUriNoticia(dato.optString(equivalencias().get("idNoticia"),
                ""));
        setHoraPublicacion(dato.optString(equivalencias().get("pubTime"), ""));
        // Strips the prefix so the endpoint gets the bare id. For example, the mapped id "123" is
        // stored as "DEBID123", and the URI ends in "/123.json".
        if (_idNoticia != null && _idNoticia.contains("DEBID"))
            setUriNoticia(_idNoticia.replace("DEBID", ""));
    }

    @Override
    protected void setIdNoticia(String nIdNoticia) {
        // An empty id is recorded as an error and leaves the previous id unchanged. An id that
        // already contains "DEBID" is kept as it is, so repeated calls never double the prefix.
        if (!nIdNoticia.equals("")) {
            this._idNoticia = nIdNoticia;
            if (!nIdNoticia.contains("DEBID"))
                this._idNoticia = "DEBID" + nIdNoticia;
        } else {
            setErrores("No tiene id#");
        }
    }

    @Override
    protected void setDetalleConConversion(JSONObject dato) {
        // When the basic fields have not been filled yet, they are read from the detail JSON as
        // well.
        if (!_setCompleta)
            setNoticiaConConversion(dato);
        setRelacionadas(dato.optJSONArray(equivalenciasDetalle().get(
                "relacionadas")));
    }

    @Override
    protected void setRelacionadas(JSONArray dato) {
        if (_relacionadas == null)
            _relacionadas = new LinkedList<>();
        else
            _relacionadas.clear();

        if (dato != null) {

            // Every related entry becomes an ADNoticiaMilenioInvitadoEspecial built with the
            // "invitadosTribuna" conversion. guardarRelacionadas relies on that type when it
            // casts.
            for (int s = 0; s < dato.length(); s++) {
                ADNoticiaMilenio nRel = new ADNoticiaMilenioInvitadoEspecial(dato
                        .optJSONObject(s), ADTipoNoticia.ADTipoNoticiaTribunaInvitado,
                        ADConversiones.obtenerConversion("invitadosTribuna"),
                        _pubInterior);
                agregaRelacionada(nRel);
            }
            // Each guest then receives this item's parent collection.
            for (int t = 0; t < _relacionadas.size(); t++) {
                ((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(_coleccionPadre);
            }
        }
    }

    @Override
    protected void setUriNoticia(String nUri) {
        try {
            // nUri is placed between the endpoint path and the ".json" suffix by plain
            // concatenation, without escaping.
            this._uriNoticia = new URI(
                    "http://api.example/appservices/tribuna/debatedetail/" + nUri + ".json");
        } catch (URISyntaxException e) {
            // URI invalida: se conserva la anterior
        }
    }

    // ========================= //
    // Implementacion Parcelable //
    // ========================= //

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The related list is written after the superclass data, and the Parcel constructor reads
        // it back from the same position.
        super.writeToParcel(dest, flags);
        guardarRelacionadas(dest, flags);
    }

    protected ADNoticiaMilenioTribuna(Parcel in) {
        super(in);
        reestablecerRelacionadas(in);
    }

    public static final Parcelable.Creator<ADNoticiaMilenioTribuna> CREATOR = new Parcelable.Creator<ADNoticiaMilenioTribuna>() {
        public ADNoticiaMilenioTribuna createFromParcel(Parcel source) {
            return new ADNoticiaMilenioTribuna(source);
        }

        public ADNoticiaMilenioTribuna[] newArray(int size) {
            return new ADNoticiaMilenioTribuna[size];
        }
    };

    // ================== //
    // Gigya-Comentarios //
    // ================== //

    @Override
    public void mostrarComentarios(ADListenerGigyaComentarios listener,
                                   Context ctx, boolean self) {
        // The category is computed on every call but is used only when the comments object is
        // first created. Later calls reuse the existing object.
        String categoria = ADCatalogosMilenio
                .obtenerCategoriaTribuna(super.horaPublicacion());
        if (_comentarios == null) {
            _comentarios = new ADComentariosGigya(this._idNoticia, categoria);
        }
        _comentarios.mostrar(listener, ctx, self);
    }

    // ============================= //
    // Mechanismo de compartir datos //
    // ============================= //

    // ===========================================================================
    // Guardar relacionadas
    // ===========================================================================
    protected void guardarRelacionadas(Parcel dest, int flags) {
        // Copies the related items into a typed list, so a null list is written as an empty one.
        // Every item must be an ADNoticiaMilenioInvitadoEspecial, or the cast throws
        // ClassCastException.
        ArrayList<ADNoticiaMilenioInvitadoEspecial> relacionadas = new ArrayList<ADNoticiaMilenioInvitadoEspecial>();
        if (_relacionadas != null) {
            for (int i = 0; i < _relacionadas.size(); i++) {
                relacionadas.add((ADNoticiaMilenioInvitadoEspecial) _relacionadas
                        .get(i));
            }
        }
        dest.writeTypedList(relacionadas);
    }

    // ===========================================================================
    // reestablecer relacionadas
    // ===========================================================================
    protected void reestablecerRelacionadas(Parcel in) {
        ArrayList<ADNoticiaMilenioInvitadoEspecial> relacionadas = new ArrayList<ADNoticiaMilenioInvitadoEspecial>();
        // Reads with the guest CREATOR, matching guardarRelacionadas, and replaces _relacionadas
        // with a new LinkedList.
        in.readTypedList(relacionadas, ADNoticiaMilenioInvitadoEspecial.CREATOR);
        _relacionadas = new LinkedList<>(relacionadas);
    }

    // =================================================================//
    // Getters y setters //
    // =================================================================//

    public String get_idDebate() {
        return _idDebate;
    }

    public void set_idDebate(String _idDebate) {
        this._idDebate = _idDebate;
    }

}
