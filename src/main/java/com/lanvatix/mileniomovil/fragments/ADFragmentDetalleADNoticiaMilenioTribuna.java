/*
 * Shows a debate item with its guest list, an expandable guest post and a Gigya comment thread,
 * all driven by asynchronous callbacks. A shared progress dialog is shown before each request and
 * dismissed in that request's success or failure callback. Tapping a guest, or a saved debate id
 * that matches a guest, downloads that guest's post. onADNoticiaFinishedSucces then fills the post
 * panel and replaces the guest list. onResume loads comments. Each comment callback rebuilds the
 * comment container from the adapter as a header, one row per comment, and a reused footer. The
 * footer's "more" button pages in further comments.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionInvitadoDebateAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADConversiones;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioInvitadoEspecial;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioTribuna;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADComentario;
import com.lanvatix.mileniomovil.gigya.ADComentariosAdapter;
import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;
import com.lanvatix.mileniomovil.gigya.ADComentariosPaquete;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar;
import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADCustomListView;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.lanvatix.mileniomovil.utils.ADCustomScrollView;
import com.lanvatix.mileniomovil.utils.ADCustomScrollViewTribuna;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentDetalleADNoticiaMilenioTribuna extends ADFragmentDetalle implements ADListenerGigyaComentarios, ADListenerComentarioPublicar, ADCustomListView.ADListenerDrawChange, ADGigyaConexion.ADListenerPaqueteComentariosListener, View.OnClickListener, ADListenerNoticiaFinished
{
    /**
     * The scroll view is reset to the top before each post download and scrolled back by finishd.
     */
    private ADCustomScrollViewTribuna _scroll;
    private ADColeccionInvitadoDebateAdapter _adapterInvitados;
    private ADCustomListView _listaInvitados;
    private TextView _txtTituloPost, _txtNombrePost, _txtOcupacionPost, _txtContenidoPost;
    private LinearLayout _contenedorPost;

	/**
	 * Stays null until the first comentariosSucces, so posting, liking and paging all need
	 * comments to have loaded first.
	 */
	private ADComentariosGigya _comentarios;
	private ADComentariosAdapter _adapter;
	/**
	 * Created once and re-added on every rebuild, so its click listener and state survive redraws.
	 */
	private View _footerView;
	private LinearLayout _contenedorComentarios;
	
	@Override
	public void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		_context = getActivity();
		
		Bundle bundle = this.getArguments();
		if(bundle != null)
		{
			_identifier = bundle.getString("iden");
			_noticia = bundle.getParcelable("objeto");
			
			if(_noticia != null && _noticia instanceof ADNoticiaMilenioTribuna)
			{
                // The tag is only set when the item really is a tribuna. Other items keep whatever
                // value the base class holds.
                COMSCORE_BASE_TAG = "menutribuna.portadaplaza" + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioTribuna)_noticia).titulo().replace(" ", "")) + ADCatalogosMilenio.limpiarCadena(((ADNoticiaMilenioTribuna)_noticia).titulo().replace(" ", ""));
			}
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)
    {
        // The view is inflated with no parent, so root layout parameters from the XML are not
        // applied.
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.admilenio_noticia_milenio_detalle_tribuna, null);
        
        _context = root.getContext();
        
        TextView txtTribunaHeader = (TextView)root.findViewById(R.id.txtTribunaHeader);
        TextView txtDebate = (TextView)root.findViewById(R.id.txtDebate);
        
        ADConversiones.setContext(_context);
        
        // The dialog is created only once and kept across view recreations. It cannot be
        // cancelled, so only a callback's dismiss hides it.
        if(_pd == null)
        {
        	_pd = new ADCustomProgressDialog(_context);
            _pd.setCancelable(false);
            _pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
        }
        
        _scroll = (ADCustomScrollViewTribuna)root.findViewById(R.id.notacompleta_vista);
        _listaInvitados = (ADCustomListView)root.findViewById(R.id.listaInvitados);
        _contenedorComentarios = (LinearLayout) root.findViewById(R.id.contenedorComentarios);
        
        if(_noticia != null)
        {
            
            TextView txtTitulo = (TextView)root.findViewById(R.id.txtTitulo);
            TextView txtResumen = (TextView)root.findViewById(R.id.txtResumen);
            
            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            
            txtTitulo.setText(((ADNoticiaMilenio)_noticia).titulo());
            txtResumen.setText(((ADNoticiaMilenio)_noticia).contenido());
            
            LinearLayout contRel = (LinearLayout)root.findViewById(R.id.contRelacionadas);
            
            if(((ADNoticiaMilenio)_noticia).relacionadas() != null && ((ADNoticiaMilenio)_noticia).relacionadas().size()>0)
            {
                contRel.setVisibility(View.VISIBLE);
                
                // This fragment is passed as the row click listener, so taps on guests land in
                // onClick.
                _adapterInvitados = new ADColeccionInvitadoDebateAdapter((LinkedList)((ADNoticiaMilenio)_noticia).relacionadas(), this);
                
                _listaInvitados.setAdapter(_adapterInvitados);
                
                // A non-empty debate id selects one guest to open automatically. Every related
                // item whose idNoticia equals it starts its own download.
                if(_noticia instanceof ADNoticiaMilenioTribuna && ((ADNoticiaMilenioTribuna)_noticia).get_idDebate() != null && !((ADNoticiaMilenioTribuna)_noticia).get_idDebate().equals(""))
                {
                    for(int i=0; i<((ADNoticiaMilenioTribuna)_noticia).relacionadas().size(); i++)
                    {
                        String idDebate = ((ADNoticiaMilenioTribuna)_noticia).relacionadas().get(i).idNoticia();
                        
                        if(((ADNoticiaMilenioTribuna)_noticia).get_idDebate().equals(idDebate))
                        {
                            _scroll.scrollTo(0, 0);
                            _pd.show();
                            ((ADNoticiaMilenioTribuna)_noticia).relacionadas().get(i).descargaNoticia(this);
                        }
                    }
                }
            }
            else
            {
                contRel.setVisibility(View.GONE);
            }
            
            ((ADCustomScrollViewTribuna)root.findViewById(R.id.notacompleta_vista)).setOnADScrollListener(new ADCustomScrollView.ADListenerScrollListener()
            {
				@Override
				public void scrolled() {
				}
            });
        }
        
        _txtTituloPost = (TextView)root.findViewById(R.id.txtTituloPost);
        _txtNombrePost = (TextView)root.findViewById(R.id.txtNombrePost);
        _txtOcupacionPost = (TextView)root.findViewById(R.id.txtOcupacionPost);
        _txtContenidoPost = (TextView)root.findViewById(R.id.txtContenidoPost);
        _txtContenidoPost.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
			}
        });
        // The post body view is exposed through the inherited _txtContenido field.
        _txtContenido = _txtContenidoPost;
        _contenedorPost = (LinearLayout)root.findViewById(R.id.contenedorDetallePost);
        
        txtDebate.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTribunaHeader.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _txtOcupacionPost.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _txtContenidoPost.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _txtTituloPost.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _txtNombrePost.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        
        return root;
    }
	
	@Override
    public void onResume()
    {
		super.onResume();
		
        ADMenuSuperior.setNoticia((ADNoticia)_noticia);
        ADMenuCompartir.ocultar();
        // The post panel stays hidden until a guest post finishes downloading.
        _contenedorPost.setVisibility(View.GONE);
        
        // A parent item takes priority for the contextual menu. Only without one is the item's own
        // contextual type and identifier used.
        if(((ADNoticiaMilenio)_noticia).padre() != null)
        {
            ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoColeccion, "", ((ADNoticiaMilenio)_noticia).padre(), "", "");
        }
        else if(((ADNoticiaMilenio)_noticia).tipoContextual() != null)
        {
            ADMenuSuperior.setMenuContextual(((ADNoticiaMilenio)_noticia).tipoContextual(), ((ADNoticiaMilenio)_noticia).identificadorContextual(), "", "", "");
        }

        // The dialog is dismissed by comentariosSucces or comenrariosFailed once
        // mostrarComentarios reports back. The cast requires the item to be an
        // ADNoticiaMilenioTribuna.
        _pd.show();
        
        ((ADNoticiaMilenioTribuna)_noticia).mostrarComentarios(this, _contenedorPost.getContext(), true);
    }
	
    @Override
    protected void guardarEstado(Bundle datos)
    {
        super.guardarEstado(datos);
        
        // The key "noticia" differs from the "objeto" argument key, and reestablecerEstado reads
        // the same key back.
        datos.putParcelable("noticia", (ADNoticia)_noticia);
    }
	
    @Override
    protected void reestablecerEstado(Bundle datos)
    {
        super.reestablecerEstado(datos);
        
        _noticia = datos.getParcelable("noticia");
    }



	//***********************************************************************************
	// ADListenerGigyaComentarios

    @Override
	public void comentariosSucces(ADComentariosGigya comentarios) 
	{
        _pd.dismiss();
		_comentarios = comentarios;
		
		// A fresh adapter wraps the newly loaded list, replacing any earlier one.
		_adapter = new ADComentariosAdapter(_comentarios.lista(), this);

		// Rows are built with a null convertView, so every redraw inflates new views rather than
		// recycling old ones.
		_contenedorComentarios.removeAllViewsInLayout();
		
		_contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
		for(int i=0; i<_adapter.getCount(); i++)
		{
			_contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
		}

		// The "more comments" click handler is attached only when the footer is first created in
		// this callback.
		if(_footerView == null)
		{
			_footerView = _adapter.getFooter(_contenedorComentarios.getContext());
            _footerView.findViewById(R.id.btnMasComentarios).setOnClickListener(new View.OnClickListener()
            {
				@Override
				public void onClick(View v) {
					cargarMasComentarios();
				}
            });
		}
		else if(_footerView.getParent() != null)
		{
			((ViewGroup)_footerView.getParent()).removeView(_footerView);
		}
		
		_contenedorComentarios.addView(_footerView);
		// The footer stays in the layout but is hidden when the server reports no further pages.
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
    public void comenrariosFailed()
    {
        _pd.dismiss();
    }

	//***********************************************************************************
	// ADListenerComentarioPublicar
	
	@Override
	public void enviarComentario(String txtComentario, ADComentario comentarioPadre) 
	{
		// Only space characters are stripped for the emptiness test. For example, "   " becomes ""
		// and shows the toast, while "a b" becomes "ab" and is sent unchanged as "a b".
		if(txtComentario != null && !txtComentario.replace(" ", "").equals(""))
		{
			_pd.show();
			
			// The comment category from the loaded thread is sent along, and the result returns
			// through onComentarioPublicado or onComentarioError.
			ADGigyaConexion.enviarComentario(_context, txtComentario, ((ADNoticia)_noticia).idNoticia(), comentarioPadre, this, _comentarios.categoria());
		}
		else
		{
            Toast.makeText(_context, R.string.texto_debes_escribir_comentario, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void enviarMeGusta(ADComentario comentario) 
	{
		_pd.show();
		ADGigyaConexion.megustaComentario(_context, comentario, this, _comentarios.categoria());
	}
	
	@Override
	public void onComentarioPublicado(ADComentario comentarioPadre) 
	{
		// A top-level comment refreshes the whole thread. A reply refreshes only its parent
		// comment, which reports back through onComentarioHijoSucces.
		if(comentarioPadre == null)
		{
			_comentarios.forzarActualizar(this);
		}
		else
		{
			comentarioPadre.actualizarComentario(_context, this, ((ADNoticia)_noticia).idNoticia(), _comentarios.categoria());
		}
	}
	
	@Override
	public void onComentarioError() 
	{
		_pd.dismiss();
		Toast.makeText(_context, R.string.texto_error_intentelo_mastarde, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onComentarioHijoSucces() 
	{
		_pd.dismiss();
		_contenedorComentarios.removeAllViewsInLayout();
		
		_contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
		for(int i=0; i<_adapter.getCount(); i++)
		{
			_contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
		}
		
		if(_footerView == null)
		{
			_footerView = _adapter.getFooter(_contenedorComentarios.getContext());
		}
		else if(_footerView.getParent() != null)
		{
			((ViewGroup)_footerView.getParent()).removeView(_footerView);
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

	//***********************************************************************************
	// ADListenerDrawChange

    @Override
    public void finishd()
    {
        // The scroll view moves up by the value of getAnchoPantallaMargenDerecho, which is the
        // screen height in pixels.
        if(_scroll != null)
            _scroll.scrollBy(0, -(int)getAnchoPantallaMargenDerecho());
    }

	//***********************************************************************************
	// ADListenerPaqueteComentariosListener
	
	@Override
	public void comentariosSucces(ADComentariosPaquete paquete) 
	{
		// The package is merged into the existing thread before a new adapter is built over the
		// merged list.
		_comentarios.actualiza(paquete);
		_adapter = new ADComentariosAdapter(_comentarios.lista(), this);
        
        Toast.makeText(_context, R.string.texto_publico_comentario_exitosamente, Toast.LENGTH_LONG).show();
		
		_contenedorComentarios.removeAllViewsInLayout();
		
		_contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
		for(int i=0; i<_adapter.getCount(); i++)
		{
			_contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
		}
		
		if(_footerView == null)
		{
			_footerView = _adapter.getFooter(_contenedorComentarios.getContext());
		}
		else if(_footerView.getParent() != null)
		{
			((ViewGroup)_footerView.getParent()).removeView(_footerView);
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
		// The dialog is dismissed only after the container has been fully rebuilt.
		_pd.dismiss();
	}

	@Override
	public void comentariosFailed() 
	{
		_pd.dismiss();
        Toast.makeText(_context, R.string.texto_error_intentelo_mastarde, Toast.LENGTH_LONG).show();
	}

	//***********************************************************************************
	// OnClickListener
	
	@Override
	public void onClick(View v) 
	{
		_scroll.scrollTo(0, 0);
		_pd.show();
		// Each guest row's view tag must hold an ADNoticiaMilenio, otherwise the cast throws. The
		// download result arrives in onADNoticiaFinishedSucces.
		ADNoticiaMilenio noticia = (ADNoticiaMilenio)v.getTag();
		noticia.descargaNoticia(this);
	}

	//***********************************************************************************
	// ADListenerNoticiaFinished

    @Override
    public void onADNoticiaFinishedSucces(Object obj)
    {
        _contenedorPost.setVisibility(View.VISIBLE);
        // The downloaded object must be an ADNoticiaMilenioInvitadoEspecial, otherwise the cast
        // throws.
        ADNoticiaMilenioInvitadoEspecial noticia = (ADNoticiaMilenioInvitadoEspecial)obj;
        _pd.dismiss();
        
        _txtTituloPost.setText(noticia.titulo());
        _txtNombrePost.setText(noticia.credito());
        _txtOcupacionPost.setText(noticia.resumen());
        _txtContenidoPost.setText(noticia.contenido());
        
        // The guest list is replaced by the related items of the downloaded post, so navigation
        // continues from that guest.
        _adapterInvitados = new ADColeccionInvitadoDebateAdapter((LinkedList)noticia.relacionadas(), this);
        _listaInvitados.setAdapter(_adapterInvitados);
        
        ADMenuCompartir.setNoticia(noticia);
        ADMenuSuperior.setNoticia(noticia);
        
        // The view is recorded under the id of the debate item, not the id of the guest post.
        ADTracker.marcarVista(_context, ((ADNoticiaMilenio)_noticia).idNoticia());
    }

    @Override
    public void onADNoticiaFinishedFailed()
    {
        _pd.dismiss();
    }

	//***********************************************************************************
	// Privates
    
    private void cargarMasComentarios()
    {
        // The dialog is shown before checking for more pages. The request's callbacks are what
        // dismiss it.
        _pd.show();
        
        if(_comentarios.tieneMas())
        {
            // siguiente is the cursor for the next page, and the anonymous listener handles only
            // this paging request.
            ADGigyaConexion.obtenerComentarios(_comentarios.identificador(), _comentarios.siguiente(), new ADGigyaConexion.ADListenerPaqueteComentariosListener()
            {
                @Override
                public void comentariosSucces(ADComentariosPaquete paquete)
                {
                    if(paquete != null)
                    {
                        // The page is appended to the thread, and the container is redrawn from
                        // the current adapter. A null package leaves the list unchanged but still
                        // dismisses the dialog.
                        _comentarios.agregarPaquete(paquete);
                        _contenedorComentarios.removeAllViewsInLayout();
                        
                        _contenedorComentarios.addView(_adapter.getHeaderView(_contenedorComentarios.getContext()));
                        for(int i=0; i<_adapter.getCount(); i++)
                        {
                            _contenedorComentarios.addView(_adapter.getView(i, null, _contenedorComentarios));
                        }
                        
                        if(_footerView == null)
                        {
                            _footerView = _adapter.getFooter(_contenedorComentarios.getContext());
                        }
                        else if(_footerView.getParent() != null)
                        {
                            ((ViewGroup)_footerView.getParent()).removeView(_footerView);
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
                    
                    _pd.dismiss();
                }

                @Override
                public void comentariosFailed()
                {
                    _pd.dismiss();
                }
                
            }, _comentarios.categoria());
        }
    }

    /**
     * Reads the default display's height in pixels and falls back to 100 when the height is not
     * positive. For example, a height of 1920 returns 1920.0 and a height of 0 returns 100.0.
     */
    private float getAnchoPantallaMargenDerecho()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;

        return height>0?height:100;
    }

	@Override
	public void setOnADNoticiaClickedListener(
			ADListenerNoticiaClicked listener) {
		_onADNoticiaClickedListener = listener;
	}
}
