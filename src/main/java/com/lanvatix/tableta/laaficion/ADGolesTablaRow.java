package com.lanvatix.tableta.laaficion;

import org.json.JSONObject;

/**
 * One standings line taken from a feed object. All values are fixed when it is built.
 */
public class ADGolesTablaRow {
	private JSONObject _jsonRaw;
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
	
    private ADGolesTipoItem _tipo;
    
	/**
	 * Package-private, so only classes in this package create rows. tipo is stored but, unlike in
	 * ADGolesRow, does not choose the keys.
	 */
	ADGolesTablaRow(JSONObject data, ADGolesTipoItem tipo){
		
		_jsonRaw = data;
		_tipo = tipo;
		
		// optInt returns 0 for a missing or non-numeric key, so an absent count reads as zero
		// instead of failing.
		setPos(data.optInt("pos"));
		setNombre(data.optString("equipo"));
		setUrlThumb(data.optString("img_small"));
		setJJ(data.optInt("jj"));
		setJG(data.optInt("jg"));
		setJE(data.optInt("je"));
		setJP(data.optInt("jp"));
		setGF(data.optInt("gf"));
		setGC(data.optInt("gc"));
		// dif is read from the feed, not computed. With gf 20 and gc 12 it shows whatever the feed
		// sent, not necessarily 8.
		setDif(data.optInt("dif"));
		setPts(data.optInt("pts"));
	}

	public JSONObject jsonRaw() {
		return _jsonRaw;
	}
	
	public ADGolesTipoItem tipo() {
		return _tipo;
	}
	
	// Properyt para la pos
	
	private void setPos(int nPos) {
		_pos = nPos;
	}
	
	public int pos() {
		return _pos;
	}
	
	// Properyt para el nombre
	
	private void setNombre(String nNombre) {
		_nEquipo = nNombre;
	}
	
	public String nEquipo() {
		return _nEquipo;
	}
	
	// Properyt para la _urlThumb
	
	private void setUrlThumb(String nUrl) {
		_urlThumb = nUrl;
	}
	
	public String urlThumb() {
		return _urlThumb;
	}
	
	// Property para el jj
	
	private void setJJ(int nJJ) {
		_jj = nJJ;
	}
	
	public int jj() {
		return _jj;
	}
	
	// Property para el jg
	
	private void setJG(int nJG) {
		_jg = nJG;
	}
	
	public int jg() {
		return _jg;
	}
	
	// Property para el je
	
	private void setJE(int nJE) {
		_je = nJE;
	}
	
	public int je() {
		return _je;
	}
	
	// Property para el jp
	
	private void setJP(int nJP) {
		_jp = nJP;
	}
	
	public int jp() {
		return _jp;
	}
	
    // Property para el gf
	
	private void setGF(int nGF) {
		_gf = nGF;
	}
	
	public int gf() {
		return _gf;
	}
	
    // Property para el gc
	
	private void setGC(int nGC) {
		_gc = nGC;
	}
	
	public int gc() {
		return _gc;
	}
	
    // Property para el dif
	
	private void setDif(int nDif) {
		_dif = nDif;
	}
	
	public int dif() {
		return _dif;
	}
	
    // Property para el pts
	
	private void setPts(int nPts) {
		_pts = nPts;
	}
	
	public int pts() {
		return _pts;
	}
}
