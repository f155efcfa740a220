/*
 * Rebuilds a news item from a stored favorite JSON record, using a blank config and an empty extra
 * argument, and fills only the header fields that record carries.
 */
package com.lanvatix.tableta.modelos;

import com.lanvatix.tableta.menu.ADConfig;

import org.json.JSONObject;

public class ADNoticiaMilenioFavorito extends ADNoticiaMilenio
{
	public ADNoticiaMilenioFavorito(JSONObject json,ADTipoNoticia tipo,String pubInt, ADTageoAplicacion tageoAplicacion)
	{
		super(json,tipo,new ADConfig(),pubInt,"", tageoAplicacion);
	}

	protected void setNoticiaConConversion(JSONObject json)
	{
		setNoticiaValida(false);

		setIdNoticia(json.optString("id",""));
		setTitulo(json.optString("titulo",""));
		setUrlCompartir(json.optString("urlCompartir",""));

		String thumb = json.optString("thumbnail","");
		// The literal text "null" is treated like a missing thumbnail, so no media object is
		// created.
		if(thumb!=null && !thumb.equals("") && !thumb.equals("null"))
			setThumbnail(new ADMediaNoticia(titulo(),resumen(),thumb,false));

		setSeccion(json.optString("seccion",""));
		setResumen(json.optString("resumen",""));
		setHoraPublicacion(json.optString("fecha", ""));

		setUriNoticia(idNoticia());

		setSeccion2(json.optString("seccion2",""));

		verificarTipo(json);
	}
}
