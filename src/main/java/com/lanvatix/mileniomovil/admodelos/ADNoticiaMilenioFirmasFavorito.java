/*
 * Parses a saved favourite column from JSON, taking each key name from the equivalence table. It
 * fills id, title, share link, thumbnail, credit, column and time, then builds the URI through the
 * column address.
 */
package com.lanvatix.mileniomovil.admodelos;

import java.util.Map;

import org.json.JSONObject;

public class ADNoticiaMilenioFirmasFavorito extends ADNoticiaMilenioFirmas{

    public ADNoticiaMilenioFirmasFavorito(String nId, ADTipoNoticia nTipo) {
        super(nId, nTipo);
    }

    public ADNoticiaMilenioFirmasFavorito(JSONObject jsonObject,
                                          ADTipoNoticia nTipo, Map<String, Object> conversiones,
                                          String pubInt) {
        super(jsonObject, nTipo, conversiones, pubInt);
    }

    /**
     * Every looked-up key must exist in the equivalence table, because toString() on a missing
     * entry throws NullPointerException.
     */
    @Override
    protected void setNoticiaConConversion(JSONObject jsonObject) {
        setNoticiaValida(false);

        setIdNoticia(jsonObject.optString(equivalencias().get("idNoticia").toString(),""));

        setTitulo(jsonObject.optString(equivalencias().get("titulo").toString(),""));

        setUrlCompartir(jsonObject.optString(equivalencias().get("urlCompartir").toString(),""));



        String thumb=jsonObject.optString(equivalencias().get("thumbnail").toString(),"");
        // The thumbnail is skipped only when the value is empty.
        if(thumb!=null&&!thumb.equals("")){

            setThumbnail(new ADMediaNoticia(titulo(), resumen(), thumb, false));

        }

        setCredito(jsonObject.optString(equivalencias().get("credito").toString(),""));


        setColumna(jsonObject.optString(equivalencias().get("columna").toString(),""));


        setHoraPublicacion(jsonObject.optString(equivalencias().get("pubTime").toString(),""));

        // Uses the column override of setUriNoticia inherited from ADNoticiaMilenioFirmas.
        setUriNoticia(idNoticia());

    }




}
