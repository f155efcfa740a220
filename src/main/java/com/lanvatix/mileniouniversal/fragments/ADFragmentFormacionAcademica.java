/*
 * A job-application screen collects academic background: three dropdowns filled from catalogs
 * "16", "17" and "18", a start date and an end date, and four free-text fields. On each resume the
 * catalogs load one after another, and a loading overlay stays up until the chain ends or fails.
 * Each adapter reports back a map from position to item value, and selecting a spinner row looks
 * up its value in that map. The form is copied into an ADStepFormacionAcademicaBolsaTrabajo model
 * both when the state is saved and when Next is tapped. After recreation, the saved model and
 * positions are written back to the widgets once the last catalog has loaded.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADStepFormacionAcademicaBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ADFragmentFormacionAcademica extends ADFragment implements View.OnClickListener, ListenerADHashMapPositions{

    private Spinner _spinnerGradoAcademico, _spinnerProfesion, _spinnerInstituto;
    private Button _btnFechaInicial, _btnFechaFinal;
    private ImageView _btnAnterior, _btnSiguiente;
    private EditText _editOtraProfesion, _editAnios, _editOtroInstituto, _editLugar;

    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private ADStepFormacionAcademicaBolsaTrabajo _adStepFormacionAcademicaBolsaTrabajo;

    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * Points at this fragment and is passed to every adapter, so each adapter can return its
     * position-to-value map through onHashMapPositionsRead.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;

    /**
     * One shared filter array is applied to all four text fields, so typed letters become upper
     * case.
     */
    private InputFilter[] _inputFilter = {new InputFilter.AllCaps()};

    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;

    /**
     * _fechaInicialSelected decides whether tapping the end-date button opens a picker.
     * _restoreScreen is raised when saved state exists and is consumed by restoreScreen after
     * catalog "18" loads.
     */
    private boolean _fechaInicialSelected, _restoreScreen;
    /**
     * Dates are stored as dd/MM/yyyy strings, and an empty string means no date is chosen. The
     * three selection values come from the position maps, so they stay null until a row is
     * selected or if a map has no entry for that position.
     */
    private String _dia, _mes, _fechaInicial, _fechaFinal, _gradoAcademico, _profesion, _instituto;
    /**
     * These hold the last selected row of each spinner. They go into the saved state, and
     * restoreScreen re-selects them.
     */
    private int _spinnerPositionGradoAcademico, _spinnerPositionProfesion, _spinnerPositionInstituto;

    /**
     * Keys are spinner positions written as decimal strings, such as "0" or "3".
     * onHashMapPositionsRead replaces each map as a whole rather than merging into it.
     */
    private HashMap<String, String> _hashMapGradosAcademicosPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapProfesionesPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapInstitutosPositionsItems = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // This runs only when the fragment is recreated. It puts the catalog map back into the
        // static manager and restores the model and positions. It also marks the screen for
        // refilling once the catalogs reload.
        if(savedInstance != null) {
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepFormacionAcademicaBolsaTrabajo = (ADStepFormacionAcademicaBolsaTrabajo) savedInstance.getParcelable("ADStepFormacionAcademicaBolsaTrabajo");
            _spinnerPositionGradoAcademico = savedInstance.getInt("spinnerPositionGradoAcademico");
            _spinnerPositionProfesion = savedInstance.getInt("spinnerPositionProfesion");
            _spinnerPositionInstituto = savedInstance.getInt("spinnerPositionInstituto");
            _restoreScreen = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_formacionacademica, container, false);

        // The hosting context must implement both listener interfaces. Otherwise these casts throw
        // a ClassCastException as soon as the view is inflated.
        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();

        _editOtraProfesion = (EditText) rootView.findViewById(R.id.editOtraProfesion);
        _editAnios = (EditText) rootView.findViewById(R.id.editAnios);
        _editOtroInstituto = (EditText) rootView.findViewById(R.id.editOtroInstituto);
        _editLugar = (EditText) rootView.findViewById(R.id.editLugar);

        _btnAnterior = (ImageView) rootView.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView) rootView.findViewById(R.id.btnSiguiente);
        _btnFechaInicial = (Button) rootView.findViewById(R.id.btnFechaInicial);
        _btnFechaFinal = (Button) rootView.findViewById(R.id.btnFechaFinal);

        _spinnerGradoAcademico = (Spinner) rootView.findViewById(R.id.spinnerGradoAcademico);
        _spinnerProfesion = (Spinner) rootView.findViewById(R.id.spinnerProfesion);
        _spinnerInstituto = (Spinner) rootView.findViewById(R.id.spinnerInstituto);

        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The overlay stays visible until the catalog chain started in onResume ends, fails, or
        // returns a null collection.
        setAnimationReproduction(true);

        // The end-date button starts disabled and unselected on every view creation. It is enabled
        // by picking a start date or by restoreScreen finding a stored one.
        _fechaInicialSelected = false;

        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);

        _btnFechaInicial.setEnabled(true);
        _btnFechaInicial.setOnClickListener(this);
        _btnFechaFinal.setEnabled(false);
        _btnFechaFinal.setOnClickListener(this);

        _spinnerGradoAcademico.setOnItemSelectedListener(spinnerListener);
        _spinnerProfesion.setOnItemSelectedListener(spinnerListener);
        _spinnerInstituto.setOnItemSelectedListener(spinnerListener);

        _editOtraProfesion.setFilters(_inputFilter);
        _editAnios.setFilters(_inputFilter);
        _editOtroInstituto.setFilters(_inputFilter);
        _editLugar.setFilters(_inputFilter);

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each resume restarts the chain at catalog "16", which rebuilds all three adapters from
        // scratch.
        obtenerCatalogo("16", _spinnerGradoAcademico);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // The form is copied into the model first, so the parcel holds what is currently on
        // screen. This also guarantees the model is non-null for restoreScreen later.
        setFormacionAcademica();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepFormacionAcademicaBolsaTrabajo", _adStepFormacionAcademicaBolsaTrabajo);

        outState.putInt("spinnerPositionGradoAcademico",_spinnerPositionGradoAcademico);
        outState.putInt("spinnerPositionProfesion",_spinnerPositionProfesion);
        outState.putInt("spinnerPositionInstituto",_spinnerPositionInstituto);

        // Clearing the adapters and raising _restoreScreen means the next onResume reloads every
        // catalog. When "18" arrives, restoreScreen then puts back the saved positions and field
        // values.
        _restoreScreen = true;
        _spinnerGradoAcademico.setAdapter(null);
        _spinnerProfesion.setAdapter(null);
        _spinnerInstituto.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        if (v == _btnFechaInicial){
            // The picker opens on today's date, not on a previously chosen start date.
            final Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, so 1 is added, and single digits are
                    // zero-padded. For example, 5 March 2021 gives monthOfYear 2, which becomes
                    // "05/03/2021".
                    _mes = ""+(monthOfYear+1);
                    _dia = ""+dayOfMonth;
                    if((monthOfYear + 1) < 10) _mes = "0"+(monthOfYear+1);
                    if(dayOfMonth < 10) _dia = "0"+dayOfMonth;
                    _fechaInicial = _dia+"/"+_mes+"/"+year;
                    _btnFechaInicial.setText(_fechaInicial);
                    // An end date that is no longer after the new start date is cleared.
                    try {
                        SimpleDateFormat fechaFormato = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
                        // With no end date yet, parsing null or "" throws, and the catch just
                        // logs, so nothing is cleared. Because before is strict, an end date equal
                        // to the new start date is also cleared. For example, start 10/05/2020
                        // with end 10/05/2020 resets the end-date button.
                        if(!fechaFormato.parse(_fechaInicial).before(fechaFormato.parse(_fechaFinal))) {
                            _fechaFinal = "";
                            _btnFechaFinal.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
                        }
                    }catch (Exception e){
                        Log.e("Fecha", "Sin fecha final");
                    }

                    _fechaInicialSelected = true;
                    // Picking any start date enables the end-date button and turns its text red,
                    // just as restoreScreen does for a stored start date.
                    _btnFechaFinal.setTextColor(ContextCompat.getColor(getContext(), R.color.rojo_milenio));
                    _btnFechaFinal.setEnabled(true);
                    Log.e("Fecha", "FechaInicial = "+_fechaInicial);
                }
            }, year, month, day);
            dpd.show();
        }else if (v == _btnFechaFinal){
            // Until a start date exists, tapping the end-date button does nothing.
            if(_fechaInicialSelected) {
                final Calendar c = Calendar.getInstance();

                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        _mes = "" + (monthOfYear + 1);
                        _dia = "" + dayOfMonth;
                        if ((monthOfYear + 1) < 10) _mes = "0" + (monthOfYear + 1);
                        if (dayOfMonth < 10) _dia = "0" + dayOfMonth;

                        try {
                            SimpleDateFormat fechaFormato = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
                            Date fechaInicial = fechaFormato.parse(_fechaInicial);
                            Date fechaFinal = fechaFormato.parse(_dia+"/"+_mes+"/"+year);

                            // The end date must be strictly later than the start. For example,
                            // with start 05/03/2021, choosing 05/03/2021 or 01/03/2021 shows the
                            // error dialog and clears _fechaFinal.
                            if(fechaInicial.before(fechaFinal)) {
                                _fechaFinal = _dia + "/" + _mes + "/" + year;
                                _btnFechaFinal.setText(_fechaFinal);
                                Log.e("Fecha", "FechaFinal = " + _fechaFinal);
                            }else{
                                // The dialog only informs the user. Its positive button closes it
                                // without any other action, because the end date is already
                                // cleared below.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                                .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                                .setMessage(R.string.bolsadetrabajo_error_fechamenor_mensaje)
                                .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();

                                _btnFechaFinal.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
                                _fechaFinal = "";
                                Log.e("Fecha", "FechaFinal = " + _fechaFinal);
                            }
                        }catch (Exception e){
                            Log.e("Fecha", "Error al parsear la fecha ");
                        }
                    }
                }, year, month, day);
                dpd.show();
            }
        }else if (v == _btnSiguiente){
            // The form is saved into the model before the model is handed on. The host receives
            // the next page key, the model, and the progress string "50%".
            setFormacionAcademica();
            if(_listenerPantalla != null) _listenerPantalla.onChangePantalla("FormacionAcademicaSegundaPag", _adStepFormacionAcademicaBolsaTrabajo, "50%");
        }else if (v == _btnAnterior){
            if(_listenerADBackScreen != null) _listenerADBackScreen.onBackScreen();
        }
    }

    /**
     * One listener serves all three spinners and tells them apart by view id. The position is
     * turned into a string key, for example row 2 is looked up as "2".
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()){
                case R.id.spinnerGradoAcademico:
                    _gradoAcademico = _hashMapGradosAcademicosPositionsItems.get(""+position);
                    _spinnerPositionGradoAcademico = position;
                    Log.e("IDItemSpinner", "Grado Académico = "+_gradoAcademico);
                    break;
                case R.id.spinnerProfesion:
                    _profesion = _hashMapProfesionesPositionsItems.get(""+position);
                    _spinnerPositionProfesion = position;
                    Log.e("IDItemSpinner", "Profesión = "+_profesion);
                    break;
                case R.id.spinnerInstituto:
                    _instituto = _hashMapInstitutosPositionsItems.get(""+position);
                    _spinnerPositionInstituto = position;
                    Log.e("IDItemSpinner", "Instituto = "+_instituto);
                    break;
                default: break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Sends a request map whose "catalog" entry is the identifier. On success it builds a new
     * adapter tagged with that identifier, so the position map the adapter reports can be routed
     * to the right field. The adapter field is overwritten each time and ends up holding the last
     * one created.
     */
    private void obtenerCatalogo(final String identificador, final Spinner spinner){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog", identificador);

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                // A null collection ends the chain at this catalog, so later spinners get no
                // adapter and restoreScreen does not run.
                if(coleccionCatalogo != null) {
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

                    // Catalogs are loaded one after another: 16 -> 17 -> 18
                    if(identificador.equals("16")) obtenerCatalogo("17", _spinnerProfesion);
                    else if(identificador.equals("17")) obtenerCatalogo("18", _spinnerInstituto);
                    else if(identificador.equals("18")) {
                        // This runs only after all three adapters are set, so the saved positions
                        // can be selected. On success only catalog "18" hides the loading overlay;
                        // a failure or null collection of any catalog hides it too.
                        if(_restoreScreen) restoreScreen();
                        setAnimationReproduction(false);
                    }

                    // This log is reached for every non-null collection, including after the chain
                    // step above has started the next request.
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                } else setAnimationReproduction(false);
            }

            // A failure at any step stops the chain too, leaving later spinners without adapters
            // and the saved screen not restored.
            @Override
            public void onColeccionFail() {
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, identificador);
    }

    /**
     * This assumes all three adapters are attached and the model is non-null. Selecting a row goes
     * through spinnerListener, which updates the stored value from the position map.
     */
    private void restoreScreen(){
        _spinnerGradoAcademico.setSelection(_spinnerPositionGradoAcademico);
        _spinnerProfesion.setSelection(_spinnerPositionProfesion);
        _spinnerInstituto.setSelection(_spinnerPositionInstituto);

        _editOtraProfesion.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faOtraProfesion());
        _editAnios.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faDuracion());
        _editOtroInstituto.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faOtroInstituto());
        _editLugar.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faLugar());

        // A null or empty stored start date both mean no date is set. A non-empty one re-enables
        // the end-date button exactly as picking a date does.
        if(_adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial() != null) {
            if (_adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial().equals("")) {
                _btnFechaInicial.setText(getResources().getString(R.string.bolsadetrabajo_fechainicial));
                _fechaInicialSelected = false;
                _fechaInicial = "";
            } else {
                _fechaInicial = _adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial();
                _btnFechaInicial.setText(_fechaInicial);
                _fechaInicialSelected = true;
                _btnFechaFinal.setEnabled(true);
                _btnFechaFinal.setTextColor(ContextCompat.getColor(getContext(), R.color.rojo_milenio));
            }
        }else{
            _btnFechaInicial.setText(getResources().getString(R.string.bolsadetrabajo_fechainicial));
            _fechaInicialSelected = false;
            _fechaInicial = "";
        }

        // A stored end date is shown as it is, without checking it against the start date again.
        if(_adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal() != null) {
            if (_adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal().equals("")) {
                _btnFechaFinal.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
                _fechaFinal = "";
            } else {
                _fechaFinal = _adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal();
                _btnFechaFinal.setText(_fechaFinal);
            }
        }else{
            _btnFechaFinal.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
            _fechaFinal = "";
        }

        // Lowering the flag keeps later catalog reloads from refilling the fields.
        // onSaveInstanceState raises it again.
        _restoreScreen = false;
    }

    /**
     * The model is created on first use. Empty strings fill the second, fourth and tenth
     * arguments, and the selection values may be null if no row was ever selected.
     */
    private void setFormacionAcademica(){
        if(_adStepFormacionAcademicaBolsaTrabajo == null) _adStepFormacionAcademicaBolsaTrabajo =  new ADStepFormacionAcademicaBolsaTrabajo();

        _adStepFormacionAcademicaBolsaTrabajo.setFormacionAcademicaPrimeraPantalla(_gradoAcademico, "", _profesion, "",
                _editOtraProfesion.getText().toString(), _fechaInicial, _fechaFinal, _editAnios.getText().toString(),
                _instituto, "", _editOtroInstituto.getText().toString(), _editLugar.getText().toString());
    }


    /**
     * Passing true starts the animation and shows the overlay. Passing false hides the overlay and
     * stops the animation.
     */
    private void setAnimationReproduction(boolean reproductionStatus){
        if(reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap) {
        if(identificador.equals("16")) _hashMapGradosAcademicosPositionsItems = hashMap;
        else if (identificador.equals("17")) _hashMapProfesionesPositionsItems = hashMap;
        else if (identificador.equals("18")) _hashMapInstitutosPositionsItems = hashMap;
    }
}
