/*
 * Holds one comment parsed from a JSON object, or from a Gigya GSObject converted to JSON, with
 * its author, its vote and flag counts and its reply tree. Replies are parsed recursively into
 * child objects one nivel deeper, so a whole thread is built from its root object.
 * actualizarComentario asks ADGigyaConexion for this comment again, reparses the answer into the
 * same object, and then notifies the listener. _mostrando is view state the adapter uses to
 * remember whether the replies are expanded.
 */
package com.lanvatix.tableta.gigya;

import android.content.Context;

import com.lanvatix.tableta.gigya.interfaces.OnADComentarioPublicarListener;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.gigya.socialize.GSObject;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADComentario {

	private int _nivel;
	private String _idComentario;
	private String _idStream;
	private String _textoComentario;
	private int _totalVotos;
	private int _numDescendientes;
	private JSONObject _providerPostIDs;
	private int _flagCount;
	private long _timestamp;
	private String _status;
	private long _threadTimestamp;
	private ADUsuarioGigya _usuario;
	private LinkedList<ADComentario> _respuestas;
	/**
	 * Parsing never sets this flag, so a refresh keeps whether the replies were expanded.
	 */
	private boolean _mostrando;
	
	public ADComentario(JSONObject jsonObject, int nivel) {
		inicializa(jsonObject, nivel);
		_mostrando = false;
		
	}

	/**
	 * Missing fields fall back to empty strings or zero. commentText is passed through
	 * ADCatalogosMilenio.limpiarHTML before it is stored.
	 */
	private void inicializa(JSONObject jsonObject, int nivel) {
		_nivel = nivel;
		_idComentario = jsonObject.optString("ID", "");
		_idStream =  jsonObject.optString("streamId", "");
		_textoComentario =  ADCatalogosMilenio.limpiarHTML(jsonObject.optString("commentText", ""));
		_totalVotos = jsonObject.optInt("TotalVotes", 0);
		_numDescendientes = jsonObject.optInt("descendantsCount",0);
		_providerPostIDs = jsonObject.optJSONObject("providerPostIDs");
		_flagCount = jsonObject.optInt("flagCount", 0);
		_timestamp = jsonObject.optLong("timestamp", 0);
		_threadTimestamp = jsonObject.optLong("threadTimestamp",0);
		_status = jsonObject.optString("status", "");
		_usuario = new ADUsuarioGigya(jsonObject.optJSONObject("sender"));
		JSONArray respuestas = jsonObject.optJSONArray("replies");
		// Each reply sits one nivel below its parent. For example, a root at nivel 0 whose reply
		// has its own reply yields children at nivel 1 and nivel 2. With no replies array the list
		// is not rebuilt, so it is null on the first parse and keeps the earlier list on a
		// refresh.
		if(respuestas != null){
			_respuestas = new LinkedList<ADComentario>();
			for(int indice = 0; indice < respuestas.length();indice++){
				_respuestas.add(new ADComentario(respuestas.optJSONObject(indice), _nivel + 1));
			}
		}
	}

	

	public ADComentario(GSObject gsObject, int nivel) {
		try {
			// A JSON parse failure is only printed, which leaves every field at its Java default
			// (null, 0, false).
			JSONObject jsonObject = new JSONObject(gsObject.toJsonString());
			inicializa(jsonObject, nivel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String idComentario(){
		return _idComentario;
	}
	
	public String idStream(){
		return _idStream;
	}
	
	public String textoComentario(){
		return _textoComentario;
	}
	
	public void setTotalVotos(int votos){
		_totalVotos=  votos;
	}
	
	public int totalVotos(){
		return _totalVotos;
	}
	
	public int numDescendientes(){
		return _numDescendientes;
	}
	
	public JSONObject _proveedores(){
		return _providerPostIDs;
	}
	
	public int flagCount(){
		return _flagCount;
	}
	
	public long timestamp(){
		return _timestamp;
	}
	
	public long threadTimestamp(){
		return _threadTimestamp;
	}
	
	public String status(){
		return _status;
	}
	
	public ADUsuarioGigya usuario(){
		return _usuario;
	}
	
	public int nivel(){
		return _nivel;
	}

	public LinkedList<ADComentario> respuestas() {
		return _respuestas;
	}
	
	public  void  setEstado(boolean valor){
		_mostrando = valor;
	}
	
	public boolean mostrando(){
		return _mostrando;
	}
	public void actualizarComentario(Context context,final OnADComentarioPublicarListener mListener, String idNoticia, String categoria){
		ADGigyaConexion.actualizarComentario(context,new OnADComentarioListener(){

			@Override
			public void comentarioSucces(GSObject respuesta) {
				try {
					JSONObject json = new JSONObject(respuesta.toJsonString());
					// Reparsing keeps the current nivel, so the comment's depth in the thread does
					// not change.
					actualizaComentario(json);
					mListener.onComentarioHijoSucces();
				} catch (JSONException e) {
					mListener.onComentarioError();
					e.printStackTrace();
				}	
			}

			@Override
			public void comentarioError() {
				mListener.onComentarioError();				
			}
		
		}, idComentario(),idNoticia,categoria);
		
	}
	private void actualizaComentario(JSONObject json){
		inicializa(json, _nivel);
	}
	
	public static interface OnADComentarioListener{
		public void comentarioSucces(GSObject result);
		public void comentarioError();
	}
}
