/*
 * Parses one page of a comments response: the next cursor, the more flag, the total count from
 * "streamInfo" and a list of ADComentario built at level 0. Missing keys fall back to optString
 * and optBoolean defaults.
 */
package com.lanvatix.tableta.gigya;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADComentariosPaquete {

	private String _siguiente;
	private boolean _tieneMas;
	private String _nComentarios;
	private LinkedList<ADComentario> _listaComentarios;

	public ADComentariosPaquete(JSONObject jsonObject) {

		_siguiente = jsonObject.optString("next");
		_tieneMas = jsonObject.optBoolean("hasMore");
		// The count stays "0" when "streamInfo" is absent or has no "commentCount".
		_nComentarios="0";
		JSONArray jArray = jsonObject.optJSONArray("comments");
		JSONObject jsonStreamInfo=jsonObject.optJSONObject("streamInfo");
		if(jsonStreamInfo!=null) _nComentarios=jsonStreamInfo.optString("commentCount", "0");
		
		// The list stays null without a "comments" array, while an empty array gives an empty
		// list.
		if (jArray != null) {
			_listaComentarios = new LinkedList<ADComentario>();

			for (int i = 0; i < jArray.length(); i++) {
				_listaComentarios.add(new ADComentario(jArray.optJSONObject(i),
						0));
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

	public LinkedList<ADComentario> lista() {
		return _listaComentarios;
	}

}
