/*
 * Shows one political candidate's profile with text, photos, party logos and a chart. onCreate
 * reads the candidate parcel from the arguments, and onCreateView inflates the layout, caches the
 * views, sets fonts and wires the click handlers. onResume fills the text, photos and chart each
 * time the fragment comes back to the foreground. The host context serves as two callbacks, one
 * that swaps to the questionnaire view and one that closes the detail pane, so it must implement
 * both interfaces. Sharing builds a plain-text send intent from an ADCompartirDatos built on the
 * same candidate.
 */
package com.lanvatix.tableta.fragmento;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.utils.ADNolanGraphBitmap;
import com.lanvatix.mileniomovil.utils.ADZoomView;
import com.lanvatix.tableta.interfaces.OnADChangeFragmenCuadrante;
import com.lanvatix.tableta.menu.ADCompartirDatos;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ADFragmentoCuadranteCandidato extends Fragment{

    /**
     * Parcel read under the key "noticia". It stays null when no arguments are set, and onResume
     * then skips all text and photo binding.
     */
    private ADCuadrantePoliticoCandidato _candidato;
    private TextView _txtEstado, _txtNombreCandidato, _txtContenido;
    private ImageView _fotoCandidato, _imgGrafica, _imgPartidoUno,_imgPartidoDos, _imgPartidoTres;

    //Listener de cambio de fragnento cuestionario
    private OnADChangeFragmenCuadrante _changedFragment;

    /**
     * Close callback taken from the inflater's context. The click handler checks it for null
     * before use.
     */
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
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_cuadrantepolitico_candidato, container , false);

        // Both casts throw ClassCastException unless the hosting context implements
        // CerrarFragmentoDetalle and OnADChangeFragmenCuadrante, which is the only way the
        // fragment reaches its host.
        _cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) inflater.getContext();
        _changedFragment =(OnADChangeFragmenCuadrante) rootView.getContext();
        _context = rootView.getContext();
        _txtEstado = (TextView)rootView.findViewById(R.id.txtEstado);
        _txtNombreCandidato = (TextView)rootView.findViewById(R.id.txtNombreCandidato);
        _txtContenido = (TextView)rootView.findViewById(R.id.txtContenido);
        _fotoCandidato = (ImageView)rootView.findViewById(R.id.fotoCandidato);
        _imgPartidoUno = (ImageView)rootView.findViewById(R.id.imgPartidoUno);
        _imgPartidoDos = (ImageView)rootView.findViewById(R.id.imgPartidoDos);
        _imgPartidoTres = (ImageView)rootView.findViewById(R.id.imgPartidoTres);
        _imgGrafica = (ImageView)rootView.findViewById(R.id.imgGrafica);
        ImageButton _btnCuestionario = (ImageButton)rootView.findViewById(R.id.imgCuestionario);
        TextView _txtCuestionario = (TextView)rootView.findViewById(R.id.txtCuestionario);
        TextView _txtAutor = (TextView)rootView.findViewById(R.id.txtAutor);

        ADZoomView _zoomView = (ADZoomView) rootView.findViewById(R.id.graficaZoom);

        ImageView cerrarFragment = (ImageView)rootView.findViewById(R.id.cerrarFragment);
        ImageView compartirNota = (ImageView)rootView.findViewById(R.id.compartirNota);

        _txtEstado.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        _txtContenido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _txtNombreCandidato.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _txtCuestionario.setTypeface(ADFuentes.get_fuenteAMPLIT02());
        _txtAutor.setTypeface(ADFuentes.get_fuenteAMPLITUR());

        // The button and its label share one listener, so a tap on either opens the questionnaire.
        _btnCuestionario.setOnClickListener(clickCuestionario);
        _txtCuestionario.setOnClickListener(clickCuestionario);
        cerrarFragment.setOnClickListener(clickCerrarFragment);
        compartirNota.setOnClickListener(clickCompartirNota);

        _imgGrafica.setDrawingCacheEnabled(true);
        _zoomView.setiScroll(true);

        return rootView;
    }
    private View.OnClickListener clickCuestionario = new View.OnClickListener() {
        @Override
            public void onClick(View v) {
            // Hands the current candidate and the fixed value 1 to the host, which performs the
            // fragment change.
            _changedFragment.onChangeFragmentDetalleListener(_candidato,1);
        }
    };
    private View.OnClickListener clickCompartirNota = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareNotica();
        }
    };
    private View.OnClickListener clickCerrarFragment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(_cerrar!=null){
                _cerrar.cerrarFragment();
            }
        }
    };
    /**
     * Binding happens here rather than in onCreateView, so the views are refilled every time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(_candidato!=null) {
            _txtEstado.setText(_candidato.get_estado().toUpperCase());
            _txtNombreCandidato.setText(_candidato.get_nombre());
            _txtContenido.setText(_candidato.get_descripcion());

            // The photo is requested only for a non-null, non-empty URL, and Picasso shows the
            // default icon until the image arrives.
            if(_candidato.get_urlThumb()!=null && !_candidato.get_urlThumb().equals("")) {
                Picasso.with(_context).load(_candidato.get_urlThumb()).placeholder(R.drawable.icon_milenio_default).into(_fotoCandidato);
            }

            // Up to three party logos are filled in list order. For example, a list of two fills
            // Uno and Dos and leaves Tres as the layout set it, and entries past the third are
            // ignored.
            if(_candidato.get_listaThumbsPartidos().size()>=1) {
                Picasso.with(_context).load(_candidato.get_listaThumbsPartidos().get(0)).into(_imgPartidoUno);
            }
            if(_candidato.get_listaThumbsPartidos().size()>=2) {
                Picasso.with(_context).load(_candidato.get_listaThumbsPartidos().get(1)).into(_imgPartidoDos);
            }
            if(_candidato.get_listaThumbsPartidos().size()>=3) {
                Picasso.with(getContext()).load(_candidato.get_listaThumbsPartidos().get(2)).into(_imgPartidoTres);
            }
        }

        // The chart class takes a list, so the single candidate is wrapped in a one-element list.
        // The returned bitmap replaces the chart image on every resume.
        List<ADCuadrantePoliticoCandidato> auxCuadrante = new ArrayList<>();
        auxCuadrante.add(_candidato);
        ADNolanGraphBitmap nGrafica = new ADNolanGraphBitmap(auxCuadrante);
        _imgGrafica.setImageBitmap(nGrafica.obtenerGrafica());
    }

    /**
     * Passes source type 0 here, while the questionnaire fragment passes 1 for the same candidate.
     * The chooser lets the user pick the app that receives the subject and link.
     */
    private void shareNotica(){
        ADCompartirDatos shareable = new ADCompartirDatos();
        shareable.setSource(_candidato, 0);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, shareable.titulo());
        share.putExtra(Intent.EXTRA_TEXT, shareable.urlCompartir());

        startActivity(Intent.createChooser(share, "Share link!"));
    }


}
