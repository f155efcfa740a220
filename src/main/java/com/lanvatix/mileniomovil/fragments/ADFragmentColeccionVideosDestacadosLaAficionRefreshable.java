/*
 * Shows a featured-video collection in the LaAficion style inside a pull-to-refresh list. onCreate
 * takes the hosting activity as context and click listener, reads "iden" and "coleccion" from the
 * arguments, and derives a per-collection tracking tag. onCreateView inflates the refreshable
 * layout, builds the adapter from the collection's list, listener and advertising data, and
 * registers this fragment as the refresh listener. On each resume it re-checks advertising only
 * while the collection is still valid, then switches the top menu to the LaAficion style.
 * inicializaAdapter rebuilds the same adapter type, presumably when the parent class refreshes.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionVideoDestacadoLaAficionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionVideosDestacadosLaAficionRefreshable extends ADFragmentColeccionRefreshable {

    public ADFragmentColeccionVideosDestacadosLaAficionRefreshable()
    {
        super();
        // This default tag stays in place only when no collection arrives in the arguments.
        COMSCORE_BASE_TAG = "menutelevision.portadavideos";
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        _context = getActivity();
        // A ClassCastException is thrown here if the host activity does not implement
        // ADListenerNoticiaClicked.
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            _identifier = bundle.getString("iden");
            _coleccion = (ADColeccionNoticias) bundle.getParcelable("coleccion");
            if (_coleccion != null) {
                // The suffix is the collection title passed through limpiarCadena.
                this.COMSCORE_BASE_TAG = "menutelevision.portadavideos." + ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Verificar si se puede continuar
        this.verificarColeccion(inflater.getContext());
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_laaficion_fragment_refresh, container, false);
        // The collection and its item() are dereferenced without checks, so valid arguments are a
        // precondition of this view.
        _adapter = new ADColeccionVideoDestacadoLaAficionAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
        _txtTituloSecEd = (TextView) rootView.findViewById(R.id.txtTituloSecEd);
        _txtTituloSecEd.setText(_coleccion.tituloColeccion());
        _txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _listaNoticias = (PullToRefreshListView) rootView.findViewById(R.id.listaNoticias);
        // The fragment itself is passed as the listener, which requires the refreshable parent
        // class to implement the pull-to-refresh callback interface.
        _listaNoticias.setOnRefreshListener(this);
        _listaNoticias.setAdapter(_adapter);
        return rootView;
    }

    @Override
    protected void inicializaAdapter()
    {
        // This must build the same adapter type as onCreateView, or a refreshed list would render
        // differently from the first one.
        _adapter = new ADColeccionVideoDestacadoLaAficionAdapter(_coleccion.lista(), _onADNoticiaClickedListener, _coleccion.item().publicidadColeccion());
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the collection is no longer valid, the advertising check is skipped and only the
        // menu is updated.
        if (_coleccion.vigente()) {
            this.verificaPublicidad();
        }
        // The LaAficion menu style takes an empty title text.
        ADMenuSuperior.setTitulo("",ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion);
    }
}
