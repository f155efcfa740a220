/*
 * Manages the courses step (step 7) of a multi-step job-bank form: the user types a course name,
 * hours and company, picks a date, and saves or deletes course rows on a remote API. The rows come
 * from ADStepsBolsaTrabajoManager and are shown in a ListView through ADAdapterGridCursos. The
 * adapter reports checkbox changes back through onCheckBoxChanged, which records the checked
 * cur_id values used by delete. Each save or delete sends its requests and then re-reads the list;
 * a loading overlay covers the screen until a read returns. The draft course, the row list and the
 * catalog map are carried across recreation in the instance-state Bundle.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterGridCursos;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepCursosBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Acts as its own click listener for every button and the header checkbox, and as the checkbox
 * listener handed to the list adapter.
 */
public class ADFragmentEstudiosHabilidades extends ADFragment implements View.OnClickListener, ListenerADCheckBox{

    private Button _btnFecha;
    private EditText _editHoras, _editEmpresa, _editCurso;
    private CheckBox _checkboxCursosHeader;
    private Button _btnGuardarCursos, _btnEliminarCursos;
    private ListView _gridCursos;
    private ImageView _btnSiguiente, _btnAnterior;
    private HorizontalScrollView _horizontalScroll;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * Row list handed to the adapter; null until a read succeeds or a saved list is restored, and
     * a null value makes onActivityCreated download.
     */
    private LinkedList<Object> _listaColeccionStepCursos;
    /**
     * Same rows typed as ADStepCursosBolsaTrabajo so they can be written to the Bundle as a
     * parcelable list.
     */
    private ArrayList<ADStepCursosBolsaTrabajo> _arrayColeccionStepCursos;
    /**
     * Draft course built from the edit fields by setCurso; guardarCurso sends its values and
     * restoreScreen reads them back.
     */
    private ADStepCursosBolsaTrabajo _adStepCursosBolsaTrabajo;
    /**
     * cur_id strings of the checked rows as last reported by the adapter; stays null until the
     * first checkbox change.
     */
    private ArrayList<String> _listaCheckBoxes;
    /**
     * Holds this fragment so the anonymous read callback can pass it to the adapter, where a bare
     * this would mean the callback object.
     */
    private ListenerADCheckBox _listenerADCheckBox = this;
    private ADAdapterGridCursos _adAdapterGridCursos;
    private InputFilter[] _inputFilter;
    /**
     * Number of checked rows as last reported by the adapter; eliminarStepCursos compares it with
     * the row count.
     */
    private Integer _contadorCheckBoxes;
    /**
     * _fecha is the chosen date as day/month/year with a zero-padded day and month; it stays null
     * until a date is picked or restored.
     */
    private String _fecha, _mes, _dia;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;

    public ADFragmentEstudiosHabilidades() {
        // Upper-cases everything typed into the course, hours and company fields.
        _inputFilter = new InputFilter[]{new InputFilter.AllCaps()};
        _contadorCheckBoxes = 0;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (savedInstance != null) {
            // Puts the catalog map back into the static manager; it is written under the same key
            // in onSaveInstanceState.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepCursosBolsaTrabajo = savedInstance.getParcelable("ADStepCursosBolsaTrabajo");
            _arrayColeccionStepCursos = new ArrayList<ADStepCursosBolsaTrabajo>();
            // Replaces the ArrayList created on the line above, so the field is null when the
            // Bundle holds no list.
            _arrayColeccionStepCursos = savedInstance.getParcelableArrayList("listaColeccionStepCursos");
            if (_arrayColeccionStepCursos != null) {
                // The LinkedList copy is what the adapter receives; when it stays null,
                // onActivityCreated downloads the rows again.
                _listaColeccionStepCursos = new LinkedList<Object>(_arrayColeccionStepCursos);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_estudioshabilidades, container, false);
        // The host activity must implement both ListenerADPantallaChange and ListenerADBackScreen,
        // or these casts throw ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) view.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) view.getContext();
        _editCurso = (EditText) view.findViewById(R.id.editCurso);
        _editHoras = (EditText) view.findViewById(R.id.editHoras);
        _editEmpresa = (EditText) view.findViewById(R.id.editEmpresa);
        _btnFecha = (Button) view.findViewById(R.id.btnFecha);
        _btnGuardarCursos = (Button) view.findViewById(R.id.btnGuardarCursos);
        _btnEliminarCursos = (Button) view.findViewById(R.id.btnEliminarCursos);
        _btnAnterior = (ImageView) view.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView) view.findViewById(R.id.btnSiguiente);
        _horizontalScroll = (HorizontalScrollView) view.findViewById(R.id.horizontalScroll);
        ScrollView scrollContenedor = (ScrollView) view.findViewById(R.id.scrollContenedor);
        _gridCursos = (ListView) view.findViewById(R.id.listViewCursos);
        _checkboxCursosHeader = (CheckBox) view.findViewById(R.id.checkboxCursosHeader);
        ImageView imgViewCargar = (ImageView) view.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) view.findViewById(R.id.frameLayoutCargar);
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The overlay is shown at once and stays until obtenerStepCursos hides it after a read.
        setAnimationReproduction(true);
        _checkboxCursosHeader.setOnClickListener(this);
        _btnFecha.setEnabled(true);
        _btnFecha.setOnClickListener(this);
        _btnGuardarCursos.setEnabled(true);
        _btnGuardarCursos.setOnClickListener(this);
        _btnEliminarCursos.setEnabled(true);
        _btnEliminarCursos.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setEnabled(true);
        _btnSiguiente.setOnClickListener(this);
        _gridCursos.setVisibility(View.VISIBLE);
        _editCurso.setFilters(_inputFilter);
        _editHoras.setFilters(_inputFilter);
        _editEmpresa.setFilters(_inputFilter);

        // The outer scroll lets its parent intercept touches; the list and horizontal scroll keep them
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Touching the list or the horizontal scroll asks the horizontal scroll's parent not to
        // intercept, so the outer ScrollView cannot take the gesture; returning false still lets
        // the touched view handle the event.
        _gridCursos.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


       _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });



        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Rows are reused without a network read only after a restore that actually brought back a
        // list.
        if (savedInstance != null && _listaColeccionStepCursos != null) {
            obtenerStepCursos(false);
        } else {
            obtenerStepCursos(true);
        }
        // Non-null after a restore, so the fields show the draft that was being typed.
        if (_adStepCursosBolsaTrabajo != null) {
            restoreScreen();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current field text into the draft first, so a half-typed course survives
        // recreation.
        setCurso();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepCursosBolsaTrabajo", _adStepCursosBolsaTrabajo);
        outState.putParcelableArrayList("listaColeccionStepCursos", _arrayColeccionStepCursos);
    }

    /**
     * With download true, requests step 7 with action "read" and on success builds a new adapter
     * over the returned rows; with false, it rebuilds the adapter over the restored list. Both
     * paths hide the overlay.
     */
    public void obtenerStepCursos(boolean download) {
        if (download) {
            HashMap<String, String> parametros = new HashMap<>();
            parametros.put("step", "7");
            parametros.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        _adAdapterGridCursos = new ADAdapterGridCursos();
                        _arrayColeccionStepCursos = new ArrayList<ADStepCursosBolsaTrabajo>();
                        _listaColeccionStepCursos = new LinkedList<Object>();
                        // Each element is cast to ADStepCursosBolsaTrabajo, so a row of any other
                        // type throws ClassCastException here.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            _arrayColeccionStepCursos.add((ADStepCursosBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }
                        // The adapter gets the collection's own list object, which replaces the
                        // empty LinkedList created a few lines above.
                        _listaColeccionStepCursos = coleccionStep.get_listaStep();
                        _adAdapterGridCursos.setLista(coleccionStep.get_listaStep());
                        _adAdapterGridCursos.setListener(_listenerADCheckBox);
                        _gridCursos.setAdapter(_adAdapterGridCursos);
                        setAnimationReproduction(false);
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure the adapter and shown rows stay as they were; only the typed copy
                    // is emptied, so a later save writes an empty list.
                    _arrayColeccionStepCursos = new ArrayList<ADStepCursosBolsaTrabajo>();
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, parametros, "7");
        } else {
            _adAdapterGridCursos = new ADAdapterGridCursos();
            _adAdapterGridCursos.setLista(_listaColeccionStepCursos);
            _adAdapterGridCursos.setListener(_listenerADCheckBox);
            _gridCursos.setAdapter(_adAdapterGridCursos);
            setAnimationReproduction(false);
        }
    }

    /**
     * Starts one "delete" request per cur_id, each with its own parameter map, then re-reads the
     * list without waiting for the request callbacks, which only log the response.
     */
    public void eliminarStepCursos(ArrayList<String> arrayCurId) {
        for (int i = 0; i < arrayCurId.size(); i++) {
            HashMap<String, String> parametros = new HashMap<>();
            parametros.put("step", "7");
            parametros.put("cur_id", arrayCurId.get(i));
            parametros.put("action", "delete");
            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String cadena) {
                    Log.e("------", "" + cadena);
                }
            }, parametros);
            adHiloDescarga.execute(URI.create("https://jobs-api.example/bolsadetrabajo/api.php"));
        }
        // When every row is checked, for example 3 rows with 3 checked, the adapter is removed so
        // the list shows empty until the reload returns.
        if (_gridCursos.getCount() == _contadorCheckBoxes) {
            _gridCursos.setAdapter(null);
        }
        obtenerStepCursos(true);
    }

    /**
     * Expects _adStepCursosBolsaTrabajo to be set; onClick calls setCurso first, which creates it
     * when needed.
     */
    public void guardarCurso() {
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("step", "7");
        parametros.put("action", "save");
        parametros.put("cur_curso", _adStepCursosBolsaTrabajo.get_curCurso());
        parametros.put("cur_fecha", _adStepCursosBolsaTrabajo.get_curFecha());
        parametros.put("cur_horas", _adStepCursosBolsaTrabajo.get_curHoras());
        parametros.put("cur_empresa", _adStepCursosBolsaTrabajo.get_curEmpresa());

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                Log.e("------", "" + cadena);
            }
        }, parametros);
        // The read starts right after the save request is sent, without waiting for the save to
        // finish.
        adHiloDescarga.execute(URI.create("https://jobs-api.example/bolsadetrabajo/api.php"));
        obtenerStepCursos(true);

    }

    @Override
    public void onClick(View v) {
        if (v == _btnFecha) {
            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear counts from 0: monthOfYear 2 and dayOfMonth 5 give _mes "03" and
                    // _dia "05", so _fecha becomes "05/03/" followed by the year.
                    _mes = "" + (monthOfYear + 1);
                    _dia = "" + dayOfMonth;
                    if (monthOfYear + 1 < 10) {
                        _mes = "0" + (monthOfYear + 1);
                    }
                    if (dayOfMonth < 10) {
                        _dia = "0" + dayOfMonth;
                    }
                    _fecha = _dia + "/" + _mes + "/" + year;
                    _btnFecha.setText(_fecha);
                }
            }, year, month, day);
            dpd.show();
        } else if (v == _btnSiguiente) {
            if (_listenerPantalla != null) {
                // Switches to the "EstudiosHabilidadesIdiomas" screen, passing an empty Object and
                // "85%" to the host.
                _listenerPantalla.onChangePantalla("EstudiosHabilidadesIdiomas", new Object(), "85%");
            }
        } else if (v == _btnGuardarCursos) {
            // Only the course name is required; hours and company may be empty, and _fecha may be
            // null when no date was picked.
            if (_editCurso.length() > 0) {
                // The draft must be updated before guardarCurso reads it, and before the fields
                // are cleared below.
                setCurso();
                setAnimationReproduction(true);
                guardarCurso();
                _editCurso.setText("");
                // Resets the date and the button label so the next course starts without a date.
                _fecha = "";
                _btnFecha.setText(getResources().getString(R.string.bolsadetrabajo_fecha));
                _editHoras.setText("");
                _editEmpresa.setText("");
                _checkboxCursosHeader.setChecked(false);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else if (v == _btnEliminarCursos) {
            // A null list (no checkbox touched yet) and an empty list both show the same "nothing
            // selected" alert.
            if (_listaCheckBoxes != null) {
                if (_listaCheckBoxes.size() > 0) {
                    setAnimationReproduction(true);
                    eliminarStepCursos(_listaCheckBoxes);
                    // eliminarStepCursos has already copied every id into its request maps, so
                    // clearing the list here does not change what gets deleted.
                    _listaCheckBoxes.clear();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // The header checkbox is unchecked after every delete attempt, whether or not anything
            // was deleted.
            _checkboxCursosHeader.setChecked(false);
        } else if(v == _checkboxCursosHeader){
            // Before the first adapter exists the header click does nothing; afterwards the
            // adapter, through its ListenerADCheckBoxTodosSeleccionados interface, checks or
            // unchecks all rows to match the header.
            if(_adAdapterGridCursos != null){
                boolean todosSeleccionados = _checkboxCursosHeader.isChecked();
                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridCursos;
                if(listenerADCheckBoxTodosSeleccionados != null){
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }else if(v == _btnAnterior){
            if(_listenerADBackScreen != null){
                _listenerADBackScreen.onBackScreen();
            }
        }
    }

    /**
     * Fills the fields from the draft. A null date leaves the button label unchanged and _fecha
     * null; an empty date shows the default label.
     */
    private void restoreScreen() {
        _editCurso.setText(_adStepCursosBolsaTrabajo.get_curCurso());
        _editHoras.setText(_adStepCursosBolsaTrabajo.get_curHoras());
        _editEmpresa.setText(_adStepCursosBolsaTrabajo.get_curEmpresa());
        _fecha = _adStepCursosBolsaTrabajo.get_curFecha();
        if (_adStepCursosBolsaTrabajo.get_curFecha() != null) {
            if (_adStepCursosBolsaTrabajo.get_curFecha().equals("")) {
                _btnFecha.setText(getResources().getString(R.string.bolsadetrabajo_fecha));
                _fecha = "";
            } else {
                _fecha = _adStepCursosBolsaTrabajo.get_curFecha();
                _btnFecha.setText(_fecha);
            }
        }
    }

    /**
     * Creates the draft on first use and overwrites all four of its values on every call, taking
     * the date from _fecha instead of the button text.
     */
    private void setCurso() {
        if (_adStepCursosBolsaTrabajo == null) {
            _adStepCursosBolsaTrabajo = new ADStepCursosBolsaTrabajo();
        }
        _adStepCursosBolsaTrabajo.setCursos(_editCurso.getText().toString(), _fecha, _editHoras.getText().toString(), _editEmpresa.getText().toString());
    }

    /**
     * Needs onCreateView to have run, since the drawable and overlay are looked up there; true
     * starts the animation and shows the overlay, false hides and stops it.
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
     * Keeps the adapter's list object and count as they are, so later changes made by the adapter
     * to that list are seen here. The log line assumes datosCheckBox is an
     * ADStepCursosBolsaTrabajo.
     */
    @Override
    public void onCheckBoxChanged(Object datosCheckBox, boolean statusCheckBoxChecked, int position, int contadorCheckBoxes, ArrayList<String> listaCheckBoxes) {
        _listaCheckBoxes = listaCheckBoxes;
        _contadorCheckBoxes = contadorCheckBoxes;
        Log.e("ListenerADCheckBox", "cur_id = " + ((ADStepCursosBolsaTrabajo) datosCheckBox).get_curId() + " checked = " + statusCheckBoxChecked + " position = " + position + " contadorCheckBox = " + _contadorCheckBoxes + " ListaCheckBoxes = " + _listaCheckBoxes);
    }
}
