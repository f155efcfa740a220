/*
 * Shows the tablet screen for a job-application profile's course records (request step "7"), where
 * the user lists, adds and deletes courses. The list is fetched through
 * ADStepsBolsaTrabajoManager. Saving and deleting each start an ADHiloDescarga request and then
 * trigger a fresh fetch, with a progress overlay shown until the fetch ends. The form holds course
 * name, date, hours and company, and its values are kept in an ADStepCursosBolsaTrabajo. That
 * object, the fetched list and the static catalog map go into the state bundle and are read back
 * in onCreate, so onActivityCreated can rebuild the list without a download. Navigation and
 * closing are delegated to the hosting activity, which must implement the three listener
 * interfaces cast in onCreateView.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Handles clicks for every button and the header checkbox itself through one onClick, and receives
 * row checkbox changes from the list adapter as its ListenerADCheckBox.
 */
public class ADFragmentEstudiosHabilidades extends Fragment implements View.OnClickListener, ListenerADCheckBox{

    //Labels & Buttons
    private ImageView _btnAnterior;
    private ImageView _btnSiguiente;
    private LinearLayout _linearHeader;
    private CheckBox _checkboxCursosHeader;
    private EditText _editCurso;
    private EditText _editHoras;
    private EditText _editEmpresa;
    private Button _btnFecha;
    private Button _btnGuardarCursos;
    private Button _btnEliminarCursos;

    //Elementos de la pantalla relacionados con la carga de todos los catalogos&Steps
    private FrameLayout _frameLayoutCargar;
    /**
     * Frame animation taken from the loading image's background; setAnimationReproduction starts
     * and stops it together with the loading overlay.
     */
    private AnimationDrawable _animationDrawable;

    /**
     * Date as dd/MM/yyyy once picked; reset to "" after a save and may stay null when a restored
     * course has no date.
     */
    private String _fecha;
    /**
     * Month and day text, zero-padded to two digits by the date picker callback before being
     * joined into the date.
     */
    private String _mes;
    private String _dia;

    /**
     * Shows the activity-wide progress percentage; refreshed in onResume and after each successful
     * fetch.
     */
    private TextView _textProgress;

    /**
     * Form values of the course being edited; created lazily by setCurso and read by guardarCurso
     * and restoreScreen.
     */
    private ADStepCursosBolsaTrabajo _adStepCursosBolsaTrabajo;

    private ListView _gridCursos;
    private ADAdapterGridCursos _adAdapterGridCursos;
    /**
     * List handed to the adapter; after a download it is the fetched collection's own list.
     */
    private LinkedList<Object> _listaColeccionStepCursos;
    /**
     * Same entries typed as ADStepCursosBolsaTrabajo so they can be put into the bundle as a
     * parcelable array list.
     */
    private ArrayList<ADStepCursosBolsaTrabajo> _arrayColeccionStepCursos;
    /**
     * Checked row ids reported by the adapter and sent as cur_id values on delete; it holds the
     * reference the adapter passed, so clear() acts on that same object.
     */
    private ArrayList<String> _listaCheckBoxes;

    private ListenerADBackScreen _listenerADBackScreen;
    private ListenerADPantallaChange _listenerPantalla;
    /**
     * Obtained by casting the activity context; called by the close image.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;

    /**
     * Points at this fragment so each newly built adapter can report checkbox changes back here.
     */
    private ListenerADCheckBox _listenerADCheckBox;

    private HorizontalScrollView _horizontalScroll;

    /**
     * Single AllCaps filter shared by the course, hours and company fields, so typed text is
     * upper-cased.
     */
    private InputFilter _inputFilter[];
    /**
     * Number of checked rows reported by the adapter; compared with the list's row count in
     * eliminarStepCursos.
     */
    private Integer _contadorCheckBoxes;

    /**
     * Fields set here exist before any lifecycle callback, so the adapter listener and input
     * filter are ready by onCreateView.
     */
    public ADFragmentEstudiosHabilidades() {
        _listenerADCheckBox = this;
        _inputFilter = new InputFilter[1];
        _inputFilter[0] = new InputFilter.AllCaps();
        _contadorCheckBoxes = 0;
    }

    /**
     * Restores state written by onSaveInstanceState: the catalog map goes back into the static
     * manager, and the course list is rebuilt only when the bundle held one.
     */
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        if (savedInstance != null){
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepCursosBolsaTrabajo = savedInstance.getParcelable("ADStepCursosBolsaTrabajo");
            _arrayColeccionStepCursos = new ArrayList<>();
            // getParcelableArrayList yields null when the key is absent, which replaces the list
            // created just above; the null check keeps _listaColeccionStepCursos null in that case
            // so a download happens later.
            _arrayColeccionStepCursos = savedInstance.getParcelableArrayList("listaColeccionStepCursos");
            if (_arrayColeccionStepCursos != null) {
                _listaColeccionStepCursos = new LinkedList<>(_arrayColeccionStepCursos);
            }
        }
    }

    /**
     * Inflates the layout and wires the views; nothing is loaded here, so the overlay started
     * below stays visible until onActivityCreated fills the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate the resource layout
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_estudioshabilidades, container, false);


        // These casts throw ClassCastException if the hosting activity does not implement every
        // one of the three interfaces.
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) rootView.getContext();

        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();

        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();

        _linearHeader = (LinearLayout) rootView.findViewById(R.id.linearHeader);
        _textProgress = (TextView) rootView.findViewById(R.id.textProgress);
        _editCurso = (EditText) rootView.findViewById(R.id.editCurso);
        _editHoras = (EditText) rootView.findViewById(R.id.editHoras);
        _editEmpresa = (EditText) rootView.findViewById(R.id.editEmpresa);
        _btnFecha = (Button) rootView.findViewById(R.id.btnFecha);
        _btnGuardarCursos = (Button) rootView.findViewById(R.id.btnGuardarCursos);
        _btnEliminarCursos = (Button) rootView.findViewById(R.id.btnEliminarCursos);
        _btnAnterior = (ImageView) rootView.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView) rootView.findViewById(R.id.btnSiguiente);
        _horizontalScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScroll);
        final ScrollView scrollContenedor = (ScrollView) rootView.findViewById(R.id.scrollContenedor);
        _gridCursos = (ListView) rootView.findViewById(R.id.listViewCursos);
        _checkboxCursosHeader = (CheckBox) rootView.findViewById(R.id.checkboxCursosHeader);

        //setAnimation Progress
        final ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrarFragment = (ImageView) rootView.findViewById(R.id.imageCerrarFragment);

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // The background must be an animation-list drawable for this cast to succeed.
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();

        // The overlay starts visible; each path in obtenerStepCursos hides it again, either on its
        // first branch or in the fetch callbacks.
        setAnimationReproduction(true);

        _linearHeader.setVisibility(View.VISIBLE);

        //Set onClickListener Buttons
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

        imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listenerCerrarFragment != null) {
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });

        // Touching the outer vertical scroll view lets it intercept again; returning false lets
        // the touch continue to normal handling.
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Touching the list or the horizontal scroll asks the parent not to intercept, so list
        // scrolling and horizontal swipes are not taken by the vertical scroll view.
        _gridCursos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        return rootView;
    }

    /**
     * Uses the restored list only when there was saved state and it held a list; otherwise it
     * downloads. The form is refilled only when a course object was restored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);

        if (savedInstance != null && _listaColeccionStepCursos != null) {

            //Obtener lista Step cursos guardada
            obtenerStepCursos(false);
        }
        else{
            //Obtener lista Step cursos de Web Service
            obtenerStepCursos(true);
        }

        if (_adStepCursosBolsaTrabajo != null)
            restoreScreen();
    }

    /**
     * setCurso copies the current form text into the course object first, so unsaved input
     * survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        setCurso();

        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepCursosBolsaTrabajo", _adStepCursosBolsaTrabajo);
        outState.putParcelableArrayList("listaColeccionStepCursos", _arrayColeccionStepCursos);
    }

    /**
     * Refreshes the percentage, which the activity may have changed while this screen was away.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (_textProgress != null) {
            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
        }
    }

    /**
     * With download true, fetches step "7" asynchronously and builds a new adapter in the
     * callback. With false, it rebuilds the adapter from _listaColeccionStepCursos, which must be
     * non-null. Both paths end by hiding the overlay.
     */
    public void obtenerStepCursos(final boolean download){

        if (download) {
            HashMap<String, String> hashMapStepPreferencias = new HashMap<String, String>();
            hashMapStepPreferencias.put("step", "7");
            hashMapStepPreferencias.put("action", "read");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    // A null collection leaves the old adapter in place and does not hide the
                    // overlay.
                    if (coleccionStep != null) {

                        //Inicializar Grid con coleccionStep obtenida
                        _adAdapterGridCursos = new ADAdapterGridCursos();

                        _arrayColeccionStepCursos = new ArrayList<>();
                        _listaColeccionStepCursos = new LinkedList<>();

                        // Every element is cast to ADStepCursosBolsaTrabajo, so the step "7"
                        // collection is expected to hold only course entries.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            _arrayColeccionStepCursos.add((ADStepCursosBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }

                        // Replaces the LinkedList created above, so the field and the adapter both
                        // hold the collection's own list.
                        _listaColeccionStepCursos = coleccionStep.get_listaStep();

                        _adAdapterGridCursos.setLista(coleccionStep.get_listaStep());
                        _adAdapterGridCursos.setListener(_listenerADCheckBox);
                        _gridCursos.setAdapter(_adAdapterGridCursos);

                        if (_textProgress != null) {
                            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
                        }

                        //Detener Progress
                        setAnimationReproduction(false);

                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());

                    }
                }

                @Override
                public void onColeccionFail() {

                    // On failure the bundle copy becomes empty, while the adapter and
                    // _listaColeccionStepCursos keep what they had.
                    _arrayColeccionStepCursos = new ArrayList<>();

                    //Detener Progress
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMapStepPreferencias, "7");
        }
        else{

            //Inicializar Grid con coleccionStep guardada
            _adAdapterGridCursos = new ADAdapterGridCursos();

            _adAdapterGridCursos.setLista(_listaColeccionStepCursos);
            _adAdapterGridCursos.setListener(_listenerADCheckBox);
            _gridCursos.setAdapter(_adAdapterGridCursos);

            //Detener Progress
            setAnimationReproduction(false);
        }
    }

    /**
     * Starts one separate delete request per id, and each response is only logged. The reload
     * below starts right after the requests are launched and does not wait for their responses.
     */
    public void eliminarStepCursos(ArrayList<String> arrayCurId){

        for (int i=0; i<arrayCurId.size(); i++) {
            HashMap<String, String> hashMapEliminar = new HashMap<String, String>();
            hashMapEliminar.put("step", "7");
            hashMapEliminar.put("cur_id", arrayCurId.get(i));
            hashMapEliminar.put("action", "delete");

            ADHiloDescarga hiloEliminarCursos = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String cadena) {

                    Log.e("------", "" + cadena);
                }
            }, hashMapEliminar);
            hiloEliminarCursos.execute(new URI[]{URI.create("https://jobs-api.example/bolsadetrabajo/api.php")});
        }

        // When every row is checked, the adapter is detached so the list empties at once. For
        // example, with 3 rows and 3 checked it is set to null; with 2 checked it stays until the
        // reload sets a new adapter.
        if (_gridCursos.getCount() == _contadorCheckBoxes)
            _gridCursos.setAdapter(null);

        //Obtener de nuevo los cursos
        obtenerStepCursos(true);
    }

    /**
     * Reads the course object, so setCurso must have run before this call, as onClick does. The
     * date sent is whatever _fecha held, possibly "" or null.
     */
    public void guardarCurso(){

        HashMap<String, String> hashMapCursos = new HashMap<String, String>();
        hashMapCursos.put("step", "7");
        hashMapCursos.put("action", "save");
        hashMapCursos.put("cur_curso",_adStepCursosBolsaTrabajo.get_curCurso());
        hashMapCursos.put("cur_fecha", _adStepCursosBolsaTrabajo.get_curFecha());
        hashMapCursos.put("cur_horas", _adStepCursosBolsaTrabajo.get_curHoras());
        hashMapCursos.put("cur_empresa", _adStepCursosBolsaTrabajo.get_curEmpresa());

        ADHiloDescarga hiloCursos = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {

                Log.e("------", "" + cadena);
            }
        }, hashMapCursos);
        hiloCursos.execute(new URI[]{URI.create("https://jobs-api.example/bolsadetrabajo/api.php")});

        //Obtener de nuevo la lista de los cursos
        obtenerStepCursos(true);

    }

    /**
     * Buttons are told apart by identity against the fields set in onCreateView.
     */
    @Override
    public void onClick(View v) {
        if (v == _btnFecha){

            // The picker opens on the current date.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // monthOfYear is zero-based, hence the +1. For example, monthOfYear 2 and
                    // dayOfMonth 5 give "05/03/" followed by the year.
                    _mes = ""+(monthOfYear + 1);
                    _dia = ""+dayOfMonth;

                    if (monthOfYear + 1 < 10)
                        _mes = "0"+(monthOfYear + 1);

                    if (dayOfMonth < 10)
                        _dia = "0"+dayOfMonth;

                    _fecha = _dia + "/" + _mes + "/" + year;
                    _btnFecha.setText(_fecha);
                }
            }, year,month,day);

            dpd.show();
        }
        else if (v == _btnSiguiente){

            //Ir a pantalla Idiomas
            if (_listenerPantalla != null){
                // Asks the activity to switch to the languages screen, passing a placeholder
                // object and the progress text "85%".
                _listenerPantalla.onChangePantalla("EstudiosHabilidadesIdiomas", new Object(), "85%");
            }
        }
        else if (v == _btnGuardarCursos){

            // Only the course name is required; hours, company and date may be empty.
            if (_editCurso.length() > 0) {

                //Set Curso
                setCurso();

                //Iniciar Progress
                setAnimationReproduction(true);

                // Runs after setCurso, since guardarCurso sends the values the object holds.
                guardarCurso();

                //Limpiar pantalla
                _editCurso.setText("");
                // Clearing _fecha makes the next save send an empty date unless a new one is
                // picked; the button goes back to its placeholder text.
                _fecha = "";
                _btnFecha.setText(getResources().getString(R.string.bolsadetrabajo_fecha));
                _editHoras.setText("");
                _editEmpresa.setText("");

                _checkboxCursosHeader.setChecked(false);
            }
            else{

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).setMessage(R.string.bolsadetrabajo_error_camposobligatorios).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        else if (v == _btnEliminarCursos){

            // Stays null until the adapter reports a first checkbox change, and both null and
            // empty show the same "nothing selected" dialog.
            if (_listaCheckBoxes != null){

                if (_listaCheckBoxes.size() > 0) {

                    //Iniciar Progress
                    setAnimationReproduction(true);

                    eliminarStepCursos(_listaCheckBoxes);

                    //Limpiar la lista de CheckBoxes
                    _listaCheckBoxes.clear();
                }
                else{

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).setMessage(R.string.bolsadetrabajo_error_grid_mensaje).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
            else{

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).setMessage(R.string.bolsadetrabajo_error_grid_mensaje).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // Unchecked after every delete attempt, whether or not anything was deleted.
            _checkboxCursosHeader.setChecked(false);

        }
        else if (v == _checkboxCursosHeader){

            // Forwards the header's checked state to the adapter, which implements the select-all
            // interface, so it can check or uncheck all rows.
            if (_adAdapterGridCursos != null){
                boolean todosSeleccionados = _checkboxCursosHeader.isChecked();

                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridCursos;

                if (listenerADCheckBoxTodosSeleccionados != null)
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
            }
        }
        else if (v == _btnAnterior){
            if (_listenerADBackScreen != null)
                _listenerADBackScreen.onBackScreen();
        }

    }

    /**
     * Refills the form from the restored course. With a null date the button text is left
     * unchanged and _fecha stays null; with "" the placeholder is shown.
     */
    private void restoreScreen(){
        _editCurso.setText(_adStepCursosBolsaTrabajo.get_curCurso());
        _editHoras.setText(_adStepCursosBolsaTrabajo.get_curHoras());
        _editEmpresa.setText(_adStepCursosBolsaTrabajo.get_curEmpresa());

        _fecha = _adStepCursosBolsaTrabajo.get_curFecha();

        if (_adStepCursosBolsaTrabajo.get_curFecha() != null) {
            if (_adStepCursosBolsaTrabajo.get_curFecha().equals("")) {
                _btnFecha.setText(getResources().getString(R.string.bolsadetrabajo_fecha));
                _fecha = "";
            }
            else {
                _fecha = _adStepCursosBolsaTrabajo.get_curFecha();
                _btnFecha.setText(_fecha);
            }
        }
    }

    /**
     * Copies the form into the course object, creating it on first use; it is called before saving
     * and when state is saved.
     */
    private void setCurso(){
        if (_adStepCursosBolsaTrabajo == null) {
            _adStepCursosBolsaTrabajo = new ADStepCursosBolsaTrabajo();
        }

        _adStepCursosBolsaTrabajo.setCursos(_editCurso.getText().toString(),
                _fecha,
                _editHoras.getText().toString(),
                _editEmpresa.getText().toString());
    }

    //Metodos para acciones de la pantalla
    private void setAnimationReproduction(boolean reproductionStatus){
        // The animation starts before the overlay is shown and stops after it is hidden.
        if (reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else{
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Keeps only the adapter's current id list and checked count, which the delete button uses;
     * the row object, checked state and position are only logged, and the log casts the row to
     * ADStepCursosBolsaTrabajo.
     */
    @Override
    public void onCheckBoxChanged(Object datosCheckBox,
                                  boolean statusCheckBoxChecked,
                                  int position,
                                  int contadorCheckBoxes,
                                  ArrayList<String> listaCheckBoxes) {

        _listaCheckBoxes = listaCheckBoxes;
        _contadorCheckBoxes = contadorCheckBoxes;

        Log.e("ListenerADCheckBox", "cur_id = " + ((ADStepCursosBolsaTrabajo)datosCheckBox).get_curId() + " checked = " + statusCheckBoxChecked + " position = " + position + " contadorCheckBox = " + _contadorCheckBoxes + " ListaCheckBoxes = " + _listaCheckBoxes);
    }
}
