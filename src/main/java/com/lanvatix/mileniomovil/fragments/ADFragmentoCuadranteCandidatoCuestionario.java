/*
 * Shows the questionnaire view for one candidate in the political quadrant: state, name, the
 * candidate's questionnaire answers, a thumbnail and a large header image. The candidate comes
 * only from the "noticia" argument read in onCreate. onCreateView binds the views and casts the
 * host context to the callback interfaces. onResume fills the views and tells the top menu which
 * candidate is shown, passing 1. The close icon delegates to the host.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.tableta.fragmento.ADFragmentNoticiaDetalleTableta;
import com.lanvatix.tableta.interfaces.OnADChangeFragmenCuadrante;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

public class ADFragmentoCuadranteCandidatoCuestionario extends ADFragment{
	/**
	 * Read only from the arguments; nothing is written to saved state.
	 */
	private ADCuadrantePoliticoCandidato _candidato;
	private ImageView _fotoCandidato, _fotoCandidatoEncabezado;
	private TextView _txtEstado, _txtNombreCandidato, _txtContenido, _txtAutor;
	private LinearLayout _contenedorCompartir;
	private ADCuadrantePoliticoCandidato.ADNoticiaCuadrante _interfaceCuadrante;
	private OnADChangeFragmenCuadrante _changedFragment;;
	private Context _context;
	private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;

	public ADFragmentoCuadranteCandidatoCuestionario(){
		super();
	}
		
	@Override
	public void onResume() {
		super.onResume();
		if(_candidato != null) {
			// The second argument is 1, while the candidate card passes 0 for the same candidate.
			ADMenuSuperior.setCuadrante(_candidato, 1);
			_txtEstado.setText(_candidato.get_estado().toUpperCase());
			_txtNombreCandidato.setText(_candidato.get_nombre());
			// Shows the questionnaire answers where the card shows the description.
			_txtContenido.setText(_candidato.get_respuestasCuestionario());
			// toString() is applied to each image URL, so a null URL throws here instead of
			// falling back to the placeholder.
			Picasso.with(_context)
					.load(_candidato.get_urlThumb().toString())
					.placeholder(R.drawable.icon_milenio_default)
					.into(_fotoCandidato);
			Picasso.with(_context).load(_candidato.get_urlImagen().toString())
					.placeholder(R.drawable.icon_milenio_default)
					.into(_fotoCandidatoEncabezado);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.ad_fragment_cuadrantepolitico_candidato_cuestionario, container, false);
		// All three casts use the view's context, so the host activity must implement each
		// interface or inflation ends in ClassCastException.
		_interfaceCuadrante = (ADCuadrantePoliticoCandidato.ADNoticiaCuadrante)vista.getContext();
		_changedFragment = (OnADChangeFragmenCuadrante)vista.getContext();
		_cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle)vista.getContext();
		_context = vista.getContext();
		_txtEstado = (TextView)vista.findViewById(R.id.txtEstado); 
		_txtNombreCandidato = (TextView)vista.findViewById(R.id.txtNombreCandidato); 
		_txtContenido = (TextView)vista.findViewById(R.id.txtContenido); 
		_fotoCandidato = (ImageView)vista.findViewById(R.id.fotoCandidato);
		_txtAutor = (TextView)vista.findViewById(R.id.txtAutor); 
		_fotoCandidatoEncabezado = (ImageView)vista.findViewById(R.id.fotoCandidatoGrande);
		ImageView cerrarFragment = (ImageView)vista.findViewById(R.id.cerrarFragment);
		ImageView imgCompartirNota = (ImageView)vista.findViewById(R.id.compartirNota);
		_contenedorCompartir = (LinearLayout)vista.findViewById(R.id.contenedorCompartir);
		// The share strip stays hidden, and imgCompartirNota gets no listener.
		_contenedorCompartir.setVisibility(View.GONE);
		
		_txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUR());
		_txtEstado.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		_txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_txtNombreCandidato.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		
		cerrarFragment.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing is done by the host, only if one was bound.
				if(_cerrar != null)
					_cerrar.cerrarFragment();
			}
		});
		return vista;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			_candidato = bundle.getParcelable("noticia");
	}
}
