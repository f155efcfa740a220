/*
 * Shows the comment thread for one item, lets the user post comments, replies and likes, and loads
 * further pages. onCreate takes the comment package from the "objeto" argument and builds the
 * adapter. onCreateView adds the adapter's header with the comment count, plus a "more" footer
 * when further pages exist. Posting and liking go through ADGigyaConexion with this fragment as
 * listener. Each request shows the progress dialog _pd, and the matching success or failure
 * callback dismisses it.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.mileniomovil.gigya.ADComentario;
import com.lanvatix.mileniomovil.gigya.ADComentariosAdapter;
import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;
import com.lanvatix.mileniomovil.gigya.ADComentariosPaquete;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.calvidex.Milenio.R;

public class ADFragmentColeccionComentarios extends ADFragment implements ADListenerComentarioPublicar, ADGigyaConexion.ADListenerPaqueteComentariosListener {
	private ADComentariosGigya _comentarios;
	protected ListView _listaColeccion;
	private ADComentariosAdapter _adapter;
	protected ADListenerNoticiaClicked _onADNoticiaClickedListener;
    /**
     * Kept as a field so it can be removed once the last page is loaded.
     */
    private View _footer;



	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context =   getActivity();
        
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            _identifier = bundle.getString("iden");
            _comentarios = bundle.getParcelable("objeto");
            // onCreateView dereferences both _adapter and _comentarios, so the "objeto" argument
            // is required.
            if ( _comentarios != null )
				_adapter = new ADComentariosAdapter(_comentarios.lista(),this);
            
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment, null);	
		 v.findViewById(R.id.txtTituloSecEd ).setVisibility(View.GONE);
		
		_listaColeccion = (ListView) v.findViewById(R.id.listaNoticias);
		
		
		// The header and footer are added before setAdapter, because older Android releases reject
		// adding them after an adapter is set.
		View header = _adapter.getHeaderView(getActivity());
		_listaColeccion.addHeaderView(header);
		
		TextView _txtNComentarios = (TextView) header.findViewById(R.id.txtNumeroComentarios);
		if (_txtNComentarios!=null){
			_txtNComentarios.setText("Comentarios ("+_comentarios.nComentarios()+")");
		}
		
    	_footer = _adapter.getFooter(inflater.getContext());
    	Button _masComentarios = (Button) _footer.findViewById(R.id.btnMasComentarios);
    	_masComentarios.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cargarMasComentarios();
				
			}
		});
		// The footer is attached only when the package reports more pages; the button listener is
		// set either way.
		if(_comentarios.tieneMas())
			_listaColeccion.addFooterView(_footer);
		
		_listaColeccion	.setAdapter(_adapter);
		
		return v;
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		ADMenuSuperior.shareAplicacion();
		ADMenuCompartir.ocultar();
	}

	@Override
	public void enviarComentario(String txtComentario,
			ADComentario comentarioPadre) {
		// Null text, or text made only of spaces such as "   ", shows a warning and sends nothing.
		// Only spaces are stripped for this check.
		if (txtComentario == null || txtComentario.replace(" ", "").equals("")) {
			Toast.makeText(_context, R.string.texto_debes_escribir_comentario, Toast.LENGTH_LONG).show();
		} else {
			_pd.show();
			// The "comentarios_" prefix is stripped from the identifier, so "comentarios_123" is
			// sent as "123".
			ADGigyaConexion.enviarComentario(_context, txtComentario,
					_identifier.replace("comentarios_", ""), comentarioPadre, this, _comentarios.categoria());
		}
	}

	@Override
	public void onComentarioPublicado(ADComentario padre) {
		// A new top-level comment reloads the whole package through forzarActualizar with this
		// fragment as listener. A reply refreshes only its parent comment.
		if(padre == null){
			_comentarios.forzarActualizar(this);
		}else{
			padre.actualizarComentario(_context, this, _identifier.replace("comentarios_", ""), _comentarios.categoria());
		}
	}

	@Override
	public void onComentarioError() {
		 Toast.makeText(_context,  R.string.texto_error_intentelo_mastarde, Toast.LENGTH_LONG).show();

		_pd.dismiss();
	}

	@Override
	public void comentariosSucces(ADComentariosPaquete paquete) {
		// Replaces the stored package and the adapter's list with the new package, then reports
		// success.
		_comentarios.actualiza(paquete);
		_adapter.setLista(paquete.lista());
		
		Toast.makeText(_context, R.string.texto_publico_comentario_exitosamente, Toast.LENGTH_LONG).show();
		_pd.dismiss();
	}

	@Override
	public void comentariosFailed() {
		 Toast.makeText(_context,  R.string.texto_error_intentelo_mastarde, Toast.LENGTH_LONG).show();
		_pd.dismiss();
	}

	@Override
	public void onComentarioHijoSucces() {
		_pd.dismiss();
		// Redraws the rows after a comment changed in place.
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void enviarMeGusta(ADComentario comentario) {
		_pd.show();
		ADGigyaConexion.megustaComentario(_context, comentario, this, _comentarios.categoria());

	}

    private void cargarMasComentarios(){
        // Does nothing when no further page exists. The anonymous listener keeps page loads away
        // from this fragment's comentariosSucces and its success toast.
        if ( _comentarios.tieneMas() ) {
        	_pd.show();
        	ADGigyaConexion.obtenerComentarios(	_comentarios.identificador(), 
    				_comentarios.siguiente(), 
    				new ADGigyaConexion.ADListenerPaqueteComentariosListener() {
						
						@Override
						public void comentariosSucces(ADComentariosPaquete paquete) {
							if ( paquete != null ) {
								_comentarios.agregarPaquete(paquete);
								_adapter.setLista(_comentarios.lista());
								
								// The footer is removed after the last page.
								if (!_comentarios.tieneMas() && _footer != null ){
									_listaColeccion.removeFooterView(_footer);
								}
							}
							_pd.dismiss();
							
						}
						
						@Override
						public void comentariosFailed() {
							_pd.dismiss();
						}
					},_comentarios.categoria());	
        }
    }


}
