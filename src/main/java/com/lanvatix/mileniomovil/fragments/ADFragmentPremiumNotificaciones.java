/*
 * Shows the push-notification switch, which starts checked when a registration ID is stored.
 * Turning it on starts a background registration. Turning it off unregisters the stored ID and, on
 * success, disables the switch. The screen view is recorded as soon as the view is built, not in
 * marcarGoogle.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.notificaciones.ADServerUtils;
import com.calvidex.Milenio.R;

public class ADFragmentPremiumNotificaciones extends ADFragment {
    private ToggleButton _botonNotificaciones;
    /**
     * Static, so the last ID read is shared by every instance of this fragment.
     */
    private static String _regID;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        Bundle extras = getArguments();
        _context = getActivity();
        if (extras != null) {
            _identifier = extras.getString("iden");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching; _context is then taken from the
        // inflated view.
        ViewGroup principal = (ViewGroup) inflater.inflate(R.layout.admilenio_premium_notificaciones_fragment, container, false);
        _context = principal.getContext();
        TextView txtNotificacionesHeader = (TextView) principal.findViewById(R.id.txtNotificacionesHeader);
        TextView txtRecibirNotificaciones = (TextView) principal.findViewById(R.id.txtRecibirNotificaciones);
        _botonNotificaciones = (ToggleButton) principal.findViewById(R.id.btnNotificaciones); // mandar a activar notificaciones
        _botonNotificaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actualizaNotificaciones(((ToggleButton) v).isChecked());
            }
        });
        _regID = ADServerUtils.getRegistrationID(getActivity());
        // A non-empty stored ID means notifications are on; an empty one leaves the toggle as the
        // layout defines it.
        if (!_regID.isEmpty()) {
            _botonNotificaciones.setChecked(true);
        }
        _botonNotificaciones.setEnabled(true);
        _botonNotificaciones.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtNotificacionesHeader.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtRecibirNotificaciones.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        ADTracker.marcarVista(getActivity(), identifier());
        return principal;
    }

    public void onResume() {
        super.onResume();
        ADMenuCompartir.ocultar();
    }

    private void actualizaNotificaciones(boolean valor) {
        // Reads the toggle itself rather than the passed value; on a click the two match, since
        // the listener passes isChecked.
        if (_botonNotificaciones.isChecked()) {
            ADServerUtils.getRegistrationID(getActivity());
            ADServerUtils.registerInBackground(_context);
        } else {
            _regID = ADServerUtils.getRegistrationID(getActivity());
            // On success the switch is disabled, so it cannot be turned back on from this view; on
            // an error it stays enabled and unchanged.
            ADServerUtils.unregisterAplicacion(getActivity(), _regID, new ADServerUtils.ADListenerRegistrationServer() {
                @Override
                public void registrationSucces() {
                    _botonNotificaciones.setEnabled(false);
                }

                @Override
                public void registrationError() {}
            });
        }
    }


}
