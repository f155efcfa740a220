/*
 * Shows one candidate's card in the political quadrant: state, name, description, photo, up to
 * three party logos and a chart. onCreate takes the candidate from the arguments, or from saved
 * state when there is some. onCreateView binds the views and casts the host context to the two
 * callback interfaces. onResume fills every view from the candidate each time the fragment
 * returns. The questionnaire button and label hand the candidate back to the host, and the close
 * icon asks the host to close the detail.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADNolanGraphBitmap;
import com.lanvatix.mileniomovil.utils.ADZoomView;
import com.lanvatix.tableta.fragmento.ADFragmentNoticiaDetalleTableta;
import com.lanvatix.tableta.interfaces.OnADChangeFragmenCuadrante;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ADFragmentoCuadranteCandidato extends ADFragment{
    private ADCuadrantePoliticoCandidato _candidato;
	private Context _context;
	private ImageView _fotoCandidato, _imgPartidoUno, _imgPartidoDos, _imgPartidoTres, _imgGrafica;
	/**
	 * Both listeners are the view's context cast directly, so the host activity must implement
	 * both interfaces or onCreateView throws ClassCastException.
	 */
	private OnADChangeFragmenCuadrante _changedFragment;
	private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;
	private TextView _txtEstado, _txtNombreCandidato, _txtContenido;

	public ADFragmentoCuadranteCandidato(){
		super();
	}
	
  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			_candidato = (ADCuadrantePoliticoCandidato)bundle.getParcelable("noticia");
		}
		// Saved state wins over the arguments, so after recreation the candidate saved under
		// "objeto" replaces the "noticia" argument.
		if (savedInstanceState != null) {
			_candidato = (ADCuadrantePoliticoCandidato) savedInstanceState.getParcelable("objeto");
		}
	}
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.ad_fragment_cuadrantepolitico_candidato, container, false); 
		_context = vista.getContext();
		_changedFragment = (OnADChangeFragmenCuadrante)vista.getContext();
		_cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle)vista.getContext();
		LinearLayout _contenedorCompartir = (LinearLayout)vista.findViewById(R.id.contenedorCompartir);
		ImageView cerrarFragment = (ImageView)vista.findViewById(R.id.cerrarFragment);
		_txtNombreCandidato = (TextView)vista.findViewById(R.id.txtNombreCandidato); 
		ImageButton _btnCuestionario = (ImageButton)vista.findViewById(R.id.imgCuestionario);
		_imgGrafica = (ImageView)vista.findViewById(R.id.imgGrafica);
		_txtContenido = (TextView)vista.findViewById(R.id.txtContenido); 
		_fotoCandidato = (ImageView)vista.findViewById(R.id.fotoCandidato);
		_imgPartidoUno = (ImageView)vista.findViewById(R.id.imgPartidoUno);
		_imgPartidoDos = (ImageView)vista.findViewById(R.id.imgPartidoDos);
		_imgPartidoTres = (ImageView)vista.findViewById(R.id.imgPartidoTres);
		TextView _txtCuestionario = (TextView)vista.findViewById(R.id.txtCuestionario);
		_txtEstado = (TextView)vista.findViewById(R.id.txtEstado);
        TextView _txtAutor = (TextView)vista.findViewById(R.id.txtAutor); 
		ADZoomView _zoomView = (ADZoomView)vista.findViewById(R.id.graficaZoom);
		// The share strip from the layout is hidden on this card.
		_contenedorCompartir.setVisibility(View.GONE);
		
		_txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUR());
		_txtEstado.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		_txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_txtNombreCandidato.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_txtCuestionario.setTypeface(ADFuentes.get_fuenteAMPLIT02());
		
		// The questionnaire icon and its label share one listener, so both act the same way.
		cerrarFragment.setOnClickListener(clickCerrarFragmento);
		_btnCuestionario.setOnClickListener(clickCuestionario);
		_txtCuestionario.setOnClickListener(clickCuestionario);
		_imgGrafica.setDrawingCacheEnabled(true);
		_zoomView.setiScroll(true);
		return vista;
	}
	
	/**
	 * <b>Brief:</b> Metodo que se llama al momento en el que se llama el fragmento y actualiza el contenido del
	 * Cuadrante.
	 * */
	@Override
	public void onResume() {
		super.onResume();
		// With no candidate the views keep their layout defaults, and no chart is drawn.
		if(_candidato != null) {
			ADMenuSuperior.setCuadrante(_candidato, 0);
			// The state is shown in upper case; a null state would throw here.
			_txtEstado.setText(_candidato.get_estado().toUpperCase());
			_txtNombreCandidato.setText(_candidato.get_nombre());
			_txtContenido.setText(_candidato.get_descripcion());
			Picasso.with(_context)
					.load(_candidato.get_urlThumb())
					.placeholder(R.drawable.icon_milenio_default)
					.into(_fotoCandidato);

			// Each logo is loaded only if the list is long enough. With two entries, only the
			// first two slots are filled and the third keeps its old image. Entries past the third
			// are ignored.
			if(_candidato.get_listaThumbsPartidos().size() >= 1)
				Picasso.with(_context).load((_candidato.get_listaThumbsPartidos().get(0))).into(_imgPartidoUno);
			if(_candidato.get_listaThumbsPartidos().size() >= 2)
				Picasso.with(_context).load((_candidato.get_listaThumbsPartidos().get(1))).into(_imgPartidoDos);
			if(_candidato.get_listaThumbsPartidos().size() >= 3)
				Picasso.with(getContext()).load((_candidato.get_listaThumbsPartidos().get(2))).into(_imgPartidoTres);

            // The chart class takes a list, so the single candidate is wrapped in a one-element
            // list to plot it alone.
            List<ADCuadrantePoliticoCandidato> auxCuadrante = new ArrayList<>();
            auxCuadrante.add(_candidato);
            ADNolanGraphBitmap nGrafica = new ADNolanGraphBitmap(auxCuadrante);
            _imgGrafica.setImageBitmap(nGrafica.obtenerGrafica());
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads back, so the card can be rebuilt after
		// recreation.
		outState.putParcelable("objeto", _candidato);
	}

	/**
	 * @see android.view.View.OnClickListener
	 * **/
	private View.OnClickListener clickCuestionario = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes 1, the same number the questionnaire fragment passes to setCuadrante, while
			// this card passes 0.
			_changedFragment.onChangeFragmentDetalleListener(_candidato,1);
		}
	};
	/**
	* @see android.view.View.OnClickListener
	* **/
	private  View.OnClickListener clickCerrarFragmento= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closing is left to the host; nothing happens if no host listener was bound.
			if(_cerrar != null)
				_cerrar.cerrarFragment();
		}
	};

}
