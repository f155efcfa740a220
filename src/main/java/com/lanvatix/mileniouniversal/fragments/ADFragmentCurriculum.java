/*
 * Shows the five sections of a job-board curriculum as tappable text views and reports the tapped
 * section to the host. On creation it inflates the layout, takes the menu listener from the view's
 * context, starts a looping loading overlay and routes every section's clicks to this fragment.
 * Once the activity exists, it reads step "9" through ADStepsBolsaTrabajoManager twice in
 * sequence, and the second read's result hides the overlay. Each click pairs the section's text
 * with a fixed percentage string.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADMenuSelectBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.calvidex.Milenio.R;

import java.util.HashMap;

/**
 * 
 * @ClaseLogarAplicacion: Fragment para mostrar las opciones del Curriculum
 * 
 */

public class ADFragmentCurriculum extends ADFragment implements View.OnClickListener{

	private TextView _contDatosPersonales;
	private TextView _contEmpleoDeseado;
	private TextView _contFormacionAcademica;
	private TextView _contTrayectoriaLaboral;
	private TextView _contOtrosEstudios;
	private FrameLayout _frameLayoutCargar;
	private ListenerADMenuSelectBolsaTrabajo _listenerMenuSelect;
	private AnimationDrawable _animationDrawable;

	// Obligatorio vacio
	public ADFragmentCurriculum() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.ad_fragment_bolsatrabajo_curriculum, container, false);

		// The view's context must implement ListenerADMenuSelectBolsaTrabajo, or this cast throws
		// ClassCastException.
		_listenerMenuSelect = (ListenerADMenuSelectBolsaTrabajo)view.getContext();

        _contOtrosEstudios = (TextView) view
                .findViewById(R.id.txtOtrosEstudios);
        _contTrayectoriaLaboral = (TextView) view
                .findViewById(R.id.txtTrayectoriaLaboral);
        _contFormacionAcademica = (TextView) view
                .findViewById(R.id.txtFormacionAcademica);
        _contEmpleoDeseado = (TextView) view
                .findViewById(R.id.txtEmpleoDeseado);
        _contDatosPersonales = (TextView) view
                .findViewById(R.id.txtDatosPersonales);

        ImageView imgViewCargar = (ImageView)view.findViewById(R.id.imgViewCargar);

        _frameLayoutCargar = (FrameLayout) view.findViewById(R.id.frameLayoutCargar);
        // The background is set before it is read back, so the cast below gets the frame animation
        // from this resource.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable)imgViewCargar.getBackground();
        // The loading overlay is visible from creation until the second step request in
        // releerStepOtrosEstudios finishes.
        setAnimationReproduction(true);

        _contOtrosEstudios.setOnClickListener(this);
        _contTrayectoriaLaboral.setOnClickListener(this);
        _contFormacionAcademica.setOnClickListener(this);
        _contEmpleoDeseado.setOnClickListener(this);
        _contDatosPersonales.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the two-request chain only after the activity is created, since the requests
		// report back into this fragment's views.
		obtenerStepOtrosEstudios();
	}

    public void obtenerStepOtrosEstudios(){

        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("step","9");
        hashMap.put("action","read");

        // Both callbacks go on to releerStepOtrosEstudios, so the second read runs whether the
        // first succeeds or fails, and the overlay is not hidden yet.
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                releerStepOtrosEstudios();
            }

            @Override
            public void onColeccionFail() {
                releerStepOtrosEstudios();
            }
        },hashMap,"9");

    }

    public void releerStepOtrosEstudios(){

        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("step","9");
        hashMap.put("action","read");

        // Either outcome hides the overlay. If neither callback is ever invoked, the overlay stays
        // visible.
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                setAnimationReproduction(false);
            }

            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
            }
        },hashMap,"9");

    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity against the five fields. Any other view leaves the
        // percentage as this initial value.
        String porcentage = "";

        // For example, tapping the academic training entry sends its text with "40%", and tapping
        // other studies sends it with "80%".
        if(v == _contDatosPersonales){
            porcentage = "0%";
        }else if(v == _contEmpleoDeseado){
            porcentage = "30%";
        }else if(v == _contFormacionAcademica){
            porcentage = "40%";
        }else if(v == _contTrayectoriaLaboral){
            porcentage = "50%";
        }else if(v == _contOtrosEstudios){
            porcentage = "80%";
        }

        // Forwards the event only when the text is not null and the listener was obtained in
        // onCreateView.
        if(((TextView)v).getText() != null && _listenerMenuSelect != null){
            _listenerMenuSelect.onMenuItemSelectedBolsaTrabajo((String)((TextView)v).getText(),porcentage);
        }

    }

    /**
     * Shows the overlay after starting the animation, and hides the overlay before stopping it, so
     * the frame is never visible while the animation is stopped.
     */
    private void setAnimationReproduction(boolean reproductionStatus){

        if(reproductionStatus){

            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);

        }else{
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }

    }

}
