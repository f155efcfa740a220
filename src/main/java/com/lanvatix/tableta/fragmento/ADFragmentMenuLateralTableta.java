/*
 * Shows the tablet side menu as an expandable list and turns group taps, child taps and search
 * submissions into menu item selections for the host activity. onCreateView inflates the layout,
 * takes the host as the ADMenuComunication listener and asks ADMenuManagerContent for the menu.
 * The callback then installs the adapter and hides the loading image. Each selection ends in
 * menuParenSelect on that listener. collapsePremiumItems does nothing until the menu has loaded,
 * because the adapter only exists after the first successful load.
 */
package com.lanvatix.tableta.fragmento;

import android.app.Service;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.adaptador.ADExpandibleMenuAdapterTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADMenuManagerContent;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

/**
 * Clase que contendra la lista expandible de los menus.
 */
public class ADFragmentMenuLateralTableta extends Fragment implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        TextView.OnEditorActionListener {

    private ADMenuComunication _listener;
    private ExpandableListView _listView;
    /**
     * Created on the first successful load and kept for the fragment's life, so a later view
     * creation reattaches this adapter with its first item list.
     */
    private ADExpandibleMenuAdapterTableta adapterMenu;
    private Typeface _fuente; 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_layout_menu_expandible_tableta, container, false);
        // The host activity must implement ADMenuComunication, otherwise this cast throws a
        // ClassCastException.
        _listener = (ADMenuComunication) inflater.getContext();
        if(_fuente == null){
        	_fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }
        // Get ListView object from xml
        _listView = (ExpandableListView) rootView.findViewById(R.id.expListView);
        // Ocultamos el encabezado
        ImageView encabezado = (ImageView) rootView.findViewById(R.id.encabezado);
        encabezado.setVisibility(View.GONE);
        // On selecting a child
        _listView.setOnChildClickListener(this);
        // On selecting a parent;
        _listView.setOnGroupClickListener(this);
        // The menu arrives through the listener, not as a return value, so the view is returned
        // before it is filled and the list has no adapter until menuContentSucces runs.
        ADMenuManagerContent.obtenerMenuContenido(rootView.getContext(), null, new ADMenuManagerContent.ADMenuContentListener() {
            @Override
            public void menuContentSucces(LinkedList<ADMainMenuParentItem> items, LinkedList<ADMainMenuParentItem> contextual) {
                if (adapterMenu == null) {
                    adapterMenu = new ADExpandibleMenuAdapterTableta(items);
                }
                _listView.setAdapter(adapterMenu);
                // the loaded menu, which has no background, hides the loading circle of its frame
                container.findViewById(R.id.imagenAnimacionLeft).setVisibility(View.GONE);
            }

            @Override
            public void menuContextError() {
                // On failure the loading image is hidden as well, and a short message is shown in
                // its place.
                container.findViewById(R.id.imagenAnimacionLeft).setVisibility(View.GONE);
                Toast.makeText(container.getContext(), "No se pudo cargar el menú", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void menuContentItem(Object item) {

            }

        });
        return rootView;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Relies on the tapped row's tag holding its ADMainMenuParentItem; returning false leaves
        // the list's default child handling in place.
        if (_listener != null) {
            _listener.menuParenSelect((ADMainMenuParentItem) v.getTag());
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ADMainMenuParentItem item = (ADMainMenuParentItem) v.getTag();
        // Only groups without children are reported as selections; expandable groups are left to
        // the list, which toggles them because false is returned.
        if (!item.desplegable()) {
            if (_listener != null) {
                _listener.menuParenSelect((ADMainMenuParentItem) v.getTag());
            }
        }
        return false;
    }

    /**
     * Callbacks the host activity implements; this fragment only calls menuParenSelect.
     */
    public interface ADMenuComunication {
        public void menuParenSelect(ADMainMenuParentItem parent);

        public void menuContextualSelect(ADMainMenuParentItem child);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String _cadenaBusqueda = v.getText().toString();
        // Blank input, including text of only spaces, is ignored, and only the keyboard's search
        // action starts a query.
        if (!_cadenaBusqueda.replace(" ", "").equals("")) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
                v.setText("");
                String urlBusqueda = "http://servicios2.example/mobile/json_busqueda.php?q=#";
                // Spaces become %20 before cleaning, e.g. "futbol hoy" becomes "futbol%20hoy". The
                // cleaned text is appended to the search item's identifier, so each query gets its
                // own identifier, while the "&type=NWS" suffix goes only into the URL that
                // replaces the # placeholder.
                _cadenaBusqueda = _cadenaBusqueda.replace(" ", "%20");
                _cadenaBusqueda = ADCatalogosMilenio.limpiarCadena(_cadenaBusqueda);
                String cadenaIdentificador = _cadenaBusqueda;
                _cadenaBusqueda += "&type=NWS";
                urlBusqueda = urlBusqueda.replace("#", _cadenaBusqueda);
                // The edit field's tag must hold the search menu item; a new item is built from
                // its JSON and carries the query URL, so the original item keeps its own URL.
                ADMainMenuParentItem item = ((ADMainMenuParentItem) v.getTag());
                ADMainMenuParentItem it = new ADMainMenuParentItem(item.json(), item.get_identificador() + cadenaIdentificador);
                it.set_url(urlBusqueda);
                if (_listener != null) {
                    _listener.menuParenSelect(it);
                }
            }
        }
        return false;
    }
    /**
     * Metodode Update que actualiza el contenido del adapter.
     */
    public void refreshAdapter() {
        adapterMenu.notifyDataSetChanged();
    }

    /**
     * Metodo que colapsa el boton de items premium.
     */

    public void collapsePremiumItems() {
        if (adapterMenu != null) {
            // The premium group is found by its identifier, and the data refresh after the
            // collapse redraws the rows.
            int pos = adapterMenu.getGroupPos("milenioBolsaTrabajo");
            _listView.collapseGroup(pos);
            refreshAdapter();
        }
    }


}
