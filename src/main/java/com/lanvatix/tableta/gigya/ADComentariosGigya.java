/*
 * Holds one article's comment thread, keyed by an identifier and a category, and hands the first
 * loaded page to a listener. mostrar stores the listener, clears the one-shot flag and asks
 * ADGigyaConexion for comments with this object as the callback. comentariosSucces then replaces
 * the list, the paging cursor and the count, and notifies the listener once per mostrar call.
 * agregarPaquete appends later pages. Parceling carries the flag, count, identifier, cursor,
 * more-flag and category, but not the list or the listener.
 */
package com.lanvatix.tableta.gigya;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.menu.ADMenuCompartir;

import java.util.LinkedList;

public class ADComentariosGigya implements ADGigyaConexion.OnADPaqueteComentariosListener,
		Parcelable {

	private boolean _bandera = false;
	private String _nComentarios;
	private String _identifier;
	private String _siguiente;
	private boolean _tieneMas;
	private OnADGigyaComentariosListener _gigyaListener;
	private LinkedList<ADComentario> _listaComentarios;
	private String _categoria;	
	
	
	/**
	 * Reads fields in the same order writeToParcel writes them; the list and listener are not
	 * restored, so _listaComentarios stays null until comentariosSucces assigns it.
	 */
	protected ADComentariosGigya(Parcel in) {
	    _bandera = in.readByte() != 0;
	    _nComentarios = in.readString();
	    _identifier = in.readString();
	    _siguiente = in.readString();
	    _tieneMas = in.readByte() != 0;
	    _categoria=in.readString();
	}

	public static final Creator<ADComentariosGigya> CREATOR = new Creator<ADComentariosGigya>() {
	    @Override
	    public ADComentariosGigya createFromParcel(Parcel in) {
	        return new ADComentariosGigya(in);
	    }

	    @Override
	    public ADComentariosGigya[] newArray(int size) {
	        return new ADComentariosGigya[size];
	    }
	};

	public ADComentariosGigya(String iden,String categoria) {
		_identifier = iden;
		// A null or empty category falls back to "milenio", e.g. ("abc", "") stores category
		// "milenio".
		_categoria=categoria==null || categoria.isEmpty()?"milenio":categoria;
		_listaComentarios = new LinkedList<ADComentario>();
		
	}
	
	

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeByte((byte) (_bandera ? 1 : 0));
		parcel.writeString(_nComentarios);
		parcel.writeString(_identifier);
		parcel.writeString(_siguiente);
		parcel.writeByte((byte) (_tieneMas ? 1 : 0));
		parcel.writeString(_categoria);
	}
	
	public String categoria(){
		return _categoria;
	}
	public void mostrar(OnADGigyaComentariosListener gigyaListener,
			ADMenuCompartir.ADTocoMenuInferior tocoMenuInferiorListener) {
		if (tocoMenuInferiorListener != null)
			tocoMenuInferiorListener.tocoComentarios();
		// Clearing the flag lets the next successful response notify the listener given here.
		this._bandera = false;
		_gigyaListener = gigyaListener;
		ADGigyaConexion.obtenerComentarios(_identifier, "", this,_categoria);
	}
	
	/**
	 * Behaves the same as the two-argument overload.
	 */
	public void mostrar(OnADGigyaComentariosListener gigyaListener,
			ADMenuCompartir.ADTocoMenuInferior tocoMenuInferiorListener,boolean lessInfo) {
		if (tocoMenuInferiorListener != null)
			tocoMenuInferiorListener.tocoComentarios();
		this._bandera = false;
		_gigyaListener = gigyaListener;
		ADGigyaConexion.obtenerComentarios(_identifier, "", this,_categoria);
	}	

	/**
	 * Replaces the list instead of appending, so the thread resets to the first page; only the
	 * first call after mostrar reaches the listener, and later calls such as through actualiza
	 * just update state.
	 */
	public void comentariosSucces(ADComentariosPaquete paquete) {
		// This is null when the response had no "comments" array, as ADComentariosPaquete leaves
		// it.
		_listaComentarios = paquete.lista();
		_siguiente = paquete.siguiente();
		_tieneMas = paquete.tieneMas();
		_nComentarios = paquete.nComentarios();
		if (!_bandera && _gigyaListener != null) {
			_gigyaListener.comentariosSucces(this);
			_bandera = true;
		}
	}

	@Override
	public void comentariosFailed() {
		_gigyaListener.comenrariosFailed();
	}

	public String identificador() {
		return this._identifier;
	}

	public LinkedList<ADComentario> lista() {
		return _listaComentarios;
	}

	public String siguiente() {
		return _siguiente;
	}

	public boolean tieneMas() {
		return _tieneMas;
	}

	/**
	 * Refetches the first page with a caller-supplied callback, so this object changes only if
	 * that callback passes the result to actualiza.
	 */
	public void forzarActualizar(ADGigyaConexion.OnADPaqueteComentariosListener l) {
		ADGigyaConexion.obtenerComentarios(_identifier, "", l,_categoria);
	}

	public void actualiza(ADComentariosPaquete paquete) {
		comentariosSucces(paquete);
	}

	/**
	 * Appends the next page and advances the cursor, while _nComentarios keeps the first page's
	 * count; both this list and the packet's list must be non-null.
	 */
	public void agregarPaquete(ADComentariosPaquete nuevoPaquete) {
		_siguiente = nuevoPaquete.siguiente();
		_tieneMas = nuevoPaquete.tieneMas();
		for (int i = 0; i < nuevoPaquete.lista().size(); i++) {
			_listaComentarios.add(nuevoPaquete.lista().get(i));
		}

	}

	public String nComentarios() {
		return _nComentarios;
	}	
}
