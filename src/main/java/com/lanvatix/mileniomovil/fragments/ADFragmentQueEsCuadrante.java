/*
 * Shows the title, summary, text and image of one cuadrante information record. onCreate looks the
 * record up through ADCuadrantePoliticoManagerContent using the "Identificador" argument.
 * onCreateView finds the views and applies fonts, and onResume fills them, with ImageLoader
 * fetching the image. This relies on the fragment order onCreate, onCreateView, onResume, so the
 * record and views exist before they are filled.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadranteInformacion;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoManagerContent;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ADFragmentQueEsCuadrante extends ADFragment {

    private ADCuadranteInformacion _informacionCuadrante;

    private TextView _txtTituloQueEsCuadrante;
    private TextView _txtResumenQueEsCuadrante;
    private TextView _txtDescripcionQueEsCuadrante;
    private ImageView _imgCuadrante;

    @Override
        public void onResume() {
            super.onResume();

            // Each resume rewrites all three texts and starts the image load again from the
            // record's URL.
            _txtTituloQueEsCuadrante.setText(_informacionCuadrante.get_titulo());
            _txtResumenQueEsCuadrante.setText(_informacionCuadrante.get_leyenda());
            _txtDescripcionQueEsCuadrante.setText(_informacionCuadrante.get_texto());
            ImageLoader.getInstance().displayImage(_informacionCuadrante.get_urlImagen(), _imgCuadrante);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

            ViewGroup vista = (ViewGroup)  inflater.inflate(R.layout.ad_fragment_cuadrantepolitico_quees, container, false);

            _txtTituloQueEsCuadrante = (TextView)vista.findViewById(R.id.txtTituloQueEsCuadrante);
            _txtResumenQueEsCuadrante = (TextView)vista.findViewById(R.id.txtResumenQueEsCuadrante);
            _txtDescripcionQueEsCuadrante = (TextView)vista.findViewById(R.id.txtDescripcionQueEsCuadrante);
            _imgCuadrante = (ImageView)vista.findViewById(R.id.imgCuadrante);

            _txtTituloQueEsCuadrante.setTypeface(ADFuentes.get_fuenteAMPLITUB());
            _txtResumenQueEsCuadrante.setTypeface(ADFuentes.get_fuenteAMPLITUR());
            _txtDescripcionQueEsCuadrante.setTypeface(ADFuentes.get_fuenteAMPLITUM());

            return (vista);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle params = getArguments();
            Log.e("--","+++"+params);

            if(params != null){
                // Without arguments the record stays null.
                _informacionCuadrante = ADCuadrantePoliticoManagerContent.get_CuadranteInformacion(params.getString("Identificador"));

                Log.e("info men->", " "+_informacionCuadrante.get_titulo());
            }
        }

}
