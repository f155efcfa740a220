/*
 * Parses one page of a comments response into a comment count, a paging cursor, a more-pages flag
 * and a list of ADComentario built from the "comments" array. Everything is read once in the
 * constructor and then only exposed through getters.
 */
package com.lanvatix.mileniomovil.gigya;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADComentariosPaquete {
    private String _nComentarios;
    private String _siguiente;
    private boolean _tieneMas;
    private LinkedList<ADComentario> _listaComentarios;

    public ADComentariosPaquete(JSONObject json)
    {
        _siguiente = json.optString("next");
        _tieneMas = json.optBoolean("hasMore");
        // The count stays "0" when "streamInfo" or its "commentCount" key is absent, and it is
        // kept as text.
        _nComentarios = "0";
        JSONArray array = json.optJSONArray("comments");
        JSONObject jsonInfo = json.optJSONObject("streamInfo");
        if(jsonInfo!=null)
            _nComentarios = jsonInfo.optString("commentCount", "0");
        // Without a "comments" array the list stays null, so callers of lista() must check for
        // null.
        if(array!=null) {
            _listaComentarios = new LinkedList<>();
            for (int idx = 0; idx < array.length(); idx++) {
                _listaComentarios.add(new ADComentario(array.optJSONObject(idx),0));
            }
        }
    }

    public String nComentarios() {
        return _nComentarios;
    }

    public String siguiente() {
        return _siguiente;
    }

    public boolean tieneMas() {
        return _tieneMas;
    }

    public LinkedList<ADComentario> lista()
    {
        return _listaComentarios;
    }
}
