/*
 * Shows a candidate's questionnaire answers. onCreate reads the candidate parcel from the
 * arguments, onCreateView caches the views, sets fonts and wires the share and close taps, and
 * onResume fills the state, name, answers and two photos. It has no chart, no party logos and no
 * callback for switching views. Only the close callback is taken from the host context, which must
 * implement it. Sharing follows the same send-intent path as the profile fragment but tags the
 * source with 1.
 */
package com.lanvatix.tableta.fragmento;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.tableta.menu.ADCompartirDatos;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

public class ADFragmentoCuadranteCandidatoCuestionario extends Fragment{

    /**
     * Stays null without arguments, and onResume then leaves every view as inflated.
     */
    private ADCuadrantePoliticoCandidato _candidato;
    private TextView _txtEstado, _txtNombreCandidato, _txtContenido;
    private ImageView _fotoCandidato,_fotoCandidatoEncabezado;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;
    private Context _context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            _candidato = bundle.getParcelable("noticia");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_cuadrantepolitico_candidato_cuestionario, container , false);
        _context = rootView.getContext();
        // This cast fails with ClassCastException if the hosting context does not implement
        // CerrarFragmentoDetalle.
        _cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) inflater.getContext();
        _txtEstado = (TextView) rootView.findViewById(R.id.txtEstado);
        _txtNombreCandidato = (TextView)rootView.findViewById(R.id.txtNombreCandidato);
        _txtContenido = (TextView)rootView.findViewById(R.id.txtContenido);
        _fotoCandidato = (ImageView)rootView.findViewById(R.id.fotoCandidato);
        _fotoCandidatoEncabezado = (ImageView)rootView.findViewById(R.id.fotoCandidatoGrande);
        TextView _txtAutor = (TextView)rootView.findViewById(R.id.txtAutor);
        ImageView cerrarFragment = (ImageView)rootView.findViewById(R.id.cerrarFragment);
        ImageView compartirNota = (ImageView)rootView.findViewById(R.id.compartirNota);

        _txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUR());
        _txtEstado.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        _txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _txtNombreCandidato.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        compartirNota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareNotica();
            }
        });
        cerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard makes a tap do nothing when no close callback was obtained.
                if(_cerrar!=null){
                    _cerrar.cerrarFragment();
                }
            }
        });
        return rootView;
    }
    private void shareNotica(){
        ADCompartirDatos shareable = new ADCompartirDatos();
        // Source type 1 marks this share as coming from the questionnaire view. Both the title and
        // the link come from ADCompartirDatos.
        shareable.setSource(_candidato,1);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, shareable.titulo());
        share.putExtra(Intent.EXTRA_TEXT, shareable.urlCompartir());

        startActivity(Intent.createChooser(share, "Share link!"));
    }
    @Override
    public void onResume() {
        super.onResume();

        if(_candidato!=null) {
            _txtEstado.setText(_candidato.get_estado().toUpperCase());
            _txtNombreCandidato.setText(_candidato.get_nombre());
            // The body shows the questionnaire answers instead of the description that the profile
            // fragment uses.
            _txtContenido.setText(_candidato.get_respuestasCuestionario());

            // Each of the two photos loads only for a non-null, non-empty URL. The thumbnail goes
            // into the small view and the full image into the header, both with the default icon
            // as placeholder.
            if (_candidato.get_urlThumb() != null && !_candidato.get_urlThumb().equals("")) {
                Picasso.with(_context).load(_candidato.get_urlThumb()).placeholder(R.drawable.icon_milenio_default).into(_fotoCandidato);
            }
            if(_candidato.get_urlImagen() !=null && !_candidato.get_urlImagen().equals("")){
                Picasso.with(_context).load(_candidato.get_urlImagen()).placeholder(R.drawable.icon_milenio_default).into(_fotoCandidatoEncabezado);
            }

        }
    }

}
