/*
 * Shows one notification's title and HTML body and lets the user delete it. The notification comes
 * as a Parcelable under "objeto" in the arguments, or from the saved state when the fragment is
 * recreated, and is saved again together with the catalog map in onSaveInstanceState. The delete
 * button posts step "19", action "delete" and the notification id through ADHiloDescarga; a null
 * result shows an error toast, and any other result asks the host's ListenerADBackScreen to go
 * back.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADStepNotificaciones;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.HashMap;

public class ADFragmentNotificacionDetalle  extends ADFragment {
    
    private ADStepNotificaciones _notificacionDetalle;
    private ListenerADBackScreen _listenerBorrar;
    
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if(savedInstance!=null){
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap)savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            // On recreation the saved copy is used and the arguments are not read.
            _notificacionDetalle = savedInstance.getParcelable("ADFragmentNotificacionDetalle");
        }else{
            Bundle args = this.getArguments();
            if(args!=null) {
                // If neither the saved state nor the arguments hold a notification, the field
                // stays null and onCreateView throws when it reads the title.
                _notificacionDetalle = args.getParcelable("objeto");
            }
        }
    }//--------- onCreate
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_notificacion_detalle, container,false);
        // The hosting context must implement ListenerADBackScreen for this cast to succeed.
        _listenerBorrar=(ListenerADBackScreen) rootView.getContext();
        TextView txtTituloNotificacion=(TextView)rootView.findViewById(R.id.txtTituloNotificacion);
        WebView txtMensajeNotificacion=(WebView)rootView.findViewById(R.id.txtMensajeNotificacion);
        ImageView imageEliminar = (ImageView)rootView.findViewById(R.id.imageEliminar);
        txtTituloNotificacion.setText(_notificacionDetalle.get_titulo());
        // The message is rendered as HTML with UTF-8 encoding, with empty base and history URLs.
        txtMensajeNotificacion.loadDataWithBaseURL("",_notificacionDetalle.get_mensaje(),"text/html","utf-8","");
        imageEliminar.setOnClickListener(_clickBorrarNotificacion);
        
        return rootView;
    }//--------- onCreateView
    
  
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADFragmentNotificacionDetalle", _notificacionDetalle);
    }//------- onSaveInstanceState
    
    /** 
     * Acción click sobre el botón eliminar notificación.
     */
    private View.OnClickListener _clickBorrarNotificacion=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HashMap<String, String> _mapBundle = new HashMap<String, String>();
            _mapBundle.put("step",  "19");
            _mapBundle.put("action", "delete");
            // Sends a single id, for example 12 becomes not_id "12"; the list screen uses the same
            // key for comma-joined ids.
            _mapBundle.put("not_id", Integer.toString(_notificacionDetalle.get_id()));
            
            ADHiloDescarga _hiloDescarga =new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String result) {
                    Log.e("------",""+result);
                    // A null result is taken as a failed request; the getActivity check avoids
                    // building a toast when the fragment is no longer attached.
                    if(result==null){
                        if(getActivity()!=null){
                            Toast.makeText(getActivity(), R.string.texto_error_intentelo_mastarde, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    if(_listenerBorrar!=null){
                        // Only on a non-null result does the host leave this screen.
                        _listenerBorrar.onBackScreen();
                    }
                }
            },_mapBundle);
            _hiloDescarga.execute(URI.create("http://api.example/bolsadetrabajo/api.php"));
        }
    };
}
