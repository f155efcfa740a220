/*
 * Displays the user's job applications in a list and opens a detail screen when one is tapped.
 * onCreateView inflates the views and starts a loading animation, and onActivityCreated then calls
 * obtenerStepPostulaciones, whose callback fills the list and stops the animation; the fetch must
 * come after the view fields are set, because the callback uses them. A row tap copies the fields
 * of the row view's tag into the shared _adStepBusquedaVacantes and hands it to the hosting
 * context under the name "PostulacionDetalle". The catalog map of ADCatalogosBolsaTrabajoManager
 * is saved with the instance state and put back on recreation.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterPostulaciones;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepPostulacionesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentPostulaciones extends Fragment {

	private ListView _listViewPostulaciones;
	private ADAdapterPostulaciones _adAdapterPostulaciones;
	private FrameLayout _frameLayoutCargar;
	private AnimationDrawable _animationDrawable;
	TextView _textSinResultados;
	private ListenerADPantallaChange _listenerPantalla;
	private ADStepBusquedaVacantesBolsaTrabajo _adStepBusquedaVacantes;

	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// The map is read under the same key that onSaveInstanceState writes. The raw HashMap cast
		// is why rawtypes and unchecked warnings are suppressed.
		if (savedInstance != null)
		{
			HashMap mapCatalogos = (HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager");
			
			ADCatalogosBolsaTrabajoManager.set_mapCatalogos(mapCatalogos);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.ad_fragment_bolsatrabajo_postulaciones, container, false);

		// The inflater's context must implement ListenerADPantallaChange, or this cast throws
		// ClassCastException.
		_listenerPantalla = (ListenerADPantallaChange) rootView.getContext();

		_listViewPostulaciones = (ListView) rootView.findViewById(R.id.listViewResultadoBusqueda);
		_textSinResultados = (TextView) rootView.findViewById(R.id.textSinResultados);
		
		ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);
        
        // One instance serves every click: each tap calls setBusquedaVacantes on this same object
        // before passing it on.
        _adStepBusquedaVacantes = new ADStepBusquedaVacantesBolsaTrabajo();
        

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // After setBackgroundResource, the background is the drawable from
        // animacionprogress_tableta. The cast only succeeds if that resource is an animation
        // drawable.
        _animationDrawable = (AnimationDrawable)imgViewCargar.getBackground();
        
        // The loader shows from the moment the view exists; each branch of the fetch callback
        // turns it off again.
        setAnimationReproduction(true);

		_listViewPostulaciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row view must carry an ADStepPostulacionesBolsaTrabajo as its tag, or this
				// cast fails.
				ADStepPostulacionesBolsaTrabajo spinnerTag  = (ADStepPostulacionesBolsaTrabajo) view.getTag();

		        _adStepBusquedaVacantes.setBusquedaVacantes(spinnerTag.get_posVacId(), spinnerTag.get_localidad(), spinnerTag.get_localidadDescripcion(), spinnerTag.get_nombre(), spinnerTag.get_fecha(), spinnerTag.get_area(), spinnerTag.get_areaDescripcion(), spinnerTag.get_detalle(), spinnerTag.get_empresa(), spinnerTag.get_telefono(), spinnerTag.get_correo(), spinnerTag.get_tipoEmpleo(), spinnerTag.get_tipoEmpleoDescripcion(), spinnerTag.get_subarea(), spinnerTag.get_subareaDescripcion());
						if( _listenerPantalla != null ){
							_listenerPantalla.onChangePantalla("PostulacionDetalle", _adStepBusquedaVacantes, "");
						}
		        }

				
			});

		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstance) {
		super.onActivityCreated(savedInstance);
		
		// The view fields are assigned by now, so the callback can safely touch the list, text and
		// loader.
		obtenerStepPostulaciones();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
	}



	/**
	 * Sends the request map (step "17", action "read") along with the same "17" as a separate
	 * argument. The success callback installs a fresh adapter each time, which replaces any
	 * earlier one. The no-results text appears for an empty list, a null collection or a failure.
	 * A non-null collection whose list is null leaves the list without an adapter and the
	 * no-results text hidden. Every outcome hides the loader.
	 */
	public void obtenerStepPostulaciones() {

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("step", "17"); 
		hashMap.put("action", "read"); 

		ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
			

			@Override
			public void onColeccionSuccess(ADColeccionStep coleccionStep) {

				if (coleccionStep != null) {
					
					if(coleccionStep.get_listaStep() != null){
						_adAdapterPostulaciones = new ADAdapterPostulaciones();
						_adAdapterPostulaciones.setLista(coleccionStep.get_listaStep());
						_listViewPostulaciones.setAdapter(_adAdapterPostulaciones);
						
						// An empty list still gets an adapter, so the ListView shows no rows next
						// to the no-results text.
						if(coleccionStep.get_listaStep().size() <= 0){
							_textSinResultados.setVisibility(View.VISIBLE);
						}
					}
					setAnimationReproduction(false);
					Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = "+ coleccionStep.get_tipoStepBolsaTrabajo());
				}else{
					_textSinResultados.setVisibility(View.VISIBLE);
					setAnimationReproduction(false);
				}
			}

			@Override
			public void onColeccionFail() {
				
				_textSinResultados.setVisibility(View.VISIBLE);
				setAnimationReproduction(false);
				Log.e("StepManager", "---------coleccionFail----->> ");
			}
		}, hashMap, "17");


	}

	
	/**
	 * When true, starts the animation and shows its frame; when false, hides the frame and stops
	 * the animation.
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
