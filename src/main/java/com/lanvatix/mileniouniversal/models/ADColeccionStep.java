/*
 * Holds one collection of job-board steps together with the request parameters used to fetch it;
 * the class of the steps in the list is chosen by a string identifier. actualizarColeccion sends
 * those parameters through ADHiloDescarga, and obtenerSteps parses the response JSON into step
 * objects of the class that matches the identifier. The stored listener then hears success or
 * failure. The identifier also picks an ADTipoStepBolsaTrabajo value at construction, and it
 * drives Parcelable writing and reading so the list is flattened and rebuilt with the same element
 * class. The same identifier-to-class chain is repeated in the parcel constructor, in
 * writeToParcel and in both parse branches, so a new step type has to be added in each of them and
 * in setTipoStep.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniouniversal.enums.ADTipoStepBolsaTrabajo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.LauncherActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable so a filled collection can travel in a Bundle or Intent. The parcel layout
 * is identifier, parameter count, the key/value pairs, the typed step list, then the step type,
 * and both directions must keep that order.
 */
public class ADColeccionStep implements Parcelable {

	/**
	 * String code such as "7" or "13"; it selects the step class for parsing and parceling and the
	 * value of _tipoStepBolsaTrabajo. Only the constructors set it.
	 */
	private String _identificador;
	/**
	 * Declared as Object because its element class depends on _identificador, so callers of
	 * get_listaStep must cast each element to the class matching the identifier. obtenerSteps
	 * replaces the list with a new instance instead of clearing it, so a reference obtained
	 * earlier keeps the old contents.
	 */
	private LinkedList<Object> _listaStep = new LinkedList<Object>();
	/**
	 * Derived from the identifier by setTipoStep in the public constructor and restored from the
	 * parcel in the other; it stays null for identifiers that setTipoStep does not list.
	 */
	private ADTipoStepBolsaTrabajo _tipoStepBolsaTrabajo;
	/**
	 * Set by actualizarColeccion and null until then; the parsing path reports its result through
	 * it.
	 */
	private ListenerADColeccionStep _listenerADColeccionStep;
	/**
	 * Request parameters handed to ADHiloDescarga. The public constructor stores the caller's map
	 * itself, so later changes the caller makes to that map show up in the next request and in the
	 * parcel.
	 */
	private HashMap<String, String> _mapParameters = new HashMap<String, String>();

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; any difference in count or order
	 * would shift every later read.
	 */
	protected ADColeccionStep(Parcel in) {
		_identificador = in.readString();
		// The count comes first so the loop knows how many key/value string pairs follow; for
		// example, a count of 2 is followed by key1, value1, key2, value2.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			String key = in.readString();
			String value = in.readString();
			_mapParameters.put(key, value);
		}
		// The identifier decides which step type the list holds
		if (_identificador.equals( "7"  )) {
			// readTypedList fills the supplied list using the element class's CREATOR, and the
			// result is then copied into a LinkedList of Object to match the field type.
			ArrayList<ADStepCursosBolsaTrabajo> arrayList = new ArrayList<ADStepCursosBolsaTrabajo>();
			in.readTypedList(arrayList, ADStepCursosBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "8"  )) {
			ArrayList<ADStepIdiomasBolsaTrabajo> arrayList = new ArrayList<ADStepIdiomasBolsaTrabajo>();
			in.readTypedList(arrayList, ADStepIdiomasBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "2"  )) {
			ArrayList<ADStepReferenciasBolsaTrabajo> arrayList = new ArrayList<ADStepReferenciasBolsaTrabajo>();
			in.readTypedList(arrayList, ADStepReferenciasBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "4"  )) {
			ArrayList<ADStepFormacionAcademicaBolsaTrabajo> arrayList = new ArrayList<ADStepFormacionAcademicaBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepFormacionAcademicaBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "5"  )) {
			ArrayList<ADStepEmpleoBolsaTrabajo> arrayList = new ArrayList<ADStepEmpleoBolsaTrabajo>();
			in.readTypedList(arrayList, ADStepEmpleoBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "6"  )) {
			ArrayList<ADStepExperienciaBolsaTrabajo> arrayList = new ArrayList<ADStepExperienciaBolsaTrabajo>();
			in.readTypedList(arrayList, ADStepExperienciaBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "1"  )) {
			ArrayList<ADStepDatosPersonalesBolsaTrabajo> arrayList = new ArrayList<ADStepDatosPersonalesBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepDatosPersonalesBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "9"  )) {
			ArrayList<ADStepOtrosEstudiosBolsaTrabajo> arrayList = new ArrayList<ADStepOtrosEstudiosBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepOtrosEstudiosBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "3"  )) {
			ArrayList<ADStepEmpleoDeseadoBolsaTrabajo> arrayList = new ArrayList<ADStepEmpleoDeseadoBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepEmpleoDeseadoBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "13"  )) {
			ArrayList<ADStepEncuestaBolsaTrabajo> arrayList = new ArrayList<ADStepEncuestaBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepEncuestaBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "14"  )) {
			ArrayList<ADStepBusquedaVacantesBolsaTrabajo> arrayList = new ArrayList<ADStepBusquedaVacantesBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepBusquedaVacantesBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "19"  )) {
			ArrayList<ADStepNotificaciones> arrayList = new ArrayList<ADStepNotificaciones>();
			in.readTypedList(arrayList, ADStepNotificaciones.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "16"  )) {
			ArrayList<ADStepVacanteDetalleBolsaTrabajo> arrayList = new ArrayList<ADStepVacanteDetalleBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepVacanteDetalleBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "17"  )) {
			ArrayList<ADStepPostulacionesBolsaTrabajo> arrayList = new ArrayList<ADStepPostulacionesBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepPostulacionesBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "18"  )) {
			// Identifiers "14" and "18" both read ADStepBusquedaVacantesBolsaTrabajo elements,
			// which matches how writeToParcel and obtenerSteps handle these two codes.
			ArrayList<ADStepBusquedaVacantesBolsaTrabajo> arrayList = new ArrayList<ADStepBusquedaVacantesBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepBusquedaVacantesBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		else if (_identificador.equals( "123"  )) {
			ArrayList<ADStepCatalogoImagenBolsaTrabajo> arrayList = new ArrayList<ADStepCatalogoImagenBolsaTrabajo>();
			in.readTypedList(arrayList,
					ADStepCatalogoImagenBolsaTrabajo.CREATOR);
			_listaStep = new LinkedList<Object>(arrayList);
		}
		
		// The step type is read last because writeToParcel writes it last. An identifier outside
		// the chain above, such as "10", reads no list and keeps the empty list from the field
		// initializer; writeToParcel writes no list for it either, so the stream stays aligned.
		_tipoStepBolsaTrabajo = in
				.readParcelable(ADTipoStepBolsaTrabajo.class.getClassLoader());
	}

	/**
	 * Android creates the collection from a parcel through this CREATOR, which hands off to the
	 * protected parcel constructor; newArray only allocates an array of the requested size.
	 */
	public static final Creator<ADColeccionStep> CREATOR = new Creator<ADColeccionStep>() {
		@Override
		public ADColeccionStep createFromParcel(Parcel in) {
			return new ADColeccionStep(in);
		}

		@Override
		public ADColeccionStep[] newArray(int size) {
			return new ADColeccionStep[size];
		}
	};

	/**
	 * The step type is resolved once here from iden, and the list starts empty until
	 * actualizarColeccion fills it. The raw map must hold String keys and values, because
	 * writeToParcel iterates it as String entries.
	 */
	public ADColeccionStep(String iden, HashMap map) {
		set_identificador(iden);
		setTipoStep(iden);
		this._mapParameters = map;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the order the parcel constructor reads: identifier, parameter count, each key and
	 * value, the step list for the identifier's class, then the step type.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_identificador);
		dest.writeInt(_mapParameters.size());
		for (HashMap.Entry<String, String> entry : _mapParameters.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
		// Each branch copies the Object list into a typed ArrayList so writeTypedList can be used.
		// Every element must therefore be of the identifier's class, or the cast throws
		// ClassCastException.
		if (_identificador.equals( "7"  )) {
			ArrayList<ADStepCursosBolsaTrabajo> arrayList = new ArrayList<ADStepCursosBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepCursosBolsaTrabajo) _listaStep.get(i));
			}
			dest.writeTypedList(arrayList );

		}
		else if (_identificador.equals( "8"  )) {
			ArrayList<ADStepIdiomasBolsaTrabajo> arrayList = new ArrayList<ADStepIdiomasBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepIdiomasBolsaTrabajo) _listaStep.get(i));
			}
			dest.writeTypedList(arrayList );
		}
		
		else if (_identificador.equals( "2"  )) {
			ArrayList<ADStepReferenciasBolsaTrabajo> arrayList = new ArrayList<ADStepReferenciasBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepReferenciasBolsaTrabajo) _listaStep.get(i));
			}
			dest.writeTypedList(arrayList );

		}
		else if (_identificador.equals( "4"  )) {
			ArrayList<ADStepFormacionAcademicaBolsaTrabajo> arrayList = new ArrayList<ADStepFormacionAcademicaBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepFormacionAcademicaBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList );

		}
		else if (_identificador.equals( "5"  )) {
			ArrayList<ADStepEmpleoBolsaTrabajo> arrayList = new ArrayList<ADStepEmpleoBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepEmpleoBolsaTrabajo) _listaStep.get(i));
			}
			dest.writeTypedList(arrayList  );

		}
		else if (_identificador.equals( "6"  )) {
			ArrayList<ADStepExperienciaBolsaTrabajo> arrayList = new ArrayList<ADStepExperienciaBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepExperienciaBolsaTrabajo) _listaStep.get(i));
			}
			dest.writeTypedList(arrayList  );

		}
		else if (_identificador.equals( "1"  )) {
			ArrayList<ADStepDatosPersonalesBolsaTrabajo> arrayList = new ArrayList<ADStepDatosPersonalesBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepDatosPersonalesBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList  );

		}
		else if (_identificador.equals( "9"  )) {
			ArrayList<ADStepOtrosEstudiosBolsaTrabajo> arrayList = new ArrayList<ADStepOtrosEstudiosBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepOtrosEstudiosBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList  );

		}
		else if (_identificador.equals( "3"  )) {
			ArrayList<ADStepEmpleoDeseadoBolsaTrabajo> arrayList = new ArrayList<ADStepEmpleoDeseadoBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepEmpleoDeseadoBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);

		}
		else if (_identificador.equals( "13"  )) {
			ArrayList<ADStepEncuestaBolsaTrabajo> arrayList = new ArrayList<ADStepEncuestaBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepEncuestaBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);

		}
		else if (_identificador.equals( "14"  )) {
			ArrayList<ADStepBusquedaVacantesBolsaTrabajo> arrayList = new ArrayList<ADStepBusquedaVacantesBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepBusquedaVacantesBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);

		}
		else if (_identificador.equals( "19"  )) {
			ArrayList<ADStepNotificaciones> arrayList = new ArrayList<ADStepNotificaciones>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepNotificaciones) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);

		}
		else if (_identificador.equals( "16"  )) {
			ArrayList<ADStepVacanteDetalleBolsaTrabajo> arrayList = new ArrayList<ADStepVacanteDetalleBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepVacanteDetalleBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);
		}
		else if (_identificador.equals( "17"  )) {
			ArrayList<ADStepPostulacionesBolsaTrabajo> arrayList = new ArrayList<ADStepPostulacionesBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepPostulacionesBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);
		}
		else if (_identificador.equals( "18"  )) {
			ArrayList<ADStepBusquedaVacantesBolsaTrabajo> arrayList = new ArrayList<ADStepBusquedaVacantesBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepBusquedaVacantesBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);
		}
		else if (_identificador.equals( "123" )) {
			ArrayList<ADStepCatalogoImagenBolsaTrabajo> arrayList = new ArrayList<ADStepCatalogoImagenBolsaTrabajo>();
			for (int i = 0; i < _listaStep.size(); i++) {
				arrayList
						.add((ADStepCatalogoImagenBolsaTrabajo) _listaStep
								.get(i));
			}
			dest.writeTypedList(arrayList);
		}
		// flags is passed through unchanged to the nested step-type write.
		dest.writeParcelable(_tipoStepBolsaTrabajo, flags);
	}

	/**
	 * Stores the listener before starting the download because the response callback reports
	 * through it. Results are delivered only through the listener, never as a return value.
	 */
	public void actualizarColeccion(ListenerADColeccionStep listener) {
		this._listenerADColeccionStep = listener;
		obtenerColeccion();
	}

	/**
	 * Builds a download that uses _mapParameters as request parameters and a callback that routes
	 * the response text to obtenerSteps. A null response goes straight to the listener as a
	 * failure.
	 */
	private void obtenerColeccion() {
		ADHiloDescarga hd = new ADHiloDescarga(new ListenerADConnectionFinished() {
			@Override
			public void onDownlandFinished(String cadena) {
				if (cadena != null) {
					obtenerSteps(cadena);
				} else {
					_listenerADColeccionStep.onColeccionFail();
				}
			}
			
		}, _mapParameters);
		// Every identifier uses this same fixed endpoint; only _mapParameters differs between
		// collections.
		hd.execute(URI.create("https://jobs.example/bolsadetrabajo/api.php"));
	}

	/**
	 * Parses a response whose "data" is either an array or a single object and rebuilds _listaStep
	 * from it. For example, with identifier "7" and {"progress":40,"data":[{..},{..}]}, the list
	 * ends with two ADStepCursosBolsaTrabajo, setProgress(40) runs twice, and then
	 * onColeccionSuccess receives this collection.
	 */
	private void obtenerSteps(String cadena) {
		try {
			Log.e( "progress", "cadena = " + cadena);
			JSONObject jo = new JSONObject(cadena);
			// optInt yields 0 when "progress" is absent or not numeric, so such a response sets
			// the progress display to 0 for the identifiers that update it.
			int progress = jo.optInt( "progress");
			
			// The array form is checked first. When "data" is an object, optJSONArray returns null
			// and control falls to the else branch.
			if (jo.optJSONArray( "data") != null) {
				JSONArray ja = jo.optJSONArray( "data");
				// An empty array counts as a failure and leaves the previous list in place,
				// because the replacement list is created only inside this check.
				if (ja != null && ja.length() > 0) {
					_listaStep = new LinkedList<Object>();
					// Each element is taken with optJSONObject, which yields null for an element
					// that is not an object; in that case the step constructor receives null.
					for (int i = 0; i < ja.length(); i++) {
						if (_identificador.equals( "7" )) 
							{
							_listaStep.add(new ADStepCursosBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
							}
						else if (_identificador.equals( "8" )) 
							{
							_listaStep.add(new ADStepIdiomasBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
							}
						else if (_identificador.equals( "2" )) 
							{
							_listaStep.add(new ADStepReferenciasBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
							}
						else if (_identificador.equals( "4" )) 
							{
							_listaStep.add(new ADStepFormacionAcademicaBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
							}
						else if (_identificador.equals( "5" )) 
							{
							_listaStep.add(new ADStepEmpleoBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress); 
							}
						else if (_identificador.equals( "6" )) 
							{
							_listaStep.add(new ADStepExperienciaBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
							}
						else if (_identificador.equals( "1" )) 
							{
							_listaStep.add(new ADStepDatosPersonalesBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
							} 
						else if (_identificador.equals( "9" )) 
						{
							_listaStep.add(new ADStepOtrosEstudiosBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
						}
						else if (_identificador.equals( "3" )) 
						{
							_listaStep.add(new ADStepEmpleoDeseadoBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
						}
						else if (_identificador.equals( "13" )) 
						{
							_listaStep.add(new ADStepEncuestaBolsaTrabajo(ja.optJSONObject(i)));
							setProgress(progress);
						}
						else if (_identificador.equals( "14" )) 
						{
							// From "14" onward in this chain, no branch updates progress; only the
							// branches above call setProgress.
							_listaStep.add(new ADStepBusquedaVacantesBolsaTrabajo(ja.optJSONObject(i)));
						}
						else if (_identificador.equals( "19" )) 
						{
							_listaStep.add(new ADStepNotificaciones(ja.optJSONObject(i)));
						}
						else if (_identificador.equals( "16" )) 
						{
							_listaStep.add(new ADStepVacanteDetalleBolsaTrabajo(ja.optJSONObject(i)));
						}
						else if (_identificador.equals( "17" )) 
						{
							_listaStep.add(new ADStepPostulacionesBolsaTrabajo(ja.optJSONObject(i)));
						}
						else if (_identificador.equals( "18" )) 
						{
							_listaStep.add(new ADStepBusquedaVacantesBolsaTrabajo(ja.optJSONObject(i)));
						}
						else if (_identificador.equals( "123" )) 
						{
							_listaStep.add(new ADStepCatalogoImagenBolsaTrabajo(ja.optJSONObject(i)));
						}
						}
					
					// An identifier with no branch here, such as "10", adds nothing. If the array
					// was non-empty, it still reaches this success call with an empty list.
					if (_listenerADColeccionStep != null)
						_listenerADColeccionStep.onColeccionSuccess(this);
				} else {
					_listenerADColeccionStep.onColeccionFail();
				}
			} else {
				// The object form gives a list of exactly one step. When "data" is absent or is
				// neither an array nor an object, the listener gets onColeccionFail.
				if(jo.optJSONObject( "data" )!= null){
					JSONObject objeto = jo.optJSONObject( "data");
					// Unlike the array branch, the list is replaced before the identifier is
					// checked, so the old contents are dropped even when no branch matches.
					_listaStep = new LinkedList<Object>();
					if (_identificador.equals( "7" )) 
						{
						_listaStep.add(new ADStepCursosBolsaTrabajo(objeto));
						setProgress(progress);
						}
					else if (_identificador.equals( "8" )) 
						{
						_listaStep.add(new ADStepIdiomasBolsaTrabajo(objeto));
						setProgress(progress);
						}
					else if (_identificador.equals( "2" )) 
						{
						_listaStep.add(new ADStepReferenciasBolsaTrabajo(objeto));
						setProgress(progress);
						}
					else if (_identificador.equals( "4" )) 
						{
						_listaStep.add(new ADStepFormacionAcademicaBolsaTrabajo(objeto));
						setProgress(progress);
						}
					else if (_identificador.equals( "5" )) 
						{
						_listaStep.add(new ADStepEmpleoBolsaTrabajo(objeto));
						setProgress(progress); 
						}
					else if (_identificador.equals( "6" )) 
						{
						_listaStep.add(new ADStepExperienciaBolsaTrabajo(objeto));
						setProgress(progress);
						}
					else if (_identificador.equals( "1" )) 
						{
						_listaStep.add(new ADStepDatosPersonalesBolsaTrabajo(objeto));
						setProgress(progress);
						} 
					else if (_identificador.equals( "9" )) 
					{
						_listaStep.add(new ADStepOtrosEstudiosBolsaTrabajo(objeto));
						setProgress(progress);
					}
					else if (_identificador.equals( "3" )) 
					{
						_listaStep.add(new ADStepEmpleoDeseadoBolsaTrabajo(objeto));
						setProgress(progress);
					}
					else if (_identificador.equals( "13" )) 
					{
						_listaStep.add(new ADStepEncuestaBolsaTrabajo(objeto));
						setProgress(progress);
					}
					else if (_identificador.equals( "14" )) 
					{
						_listaStep.add(new ADStepBusquedaVacantesBolsaTrabajo(objeto));
					}
					else if (_identificador.equals( "19" )) 
					{
						_listaStep.add(new ADStepNotificaciones(objeto));
					}
					else if (_identificador.equals( "16" )) 
					{
						_listaStep.add(new ADStepVacanteDetalleBolsaTrabajo(objeto));
					}
					else if (_identificador.equals( "17" )) 
					{
						_listaStep.add(new ADStepPostulacionesBolsaTrabajo(objeto));
					}
					else if (_identificador.equals( "18" )) 
					{
						_listaStep.add(new ADStepBusquedaVacantesBolsaTrabajo(objeto));
					}
					else if (_identificador.equals( "123" )) 
					{
						_listaStep.add(new ADStepCatalogoImagenBolsaTrabajo(objeto));
					}
					if (_listenerADColeccionStep != null)
						_listenerADColeccionStep.onColeccionSuccess(this);
				}else{
					if (_listenerADColeccionStep != null)
						_listenerADColeccionStep.onColeccionFail();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Response text that the JSONObject constructor cannot parse as an object ends here
			// and is reported as a failure.
			_listenerADColeccionStep.onColeccionFail();
		}
	}
	
	/**
	 * Sends the value to ADMainActivityTableta when LauncherActivity._isTablet is true and to
	 * ADMenuSuperior otherwise; nothing is computed from the value here.
	 */
	private void setProgress(int progress){
		if(LauncherActivity._isTablet)
			ADMainActivityTableta.set_progress(progress);
		else 
			ADMenuSuperior.set_progress(progress);
				
	}

	public String get_identificador() {
		return _identificador;
	}

	private void set_identificador(String _identificador) {
		this._identificador = _identificador;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller alter what
	 * writeToParcel later writes.
	 */
	public LinkedList<Object> get_listaStep() {
		return _listaStep;
	}

	private void set_listaStep(LinkedList<Object> _listaStep) {
		this._listaStep = _listaStep;
	}

	public ADTipoStepBolsaTrabajo get_tipoStepBolsaTrabajo() {
		return _tipoStepBolsaTrabajo;
	}

	private void set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo _tipoStepBolsaTrabajo) {
		this._tipoStepBolsaTrabajo = _tipoStepBolsaTrabajo;
	}
		
	/**
	 * Maps each known identifier to its step type. An unlisted identifier such as "15" matches no
	 * case and leaves the type null. "10", "11" and "12" get a type here, but no list branch
	 * elsewhere handles them, so their list stays empty.
	 */
	private void setTipoStep(String iden){
		switch(iden){
		case "1": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepDatosPersonales); break;
		case "2": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepReferencias); break;
		case "3": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepEmpleoDeseado); break;
		case "4": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepFormacionAcademica); break;
		case "5": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepEmpleo); break;
		case "6": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepExperiencia); break;
		case "7": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepCursos); break;
		case "8": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepIdiomas); break;
		case "9": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepOtrosEstudios); break;
		case "10": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepFotografia); break;
		case "11": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepCurriculumVitae); break;
		case "12": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepResumenCurriculum); break;
		case "13": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepEncuesta); break;
		case "14": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepBusquedaVacantes); break;
		case "16": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepVacanteDetalle); break;
		case "17": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepPostulaciones); break;
		case "19": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepNotificaciones); break;
		// "18" gets TipoStepSugerencias here, while its list elements are parsed and parceled as
		// ADStepBusquedaVacantesBolsaTrabajo.
		case "18": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepSugerencias); break;
		case "123": set_tipoStepBolsaTrabajo(ADTipoStepBolsaTrabajo.TipoStepCatalogoImagen); break;
		}
	}
}
