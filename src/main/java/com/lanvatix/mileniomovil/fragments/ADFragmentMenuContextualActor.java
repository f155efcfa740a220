/*
 * Lists the items of a collection passed in the arguments. When one is picked, it renames the item
 * to the actor-polygraph title before passing it to the hosting context's listener.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADContextualMenuListAdapterPoligrafo;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.lanvatix.mileniomovil.menu.ADMenuContextualColeccionEdicion;
import com.calvidex.Milenio.R;

public class ADFragmentMenuContextualActor extends ADFragmentMenuContextual implements
        ADListenerMenuLateralItemSelected {

    private ADListenerMenuLateralItemSelected _listener;
    /**
     * Its own field, separate from the inherited _coleccion of another type, read from the
     * "coleccion" argument.
     */
    private ADMenuContextualColeccionEdicion _coleccion;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        Bundle b = getArguments();
        if (b != null) {
            _coleccion = b.getParcelable("coleccion");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.admilenio_menu_contextual_fragment,
                container, false);
        view.setBackgroundResource(R.drawable.img_fondo_coleccion);
        // The inflating context must implement ADListenerMenuLateralItemSelected, otherwise this
        // cast throws ClassCastException.
        _listener = (ADListenerMenuLateralItemSelected) inflater.getContext();
        ListView _listView;
        TextView txtMenu;
        // Without a collection the layout is returned with no adapter and the header left as
        // inflated.
        if (_coleccion != null) {
            _adapter =
                    new ADContextualMenuListAdapterPoligrafo(_coleccion.lista(),
                            this);
            _listView = (ListView) view.findViewById(R.id.listaItems);
            txtMenu = (TextView) view.findViewById(R.id.txtMenu);
            // The header is hidden for this menu, though its typeface is still set.
            txtMenu.setVisibility(View.GONE);
            txtMenu.setTypeface(ADFuentes.get_fuenteAMPLIT02());
            _listView.setAdapter(_adapter);
        }
        return view;
    }

    @Override
    public void onMenuItemSelected(Object obj) {
        ADMainMenuItem item = (ADMainMenuItem)obj;
        // Every selected item gets the same fixed title, overwriting the one it carried, before
        // being forwarded.
        item.set_titulo("Pol\u00edgrafos del actor pol\u00edtico");
        _listener.onMenuItemSelected(obj);
    }

}
