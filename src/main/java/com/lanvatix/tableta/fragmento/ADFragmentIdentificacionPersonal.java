/*
 * Shows and saves the personal-identification step of a job application: passport, visa,
 * professional licence, licence number, licence type and blood type. The step model arrives as the
 * "objeto" argument or from saved state, and the text fields are filled from it. On resume the
 * licence-type catalog is loaded, then the blood-type catalog, each into its spinner. The spinner
 * listener first restores a saved selection and afterwards tracks user picks. The lookup maps it
 * uses are filled by adapter callbacks into onHashMapRead and onHashMapPositionsRead. Saving
 * copies the fields into the model, posts the whole model, and asks the host to switch to the next
 * screen.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADStepDatosPersonalesBolsaTrabajo;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is its own click listener and receives both map callbacks from the spinner adapters
 * it creates.
 */
public class ADFragmentIdentificacionPersonal extends Fragment implements View.OnClickListener,ListenerADHashMap,ListenerADHashMapPositions
{
    private EditText _editPasaporte,_editVisa,_editCedulaProfesional,_editNumeroLicencia;
    private Spinner _spinnerTipoLicencia,_spinnerTipoSangre;

    private ImageView _btnAnterior,_btnGuardar;
    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;
    private LinearLayout _linearHeader;
    private TextView _textProgress;

    private ADStepDatosPersonalesBolsaTrabajo _adStepDatosPersonalesBolsaTrabajo;

    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;

    /**
     * Catalog item ids of the current licence and blood-type selections;
     * setDatosPersonalesIdentificacionPersonal copies them into the model.
     */
    private String _tipoLicencia,_tipoSangre;

    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * Kept as fields so the anonymous catalog callback in obtenerCatalogo can hand this fragment
     * to each new adapter.
     */
    private ListenerADHashMap _listenerADHashMap = this;
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;

    /**
     * Keyed by catalog item id; element 0 of each list is read as the spinner position of that
     * item, for example id "3" mapping to a list starting with 2 gives setSelection(2).
     */
    private HashMap<String, ArrayList> _hashMapItemsTipoLicencia = new HashMap<>();
    private HashMap<String, ArrayList> _hashMapItemsTipoSangre = new HashMap<>();
    /**
     * Inverse lookup keyed by spinner position as a string, giving the item id; onItemSelected
     * builds the key with ""+position.
     */
    private HashMap<String, String> _hashMapTiposLicenciaPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapTiposSangrePositionsItems = new HashMap<>();

    /**
     * Applied to passport, visa and professional licence only; the licence number field keeps
     * whatever case is typed.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{new InputFilter.AllCaps()};

    /**
     * True while a saved catalog value still has to be pushed into its spinner; the first
     * onItemSelected for that spinner consumes it.
     */
    private boolean _tipoLicenciaServicioStatus,_tipoSangreServicioStatus;

    /**
     * A saved state takes priority over the arguments and also restores the shared catalog cache
     * of ADCatalogosBolsaTrabajoManager.
     */
    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        if (savedInstance != null)
        {
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepDatosPersonalesBolsaTrabajo = savedInstance.getParcelable("ADStepDatosPersonalesBolsaTrabajo");
            _hashMapItemsTipoLicencia = (HashMap<String, ArrayList>) savedInstance.getSerializable("hashMapItemsTipoLicencia");
            _hashMapItemsTipoSangre = (HashMap<String, ArrayList>) savedInstance.getSerializable("hashMapItemsTipoSangre");
        }
        else
        {

            // onCreateView reads the model directly, so it has to be supplied either here or
            // through the saved state.
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                _adStepDatosPersonalesBolsaTrabajo = bundle.getParcelable("objeto");
            }
        }

    }

    /**
     * Inflates the form, wires listeners and fills the text fields from the model; the loading
     * overlay starts here and is hidden only when the blood-type catalog finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_identificacionpersonal, container, false);

        // The hosting context must implement all three interfaces, otherwise these casts throw
        // ClassCastException.
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle)rootView.getContext();
        _listenerPantalla = (ListenerADPantallaChange)rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen)rootView.getContext();

        _linearHeader = (LinearLayout)rootView.findViewById(R.id.linearHeader);

        _textProgress = (TextView)rootView.findViewById(R.id.textProgress);
        
        _editPasaporte = (EditText)rootView.findViewById(R.id.editPasaporte);
        _editVisa = (EditText)rootView.findViewById(R.id.editVisa);
        _editCedulaProfesional = (EditText)rootView.findViewById(R.id.editCedulaProfesional);
        _editNumeroLicencia = (EditText)rootView.findViewById(R.id.editNumeroLicencia);

        _spinnerTipoLicencia = (Spinner)rootView.findViewById(R.id.spinnerTipoLicencia);
        _spinnerTipoSangre = (Spinner)rootView.findViewById(R.id.spinnerTipoSangre);

        _btnAnterior = (ImageView)rootView.findViewById(R.id.btnAnterior);
        _btnGuardar = (ImageView)rootView.findViewById(R.id.btnGuardar);

        ImageView imgViewCargar = (ImageView)rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout)rootView.findViewById(R.id.frameLayoutCargar);

        ImageView imageCerrarFragment = (ImageView)rootView.findViewById(R.id.imageCerrarFragment);

        // The animation frames come from the view background, so the background must be set before
        // it is read as an AnimationDrawable.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable)imgViewCargar.getBackground();

        setAnimationReproduction(true);

        _btnAnterior.setOnClickListener(this);
        _btnGuardar.setOnClickListener(this);

        _linearHeader.setVisibility(View.VISIBLE);

        _spinnerTipoLicencia.setOnItemSelectedListener(spinnerListener);
        _spinnerTipoSangre.setOnItemSelectedListener(spinnerListener);

        _editPasaporte.setFilters(_inputFilter);
        _editVisa.setFilters(_inputFilter);
        _editCedulaProfesional.setFilters(_inputFilter);

        // Spinner values are not set here; they are restored later through the selection listener
        // once the catalogs arrive.
        _editPasaporte.setText(_adStepDatosPersonalesBolsaTrabajo.get_solPasaporte());
        _editVisa.setText(_adStepDatosPersonalesBolsaTrabajo.get_solVisa());
        _editCedulaProfesional.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCedulaProfesional());
        _editNumeroLicencia.setText(_adStepDatosPersonalesBolsaTrabajo.get_solNumeroLicencia());

        imageCerrarFragment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (_listenerCerrarFragment != null)
                {
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });

        return rootView;
    }

    /**
     * Flags are computed before the catalog request so that the first selection event from each
     * new adapter restores the saved value.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        tipoLicenciaServicioStatus();
        tipoSangreServicioStatus();

        // Only catalog "9" is requested here; its callback chains the request for "24".
        obtenerCatalogo("9",_spinnerTipoLicencia);

        if (_textProgress != null)
        {
            // The progress value is read from ADMainActivityTableta and shown with a percent sign,
            // for example 40 becomes "40%".
            _textProgress.setText(ADMainActivityTableta.get_progress()+"%");
        }

    }

    /**
     * The current field values are copied into the model first, so typed text survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        setDatosPersonalesIdentificacionPersonal();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepDatosPersonalesBolsaTrabajo",_adStepDatosPersonalesBolsaTrabajo);
        outState.putSerializable("hashMapItemsTipoLicencia",_hashMapItemsTipoLicencia);
        outState.putSerializable("hashMapItemsTipoSangre",_hashMapItemsTipoSangre);
        // The spinners are left without adapters; onResume requests the catalogs again and sets
        // new ones.
        _spinnerTipoLicencia.setAdapter(null);
        _spinnerTipoSangre.setAdapter(null);
    }

    /**
     * Save copies the form into the model, posts it, and switches to the "Referencia" screen with
     * "20%"; Back only calls the host.
     */
    @Override
    public void onClick(View v)
    {
        if (v == _btnGuardar)
        {
            // With no licence number, any chosen licence type is discarded so that an empty type
            // is stored.
            if (_editNumeroLicencia.getText().toString().equals(""))
            {
                _tipoLicencia = "";
            }

            setDatosPersonalesIdentificacionPersonal();
            guardarDatosPersonales();

            if (_listenerPantalla != null)
            {
                // The screen change does not wait for the save reply, whose callback only logs it.
                _listenerPantalla.onChangePantalla("Referencia",_adStepDatosPersonalesBolsaTrabajo,"20%");
            }
        }

        else if (v == _btnAnterior)
        {
            if (_listenerADBackScreen != null)
            {
                _listenerADBackScreen.onBackScreen();
            }
        }


    }

    /**
     * Requests one catalog by identifier and, on success, binds a new adapter for it to the given
     * spinner. The adapter reports its lookup maps back through the two listeners, tagged with the
     * same identifier.
     */
    private void obtenerCatalogo(final String identificador,final Spinner spinner)
    {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The request parameters carry the identifier under "catalog"; the same identifier is also
        // passed separately to the manager.
        hashMap.put("catalog",identificador);

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo()
        {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo)
            {
                // A null collection takes the failure path, so the chain to "24" and the overlay
                // hiding still happen.
                if (coleccionCatalogo != null)
                {
                    // A fresh adapter is made for every catalog; the field holds whichever was
                    // created last.
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    _adAdapterSpinnerServiciosEstandar.setListener(_listenerADHashMap);
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

                    // El catálogo "24" se pide al terminar el "9"; al llegar el último se oculta la carga
                    if (identificador.equals("9")) {
                        obtenerCatalogo("24",_spinnerTipoSangre);
                    }
                    else if (identificador.equals("24")) {
                        setAnimationReproduction(false);
                    }

                    Log.e("CatalogoManager","---------coleccionSuccess----->> Tipo catalogo"+coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
                else
                    onColeccionFail();
            }

            @Override
            public void onColeccionFail()
            {
                // Only the last catalog in the chain hides the overlay. A failure on "9" still
                // requests "24".
                if (identificador.equals("9"))
                    obtenerCatalogo("24",_spinnerTipoSangre);
                else if (identificador.equals("24"))
                {
                    setAnimationReproduction(false);
                }

                Log.e("CatalogoManager","---------coleccionFail----->> ");


            }
        }, hashMap,identificador);
    }

    /**
     * Builds the save request for step "1" from every field of the model, including data from
     * earlier screens, not only this screen's fields. Getters that return null put null values,
     * which HashMap accepts.
     */
    private void guardarDatosPersonales()
    {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("step","1");
        hashMap.put("action","save");
        hashMap.put("sol_apellido_paterno",_adStepDatosPersonalesBolsaTrabajo.get_solApellidoPaterno());
        hashMap.put("sol_apellido_materno",_adStepDatosPersonalesBolsaTrabajo.get_solApellidoMaterno());
        hashMap.put("sol_nombre",_adStepDatosPersonalesBolsaTrabajo.get_solNombre());
        hashMap.put("sol_fecha_nacimiento",_adStepDatosPersonalesBolsaTrabajo.get_solFechaNacimiento());
        hashMap.put("sol_nacionalidad",_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad());
        hashMap.put("sol_sexo",_adStepDatosPersonalesBolsaTrabajo.get_solSexo());
        hashMap.put("sol_estado_nacimiento",_adStepDatosPersonalesBolsaTrabajo.get_solEstadoNacimiento());
        hashMap.put("sol_lugar_nacimiento",_adStepDatosPersonalesBolsaTrabajo.get_solLugarNacimiento());
        hashMap.put("sol_estado_civil",_adStepDatosPersonalesBolsaTrabajo.get_solEstadoCivil());
        hashMap.put("sol_curp",_adStepDatosPersonalesBolsaTrabajo.get_solCurp());
        hashMap.put("sol_rfc",_adStepDatosPersonalesBolsaTrabajo.get_solRfc());
        hashMap.put("sol_imss",_adStepDatosPersonalesBolsaTrabajo.get_solNoImss());
        hashMap.put("sol_calle",_adStepDatosPersonalesBolsaTrabajo.get_solCalle());
        hashMap.put("sol_colonia",_adStepDatosPersonalesBolsaTrabajo.get_solColonia());
        hashMap.put("sol_estado",_adStepDatosPersonalesBolsaTrabajo.get_solEstado());
        hashMap.put("sol_ciudad",_adStepDatosPersonalesBolsaTrabajo.get_solCiudad());
        hashMap.put("sol_delmun",_adStepDatosPersonalesBolsaTrabajo.get_solDelMun());
        hashMap.put("sol_codigo_postal",_adStepDatosPersonalesBolsaTrabajo.get_solCodigoPostal());
        hashMap.put("sol_telefono",_adStepDatosPersonalesBolsaTrabajo.get_solTelefono());
        hashMap.put("sol_email",_adStepDatosPersonalesBolsaTrabajo.get_solEmail());
        hashMap.put("sol_celular",_adStepDatosPersonalesBolsaTrabajo.get_solCelular());
        hashMap.put("sol_pasaporte",_adStepDatosPersonalesBolsaTrabajo.get_solPasaporte());
        hashMap.put("sol_visa",_adStepDatosPersonalesBolsaTrabajo.get_solVisa());
        hashMap.put("sol_cedula_profesional",_adStepDatosPersonalesBolsaTrabajo.get_solCedulaProfesional());
        hashMap.put("sol_licencia",_adStepDatosPersonalesBolsaTrabajo.get_solNumeroLicencia());
        hashMap.put("sol_tipo_licencia",_adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia());
        hashMap.put("sol_tipo_sangre",_adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre());

        // The reply is only logged; nothing in this fragment reacts to success or failure of the
        // save.
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena)
            {
                Log.e("------",""+cadena);
            }
        },hashMap);

        adHiloDescarga.execute(URI.create("https://api.beta.example/bolsadetrabajo/api.php"));
    }

    /**
     * Shared by both spinners and told apart by view id. While the restore flag is set, the saved
     * id is looked up to find its position and selected. That selection raises this callback again
     * with the flag now cleared, so the position is mapped back to an id.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            switch (parent.getId())
            {
                case R.id.spinnerTipoLicencia:
                    // Without a saved value there is nothing to restore, so the current position
                    // is taken as the user's choice.
                    if (_adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia() != null) {
                        if (_tipoLicenciaServicioStatus) {
                            _tipoLicencia = _adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia();

                            if (_hashMapItemsTipoLicencia.get(_tipoLicencia) != null) {
                                // If the saved id is not in the loaded catalog, no selection is
                                // made, but the saved id still stays in _tipoLicencia.
                                _spinnerTipoLicencia.setSelection(Integer.parseInt(_hashMapItemsTipoLicencia.get(_tipoLicencia).get(0).toString()));
                            }

                            // Cleared once, so any later event, including the one from
                            // setSelection, is treated as a user pick.
                            _tipoLicenciaServicioStatus = false;
                        }
                        else
                        {
                            _tipoLicencia = _hashMapTiposLicenciaPositionsItems.get(""+position);
                        }
                    } else {
                        _tipoLicencia = _hashMapTiposLicenciaPositionsItems.get(""+position);
                    }
                    Log.e("IDItemSpinner", " Tipo Licencia = " + _tipoLicencia);
                    break;

                // Same restore-then-track rule as the licence spinner, using the blood-type maps
                // and flag.
                case R.id.spinnerTipoSangre:
                    if (_adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre() != null) {
                        if (_tipoSangreServicioStatus)
                        {
                            _tipoSangre = _adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre();

                            if (_hashMapItemsTipoSangre.get(_tipoSangre) != null) {
                                _spinnerTipoSangre.setSelection(Integer.parseInt(_hashMapItemsTipoSangre.get(_tipoSangre).get(0).toString()));
                            }
                            _tipoSangreServicioStatus = false;
                        }
                        else
                        {
                            _tipoSangre = _hashMapTiposSangrePositionsItems.get(""+position);
                        }
                    }
                    else
                    {
                        _tipoSangre = _hashMapTiposSangrePositionsItems.get(""+position);
                    }

                    Log.e("IDItemSpinner", " Tipo Sangre = " + _tipoSangre);
                    break;

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * A restore is needed only when the model already holds a licence type.
     */
    private void tipoLicenciaServicioStatus()
    {
        _tipoLicenciaServicioStatus = _adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia() != null;
    }

    private void tipoSangreServicioStatus()
    {
        _tipoSangreServicioStatus = _adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre() != null;
    }

    /**
     * Creates an empty model when none exists, so saving state works even without arguments.
     */
    private void setDatosPersonalesIdentificacionPersonal() {
        if (_adStepDatosPersonalesBolsaTrabajo == null) {
            _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();
        }

        // The two types come from the spinner state, not the model, so they reflect the latest
        // selection or restore.
        _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesIdentificacionPersonal(_editPasaporte.getText().toString(), _editVisa.getText().toString(), _editCedulaProfesional.getText().toString(), _editNumeroLicencia.getText().toString(), _tipoLicencia, _tipoSangre);
    }

    /**
     * Starts the frames before showing the overlay and hides it before stopping them.
     */
    private void setAnimationReproduction(boolean reproductionStatus)
    {
        if (reproductionStatus)
        {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else
        {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Called by the spinner adapter with its id-to-position map; identifiers other than "9" and
     * "24" are ignored.
     */
    @Override
    public void onHashMapRead(String identificador,HashMap<String, ArrayList> hashMap)
    {
        if (identificador.equals("9"))
        {
            _hashMapItemsTipoLicencia = hashMap;
        }
        else if (identificador.equals("24"))
        {
            _hashMapItemsTipoSangre = hashMap;
        }
    }

    /**
     * Called by the spinner adapter with its position-to-id map, which onItemSelected uses to turn
     * a picked position into an item id.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap)
    {
        if (identificador.equals("9"))
        {
            _hashMapTiposLicenciaPositionsItems = hashMap;
        }
        else if (identificador.equals("24"))
        {
            _hashMapTiposSangrePositionsItems = hashMap;
        }
    }
}
