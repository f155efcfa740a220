/*
 * Shows one notification, its title as text and its message as HTML, and lets the user delete it
 * on the server. On first creation the notification comes from the arguments, and after that from
 * saved state. The static catalog map of ADCatalogosBolsaTrabajoManager is saved and restored
 * along with it. A successful delete asks the host, through ListenerADBackScreen, to go back.
 */
package com.lanvatix.tableta.fragmento;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADStepNotificaciones;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.HashMap;

public class ADFragmentNotificacionDetalle extends Fragment {

    private ADStepNotificaciones _notificacionDetalle;
    private ListenerADBackScreen _listenerBorrar;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // On recreation the saved bundle takes priority over the arguments, and the catalog map is
        // put back into the static manager here.
        if (savedInstance != null) {
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _notificacionDetalle = savedInstance.getParcelable("ADFragmentNotificacionDetalle");
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                _notificacionDetalle = bundle.getParcelable("objeto");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_notificacion_detalle, container, false);

        // The host context must implement ListenerADBackScreen, otherwise this cast throws.
        _listenerBorrar = (ListenerADBackScreen) rootView.getContext();

        TextView txtTituloNotificacion = (TextView) rootView.findViewById(R.id.txtTituloNotificacion);
        WebView txtMensajeNotificacion = (WebView) rootView.findViewById(R.id.txtMensajeNotificacion);
        ImageView imageEliminar = (ImageView) rootView.findViewById(R.id.imageEliminar);

        // _notificacionDetalle must be set by now, either from the "objeto" argument or from saved
        // state.
        txtTituloNotificacion.setText(_notificacionDetalle.get_titulo());
        // The message is HTML rendered in the WebView as UTF-8 with an empty base URL.
        txtMensajeNotificacion.loadDataWithBaseURL("", _notificacionDetalle.get_mensaje(), "text/html", "utf-8", "");
        imageEliminar.setOnClickListener(_clickBorrarNotificacion);

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADFragmentNotificacionDetalle", _notificacionDetalle);
    }

    private View.OnClickListener _clickBorrarNotificacion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            HashMap<String, String> params = new HashMap<>();
            // The delete request sends step 19, action delete and the notification id.
            params.put("step", "19");
            params.put("action", "delete");
            params.put("not_id", Integer.toString(_notificacionDetalle.get_id()));

            ADHiloDescarga descarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String objeto) {
                    Log.e("------", objeto + "");
                    // A null answer counts as failure, and the toast is skipped if the fragment is
                    // no longer attached. Any other answer, whatever its content, counts as
                    // success and closes the screen.
                    if (objeto == null) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No se pudo eliminar la notificación", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    if (_listenerBorrar != null) {
                        _listenerBorrar.onBackScreen();
                    }

                }
            }, params);
            // The request runs through ADHiloDescarga, and its outcome reaches onDownlandFinished
            // above.
            descarga.execute(URI.create("http://beta.servicios.example/bolsadetrabajo/api.php"));

        }
    };
}
