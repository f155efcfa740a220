package com.lanvatix.mileniomovil.admodelos;

import org.json.JSONObject;

public class ADTopicos extends ADSeccionEdicion{
	
	private String _topicUrl;
	private ADMediaNoticia _thumbnail ;

	public ADTopicos(JSONObject jObject) {
		super(jObject);
		// Called after super(jObject). The topic fields are read from _jsonRaw, which is inherited
		// from ADSeccionEdicion.
		inicializaTopico();
	}
	
	/**
	 * Carga los datos del topico del json raw
	 */
	private void inicializaTopico(){
		
		setTipo(ADTipoSeccionEdicion.ADTipoTopico);
		// The same "id" value is used as both the identifier and the topic URL. A missing "id"
		// gives empty strings, not null.
		setIdentificador(_jsonRaw.optString("id",""), false);
		setTopicUrl(_jsonRaw.optString("id",""));
		setTitulo(_jsonRaw.optString("titulo",""));
		
		JSONObject imagenTopic = _jsonRaw.optJSONObject("imagen");
		// The thumbnail stays null when the JSON has no "imagen" object, so callers of thumbnail()
		// must handle null.
		if(imagenTopic != null){
			setTopicThumbnail(new ADMediaNoticia(titulo(), titulo(), imagenTopic.optString("thumbnail"), false));
		}
		
		
		
	}
	

	/**
	 * Metodo para definir el topico url
	 * @param nString url del topico
	 */
	private void setTopicUrl(String nString){
		_topicUrl =nString;
	}
	
	public String topicUrl(){
		return _topicUrl;
	}
	
	/**
	 * Metodo para definir el thumbnail del topic
	 * @param media media asociado
	 */
	private void setTopicThumbnail(ADMediaNoticia media){
		_thumbnail = media;
	}
	
	public ADMediaNoticia thumbnail(){
		return _thumbnail;
	}
	
	@Override
	public String descripcion(){
		String response = "";
		response += " \n/ ----------------------------- ADTopicos / ADSeccionEdicion ------------------------------ /";
		response += " \n/ id:" + String.valueOf(id());
		response += " \n/ identifier:" + identificador();
		response += " \n/ tipo:" + tipo().toString();
		response += " \n/ titulo:" + titulo();

		return response;
	}
	
	

	
	
}
