/*
 * Drives the first screen of a multi-step job application form, collecting surnames, name, birth
 * date, nationality, sex, birth state, birthplace, marital status and a photo. On each resume it
 * downloads catalogs "14", "8" and "11" in a chain into the three spinners, and only then reads
 * the saved step "1" and the stored photo. The spinner adapters report back maps that translate
 * between spinner positions and catalog ids in both directions. Every edit recomputes a shared
 * enabled flag, and the next button copies the fields into one step object that is handed to the
 * host activity. Photos taken with the camera or picked from the gallery are PNG-encoded, turned
 * into Base64 and uploaded.
 */
package com.lanvatix.tableta.fragmento;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionDescargada;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepDatosPersonalesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fragmento principal del formulario de la bolsa de trabajo.
 * Esta pantalla es la pantalla donde se piden datos personales como nombre, fecha de nacimiento y
 * estado de nacimiento.
 */
public class ADFragmentDatosPersonales extends Fragment implements View.OnFocusChangeListener, View.OnClickListener, ListenerADHashMap, ListenerADHashMapPositions {
    /**
     * The four text fields are all required by setEnabledButton and all receive the same
     * upper-case filter, text watcher and focus listener in onCreateView.
     */
    private EditText _editApellidoPaterno, _editApellidoMaterno, _editNombre, _editLugarNacimiento;
    private ImageView _btnSiguiente,_btnAnterior,_imageViewFoto;
    private FrameLayout _frameLayoutCargar;
    private RadioButton _radioMasculino, _radioFemenino;
    private Spinner _spinnerNacionalidad, _spinnerEstadoNacimiento, _spinnerEstadoCivil;
    /**
     * _dia and _mes hold the zero-padded parts of the picked date, and _fechaNacimiento holds the
     * joined "dd/MM/yyyy" text. _nacionalidad, _estadoNacimiento and _estadoCivil hold catalog ids
     * looked up from the position maps. _sexo holds "1" for female or "2" for male.
     */
    private String _dia,_mes,_nacionalidad,_estadoNacimiento,_sexo,_estadoCivil,_fechaNacimiento;
    private LinearLayout _linearHeader,_linearLayoutEstadoNacimiento;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * Both listener fields point to this fragment so that each spinner adapter can call back
     * onHashMapRead and onHashMapPositionsRead with its identifier.
     */
    private ListenerADHashMap _listenerADHashMap = this;
    private ListenerADHashMapPositions _listenerADHasMapPositions = this;
    private AnimationDrawable _animationDrawable;
    /**
     * These maps are keyed by the value stored in the step. Each value is a list whose first
     * element, read as an int, is the spinner position used to reselect a saved choice. They are
     * kept across instance state.
     */
    private HashMap<String,ArrayList> _hashMapItemsNacionalidad= new HashMap<>();
    private HashMap<String,ArrayList> _hashMapItemsEstados= new HashMap<>();
    private HashMap<String,ArrayList> _hashMapItemsEstadoCivil= new HashMap<>();
    /**
     * Reverse lookups keyed by the spinner position written as a decimal string, for example "0"
     * for the first row. The values are the ids that end up in the step object.
     */
    private HashMap<String,String> _hashMapNacionalidadesPositionsItems = new HashMap<>();
    private HashMap<String,String> _hashMapEstadosPositionsItems = new HashMap<>();
    private HashMap<String,String> _hashMapEstadosCivilesPositionsItems = new HashMap<>();
    /**
     * One shared filter array makes every typed letter upper case in all four text fields.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{
            new InputFilter.AllCaps()
    };
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, one for the
     * camera and one for the gallery.
     */
    private final int TAKE_PICTURE = 1, PICK_PICTURE = 2;
    /**
     * The single step object that collects this screen's data and carries the address and
     * identification fields downloaded with it. It is passed on to the "Domicilio" screen.
     */
    private ADStepDatosPersonalesBolsaTrabajo _adStepDatosPersonalesBolsaTrabajo;
    private Button _btnFechaNacimiento,_btnSubirFotografia;
    /**
     * _btnEnabled is written only by setEnabledButton and read only by the next-button click.
     * _fechaNacimientoSelected becomes true once a date is picked or a non-empty date is loaded
     * from the step.
     */
    private boolean _btnEnabled,_fechaNacimientoSelected;
    private TextView _textProgress;
    /**
     * Host callback used by the close icon. It is cast from the inflater's context in
     * onCreateView.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;

    /**
     * Restores what onSaveInstanceState wrote, under the same keys: the shared catalog map of the
     * static manager, the step, and the three id-to-position maps. Nothing is restored when the
     * bundle is null.
     */
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        if(savedInstance !=null){
            // The catalog map lives in a static manager, so restoring it here puts it back for
            // every user of ADCatalogosBolsaTrabajoManager, not only for this fragment.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepDatosPersonalesBolsaTrabajo=savedInstance.getParcelable("ADStepDatosPersonalesBolsaTrabajo");
            _hashMapItemsNacionalidad =(HashMap<String,ArrayList>)savedInstance.getSerializable("hashMapItemsNacionalidad");
            _hashMapItemsEstados =(HashMap<String,ArrayList>)savedInstance.getSerializable("hashMapItemsEstados");
            _hashMapItemsEstadoCivil =(HashMap<String,ArrayList>)savedInstance.getSerializable("hashMapItemsEstadoCivil");

        }
    }

    /**
     * Wires every view and listener, then starts the loading overlay. The overlay is stopped only
     * by the end of the download chain started in onResume, by a failure, or by the photo
     * handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_datospersonales, container, false);

        //Una vez que se asocia el context a los fragments debo cargar los listener en el onCreateView
        _listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) inflater.getContext();
        // Both casts require the host activity to implement the two interfaces; any other host
        // throws a ClassCastException when the view is created.
        _listenerPantalla = (ListenerADPantallaChange)vista.getContext();
        _listenerADBackScreen = (ListenerADBackScreen)vista.getContext();
        _linearLayoutEstadoNacimiento = (LinearLayout) vista.findViewById(R.id.linearLayoutEstadoNacimiento);
        _linearHeader = (LinearLayout) vista.findViewById(R.id.linearHeader);
        _textProgress = (TextView)vista.findViewById(R.id.textProgress);
        _editApellidoPaterno = (EditText) vista.findViewById(R.id.editApellidoPaterno);
        _editApellidoMaterno = (EditText) vista.findViewById(R.id.editApellidoMaterno);
        _editLugarNacimiento = (EditText) vista.findViewById(R.id.editLugarNacimiento);
        _editNombre = (EditText) vista.findViewById(R.id.editNombre);
        _btnFechaNacimiento = (Button) vista.findViewById(R.id.btnFechaNacimiento);
        _btnSiguiente = ( ImageView ) vista.findViewById(R.id.btnSiguiente);
        _btnAnterior = ( ImageView ) vista.findViewById(R.id.btnAnterior);
        _imageViewFoto = ( ImageView ) vista.findViewById(R.id.imageViewFoto);
        _btnSubirFotografia = ( Button) vista.findViewById(R.id.btnSubirFotografia);
        _spinnerNacionalidad = (Spinner) vista.findViewById(R.id.spinnerNacionalidad);
        _spinnerEstadoNacimiento = (Spinner) vista.findViewById(R.id.spinnerEstadoNacimiento);
        _spinnerEstadoCivil = (Spinner) vista.findViewById(R.id.spinnerEstadoCivil);
        RadioGroup grupoGenero = (RadioGroup) vista.findViewById(R.id.grupoGenero);
        _radioMasculino = (RadioButton) vista.findViewById(R.id.radioMasculino);
        _radioFemenino = (RadioButton) vista.findViewById(R.id.radioFemenino);
        ImageView imgViewCargar = ( ImageView) vista.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = ( FrameLayout) vista.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrarFragment = (ImageView)vista.findViewById(R.id.imageCerrarFragment);
        // The progress animation is taken from the background drawable and started at once,
        // together with the overlay that covers the form while catalogs load.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);
        // Reset on every view creation, so a date counts only after the picker sets one or the
        // loaded step holds a non-empty date.
        _fechaNacimientoSelected = false;
        _btnSiguiente.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);
        _btnFechaNacimiento.setEnabled(true);
        _btnFechaNacimiento.setOnClickListener(this);
        _btnSubirFotografia.setOnClickListener(this);
        _imageViewFoto.setOnClickListener(this);
        _linearHeader.setVisibility(View.VISIBLE);
        _editApellidoPaterno.setOnFocusChangeListener(this);
        _editApellidoMaterno.setOnFocusChangeListener(this);
        _editLugarNacimiento.setOnFocusChangeListener(this);
        _editNombre.setOnFocusChangeListener(this);
        _spinnerNacionalidad.setOnItemSelectedListener(spinnerListener);
        _spinnerEstadoNacimiento.setOnItemSelectedListener(spinnerListener);
        _spinnerEstadoCivil.setOnItemSelectedListener(spinnerListener);
        // The watchers re-check the required fields on each keystroke, which keeps _btnEnabled
        // current without waiting for a focus change.
        _editNombre.addTextChangedListener(_textWatcher);
        _editApellidoPaterno.addTextChangedListener(_textWatcher);
        _editApellidoMaterno.addTextChangedListener(_textWatcher);
        _editLugarNacimiento.addTextChangedListener(_textWatcher);
        _editApellidoPaterno.setFilters(_inputFilter);
        _editApellidoMaterno.setFilters(_inputFilter);
        _editNombre.setFilters(_inputFilter);
        _editLugarNacimiento.setFilters(_inputFilter);

        // The close icon works only when the host supplied the close callback; otherwise the click
        // does nothing.
        imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_listenerCerrarFragment!=null){
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });


        grupoGenero.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio buttons map to the same codes that the step uses for sex: "1" for
                // female and "2" for male. These are checked back against the saved step when it
                // loads.
                if(_radioFemenino.isChecked()){
                    _sexo="1";
                }
                else if(_radioMasculino.isChecked()){
                    _sexo="2";
                }
                // A gender choice is one of the required conditions, so the flag is recomputed
                // right after the code changes.
                setEnabledButton();

            }
        });

        return vista;
    }


    /**
     * Starts the catalog chain on every resume, not only the first one, so returning to this
     * screen reloads all three spinners and then the step and photo again.
     */
    @Override
    public void onResume(){
        super.onResume();
        obtenerCatalogo("14",_spinnerNacionalidad);
        // The progress label shows the host's static percentage, for example 10 followed by "%".
        // The null check covers a resume without a created view.
        if(_textProgress!=null){
            _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
        }

    }

    /**
     * The step is refreshed from the fields before being put in the bundle, so the saved parcel
     * carries what the user typed and not only what was downloaded.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setDatosPersonalesPrimeraPantalla();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager",ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepDatosPersonalesBolsaTrabajo",_adStepDatosPersonalesBolsaTrabajo);
        outState.putSerializable("hashMapItemsNacionalidad",_hashMapItemsNacionalidad);
        outState.putSerializable("hashMapItemsEstados",_hashMapItemsEstados);
        outState.putSerializable("hashMapItemsEstadoCivil",_hashMapItemsEstadoCivil);
        _spinnerNacionalidad.setAdapter(null);
        _spinnerEstadoNacimiento.setAdapter(null);
        _spinnerEstadoCivil.setAdapter(null);
    }


    /**
     * Obtengo el primer step de la pantalla de datos personales.
     */
    private void obtenerStepDatosPersonales(){
        //Si el objeto ya existe es porque ya se está regresando a la pantalla.
        if(_adStepDatosPersonalesBolsaTrabajo!=null){
            // When the step already exists, it is passed to the listener as its own source.
            // Copying every getter back into the same object keeps the values and only refreshes
            // the views, so nothing is downloaded.
            _listenerADColeccionDescargada.onColeccionDescargada("stepDatosPersonales",_adStepDatosPersonalesBolsaTrabajo);
        }
        else {
            // Request parameters that read step "1"; the same "1" is passed as the manager's third
            // argument.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("step", "1");
            hashMap.put("action", "read");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        if (coleccionStep.get_listaStep() != null) {
                            // Only the first element of the returned list is used, and it must be
                            // an ADStepDatosPersonalesBolsaTrabajo or the cast throws.
                            Object objeto = coleccionStep.get_listaStep().get(0);
                            ADStepDatosPersonalesBolsaTrabajo datos = (ADStepDatosPersonalesBolsaTrabajo) objeto;
                            //Siempre creo el objeto step, sin importar que esté vacío.
                            _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();
                            // The downloaded object is the source and the freshly created field is
                            // the target, so values are copied into a new step instead of sharing
                            // the one the manager returned.
                            _listenerADColeccionDescargada.onColeccionDescargada("stepDatosPersonales", datos);
                            if(_textProgress!=null){
                                _textProgress.setText(ADMainActivityTableta.get_progress() + "%");
                            }
                        }
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }

                }

                @Override
                public void onColeccionFail() {
                    // On failure an empty step is still created, so the next button and
                    // onSaveInstanceState have an object to fill, and the overlay is hidden so the
                    // blank form can be used.
                    _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMap, "1");
        }

    }

    /**
     * Listener que copia los datos del step descargado al objeto de datos personales
     * y los muestra en los campos de la pantalla.
     */
    ListenerADColeccionDescargada _listenerADColeccionDescargada = new ListenerADColeccionDescargada() {
        @Override
        public void onColeccionDescargada(String identificador, Object objeto) {
            // Only the identifier "stepDatosPersonales" is handled; any other identifier leaves
            // the fields untouched.
            if(identificador.equals("stepDatosPersonales")) {
                ADStepDatosPersonalesBolsaTrabajo datos = (ADStepDatosPersonalesBolsaTrabajo) objeto;
                // The three setter groups copy this screen's fields plus the address and
                // identification fields, so later screens receive everything through this one
                // object.
                _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesPrimeraPantalla(datos.get_solApellidoPaterno(),
                        datos.get_solApellidoMaterno(), datos.get_solNombre(), datos.get_solFechaNacimiento(),
                        datos.get_solNacionalidad(), datos.get_solSexo(), datos.get_solEstadoNacimiento(),
                        datos.get_solLugarNacimiento(), datos.get_solEstadoCivil());
                _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesDomicilio(datos.get_solCurp(), datos.get_solRfc(),
                        datos.get_solNoImss(), datos.get_solCalle(), datos.get_solColonia(), datos.get_solEstado(),
                        datos.get_solCiudad(), datos.get_solDelMun(), datos.get_solCodigoPostal(), datos.get_solTelefono(),
                        datos.get_solCelular(), datos.get_solEmail());
                _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesIdentificacionPersonal(datos.get_solPasaporte(),
                        datos.get_solVisa(), datos.get_solCedulaProfesional(), datos.get_solNumeroLicencia(),
                        datos.get_solTipoLicencia(), datos.get_solTipoSangre());

                // Setting the text fires the text watcher, which recomputes the enabled flag once
                // per field.
                _editApellidoPaterno.setText(_adStepDatosPersonalesBolsaTrabajo.get_solApellidoPaterno());
                _editApellidoMaterno.setText(_adStepDatosPersonalesBolsaTrabajo.get_solApellidoMaterno());
                _editNombre.setText(_adStepDatosPersonalesBolsaTrabajo.get_solNombre());

                // A null or empty stored date leaves the button showing its placeholder text and
                // keeps the date unselected. Any other value is shown as it is and counts as
                // selected.
                _fechaNacimiento = _adStepDatosPersonalesBolsaTrabajo.get_solFechaNacimiento();
                if (_fechaNacimiento == null || _fechaNacimiento.equals("")) {
                    _fechaNacimientoSelected = false;
                    _btnFechaNacimiento.setText(getResources().getString(R.string.bolsadetrabajo_fechanacimiento));
                } else {
                    _fechaNacimientoSelected = true;
                    _btnFechaNacimiento.setText(_fechaNacimiento);
                }
                // The stored id is turned back into a spinner position through the items map. For
                // example, if the map holds "3" mapped to ["5"], then position 5 is selected. The
                // first element must be numeric text, or parseInt throws. These maps are filled by
                // the adapters, which is why the step is requested only after catalog "11" has
                // loaded.
                if (_hashMapItemsNacionalidad.get(datos.get_solNacionalidad()) != null) {
                    _spinnerNacionalidad.setSelection(Integer.parseInt(_hashMapItemsNacionalidad.get(datos.get_solNacionalidad()).get(0).toString()));
                }
                // Only "1" and "2" check a radio button. Any other non-null value leaves both
                // unchecked, and then setEnabledButton keeps next disabled.
                if (_adStepDatosPersonalesBolsaTrabajo.get_solSexo() != null) {
                    if (_adStepDatosPersonalesBolsaTrabajo.get_solSexo().equals("1")) {
                        _radioFemenino.setChecked(true);
                        _radioMasculino.setChecked(false);
                    } else if (_adStepDatosPersonalesBolsaTrabajo.get_solSexo().equals("2")) {
                        _radioMasculino.setChecked(true);
                        _radioFemenino.setChecked(false);
                    }

                }
                // Same id-to-position lookup as for nationality, against the birth-state items
                // map; an unknown id leaves the spinner where it is.
                if (_hashMapItemsEstados.get(datos.get_solEstadoNacimiento()) != null) {
                    _spinnerEstadoNacimiento.setSelection(Integer.parseInt(_hashMapItemsEstados.get(datos.get_solEstadoNacimiento()).get(0).toString()));
                }
                _editLugarNacimiento.setText(datos.get_solLugarNacimiento());
                // Same lookup for marital status, against the marital-status items map.
                if (_hashMapItemsEstadoCivil.get(datos.get_solEstadoCivil()) != null) {
                    _spinnerEstadoCivil.setSelection(Integer.parseInt(_hashMapItemsEstadoCivil.get(datos.get_solEstadoCivil()).get(0).toString()));
                }
                // Runs after all fields are filled, so the flag reflects the loaded data. The
                // overlay started in onCreateView is then hidden.
                setEnabledButton();
                setAnimationReproduction(false);
            }
        }
    };


    /**
     * Metodo que realiza la descarga de un catálogo dependiendo su ID.
     * @param identificador ID del catálogo a descargar.
     * @param spinner Spinner donde se va cargar
     */
    private void obtenerCatalogo(final String identificador, final Spinner spinner) {
        HashMap<String,String> hashMap= new HashMap<>();
        hashMap.put("catalog", identificador );

        // The identifier is both the request's "catalog" value and the manager's key. It also
        // decides which spinner and which lookup maps the result feeds.
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {

                if(coleccionCatalogo!=null){
                    // A new adapter is built for each catalog, and its identifier tells
                    // onHashMapRead and onHashMapPositionsRead which pair of maps to replace.
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    _adAdapterSpinnerServiciosEstandar.setListener(_listenerADHashMap);
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHasMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    //Los catálogos se descargan en cadena: nacionalidad, estados y estado civil; al final el step y la fotografía.
                    if(identificador.equals("14")){
                        // Each catalog is requested only after the previous one succeeds: "14"
                        // fills nationality, "8" fills birth state and "11" fills marital status.
                        obtenerCatalogo("8",_spinnerEstadoNacimiento);
                    }
                    else if (identificador.equals("8")){
                        obtenerCatalogo("11",_spinnerEstadoCivil);
                    }
                    else if (identificador.equals("11")){
                        // The step read and the photo read both start after the last catalog, so
                        // the id-to-position maps are ready for the step's values.
                        obtenerStepDatosPersonales();
                        bajarFotografia();
                    }
                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }

            }
            @Override
            public void onColeccionFail() {
                // A failed catalog ends the chain: no later catalog, step or photo is requested,
                // and the overlay started in onCreateView is stopped here.
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        },hashMap,identificador);

    }


    /**
     * Reads step "10" and expects a JSON object whose "data" field is the photo URL. An empty or
     * missing "data" keeps the upload button visible and hides nothing.
     */
    private void bajarFotografia(){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("action","read");
        hashMap.put("step","10");
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                try {
                    // A response that is not JSON throws in the constructor; the catch prints it,
                    // and the screen stays as it was.
                    JSONObject jsonObject = new JSONObject(cadena);
                    String urlImagen = jsonObject.optString("data");
                    // optString gives an empty string when "data" is absent, so a missing key and
                    // an empty value are handled the same way.
                    if (!urlImagen.equals("")) {
                        setAnimationReproduction(true);
                        _btnSubirFotografia.setVisibility(View.GONE);
                        _imageViewFoto.setVisibility(View.VISIBLE);
                        // The caching policies make Picasso skip the memory and disk caches and
                        // store nothing in memory, so each load comes from the network and shows
                        // the image currently at that URL.
                        Picasso.with(getContext())
                                .load(urlImagen)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(_imageViewFoto);
                        setAnimationReproduction(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("----cadena--", "" + cadena);
            }
        },hashMap);
        // The same endpoint serves reads and saves; the "action" and "step" parameters choose the
        // operation.
        adHiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));

    }

    /**
     * Uploads the Base64 photo text as step "10" with action "save". The reply uses the same
     * "data" URL format as bajarFotografia and is shown the same way.
     */
    private void subirFotografia(String cadenaImagen) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "save");
        hashMap.put("step", "10");
        // The whole encoded image travels as one parameter value, so its size is set by the PNG
        // encoding done in onActivityResult.
        hashMap.put("sol_fotografia", cadenaImagen);

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                try {
                    JSONObject jsonObject = new JSONObject(cadena);
                    String urlImagen = jsonObject.optString("data");
                    // An empty URL leaves the upload button in place and shows no toast, but the
                    // overlay is still hidden below.
                    if (!urlImagen.equals("")) {
                        _btnSubirFotografia.setVisibility(View.GONE);
                        _imageViewFoto.setVisibility(View.VISIBLE);
                        Picasso.with(getContext())
                                .load(urlImagen)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(_imageViewFoto);
                        Toast.makeText(getContext(), getString(R.string.bolsadetrabajo_toast_fotografiasubidaexito), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The overlay is hidden and the button state recomputed once the request returns;
                // the toast is shown only when the response held a URL.
                setAnimationReproduction(false);
                setEnabledButton();

                Log.e("----cadena--", "" + cadena);
            }
        }, hashMap);
        adHiloDescarga.execute(URI.create("https://api.example/bolsadetrabajo/api.php"));
    }


    /**
     * Se utiliza para actualizar el estado del boton de siguiente cada vez que cambia el texto
     * de alguno de los campos obligatorios.
     */
    private TextWatcher _textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Only onTextChanged does work; the other two callbacks exist because the interface
        // requires them.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setEnabledButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };



    /**
     * En el evento onFocusChange se actualiza el estado del boton de siguiente.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, for any of the four text fields.
        setEnabledButton();
    }

    /**
     * Dispatches by comparing the clicked view with the stored fields. The photo button and the
     * photo itself open the same chooser.
     */
    @Override
    public void onClick(View v) {
        //Con esa condiciona se sabe que el click fue en el botón fecha de nacimiento
        if (v == _btnFechaNacimiento) {
            // Se obtiene la fecha actual a traves de Calander
            Calendar c = Calendar.getInstance();
            // The picker opens on today's date, not on a previously chosen or loaded date.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Se lanza el Dialogo de Sistema para elegir una fecha.
            final DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Se forma la fecha con el formato requerido
                    _mes = "" + (monthOfYear + 1);
                    _dia = "" + dayOfMonth;
                    // Values below 10 get a leading zero, so day and month are always two digits.
                    if ((monthOfYear + 1) < 10) {
                        _mes = "0" + (monthOfYear + 1);
                    }
                    if (dayOfMonth < 10) {
                        _dia = "0" + dayOfMonth;
                    }
                    // Se manda a mostrar al usuario la fecha en el boton de fecha de nacimiento
                    _fechaNacimiento=_dia + "/"+_mes+"/"+year;
                    // The chosen date is shown on the button itself, and it counts as one of the
                    // required conditions from now on.
                    _btnFechaNacimiento.setText(_fechaNacimiento);
                    _fechaNacimientoSelected=true;
                    setEnabledButton();

                }
            }
                    // Se le envia la fecha en la cual el Dialogo debe abrir
                    , year, month, day);

            // Nothing else happens until the user confirms; cancelling the dialog leaves the date
            // and flag unchanged.
            dpd.show();
        }
        else if(v == _btnSiguiente){
            // The flag from the last setEnabledButton decides the path; the fields are not checked
            // again here.
            if(_btnEnabled){
                setDatosPersonalesPrimeraPantalla();
                if(_listenerPantalla!=null){
                    // The filled step goes to the host together with the next screen's name and
                    // the progress text "10%".
                    _listenerPantalla.onChangePantalla("Domicilio", _adStepDatosPersonalesBolsaTrabajo, "10%");
                }
            }
            else {
                // With required fields missing, an alert with a single no-op button is shown and
                // the screen stays.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }

        }
        else if(v == _btnAnterior){
            // The back action is left to the host; this fragment keeps no navigation state.
            if(_listenerADBackScreen!=null){
                _listenerADBackScreen.onBackScreen();
            }
        }
        else if(v == _btnSubirFotografia || v == _imageViewFoto){
            // The options come from a string array resource. Index 0 launches the camera and index
            // 1 the gallery, matching the switch below.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(R.string.bolsadetrabajo_dialog_subirfotografia_titulo))
                    .setItems(R.array.array_dialog_subirfotografia, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any index other than 0 or 1 does nothing.
                            switch (which){
                                case 0:
                                    Intent intentTakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The request is started from the fragment, so the result
                                    // returns to this fragment's onActivityResult with the same
                                    // code.
                                    startActivityForResult(intentTakePicture, TAKE_PICTURE);
                                    break;
                                case 1:
                                    Intent intentPickPicture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intentPickPicture, PICK_PICTURE);
                                    break;
                            }
                        }

                    }).setNegativeButton(R.string.bolsadetrabajo_dialog_cancelar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Both branches decode a bitmap, encode it as PNG and then Base64, and upload it. If the
     * encoding runs out of memory, they retry once with the width scaled to 1000 pixels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    setAnimationReproduction(true);
                    String cadenaImagen = "";
                    // The camera may return a content Uri or no data at all. Without a Uri, the
                    // bitmap is taken from the "data" extra, which holds the image that the
                    // capture intent returns inline.
                    Uri selectedImage = imageReturnedIntent != null ? imageReturnedIntent.getData() : null;
                    try {
                        Bitmap cameraBitmap;
                        if (selectedImage != null) {
                            // The stream from the content resolver is closed in finally even when
                            // decoding fails.
                            InputStream inputStream = getContext().getContentResolver().openInputStream(selectedImage);
                            try {
                                cameraBitmap = BitmapFactory.decodeStream(inputStream);
                            } finally {
                                inputStream.close();
                            }
                        } else
                            cameraBitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");

                        // The same output stream is reused for the fallback, which is why it is
                        // reset before each new compression.
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect and the size
                        // depends only on the pixel count.
                        cameraBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] arrayImagen = stream.toByteArray();
                        try {
                            // NO_WRAP produces a single line with no line breaks, which is the
                            // form sent as the parameter value.
                            cadenaImagen = Base64.encodeToString(arrayImagen, Base64.NO_WRAP);
                            // Resetting empties the stream's contents while keeping the buffer for
                            // a later reuse.
                            stream.reset();
                            subirFotografia(cadenaImagen);
                        } catch (OutOfMemoryError outOfMemoryError) {
                            // Only an OutOfMemoryError reaches this fallback; other failures go to
                            // the outer catch, which hides the overlay.
                            Log.e("OutOfMemoryError", "Reduciendo tamaño");
                            try {
                                // Width becomes 1000 and height keeps the ratio with integer
                                // division. For example, 3000 by 4000 becomes 1000 by 1333,
                                // because 1000 times 4000 divided by 3000 is 1333.
                                Bitmap resizedBitmap = Bitmap.createScaledBitmap(cameraBitmap, 1000, (1000 * cameraBitmap.getHeight()) / cameraBitmap.getWidth(), false);
                                stream.reset();
                                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                byte[] resizedArrayImagen = stream.toByteArray();
                                cadenaImagen = Base64.encodeToString(resizedArrayImagen, Base64.NO_WRAP);
                                stream.reset();
                                subirFotografia(cadenaImagen);
                            }//Aquí se va receptar el error de la nueva imagen si es muy grande.
                            catch (OutOfMemoryError outOfMemoryError1) {
                                // A second out-of-memory error gives up: the overlay is hidden and
                                // the user is told that the image is too large.
                                setAnimationReproduction(false);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                                        .setMessage(R.string.bolsadetrabajo_error_tamañoimagen_mensaje)
                                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception, such as a failed open or a null bitmap, hides the
                        // overlay and only prints the trace.
                        setAnimationReproduction(false);
                        e.printStackTrace();
                    }
                }
                // A cancelled camera is only logged, and the overlay was never started on this
                // path.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e("Intent", "Cámara = RESULT_CANCELED");
                }
                break;
            //Aquí se escoge la imagen desde la galería.
            case PICK_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    setAnimationReproduction(true);
                    // The gallery result is read only through its Uri; unlike the camera path,
                    // there is no extras fallback.
                    Uri selectedImage = imageReturnedIntent.getData();
                    try {
                        Bitmap bmp;
                        // The stream is closed in finally, just as in the camera branch.
                        InputStream inputStream = getContext().getContentResolver().openInputStream(selectedImage);
                        try {
                            bmp = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] arrayImagen = stream.toByteArray();
                        String cadenaImagen;
                        try {
                            cadenaImagen = Base64.encodeToString(arrayImagen, Base64.NO_WRAP);
                            stream.reset();
                            subirFotografia(cadenaImagen);
                        }
                        //Aquí se receptará el error de memory overflow en caso de que la imagen sea muy grande.
                        catch (OutOfMemoryError outOfMemoryError) {
                            Log.e("OutOfMemoryError", "Reduciendo tamaño");
                            try {
                                // Same proportional scaling to a width of 1000 as in the camera
                                // branch.
                                Bitmap resizedBitMap = Bitmap.createScaledBitmap(bmp, 1000, (1000 * bmp.getHeight()) / bmp.getWidth(), false);
                                stream.reset();
                                resizedBitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                byte[] resizedArrayImagen = stream.toByteArray();
                                cadenaImagen = Base64.encodeToString(resizedArrayImagen, Base64.NO_WRAP);
                                stream.reset();
                                subirFotografia(cadenaImagen);
                            }//Aquí se va receptar el error de la nueva imagen si es muy grande.
                            catch (OutOfMemoryError outOfMemoryError1) {
                                // Gives up after the scaled image also fails, and tells the user
                                // that the image is too large.
                                setAnimationReproduction(false);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                                        .setMessage(R.string.bolsadetrabajo_error_tamañoimagen_mensaje)
                                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        // Other failures stop the overlay and print the trace; no upload is
                        // attempted.
                        setAnimationReproduction(false);
                        e.printStackTrace();
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e("Intent", "Galería = RESULT_CANCELED");
                }
                break;
        }
    }


    /**
     * Revisa que los campos obligatorios estén llenos, si están llenos se activa el boton de siguiente
     * en caso contrario se desactiva el botón.
     */
    private void setEnabledButton() {
        // All nine conditions must hold: three non-empty name fields, a picked date, a selected
        // nationality, a checked gender, a selected birth state, a non-empty birthplace and a
        // selected marital status. getSelectedItem is null while a spinner has no adapter or no
        // rows. Only the flag is set; the next button's look does not change.
        _btnEnabled = _editApellidoPaterno.length() > 0 && _editApellidoMaterno.length() > 0 && _editNombre.length() > 0
                && _fechaNacimientoSelected && _spinnerNacionalidad.getSelectedItem() != null
                && (_radioFemenino.isChecked() || _radioMasculino.isChecked())
                && _spinnerEstadoNacimiento.getSelectedItem() != null
                && _editLugarNacimiento.length() > 0
                && _spinnerEstadoCivil.getSelectedItem() != null;
    }

    /**
     * Mete todos los datos de la primera pantalla a un objeto tipo datos personales para insertarlo en la API
     */
    private void setDatosPersonalesPrimeraPantalla(){
        // Creates the step when the download never produced one, so the save and the next button
        // always have a target.
        if(_adStepDatosPersonalesBolsaTrabajo==null){
            _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();
        }
        // A nationality of "2" replaces whatever birth state was chosen with "OTRO", matching the
        // spinner listener that hides the birth-state row for that value.
        if(_nacionalidad!=null && _nacionalidad.equals("2")){
            //Aquí se verifica si a nacionalidad es extranjera, si lo es se debe mandar el estado de nacimiento como OTRO
            _estadoNacimiento="OTRO";
        }
        // The fields are copied only when all four text views exist; otherwise the step keeps its
        // earlier values.
        if (_editApellidoPaterno != null && _editApellidoMaterno != null && _editNombre != null && _editLugarNacimiento != null) {
            _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesPrimeraPantalla(_editApellidoPaterno.getText().toString(),
                    _editApellidoMaterno.getText().toString(), _editNombre.getText().toString(), _fechaNacimiento,
                    _nacionalidad, _sexo, _estadoNacimiento, _editLugarNacimiento.getText().toString(), _estadoCivil);
        }
    }


    /**
     * true starts the animation and shows the overlay; false hides the overlay and stops the
     * animation. Both calls need the views bound in onCreateView.
     */
    private void setAnimationReproduction(boolean reproductionStatus){
        if(reproductionStatus){
            // Inicio el frame por programación.
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else{
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Listener para extraer los items de un HASHMAP dado su ID.
     * @param identificador ID del Hashmap a extraer sus items.
     * @param hashMap Hashmap con los items a extraer
     */
    @Override
    public void onHashMapRead(String identificador, HashMap<String, ArrayList> hashMap) {
        // Replaces the id-to-position map of the matching catalog. Any other identifier is
        // ignored.
        if(identificador.equals("14")){
            _hashMapItemsNacionalidad = hashMap;
        }
        else if(identificador.equals("8")){
            _hashMapItemsEstados = hashMap;
        }
        else if(identificador.equals("11")){
            _hashMapItemsEstadoCivil = hashMap;
        }

    }


    /**
     * Listener para extraer las posiciones de cada uno de los items dado un ID para un HasMap.
     * @param identificador ID del hashmap a extraer la posición de sus items.
     * @param hashMap Items a los cuáles extraer su posición.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap) {
        // Replaces the position-to-id map of the matching catalog; the spinner listener reads
        // these maps on every selection.
        if(identificador.equals("14")){
            _hashMapNacionalidadesPositionsItems = hashMap;
        }
        else if(identificador.equals("8")){
            _hashMapEstadosPositionsItems = hashMap;
        }
        else if(identificador.equals("11")){
            _hashMapEstadosCivilesPositionsItems = hashMap;
        }
    }

    /**
     * SpinnerListener para detectar el cambio de valores en un spinner.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        // Fires for all three spinners, including the first selection made when an adapter is set,
        // so the stored ids fill in without user action.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner is identified by its layout id, and each case writes the matching field.
            switch (parent.getId()){
                case R.id.spinnerNacionalidad:
                    // The position becomes a string key, for example position 4 becomes "4", and
                    // the id is looked up in the map the adapter reported.
                    _nacionalidad = _hashMapNacionalidadesPositionsItems.get(position + "");
                    // For nationality "2" the birth-state row is hidden. Any other value shows the
                    // row again.
                    if(_nacionalidad.equals("2")) {
                        _linearLayoutEstadoNacimiento.setVisibility(View.GONE);
                    }
                    else{
                        _linearLayoutEstadoNacimiento.setVisibility(View.VISIBLE);
                    }
                    Log.e("IDItemSpinner","Nacionalidad = "+_nacionalidad);
                    break;
                case R.id.spinnerEstadoNacimiento:
                    // The birth-state id is saved as it is here; setDatosPersonalesPrimeraPantalla
                    // may later replace it with "OTRO".
                    _estadoNacimiento = _hashMapEstadosPositionsItems.get(position + "");
                    Log.e("IDItemSpinner","EstadoNacimiento = "+_estadoNacimiento);
                    break;
                case R.id.spinnerEstadoCivil:
                    // The marital-status id is looked up the same way through its own position
                    // map.
                    _estadoCivil = _hashMapEstadosCivilesPositionsItems.get(position + "");
                    Log.e("IDItemSpinner","EstadoCivil = "+_estadoCivil);
                    break;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
