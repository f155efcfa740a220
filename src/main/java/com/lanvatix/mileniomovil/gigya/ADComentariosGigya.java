/*
 * Holds the comment thread for one identifier and category, and serves as the callback for
 * ADGigyaConexion.obtenerComentarios. mostrar stores the caller's listener and starts the request.
 * comentariosSucces replaces the list and paging values, then tells the listener at most once per
 * mostrar call, guarded by _bandera. agregarPaquete appends a later package instead of replacing.
 * A copy rebuilt from a Parcel keeps the data but not the listener or progress dialog, which
 * mostrar sets before any request.
 */
package com.lanvatix.mileniomovil.gigya;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ADComentariosGigya implements Parcelable, ADGigyaConexion.ADListenerPaqueteComentariosListener
{
	public static final Parcelable.Creator<ADComentariosGigya> CREATOR = new Parcelable.Creator<ADComentariosGigya>()
	{
		@Override
		public ADComentariosGigya createFromParcel(Parcel source)
		{
			return new ADComentariosGigya(source);
		}

		@Override
		public ADComentariosGigya[] newArray(int size)
		{
			return new ADComentariosGigya[size];
		}
	};
	/**
	 * Each mostrar resets this to false, and the first success sets it. Later successes, such as
	 * through actualiza, then update the data without notifying the listener again.
	 */
	private boolean _bandera = false;
	private String _nComentarios;
	private String _identifier;
	private String _categoria;
	private String _siguiente;
	private boolean _tieneMas;

	private ADListenerGigyaComentarios _gigyaListener;
	private ProgressDialog _pd;
	private LinkedList<ADComentario> _listaComentarios;

	public ADComentariosGigya(String identificador, String categoria)
	{
		_identifier = identificador;
		// A null or empty category becomes "milenio". For example, new ADComentariosGigya(id, "")
		// stores "milenio".
		_categoria = categoria == null || categoria.isEmpty() ? "milenio" : categoria;
		_listaComentarios = new LinkedList<ADComentario>();
	}

	/**
	 * The whole list is replaced by the package's list, so any pages added by agregarPaquete are
	 * discarded.
	 */
	@Override
	public void comentariosSucces(ADComentariosPaquete paquete)
	{
		_pd.dismiss();
		_listaComentarios = paquete.lista();
		_siguiente = paquete.siguiente();
		_tieneMas = paquete.tieneMas();
		_nComentarios = paquete.nComentarios();
		if (!_bandera)
		{
			_gigyaListener.comentariosSucces(this);
			_bandera = true;
		}
	}

	/**
	 * Unlike success, failure is passed on every time, with no _bandera check.
	 */
	@Override
	public void comentariosFailed()
	{
		_pd.dismiss();
		_gigyaListener.comenrariosFailed();
	}

	/**
	 * The progress dialog is created once, reused on later calls and cannot be cancelled by the
	 * user. The request always passes an empty string as its second argument and never uses the
	 * stored _siguiente.
	 */
	public void mostrar(ADListenerGigyaComentarios listener, Context ctx)
	{
		if (_pd == null)
		{
			_pd = new ADCustomProgressDialog(ctx);
			_pd.setTitle(ctx.getResources().getString(
					R.string.progress_dialog_titulo));
			_pd.setMessage(ctx.getResources().getString(
					R.string.progress_dialog_mensaje));
			_pd.setCancelable(false);
		}
		_pd.show();
		_bandera = false;
		_gigyaListener = listener;
		ADGigyaConexion.obtenerComentarios(_identifier, "", this, _categoria);
	}

	/**
	 * This overload only differs in not calling show on the dialog, although comentariosSucces and
	 * comentariosFailed still dismiss it.
	 */
	public void mostrar(ADListenerGigyaComentarios listener, Context ctx, boolean segundaVez)
	{
		if (_pd == null)
		{
			_pd = new ADCustomProgressDialog(ctx);
			_pd.setTitle(ctx.getResources().getString(
					R.string.progress_dialog_titulo));
			_pd.setMessage(ctx.getResources().getString(
					R.string.progress_dialog_mensaje));
			_pd.setCancelable(false);
		}
		_bandera = false;
		_gigyaListener = listener;
		ADGigyaConexion.obtenerComentarios(_identifier, "", this, _categoria);
	}

	/**
	 * Results go to the given listener, not this object. The data here only changes if that
	 * listener passes the package back through actualiza or agregarPaquete.
	 */
	public void forzarActualizar(ADGigyaConexion.ADListenerPaqueteComentariosListener listener)
	{
		ADGigyaConexion.obtenerComentarios(_identifier, "", listener, _categoria);
	}

	/**
	 * Goes through comentariosSucces, so it dismisses the dialog and replaces the whole list. It
	 * notifies only if no success has been delivered since the last mostrar.
	 */
	public void actualiza(ADComentariosPaquete paquete)
	{
		comentariosSucces(paquete);
	}

	/**
	 * Appends the package's comments in order after the current ones and updates the paging
	 * values, but leaves _nComentarios unchanged.
	 */
	public void agregarPaquete(ADComentariosPaquete paquete)
	{
		_siguiente = paquete.siguiente();
		_tieneMas = paquete.tieneMas();
		for (int i = 0; i < paquete.lista().size(); i++)
		{
			_listaComentarios.add(paquete.lista().get(i));
		}

	}

	public String identificador()
	{
		return _identifier;
	}

	public LinkedList<ADComentario> lista()
	{
		return _listaComentarios;
	}

	public String siguiente()
	{
		return _siguiente;
	}

	public boolean tieneMas()
	{
		return _tieneMas;
	}

	public String categoria()
	{
		return _categoria;
	}

	public String nComentarios()
	{
		return _nComentarios;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The write order must match the Parcel constructor. The listener and progress dialog are not
	 * written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeByte((byte) (_bandera ? 1 : 0));
		dest.writeByte((byte) (_tieneMas ? 1 : 0));
		dest.writeString(_nComentarios);
		dest.writeString(_identifier);
		dest.writeString(_siguiente);
		dest.writeString(_categoria);
		if (_listaComentarios != null && _listaComentarios.size() > 0)
		{
			ArrayList<ADComentario> comentarios = new ArrayList<ADComentario>();
			for (int i = 0; i < _listaComentarios.size(); i++)
			{
				comentarios.add(_listaComentarios.get(i));
			}
			dest.writeTypedList(comentarios);
		}
		else
		{
			// El constructor desde Parcel siempre lee la lista
			dest.writeTypedList(new ArrayList<ADComentario>());
		}
	}

	/**
	 * Reads in writeToParcel's order. The list is always non-null here, and it is empty when
	 * nothing was written.
	 */
	public ADComentariosGigya(Parcel parcel)
	{
		_bandera = parcel.readByte() != 0;
		_tieneMas = parcel.readByte() != 0;
		_nComentarios = parcel.readString();
		_identifier = parcel.readString();
		_siguiente = parcel.readString();
		_categoria = parcel.readString();
		ArrayList<ADComentario> comentarios = new ArrayList<ADComentario>();
		parcel.readTypedList(comentarios, ADComentario.CREATOR);
		_listaComentarios = new LinkedList<ADComentario>(comentarios);
	}
}
