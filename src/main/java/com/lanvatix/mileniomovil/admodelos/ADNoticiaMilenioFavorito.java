/*
 * Parses a saved favourite news entry from JSON, taking each key name from the equivalence table.
 * A thumbnail is created only for a real value, and the type check runs once all fields are set.
 */
package com.lanvatix.mileniomovil.admodelos;

import java.util.Map;

import org.json.JSONObject;

public class ADNoticiaMilenioFavorito extends ADNoticiaMilenio{


    public ADNoticiaMilenioFavorito(JSONObject jsonObject,
                                    ADTipoNoticia nTipo, Map<String, Object> conversiones,
                                    String pubInt) {
        super(jsonObject, nTipo, conversiones, pubInt, "");
    }



    @Override
    protected void setNoticiaConConversion(JSONObject jsonObject) {
        setNoticiaValida(false);

        setIdNoticia(jsonObject.optString(equivalencias().get("idNoticia"),""));

        setTitulo(jsonObject.optString(equivalencias().get("titulo"),""));

        setUrlCompartir(jsonObject.optString(equivalencias().get("urlCompartir"),""));



        String thumb=jsonObject.optString(equivalencias().get("thumbnail"),"");
        // A thumbnail is created only when the value is non-empty and not the literal text "null".
        if(thumb!=null&&!thumb.equals("")&&!thumb.equals("null")){

            // resumen() is read before setResumen runs below.
            setThumbnail(new ADMediaNoticia(titulo(), resumen(), thumb, false));

        }

        setSeccion(jsonObject.optString(equivalencias().get("seccion"),""));

        setResumen(jsonObject.optString(equivalencias().get("resumen"),""));

        setHoraPublicacion(jsonObject.optString(equivalencias().get("pubTime"),""));

        setUriNoticia(idNoticia());




        // "seccion2" is read with a fixed key, not through the equivalence table.
        setSeccion2(jsonObject.optString("seccion2", ""));

        // Runs last, so that it sees every field set above.
        verificarTipo(jsonObject);


    }




}
