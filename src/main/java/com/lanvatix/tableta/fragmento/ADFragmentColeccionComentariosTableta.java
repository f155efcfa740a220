/*
 * Shows the comments of one news item in a list, with a header showing the comment count and a
 * "more" footer shown only while further pages exist. The comment collection and its identifier
 * come from the fragment arguments. Without its "comentarios_" prefix, the identifier is the item
 * id used when posting, and the collection's category goes along with every post, like and page
 * request through ADGigyaConexion. A top-level post refreshes the whole collection and comes back
 * through comentariosSucces, while a reply refreshes only its parent comment and comes back
 * through onComentarioHijoSucces. Paging appends each fetched package to the collection and
 * removes the footer after the last page.
 */
package com.lanvatix.tableta.fragmento;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.gigya.ADComentario;
import com.lanvatix.tableta.gigya.ADComentariosAdapter;
import com.lanvatix.tableta.gigya.ADComentariosGigya;
import com.lanvatix.tableta.gigya.ADComentariosPaquete;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADComentarioPublicarListener;
import com.calvidex.Milenio.R;

/**
 * Fragmento para visualizar los comentarios de una noticia
 */
public class ADFragmentColeccionComentariosTableta extends ADFragmentTableta implements OnADComentarioPublicarListener, ADGigyaConexion.OnADPaqueteComentariosListener {

    private Button _masComentarios;
    private TextView _txtNComentarios;
    private ADComentariosAdapter _adapter;
    private ADComentariosGigya _comentarios;
    /**
     * Kept so it can be removed from the list once no more pages remain.
     */
    private View _footer;
    protected ListView _listaColeccion;

    /**
     * Obtained by casting the inflater's context, so the hosting activity must implement
     * CerrarFragmentoDetalle.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;

    /**
     * Se inicializa el contexto y se recupera el argumento enviado
     */
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            _comentarios = bundle.getParcelable("objeto");
            String iden = bundle.getString("iden");
            if (iden != null) {
                set_identifier(iden);
                // The adapter is created only when "iden" is present, and onCreateView uses both
                // the adapter and the collection without checks, so both arguments are required.
                _adapter = new ADComentariosAdapter(_comentarios.lista(), iden.replace("comentarios_", ""), this);
            }
        }
    }

    /**
     * Se infla la vista y se recuperan pares de la vista para su manipulacion
     * @param inflater instancia de inflater.
     * @param container grupo de views padre.
     * @param savedInstanceState instancia de ultimo estado registrado.
     * @return una vista.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a headline list layout and hides its section title.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_tableta, null);
        view.findViewById(R.id.txtTituloSecEd).setVisibility(View.GONE);
        _cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) inflater.getContext();

        _listaColeccion = (ListView) view.findViewById(R.id.listaNoticias);

        //Configurar todo relacionado con header
        ImageView cerrarFragment = (ImageView) view.findViewById(R.id.cerrarFragment);
        cerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_cerrar != null){
                    _cerrar.cerrarFragment();
                }
            }
        });
        // Header and footer are added before setAdapter, which ListView required for added views
        // on older platform versions.
        View header = _adapter.getHeaderView(getActivity());
        _listaColeccion.addHeaderView(header);
        _txtNComentarios = (TextView) header.findViewById(R.id.txtNumeroComentarios);
        if (_txtNComentarios != null) {
            _txtNComentarios.setText("Comentarios (" + _comentarios.nComentarios() + ")");
        }

        _footer = _adapter.getFooter(inflater.getContext());
        _masComentarios = (Button) _footer.findViewById(R.id.btnMasComentarios);
        _masComentarios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarMasComentarios();
            }
        });

        // The footer is attached only if the collection reports more pages; a single-page
        // collection never shows the button.
        if(_comentarios.tieneMas()){
            _listaColeccion.addFooterView(_footer);
        }

        _listaColeccion.setAdapter(_adapter);
        return view;
    }

    @Override
    public void enviarComentario(String txtComentario, ADComentario comentarioPadre){
        // Rejects null and space-only text; for example, "   " becomes "" and shows the toast.
        // Only the space character is removed here, not other whitespace.
        if(txtComentario == null || txtComentario.replace(" ", "").equals("")){
            Toast.makeText(_context, "Debes escribir un comentario.", Toast.LENGTH_LONG).show();
            return;
        }
        // This fragment is the callback target, so the result comes back to onComentarioPublicado
        // or onComentarioError.
        ADGigyaConexion.enviarComentario(_context, txtComentario, get_identifier().replace("comentarios_", ""), comentarioPadre, this, _comentarios.categoria());
    }

    @Override
    public void onComentarioPublicado(ADComentario padre){
        // A null parent means a top-level comment, so the whole collection is fetched again and
        // delivered to comentariosSucces; a reply refreshes only its parent.
        if(padre == null)_comentarios.forzarActualizar(this);
        else padre.actualizarComentario(_context, this, get_identifier().replace("comentarios_", ""), _comentarios.categoria());
    }

    @Override
    public void onComentarioError() {
        Toast.makeText(_context, "Se ha producido un error, por favor vuelve a intentarlo.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void comentariosSucces(ADComentariosPaquete paquete) {
        // Replaces the collection contents and the adapter's list with the refreshed package.
        _comentarios.actualiza(paquete);
        _adapter.setLista(paquete.lista());

        Toast.makeText(_context, "Se publicó el comentario exitosamente..", Toast.LENGTH_LONG).show();
    }

    @Override
    public void comentariosFailed() {
        Toast.makeText(_context, "Se ha producido un error, por favor vuelve a intentarlo.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComentarioHijoSucces() {
        // Only redraws the rows, using the existing list.
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void enviarMeGusta(ADComentario comentario) {
        ADGigyaConexion.megustaComentario(_context, comentario, this, _comentarios.categoria());
    }

    /**
     * PRIVATE API
     */
    private void cargarMasComentarios() {
        // Without more pages the call does nothing.
        if(_comentarios.tieneMas()){
            ADGigyaConexion.obtenerComentarios(
                    _comentarios.identificador(),
                    _comentarios.siguiente(),
                    new ADGigyaConexion.OnADPaqueteComentariosListener() {
                        @Override
                        public void comentariosSucces(ADComentariosPaquete paquete) {
                            // A null package leaves the list and the footer unchanged.
                            if(paquete != null){
                                _comentarios.agregarPaquete(paquete);
                                _adapter.setLista(_comentarios.lista());
                                // The footer is removed once the last page has been added.
                                if (!_comentarios.tieneMas() && _footer != null) {
                                    _listaColeccion.removeFooterView(_footer);
                                }
                            }
                        }

                        @Override
                        public void comentariosFailed() {

                        }
                    },
                    _comentarios.categoria());
        }
    }
}
