/*
 * Shows one quadrant's information. The quadrant is looked up by the "Identificador" string in the
 * fragment arguments. The title, summary and description views get their fonts when the view is
 * built, and they are filled with text, plus the image, on each resume. The lifecycle runs
 * onCreate, then onCreateView, then onResume, so both the model and the views are set before
 * onResume reads them.
 */
package com.lanvatix.tableta.fragmento;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadranteInformacion;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoManagerContent;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

public class ADFragmentoQueEsCuadrante extends Fragment{

	private TextView _txtTituloQueEsCuadrante;
	private TextView _txtResumenQueEsCuadrante;
	private TextView _txtDescripcionQueEsCuadrante;
	private ImageView _imgCuadrante;
	
	private ADCuadranteInformacion _informacionCuadrante;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The lookup only runs when a bundle was passed; without arguments the model field stays
		// null.
		Bundle bundle = getArguments();
		if(bundle != null){
			_informacionCuadrante = ADCuadrantePoliticoManagerContent.get_CuadranteInformacion(bundle.getString("Identificador"));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment's container adds the returned view itself.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_cuadrantepolitico_quees, container, false);
		_txtTituloQueEsCuadrante = (TextView) view.findViewById(R.id.txtTituloQueEsCuadrante);
		_txtResumenQueEsCuadrante = (TextView) view.findViewById(R.id.txtResumenQueEsCuadrante);
		_txtDescripcionQueEsCuadrante = (TextView) view.findViewById(R.id.txtDescripcionQueEsCuadrante);
		_imgCuadrante = (ImageView) view.findViewById(R.id.imgCuadrante);
		
		_txtTituloQueEsCuadrante.setTypeface(ADFuentes.get_fuenteAMPLITUB());
		_txtResumenQueEsCuadrante.setTypeface(ADFuentes.get_fuenteAMPLITUR());
		_txtDescripcionQueEsCuadrante.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// This runs on every resume, so each time the fragment comes back the views show the
		// model's current values.
		_txtTituloQueEsCuadrante.setText(_informacionCuadrante.get_titulo());
		_txtResumenQueEsCuadrante.setText(_informacionCuadrante.get_leyenda());
		_txtDescripcionQueEsCuadrante.setText(_informacionCuadrante.get_texto());
		// The image request is made only for a non-null, non-empty URL; otherwise the ImageView
		// keeps what the layout gives it. Picasso shows the placeholder drawable until the
		// download completes.
		if(_informacionCuadrante.get_urlImagen() != null && !_informacionCuadrante.get_urlImagen().equals(""))
			Picasso.with(getContext()).load(_informacionCuadrante.get_urlImagen()).placeholder(R.drawable.icon_milenio_default).into(_imgCuadrante);
	}
}
