/*
 * Models one comment as a tree of replies. inicializa reads the JSON fields, cleans the text
 * through ADCatalogosMilenio.limpiarHTML, and builds a child ADComentario one nivel deeper for
 * each entry of "replies". The GSObject constructor turns the object into JSON text and then goes
 * through the same inicializa path. actualizarComentario sends this comment's id to
 * ADGigyaConexion and re-runs inicializa on the object it returns. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and the reply list is always written so
 * that the reader can always read it.
 */
package com.lanvatix.mileniomovil.gigya;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar;
import com.gigya.socialize.GSObject;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADComentario implements Parcelable
{
	public static final Parcelable.Creator<ADComentario> CREATOR = new Parcelable.Creator<ADComentario>()
	{
		@Override
		public ADComentario createFromParcel(Parcel source)
		{
			return new ADComentario(source);
		}

		@Override
		public ADComentario[] newArray(int size)
		{
			return new ADComentario[size];
		}
	};
	private String _idComentario;
	private String _idStream;
	private String _textoComentario;
	private int _totalVotos;
	private int _numDescendientes;
	private JSONObject _providerPostIDs;
	private int _flagCount;
	private long _timestamp;
	private long _threadTimestamp;
	private String _status;
	private ADUsuarioGigya _usuario;
	private LinkedList<ADComentario> _respuestas;
	private int _nivel;
	private boolean _mostrando;

	/**
	 * nivel is stored as given, and each reply gets nivel + 1. For example, a comment built with 0
	 * has direct replies at 1 and their replies at 2.
	 */
	public ADComentario(JSONObject json, int nivel)
	{
		inicializa(json, nivel);
		_mostrando = false;
	}

	/**
	 * If the JSON conversion fails, the exception is only printed and the object keeps its Java
	 * defaults: null strings, zero counts, nivel 0 and _mostrando false.
	 */
	public ADComentario(GSObject obj, int nivel)
	{
		JSONObject json;
		try
		{
			json = new JSONObject(obj.toJsonString());
			inicializa(json, nivel);
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Missing keys fall back to empty strings or zero, and _providerPostIDs stays null when the
	 * key is absent. _mostrando is not touched here, so a refresh keeps the expanded state.
	 * _respuestas is replaced only when "replies" is present; otherwise the previous list is kept,
	 * or it stays null on the first build.
	 */
	private void inicializa(JSONObject json, int nivel)
	{
		_nivel = nivel;
		_idComentario = json.optString("ID", "");
		_idStream = json.optString("streamId", "");
		_textoComentario = ADCatalogosMilenio.limpiarHTML(json.optString("commentText", ""));
		_totalVotos = json.optInt("TotalVotes", 0);
		_numDescendientes = json.optInt("descendantsCount", 0);
		_providerPostIDs = json.optJSONObject("providerPostIDs");
		_flagCount = json.optInt("flagCount", 0);
		_timestamp = json.optLong("timestamp", 0);
		_threadTimestamp = json.optLong("threadTimestamp", 0);
		_status = json.optString("status", "");
		_usuario = new ADUsuarioGigya(json.optJSONObject("sender"));

		JSONArray respuestas = json.optJSONArray("replies");
		if (respuestas != null)
		{
			_respuestas = new LinkedList<ADComentario>();
			for (int i = 0; i < respuestas.length(); i++)
			{
				_respuestas.add(new ADComentario(respuestas.optJSONObject(i), (_nivel + 1)));
			}
		}
	}

	/**
	 * ADGigyaConexion.actualizarComentario reports through this pair: the refreshed comment on
	 * success, or a failure.
	 */
	public interface ADListenerComentarioListener
	{
		public abstract void comentarioSucces(GSObject obj);

		public abstract void comentarioError();
	}

	/**
	 * The listener hears onComentarioHijoSucces only after the new data has been loaded into this
	 * object. If the result cannot be parsed as JSON, it hears onComentarioError instead.
	 */
	public void actualizarComentario(Context ctx, final ADListenerComentarioPublicar listener,
									 final String idNoticia, final String categoria)
	{
		ADGigyaConexion.actualizarComentario(ctx, new ADListenerComentarioListener()
		{

			@Override
			public void comentarioSucces(GSObject obj)
			{
				try
				{
					JSONObject c = new JSONObject(obj.toJsonString());
					actualizaComentario(c);
					listener.onComentarioHijoSucces();
				}
				catch (JSONException e)
				{
					listener.onComentarioError();
					e.printStackTrace();
				}
			}

			@Override
			public void comentarioError()
			{
				listener.onComentarioError();
			}

		}, idComentario(), idNoticia, categoria);
	}

	/**
	 * Reuses the current nivel so the refreshed comment and its rebuilt replies keep the same
	 * depth in the tree.
	 */
	private void actualizaComentario(JSONObject json)
	{
		inicializa(json, _nivel);

	}

	public String idComentario()
	{
		return _idComentario;
	}

	public String idStream()
	{
		return _idStream;
	}

	public String textoComentario()
	{
		return _textoComentario;
	}

	public void setTotalVotos(int totalVotos)
	{
		this._totalVotos = totalVotos;
	}

	public int totalVotos()
	{
		return _totalVotos;
	}

	public int numDescendientes()
	{
		return _numDescendientes;
	}

	public JSONObject _proveedores()
	{
		return _providerPostIDs;
	}

	public int flagCount()
	{
		return _flagCount;
	}

	public long timestamp()
	{
		return _timestamp;
	}

	public long threadTimestamp()
	{
		return _threadTimestamp;
	}

	public String status()
	{
		return _status;
	}

	public ADUsuarioGigya usuario()
	{
		return _usuario;
	}

	public int nivel()
	{
		return _nivel;
	}

	public LinkedList<ADComentario> respuestas()
	{
		return _respuestas;
	}

	/**
	 * The list adapter toggles this flag to record whether this comment's replies are currently
	 * expanded on screen.
	 */
	public void setEstado(boolean estado)
	{
		_mostrando = estado;
	}

	public boolean mostrando()
	{
		return _mostrando;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Each reply is written through its own writeToParcel by writeTypedList, so the whole tree is
	 * stored recursively. _mostrando is stored as the byte 1 for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(_idComentario);
		dest.writeString(_idStream);
		dest.writeString(_textoComentario);
		dest.writeInt(_totalVotos);
		dest.writeInt(_numDescendientes);
		dest.writeInt(_flagCount);
		dest.writeLong(_timestamp);
		dest.writeLong(_threadTimestamp);
		dest.writeString(_status);
		dest.writeByte((byte) (_mostrando ? 1 : 0));
		dest.writeParcelable(_usuario, flags);
		dest.writeInt(_nivel);
		if (_respuestas != null && _respuestas.size() > 0)
		{
			ArrayList<ADComentario> respuestas = new ArrayList<ADComentario>();
			for (int i = 0; i < _respuestas.size(); i++)
			{
				respuestas.add(_respuestas.get(i));
			}
			dest.writeTypedList(respuestas);
		}
		else
		{
			// El constructor desde Parcel siempre lee la lista
			dest.writeTypedList(new ArrayList<ADComentario>());
		}
	}

	/**
	 * Reads the fields in the same order writeToParcel wrote them. Unlike the JSON path,
	 * _respuestas always ends up non-null here, and it is empty when there were no replies.
	 */
	public ADComentario(Parcel parcel)
	{
		_idComentario = parcel.readString();
		_idStream = parcel.readString();
		_textoComentario = parcel.readString();
		_totalVotos = parcel.readInt();
		_numDescendientes = parcel.readInt();
		_flagCount = parcel.readInt();
		_timestamp = parcel.readLong();
		_threadTimestamp = parcel.readLong();
		_status = parcel.readString();
		_mostrando = parcel.readByte() != 0;
		_usuario = parcel.readParcelable(ADUsuarioGigya.class.getClassLoader());
		_nivel = parcel.readInt();

		ArrayList<ADComentario> respuestas = new ArrayList<ADComentario>();
		parcel.readTypedList(respuestas, ADComentario.CREATOR);
		_respuestas = new LinkedList<ADComentario>(respuestas);
	}
}
