/*
 * Settings toggle for push notifications on the premium screen. When the view is created, the
 * toggle is checked if ADServerUtils already returns a non-empty registration ID. Turning it on
 * starts background registration; turning it off reads the current ID and asks ADServerUtils to
 * unregister it, and a success disables the toggle.
 */
package com.lanvatix.tableta.premium;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.notificaciones.ADServerUtils;
import com.calvidex.Milenio.R;

public class ADFragmentPremiumNotificaciones extends Fragment{
    private ToggleButton _botonNotificaciones;
    /**
     * Static, so the last registration ID read is shared by every instance of this fragment.
     */
    private static String _regID;
    private Typeface _fuente;
    public ADFragmentPremiumNotificaciones() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup principal = (ViewGroup) inflater.inflate(R.layout.admilenio_premium_notificaciones_fragment_tableta, container, false);
        _botonNotificaciones = (ToggleButton) principal.findViewById(R.id.btnNotificaciones);
        TextView txtTitulo = (TextView) principal.findViewById(R.id.tituloNotificaciones);

        // The typeface is loaded from assets only once per instance.
        if(_fuente == null)
            _fuente = Typeface.createFromAsset(principal.getContext().getAssets(), "fonts/AMPLIT01.OTF");

        txtTitulo.setTypeface(_fuente);
        _botonNotificaciones.setTypeface(_fuente);
        _botonNotificaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actualizaNotificaciones(((ToggleButton) v).isChecked());
            }
        });
        _regID = ADServerUtils.getRegistrationID(getActivity());
        // An empty ID means no stored registration, so the toggle keeps its default state from the
        // layout.
        if(!_regID.isEmpty())
            _botonNotificaciones.setChecked(true);
        // The toggle is re-enabled on every view creation, which undoes the disabling done after a
        // successful unregister.
        _botonNotificaciones.setEnabled(true);
        // This screen is tracked under the view name premiumNewsletter.
        ADTracker.marcarVista(getActivity(), "premiumNewsletter");
        return principal;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void actualizaNotificaciones(boolean valor){
        // The branch follows the button's checked state at click time, which is already the new
        // state the user has just chosen.
        if (_botonNotificaciones.isChecked()) {
            ADServerUtils.getRegistrationID(getActivity());
            ADServerUtils.registerInBackground(getActivity());
        }else{
            _regID = ADServerUtils.getRegistrationID(getActivity());
            ADServerUtils.unregisterAplicacion(getActivity(),_regID, new ADServerUtils.ADRegistrationServer() {
                @Override
                public void registrationSucces() {
                    // After a successful unregister, the toggle cannot be used again until
                    // onCreateView runs again.
                    _botonNotificaciones.setEnabled(false);
                }

                @Override
                public void registrationError() {

                }
            });
        }
    }
}
