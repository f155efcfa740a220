/*
 * Drives one screen of a job-application form where the user picks an academic degree, a
 * profession and an institute from server catalogs, fills free-text fields and chooses a start and
 * an end date. On every resume the three catalogs load one after another into the three spinners
 * while a loading animation covers the screen. Each spinner adapter reports a position-to-value
 * map back through onHashMapPositionsRead, and the selection listener uses that map to turn a
 * spinner position into a catalog value. The entered values are copied into a step model before
 * state is saved and before moving to the next screen. After a state save, the saved positions and
 * model values are put back once the last catalog has loaded.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADStepFormacionAcademicaBolsaTrabajo;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnClickListener for the date and navigation buttons, and ListenerADHashMapPositions
 * to receive the position maps from the spinner adapters.
 */
public class ADFragmentFormacionAcademica extends Fragment implements View.OnClickListener, ListenerADHashMapPositions {

    private LinearLayout _linearHeader;
    private TextView _textProgress;
    private EditText _editOtraProfesion, _editAnios, _editOtroInstituto, _editLugar;
    private ImageView _btnAnterior, _btnSiguiente;
    private Button _btnFechaInicial, _btnFechaFinal;
    private Spinner _spinnerGradoAcademico, _spinnerProfesion, _spinnerInstituto;

    /**
     * _gradoAcademico, _profesion and _instituto hold values looked up in the position maps, not
     * positions; _dia and _mes are scratch fields shared by both date pickers; the dates are
     * zero-padded dd/MM/yyyy strings, set to empty when cleared.
     */
    private String _gradoAcademico, _profesion, _instituto, _dia, _mes, _fechaInicial, _fechaFinal;
    /**
     * _fechaInicialSelected gates the end-date picker; _restoreScreen tells the catalog chain to
     * call restoreScreen once the last catalog has arrived.
     */
    private boolean _fechaInicialSelected, _restoreScreen;
    /**
     * Raw spinner indexes, saved in the bundle and reapplied by restoreScreen.
     */
    private int _spinnerPositionGradoAcademico, _spinnerPositionProfesion, _spinnerPositionInstituto;

    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;

    private ADStepFormacionAcademicaBolsaTrabajo _adStepFormacionAcademicaBolsaTrabajo;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;

    /**
     * Passed to every spinner adapter so that each one reports its position map back to this
     * fragment.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;


    /**
     * One filter array, shared by the four text fields, that upper-cases every typed character.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{new InputFilter.AllCaps()};

    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;

    /**
     * Keyed by the spinner position written as a decimal string, such as "0" or "1"; each map is
     * replaced whole when its catalog's adapter reports it.
     */
    private HashMap<String, String> _hashMapGradosAcademicosPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapProfesionesPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapInstitutosPositionsItems = new HashMap<>();

    /**
     * Restores the shared catalog map in the static manager, the step model and the three spinner
     * positions, then marks the screen for restoring; on a first creation nothing is set and all
     * positions stay zero.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (savedInstance != null) {
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepFormacionAcademicaBolsaTrabajo = (ADStepFormacionAcademicaBolsaTrabajo) savedInstance.getParcelable("ADStepFormacionAcademicaBolsaTrabajo");
            _spinnerPositionGradoAcademico = savedInstance.getInt("spinnerPositionGradoAcademico");
            _spinnerPositionProfesion = savedInstance.getInt("spinnerPositionProfesion");
            _spinnerPositionInstituto = savedInstance.getInt("spinnerPositionInstituto");
            // Only marks the need; restoreScreen applies the values later, once the views and all
            // three catalogs exist.
            _restoreScreen = true;
        }
    }

    /**
     * Inflates the layout, wires the listeners and filters, and starts the loading overlay, which
     * stays visible until the catalog chain finishes or fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.ad_fragment_bolsatrabajo_formacionacademica, container, false);
        // Each cast throws ClassCastException if the host context does not implement that
        // interface.
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) rootView.getContext();
        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();

        _linearHeader = (LinearLayout) rootView.findViewById(R.id.linearHeader);
        _textProgress = (TextView) rootView.findViewById(R.id.textProgress);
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

        ImageView imageCerrarFragment = (ImageView) rootView.findViewById(R.id.imageCerrarFragment);

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // _animationDrawable must be assigned before this call, because setAnimationReproduction
        // starts it.
        setAnimationReproduction(true);
        _fechaInicialSelected = false;

        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);
        // The end-date button starts disabled and is enabled only after a start date is chosen or
        // restored.
        _btnFechaInicial.setEnabled(true);
        _btnFechaInicial.setOnClickListener(this);
        _btnFechaFinal.setEnabled(false);
        _btnFechaFinal.setOnClickListener(this);
        _linearHeader.setVisibility(View.VISIBLE);

        _spinnerGradoAcademico.setOnItemSelectedListener(spinnerListener);
        _spinnerProfesion.setOnItemSelectedListener(spinnerListener);
        _spinnerInstituto.setOnItemSelectedListener(spinnerListener);

        _editOtraProfesion.setFilters(_inputFilter);
        _editAnios.setFilters(_inputFilter);
        _editOtroInstituto.setFilters(_inputFilter);
        _editLugar.setFilters(_inputFilter);

        // The close icon hands control to the host's cerrarFragment.
        imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listenerCerrarFragment != null) {
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });

        return rootView;
    }

    /**
     * Reloads all three catalogs on every resume, starting with catalog 16. It also refreshes the
     * progress label from the activity's static progress value, followed by a percent sign.
     */
    @Override
    public void onResume() {
        super.onResume();
        obtenerCatalogo("16", _spinnerGradoAcademico);
        if (_textProgress != null) {
            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
        }
    }


    /**
     * Copies the current inputs into the step model first, so the saved parcel matches the screen.
     * It then stores the model, the static catalog map and the spinner positions.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setFormacionAcademica();

        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepFormacionAcademicaBolsaTrabajo", _adStepFormacionAcademicaBolsaTrabajo);
        outState.putInt("spinnerPositionGradoAcademico", _spinnerPositionGradoAcademico);
        outState.putInt("spinnerPositionProfesion", _spinnerPositionProfesion);
        outState.putInt("spinnerPositionInstituto", _spinnerPositionInstituto);

        // Setting the flag here also covers a save followed by a resume of the same instance: the
        // chain started by the next onResume reapplies the saved positions and fields.
        _restoreScreen = true;

        // With the adapters detached, the spinners stay empty until the chain started in onResume
        // sets new ones.
        _spinnerGradoAcademico.setAdapter(null);
        _spinnerProfesion.setAdapter(null);
        _spinnerInstituto.setAdapter(null);

    }

    /**
     * Routes clicks from the two date buttons and the two navigation arrows; any other view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == _btnFechaInicial) {
            // Both pickers open on today's date, not on a previously chosen one.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added before padding; month
                    // index 2 and day 5 become "03" and "05".
                    _mes = "" + (monthOfYear + 1);
                    _dia = "" + dayOfMonth;

                    if ((monthOfYear + 1) < 10) {
                        _mes = "0" + (monthOfYear + 1);
                    }
                    if (dayOfMonth < 10) {
                        _dia = "0" + dayOfMonth;
                    }

                    // Built as day/month/year, the same pattern the SimpleDateFormat below parses.
                    _fechaInicial = _dia + "/" + _mes + "/" + year;
                    _btnFechaInicial.setText(_fechaInicial);
                    // An end date that is no longer after the new start date is cleared.
                    try {
                        SimpleDateFormat fechaFormato = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
                        // If _fechaFinal is null or empty, parse throws and the catch only logs,
                        // so no end date is touched. Because before is strict, an end date equal
                        // to the new start date is cleared too.
                        if (!fechaFormato.parse(_fechaInicial).before(fechaFormato.parse(_fechaFinal))) {
                            _fechaFinal = "";
                            _btnFechaFinal.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
                        }
                    } catch (Exception e) {
                        Log.e("Fecha", "Sin fecha final");
                    }
                    // Runs whether or not the comparison threw, so any chosen start date unlocks
                    // and recolours the end-date button.
                    _fechaInicialSelected = true;
                    _btnFechaFinal.setTextColor(ContextCompat.getColor(getContext(), R.color.rojo_milenio));
                    _btnFechaFinal.setEnabled(true);
                    Log.e("Fecha", "FechaInicial = " + _fechaInicial);
                }
            }, year, month, day);
            dpd.show();
        } else if (v == _btnFechaFinal) {
            // A second guard besides the disabled button: without a start date no picker opens.
            if (_fechaInicialSelected) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        _mes = "" + (monthOfYear + 1);
                        _dia = "" + dayOfMonth;


                        if ((monthOfYear + 1) < 10) {
                            _mes = "0" + (monthOfYear + 1);
                        }
                        if (dayOfMonth < 10) {
                            _dia = "0" + dayOfMonth;
                        }

                        try {
                            SimpleDateFormat fechaFormato = new SimpleDateFormat(
                                    "dd/MM/yyyy", Locale.ITALY);

                            Date fechaInicial = fechaFormato.parse(_fechaInicial);
                            // The candidate end date is parsed here but is stored in _fechaFinal
                            // only if it passes the check below.
                            Date fechaFinal = fechaFormato.parse(_dia + "/" + _mes + "/" + year);

                            // Strictly after: picking the same day as the start date takes the
                            // else branch, shows the error dialog and clears the end date.
                            if (fechaInicial.before(fechaFinal)) {
                                _fechaFinal = _dia + "/" + _mes + "/" + year;

                                _btnFechaFinal.setText(_fechaFinal);

                                Log.e("Fecha", "FechaFinal = " + _fechaFinal);

                            } else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        getActivity())
                                        .setTitle(
                                                getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                                        .setMessage(R.string.bolsadetrabajo_error_fechamenor_mensaje)
                                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo,
                                                new DialogInterface.OnClickListener() {
                                                    // The positive button only dismisses the dialog.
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

                        } catch (Exception e) {
                            Log.e("Fecha", "Error al parsear la fecha ");
                        }

                    }

                }, year, month, day);
                dpd.show();
            }
        } else if (v == _btnSiguiente) {
            // Saves the inputs into the model, then hands it to the host with the fixed screen key
            // and a "50%" progress label.
            setFormacionAcademica();
            if (_listenerPantalla != null) {
                _listenerPantalla.onChangePantalla(
                        "FormacionAcademicaSegundaPag",
                        _adStepFormacionAcademicaBolsaTrabajo,
                        "50%");
            }
        } else if (v == _btnAnterior) {
            // The back arrow only delegates; on this path the inputs are not copied into the
            // model.
            if (_listenerADBackScreen != null) {
                _listenerADBackScreen.onBackScreen();
            }

        }
    }


    /**
     * A single listener serves all three spinners, which it tells apart by view id. Each selection
     * stores both the raw position and the mapped value. If the map has no entry for that
     * position, the stored value becomes null.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {

                case R.id.spinnerGradoAcademico:
                    // The position is turned into its string key; position 3 looks up "3".
                    _gradoAcademico = _hashMapGradosAcademicosPositionsItems.get("" + position);
                    _spinnerPositionGradoAcademico = position;
                    Log.e("IDItemSpinner", "Grado Académico = " + _gradoAcademico);
                    break;

                case R.id.spinnerProfesion:
                    _profesion = _hashMapProfesionesPositionsItems.get("" + position);
                    _spinnerPositionProfesion = position;
                    Log.e("IDItemSpinner", "Profesión = " + _profesion);
                    break;

                case R.id.spinnerInstituto:
                    _instituto = _hashMapInstitutosPositionsItems.get("" + position);
                    _spinnerPositionInstituto = position;
                    Log.e("IDItemSpinner", "Instituto = " + _instituto);
                    break;

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // Los catálogos se cargan en cadena: grado académico (16), profesión (17) e instituto (18).
    private void obtenerCatalogo(final String identificador, final Spinner spinner) {
        // Requests one catalog by its identifier, which is sent in the request map under "catalog"
        // and also passed to the manager. On success it builds a new adapter for the given spinner
        // and only then requests the next catalog, so one request is pending at a time and the
        // spinners fill in order.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog", identificador);

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null) {
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    // The adapter is given its identifier so that the map it reports reaches the
                    // right field in onHashMapPositionsRead.
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    // _adAdapterSpinnerServiciosEstandar is overwritten at each step, so it refers
                    // only to the latest spinner's adapter.
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

                    if (identificador.equals("16")) {
                        obtenerCatalogo("17", _spinnerProfesion);
                    } else if (identificador.equals("17")) {
                        obtenerCatalogo("18", _spinnerInstituto);
                    } else if (identificador.equals("18")) {
                        // Restoring waits for catalog 18 because setSelection needs all three
                        // spinners to have adapters.
                        if (_restoreScreen) {
                            restoreScreen();
                        }
                        setAnimationReproduction(false);
                    }

                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                } else {
                    // A null collection ends the chain at this catalog and hides the overlay; the
                    // later spinners stay without adapters.
                    setAnimationReproduction(false);
                }
            }

            @Override
            public void onColeccionFail() {
                // A failure of any catalog hides the loading overlay.
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, identificador);
    }


    /**
     * Reapplies the saved spinner positions, text fields and dates from the step model. It relies
     * on the model being non-null, which holds once onCreate has restored it or
     * onSaveInstanceState has built it.
     */
    private void restoreScreen() {
        // Each setSelection passes through spinnerListener, which turns the position back into a
        // catalog value using the maps the adapters reported.
        _spinnerGradoAcademico.setSelection(_spinnerPositionGradoAcademico);
        _spinnerProfesion.setSelection(_spinnerPositionProfesion);
        _spinnerInstituto.setSelection(_spinnerPositionInstituto);
        _editOtraProfesion.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faOtraProfesion());
        _editAnios.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faDuracion());
        _editOtroInstituto.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faOtroInstituto());
        _editLugar.setText(_adStepFormacionAcademicaBolsaTrabajo.get_faLugar());

        // A null and an empty start date are handled the same way: the label is reset, the flag is
        // cleared and the field is set to "".
        if (_adStepFormacionAcademicaBolsaTrabajo.get_faFechaInicial() != null) {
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
        } else {
            _btnFechaInicial.setText(getResources().getString(R.string.bolsadetrabajo_fechainicial));
            _fechaInicialSelected = false;
            _fechaInicial = "";
        }

        // The end date is restored as text only; its button is enabled only if the start-date
        // branch above enabled it.
        if (_adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal() != null) {
            if (_adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal().equals("")) {
                _btnFechaFinal.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
                _fechaFinal = "";
            } else {
                _fechaFinal = _adStepFormacionAcademicaBolsaTrabajo.get_faFechaFinal();
                _btnFechaFinal.setText(_fechaFinal);

            }
        } else {
            _btnFechaFinal.setText(getResources().getString(R.string.bolsadetrabajo_fechafinal));
            _fechaFinal = "";
        }
        // Cleared so that later resumes reload the catalogs without overwriting the user's newer
        // choices.
        _restoreScreen = false;
    }


    /**
     * Creates the model on first use, then writes the current screen values into it, with the
     * empty-string arguments passed as they stand.
     */
    private void setFormacionAcademica() {
        if (_adStepFormacionAcademicaBolsaTrabajo == null) {
            _adStepFormacionAcademicaBolsaTrabajo = new ADStepFormacionAcademicaBolsaTrabajo();
        }

        _adStepFormacionAcademicaBolsaTrabajo.setFormacionAcademicaPrimeraPantalla(
                _gradoAcademico, "", _profesion,
                "", _editOtraProfesion.getText().toString(),
                _fechaInicial, _fechaFinal,
                _editAnios.getText().toString(), _instituto,
                "", _editOtroInstituto.getText().toString(),
                _editLugar.getText().toString());

    }

    /**
     * true starts the frame animation and shows the overlay; false hides the overlay and stops the
     * animation. Both views come from onCreateView, so this must not run before the view exists.
     */
    private void setAnimationReproduction(boolean reproductionStatus) {
        if (reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Called by the spinner adapters; an identifier other than 16, 17 or 18 is ignored.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap) {
        if (identificador.equals("16")) {
            _hashMapGradosAcademicosPositionsItems = hashMap;
        } else if (identificador.equals("17")) {
            _hashMapProfesionesPositionsItems = hashMap;
        } else if (identificador.equals("18")) {
            _hashMapInstitutosPositionsItems = hashMap;
        }
    }
}
