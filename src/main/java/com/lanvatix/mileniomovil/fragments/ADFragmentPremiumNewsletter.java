/*
 * Shows the newsletter subscription switch and keeps it in step with the user's profile. Each
 * onResume shows progress and fetches the profile through ADGigyaConexion. The success callback
 * sets the toggle from the profile's subscribe flag, logs an event, and dismisses progress.
 * Tapping the toggle sends the new state as a one-entry field map, again with this fragment as
 * listener.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.ADPerfilMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumPerfilMilenio;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentPremiumNewsletter extends ADFragment implements ADListenerPremiumPerfilMilenio {

    private ToggleButton _botonNews;
    /**
     * Reused for every update: cleared and refilled with the single "subscribe" entry.
     */
    private HashMap<String, String> _campos;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _context = getActivity();
        _campos = new HashMap<>();
        _pd.setTitle("Newsletter...");
        Bundle extras = getArguments();
        if (extras != null) {
            _identifier = extras.getString("iden");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View principal = inflater.inflate(R.layout.admilenio_premium_newsletter_fragment, null);
        TextView txtNewsletterHeader = (TextView) principal.findViewById(R.id.txtNewsletterHeader);
        TextView txtRecibeCorreo = (TextView) principal.findViewById(R.id.txtRecibeCorreo);
        TextView txtNoTePierdas = (TextView) principal.findViewById(R.id.txtNoTePierdas);
        TextView txtQuieroRecibirlo = (TextView) principal.findViewById(R.id.txtQuieroRecibirlo);
        // Replaces the activity context set in onCreate with the container's context, so a
        // container must be supplied.
        _context = container.getContext();
        _botonNews = (ToggleButton) principal.findViewById(R.id.btnNewsletter);
        _botonNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actualizaNews(((ToggleButton) v).isChecked());
            }
        });
        _botonNews.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtNoTePierdas.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtRecibeCorreo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtQuieroRecibirlo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtNewsletterHeader.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        return principal;
    }

    public void onResume() {
        super.onResume();
        ADMenuCompartir.ocultar();
        // The profile is fetched again on every resume, so the toggle shows the server's state
        // rather than the last tap.
        _pd.show();
        ADGigyaConexion.obtenerPerfilMilenio(_context, this);
    }

    @Override
    public void onPerfilMilenioSucces(ADPerfilMilenio perfil, String inicioSesionPor, String fechaUltimoInicioSesion) {
        if (perfil != null) {
            // A null profile leaves the toggle as it is; either way progress is dismissed. The
            // tracked label is "encender" when subscribed and "apagar" otherwise.
            ADTracker.marcarEvento(getActivity(), "milenio_newsletter", perfil.subscribe() ? "encender" : "apagar", null, -1);
            _botonNews.setChecked(perfil.subscribe());
        }
        _pd.dismiss();
    }

    @Override
    public void onPerfilMilenioError() {
        _pd.dismiss();
        Toast.makeText(_context, "Ha ocurrido un error al obtener la información.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void marcarGoogle() {
        ADTracker.marcarVista(getActivity(), identifier());
    }

    private void actualizaNews(boolean valor) {
        _pd.show();
        _campos.clear();
        // The server field takes "1" for checked and "0" for unchecked.
        _campos.put("subscribe", (valor) ? "1" : "0");
        ADGigyaConexion.actualizaPerfilMilenio(_context, this, _campos);
    }
}
