/*
 * Shows a debate-style news item on a tablet: its title and summary, a list of related guest
 * posts, the selected post's full text, and a comment thread. onCreate takes the item from the
 * arguments, and onCreateView binds the views, requests comments and, when the item's debate id
 * matches a related item, starts downloading that post. Downloads land in
 * onADNoticiaFinishedSucces, which fills the post panel, swaps the guest list and builds the share
 * menu; tapping a guest starts another download. Comment callbacks share _comentarios and
 * _adapter. Each redraw empties the comment container and re-adds a header, the rows and one
 * reused footer, which shows only while more pages remain. Posting, liking and paging all read
 * _comentarios, so they depend on an earlier comentariosSucces.
 */
package com.lanvatix.tableta.fragmento;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.tableta.adaptador.ADColeccionInvitadoDebateAdapterTableta;
import com.lanvatix.tableta.gigya.ADComentario;
import com.lanvatix.tableta.gigya.ADComentariosAdapter;
import com.lanvatix.tableta.gigya.ADComentariosGigya;
import com.lanvatix.tableta.gigya.ADComentariosPaquete;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADComentarioPublicarListener;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.menu.ADMenuCompartir;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioInvitadoEspecial;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioTribuna;
import com.lanvatix.tableta.utilis.ADCustomListView;
import com.lanvatix.tableta.utilis.ADCustomListViewTribuna;
import com.lanvatix.tableta.utilis.ADCustomScrollViewTribuna;
import com.calvidex.Milenio.R;

/**
 * Implements the comment, publish, paging and download callbacks itself, so it can pass this as
 * the listener to each request.
 */
public class ADFragmentDetalleADNoticiaMilenioTribunaTableta extends ADFragmentDetalleTableta implements OnADGigyaComentariosListener, OnADComentarioPublicarListener, ADCustomListView.ADdrawChange, ADGigyaConexion.OnADPaqueteComentariosListener, View.OnClickListener, ADNoticia.OnADNoticiaFinishedListener
{
	private ADCustomListViewTribuna 					_listaInvitados;
	private ADCustomScrollViewTribuna 					_scroll;
	private TextView 									_txtTituloPost;
    private TextView 									_txtNombrePost;
    private TextView 									_txtOcupacionPost;
    private TextView 									_txtContenidoPost;
	private LinearLayout 								_contenedorPost;
	private LinearLayout 								_contenedorComentarios;
	
	/**
	 * Set by the first comment load and then updated in place by publishing and paging; posting,
	 * liking and paging all dereference it.
	 */
	private ADComentariosGigya 							_comentarios;
	/**
	 * Builds the header, row and footer views for the comment list; it is rebuilt on full loads
	 * and reused for replies and extra pages.
	 */
	private ADComentariosAdapter 						_adapter;
	private ADColeccionInvitadoDebateAdapterTableta 	_adapterInvitados;
	
	private View 										_compartir;
	/**
	 * Created once and re-added on every redraw; holds the button that asks for the next page.
	 */
	private View 										_footerView;
	
	private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle	_cerrar;
	
	@Override
	public void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		Bundle bundle = getArguments();
		
		if(bundle != null)
		{
			// Read under the key "noticia"; onCreateView later casts it to ADNoticiaMilenio.
			_noticia = bundle.getParcelable("noticia");
			
			if(_noticia != null && _noticia instanceof ADNoticiaMilenio)
			{
				// Only Milenio items supply a tag; for any other item COMSCORE_BASE_TAG keeps
				// whatever value it already had.
				COMSCORE_BASE_TAG = ((ADNoticiaMilenio) _noticia).get_marcarComscore();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_tribuna_tableta, null);
		
		// The hosting activity must implement all four interfaces, since each cast throws
		// ClassCastException otherwise.
		_inferior 					= (ADMenuCompartir.ADTocoMenuInferior) inflater.getContext();
		_cerrar 					= (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) inflater.getContext();
		_listenerRemoverDetalle 	= (ADFragmentDetalleTableta.ADDetalleRemovido) inflater.getContext();
		_onADGigyaComentariosListener= (OnADGigyaComentariosListener) inflater.getContext();
		
		TextView tvTribunaHeader 					= (TextView) vista.findViewById(R.id.tvTribunaHeader);
		TextView tvDebaten 							= (TextView) vista.findViewById(R.id.tvDebaten);
		ImageView imageCerrar 						= (ImageView) vista.findViewById(R.id.cerrarFragment);
		_scroll 									= (ADCustomScrollViewTribuna) vista.findViewById(R.id.notacompleta_vista);
		_listaInvitados 							= (ADCustomListViewTribuna) vista.findViewById(R.id.listaInvitados);
		ImageView compartirNota 					= (ImageView) vista.findViewById(R.id.compartirNota);
		_contenedorComentarios 						= (LinearLayout) vista.findViewById(R.id.contenedorComentarios);
		
		TextView txtTitulo 							= (TextView) vista.findViewById(R.id.txtTitulo);
		TextView txtResumen 						= (TextView) vista.findViewById(R.id.txtResumen);
		_txtTituloPost 								= (TextView) vista.findViewById(R.id.txtTituloPost);
		_txtNombrePost 								= (TextView) vista.findViewById(R.id.txtNombrePost);
		_txtOcupacionPost 							= (TextView) vista.findViewById(R.id.txtOcupacionPost);
		_txtContenidoPost 							= (TextView) vista.findViewById(R.id.txtContenidoPost);
		
		LinearLayout contRel 						= (LinearLayout) vista.findViewById(R.id.contRelacionadas);
		_contenedorPost 							= (LinearLayout) vista.findViewById(R.id.contenedorDetallePost);
		_compartir 									= vista.findViewById(R.id.menu_compartir);
		
		
		tvDebaten.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		tvTribunaHeader.setTypeface(ADFuentes.get_fuenteAMPLIT02());

		
		txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUR());
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		
		_txtTituloPost.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		_txtNombrePost.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		_txtOcupacionPost.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_txtContenidoPost.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		compartirNota.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				shareNotica();
				
			}
		});
		
		imageCerrar.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(_cerrar != null)
				{
					_cerrar.cerrarFragment();
				}
			}
		});
		
		// Requests the comment thread with this fragment as listener; the result arrives in
		// comentariosSucces.
		if(_noticia instanceof ADNoticiaMilenioTribuna)
		{
			((ADNoticiaMilenioTribuna) _noticia).mostrarComentarios(this, null, true);
		}
		
		// Related items fill the guest list; with none, the whole related section is hidden.
		if(((ADNoticiaMilenio) _noticia).relacionadas() != null && ((ADNoticiaMilenio) _noticia).relacionadas().size() > 0)
		{
			contRel.setVisibility(View.VISIBLE);
			
			// Gets this fragment as its second argument, which is a View.OnClickListener.
			_adapterInvitados = new ADColeccionInvitadoDebateAdapterTableta(((ADNoticiaMilenio) _noticia).relacionadas(), this);
			_listaInvitados.setAdapter(_adapterInvitados);
			
			if (_noticia instanceof ADNoticiaMilenioTribuna) 
			{
				// When the item names a debate id, each related item with that same id is
				// downloaded. For example, id "12" matches only related items whose idNoticia() is
				// "12", and the result arrives in onADNoticiaFinishedSucces. A null or empty id
				// skips the search.
				if (((ADNoticiaMilenioTribuna) _noticia).get_idDebate() != null && !((ADNoticiaMilenioTribuna) _noticia).get_idDebate().equals(""))
				{
					for(int i = 0; i < ((ADNoticiaMilenioTribuna) _noticia).relacionadas().size(); i++)
					{
						String idDebate = ((ADNoticiaMilenioTribuna) _noticia).relacionadas().get(i).idNoticia();

						if (((ADNoticiaMilenioTribuna) _noticia).get_idDebate().equals(idDebate))
						{
							// Returns the scroll view to the top before the post panel is filled.
							_scroll.scrollTo(0, 0);
							((ADNoticiaMilenioTribuna) _noticia).relacionadas().get(i).descargaNoticia(this);
						}
					}
				}	
			}
		}
		else
		{
			contRel.setVisibility(View.GONE);
		}
		
		txtTitulo.setText(((ADNoticiaMilenio) _noticia).titulo());
		txtResumen.setText(((ADNoticiaMilenio) _noticia).contenido());

		
		set_identifier(((ADNoticiaMilenio) _noticia).idNoticia());
		
		return vista;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		// Hides the post panel on each resume; only onADNoticiaFinishedSucces shows it again.
		_contenedorPost.setVisibility(View.GONE);
	}
	
	@Override
	public void onStop() 
	{
		// The menu exists only after a post has downloaded, hence the null check.
		if(_menuCompartir != null)
		{
			_menuCompartir.stopFlipAnimation();
		}
		
		super.onStop();
	}

	@Override
	public void comentariosSucces(ADComentariosGigya comentarios) 
	{
		_comentarios = comentarios;
		_adapter =  new ADComentariosAdapter(_comentarios.lista(), "comentarios",  this);
		
		// Full redraw: clear the container, then add the header, one view per adapter row, and
		// finally the footer.
		_contenedorComentarios.removeAllViewsInLayout();
		
		_contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
		for(int i = 0; i < _adapter.getCount(); i++)
		{
			_contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
		}
		
		if(_footerView == null)
		{
			_footerView = _adapter.getFooter(_contenedorComentarios.getContext());
			// The next-page button is wired here, when the footer is first created.
			_footerView.findViewById(R.id.btnMasComentarios).setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					cargarMasComentarios();
				}
			});
		}
		else
		{
			// A view can have only one parent, and addView throws IllegalStateException while it
			// still has one, so the reused footer is detached first.
			if(_footerView.getParent() != null)
			{
				((ViewGroup) _footerView.getParent()).removeView(_footerView);
			}
		}
		
		_contenedorComentarios.addView(_footerView);
		
		// The footer shows only while the comment set reports more pages.
		if(_comentarios.tieneMas())
		{
			_footerView.setVisibility(View.VISIBLE);
		}
		else
		{
			_footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed load is ignored and whatever list was drawn stays.
	 */
	@Override
	public void comenrariosFailed() 
	{		
	}


	@Override
	public void enviarComentario(String txtComentario, ADComentario comentarioPadre) 
	{
		// Only spaces are stripped for the blank test, so "   " is rejected with a toast while a
		// lone tab or newline is sent.
		if(txtComentario == null || txtComentario.replace(" ", "").equals(""))
		{
			Toast.makeText(getActivity(), R.string.texto_debes_escribir_comentario, Toast.LENGTH_LONG).show();
		}
		else
		{
			// this receives the publish callbacks; _comentarios must already be loaded so its
			// category can be read.
			ADGigyaConexion.enviarComentario(getActivity(), txtComentario, ((ADNoticia) _noticia).idNoticia(), comentarioPadre, this, _comentarios.categoria());
		}
		
	}
	
	@Override
	public void enviarMeGusta(ADComentario comentario) 
	{
		ADGigyaConexion.megustaComentario(getActivity(), comentario, this, _comentarios.categoria());
	}
	
	@Override
	public void onComentarioPublicado(ADComentario comentarioPadre)
	{
		// A new top-level comment reloads the whole thread; a reply refreshes only its parent
		// comment.
		if(comentarioPadre == null)
		{
			_comentarios.forzarActualizar(this);
		}
		else
		{
			comentarioPadre.actualizarComentario(getActivity(), this, ((ADNoticia) _noticia).idNoticia(), _comentarios.categoria());
		}
	}
	
	@Override
	public void onComentarioError() 
	{
		Toast.makeText(getActivity(), R.string.texto_error_intentelo_mastarde, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onComentarioHijoSucces() 
	{
		// Redraws from the existing adapter rather than a new one, so it shows whatever the
		// adapter's list holds after the parent was refreshed.
		_contenedorComentarios.removeAllViewsInLayout();
		
		_contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
		for(int i = 0; i < _adapter.getCount(); i++)
		{
			_contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
		}
		
		if(_footerView == null)
		{
			_footerView = _adapter.getFooter(_contenedorComentarios.getContext());
		}
		else
		{
			if(_footerView.getParent() != null)
			{
				((ViewGroup) _footerView.getParent()).removeView(_footerView);
			}
		}
		
		_contenedorComentarios.addView(_footerView);
		
		if(_comentarios.tieneMas())
		{
			_footerView.setVisibility(View.VISIBLE);
		}
		else
		{
			_footerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void finishd()
	{
		// Scrolls up by one screen height: with heightPixels 1200 the call is scrollBy(0, -1200),
		// and a height of 0 falls back to scrollBy(0, -100).
		if(_scroll != null)
		{
			_scroll.scrollBy(0, -(int) getAnchoPantallaMargenDerecho());
		}
	}
	
	@Override
	public void comentariosSucces(ADComentariosPaquete paquete)
	{
		// Merges the package into the existing comment set, so this needs a prior
		// comentariosSucces(ADComentariosGigya).
		_comentarios.actualiza(paquete);
		
		_adapter =  new ADComentariosAdapter(_comentarios.lista(), "comentarios",  this);
		
		Toast.makeText(getActivity(), R.string.texto_publico_comentario_exitosamente, Toast.LENGTH_LONG).show();
		
		_contenedorComentarios.removeAllViewsInLayout();
		
		_contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
		for(int i = 0; i < _adapter.getCount(); i++)
		{
			_contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
		}
		
		if(_footerView == null)
		{
			_footerView = _adapter.getFooter(_contenedorComentarios.getContext());
		}
		else
		{
			if(_footerView.getParent() != null)
			{
				((ViewGroup) _footerView.getParent()).removeView(_footerView);
			}
		}
		
		_contenedorComentarios.addView(_footerView);
		
		if(_comentarios.tieneMas())
		{
			_footerView.setVisibility(View.VISIBLE);
		}
		else
		{
			_footerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void comentariosFailed() 
	{
		Toast.makeText(getActivity(), R.string.texto_error_intentelo_mastarde, Toast.LENGTH_LONG).show();	
	}

	@Override
	public void onClick(View v)
	{
		// The clicked view's tag must hold an ADNoticiaMilenio; any other tag makes the cast
		// throw.
		_scroll.scrollTo(0, 0);
		ADNoticiaMilenio noticia = (ADNoticiaMilenio) v.getTag();
		noticia.descargaNoticia(this);
	}

	@Override
	public void onADNoticiaFinishedSucces(Object resultado)
	{
		// Shows the panel that onResume hid.
		_contenedorPost.setVisibility(View.VISIBLE);
		
		// The downloaded result must be an ADNoticiaMilenioInvitadoEspecial. Its credit goes into
		// the name field and its summary into the occupation field.
		ADNoticiaMilenioInvitadoEspecial noticia = (ADNoticiaMilenioInvitadoEspecial)resultado;
		_txtTituloPost.setText(noticia.titulo());
		_txtNombrePost.setText(noticia.credito());
		_txtOcupacionPost.setText(noticia.resumen());
		_txtContenidoPost.setText(noticia.contenido());
		
		// Replaces the guest list with the downloaded post's own related items.
		_adapterInvitados = new ADColeccionInvitadoDebateAdapterTableta(noticia.relacionadas(), this);
		_listaInvitados.setAdapter(_adapterInvitados);
		
		// A new share menu is built on each download, for the debate item in _noticia rather than
		// the downloaded post; onStop stops its flip animation.
		_menuCompartir = new ADMenuCompartir(_compartir, _onADGigyaComentariosListener, _noticia, _inferior);
		_menuCompartir.setCajaTexto(_txtContenidoPost, null);
		
		if(((ADNoticiaMilenio) _noticia).get_config() != null)
		{
			_menuCompartir.setTipoNotica(((ADNoticiaMilenio) _noticia).get_config().get_resoucerShareMenu());
		}			
	}

	/**
	 * A failed download leaves the post panel as it was, hidden or showing the previous post.
	 */
	@Override
	public void onADNoticiaFinishedFailed() 
	{
		
	}
	
	// Alto de la pantalla en pixeles, o 100 si no se puede obtener.
	private float getAnchoPantallaMargenDerecho() 
	{
		// Reads the default display's metrics through the activity, so getActivity() must be
		// non-null when this runs.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int 	PRECARGA = metrics.heightPixels;
		
		if(PRECARGA > 0)
		{
			return PRECARGA;
		}
		else
		{
			return 100F;
		}
	}
	
	private void cargarMasComentarios()
	{
		// Does nothing once no further page exists.
		if(_comentarios.tieneMas())
		{
			// Requests the next page under the same identifier and category, passing siguiente()
			// from the current set.
			ADGigyaConexion.obtenerComentarios
			(
				_comentarios.identificador(), _comentarios.siguiente(), new ADGigyaConexion.OnADPaqueteComentariosListener() 
				{

					@Override
					public void comentariosSucces(ADComentariosPaquete paquete) 
					{
						// A null package is ignored and the list stays as drawn; failures are also
						// silent.
						if(paquete != null)
						{
							// Appends the page to _comentarios and redraws from the existing
							// adapter, which is not rebuilt here.
							_comentarios.agregarPaquete(paquete);
							
							_contenedorComentarios.removeAllViewsInLayout();
							
							_contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
							for(int i = 0; i < _adapter.getCount(); i++)
							{
								_contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
							}
							
							if(_footerView == null)
							{
								_footerView = _adapter.getFooter(_contenedorComentarios.getContext());
							}
							else
							{
								if(_footerView.getParent() != null)
								{
									((ViewGroup) _footerView.getParent()).removeView(_footerView);
								}
							}
							
							_contenedorComentarios.addView(_footerView);
							
							if(_comentarios.tieneMas())
							{
								_footerView.setVisibility(View.VISIBLE);
							}
							else
							{
								_footerView.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void comentariosFailed() 
					{
						
					}
				}, _comentarios.categoria());
		}
	}
}
