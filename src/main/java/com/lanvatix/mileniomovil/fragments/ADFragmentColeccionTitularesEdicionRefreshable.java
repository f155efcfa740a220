/*
 * Shows an edition's headline collection as a pull-to-refresh list, with a fixed 320x50 banner
 * when the item names one. It sits on top of the refresh and full-screen ad handling of
 * ADFragmentColeccionRefreshable. onCreate builds the headline adapter and analytics tag from the
 * arguments, and onCreateView sets up the list and banner. The lifecycle overrides resume, pause
 * and destroy the banner held in _adViewFija, and onResume also sets the top contextual menu for
 * the edition.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionTitularesEdicionAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.calvidex.Milenio.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ADFragmentColeccionTitularesEdicionRefreshable extends ADFragmentColeccionRefreshable {
    private AdView _adViewFija;

    public ADFragmentColeccionTitularesEdicionRefreshable() {
        // Default analytics tag, kept when no collection arrives in the arguments; onCreate
        // replaces it with one built from the title.
        COMSCORE_BASE_TAG = "portadaplaza";
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _context = getActivity();
        _onADNoticiaClickedListener = (ADListenerNoticiaClicked) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            _identifier = bundle.getString("iden");
            _coleccion = bundle.getParcelable("coleccion");

            if (_coleccion != null) {
                _adapter = new ADColeccionTitularesEdicionAdapter(_coleccion.lista(), _onADNoticiaClickedListener, getActivity(), _coleccion.item().publicidadColeccion());
                // For a title "Centro" the tag becomes "portadaplaza." followed by
                // limpiarCadena("Centro"); unlike the Polígrafo tag, spaces are not replaced
                // first.
                COMSCORE_BASE_TAG = "portadaplaza." + ADCatalogosMilenio.limpiarCadena(_coleccion.tituloColeccion());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the collection, dialog and adapter if none came in the arguments, so _coleccion
        // is usable below; _context is then reset to the inflater's context.
        verificarColeccion(inflater.getContext());
        _context = inflater.getContext();

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_refresh, container, false);

        _txtTituloSecEd = (TextView) rootView.findViewById(R.id.txtTituloSecEd);

        _txtTituloSecEd.setText(_coleccion.tituloColeccion());
        _txtTituloSecEd.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        _listaNoticias = (PullToRefreshListView) rootView.findViewById(R.id.listaNoticias);                         // lista de noticias
        _listaNoticias.setOnRefreshListener(this);
        _listaNoticias.setAdapter(_adapter);

        LinearLayout contPublicidadFija = (LinearLayout) rootView.findViewById(R.id.contenedorPublicidad);

        // With a fixed ad unit the list gets 5dp side margins and a 50dp bottom margin to leave
        // room for the 50-unit-tall banner. At density 1.5 that is 7px and 75px after the int
        // cast.
        if (_coleccion.item().publicidadFija() != null && !_coleccion.item().publicidadFija().isEmpty()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _listaNoticias.getLayoutParams();
            params.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, _listaNoticias.getContext().getResources().getDisplayMetrics()),
                    0,
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, _listaNoticias.getContext().getResources().getDisplayMetrics()),
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, _listaNoticias.getContext().getResources().getDisplayMetrics()));
            final AdView adview = new AdView(inflater.getContext());
            _adViewFija = adview;
            adview.setAdUnitId(_coleccion.item().publicidadFija());
            adview.setAdSize(new AdSize(320, 50));
            adview.loadAd(new AdRequest.Builder().build());

            if (adview.getParent() != null) {
                ((LinearLayout) adview.getParent()).removeView(adview);
            }

            contPublicidadFija.addView(adview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Without a banner the bottom margin is 0, so the list reaches the bottom; the
            // container keeps its inflated visibility.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _listaNoticias.getLayoutParams();
            params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, _listaNoticias.getContext().getResources().getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, _listaNoticias.getContext().getResources().getDisplayMetrics()), 0);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        // Pause and resume bracket the superclass calls so the banner stops while the fragment is
        // not in front.
        if (_adViewFija != null) {
            _adViewFija.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view and nulled so the other lifecycle methods skip it until
        // onCreateView makes a new one.
        if (_adViewFija != null) {
            _adViewFija.destroy();
            _adViewFija = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (_adViewFija != null) {
            _adViewFija.resume();
        }

        // Identifiers containing "Tribuna" (case-sensitive) clear the contextual menu with nulls.
        // All others get the edition menu built from the title, identifier, Milenio identifier and
        // the item's interior ad unit.
        if (_identifier.contains("Tribuna")) {
            ADMenuSuperior.setMenuContextual(null, null, null, null, null);
        } else {
                ADMenuSuperior.setMenuContextual(ADMenuContextualTipo.ADMenuContextualTipoEdicion, _coleccion.tituloColeccion(), _coleccion.identifier(), _coleccion.identificadorMilenio(), _coleccion.item().publicidadinterior());
        }
    }
}
