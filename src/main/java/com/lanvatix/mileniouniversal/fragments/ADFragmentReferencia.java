/*
 * Runs one step of a multi-step job application form in which the user types references (name,
 * profession, time known, phone, comments), saves them to a remote API, lists the saved ones with
 * checkboxes and deletes the checked ones. onCreate restores state from the Bundle, onCreateView
 * wires the views and shows the loading overlay, and onActivityCreated either downloads step "2"
 * through ADStepsBolsaTrabajoManager or rebinds the restored rows. Save and delete send requests
 * through ADHiloDescarga and then reload the list. The adapter reports checkbox changes back
 * through onCheckBoxChanged, and a shared TextWatcher keeps the form model in step with the five
 * edit fields.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterGridReferencias;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepReferenciasBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Acts as the click handler for every button and the header checkbox, and as the checkbox listener
 * that each new list adapter calls back.
 */
public class ADFragmentReferencia extends ADFragment implements View.OnClickListener, ListenerADCheckBox {

    /**
     * Loading overlay shown and hidden only through setAnimationReproduction, together with
     * _animationDrawable.
     */
    private FrameLayout _frameLayoutCargar;

    /**
     * Typed copy of the downloaded rows, kept because onSaveInstanceState needs a parcelable
     * ArrayList to store them.
     */
    private ArrayList<ADStepReferenciasBolsaTrabajo> _arrayColeccionStepReferencias;

    private ImageView _btnAnterior;
    private Button _btnSiguiente, _btnGuardarReferencia, _btnEliminarReferencia;
    private EditText _editNombre, _editProfesion, _editTiempoConocido, _editTelefono, _editComentarios;

    private ListView _gridReferencias;

    /**
     * Form model rewritten by setReferencia on every keystroke and read by guardarStepReferencia
     * to build the save request.
     */
    private ADStepReferenciasBolsaTrabajo _adStepReferenciasBolsaTrabajo;
    private ADAdapterGridReferencias _adAdapterGridReferencias;

    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * A single AllCaps filter array shared by all five edit fields, so typed text is turned to
     * upper case.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{new InputFilter.AllCaps()};

    private HorizontalScrollView _horizontalScroll;

    private CheckBox _checkBoxReferenciasHeader;

    /**
     * The fragment itself, handed to each new adapter so row checkbox events come back to
     * onCheckBoxChanged.
     */
    private ListenerADCheckBox _listenerADCheckBox = this;
    /**
     * Ref ids of the checked rows as last reported by the adapter; it stays null until the first
     * checkbox event, and onClick treats null like an empty list.
     */
    private ArrayList<String> _listaCheckBoxes;
    /**
     * Count of checked rows as last reported by the adapter; eliminarStepReferencia compares it to
     * the row count.
     */
    private Integer _contadorCheckBoxes = 0;

    /**
     * Untyped row list given to the adapter; after a restore it is rebuilt from the typed array.
     */
    private LinkedList<Object> _listaColeccionStepReferencias;

    private AnimationDrawable _animationDrawable;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // State is restored only on re-creation; the catalog map lives in static manager state, so
        // it is put back here from the Bundle.
        if (savedInstance != null) {
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            this._adStepReferenciasBolsaTrabajo = savedInstance.getParcelable("ADStepReferenciaBolsaTrabajo");

            _arrayColeccionStepReferencias = new ArrayList<>();
            // This replaces the list made on the line above; if the key is absent the result is
            // null, the untyped list stays null and onActivityCreated downloads again.
            _arrayColeccionStepReferencias = savedInstance.getParcelableArrayList("listaColeccionStepReferencias");
            if (_arrayColeccionStepReferencias != null) {
                _listaColeccionStepReferencias = new LinkedList<Object>(_arrayColeccionStepReferencias);
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.ad_fragment_bolsatrabajo_referencia, container, false);

        // The host context must implement both listener interfaces, or these casts throw
        // ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();

        _gridReferencias = (ListView) rootView.findViewById(R.id.listViewReferencias);
        _editNombre = (EditText) rootView.findViewById(R.id.editNombre);
        _editProfesion = (EditText) rootView.findViewById(R.id.editProfesion);
        _editTiempoConocido = (EditText) rootView.findViewById(R.id.editTiempoConocido);
        _editTelefono = (EditText) rootView.findViewById(R.id.editTelefono);
        _editComentarios = (EditText) rootView.findViewById(R.id.editComentarios);
        _btnGuardarReferencia = (Button) rootView.findViewById(R.id.btnGuardarReferencia);
        _btnEliminarReferencia = (Button) rootView.findViewById(R.id.btnEliminarReferencia);
        _btnAnterior = (ImageView) rootView.findViewById(R.id.btnAnterior);
        _btnSiguiente = (Button) rootView.findViewById(R.id.btnSiguiente);

        ScrollView scrollContenedor = (ScrollView) rootView.findViewById(R.id.scrollContenedor);
        _horizontalScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScroll);

        _checkBoxReferenciasHeader = (CheckBox) rootView.findViewById(R.id.checkboxReferenciasHeader);

        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // The AnimationDrawable can only be fetched once setBackgroundResource has installed the
        // animation resource as the background.
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();

        // The overlay shows from the start and is hidden once the list is bound or the download
        // fails.
        this.setAnimationReproduction(true);

        // A fresh model is created here, replacing any model restored in onCreate; the text
        // watchers refill it from the fields.
        this._adStepReferenciasBolsaTrabajo = new ADStepReferenciasBolsaTrabajo();

        _checkBoxReferenciasHeader.setOnClickListener(this);
        this._btnGuardarReferencia.setEnabled(true);
        this._btnGuardarReferencia.setOnClickListener(this);
        this._btnEliminarReferencia.setEnabled(true);
        this._btnEliminarReferencia.setOnClickListener(this);
        this._btnSiguiente.setEnabled(true);
        this._btnAnterior.setOnClickListener(this);
        this._btnSiguiente.setOnClickListener(this);

        // Any keystroke in any of the five fields calls setReferencia, so the model always mirrors
        // all of them, not just the field that changed.
        this._editNombre.addTextChangedListener(this._textWatcher);
        this._editProfesion.addTextChangedListener(this._textWatcher);
        this._editTiempoConocido.addTextChangedListener(this._textWatcher);
        this._editTelefono.addTextChangedListener(this._textWatcher);
        this._editComentarios.addTextChangedListener(this._textWatcher);

        this._editNombre.setFilters(this._inputFilter);
        this._editProfesion.setFilters(this._inputFilter);
        this._editTiempoConocido.setFilters(this._inputFilter);
        this._editTelefono.setFilters(this._inputFilter);
        this._editComentarios.setFilters(this._inputFilter);

        // Evento onTouchListener para hacer que el HorizontalScrollView se deslice a la izquierda o derecha correctamente
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the outer vertical scroll lets the ancestors intercept events again,
                // so vertical scrolling works after a touch in the list has blocked it.
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(false);

                return false;
            }
        });

        _gridReferencias.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch in the list stops the horizontal scroll's parent from intercepting, so
                // the gesture stays with the list and its horizontal container; returning false
                // still lets the view handle the event.
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The same blocking applies to touches on the horizontal container itself, so
                // horizontal swipes are not taken over by the vertical scroll.
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        // Downloads on first creation or when no rows were saved; otherwise it rebinds the saved list.
        if (savedInstance != null && _listaColeccionStepReferencias != null && !_listaColeccionStepReferencias.isEmpty()) {
            this.obtenerStepReferenias(false);
        } else {
            this.obtenerStepReferenias(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the static catalog map, the form model and the typed rows; onCreate reads them
        // back under the same keys.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepReferenciaBolsaTrabajo", this._adStepReferenciasBolsaTrabajo);

        outState.putParcelableArrayList("listaColeccionStepReferencias", _arrayColeccionStepReferencias);
    }

    /**
     * With true it requests step "2" with action "read" and binds the result in the callback; with
     * false it only rebinds _listaColeccionStepReferencias to a new adapter, with no network call.
     */
    private void obtenerStepReferenias(boolean download) {

        if (download == true) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("step", "2");
            hashMap.put("action", "read");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {

                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        _adAdapterGridReferencias = new ADAdapterGridReferencias();
                        _arrayColeccionStepReferencias = new ArrayList<>();
                        _listaColeccionStepReferencias = new LinkedList<Object>();

                        // Every element is cast to ADStepReferenciasBolsaTrabajo, so a step of
                        // another type would throw ClassCastException here.
                        for (int i = 0; i < coleccionStep.get_listaStep().size(); i++) {
                            _arrayColeccionStepReferencias.add((ADStepReferenciasBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }

                        // The LinkedList made above is replaced by the collection's own list, so
                        // the adapter and this field share one list object.
                        _listaColeccionStepReferencias = coleccionStep.get_listaStep();

                        _adAdapterGridReferencias.setLista(coleccionStep.get_listaStep());
                        // Each load builds a new adapter, so the listener must be set again or
                        // checkbox events would stop reaching this fragment.
                        _adAdapterGridReferencias.setListener(_listenerADCheckBox);

                        _gridReferencias.setAdapter(_adAdapterGridReferencias);

                        setAnimationReproduction(false);
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure only the typed list is emptied; the untyped list and any bound
                    // adapter keep their earlier rows.
                    _arrayColeccionStepReferencias = new ArrayList<>();

                    setAnimationReproduction(false);

                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMap, "2");
        } else {
            // This rebind path relies on _listaColeccionStepReferencias being non-empty, which
            // onActivityCreated checks before choosing it.
            _adAdapterGridReferencias = new ADAdapterGridReferencias();

            _adAdapterGridReferencias.setLista(_listaColeccionStepReferencias);
            _adAdapterGridReferencias.setListener(_listenerADCheckBox);

            _gridReferencias.setAdapter(_adAdapterGridReferencias);

            setAnimationReproduction(false);
        }
    }

    /**
     * Sends one "delete" request per checked ref id, each on its own ADHiloDescarga, and only logs
     * the responses.
     */
    private void eliminarStepReferencia(ArrayList<String> arrayRefId) {

        for (int i = 0; i < arrayRefId.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("step", "2");
            hashMap.put("ref_id", arrayRefId.get(i));
            hashMap.put("action", "delete");

            ADHiloDescarga hiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {

                @Override
                public void onDownlandFinished(String cadena) {
                    Log.e("------", "" + cadena);
                }
            }, hashMap);

            hiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));
        }

        // When every row is checked, for example 3 rows with 3 checked, the adapter is removed so
        // the old rows vanish at once; otherwise they stay until the reload binds a new adapter.
        if (this._gridReferencias.getCount() == _contadorCheckBoxes) {
            _gridReferencias.setAdapter(null);
        }

        // The reload starts right after the requests are dispatched, without waiting for their
        // responses.
        this.obtenerStepReferenias(true);
    }

    /**
     * Builds the "save" request from the model, so the model must match the fields first; onClick
     * calls setReferencia before this.
     */
    private void guardarStepReferencia() {

        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("step", "2");
        hashMap.put("action", "save");
        hashMap.put("ref_nombre", this._adStepReferenciasBolsaTrabajo.get_refNombre());
        hashMap.put("ref_profesion", this._adStepReferenciasBolsaTrabajo.get_refProfesion());
        hashMap.put("ref_tiempo_conocerse", this._adStepReferenciasBolsaTrabajo.get_refTiempoConocerse());
        hashMap.put("ref_telefono", this._adStepReferenciasBolsaTrabajo.get_refTelefono());
        hashMap.put("ref_comentarios", this._adStepReferenciasBolsaTrabajo.get_refComentarios());

        ADHiloDescarga hiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {

            @Override
            public void onDownlandFinished(String cadena) {
                Log.e("------", "" + cadena);
            }
        }, hashMap);

        hiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));

        // The list is re-read as soon as the save request is dispatched, without waiting for its
        // response.
        this.obtenerStepReferenias(true);
    }

    /**
     * Dispatches on view identity, so only the buttons and the header checkbox registered in
     * onCreateView are handled.
     */
    public void onClick(View v) {
        if (v == this._btnSiguiente) {
            if (this._listenerPantalla != null) {
                // Asks the host to switch to the "EmpleoDeseado" screen, passing a new empty
                // Object and the string "30%".
                this._listenerPantalla.onChangePantalla("EmpleoDeseado", new Object(), "30%");
            }
        } else if (v == this._btnAnterior) {
            if (this._listenerADBackScreen != null) {
                this._listenerADBackScreen.onBackScreen();
            }
        } else if (v == this._btnEliminarReferencia) {
            // A null list, before any checkbox was touched, and an empty list both show the same
            // error dialog.
            if (this._listaCheckBoxes != null) {
                if (this._listaCheckBoxes.size() > 0) {
                    this.setAnimationReproduction(true);

                    this.eliminarStepReferencia(this._listaCheckBoxes);
                    // Clearing after the call is fine because the loop in eliminarStepReferencia
                    // reads the ids synchronously before returning.
                    this._listaCheckBoxes.clear();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity())
                            .setTitle(this.getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity())
                        .setTitle(this.getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

            // The header checkbox is unchecked after every delete attempt, whether requests were
            // sent or the error dialog was shown.
            this._checkBoxReferenciasHeader.setChecked(false);
        } else if (v == this._btnGuardarReferencia) {
            // Only name and phone are required; the other three fields may be empty.
            if (!this._editNombre.getText().toString().equals("") && !this._editTelefono.getText().toString().equals("")) {
                this.setAnimationReproduction(true);

                // setReferencia runs again so the model matches the fields even if no text event
                // fired since the last change.
                this.setReferencia();
                this.guardarStepReferencia();

                // Clearing the fields fires the text watcher, which resets the model to empty
                // strings; the save values were already copied into the request map, so they are
                // unaffected.
                this._editNombre.setText("");
                this._editProfesion.setText("");
                this._editTiempoConocido.setText("");
                this._editTelefono.setText("");
                this._editComentarios.setText("");

                this._checkBoxReferenciasHeader.setChecked(false);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity())
                        .setTitle(this.getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_guardar_referencia)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else if (v == this._checkBoxReferenciasHeader) {
            if (_adAdapterGridReferencias != null) {
                boolean todosSeleccionados = _checkBoxReferenciasHeader.isChecked();
                // The adapter is used through ListenerADCheckBoxTodosSeleccionados and receives
                // the header state to check or uncheck all rows.
                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridReferencias;

                if (listenerADCheckBoxTodosSeleccionados != null) {
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }
    }

    /**
     * Creates the model if it is null, then copies all five field texts into it in the order
     * setReferencias takes them.
     */
    private void setReferencia() {
        if (this._adStepReferenciasBolsaTrabajo == null) {
            this._adStepReferenciasBolsaTrabajo = new ADStepReferenciasBolsaTrabajo();
        }

        this._adStepReferenciasBolsaTrabajo.setReferencias(this._editNombre.getText().toString(), this._editProfesion.getText().toString(), this._editTiempoConocido.getText().toString(),
                this._editTelefono.getText().toString(), this._editComentarios.getText().toString());
    }

    /**
     * Adapter callback that stores the adapter's current ids list and count as they are;
     * datosCheckBox must be an ADStepReferenciasBolsaTrabajo or the cast in the log throws.
     */
    @Override
    public void onCheckBoxChanged(Object datosCheckBox, boolean statusCheckBoxChecked, int position, int contadorCheckBoxes, ArrayList<String> listaCheckBoxes) {
        this._listaCheckBoxes = listaCheckBoxes;
        this._contadorCheckBoxes = contadorCheckBoxes;

        Log.e("ListenerADCheckBox", "ref_id = " + ((ADStepReferenciasBolsaTrabajo) datosCheckBox).get_refId() + " " +
                "ref_nombre = " + ((ADStepReferenciasBolsaTrabajo) datosCheckBox).get_refNombre() + " " +
                "checked = " + statusCheckBoxChecked + " position = " + position + " contadorCheckBox = " + this._contadorCheckBoxes + " ListaCheckBoxes = " + this._listaCheckBoxes);
    }

    /**
     * True starts the animation and shows the overlay, false hides it and stops the animation; it
     * needs the views from onCreateView, so it must not run before them.
     */
    private void setAnimationReproduction(boolean reproductionStatus) {
        if (reproductionStatus == true) {

            _animationDrawable.start();

            this._frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {
            this._frameLayoutCargar.setVisibility(View.GONE);

            _animationDrawable.stop();
        }
    }

    /**
     * Shared by all five edit fields; only onTextChanged acts, rebuilding the whole model on each
     * change.
     */
    private TextWatcher _textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ADFragmentReferencia.this.setReferencia();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
