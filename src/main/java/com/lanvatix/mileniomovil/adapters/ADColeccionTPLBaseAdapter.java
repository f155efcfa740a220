/*
 * Base adapter for news lists that stores, counts and returns items but draws no rows, since
 * getView returns null. It also handles row clicks. A click shows the progress dialog if one
 * exists, has the ADNoticia stored in the view's tag download its content with this adapter as
 * callback, and hides the right menu. On success the content goes to the click listener and the
 * dialog closes. On failure the dialog only closes. inicializaDialog must run first for a dialog
 * to appear.
 */
package com.lanvatix.mileniomovil.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualSeccion;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;

import java.util.LinkedList;

public class ADColeccionTPLBaseAdapter extends BaseAdapter implements View.OnClickListener, ADListenerNoticiaFinished
{
	public ADColeccionTPLBaseAdapter() 
	{
		_listaNoticias = new LinkedList<ADNoticiaTPLMilenio>();
	}
	
	/**
	 * The super wildcard accepts lists declared for any supertype, so items come back as Object.
	 */
	protected LinkedList<? super ADNoticiaTPLMilenio> _listaNoticias;
	
	protected ProgressDialog _pd;
	protected ADListenerNoticiaClicked _onADNoticiaClickedListener;
	protected ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar _onADMenuDerechoOcultar;
	protected String[] _pubColeccion;
	
	public ADColeccionTPLBaseAdapter(LinkedList<? super ADNoticiaTPLMilenio> nLista,ADListenerNoticiaClicked listener,String[] pubColeccion)
	{
		_listaNoticias = nLista;
		this.notifyDataSetChanged();
		_onADNoticiaClickedListener = listener;
		_pubColeccion = pubColeccion;
	}
	
	/**
	 * Leaves the click listener unset; onADNoticiaFinishedSucces calls it without a null check, so
	 * callers must supply one before clicks can finish.
	 */
	public ADColeccionTPLBaseAdapter(LinkedList<? super ADNoticiaTPLMilenio> nLista)
	{
		_listaNoticias = nLista;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return _listaNoticias != null ? _listaNoticias.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return _listaNoticias != null ? _listaNoticias.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return null;
	}
	
	public void actualizaAdapter(LinkedList<? super ADNoticiaTPLMilenio> lista)
	{
		_listaNoticias = lista;
		this.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		// The clicked view's tag must hold an ADNoticia or the cast fails.
		if(_pd!=null)
			_pd.show();
		((ADNoticia) v.getTag()).descargaNoticia(this);
		
		// The menu hides at once, without waiting for the download to finish.
		if(_onADMenuDerechoOcultar!=null)
			_onADMenuDerechoOcultar.ocultarMenuDerecho();
	}

	@Override
	public void onADNoticiaFinishedSucces(Object objeto)
	{
		// The content is passed on before the dialog closes.
		_onADNoticiaClickedListener.onADNoticiaContenidoClick(objeto);
		if(_pd!=null)
			_pd.dismiss();
	}

	@Override
	public void onADNoticiaFinishedFailed()
	{
		if(_pd!=null)
			_pd.dismiss();
	}
	
	protected void inicializaDialog(Context context)
	{
		// Created only once and reused. It is not cancelable, so the user cannot close it while a
		// download runs.
		if(_pd == null)
		{
			_pd = new ADCustomProgressDialog(context);
			_pd.setTitle("Cargando...");
			_pd.setMessage("Cargando información...");
			_pd.setCancelable(false);
		}
	}
	
	public void setMenuDerechoListener(ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listener)
	{
		_onADMenuDerechoOcultar = listener;
	}
}
