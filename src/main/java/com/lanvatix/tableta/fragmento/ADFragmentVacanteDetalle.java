/*
 * Shows the details of one job vacancy and lets the user apply to it. The vacancy picked from a
 * search arrives as the "objeto" argument. Its id drives a read request through
 * ADStepsBolsaTrabajoManager, and restoreScreen keeps and draws the returned detail, then hides
 * the loading overlay. On recreation both objects and the static catalog map come back from the
 * bundle, and a saved detail is redrawn without a new request. Tapping the send text posts a save
 * request for the vacancy and returns to the previous screen.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ADFragmentVacanteDetalle extends Fragment implements View.OnClickListener {
	private TextView _txtNombre, _txtEmpresa, _txtLocalidad, _txtFecha, _txtContacto;
	private TextView _txtTelefono, _txtCorreo, _txtTipoEmpleo, _txtEnviarCurriculum;
	
	private WebView _webViewDetalle;
	private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantesBolsaTrabajo;
	/**
	 * Detail returned by the server; it stays null until the read request succeeds or a saved copy
	 * is restored.
	 */
	private ADStepVacanteDetalleBolsaTrabajo _adStepVacanteDetalleBolsaTrabajo;
	private AnimationDrawable _animationDrawable;
	private FrameLayout _frameLayoutCargar;	
	private ListenerADBackScreen _listenerADBackScreen;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Saved state takes precedence over the arguments; the saved keys differ from the argument
		// key "objeto".
		if (savedInstance != null){
			ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
			_adStepBusquedaVacantesBolsaTrabajo = savedInstance.getParcelable("ADStepBusquedaVacanteBolsaTrabajo");
			_adStepVacanteDetalleBolsaTrabajo = savedInstance.getParcelable("ADStepVacanteDetalleBolsaTrabajo");
		}else{
			Bundle bundle = getArguments();
			if (bundle != null){
				_adStepBusquedaVacantesBolsaTrabajo = bundle.getParcelable("objeto");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_detalle_vacante, container, false);
		
		// The host activity must implement ListenerADBackScreen or this cast throws.
		_listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();
		
		_txtNombre = (TextView) rootView.findViewById(R.id.txtNombre);
		_txtEmpresa = (TextView) rootView.findViewById(R.id.txtEmpresa);
		_txtLocalidad = (TextView) rootView.findViewById(R.id.txtLocalidad);
		_txtFecha = (TextView) rootView.findViewById(R.id.txtFecha);
		_txtContacto = (TextView) rootView.findViewById(R.id.txtContacto);
		_txtTelefono = (TextView) rootView.findViewById(R.id.txtTelefono);
		_txtCorreo = (TextView) rootView.findViewById(R.id.txtCorreo);
		_txtTipoEmpleo = (TextView) rootView.findViewById(R.id.txtTipoEmpleo);
		
		_txtEnviarCurriculum = (TextView) rootView.findViewById(R.id.txtEnviarCurriculum);
		
		_webViewDetalle = (WebView) rootView.findViewById(R.id.webViewDetalle);
		ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
		_frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);
		// The background is set to the animation resource and then read back, so the cast holds
		// only while that resource is an animation list.
		imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
		
		_animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
		// The overlay runs from the start until restoreScreen draws the detail or the request
		// fails.
		setAnimationReproduction(true);
		
		_txtEnviarCurriculum.setOnClickListener(this);
		// The send text stays hidden until restoreScreen knows whether the user has already
		// applied.
		_txtEnviarCurriculum.setVisibility(View.GONE);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstance){
		super.onActivityCreated(savedInstance);
		// With saved state the request is repeated only when no detail was saved; otherwise the
		// saved detail is redrawn. A fresh fragment always sends the request.
		if (savedInstance != null){
			if (_adStepBusquedaVacantesBolsaTrabajo != null)obtenerStepVacanteDetalle(_adStepBusquedaVacantesBolsaTrabajo.get_id(), _adStepVacanteDetalleBolsaTrabajo == null);
		}else{
			if (_adStepBusquedaVacantesBolsaTrabajo != null)obtenerStepVacanteDetalle(_adStepBusquedaVacantesBolsaTrabajo.get_id(), true);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
		outState.putParcelable("ADStepBusquedaVacanteBolsaTrabajo", _adStepBusquedaVacantesBolsaTrabajo);
		outState.putParcelable("ADStepVacanteDetalleBolsaTrabajo", _adStepVacanteDetalleBolsaTrabajo);
	}
	
	/**
	 * A state of true sends the read request and draws the result when it arrives; false redraws
	 * the detail already held.
	 */
	private void obtenerStepVacanteDetalle(String vacId, boolean state){
		if (state){
			HashMap<String, String> mapParam = new HashMap<String, String>();
			mapParam.put("step", "16");
			mapParam.put("action", "read");
			mapParam.put("vac_id", vacId);
			
			ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
				
				@Override
				public void onColeccionSuccess(ADColeccionStep coleccionStep) {
					// The overlay is stopped before the list is read, so it also disappears when
					// the collection or its list is null.
					setAnimationReproduction(false);
					if (coleccionStep != null){
						if (coleccionStep.get_listaStep() != null) {
							// Only the first entry is used, cast to the detail type this request
							// is expected to return.
							Object adStepBolsaTrabajo = coleccionStep.get_listaStep().get(0);
							_adStepVacanteDetalleBolsaTrabajo = (ADStepVacanteDetalleBolsaTrabajo) adStepBolsaTrabajo;
							restoreScreen();
						}
						Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());	
					}
				}
				
				@Override
				public void onColeccionFail() {
					// On failure only the overlay is cleared; the text fields keep their layout
					// defaults.
					setAnimationReproduction(false);
					Log.e("StepManager", "---------coleccionFail----->> ");
				}
			}, mapParam, "16");
		}else{
			restoreScreen();
		}
	}
	
	/**
	 * Builds a save request with the vacancy id and runs it as an ADHiloDescarga task against a
	 * fixed endpoint. The callback reacts only to a null response, with an error toast; any other
	 * reply is just logged.
	 */
	public void enviarCurriculum(String vacId){
		HashMap<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("step", "17");
		mapParam.put("action", "save");
		mapParam.put("pos_vac_id", vacId);
		
		ADHiloDescarga curriculumSendVacante = new ADHiloDescarga(new ListenerADConnectionFinished() {
			
			@Override
			public void onDownlandFinished(String cadena) {
				Log.e("------", "" + cadena);
				if (cadena == null) {
					// The toast uses the send text view's context because the callback has no
					// other context at hand.
					Toast.makeText(_txtEnviarCurriculum.getContext(), R.string.texto_error_intentelo_mastarde, Toast.LENGTH_SHORT).show();
				}
				
			}
		}, mapParam);
		
		URI uri = URI.create("https://bolsa.beta.example/bolsadetrabajo/api.php");
		curriculumSendVacante.execute(uri);
	}

	@Override
	public void onClick(View v) {
		if (v == _txtEnviarCurriculum){
			// This only starts the application request; the back navigation runs at once, without
			// waiting for the reply.
			enviarCurriculum(_adStepBusquedaVacantesBolsaTrabajo.get_id());
			if (_listenerADBackScreen != null) _listenerADBackScreen.onBackScreen();
		}
	}
	
	/**
	 * A postulado value of "1" hides the send text and any other value shows it. Each label is
	 * prefixed, as in "Empresa: " plus the company name. The HTML detail is loaded into the
	 * WebView with an empty base URL, and the overlay is cleared last.
	 */
	private void restoreScreen(){
		if (_adStepVacanteDetalleBolsaTrabajo.get_postulado().equals("1")) {
			_txtEnviarCurriculum.setVisibility(View.GONE);
		}else{
			_txtEnviarCurriculum.setVisibility(View.VISIBLE);
		}
		_txtNombre.setText(_adStepVacanteDetalleBolsaTrabajo.get_vacNombre());
		_txtEmpresa.setText("Empresa: " + _adStepVacanteDetalleBolsaTrabajo.get_vacEmpresa());
		_txtLocalidad.setText("Localidad: " + _adStepVacanteDetalleBolsaTrabajo.get_vacLocalidadDescripcion());
		_txtFecha.setText("Fecha: " + _adStepVacanteDetalleBolsaTrabajo.get_vacFecha());
		_txtContacto.setText("Contacto: " + _adStepVacanteDetalleBolsaTrabajo.get_vacContacto());
		_txtTelefono.setText("Teléfono: " + _adStepVacanteDetalleBolsaTrabajo.get_vacTelefono());
		_txtCorreo.setText("Correo: " + _adStepVacanteDetalleBolsaTrabajo.get_vacCorreo());
		_txtTipoEmpleo.setText("Tipo Empleo: " + _adStepVacanteDetalleBolsaTrabajo.get_vacTipoEmpleoDescripcion());
		_webViewDetalle.loadDataWithBaseURL("", _adStepVacanteDetalleBolsaTrabajo.get_vacDetalle(), "text/html", "utf-8", "");
		setAnimationReproduction(false);
	}
	
	/**
	 * A state of true starts the animation and then shows its frame; false hides the frame and
	 * then stops the animation.
	 */
	private void setAnimationReproduction(boolean state){
		if (state){
			_animationDrawable.start();
			_frameLayoutCargar.setVisibility(View.VISIBLE);
		}else{
			_frameLayoutCargar.setVisibility(View.GONE);
			_animationDrawable.stop();
		}
	}

}
