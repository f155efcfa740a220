/*
 * Shows a collection item's contextual menu as an expandable list with every group opened, and
 * reports selections to the host through ADMenuComunication. The item comes from saved state or
 * the arguments, and its contextual menu list feeds the adapter. A child tap always reports the
 * row's item; a group tap does so only when that group is not expandable.
 */
package com.lanvatix.tableta.fragmento;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lanvatix.tableta.adaptador.ADContextualMenuListAdapterPoligrafoTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.calvidex.Milenio.R;

@SuppressWarnings("unused")
public class ADFragmentMenuLateralDerechoTableta extends Fragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private ADMainMenuParentItem _item;
    /**
     * Built once per fragment instance from the first item's menu list, so a recreated view reuses
     * it.
     */
    private ExpandableListAdapter _adapterMenu;
    private ADFragmentMenuLateralTableta.ADMenuComunication _listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
             _item = savedInstanceState.getParcelable("item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.ad_layout_menu_expandible_derecho_tableta, container,
                false);

        if (getArguments() != null) {
             _item = getArguments().getParcelable("item");
        }

        // The host activity must implement ADMenuComunication or the cast throws
        // ClassCastException.
        _listener = (ADFragmentMenuLateralTableta.ADMenuComunication) vista.getContext();
        ExpandableListView listView = (ExpandableListView) vista.findViewById(R.id.expListView);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);

        if (_adapterMenu == null) {
            // _item must already be set at this point, either from the arguments or from saved
            // state.
            _adapterMenu = new ADContextualMenuListAdapterPoligrafoTableta(_item.get_contextual().get_listaMenu());
        }


        listView.setAdapter(_adapterMenu);


        // Each group is expanded once; for example, a menu list of three entries expands groups 0,
        // 1 and 2.
        for (int i = 0; i < _item.get_contextual().get_listaMenu().size(); i++)
            listView.expandGroup(i);

        return vista;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (_listener != null) {
            _listener.menuContextualSelect((ADMainMenuParentItem) v.getTag());
        }
        // Returning false leaves the click to ExpandableListView's default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Expandable groups only open and close, and returning false lets the list toggle them.
        // Groups that are not expandable act as direct menu entries and report their tagged item.
        if (!((ADMainMenuParentItem) v.getTag()).desplegable()) {
            if (_listener != null) {
                _listener.menuContextualSelect((ADMainMenuParentItem) v.getTag());
            }
        }
        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("item", _item);
    }


}
