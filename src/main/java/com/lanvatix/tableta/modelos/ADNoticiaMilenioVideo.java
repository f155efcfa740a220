/*
 * Models a video item read from JSON. After the parent constructor, setNoticiaConConversion reads
 * the id, text, URL and thumbnail, and it fills the tag strings last. The class keeps its own
 * private _uriNoticia, which hides any field of that name in the parent, and uriNoticia() returns
 * this one.
 */
package com.lanvatix.tableta.modelos;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

public class ADNoticiaMilenioVideo extends ADNoticiaMilenio {

	/**
	 * Propiedades privadas 
	 */
	private URI _uriNoticia;
	/**
	 * Holds the JSON "tag" value, which is also briefly used as the section.
	 */
	private String _tagVideo;
	/**
	 * Replaces #programa in the Comscore string.
	 */
	private String _programaPertenece;
	
	/**
	 * Constructores
	 */
	/*
	 * Dummy - Constructor
	 */
	public ADNoticiaMilenioVideo(String nIdNoticia, ADTipoNoticia nTipoNoticia, String nUriCompartir, ADTageoAplicacion nTageoAplicacion) {
		
		super(nIdNoticia, nTipoNoticia, true,nTageoAplicacion);
	}
	
	/**
	 * Inicializador
	 * @param nNoticia
	 */
	public ADNoticiaMilenioVideo(JSONObject nNoticia,
								ADTipoNoticia nTipoNoticia,
								ADTageoAplicacion nTageoAplicacion,
								String programaPertenece) {
		super(nNoticia.optString("id", "") != null ? nNoticia.optString("id") : nNoticia.optString("contentId"), 
			  nTipoNoticia,
			  true,
			  nTageoAplicacion);
		// Set before parsing, because completaCadenasNotica at the end of the parse reads it.
		this._programaPertenece	= programaPertenece;
		setNoticiaConConversion(nNoticia);
	}	
	
	@Override
	public URI uriNoticia() {
		return this._uriNoticia;
	}
	
	@Override
	public String urlCompartir() {return _urlCompartir;}
	
	private void setUriNoticia(URI nUriNoticia) {
		this._uriNoticia	=	nUriNoticia;
	}

	@Override
	protected void setMediaConConversion(JSONObject nJSONContenido) {
		// Builds the media from the whole JSON object and this item's type.
		this.setThumbnail(new ADMediaNoticia(nJSONContenido, tipo()));
	}
	
	@Override
	protected void setNoticiaConConversion(JSONObject nNoticia) {
		setNoticiaValida(false);
		setIdNoticia(!nNoticia.optString("id","").equals("") ? nNoticia.optString("id") : nNoticia.optString("contentId", ""));
		setResumen(nNoticia.optString("description",""));
		setTitulo(nNoticia.optString("title",""));
		setSeccion(nNoticia.optString("tag"));
		set_tagVideo(nNoticia.optString("tag"));
		try {
			// A missing "urlNoticia" gives an empty URI, and the share URL is that URI plus "/".
			// On a syntax error the trace is printed and both values are left unchanged.
			setUriNoticia(new URI(nNoticia.optString("urlNoticia","")));
			setUrlCompartir(uriNoticia().toString() + "/");
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// Overwrites the section set from "tag" with "seccion", or with "" when that key is
		// missing.
		setSeccion(nNoticia.optString("seccion", ""));
		if (idNoticia() == null || idNoticia().equals("")) {
			setIdNoticia(nNoticia.optString("videoId", ""));
		}
        // The first image comes from "thumbnail" and the second from "image".
        setThumbnail(new ADMediaNoticia(
        								idNoticia(),
        								nNoticia.optString("thumbnail", ""),
        								nNoticia.optString("image", ""), 
        								true));
        // Must run last, because the templates need the title.
        completaCadenasNotica();
	}

	@Override
	public String descripcion() {
		String info = "";
		info += " \n/ ----------------------------- Noticia ------------------------------- /";
		info += " \n/ id:" + this.idNoticia();
		info += " \n/ urlnoticia:" + this.uriNoticia();
		info += " \n/ urlcompartir:" + this.urlCompartir();
		info += " \n/ titulo:" + this.titulo();
		info += " \n/ resumen:" + this.resumen();
		info += " \n/ seccion:" + this.seccion();
		return info;
	}
	
	@Override
	public void completaCadenasNotica() {
		if (_tageoAplicacion != null) {
			ADTag tagAnalytics 		= _tageoAplicacion.get_analytics();
			ADTag tagComscore 	= _tageoAplicacion.get_comscore();
			
			if (tagAnalytics != null) {
                String cadenaMarcar = tagAnalytics.get_detalle();
                if (cadenaMarcar != null) {
    				// Analytics gets the raw title, not the cleaned one, and is set only when
    				// #titulo is present and the title is non-empty.
    				if(cadenaMarcar.contains("#titulo") && this.titulo() != null && !this.titulo().equals("")) {
    					cadenaMarcar	= cadenaMarcar.replace("#titulo", this.titulo());    					
    					set_marcarAnalatyc(cadenaMarcar);
    				}
                }
			}
			
			if (tagComscore != null) {
                String cadenaMarcar = tagComscore.get_detalle();
                if (cadenaMarcar != null) {
    				// With no program, ".#programa" is removed together with its dot.
    				if(cadenaMarcar.contains("#programa") && this._programaPertenece != null && !this._programaPertenece.equals("")) {
    					cadenaMarcar	= cadenaMarcar.replace("#programa", this._programaPertenece);
    				} else {
    					cadenaMarcar	= cadenaMarcar.replace(".#programa", "");
    				}
    				
    				if (cadenaMarcar.contains("#titulo") && this.titulo() != null && !this.titulo().equals("")) {
    					cadenaMarcar = cadenaMarcar.replace(".#titulo", ADCatalogosMilenio.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena((this.titulo().replace(" ", "_")))));
    				} else {
    					cadenaMarcar = cadenaMarcar.replace(".#titulo", "");
    				}
    				set_marcarComscore(cadenaMarcar);
                }
			}
		}
	}
	
	//
	//	Getters y setters
	//	
	
	public String get_tagVideo() {
		return _tagVideo;
	}
	
	public void set_tagVideo(String _tagVideo) {
		this._tagVideo = _tagVideo;
	}

        
        
}
