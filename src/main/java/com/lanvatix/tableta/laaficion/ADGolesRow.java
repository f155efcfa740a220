package com.lanvatix.tableta.laaficion;

import org.json.JSONObject;

/**
 * One match row taken from a feed object. The item type passed in decides which keys are read.
 */
public class ADGolesRow {
	
	private JSONObject _jsonRaw;
	private String _dia;
	private String _hora;
	private String _status;
	private String _homeNombre;
	private String _homeThumb;
	private String _homeScore;
	private String _awayNombre;
	private String _awayThumb;
	private String _awayScore;
	private ADGolesTipoItem _tipo;

    // Constructor
	
	public ADGolesRow(JSONObject data, ADGolesTipoItem tipo) {
		_jsonRaw = data;
		_tipo = tipo;
		// All fields are filled once, here. The setters are private, so a row never changes after
		// it is built.
		configurar();
	}

	// Metodos de logica
	
	private void configurar() {
		
		// Any type other than Fecha or Equipo leaves every field null.
		switch (_tipo) {
		case ADGolesTipoFecha:
			// optString returns an empty string for a missing key, so absent values read as ""
			// rather than null.
			setDia(_jsonRaw.optString("startdate"));
		    setHora(_jsonRaw.optString("starttime"));
		    setStatus(_jsonRaw.optString("status"));
		    
		    setHomeNombre(_jsonRaw.optString("home_team"));
		    setHomeThumb(_jsonRaw.optString("img_home"));
		    // Scores are kept as the feed's strings and are never parsed.
		    setHomeScore(_jsonRaw.optString("home_score"));
		    
		    setAwayNombre(_jsonRaw.optString("away_team"));
		    setAwayThumb(_jsonRaw.optString("img_away"));
		    setAwayScore(_jsonRaw.optString("away_score"));
			break;
		case ADGolesTipoEquipo:
			// The by-team feed differs in three keys: the day comes from "fecha_corta", and both
			// thumbnails use the "_small" image keys.
			setDia(_jsonRaw.optString("fecha_corta"));
		    setHora(_jsonRaw.optString("starttime"));
		    setStatus(_jsonRaw.optString("status"));
		    
		    setHomeNombre(_jsonRaw.optString("home_team"));
		    setHomeThumb(_jsonRaw.optString("img_home_small"));
		    setHomeScore(_jsonRaw.optString("home_score"));
		    
		    setAwayNombre(_jsonRaw.optString("away_team"));
		    setAwayThumb(_jsonRaw.optString("img_away_small"));
		    setAwayScore(_jsonRaw.optString("away_score"));
			break;
		default:
			break;
		}
	}

    // Property para la fecha 
	private void setDia(String nDia) {
		_dia = nDia;
	}
	
	public String dia() {
		return _dia;
	}
	
	// Property para la hora 
		
		private void setHora(String nHora) {
			_hora = nHora;
		}
		
		public String hora() {
			return _hora;
		}
		
		// Property para el status
		private void setStatus(String nStatus) {
			_status = nStatus;
		}
		
		public String status() {
			return _status;
		}
			
		// Property para el nombre del equipo local 
		private void setHomeNombre(String nNombre) {
			_homeNombre = nNombre;
		}
		public String homeNombre() {
			return _homeNombre;
		}
		
		// Property para la imagen thumb del equipo local 
		private void setHomeThumb(String nThumb) {
			_homeThumb = nThumb;
		}
		public String homeThumb() {
			return _homeThumb;
		}
		
		// Property para la puntuacion del equipo local 
		private void setHomeScore(String nScore) {
			_homeScore = nScore;
		}
		public String homeScore() {
			return _homeScore;
		}
		
		// Property para el nombre del equipo visitante 
		private void setAwayNombre(String nNombre) {
			_awayNombre = nNombre;
		}
		public String awayNombre() {
			return _awayNombre;
		}
		
		// Property para la imagen thumb del equipo visitante  
		private void setAwayThumb(String nThumb) {
			_awayThumb = nThumb;
		}
		public String awayThumb() {
			return _awayThumb;
		}
		
		// Property para la puntuacion del equipo visitante
		private void setAwayScore(String nScore) {
			_awayScore = nScore;
		}
		public String awayScore() {
			return _awayScore;
		}
		public ADGolesTipoItem tipo() {
			return _tipo;
		}
}
