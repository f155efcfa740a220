/*
 * One line of a standings table read from a JSON object: position, team name, small image URL and
 * eight integer counters, each taken from its own key. Missing or non-numeric keys become 0
 * through optInt, and a missing name or image becomes an empty string through optString.
 */
package com.lanvatix.mileniomovil.laaficion;

import org.json.JSONObject;

public class ADGolesTablaRow {


	//Variables y constantes


	private JSONObject _jsonRaw;
	private ADGolesTipoItem _tipo;
	private int _pos;
	private String _nEquipo;
	private String _urlThumb;
	private int _jj;
	private int _jg;
	private int _je;
	private int _jp;
	private int _gf;
	private int _gc;
	private int _dif;
	private int _pts;

	//Constructores

	ADGolesTablaRow(JSONObject json, ADGolesTipoItem tipo){

		_jsonRaw = json;
		_tipo = tipo;

		setPos(json.optInt("pos"));
		setNombre(json.optString("equipo"));
		setUrlThumb(json.optString("img_small"));
		setJJ(json.optInt("jj"));
		setJG(json.optInt("jg"));
		setJE(json.optInt("je"));
		setJP(json.optInt("jp"));
		setGF(json.optInt("gf"));
		setGC(json.optInt("gc"));
		setDif(json.optInt("dif"));
		// Each counter is copied as given; dif and pts are not recomputed from the other values.
		setPts(json.optInt("pts"));
	}

	//Metodos

	public JSONObject jsonRaw(){

		// Returns the JSON object the row was built from, as the same reference.
		return _jsonRaw;
	}

	public ADGolesTipoItem tipo(){

		return _tipo;
	}

	private void setPos(int nPos){

		_pos = nPos;
	}

	public int pos(){

		return _pos;
	}

	private void setNombre(String nNombre){

		_nEquipo = nNombre;
	}

	public String nEquipo(){

		return _nEquipo;
	}

	private void setUrlThumb(String nUrl){

		_urlThumb = nUrl;
	}

	public String urlThumb(){

		return _urlThumb;
	}

	private void setJJ(int nJJ){

		_jj = nJJ;
	}

	public int jj(){

		return _jj;
	}

	private void setJG(int nJG){

		_jg = nJG;
	}

	public int jg(){

		return _jg;
	}

	private void setJE(int nJE){

		_je = nJE;
	}

	public int je(){

		return _je;
	}

	private void setJP(int nJP){

		_jp = nJP;
	}

	public int jp(){

		return _jp;
	}

	private void setGF(int nGF){

		_gf = nGF;
	}

	public int gf(){

		return _gf;
	}

	private void setGC(int nGC){

		_gc = nGC;
	}

	public int gc(){

		return _gc;
	}

	private void setDif(int nDif){

		_dif = nDif;
	}

	public int dif(){

		return _dif;
	}

	private void setPts(int nPts){

		_pts = nPts;
	}

	public int pts(){

		return _pts;
	}

}
