/*
 * Shows the details of one job vacancy and lets the user send a résumé to it. The vacancy picked
 * in a search list arrives in the "objeto" argument or from saved state. onActivityCreated asks
 * ADStepsBolsaTrabajoManager for the detail with step "16", always downloading on a fresh start
 * but reusing a saved detail after recreation. restoreScreen fills the labels and the WebView, and
 * shows the send button only when the postulado flag is not "1". A loading overlay animates from
 * onCreateView until a result, a failure or restoreScreen hides it.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepVacanteDetalleBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.HashMap;

public class ADFragmentVacanteDetalle extends ADFragment implements View.OnClickListener {

    private TextView _txtNombre, _txtEmpresa,  _txtLocalidad, _txtFecha,  _txtContacto, _txtTelefono, _txtCorreo, _txtTipoEmpleo, _txtEnviarCurriculum;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * The chosen search result; its get_id supplies both vac_id for reading and pos_vac_id for
     * applying.
     */
    private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantesBolsaTrabajo;
    private WebView _webViewDetalle;
    private FrameLayout _frameLayoutCargar;

    private AnimationDrawable _animationDrawable;
    /**
     * Null until the first successful response; it is saved in the bundle so that recreation can
     * skip the download.
     */
    private ADStepVacanteDetalleBolsaTrabajo _adStepVacanteDetalleBolsaTrabajo;

    public ADFragmentVacanteDetalle(){
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        if(savedInstance != null){
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            // These keys must match the ones written in onSaveInstanceState, including the
            // singular "Vacante".
            _adStepBusquedaVacantesBolsaTrabajo = savedInstance.getParcelable("ADStepBusquedaVacanteBolsaTrabajo");
            _adStepVacanteDetalleBolsaTrabajo = savedInstance.getParcelable("ADStepVacanteDetalleBolsaTrabajo");
        }else {
            // On first creation the vacancy comes from the fragment arguments under "objeto".
            Bundle parametros = this.getArguments();
            if (parametros != null) {
                _adStepBusquedaVacantesBolsaTrabajo = parametros.getParcelable("objeto");

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup _view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_detalle_vacante, container, false);

        // The host context must implement ListenerADBackScreen, or this cast throws.
        _listenerADBackScreen = (ListenerADBackScreen) _view.getContext();

        _txtNombre = (TextView) _view.findViewById(R.id.txtNombre);
        _txtEmpresa = (TextView) _view.findViewById(R.id.txtEmpresa);
        _txtLocalidad = (TextView) _view.findViewById(R.id.txtLocalidad);
        _txtFecha = (TextView) _view.findViewById(R.id.txtFecha);
        _txtContacto = (TextView) _view.findViewById(R.id.txtContacto);
        _txtTelefono = (TextView) _view.findViewById(R.id.txtTelefono);
        _txtCorreo = (TextView) _view.findViewById(R.id.txtCorreo);
        _txtTipoEmpleo = (TextView) _view.findViewById(R.id.txtTipoEmpleo);
        _txtEnviarCurriculum = (TextView)_view.findViewById(R.id.txtEnviarCurriculum);
        _webViewDetalle = (WebView) _view.findViewById(R.id.webViewDetalle);

        ImageView imgViewCargar = (ImageView) _view.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) _view.findViewById(R.id.frameLayoutCargar);

        // The background is set first so that getBackground returns it; the cast requires that
        // drawable to be an AnimationDrawable.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);

        _txtEnviarCurriculum.setOnClickListener(this);
        // Hidden until restoreScreen knows whether the user has already applied.
        _txtEnviarCurriculum.setVisibility(View.GONE);

        return _view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);

        // After recreation descargar is false, so a download happens only if no saved detail
        // exists; a fresh start passes true and always downloads.
        if(savedInstance != null){
            if(_adStepBusquedaVacantesBolsaTrabajo != null){
                obtenerStepVacanteDetalle(_adStepBusquedaVacantesBolsaTrabajo.get_id(), false);
            }
        }else {
            if (_adStepBusquedaVacantesBolsaTrabajo != null) {
                obtenerStepVacanteDetalle(_adStepBusquedaVacantesBolsaTrabajo.get_id(), true);
            }
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepBusquedaVacanteBolsaTrabajo", _adStepBusquedaVacantesBolsaTrabajo);
        outState.putParcelable("ADStepVacanteDetalleBolsaTrabajo", _adStepVacanteDetalleBolsaTrabajo);
    }

    private void obtenerStepVacanteDetalle(String vacId, boolean descargar){
        //Crear los parámetros
        if(descargar || _adStepVacanteDetalleBolsaTrabajo == null) {
            HashMap<String, String> mapString = new HashMap<>();
            // The step code "16" appears both in the parameter map and as the last argument of
            // obtenerStep.
            mapString.put("step", "16");
            mapString.put("action", "read");
            mapString.put("vac_id", vacId);

            //Quiere decir que nunca ha entrado a esta pantalla por lo cual, hay que descargarlos
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    // The overlay is hidden before any checks, so it also disappears when the
                    // collection or its list is null.
                    setAnimationReproduction(false);
                    if(coleccionStep != null){
                        if(coleccionStep.get_listaStep() != null){
                            // Only the first list entry is used, cast to the detail type.
                            _adStepVacanteDetalleBolsaTrabajo = (ADStepVacanteDetalleBolsaTrabajo) coleccionStep.get_listaStep().get(0);
                            restoreScreen();
                        }
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, mapString, "16");

        }else {
            //En el caso de que SI haya entrado con anterioridad
            //Información ya recuperada
            restoreScreen();
        }

    }

    /**
     * Sends a "save" request with step "17" and the vacancy id through ADHiloDescarga. The
     * callback only reacts to a null response, by showing an error toast; any other response is
     * just logged.
     */
    public  void enviarCurriculum(String vacId){
        HashMap<String, String> mapString = new HashMap<>();
        mapString.put("step", "17");
        mapString.put("action", "save");
        mapString.put("pos_vac_id", vacId);


        ADHiloDescarga adHiloDescarga =  new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                Log.e("------", cadena + "");
                if (cadena == null) {
                    Toast.makeText(_txtEnviarCurriculum.getContext(), R.string.texto_error_intentelo_mastarde, Toast.LENGTH_SHORT).show();
                }
            }
        }, mapString);
        adHiloDescarga.execute(URI.create("https://api.bolsa.example/bolsadetrabajo/api.php"));

    }

    @Override
    public void onClick(View v) {
        if(v == _txtEnviarCurriculum){
            // Navigation back happens right after the request starts, without waiting for its
            // result.
            enviarCurriculum(_adStepBusquedaVacantesBolsaTrabajo.get_id());
            if(_listenerADBackScreen != null){
                _listenerADBackScreen.onBackScreen();
            }
        }
    }

    private  void restoreScreen(){

        // A value of "1" hides the send button and any other value shows it.
        if(_adStepVacanteDetalleBolsaTrabajo.get_postulado().equals("1")){
            _txtEnviarCurriculum.setVisibility(View.GONE);
        }else {
            _txtEnviarCurriculum.setVisibility(View.VISIBLE);
        }

        _txtNombre.setText(_adStepVacanteDetalleBolsaTrabajo.get_vacNombre());
        // The labels use fixed Spanish prefixes; by Java string concatenation a null value appears
        // as the text "null".
        _txtEmpresa.setText("Empresa: " + _adStepVacanteDetalleBolsaTrabajo.get_vacEmpresa());
        _txtLocalidad.setText("Localidad: " +_adStepVacanteDetalleBolsaTrabajo.get_vacLocalidadDescripcion());
        _txtFecha.setText("Fecha: " +_adStepVacanteDetalleBolsaTrabajo.get_vacFecha());
        _txtContacto.setText("Contacto: " +_adStepVacanteDetalleBolsaTrabajo.get_vacContacto());
        _txtTelefono.setText("Teléfono: " +_adStepVacanteDetalleBolsaTrabajo.get_vacTelefono());
        _txtCorreo.setText("Correo: " +_adStepVacanteDetalleBolsaTrabajo.get_vacCorreo());
        _txtTipoEmpleo.setText("Tipo Empleo: " + _adStepVacanteDetalleBolsaTrabajo.get_vacTipoEmpleoDescripcion());
        // The detail is HTML, loaded with an empty base URL as text/html in utf-8.
        _webViewDetalle.loadDataWithBaseURL("", _adStepVacanteDetalleBolsaTrabajo.get_vacDetalle(), "text/html", "utf-8", "");

        // This is needed on the cached path, where no download callback runs to hide the overlay.
        setAnimationReproduction(false);
    }

    /**
     * true starts the animation and shows the overlay; false hides it and stops the animation.
     */
    private void setAnimationReproduction(boolean reproductionStatus){
        if(reproductionStatus){
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }
}
