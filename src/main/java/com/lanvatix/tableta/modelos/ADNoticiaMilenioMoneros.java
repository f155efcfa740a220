/*
 * Holds a lightweight item read from JSON: id, title, author, share URL, and a thumbnail built
 * from the "thumbnail" and "urlMedia" fields. Its title, author, URI and share URL live in private
 * fields of this class, and descripcion dumps them for debugging.
 */
package com.lanvatix.tableta.modelos;

import java.net.URI;

import org.json.JSONObject;

public class ADNoticiaMilenioMoneros extends ADNoticia
{
	private String 	_titulo;
	private String 	_autor;
	private URI	 	_uriNoticia;
	private String 	_urlCompartir;
	
	
	public ADNoticiaMilenioMoneros(JSONObject json,ADTipoNoticia tipo, ADTageoAplicacion tageoAplicacion)
	{
		super(json,tipo, tageoAplicacion);
		
		// Parsing runs after the base constructor; missing fields become empty strings.
		setNoticiaConConversion(json);
	}

	private void setTitulo(String nTitulo){_titulo = nTitulo;}
	public String titulo(){return _titulo;}
	
	private void setAutor(String nAutor){_autor = nAutor;}
	public String autor(){return _autor;}
	
	public URI uriNoticia(){return _uriNoticia;}
	
	private void setUrlCompartir(String nUrlCompartir){_urlCompartir = nUrlCompartir;}
	public String urlCompartir(){return _urlCompartir;}
	
	protected void setNoticiaConConversion(JSONObject json)
	{
		setNoticiaValida(false);

		setIdNoticia(json.optString("id",""));
		setTitulo(json.optString("titulo",""));
		setAutor(json.optString("autor",""));
		setUrlCompartir(json.optString("urlCompartir",""));
		
		setThumbnail(new ADMediaNoticia(titulo(),json.optString("thumbnail",""),json.optString("urlMedia",""),false));
	}

    protected void setMediaConConversion(JSONObject json)
    {
		// Replaces the thumbnail with one pointing at the "link" field of the stored raw JSON,
		// with the author in the second slot; the json argument is not read.
		setThumbnail(new ADMediaNoticia(titulo(),autor(),jsonRaw().optString("link",""),false));
    }
	
	public String descripcion()
	{
		String info = "";
		
		info += " \n/ ----------------------------- Noticia ------------------------------- /";
		info += " \n/ id:"+idNoticia();
		info += " \n/ urlnoticia:"+uriNoticia();
		info += " \n/ urlcompartir:"+urlCompartir();
		info += " \n/ titulo:"+titulo();
		info += " \n/ autor:"+autor();
		info += (thumbnail()!=null?thumbnail().descripcion():" \n/ No tiene thumbnail");
		
		return info;
	}
}
