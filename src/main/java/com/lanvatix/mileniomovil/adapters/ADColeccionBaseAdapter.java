/*
 * Base list adapter for news rows. It holds the shared list and counts its items. A row tap shows
 * an optional progress dialog and asks the tapped ADNoticia, stored as the row's tag, to download
 * itself with this adapter as the finished listener. It then hides the right-hand menu. On success
 * the result goes to the click listener and the dialog is dismissed; on failure only the dialog is
 * dismissed. Subclasses supply getView, set each row's tag, and call inicializaDialog before a tap
 * so the dialog exists.
 */
package com.lanvatix.mileniomovil.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualSeccion;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;

import java.util.LinkedList;

public class ADColeccionBaseAdapter extends BaseAdapter implements
		View.OnClickListener, ADListenerNoticiaFinished {

	/**
	 * The wildcard lower bound lets callers pass a list of ADNoticia or any supertype; subclass
	 * getView casts items back to concrete news types.
	 */
	protected LinkedList<? super ADNoticia> _listaNoticias;

	protected ADListenerNoticiaClicked _onADNoticiaClickedListener;

	protected ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar _onADMenuDerechoOcultar;

	protected ProgressDialog _pd;

	protected String[] _pubColeccion;

	public ADColeccionBaseAdapter() {
		_listaNoticias = new LinkedList<>();
	}

	public ADColeccionBaseAdapter(
			LinkedList<? super ADNoticia> nLista,
			ADListenerNoticiaClicked listener, String[] pubColeccion) {
		_listaNoticias = nLista;
		notifyDataSetChanged();
		_onADNoticiaClickedListener = listener;
		_pubColeccion = pubColeccion;
	}

	public ADColeccionBaseAdapter(LinkedList<? super ADNoticia> nLista) {
		_listaNoticias = nLista;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return _listaNoticias != null ? _listaNoticias.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _listaNoticias != null ? _listaNoticias.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public void actualizaAdapter(LinkedList<? super ADNoticia> lista) {
		_listaNoticias = lista;
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (_pd != null)
			_pd.show();
		((ADNoticia) v.getTag()).descargaNoticia(this);
		if(_onADMenuDerechoOcultar != null)
			_onADMenuDerechoOcultar.ocultarMenuDerecho();
	}

	/**
	 * Event fired when image and text of notice does downloaded
	 */
	@Override
	public void onADNoticiaFinishedSucces(Object obj) {
		// Relies on the click listener given to the three-argument constructor; the other
		// constructors leave it unset.
		_onADNoticiaClickedListener.onADNoticiaContenidoClick(obj);
		if (_pd != null)
			_pd.dismiss();
	}

	/**
	 * Event fired when image and text of notice does not downloaded
	 */
	@Override
	public void onADNoticiaFinishedFailed() {
		if (_pd != null)
			_pd.dismiss();
	}

	protected void inicializaDialog(Context context) {
		// The dialog is created once and reused for every tap. It is not cancelable, so it stays
		// until one of the finished callbacks dismisses it.
		if (_pd == null) {
			_pd = new ADCustomProgressDialog(context);
			_pd.setTitle("Cargando...");
			_pd.setMessage("Cargando información...");
			_pd.setCancelable(false);
		}
	}

	public void setMenuDerechoListener(ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listener){
		_onADMenuDerechoOcultar = listener;
	}

}
