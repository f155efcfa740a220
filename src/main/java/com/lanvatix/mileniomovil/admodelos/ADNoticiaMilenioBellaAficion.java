/*
 * Builds a gallery entry from JSON whose key names come from the equivalence map: id, URI, title,
 * an optional thumbnail object, share URL and a media array. Media entries are rebuilt as images
 * from each element's "imagen", "titulo", "credito" and "descripcion". The class writes no fields
 * of its own to the Parcel, so parceling depends entirely on the base class.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioBellaAficion extends ADNoticiaMilenio {

    public ADNoticiaMilenioBellaAficion(JSONObject jsonObject, ADTipoNoticia tipo, Map<String, Object> cEquivalencias) {
        super(jsonObject, tipo, cEquivalencias, "", "");
    }

    @Override
    protected void setNoticiaConConversion(JSONObject jsonObject) {
        setNoticiaValida(false);
        if(equivalencias() != null) {
            setIdNoticia(jsonObject.optString(equivalencias().get("idNoticia"), ""));
            setUriNoticia(idNoticia());
            setTitulo(jsonObject.optString(equivalencias().get("titulo"), ""));
            // The thumbnail is an object that carries "thumbnail" and "medium" URLs. When it is
            // missing, any existing thumbnail is left unchanged.
            JSONObject jsonThumb = jsonObject.optJSONObject(equivalencias().get("thumbnail"));
            if(jsonThumb != null){
                setThumbnail(new ADMediaNoticia("", jsonThumb.optString("thumbnail"), jsonThumb.optString("medium"), true));
            }
            setUrlCompartir(jsonObject.optString(equivalencias().get("urlCompartir"), ""));
            JSONArray jsonArray = jsonObject.optJSONArray(equivalencias().get("media"));
            if(jsonArray != null){
                setMediaConConversion(jsonArray);
            }
        }
    }

    @Override
    protected void setMediaConConversion(JSONArray jsonMedia) {
        // The media list is replaced on every call, so earlier media are dropped and a null array
        // yields an empty list.
        _listaMedia = new LinkedList<>();
        if (jsonMedia != null) {

            for (int n = 0 ; n < jsonMedia.length(); n++) {
                // Every array element must be a JSON object. Its "imagen" URL fills two argument
                // positions, and the media type is always image.
                _listaMedia.add(new ADMediaNoticia("", jsonMedia.optJSONObject(n).optString("imagen"), ADTipoMedia.ADTipoMediaImagen.ordinal(),
                        jsonMedia.optJSONObject(n).optString("imagen"), jsonMedia.optJSONObject(n).optString("titulo"),
                        jsonMedia.optJSONObject(n).optString("credito"), jsonMedia.optJSONObject(n).optString("descripcion")));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ADNoticiaMilenioBellaAficion(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ADNoticiaMilenioBellaAficion> CREATOR = new Parcelable.Creator<ADNoticiaMilenioBellaAficion>() {
        @Override
        public ADNoticiaMilenioBellaAficion createFromParcel(Parcel source) {
            return new ADNoticiaMilenioBellaAficion(source);
        }

        @Override
        public ADNoticiaMilenioBellaAficion[] newArray(int size) {
            return new ADNoticiaMilenioBellaAficion[size];
        }
    };
}
