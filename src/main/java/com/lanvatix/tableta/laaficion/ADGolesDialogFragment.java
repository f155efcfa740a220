/*
 * A dialog that lists the ADGolesItem entries passed in the "lista" parcelable argument. When a
 * row is tapped it reports the position to a listener, then dismisses itself. onCreate picks the
 * adapter from the "iden" argument: "porequipo" gets rows with a team logo, and any other value
 * gets "FECHA" rows. onAttach resolves the listener before onCreate runs, and onStart sizes the
 * window to 400 by 400 pixels.
 */
package com.lanvatix.tableta.laaficion;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ADGolesDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener
{
    /**
     * Resolved once in onAttach; if no candidate implements the interface it stays null, and a tap
     * only dismisses the dialog.
     */
    private OnADGolesDialogItemSelected _onADGolesDialogItemSelected;
    private LinkedList<ADGolesItem> _lista;
    private String _identifier;
    private ADGolesDialogBaseAdapter _adapter;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Checks the target fragment first, then the parent fragment, then the host activity, and
        // the first match wins.
        if (getTargetFragment() instanceof OnADGolesDialogItemSelected)
            _onADGolesDialogItemSelected = (OnADGolesDialogItemSelected) getTargetFragment();
        else if (getParentFragment() instanceof OnADGolesDialogItemSelected)
            _onADGolesDialogItemSelected = (OnADGolesDialogItemSelected) getParentFragment();
        else if (activity instanceof OnADGolesDialogItemSelected)
            _onADGolesDialogItemSelected = (OnADGolesDialogItemSelected) activity;
    }

    @Override
    public void onCreate(Bundle saveinstance)
    {
        super.onCreate(saveinstance);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            _identifier = bundle.getString("iden");
            ArrayList<ADGolesItem> arrayList = bundle.getParcelableArrayList("lista");
            // Without "lista", _adapter stays null and the ListView shows nothing. With it,
            // construirMenu calls equals on _identifier, so "iden" must be present too.
            if (arrayList != null)
            {
                // Copied into a LinkedList because the adapters take that type. Parceled items
                // carry only type, title, current flag, thumbnail URL and validity minutes, not
                // their rows.
                _lista = new LinkedList<>(arrayList);
                construirMenu();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup raiz = (ViewGroup) inflater.inflate(R.layout.admilenio_laaficion_goles_dialog_layout_tableta, null);
        ListView lista = (ListView) raiz.findViewById(R.id.listaItems);
        lista.setOnItemClickListener(this);

        lista.setAdapter(_adapter);

        // Removes the title bar; it takes effect because the dialog's content is set only after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return raiz;
    }
    private void construirMenu()
    {
        // "porequipo" selects the subclass that also loads a logo for each row.
        if (_identifier.equals("porequipo"))
        {
            _adapter = new ADGolesEquiposDialogBaseAdapter(_lista);
        }
        else
        {
            _adapter = new ADGolesDialogBaseAdapter(_lista);
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
        if (getDialog() != null)
        {
            // The size is in raw pixels, not density-independent units, so the dialog covers less
            // of denser screens.
            int w = 400;
            int h = 400;
            getDialog().getWindow().setLayout(w, h);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The selection listener is taken from the target fragment, parent fragment or host activity.
        if (_onADGolesDialogItemSelected != null)
            _onADGolesDialogItemSelected.onItemSelect(position);
        // The listener runs before dismissal, while the dialog is still attached.
        if (getDialog() != null)
            getDialog().dismiss();
    }
}
