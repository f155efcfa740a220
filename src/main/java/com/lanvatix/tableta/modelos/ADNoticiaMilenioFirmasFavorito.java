/*
 * Reads a stored favorite column record with only header fields (id, title, share URL, thumbnail,
 * author, column and date), then builds the URI from the id.
 */
package com.lanvatix.tableta.modelos;

import android.util.Log;

import com.lanvatix.tableta.menu.ADConfig;

import org.json.JSONObject;

public class ADNoticiaMilenioFirmasFavorito extends ADNoticiaMilenioFirmas
{
	public ADNoticiaMilenioFirmasFavorito(JSONObject json,ADTipoNoticia tipo,String pubInt,ADTageoAplicacion tageoAplicacion)
	{
		super(json,tipo,new ADConfig(),pubInt,tageoAplicacion);
	}
	
	@Override
	protected void setNoticiaConConversion(JSONObject json)
	{
		setNoticiaValida(false);

		setIdNoticia(json.optString("id",""));

		setTitulo(json.optString("titulo",""));
		setUrlCompartir(json.optString("urlCompartir",""));

		String thumb = json.optString("thumbnail","");
		// Only an empty thumbnail is skipped here; the text "null" still creates a media object.
		if(thumb!=null && !thumb.equals(""))
			setThumbnail(new ADMediaNoticia(titulo(),resumen(),thumb,false));

		Log.e("", "---- json ......."+json);

		setCredito(json.optString("autor",""));
		setColumna(json.optString("columna",""));
		setHoraPublicacion(json.optString("fecha", ""));
		
		setUriNoticia(idNoticia());

	}
}
